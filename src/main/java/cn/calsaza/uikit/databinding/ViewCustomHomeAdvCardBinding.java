/*
 * Binding type for a layout whose root is a ConstraintLayout; its only member hands that root back
 * through getRoot.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewCustomHomeAdvCardBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
