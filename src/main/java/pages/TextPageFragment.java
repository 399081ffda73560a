/*
 * Fills the shared text-page layout with a title and a body, both given as string resource ids by
 * subclasses. setShowTitle only takes effect if it is called before the view is created, because
 * onViewCreated reads it once.
 */
package pages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import network.bigmama.R;

/**
 * A page of plain text under an optional title.
 */
public class TextPageFragment extends Fragment {
    private final int title;
    private final int text;
    private boolean showTitle = true;

    protected TextPageFragment(int title, int text) {
        super(R.layout.text_page);
        this.title = title;
        this.text = text;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titleView = view.findViewById(R.id.page_title);
        titleView.setText(title);
        // GONE rather than INVISIBLE means a hidden title takes up no space above the text.
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.page_text)).setText(text);
    }
}
