/*
 * Wraps style 5 of the home page tab, a FrameLayout root holding start and end images, an icon in
 * an image container, and a title and subtitle. inflate builds the layout unattached, optionally
 * adds it to parent, and hands the root to bind. bind checks six required child ids in a fixed
 * order, throws at the first one missing, casts the root, and stores it as both rootLayout and
 * frameTwo.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * View binding for the custom home page tab layout, style 5.
 */
public final class ViewCustomHomePageTabStyle5Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final FrameLayout frameOne;
    /**
     * Always the root view itself, because bind passes rootLayout in this position; frameOne is
     * the separate tab_image_container.
     */
    @NonNull
    public final FrameLayout frameTwo;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;

    private ViewCustomHomePageTabStyle5Binding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull ImageView imageThree,
            @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo,
            @NonNull TextView textOne,
            @NonNull TextView textTwo) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Lookup order: tab_start_image, tab_end_image, tab_icon, tab_image_container, tab_subtitle,
     * tab_title. If tab_icon and tab_title were both missing, the message names only tab_icon,
     * because the third lookup throws before the sixth runs.
     */
    @NonNull
    public static ViewCustomHomePageTabStyle5Binding bind(@NonNull View view) {
        // view_id is reassigned before each lookup, so the message built from it names the id that
        // failed.
        int view_id = ViewIds.tab_start_image;
        ImageView imageOne = ViewBindings.findChildViewById(view, view_id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_end_image;
        ImageView imageTwo = ViewBindings.findChildViewById(view, view_id);
        if (imageTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_icon;
        ImageView imageThree = ViewBindings.findChildViewById(view, view_id);
        if (imageThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_image_container;
        FrameLayout frameOne = ViewBindings.findChildViewById(view, view_id);
        if (frameOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // The root cannot be found by the child search, which never matches view itself, so it is
        // cast directly; a non-FrameLayout root throws ClassCastException.
        FrameLayout rootLayout = (FrameLayout) view;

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

        // The order must match the constructor's parameters. rootLayout is passed first and again
        // sixth, as frameTwo.
        return new ViewCustomHomePageTabStyle5Binding(
                rootLayout,
                imageOne,
                imageTwo,
                imageThree,
                frameOne,
                rootLayout,
                textOne,
                textTwo);
    }

    @NonNull
    public static ViewCustomHomePageTabStyle5Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false so inflate returns the layout's own root; when attachToParent is true,
        // the manual addView needs a non-null parent.
        View root = inflater.inflate(LayoutIds.view_custom_home_page_tab_style5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
