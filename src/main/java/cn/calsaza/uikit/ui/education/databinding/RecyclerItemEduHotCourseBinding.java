/*
 * ViewBinding holder that exposes only its root: getRoot returns the RelativeLayout kept in
 * rootView, and no child views are declared.
 */
package cn.calsaza.uikit.ui.education.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemEduHotCourseBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
