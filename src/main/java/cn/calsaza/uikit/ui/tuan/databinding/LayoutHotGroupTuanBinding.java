/*
 * View binding that holds only a FrameLayout root field and returns it from getRoot, as
 * ViewBinding requires.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团列表：热门团购 View
 */
public final class LayoutHotGroupTuanBinding implements ViewBinding {

    /**
     * Root field; no constructor or bind method here sets it, so it stays at its default unless
     * set elsewhere.
     */
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
