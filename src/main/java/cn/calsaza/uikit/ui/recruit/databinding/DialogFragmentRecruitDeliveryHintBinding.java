/*
 * Keeps a ShadowLayout as the root view and returns it from getRoot, which fulfils the ViewBinding
 * interface for this layout.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class DialogFragmentRecruitDeliveryHintBinding implements ViewBinding {
    @NonNull
    private ShadowLayout rootView;

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }
}
