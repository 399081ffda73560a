/*
 * Binds a LocationViewModel and a MapControlsFragment to the live map screen. Four LiveData values
 * from the view model are registered in slots 0 to 3, so each change reaches onFieldChange, which
 * sets one dirty bit and returns true so a rebind is scheduled. executeBindings takes and clears
 * all bits under the object's lock, recomputes only the values whose masks overlap those bits, and
 * writes just the affected views. Click handlers come from the fragment through three listener
 * objects created on first use and retargeted on later rebinds.
 */
package app.ui.binding;

import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import network.bigmama.R;
import network.bigmama.service.LocationViewModel;
import network.bigmama.ux.MapControlsFragment;
import network.bigmama.ux.livemap.LiveMap;

import vpn.client.VpnState;

public class LiveMapBindingImpl extends LiveMapBinding {
    private static final SparseIntArray viewIdsMap;
    /**
     * Listener holders are created on the first rebind that has a fragment and kept afterwards, so
     * a new fragment only swaps their target.
     */
    private ToggleDrawerClickListener toggleDrawerListener;
    private ShowNodeSelectorClickListener showNodeSelectorListener;
    private ToggleClickListener toggleListener;
    private final ConstraintLayout rootLayout;

    static {
        viewIdsMap = new SparseIntArray();
        // Only the map is located by ID, at slot 6; every other view carries a binding tag.
        viewIdsMap.put(R.id.livemap, 6);
    }

    /**
     * Every bit starts set; the constructor's invalidateAll then replaces them with the single
     * full-rebind bit 0x40.
     */
    private long mDirtyFlags = -1L;

