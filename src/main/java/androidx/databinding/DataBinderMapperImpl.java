/*
 * Maps the app's four bound layouts to their binding classes. getLayoutId turns a root view's
 * layout tag into a layout resource, and getDataBinder turns that resource plus the inflated view
 * into the matching binding. Layouts with several root views, unknown tags and BR id names are not
 * handled here; each of these lookups answers null or 0.
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.ArticleBindingImpl;
import app.ui.binding.ItemBindingImpl;
import app.ui.binding.LiveMapBindingImpl;
import app.ui.binding.MenuDrawerBindingImpl;
import network.bigmama.R;

/**
 * Maps the app's bound layouts to their bindings; DataBindingUtil instantiates this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.live_map) {
            return new LiveMapBindingImpl(component, view);
        } else if (layoutId == R.layout.menu_drawer) {
            return new MenuDrawerBindingImpl(component, view);
        } else if (layoutId == R.layout.article) {
            return new ArticleBindingImpl(component, view);
        } else if (layoutId == R.layout.faq_item) {
            return new ItemBindingImpl(component, view);
        }
        // Any layout id not listed above gets no binding from this mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The match includes the _0 suffix, so a tag with any other suffix falls to the default.
        switch (tag) {
            case "layout/live_map_0":
                return R.layout.live_map;
            case "layout/menu_drawer_0":
                return R.layout.menu_drawer;
            case "layout/article_0":
                return R.layout.article;
            case "layout/faq_item_0":
                return R.layout.faq_item;
            default:
                // 0 is never a valid resource id, so it marks an unknown tag.
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
