/*
 * ViewBinding holder whose root is an AdvTagLayout: getRoot returns the rootView field, and no
 * child view fields are declared.
 */
package cn.calsaza.uikit.ui.education.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public final class RecyclerItemEduCellAdsBinding implements ViewBinding {
    @NonNull
    private AdvTagLayout rootView;
    
    @NonNull
    @Override
    public AdvTagLayout getRoot() {
        return rootView;
    }
}
