/*
 * Exposes a RecyclerView as the root for the ViewBinding contract, and getRoot returns the stored
 * rootView field.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewResoldLevelHotTagBinding implements ViewBinding {
    @NonNull
    private RecyclerView rootView;

    @Override
    @NonNull
    public RecyclerView getRoot() {
      return rootView;
    }
}
