package cn.calsaza.uikit.base;

import android.view.View;

/**
 * Tab fragments must set up their views from the given root view.
 */
public abstract class BaseTabFragment extends BaseFragment {
    public abstract void setupView(View root);

    /** Creates what the tab's data calls need; tabs that hold repositories override it. */
    protected void initData() {
    }

    /** Loads the tab's data; tabs that load from the server override it. */
    protected void loadData() {
    }

    /** Applies the site's text configuration to the tab's views; tabs with such texts override it. */
    protected void applySiteConfig() {
    }
}
