/*
 * Wraps style 4 of the home page tab, a LinearLayout root holding a decoration view, an icon and a
 * title. inflate builds the layout unattached, optionally adds it to parent, and calls bind. bind
 * finds three required ids in order, throws at the first one missing, and passes the root both as
 * root and as linearOne.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for the custom home page tab layout, style 4.
 */
public final class ViewCustomHomePageTabStyle4Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Found under tab_decoration and typed as plain View, so any view type in that spot binds
     * without a cast failure.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final LinearLayout linearOne;
    @NonNull
    public final TextView textOne;

    private ViewCustomHomePageTabStyle4Binding(
            @NonNull LinearLayout rootLayout,
            @NonNull View divider,
            @NonNull ImageView imageOne,
            @NonNull LinearLayout linearOne,
            @NonNull TextView textOne) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.imageOne = imageOne;
        this.linearOne = linearOne;
        this.textOne = textOne;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Order: tab_decoration, tab_icon, tab_title. The first one missing throws
     * NullPointerException with its resource name, and a root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    public static ViewCustomHomePageTabStyle4Binding bind(@NonNull View view) {
        int view_id = ViewIds.tab_decoration;
        View divider = ViewBindings.findChildViewById(view, view_id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_icon;
        ImageView imageOne = ViewBindings.findChildViewById(view, view_id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // Cast instead of looked up, because the child search starts below view.
        LinearLayout rootLayout = (LinearLayout) view;

        view_id = ViewIds.tab_title;
        TextView textOne = ViewBindings.findChildViewById(view, view_id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // rootLayout fills the first and fourth arguments, so linearOne and getRoot() share one
        // object.
        return new ViewCustomHomePageTabStyle4Binding(
                rootLayout,
                divider,
                imageOne,
                rootLayout,
                textOne);
    }

    @NonNull
    public static ViewCustomHomePageTabStyle4Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the returned view is the layout root that bind expects;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.view_custom_home_page_tab_style4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
