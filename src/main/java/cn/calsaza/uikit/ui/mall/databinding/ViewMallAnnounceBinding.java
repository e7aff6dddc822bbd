/*
 * Binds a view whose ShadowLayout root contains a ViewFlipper and two ImageViews, all required.
 * inflate inflates the layout unattached, adds it to the parent when asked, and calls bind. bind
 * looks up the flipper, then the left icon, then the right icon. Only when all three are found
 * does it build the binding, and it uses the root both as rootView and as the shadowLayout field.
 * A missing child produces a NullPointerException naming the first id that failed.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class ViewMallAnnounceBinding implements ViewBinding {

    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ViewFlipper announceFlipper;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    /**
     * Same object as rootView; bind does not look it up by id but casts the root.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    private ViewMallAnnounceBinding(@NonNull ShadowLayout rootView,
            @NonNull ViewFlipper announceFlipper, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull ShadowLayout shadowLayout) {
        this.rootView = rootView;
        this.announceFlipper = announceFlipper;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.shadowLayout = shadowLayout;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMallAnnounceBinding bind(@NonNull View rootView) {
        // Lookup order is flipper, then left icon, then right icon. For example, when left_icon is
        // missing, right_icon is never searched, and the message names left_icon.
        int id = ViewIds.announce_flipper;
        ViewFlipper announceFlipper = ViewBindings.findChildViewById(rootView, id);
        if (announceFlipper != null) {
            id = ViewIds.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon != null) {
                id = ViewIds.right_icon;
                ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
                if (rightIcon != null) {
                    // The root is cast to ShadowLayout only after all three children are found, so
                    // a wrong root type shows up as a ClassCastException here, not as a
                    // missing-view error.
                    ShadowLayout shadowLayout = (ShadowLayout) rootView;
                    return new ViewMallAnnounceBinding((ShadowLayout) rootView, announceFlipper, leftIcon,
                            rightIcon, shadowLayout);
                }
            }
        }

        // id still holds whichever of the three ids failed, and getResourceName turns it into a
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewMallAnnounceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives the ShadowLayout root and not the parent. Asking to
        // attach with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.view_mall_announce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
