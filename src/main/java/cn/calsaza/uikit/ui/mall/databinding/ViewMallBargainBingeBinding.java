/*
 * Exposes a RelativeLayout as this binding's root through the ViewBinding contract, with no child
 * view references and no bind or inflate factory.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMallBargainBingeBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
