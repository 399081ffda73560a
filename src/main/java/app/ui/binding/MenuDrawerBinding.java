package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import network.bigmama.service.LocationViewModel;
import network.bigmama.ux.MenuDrawerFragment;

/**
 * Holds the seven menu drawer views plus the view model and fragment that feed them; titleView
 * gets both text from the view model and a click handler.
 */
public abstract class MenuDrawerBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView actionView;
    public final TextView footerView;
    public final TextView versionView;

    protected LocationViewModel viewModel;
    protected MenuDrawerFragment menuFragment;

    protected MenuDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView, ImageView iconView, TextView subtitleView
            , TextView detailView, TextView actionView, TextView footerView, TextView versionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.versionView = versionView;
    }

    public abstract void setViewModel(LocationViewModel ViewModel);
    public abstract void setMenuFragment(MenuDrawerFragment MenuFragment);

}
