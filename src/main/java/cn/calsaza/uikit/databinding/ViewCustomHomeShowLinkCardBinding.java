/*
 * Binds the link card layout's views to typed fields. inflate creates the layout and passes its
 * root to bind, which finds each required child by id and throws on the first one that is absent.
 * bind then casts the root to FrameLayout and hands everything to the private constructor. The
 * title and description are found through ids with a card prefix.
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeShowLinkCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final RelativeLayout headerContainer;

    @NonNull
    public final LinearLayout bodyContainer;

    @NonNull
    public final RecyclerView linkList;

    /**
     * Filled by bind with the root FrameLayout, so it is the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Private. The three ImageViews and the two TextViews could be passed in the wrong order
     * without a compile error, so bind's argument list must follow this order.
     */
    private ViewCustomHomeShowLinkCardBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull ImageView coverImage,
            @NonNull ImageView arrowImage,
            @NonNull RelativeLayout headerContainer,
            @NonNull LinearLayout bodyContainer,
            @NonNull RecyclerView linkList,
            @NonNull FrameLayout container,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.coverImage = coverImage;
        this.arrowImage = arrowImage;
        this.headerContainer = headerContainer;
        this.bodyContainer = bodyContainer;
        this.linkList = linkList;
        this.container = container;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Checks the children in a fixed order and throws at the first one missing. If the root is not
     * a ViewGroup, every lookup returns null and the error names iconImage. The title and
     * description are checked only after the root cast.
     */
    @NonNull
    public static ViewCustomHomeShowLinkCardBinding bind(@NonNull View rootView) {
        int id;

        id = ViewIds.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) throw missing(id, rootView);

        id = ViewIds.coverImage;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) throw missing(id, rootView);

        id = ViewIds.arrowImage;
        ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
        if (arrowImage == null) throw missing(id, rootView);

        id = ViewIds.headerContainer;
        RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
        if (headerContainer == null) throw missing(id, rootView);

        id = ViewIds.bodyContainer;
        LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
        if (bodyContainer == null) throw missing(id, rootView);

        id = ViewIds.linkList;
        RecyclerView linkList = ViewBindings.findChildViewById(rootView, id);
        if (linkList == null) throw missing(id, rootView);

        // Throws ClassCastException if the root is not a FrameLayout. This happens only after the
        // six lookups above have succeeded.
        FrameLayout rootLayout = (FrameLayout) rootView;

        id = ViewIds.cardTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw missing(id, rootView);

        id = ViewIds.cardDescriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) throw missing(id, rootView);

        return new ViewCustomHomeShowLinkCardBinding(
                rootLayout,
                iconImage,
                coverImage,
                arrowImage,
                headerContainer,
                bodyContainer,
                linkList,
                rootLayout,
                titleText,
                descriptionText
        );
    }

    /**
     * attachToRoot is false so that the returned view is the layout root that bind needs. parent
     * must be non-null when attachToParent is true, because it is then used for addView.
     */
    @NonNull
    public static ViewCustomHomeShowLinkCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View rootView = inflater.inflate(LayoutIds.viewCustomHomeShowLinkCard, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Builds, but does not throw, the exception that names the absent view's resource; the caller
     * throws it.
     */
    @NonNull
    private static NullPointerException missing(int id, @NonNull View root) {
        String name = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
