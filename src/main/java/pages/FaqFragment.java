/*
 * Builds the FAQ page when its view is created. Each question string is paired with the answer at
 * the same index in a second array. One data-bound row is inflated per pair and given an
 * ArticleItem made from that row's binding and the two strings.
 */
package pages;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ui.binding.ItemBinding;
import articles.ArticleItem;
import network.bigmama.R;

/**
 * Questions with answers that expand and collapse.
 */
public class FaqFragment extends Fragment {
    public FaqFragment() {
        super(R.layout.faq);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout list = view.findViewById(R.id.faq_list);
        String[] questions = getResources().getStringArray(R.array.faq_questions);
        String[] answers = getResources().getStringArray(R.array.faq_answers);
        // The loop runs over the questions only, so the answers array needs at least as many
        // entries, or answers[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < questions.length; i++) {
            // The row is inflated with attachToParent false, so it has to be added to the list by
            // hand below.
            ItemBinding item = DataBindingUtil.inflate(getLayoutInflater(), R.layout.faq_item, list, false);
            item.setItem(new ArticleItem(item, questions[i], answers[i]));
            list.addView(item.getRoot());
        }
    }
}
