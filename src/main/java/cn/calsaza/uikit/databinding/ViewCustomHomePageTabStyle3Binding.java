/*
 * Wraps style 3 of the home page tab, a RelativeLayout root holding a decoration text, an icon, a
 * content RelativeLayout, a FrameLayout and a title. inflate builds the layout unattached,
 * optionally adds it to parent, and passes the root to bind. bind resolves the required ids in a
 * fixed order, throws at the first one missing, then casts the root and stores it twice.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * View binding for the custom home page tab layout, style 3.
 */
public final class ViewCustomHomePageTabStyle3Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bound from tab_decoration but typed as TextView here; if the view under that id in this
     * layout is not a TextView, bind fails with ClassCastException.
     */
    @NonNull
    public final TextView textOne;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final RelativeLayout relativeOne;
    @NonNull
    public final FrameLayout frameOne;
    /**
     * Always the same object as rootLayout, because bind passes the root in this position.
     */
    @NonNull
    public final RelativeLayout relativeTwo;
    @NonNull
    public final TextView textTwo;

    private ViewCustomHomePageTabStyle3Binding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView textOne,
            @NonNull ImageView imageOne,
            @NonNull RelativeLayout relativeOne,
            @NonNull FrameLayout frameOne,
            @NonNull RelativeLayout relativeTwo,
            @NonNull TextView textTwo) {
        this.rootLayout = rootLayout;
        this.textOne = textOne;
        this.imageOne = imageOne;
        this.relativeOne = relativeOne;
        this.frameOne = frameOne;
        this.relativeTwo = relativeTwo;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Five lookups: tab_decoration, tab_icon, tab_content_layout, tab_frame, then tab_title. For
     * example, a layout without tab_frame passes the first three lookups and throws
     * NullPointerException naming tab_frame, so no instance is created.
     */
    @NonNull
    public static ViewCustomHomePageTabStyle3Binding bind(@NonNull View view) {
        int view_id = ViewIds.tab_decoration;
        TextView textOne = ViewBindings.findChildViewById(view, view_id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_icon;
        ImageView imageOne = ViewBindings.findChildViewById(view, view_id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_content_layout;
        RelativeLayout relativeOne = ViewBindings.findChildViewById(view, view_id);
        if (relativeOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_frame;
        FrameLayout frameOne = ViewBindings.findChildViewById(view, view_id);
        if (frameOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // The root is cast and not looked up, because the child search never matches view itself.
        // A non-RelativeLayout root throws ClassCastException here.
        RelativeLayout rootLayout = (RelativeLayout) view;

        view_id = ViewIds.tab_title;
        TextView textTwo = ViewBindings.findChildViewById(view, view_id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // The root goes in twice, as rootLayout and as relativeTwo, while relativeOne is the
        // separately found tab_content_layout.
        return new ViewCustomHomePageTabStyle3Binding(
                rootLayout,
                textOne,
                imageOne,
                relativeOne,
                frameOne,
                rootLayout,
                textTwo);
    }

    @NonNull
    public static ViewCustomHomePageTabStyle3Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the inflated root itself; attaching by hand afterwards requires
        // parent to be non-null.
        View root = inflater.inflate(LayoutIds.view_custom_home_page_tab_style3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
