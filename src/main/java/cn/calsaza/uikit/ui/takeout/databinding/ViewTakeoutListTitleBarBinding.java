/*
 * Implements ViewBinding with a RelativeLayout root kept privately and returned by getRoot, with
 * no other views held.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTakeoutListTitleBarBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
