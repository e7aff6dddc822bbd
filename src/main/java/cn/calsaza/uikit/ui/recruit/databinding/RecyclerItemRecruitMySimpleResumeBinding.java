/*
 * Implements ViewBinding whose getRoot returns the private rootView field as a FrameLayout; the
 * class holds no child views.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemRecruitMySimpleResumeBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
