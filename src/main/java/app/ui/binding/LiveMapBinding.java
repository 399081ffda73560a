/*
 * Declares the views of the live map screen (map, location icon, flag, name, status text and
 * action button) and the two variables they bind to. A LocationViewModel supplies the displayed
 * data and a MapControlsFragment handles clicks. The subclass fills the final fields from the
 * inflated layout and implements both setters, each storing its variable and scheduling a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import network.bigmama.service.LocationViewModel;
import network.bigmama.ux.MapControlsFragment;
import network.bigmama.ux.livemap.LiveMap;

public abstract class LiveMapBinding extends ViewDataBinding {

    public final LiveMap mapView;
    public final ImageView locationIconView;
    public final ShapeableImageView flagView;
    public final MaterialTextView nameView;
    public final TextView statusView;
    public final AppCompatButton actionButton;

    /**
     * Source of the title, status visibility, flag image and VPN state that the subclass reads as
     * LiveData.
     */
    protected LocationViewModel viewModel;
    /**
     * Target of every click listener; while it is null, the clickable views have no handlers.
     */
    protected MapControlsFragment fragment;

    protected LiveMapBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LiveMap mapView, ImageView locationIconView, ShapeableImageView flagView
            , MaterialTextView nameView, TextView statusView, AppCompatButton actionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.locationIconView = locationIconView;
        this.flagView = flagView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(LocationViewModel ViewModel);
    public abstract void setFragment(MapControlsFragment Fragment);

}
