/*
 * View binding holding one FrameLayout root field, exposed through getRoot as the ViewBinding
 * interface requires.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团列表：商家
 * */
public final class LayoutTuanBusinessBinding implements ViewBinding {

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
