/*
 * Implements ViewBinding with a private FrameLayout root field returned by getRoot; the class
 * binds no child views at all.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemRecruitSelectedFilterParamIndustryCategoryBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
