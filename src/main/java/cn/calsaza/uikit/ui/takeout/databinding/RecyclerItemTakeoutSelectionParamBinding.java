/*
 * Exposes a TextView itself as the binding root, so the root view and the bound widget are the
 * same object.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemTakeoutSelectionParamBinding implements ViewBinding {
    @NonNull
    private TextView root;

    @Override
    @NonNull
    public TextView getRoot() {
        return this.root;
    }
}
