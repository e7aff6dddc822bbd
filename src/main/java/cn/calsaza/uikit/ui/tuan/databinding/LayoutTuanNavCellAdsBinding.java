/*
 * View binding whose only member is a LinearLayout root field, returned from getRoot for the
 * ViewBinding contract.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团列表：导航栏广告
 * */
public final class LayoutTuanNavCellAdsBinding implements ViewBinding {

    /**
     * Root field read by getRoot; no code here assigns it, so it keeps its default unless set
     * elsewhere.
     */
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
