/*
 * Binds a banner item whose root is a ShadowLayout holding an image, a GradientFrameLayout and a
 * title TextView. Besides the usual three-argument inflate, it offers a one-argument inflate that
 * builds a detached view. bind takes the root as shadowLayout, then resolves the three children by
 * id in order. It throws with the resource name of the first missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.gradient.GradientFrameLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeBannerPresenterBinding implements ViewBinding {

    @NonNull
    private final ShadowLayout root;

    /**
     * Same object as root, since bind fills both from rootView.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final GradientFrameLayout gradientLayout;

    @NonNull
    public final TextView titleView;

    private ViewCustomHomeBannerPresenterBinding(@NonNull ShadowLayout root,
            @NonNull ShadowLayout shadowLayout, @NonNull ImageView imageView,
            @NonNull GradientFrameLayout gradientLayout, @NonNull TextView titleView) {
        this.root = root;
        this.shadowLayout = shadowLayout;
        this.imageView = imageView;
        this.gradientLayout = gradientLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewCustomHomeBannerPresenterBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the view comes back detached and without parent-derived
        // layout parameters, for the caller to add later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomHomeBannerPresenterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps attachment under this method's
        // control; attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(LayoutIds.custom_home_banner_presenter, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomHomeBannerPresenterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast first, so a root of the wrong type fails with ClassCastException before any
            // child is searched.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = ViewIds.bannerImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.gradientLayout;
            GradientFrameLayout gradientLayout = ViewBindings.findChildViewById(rootView, id);
            if (gradientLayout == null) {
                break missingId;
            }

            id = ViewIds.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new ViewCustomHomeBannerPresenterBinding((ShadowLayout) rootView, shadowLayout,
                    imageView, gradientLayout, titleView);
        }
        // Example: the image and gradient views are found but the title is not, so id is
        // ViewIds.titleView when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
