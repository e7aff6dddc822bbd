/*
 * Wraps style 2 of the home page tab, a LinearLayout root holding a decoration image, an icon and
 * a title. inflate builds the layout unattached, optionally adds it to parent, and calls bind.
 * bind resolves three required ids in order, throws at the first one missing, and gives the root
 * view both as root and as linearOne.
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
 * View binding for the custom home page tab layout, style 2.
 */
public final class ViewCustomHomePageTabStyle2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    /**
     * Always the root view itself, set by bind, so getRoot() and this field return one object.
     */
    @NonNull
    public final LinearLayout linearOne;
    @NonNull
    public final TextView textOne;

    private ViewCustomHomePageTabStyle2Binding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull LinearLayout linearOne,
            @NonNull TextView textOne) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.linearOne = linearOne;
        this.textOne = textOne;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Looks up tab_decoration, tab_icon and tab_title in that order. A missing id throws
     * NullPointerException naming that id, and a root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    public static ViewCustomHomePageTabStyle2Binding bind(@NonNull View view) {
        int view_id = ViewIds.tab_decoration;
        ImageView imageOne = ViewBindings.findChildViewById(view, view_id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_icon;
        ImageView imageTwo = ViewBindings.findChildViewById(view, view_id);
        if (imageTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // The root is cast rather than searched for, because the child lookup covers only the
        // views below view.
        LinearLayout rootLayout = (LinearLayout) view;

        view_id = ViewIds.tab_title;
        TextView textOne = ViewBindings.findChildViewById(view, view_id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        return new ViewCustomHomePageTabStyle2Binding(
                rootLayout,
                imageOne,
                imageTwo,
                rootLayout,
                textOne);
    }

    @NonNull
    public static ViewCustomHomePageTabStyle2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns the layout root rather than parent because attach is false; when attachToParent
        // is true, parent must not be null.
        View root = inflater.inflate(LayoutIds.view_custom_home_page_tab_style2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
