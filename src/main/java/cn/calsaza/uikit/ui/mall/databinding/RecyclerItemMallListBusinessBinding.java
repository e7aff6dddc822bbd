/*
 * Exposes a RelativeLayout as this binding's root through the ViewBinding contract; it keeps no
 * child view references and offers no bind or inflate factory.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemMallListBusinessBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
