/*
 * Holds a single private LinearLayout root and exposes it through getRoot for the ViewBinding
 * contract.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTabItemTakeoutListBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
