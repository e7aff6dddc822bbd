/*
 * Exposes a FrameLayout as this binding's root through the ViewBinding contract; it keeps no child
 * view references and offers no bind or inflate factory.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowItemMallListFilterParamBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
