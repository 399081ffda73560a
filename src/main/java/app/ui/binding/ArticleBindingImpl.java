/*
 * Binds an ArticlePresenter to the article layout; the only binding it makes is the title's click
 * handler, which forwards to the presenter's onTitleClicked. setArticle and invalidateAll set a
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object's lock, then installs or removes the listener. One ArticleClickListener is created
 * lazily and reused across rebinds, with only its target swapped.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pages.ArticlePresenter;
import network.bigmama.R;

public class ArticleBindingImpl extends ArticleBinding {
    /**
     * Maps view IDs that carry no binding tag to their slot in the bindings array, so mapBindings
     * places the subtitle at slot 2 and the web view at slot 3.
     */
    private static final SparseIntArray viewIdsMap;
    private ArticleClickListener clickListener;
    private final ConstraintLayout rootLayout;

    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.subtitle_view, 2);
        viewIdsMap.put(R.id.web_view, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * single full-rebind bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ArticleBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Four slots: 0 root, 1 title, 2 subtitle, 3 web view; the private constructor casts them
        // in that order.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, viewIdsMap));
    }

    private ArticleBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (WebView) _bindings[3]
                , (TextView) _bindings[1]
                , (TextView) _bindings[2]
        );
        // Views located by binding tag have the tag cleared once mapped; the subtitle and web view
        // were located by ID, so their tags are left alone.
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        // Marks everything dirty so the first executeBindings sets the title listener, as null,
        // even before any article is set.
        invalidateAll();
    }

    @Override
    public void setArticle(ArticlePresenter Article) {
        this.article = Article;
        synchronized(this) {
            // Bit 0x1 marks a new article; 0x2 is the full-rebind bit set by invalidateAll,
            // so mask 0x3 below means either.
            mDirtyFlags |= 0x1L;
        }
        // Variable ID 1 is the same ID that setVariable routes to setArticle.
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
            setArticle((ArticlePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared in one locked step, so a setArticle running during this pass
        // sets fresh bits for the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleBindingImpl.ArticleClickListener articleOnTitleClickedListener = null;
        ArticlePresenter article = this.article;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no article the listener stays null, so the title's click handler is removed
            // rather than left pointing at an earlier presenter.
            if (article != null) {
                ArticleClickListener articleClickListener = this.clickListener;
                if (articleClickListener == null) {
                    articleClickListener = new ArticleClickListener();
                    this.clickListener = articleClickListener;
                }
                // Returns the same listener object for a non-null presenter, so the title keeps
                // one listener whose target is replaced.
                articleOnTitleClickedListener = articleClickListener.setArticle(article);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleView.setOnClickListener(articleOnTitleClickedListener);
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
        return false;
    }

    public static class ArticleClickListener implements View.OnClickListener {
        private ArticlePresenter value;
        public ArticleClickListener setArticle(ArticlePresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller remove the view's click handler
            // instead of attaching one with no target.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onTitleClicked(arg0);
        }
    }
}
