/*
 * Exposes a CheckedTextView as this binding's root through the ViewBinding contract; it keeps no
 * child view references and offers no bind or inflate factory.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemMallListSortBinding implements ViewBinding {

    @NonNull
    private CheckedTextView rootView;

    @NonNull
    @Override
    public CheckedTextView getRoot() {
        return rootView;
    }

}
