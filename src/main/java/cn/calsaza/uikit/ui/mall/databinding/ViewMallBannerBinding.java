/*
 * Exposes a ShadowLayout as this binding's root through the ViewBinding contract, with no child
 * view references and no bind or inflate factory.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewMallBannerBinding implements ViewBinding {

    @NonNull
    private ShadowLayout rootView;

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

}
