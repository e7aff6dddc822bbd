/*
 * Implements ViewBinding with a ScrollView as its root; getRoot returns the stored rootView field,
 * and this class offers no inflate or bind path.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewNewsDetailVideoBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
