/*
 * Implements ViewBinding with a RelativeLayout root field and returns that field unchanged from
 * getRoot, the interface's only method.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentNewsDetailVideoBinding implements ViewBinding {

    @NonNull private RelativeLayout root;

    @Override
    @NonNull public RelativeLayout getRoot() {
        return this.root;
    }
}
