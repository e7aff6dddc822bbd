/*
 * Implements ViewBinding whose root is a single TextView, kept in a private field and returned by
 * getRoot.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemTakeoutSortCategoryBinding implements ViewBinding {
    @NonNull
    private TextView root;

    @Override
    @NonNull
    public TextView getRoot() {
        return this.root;
    }
}
