/*
 * Declares the views of an article list item and the ArticleItem they show. The implementing
 * subclass fills the fields from the inflated layout and binds the item through setItem, which
 * also schedules a rebind.
 */
package app.ui.binding;

import articles.ArticleItem;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public final WebView contentView;
    public final TextView summaryView;

    /**
     * Written by setItem; executeBindings treats null as "no item" and clears every bound view.
     */
    protected ArticleItem item;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView, ImageView iconView, WebView contentView
            , TextView summaryView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.contentView = contentView;
        this.summaryView = summaryView;
    }

    public abstract void setItem(ArticleItem Item);

}
