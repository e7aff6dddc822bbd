/*
 * Implements ViewBinding with a LinearLayout root field and returns that field unchanged from
 * getRoot, the interface's only method.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentNewsDetailNormalBinding implements ViewBinding {

    @NonNull private LinearLayout root;

    @Override
    @NonNull public LinearLayout getRoot() {
        return this.root;
    }
}
