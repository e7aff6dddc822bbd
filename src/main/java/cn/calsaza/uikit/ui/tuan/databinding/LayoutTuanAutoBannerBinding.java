/*
 * View binding carrying only a FrameLayout root field, which getRoot returns under the ViewBinding
 * contract.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团列表 自动轮播 广告 View
 */
public final class LayoutTuanAutoBannerBinding implements ViewBinding {

    /**
     * Root field read by getRoot; no code here assigns it, so it keeps its default unless set
     * elsewhere.
     */
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
