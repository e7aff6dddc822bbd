/*
 * View binding whose only member is a ShadowLayout root field, returned by getRoot for the
 * ViewBinding contract.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

/**
 * 拼团购列表：商家列表项
 * */
public final class RecyclerItemTuanBusinessBinding implements ViewBinding {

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
