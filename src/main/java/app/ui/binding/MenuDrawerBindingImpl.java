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
    private LogoutClickListener logoutListener;
    private CloseClickListener closeListener;
    private ShareClickListener shareListener;
    private TitleClickListener titleListener;
    private ActionClickListener actionListener;
    private FooterClickListener footerListener;
    private IconClickListener iconListener;
    private final ConstraintLayout rootLayout;

    static {
        // No id lookups: every view in this layout has a binding tag and a slot from 0 to 7 in the
        // bindings array.
        viewIdsMap = null;
    }

    private long mDirtyFlags = -1L;

    public MenuDrawerBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Slots: 0 root, 1 icon, 2 subtitle, 3 footer, 4 action, 5 detail, 6 version, 7 title.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, null, viewIdsMap));
    }

    private MenuDrawerBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (TextView) _bindings[7]
                , (ImageView) _bindings[1]
                , (TextView) _bindings[2]
                , (TextView) _bindings[5]
                , (TextView) _bindings[4]
                , (TextView) _bindings[3]
                , (TextView) _bindings[6]
        );
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        this.actionView.setTag(null);
        this.footerView.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.versionView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setViewModel(LocationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is the view model, 0x2 the fragment and 0x4 the full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setMenuFragment(MenuDrawerFragment MenuFragment) {
        this.menuFragment = MenuFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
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
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter called during binding
            // triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPText = null;
        LocationViewModel viewModel = this.viewModel;
        MenuDrawerFragment menuFragment = this.menuFragment;

        // Mask 0x5: the view model was replaced or everything is invalidated. The title is read
        // once here; later changes inside the view model are not observed and need setViewModel
        // again.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModel != null) {
                viewModelPText = viewModel.getMenuTitle();
            }
        }
        MenuDrawerBindingImpl.TitleClickListener fragmentOnFaqClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.ActionClickListener fragmentOnPrivacyClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.IconClickListener fragmentOnSubscriptionsClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.CloseClickListener fragmentOnCloseClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.ShareClickListener fragmentOnAboutClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.LogoutClickListener fragmentOnSendLogsClickedAndroidViewViewOnClickListener = null;
        MenuDrawerBindingImpl.FooterClickListener fragmentOnTermsClickedAndroidViewViewOnClickListener = null;

        // Mask 0x6: fragment replaced or full rebind. With a null fragment every listener stays
        // null, so all seven views lose their click handlers.
        if ((dirtyFlags & 0x6L) != 0) {
            if (menuFragment != null) {
                // read fragment.onTermsClicked(view)
                MenuDrawerBindingImpl.FooterClickListener footerClickListener = this.footerListener;
                // Listener objects are created on the first pass and repointed at each new
                // fragment afterwards.
                if (footerClickListener == null) {
                    footerClickListener = new FooterClickListener();
                    this.footerListener = footerClickListener;
                }
                fragmentOnTermsClickedAndroidViewViewOnClickListener = footerClickListener.setMenuFragment(menuFragment);
                // read fragment.onFaqClicked(view)
                MenuDrawerBindingImpl.TitleClickListener titleClickListener = this.titleListener;
                if (titleClickListener == null) {
                    titleClickListener = new TitleClickListener();
                    this.titleListener = titleClickListener;
                }
                fragmentOnFaqClickedAndroidViewViewOnClickListener = titleClickListener.setMenuFragment(menuFragment);
                // read fragment.onPrivacyClicked(view)
                MenuDrawerBindingImpl.ActionClickListener actionClickListener = this.actionListener;
                if (actionClickListener == null) {
                    actionClickListener = new ActionClickListener();
                    this.actionListener = actionClickListener;
                }
                fragmentOnPrivacyClickedAndroidViewViewOnClickListener = actionClickListener.setMenuFragment(menuFragment);
                // read fragment.onSubscriptionsClicked(view)
                MenuDrawerBindingImpl.IconClickListener iconClickListener = this.iconListener;
                if (iconClickListener == null) {
                    iconClickListener = new IconClickListener();
                    this.iconListener = iconClickListener;
                }
                fragmentOnSubscriptionsClickedAndroidViewViewOnClickListener = iconClickListener.setMenuFragment(menuFragment);
                // read fragment.onCloseClicked(view)
                MenuDrawerBindingImpl.CloseClickListener closeClickListener = this.closeListener;
                if (closeClickListener == null) {
                    closeClickListener = new CloseClickListener();
                    this.closeListener = closeClickListener;
                }
                fragmentOnCloseClickedAndroidViewViewOnClickListener = closeClickListener.setMenuFragment(menuFragment);
                // read fragment.onAboutClicked(view)
                MenuDrawerBindingImpl.ShareClickListener shareClickListener = this.shareListener;
                if (shareClickListener == null) {
                    shareClickListener = new ShareClickListener();
                    this.shareListener = shareClickListener;
                }
                fragmentOnAboutClickedAndroidViewViewOnClickListener = shareClickListener.setMenuFragment(menuFragment);
                // read fragment.onSendLogsClicked(view)
                MenuDrawerBindingImpl.LogoutClickListener logoutClickListener = this.logoutListener;
                if (logoutClickListener == null) {
                    logoutClickListener = new LogoutClickListener();
                    this.logoutListener = logoutClickListener;
                }
                fragmentOnSendLogsClickedAndroidViewViewOnClickListener = logoutClickListener.setMenuFragment(menuFragment);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Handlers do not follow the view names: title sends logs, icon closes, subtitle opens
            // about, detail FAQ, action privacy, footer terms, version subscriptions.
            this.titleView.setOnClickListener(fragmentOnSendLogsClickedAndroidViewViewOnClickListener);
            this.iconView.setOnClickListener(fragmentOnCloseClickedAndroidViewViewOnClickListener);
            this.subtitleView.setOnClickListener(fragmentOnAboutClickedAndroidViewViewOnClickListener);
            this.detailView.setOnClickListener(fragmentOnFaqClickedAndroidViewViewOnClickListener);
            this.actionView.setOnClickListener(fragmentOnPrivacyClickedAndroidViewViewOnClickListener);
            this.footerView.setOnClickListener(fragmentOnTermsClickedAndroidViewViewOnClickListener);
            this.versionView.setOnClickListener(fragmentOnSubscriptionsClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null view model sets a null title text.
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
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no registered value can trigger a rebind here.
        return false;
    }

    /**
     * Each listener holds the fragment and forwards one kind of click; setMenuFragment returns
     * null for a null fragment so a listener without a target is never attached.
     */
    public static class LogoutClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public LogoutClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this listener is attached.
            this.value.onSendLogsClicked(arg0);
        }
    }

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

    public static class ShareClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public ShareClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onAboutClicked(arg0);
        }
    }

    public static class TitleClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public TitleClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onFaqClicked(arg0);
        }
    }

    public static class ActionClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public ActionClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onPrivacyClicked(arg0);
        }
    }

    public static class FooterClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public FooterClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onTermsClicked(arg0);
        }
    }

    public static class IconClickListener implements View.OnClickListener {
        private MenuDrawerFragment value;
        public IconClickListener setMenuFragment(MenuDrawerFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSubscriptionsClicked(arg0);
        }
    }
}
