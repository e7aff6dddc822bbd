/*
 * Implements ViewBinding whose getRoot returns the private rootView field typed as a
 * RelativeLayout; no child views are held.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemRecruitLowerAreaBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
