/*
 * Binds an ArticleItem to a list row: the summary text, click handlers on the title and icon, and
 * whether the title or the icon is showing. setItem and invalidateAll mark dirty bits and request
 * a rebind; executeBindings snapshots and clears the bits under lock, reads the item once, and
 * pushes the results to the views. Two lazily created listener objects forward clicks to the
 * item's onItemClicked and onReadMoreClicked and are reused on later rebinds.
 */
package app.ui.binding;

import articles.ArticleItem;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import network.bigmama.R;

public class ItemBindingImpl extends ItemBinding {
    private static final SparseIntArray viewIdsMap;
    private ReadMoreClickListener readMoreListener;
    private ItemClickListener itemListener;
    private final ConstraintLayout rootLayout;

    static {
        viewIdsMap = new SparseIntArray();
        // Only the web view is located by ID, at slot 4; the title, icon and summary are located
        // by their binding tags.
        viewIdsMap.put(R.id.web_view, 4);
    }

    private long mDirtyFlags = -1L;

    public ItemBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Five slots: 0 root, 1 summary, 2 icon, 3 title, 4 web view.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, null, viewIdsMap));
    }

    private ItemBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (TextView) _bindings[3]
                , (ImageView) _bindings[2]
                , (WebView) _bindings[4]
                , (TextView) _bindings[1]
        );
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.summaryView.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        // Sets the full-rebind bit, so the first pass writes every view, clearing listeners and
        // text when no item is set yet.
        invalidateAll();
    }

    @Override
    public void setItem(ArticleItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 marks a new item and 0x2 a full rebind; executeBindings reacts to either
            // through mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((ArticleItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are read and zeroed under the lock, so a setItem arriving mid-pass is
        // kept for the next rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemClickListener itemOnItemClickedListener = null;
        boolean itemExpanded = false;
        String itemSummary = null;
        ReadMoreClickListener itemOnReadMoreClickedListener = null;
        ArticleItem item = this.item;
        int iconVisibility = 0;
        int titleVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no item, itemExpanded stays false: the icon shows, the title hides, and both
            // listeners and the summary become null.
            if (item != null) {
                // read item.onReadMoreClicked(v)
                ReadMoreClickListener readMoreClickListener = this.readMoreListener;
                if (readMoreClickListener == null) {
                    readMoreClickListener = new ReadMoreClickListener();
                    this.readMoreListener = readMoreClickListener;
                }
                itemOnReadMoreClickedListener = readMoreClickListener.setItem(item);
                // Expansion is read once per rebind and not registered; after it changes, setItem
                // or invalidateAll must run again for the views to follow.
                itemExpanded = item.isExpanded();
                // read item.onItemClicked(v)
                ItemClickListener itemClickListener = this.itemListener;
                if (itemClickListener == null) {
                    itemClickListener = new ItemClickListener();
                    this.itemListener = itemClickListener;
                }
                // Both listeners are retargeted on the same pass, so the title and icon always
                // point at the same item.
                itemOnItemClickedListener = itemClickListener.setItem(item);
                itemSummary = item.getSummary();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemExpanded) {
                    dirtyFlags |= 0x28L;
                } else {
                    dirtyFlags |= 0x14L;
                }
            }
            // the icon and the title view are shown alternately
            iconVisibility = itemExpanded ? View.GONE : View.VISIBLE;
            titleVisibility = (itemExpanded) ? View.VISIBLE : View.GONE;
        }
        // Every bound view is rewritten together on any dirty bit, because the item is the only
        // input.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleView.setOnClickListener(itemOnItemClickedListener);
            this.titleView.setVisibility(titleVisibility);
            this.iconView.setOnClickListener(itemOnReadMoreClickedListener);
            this.iconView.setVisibility(iconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryView, itemSummary);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so only setItem and invalidateAll trigger a rebind.
        return false;
    }

    /**
     * Forwards icon clicks to the bound item's onReadMoreClicked; one instance per binding,
     * retargeted on each rebind.
     */
    public static class ReadMoreClickListener implements View.OnClickListener {
        private ArticleItem value;
        public ReadMoreClickListener setItem(ArticleItem value) {
            this.value = value;
            // A null item yields a null listener, so the icon's click handler is removed instead
            // of left without a target.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onReadMoreClicked(arg0);
        }
    }

    /**
     * Same pattern as ReadMoreClickListener, but attached to the title and forwarding to
     * onItemClicked.
     */
    public static class ItemClickListener implements View.OnClickListener {
        private ArticleItem value;
        public ItemClickListener setItem(ArticleItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onItemClicked(arg0);
        }
    }
}
