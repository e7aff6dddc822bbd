/*
 * Holds just a LinearLayout root and returns it from getRoot; unlike the other bindings here it
 * has no inflate or bind method.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTiebaDetailCommentNoDataBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return root;
    }
}
