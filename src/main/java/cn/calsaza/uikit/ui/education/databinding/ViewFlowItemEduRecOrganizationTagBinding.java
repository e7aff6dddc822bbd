/*
 * ViewBinding holder whose whole layout is a single TextView, returned by getRoot from rootView;
 * it declares no other fields.
 */
package cn.calsaza.uikit.ui.education.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowItemEduRecOrganizationTagBinding implements ViewBinding {
    @NonNull
    private TextView rootView;
    
    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
