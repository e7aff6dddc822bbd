/*
 * Implements ViewBinding where getRoot returns the private rootView field, which is a TextView.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowItemRecruitListEnterpriseTagBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
