/*
 * Binds a card layout that has no required children: the FrameLayout root serves as both root and
 * container. inflate builds the view and optionally attaches it, then bind only checks for null
 * and casts.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutIds;

public final class ViewCustomHomeBusinessGroupCardBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout container;

    private ViewCustomHomeBusinessGroupCardBinding(@NonNull FrameLayout root,
            @NonNull FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewCustomHomeBusinessGroupCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent with attachToParent true throws on addView.
        View root = inflater.inflate(LayoutIds.custom_home_business_group_card, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomHomeBusinessGroupCardBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else touches rootView before the cast, and a null would
        // pass the cast; this check stops it and names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout container = (FrameLayout) rootView;

        return new ViewCustomHomeBusinessGroupCardBinding((FrameLayout) rootView, container);
    }
}
