/*
 * View binding holding only a ShadowLayout root field, which getRoot returns to satisfy the
 * ViewBinding interface.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

/**
 * 拼团列表 轮播 广告
 */
public final class ViewTuanSlideBannerBinding implements ViewBinding {

    /**
     * Root field read by getRoot; no code here assigns it, so it keeps its default unless set
     * elsewhere.
     */
    @NonNull
    private ShadowLayout rootView;

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

}
