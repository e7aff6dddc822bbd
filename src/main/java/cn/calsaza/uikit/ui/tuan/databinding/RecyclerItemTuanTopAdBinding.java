/*
 * View binding whose only member is a LinearLayout root field, exposed through getRoot for the
 * ViewBinding contract.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 顶部广告 View
 */
public final class RecyclerItemTuanTopAdBinding implements ViewBinding {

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
