/*
 * Binds a layout rooted at a FrameLayout that holds an AutoMaxHeightViewPager with a TabLayout, a
 * NoTouchViewFlipper, a RecyclerView, several nested layouts, text and image views and a
 * LinearGradientPercentView. inflate creates the tree and hands it to bind. bind resolves fifteen
 * children by id in a fixed order and builds the binding only when every one is present. The root
 * fills both root and container. Three fields are looked up under ids whose names differ from the
 * field names, so the layout must match the ids used in bind rather than the fields.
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

import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchViewFlipper;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeBusinessGroupStyle1Binding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AutoMaxHeightViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final NoTouchViewFlipper flipper;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    /**
     * Typed as a FrameLayout but found under ViewIds.bottomLayout, so the view carrying that id
     * must be a FrameLayout.
     */
    @NonNull
    public final FrameLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final FrameLayout fourthLayout;

    @NonNull
    public final LinearLayout fifthLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same object as root; bind casts rootView for it.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    /**
     * Found under ViewIds.thirdImageView, not under an id named imageView.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearGradientPercentView gradientView;

    /**
     * Private, reached only from bind after all fifteen lookups have succeeded.
     */
    private ViewCustomHomeBusinessGroupStyle1Binding(@NonNull FrameLayout root,
            @NonNull AutoMaxHeightViewPager viewPager, @NonNull TabLayout tabLayout,
            @NonNull NoTouchViewFlipper flipper, @NonNull ImageView firstImageView,
            @NonNull ImageView secondImageView, @NonNull FrameLayout firstLayout,
            @NonNull LinearLayout secondLayout, @NonNull RelativeLayout thirdLayout,
            @NonNull FrameLayout fourthLayout, @NonNull LinearLayout fifthLayout,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout container,
            @NonNull TextView firstTextView, @NonNull TextView secondTextView,
            @NonNull ImageView imageView, @NonNull LinearGradientPercentView gradientView) {
        this.root = root;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.flipper = flipper;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.recyclerView = recyclerView;
        this.container = container;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.imageView = imageView;
        this.gradientView = gradientView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Passes parent to the inflater so its layout parameters apply, then calls bind; any missing
     * child throws NullPointerException naming it.
     */
    @NonNull
    public static ViewCustomHomeBusinessGroupStyle1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; addView below does, and it needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.custom_home_business_group_style1, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree, not only one from inflate, provided its root is a FrameLayout and all
     * fifteen ids exist among its descendants.
     */
    @NonNull
    public static ViewCustomHomeBusinessGroupStyle1Binding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and each stores its id first, so the earliest missing view in
        // this sequence is the one reported, even if later ones are missing too.
        missingId: {
            id = ViewIds.viewPager;
            // The generic lookup returns the view under the declared type; if the view with this
            // id is of another class, the assignment throws ClassCastException instead of the
            // missing-view error.
            AutoMaxHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.flipper;
            NoTouchViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
            if (flipper == null) {
                break missingId;
            }

            id = ViewIds.firstImageView;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = ViewIds.secondImageView;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = ViewIds.bottomLayout;
            FrameLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.secondLayout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewIds.thirdLayout;
            RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = ViewIds.fourthLayout;
            FrameLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = ViewIds.fifthLayout;
            LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Taken from rootView itself, between lookups; a wrong root type throws
            // ClassCastException here, after the first eleven views were found.
            FrameLayout container = (FrameLayout) rootView;

            // The layout's titleView id feeds firstTextView.
            id = ViewIds.titleView;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = ViewIds.secondTextView;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = ViewIds.thirdImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.gradientView;
            // gradientView is the last lookup; once it passes, the binding is constructed.
            LinearGradientPercentView gradientView = ViewBindings.findChildViewById(rootView, id);
            if (gradientView == null) {
                break missingId;
            }

            return new ViewCustomHomeBusinessGroupStyle1Binding((FrameLayout) rootView, viewPager,
                    tabLayout, flipper, firstImageView, secondImageView, firstLayout, secondLayout,
                    thirdLayout, fourthLayout, fifthLayout, recyclerView, container, firstTextView,
                    secondTextView, imageView, gradientView);
        }
        // Example: if every view up to recyclerView resolves but secondTextView does not, id is
        // ViewIds.secondTextView and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException signals a layout that lacks a required view here, not a null
        // argument.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
