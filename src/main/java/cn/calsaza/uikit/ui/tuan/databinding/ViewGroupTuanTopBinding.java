/*
 * View binding holding only a ShadowLayout root field, which getRoot returns to meet the
 * ViewBinding interface.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

/**
 * 顶部 View
 */
public final class ViewGroupTuanTopBinding implements ViewBinding{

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
