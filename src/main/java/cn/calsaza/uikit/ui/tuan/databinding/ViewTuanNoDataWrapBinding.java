/*
 * View binding whose only member is a ShadowLayout root field, returned from getRoot for the
 * ViewBinding contract.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

/**
 * 拼团列表无数据 View
 * */
public final class ViewTuanNoDataWrapBinding implements ViewBinding {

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
