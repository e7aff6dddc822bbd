/*
 * Implements ViewBinding with a FrameLayout root field and returns that field unchanged from
 * getRoot, the interface's only method.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentNewsReplyBinding implements ViewBinding {

    @NonNull private FrameLayout root;

    @Override
    @NonNull public FrameLayout getRoot() {
        return this.root;
    }
}
