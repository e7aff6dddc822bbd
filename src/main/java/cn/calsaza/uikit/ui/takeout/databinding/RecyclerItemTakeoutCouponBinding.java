/*
 * Holds only a private RelativeLayout root and returns it from getRoot under the ViewBinding
 * contract.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemTakeoutCouponBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
