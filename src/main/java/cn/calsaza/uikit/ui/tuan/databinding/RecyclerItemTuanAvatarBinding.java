/*
 * View binding that stores only a FrameLayout root field and returns it from getRoot under
 * ViewBinding.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团购列表：头像列表项
 */
public final class RecyclerItemTuanAvatarBinding implements ViewBinding {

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
