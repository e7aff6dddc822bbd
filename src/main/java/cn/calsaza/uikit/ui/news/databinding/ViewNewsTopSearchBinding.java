/*
 * Implements ViewBinding with a ShadowLayout root; getRoot returns the rootView field as stored,
 * and no inflate or bind method is defined.
 */
package cn.calsaza.uikit.ui.news.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewNewsTopSearchBinding implements ViewBinding {
    @NonNull
    private ShadowLayout rootView;

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

}
