/*
 * View binding with a single LinearLayout root field, handed back by getRoot to satisfy the
 * ViewBinding interface.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团列表扩展列表 页面扩展：限时秒杀
 */
public final class LayoutTuanAdsFlashSecKillBinding implements ViewBinding {

    /**
     * Root field read by getRoot; no code here assigns it, so callers get whatever value it holds.
     */
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
