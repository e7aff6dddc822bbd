/*
 * Wraps style 1 of the home page tab, a LinearLayout root holding an icon, its FrameLayout
 * container, and a title and subtitle. inflate builds the layout without attaching it and passes
 * the root to bind. bind checks the four required child ids in order, casts the root, and hands
 * everything to the private constructor.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * View binding for the custom home page tab layout, style 1.
 */
public final class ViewCustomHomePageTabStyle1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final FrameLayout frameOne;
    /**
     * The same object as rootLayout, because bind passes the root view in this position.
     */
    @NonNull
    public final LinearLayout linearOne;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;

    private ViewCustomHomePageTabStyle1Binding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView imageOne,
            @NonNull FrameLayout frameOne,
            @NonNull LinearLayout linearOne,
            @NonNull TextView textOne,
            @NonNull TextView textTwo) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.frameOne = frameOne;
        this.linearOne = linearOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Checks tab_icon, tab_icon_container, tab_subtitle and tab_title in that order; the first one
     * missing throws NullPointerException naming that id. A root that is not a LinearLayout throws
     * ClassCastException once the first two lookups pass.
     */
    @NonNull
    public static ViewCustomHomePageTabStyle1Binding bind(@NonNull View view) {
        int view_id = ViewIds.tab_icon;
        ImageView imageOne = ViewBindings.findChildViewById(view, view_id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_icon_container;
        FrameLayout frameOne = ViewBindings.findChildViewById(view, view_id);
        if (frameOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // The root is cast rather than looked up, because the child search never matches view
        // itself.
        LinearLayout rootLayout = (LinearLayout) view;

        view_id = ViewIds.tab_subtitle;
        TextView textOne = ViewBindings.findChildViewById(view, view_id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_title;
        TextView textTwo = ViewBindings.findChildViewById(view, view_id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // rootLayout fills both the root and the linearOne arguments.
        return new ViewCustomHomePageTabStyle1Binding(
                rootLayout,
                imageOne,
                frameOne,
                rootLayout,
                textOne,
                textTwo);
    }

    @NonNull
    public static ViewCustomHomePageTabStyle1Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself; the optional addView then
        // attaches it, and requires a non-null parent.
        View root = inflater.inflate(LayoutIds.view_custom_home_page_tab_style1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
