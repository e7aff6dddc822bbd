/*
 * ViewBinding holder whose getRoot returns the LinearLayout kept in rootView; it declares no other
 * fields or views.
 */
package cn.calsaza.uikit.ui.education.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewEducationSearchBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
