/*
 * Wraps the views of the home page tab layout, a FrameLayout root holding tab images, texts, two
 * RecyclerViews and a divider, so callers reach them through typed fields instead of repeated id
 * lookups. The usual path is inflate, which builds the layout and hands its root to bind. bind
 * resolves each required id under that root, fails at the first missing one, casts the root, and
 * then passes everything to the private constructor. Once built, the object only holds final
 * references to live views and does no further lookups.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * View binding for the custom home page tab layout.
 */
public final class ViewCustomHomePageTabBinding implements ViewBinding {
    /**
     * Reached only through getRoot(); bind also stores this same object in frameOne, so the two
     * always refer to one view.
     */
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final LinearLayout linearOne;
    @NonNull
    public final LinearLayout linearTwo;
    @NonNull
    public final RelativeLayout relativeOne;
    @NonNull
    public final RelativeLayout relativeTwo;
    @NonNull
    public final LinearLayout linearThree;
    @NonNull
    public final RecyclerView recyclerOne;
    @NonNull
    public final RecyclerView recyclerTwo;
    @NonNull
    public final FrameLayout frameOne;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final ImageView imageFour;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so every instance comes from bind. It stores each reference as given and runs no
     * null or type checks of its own.
     */
    private ViewCustomHomePageTabBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull ImageView imageThree,
            @NonNull LinearLayout linearOne,
            @NonNull LinearLayout linearTwo,
            @NonNull RelativeLayout relativeOne,
            @NonNull RelativeLayout relativeTwo,
            @NonNull LinearLayout linearThree,
            @NonNull RecyclerView recyclerOne,
            @NonNull RecyclerView recyclerTwo,
            @NonNull FrameLayout frameOne,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull ImageView imageFour,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.relativeOne = relativeOne;
        this.relativeTwo = relativeTwo;
        this.linearThree = linearThree;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.frameOne = frameOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.imageFour = imageFour;
        this.divider = divider;
    }

    /**
     * Narrows the View return type of ViewBinding to FrameLayout, so callers can use FrameLayout
     * methods without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Runs thirteen lookups in a fixed order and stops at the first failure. If the layout lacks
     * page_tab_list but has every id before it, the first nine lookups pass and the tenth throws,
     * so no instance is created. It accepts any View, but only a FrameLayout root gets past the
     * cast.
     */
    @NonNull
    public static ViewCustomHomePageTabBinding bind(@NonNull View view) {
        // view_id is reused for every step so that the exception message always names the id whose
        // lookup just failed.
        int view_id = ViewIds.page_tab_start_image;
        // The search runs through the children of view and their descendants, never matching view
        // itself. The result type is taken from the variable it is assigned to.
        ImageView imageOne = ViewBindings.findChildViewById(view, view_id);
        if (imageOne == null) {
            // getResourceName turns the integer id into its readable resource name for the
            // message; it throws a resource not-found error of its own if the id is unknown.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_center_image;
        ImageView imageTwo = ViewBindings.findChildViewById(view, view_id);
        if (imageTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_end_image;
        ImageView imageThree = ViewBindings.findChildViewById(view, view_id);
        if (imageThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_start_layout;
        LinearLayout linearOne = ViewBindings.findChildViewById(view, view_id);
        if (linearOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_end_layout;
        LinearLayout linearTwo = ViewBindings.findChildViewById(view, view_id);
        if (linearTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.tab_bar_container;
        RelativeLayout relativeOne = ViewBindings.findChildViewById(view, view_id);
        if (relativeOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.content_container;
        RelativeLayout relativeTwo = ViewBindings.findChildViewById(view, view_id);
        if (relativeTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_bottom_layout;
        LinearLayout linearThree = ViewBindings.findChildViewById(view, view_id);
        if (linearThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_list;
        RecyclerView recyclerOne = ViewBindings.findChildViewById(view, view_id);
        if (recyclerOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_expanded_list;
        RecyclerView recyclerTwo = ViewBindings.findChildViewById(view, view_id);
        if (recyclerTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // Throws ClassCastException if the root is not a FrameLayout. No lookup depends on this
        // cast, so its position among them changes only which error is reported first.
        FrameLayout rootLayout = (FrameLayout) view;

        view_id = ViewIds.page_tab_start_text;
        TextView textOne = ViewBindings.findChildViewById(view, view_id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.label_text;
        TextView textTwo = ViewBindings.findChildViewById(view, view_id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_end_text;
        TextView textThree = ViewBindings.findChildViewById(view, view_id);
        if (textThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_more_image;
        ImageView imageFour = ViewBindings.findChildViewById(view, view_id);
        if (imageFour == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.page_tab_divider;
        View divider = ViewBindings.findChildViewById(view, view_id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // rootLayout appears twice: first as the root, then in the frameOne position.
        return new ViewCustomHomePageTabBinding(
                rootLayout,
                imageOne,
                imageTwo,
                imageThree,
                linearOne,
                linearTwo,
                relativeOne,
                relativeTwo,
                linearThree,
                recyclerOne,
                recyclerTwo,
                rootLayout,
                textOne,
                textTwo,
                textThree,
                imageFour,
                divider);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach branch calls
     * addView on it.
     */
    @NonNull
    public static ViewCustomHomePageTabBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from it. Passing false
        // makes inflate return the layout's own root rather than parent, and that root is what
        // bind needs.
        View root = inflater.inflate(LayoutIds.view_custom_home_page_tab, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps the returned root the layout's own view while still
            // adding it to parent when asked.
            parent.addView(root);
        }
        return bind(root);
    }
}
