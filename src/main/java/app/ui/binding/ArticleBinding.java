/*
 * Holds the view references and the presenter variable for the article layout. A subclass assigns
 * the final fields from the inflated views and implements setArticle, which stores the presenter
 * and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pages.ArticlePresenter;

public abstract class ArticleBinding extends ViewDataBinding {

    public final WebView webView;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Assigned through setArticle and read by the subclass during a rebind; null means no article
     * is bound.
     */
    protected ArticlePresenter article;

    protected ArticleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , WebView webView, TextView titleView, TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setArticle(ArticlePresenter article);

}
