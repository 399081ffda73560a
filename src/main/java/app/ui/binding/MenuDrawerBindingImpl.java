/*
 * Binds the menu drawer: the title text comes from the view model's getMenuTitle, and seven views
 * get click listeners that forward to matching MenuDrawerFragment methods. setViewModel,
 * setMenuFragment and invalidateAll set bits 0x1, 0x2 and 0x4 and request a rebind.
 * executeBindings snapshots and clears the bits under lock, then updates the title only for 0x1 or
 * 0x4 and the listeners only for 0x2 or 0x4. The title is read once per rebind and not observed,
 * so it changes on screen only after one of those calls runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import network.bigmama.service.LocationViewModel;
import network.bigmama.ux.MenuDrawerFragment;

public class MenuDrawerBindingImpl extends MenuDrawerBinding {
    private static final SparseIntArray viewIdsMap;
    /**
     * One listener holder per fragment callback, each created on the first rebind that has a
     * fragment and reused afterwards.
     */
    private SendLogsClickListener sendLogsListener;
    private CloseClickListener closeListener;
    private AboutClickListener aboutListener;
    private FaqClickListener faqListener;
    private PrivacyClickListener privacyListener;
    private TermsClickListener termsListener;
    private SubscriptionsClickListener subscriptionsListener;
    private final ConstraintLayout rootLayout;

    static {
        // A null map makes mapBindings locate all eight views by their binding tags.
        viewIdsMap = null;
    }

    private long mDirtyFlags = -1L;

    public MenuDrawerBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Slots: 0 root, 1 close, 2 about, 3 terms, 4 privacy, 5 FAQ, 6 subscriptions, 7 title.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, null, viewIdsMap));
    }

    private MenuDrawerBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Casts follow the slot list above, not the field order, so renumbering views in the
        // layout means updating these indices.
        super(_bindingComponent, _root, 0
                , (TextView) _bindings[7]
                , (ImageView) _bindings[1]
                , (TextView) _bindings[2]
                , (TextView) _bindings[5]
                , (TextView) _bindings[4]
                , (TextView) _bindings[3]
                , (TextView) _bindings[6]
        );
        // Tags are cleared on all eight views, root included, because each one was located by its
        // tag.
        this.titleView.setTag(null);
        this.closeView.setTag(null);
        this.aboutView.setTag(null);
        this.faqView.setTag(null);
        this.privacyView.setTag(null);
        this.termsView.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.subscriptionsView.setTag(null);
        setRootTag(_root);
        // Bit 0x4 overlaps both masks in executeBindings, so the first pass sets the title and
        // every listener even with no variables yet, leaving them null.
        invalidateAll();
    }

    @Override
    public void setViewModel(LocationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 reaches only the title mask 0x5, so a new view model leaves the listeners
            // alone.
            mDirtyFlags |= 0x1L;
        }
        // Variable ID 2 is the view model and 1 the fragment, as in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setMenuFragment(MenuDrawerFragment MenuFragment) {
        this.menuFragment = MenuFragment;
        synchronized(this) {
            // Bit 0x2 reaches only the listener mask 0x6, so a new fragment does not re-read the
            // title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x4 already covers both masks and any earlier bits
            // add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setMenuFragment((MenuDrawerFragment) variable);
        } else if (2 == variableId) {
            setViewModel((LocationViewModel) variable);
        } else {
            // Any ID other than 1 or 2 is rejected so the caller can tell the variable does not
            // belong here.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits in one locked step keeps a setter call made during this
        // pass for the next rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPText = null;
        LocationViewModel viewModel = this.viewModel;
        MenuDrawerFragment menuFragment = this.menuFragment;

        // Mask 0x5: a new view model or a full rebind. A null view model leaves the title null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModel != null) {
                viewModelPText = viewModel.getMenuTitle();
            }
        }
        MenuDrawerBindingImpl.FaqClickListener fragmentOnFaqClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.PrivacyClickListener fragmentOnPrivacyClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.SubscriptionsClickListener fragmentOnSubscriptionsClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.CloseClickListener fragmentOnCloseClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.AboutClickListener fragmentOnAboutClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.SendLogsClickListener fragmentOnSendLogsClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.TermsClickListener fragmentOnTermsClickedAndroidViewViewOnClickListener = null;

        // Mask 0x6: a new fragment or a full rebind. With a null fragment all seven listeners stay
        // null, so every view's click handler is removed.
        if ((dirtyFlags & 0x6L) != 0) {
            if (menuFragment != null) {
                // read fragment.onTermsClicked(view)
                MenuDrawerBindingImpl.TermsClickListener termsClickListener = this.termsListener;
                if (termsClickListener == null) {
                    termsClickListener = new TermsClickListener();
                    this.termsListener = termsClickListener;
                }
                fragmentOnTermsClickedAndroidViewViewOnClickListener = termsClickListener.setMenuFragment(menuFragment);
                // read fragment.onFaqClicked(view)
                MenuDrawerBindingImpl.FaqClickListener faqClickListener = this.faqListener;
                if (faqClickListener == null) {
                    faqClickListener = new FaqClickListener();
                    this.faqListener = faqClickListener;
                }
                fragmentOnFaqClickedAndroidViewViewOnClickListener = faqClickListener.setMenuFragment(menuFragment);
                // read fragment.onPrivacyClicked(view)
                MenuDrawerBindingImpl.PrivacyClickListener privacyClickListener = this.privacyListener;
                if (privacyClickListener == null) {
                    privacyClickListener = new PrivacyClickListener();
                    this.privacyListener = privacyClickListener;
                }
                fragmentOnPrivacyClickedAndroidViewViewOnClickListener = privacyClickListener.setMenuFragment(menuFragment);
                // read fragment.onSubscriptionsClicked(view)
                MenuDrawerBindingImpl.SubscriptionsClickListener subscriptionsClickListener = this.subscriptionsListener;
                if (subscriptionsClickListener == null) {
                    subscriptionsClickListener = new SubscriptionsClickListener();
                    this.subscriptionsListener = subscriptionsClickListener;
                }
                fragmentOnSubscriptionsClickedAndroidViewViewOnClickListener = subscriptionsClickListener.setMenuFragment(menuFragment);
                // read fragment.onCloseClicked(view)
                MenuDrawerBindingImpl.CloseClickListener closeClickListener = this.closeListener;
                if (closeClickListener == null) {
                    closeClickListener = new CloseClickListener();
                    this.closeListener = closeClickListener;
                }
                fragmentOnCloseClickedAndroidViewViewOnClickListener = closeClickListener.setMenuFragment(menuFragment);
                // read fragment.onAboutClicked(view)
                MenuDrawerBindingImpl.AboutClickListener aboutClickListener = this.aboutListener;
                if (aboutClickListener == null) {
                    aboutClickListener = new AboutClickListener();
                    this.aboutListener = aboutClickListener;
                }
                fragmentOnAboutClickedAndroidViewViewOnClickListener = aboutClickListener.setMenuFragment(menuFragment);
                // read fragment.onSendLogsClicked(view)
                MenuDrawerBindingImpl.SendLogsClickListener sendLogsClickListener = this.sendLogsListener;
                if (sendLogsClickListener == null) {
                    sendLogsClickListener = new SendLogsClickListener();
                    this.sendLogsListener = sendLogsClickListener;
                }
                // Each setMenuFragment call returns its holder for a non-null fragment, so all
                // seven listeners are retargeted to the same fragment on this pass.
                fragmentOnSendLogsClickedAndroidViewViewOnClickListener = sendLogsClickListener.setMenuFragment(menuFragment);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The title sends the logs; every other view opens what it is named after.
            this.titleView.setOnClickListener(fragmentOnSendLogsClickedAndroidViewViewOnClickListener);
            this.closeView.setOnClickListener(fragmentOnCloseClickedAndroidViewViewOnClickListener);
            this.aboutView.setOnClickListener(fragmentOnAboutClickedAndroidViewViewOnClickListener);
            this.faqView.setOnClickListener(fragmentOnFaqClickedAndroidViewViewOnClickListener);
            this.privacyView.setOnClickListener(fragmentOnPrivacyClickedAndroidViewViewOnClickListener);
            this.termsView.setOnClickListener(fragmentOnTermsClickedAndroidViewViewOnClickListener);
            this.subscriptionsView.setOnClickListener(fragmentOnSubscriptionsClickedAndroidViewViewOnClickListener);
        }
        // Written only under the same mask that read it, so a fragment-only change (0x2) leaves
        // the title text as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelPText);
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
    /**
     * The binding registers no observable fields (count 0), so there is never a field change to
     * handle and no rebind is requested from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards title clicks to onSendLogsClicked, the only holder attached to the title.
     */
    public static class SendLogsClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public SendLogsClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            // Returns null for a null fragment so the caller removes the handler; the six holders
            // below follow the same rule.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSendLogsClicked(arg0);
        }
    }

    /**
     * Forwards close icon clicks to onCloseClicked.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public CloseClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCloseClicked(arg0);
        }
    }

    /**
     * Forwards about entry clicks to onAboutClicked.
     */
    public static class AboutClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public AboutClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onAboutClicked(arg0);
        }
    }

    /**
     * Forwards FAQ entry clicks to onFaqClicked.
     */
    public static class FaqClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public FaqClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onFaqClicked(arg0);
        }
    }

    /**
     * Forwards privacy entry clicks to onPrivacyClicked.
     */
    public static class PrivacyClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public PrivacyClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onPrivacyClicked(arg0);
        }
    }

    /**
     * Forwards terms entry clicks to onTermsClicked.
     */
    public static class TermsClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public TermsClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onTermsClicked(arg0);
        }
    }

    /**
     * Forwards subscriptions entry clicks to onSubscriptionsClicked.
     */
    public static class SubscriptionsClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public SubscriptionsClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSubscriptionsClicked(arg0);
        }
    }
}
