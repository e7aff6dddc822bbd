/*
 * View binding holding only a ShadowLayout root field, returned by getRoot to meet the ViewBinding
 * interface.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class RecyclerItemGroupTuanBinding implements ViewBinding {

    /**
     * Root field typed as the project's ShadowLayout; no code here assigns it, so getRoot returns
     * its current value.
     */
    @NonNull
    private ShadowLayout rootView;

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

}
