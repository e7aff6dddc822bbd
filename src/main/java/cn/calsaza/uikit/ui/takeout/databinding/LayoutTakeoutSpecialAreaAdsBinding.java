/*
 * Implements ViewBinding with a lone private LinearLayout root, handed back unchanged from
 * getRoot.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTakeoutSpecialAreaAdsBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
