/*
 * Holds one expandable list entry. The constructor loads the HTML answer into the bound content
 * view once. The two click handlers then open or close the entry by showing or hiding that view.
 */
package articles;

import android.view.View;

import app.ui.binding.ItemBinding;

/**
 * One question of a list; its answer shows while it is expanded.
 */
public class ArticleItem {
    private final ItemBinding binding;
    private final String summary;
    private boolean expanded;

    public ArticleItem(ItemBinding binding, String summary, String content) {
        this.binding = binding;
        this.summary = summary;
        binding.contentView.loadData(content, "text/html", "UTF-8");
    }

    public boolean isExpanded() {
        return expanded;
    }

    public String getSummary() {
        return summary;
    }

    public void onReadMoreClicked(View view) {
        setExpanded(true);
    }

    public void onItemClicked(View view) {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        binding.contentView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Makes the binding re-read this item's state, such as isExpanded, for the rest of the
        // layout; the content view's visibility is set directly above.
        binding.invalidateAll();
    }
}
