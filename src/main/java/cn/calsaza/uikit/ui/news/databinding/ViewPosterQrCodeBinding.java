/*
 * A view binding rooted at a RelativeLayout; getRoot returns the stored rootView field, and no
 * method here inflates or binds it.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPosterQrCodeBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
