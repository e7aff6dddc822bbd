/*
 * Returns a TakeOutBusinessLayout as the binding root, held in one private field and exposed only
 * through getRoot.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.takeout.widget.TakeOutBusinessLayout;

public final class FragmentTakeoutBusinessTabBinding implements ViewBinding {
    @NonNull
    private TakeOutBusinessLayout root;

    @Override
    @NonNull
    public TakeOutBusinessLayout getRoot() {
        return this.root;
    }
}