    public LiveMapBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Seven slots: 0 root, 1 status, 2 location icon, 3 flag, 4 name, 5 action button, 6 map.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, null, viewIdsMap));
    }

    private LiveMapBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Four registration slots, 0 to 3, for title, status visibility, flag and VPN state;
        // onFieldChange switches on the same numbers.
        super(_bindingComponent, _root, 4
                , (LiveMap) _bindings[6]
                , (ImageView) _bindings[2]
                , (ShapeableImageView) _bindings[3]
                , (MaterialTextView) _bindings[4]
                , (TextView) _bindings[1]
                , (AppCompatButton) _bindings[5]
        );
        // The root and all tagged views have their tags cleared once mapped; the map was found by
        // ID and keeps its tag.
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.locationIconView.setTag(null);
        this.flagView.setTag(null);
        this.nameView.setTag(null);
        this.statusView.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(_root);
        // Bit 0x40 overlaps every mask in executeBindings, so the first pass registers all four
        // LiveData slots and writes every view.
        invalidateAll();
    }

    @Override
    public void setViewModel(LocationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag bits: 0x1 title, 0x2 status visibility, 0x4 flag, 0x8 VPN state; 0x10 view
            // model, 0x20 fragment, 0x40 full rebind.
            mDirtyFlags |= 0x10L;
        }
        // Variable ID 2 is the view model and 1 the fragment, matching the branches in
        // setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setFragment(MapControlsFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x20 only reaches the listener masks, so swapping the fragment never re-reads
            // the view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x40 alone already overlaps every mask in executeBindings,
            // so earlier bits add nothing.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other ID so the caller knows the variable does not belong to this
        // layout.
        if (1 == variableId) {
            setFragment((MapControlsFragment) variable);
        } else if (2 == variableId) {
            setViewModel((LocationViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Bits are snapshotted and zeroed under the lock; a LiveData change firing during this
        // pass sets a fresh bit and triggers another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationViewModel viewModel = this.viewModel;
        MapControlsFragment fragment = this.fragment;
        String viewModelTitleValue;
        BitmapDrawable viewModelFlagValue;
        String statusText;
        String actionText;
        int actionTintColor;
        int actionVisibility;
        int statusVisibility;

        // Mask 0x5f covers the four LiveData bits, the view model bit and the full-rebind bit; a
        // fragment change alone (0x20) skips all view model work.
        if ((dirtyFlags & 0x5fL) != 0) {
            // Recomputed for a title change (0x1), a new view model (0x10) or a full rebind
            // (0x40). Example: a title update sets 0x1, which overlaps 0x5f and 0x51 but none of
            // the other value masks, so only the name text is rewritten.
            if ((dirtyFlags & 0x51L) != 0) {
                LiveData viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                // Re-registering on each pass moves the observer to the current view model's
                // LiveData, or drops it when that is null, so a replaced view model stops driving
                // the screen.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = (String) viewModelTitle.getValue();
                } else {
                    viewModelTitleValue = null;
                }
            } else {
                viewModelTitleValue = null;
            }
            // Mask 0x52: a status visibility change, a new view model, or a full rebind.
            if ((dirtyFlags & 0x52L) != 0) {
                LiveData viewModelStatusVisible = null;
                if (viewModel != null) {
                    viewModelStatusVisible = viewModel.getStatusVisible();
                }
                updateLiveDataRegistration(1, viewModelStatusVisible);
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value hides the status text.
                boolean statusShown = ViewDataBinding.safeUnbox(viewModelStatusVisible != null ? (Boolean) viewModelStatusVisible.getValue() : null);
                if ((dirtyFlags & 0x52L) != 0) {
                    if (statusShown) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if (!statusShown) {
                    statusVisibility = View.GONE;
                } else {
                    statusVisibility = View.VISIBLE;
                }
            } else {
                // When status visibility is not dirty this value is never written, because the
                // setVisibility below checks the same 0x52 mask.
                statusVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                LiveData viewModelFlag = null;
                if (viewModel != null) {
                    viewModelFlag = viewModel.getFlag();
                }
                // Slot 2 ties flag changes to onChangeViewModelFlag, which marks bit 0x4.
                updateLiveDataRegistration(2, viewModelFlag);
                if (viewModelFlag != null) {
                    viewModelFlagValue = (BitmapDrawable) viewModelFlag.getValue();
                } else {
                    viewModelFlagValue = null;
                }
            } else {
                viewModelFlagValue = null;
            }
            // All four VPN-derived outputs share mask 0x58, because they depend on the single
            // VpnState value.
            if ((dirtyFlags & 0x58L) != 0) {
                LiveData viewModelVpnState = null;
                if (viewModel != null) {
                    viewModelVpnState = viewModel.getVpnState();
                }
                updateLiveDataRegistration(3, viewModelVpnState);
                VpnState vpnState;
                if (viewModelVpnState != null) {
                    vpnState = (VpnState) viewModelVpnState.getValue();
                } else {
                    vpnState = null;
                }
                // A null state counts as neither enabled nor unavailable, so the button shows and
                // offers to connect, and the status reads disconnected.
                boolean vpnEnabled = vpnState == VpnState.ENABLED;
                boolean vpnUnavailable = vpnState == VpnState.UNAVAILABLE;
                if ((dirtyFlags & 0x58L) != 0) {
                    dirtyFlags |= vpnEnabled ? 0x11100L : 0x8880L;
                }
                if ((dirtyFlags & 0x58L) != 0) {
                    dirtyFlags |= vpnUnavailable ? 0x4000L : 0x2000L;
                }
                // Example: ENABLED gives the connected status and a button labelled and tinted for
                // disconnect; UNAVAILABLE gives the disconnected status with the button hidden.
                statusText = this.statusView.getResources().getString(vpnEnabled ? R.string.status_connected : R.string.status_disconnected);
                actionTintColor = ViewDataBinding.getColorFromResource(this.actionButton, vpnEnabled ? R.color.disconnect : R.color.connect);
                actionText = this.actionButton.getResources().getString(vpnEnabled ? R.string.disconnect : R.string.connect);
                actionVisibility = vpnUnavailable ? View.GONE : View.VISIBLE;
            } else {
                statusText = null;
                actionVisibility = 0;
                actionText = null;
                actionTintColor = 0;
            }
        } else {
            statusText = null;
            viewModelTitleValue = null;
            viewModelFlagValue = null;
            actionVisibility = 0;
            actionText = null;
            statusVisibility = 0;
            actionTintColor = 0;
        }
        LiveMapBindingImpl.ShowNodeSelectorClickListener fragmentOnShowNodeSelectorClickedAndroidViewViewOnClickListener = null;
        LiveMapBindingImpl.ToggleDrawerClickListener fragmentOnToggleDrawerClickedAndroidViewViewOnClickListener = null;
        LiveMapBindingImpl.ToggleClickListener fragmentOnToggleClickedAndroidViewViewOnClickListener = null;

        // Mask 0x60: a new fragment or a full rebind. With a null fragment all three listeners
        // stay null, so the four clickable views lose their handlers.
        if ((dirtyFlags & 0x60L) != 0) {
            if (fragment != null) {
                // read fragment.onToggleClicked(view)
                LiveMapBindingImpl.ToggleClickListener toggleClickListener = this.toggleListener;
                if (toggleClickListener == null) {
                    toggleClickListener = new ToggleClickListener();
                    this.toggleListener = toggleClickListener;
                }
                fragmentOnToggleClickedAndroidViewViewOnClickListener = toggleClickListener.setFragment(fragment);
                // read fragment.onShowNodeSelectorClicked(view)
                LiveMapBindingImpl.ShowNodeSelectorClickListener showNodeSelectorClickListener = this.showNodeSelectorListener;
                if (showNodeSelectorClickListener == null) {
                    showNodeSelectorClickListener = new ShowNodeSelectorClickListener();
                    this.showNodeSelectorListener = showNodeSelectorClickListener;
                }
                fragmentOnShowNodeSelectorClickedAndroidViewViewOnClickListener = showNodeSelectorClickListener.setFragment(fragment);
                // read fragment.onToggleDrawerClicked(view)
                LiveMapBindingImpl.ToggleDrawerClickListener toggleDrawerClickListener = this.toggleDrawerListener;
                if (toggleDrawerClickListener == null) {
                    toggleDrawerClickListener = new ToggleDrawerClickListener();
                    this.toggleDrawerListener = toggleDrawerClickListener;
                }
                fragmentOnToggleDrawerClickedAndroidViewViewOnClickListener = toggleDrawerClickListener.setFragment(fragment);
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Flag and name share one listener, both calling onShowNodeSelectorClicked; the
            // location icon calls onToggleDrawerClicked.
            this.locationIconView.setOnClickListener(fragmentOnToggleDrawerClickedAndroidViewViewOnClickListener);
            this.flagView.setOnClickListener(fragmentOnShowNodeSelectorClickedAndroidViewViewOnClickListener);
            this.nameView.setOnClickListener(fragmentOnShowNodeSelectorClickedAndroidViewViewOnClickListener);
            this.actionButton.setOnClickListener(fragmentOnToggleClickedAndroidViewViewOnClickListener);
        }
        // Each view is written under the same mask that computed its value, so a variable left at
        // its default above never reaches a view.
        if ((dirtyFlags & 0x52L) != 0) {
            this.statusView.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // A null drawable, from a missing view model or unset flag, clears the image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.flagView, viewModelFlagValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, actionText);
            this.actionButton.setVisibility(actionVisibility);
            // setBackgroundTintList needs API 21, so on older builds the tint is skipped while
            // text and visibility still update.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.actionButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(actionTintColor));
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit waits for executeBindings, such as after a LiveData change that has
        // not yet been applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown
        // slot returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelStatusVisible((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelFlag((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelVpnState((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData ViewModelTitle, int fieldId) {
        // Only field ID 0 marks the title dirty (0x1), and that bit alone reaches just the name
        // text in the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusVisible(LiveData ViewModelStatusVisible, int fieldId) {
        // Bit 0x2 reaches only the status visibility step, through mask 0x52.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(LiveData ViewModelFlag, int fieldId) {
        // Bit 0x4 reaches only the flag image, through mask 0x54.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVpnState(LiveData ViewModelVpnState, int fieldId) {
        // Bit 0x8 recomputes the status text and the button's text, tint and visibility together,
        // since all four come from the one VPN state.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards action button clicks to the fragment's onToggleClicked.
     */
    public static class ToggleClickListener implements View.OnClickListener {
        private MapControlsFragment value;
        public ToggleClickListener setFragment(MapControlsFragment value) {
            this.value = value;
            // A null fragment gives a null listener, so the button's handler is removed instead of
            // left without a target.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onToggleClicked(arg0);
        }
    }

    /**
     * Attached to both the flag and the name, forwarding to onShowNodeSelectorClicked; one
     * instance serves both views.
     */
    public static class ShowNodeSelectorClickListener implements View.OnClickListener {
        private MapControlsFragment value;
        public ShowNodeSelectorClickListener setFragment(MapControlsFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onShowNodeSelectorClicked(arg0);
        }
    }

    /**
     * Attached to the location icon, forwarding to onToggleDrawerClicked; like the other two, it
     * returns null for a null fragment.
     */
    public static class ToggleDrawerClickListener implements View.OnClickListener {
        private MapControlsFragment value;
        public ToggleDrawerClickListener setFragment(MapControlsFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onToggleDrawerClicked(arg0);
        }
    }
}
