/*
 * Binds a tab item layout: a FrameLayout root with one required ImageView found by the
 * tabImageView id. The binding is built either by inflate or directly from an existing view by
 * bind.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeBannerTabBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView imageView;

    private ViewCustomHomeBannerTabBinding(@NonNull FrameLayout root,
            @NonNull ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewCustomHomeBannerTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below; a true attachToParent with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.custom_home_banner_tab, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomHomeBannerTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // There is only one lookup, so on failure the reported id is always tabImageView.
            id = ViewIds.tabImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root cast happens after the lookup, so a wrong root type fails here with
            // ClassCastException.
            return new ViewCustomHomeBannerTabBinding((FrameLayout) rootView, imageView);
        }
        // Turns the id into its resource entry name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
