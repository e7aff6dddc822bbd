package cn.calsaza.uikit.base;

import android.view.View;

/**
 * Tab fragments must set up their views from the given root view.
 */
public abstract class BaseTabFragment extends BaseFragment {
    public abstract void setupView(View root);
}
