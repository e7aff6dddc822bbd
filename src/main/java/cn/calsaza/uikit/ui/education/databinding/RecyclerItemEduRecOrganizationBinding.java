/*
 * ViewBinding holder whose root is a ShadowLayout: getRoot returns the rootView field, and no
 * child view fields are declared.
 */
package cn.calsaza.uikit.ui.education.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class RecyclerItemEduRecOrganizationBinding implements ViewBinding {
    @NonNull
    private ShadowLayout rootView;
    
    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }
}
