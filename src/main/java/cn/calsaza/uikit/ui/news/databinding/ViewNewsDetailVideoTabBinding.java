/*
 * Implements ViewBinding around a LinearLayout root; getRoot returns the rootView field directly,
 * and the class has no inflate or bind path.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewNewsDetailVideoTabBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
