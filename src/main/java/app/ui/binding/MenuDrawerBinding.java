/*
 * Declares the views of the menu drawer (title, close icon and five text entries) and its two
 * variables. A LocationViewModel supplies the title text and a MenuDrawerFragment handles clicks.
 * The subclass assigns the final fields from the inflated layout and implements both setters, each
 * storing its variable and scheduling a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import network.bigmama.service.LocationViewModel;
import network.bigmama.ux.MenuDrawerFragment;

public abstract class MenuDrawerBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView closeView;
    public final TextView aboutView;
    public final TextView faqView;
    public final TextView privacyView;
    public final TextView termsView;
    public final TextView subscriptionsView;

    /**
     * Read by the subclass for the menu title; null leaves the title empty.
     */
    protected LocationViewModel viewModel;
    /**
     * Target of every click handler in the drawer; while null, no view has a handler.
     */
    protected MenuDrawerFragment menuFragment;

    protected MenuDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView, ImageView closeView, TextView aboutView
            , TextView faqView, TextView privacyView, TextView termsView, TextView subscriptionsView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.closeView = closeView;
        this.aboutView = aboutView;
        this.faqView = faqView;
        this.privacyView = privacyView;
        this.termsView = termsView;
        this.subscriptionsView = subscriptionsView;
    }

    public abstract void setViewModel(LocationViewModel ViewModel);
    public abstract void setMenuFragment(MenuDrawerFragment MenuFragment);

}
