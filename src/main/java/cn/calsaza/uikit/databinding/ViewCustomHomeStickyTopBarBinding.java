/*
 * Binds the views of the sticky top bar layout to typed fields, following the same
 * inflate-then-bind path as the other home bindings. bind looks up each required child by id and
 * throws as soon as one is absent. Most ids carry a sticky prefix, and a few are constants that
 * the search bar binding also uses. The root is cast to LinearLayout and is also stored as
 * rootContainer. Instances come only from bind, and every field is final, so the views held never
 * change after binding.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeHotSearchFlipper;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * Holds a smaller set of views than the search bar binding: one search input, one flipper and no
 * history views.
 */
public final class ViewCustomHomeStickyTopBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView cameraIcon;

    @NonNull
    public final ImageView scanIcon;

    @NonNull
    public final ImageView messageIcon;

    @NonNull
    public final ImageView cartIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout centerContainer;

    @NonNull
    public final RelativeLayout titleContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final LinearLayout iconContainer;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout tagContainer;

    @NonNull public final RecyclerView hotWordList;

    /**
     * Set by bind to the root itself, so it and getRoot return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout rootContainer;

    /**
     * The only flipper in this binding. A view with its id but of another class fails with
     * ClassCastException during bind.
     */
    @NonNull
    public final CHomeHotSearchFlipper hotSearchFlipper;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    /**
     * Private. Six ImageViews and several LinearLayouts share types, so bind must pass its
     * arguments in exactly this order; a swap would compile and would put the wrong view in a
     * field.
     */
    private ViewCustomHomeStickyTopBarBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull View divider,
            @NonNull EditText searchInput,
            @NonNull ImageView backIcon,
            @NonNull ImageView cameraIcon,
            @NonNull ImageView scanIcon,
            @NonNull ImageView messageIcon,
            @NonNull ImageView cartIcon,
            @NonNull ImageView moreIcon,
            @NonNull LinearLayout leftContainer,
            @NonNull LinearLayout centerContainer,
            @NonNull RelativeLayout titleContainer,
            @NonNull LinearLayout rightContainer,
            @NonNull LinearLayout iconContainer,
            @NonNull FrameLayout frameContainer,
            @NonNull LinearLayout tagContainer,
            @NonNull RecyclerView hotWordList,
            @NonNull LinearLayout rootContainer,
            @NonNull CHomeHotSearchFlipper hotSearchFlipper,
            @NonNull TextView titleText,
            @NonNull TextView hintText
    ) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.searchInput = searchInput;
        this.backIcon = backIcon;
        this.cameraIcon = cameraIcon;
        this.scanIcon = scanIcon;
        this.messageIcon = messageIcon;
        this.cartIcon = cartIcon;
        this.moreIcon = moreIcon;
        this.leftContainer = leftContainer;
        this.centerContainer = centerContainer;
        this.titleContainer = titleContainer;
        this.rightContainer = rightContainer;
        this.iconContainer = iconContainer;
        this.frameContainer = frameContainer;
        this.tagContainer = tagContainer;
        this.hotWordList = hotWordList;
        this.rootContainer = rootContainer;
        this.hotSearchFlipper = hotSearchFlipper;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    /**
     * Returns only after all nineteen child lookups succeed. The first absent view decides the
     * message; for example, a root lacking the sticky divider reports that id even if later views
     * are missing too. findChildViewById searches only beneath rootView, so a root that is not a
     * ViewGroup fails at the first lookup.
     */
    @NonNull
    public static ViewCustomHomeStickyTopBarBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that missing receives the id that just failed.
        int id;

        id = ViewIds.stickyDivider;
        // The target type comes from the generic return of findChildViewById, so a plain View
        // accepts any view class with this id.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) throw missing(id, rootView);

        id = ViewIds.stickySearchInput;
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) throw missing(id, rootView);

        id = ViewIds.clearIcon;
        ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
        if (backIcon == null) throw missing(id, rootView);

        id = ViewIds.voiceIcon;
        ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
        if (cameraIcon == null) throw missing(id, rootView);

        id = ViewIds.scanIcon;
        ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
        if (scanIcon == null) throw missing(id, rootView);

        id = ViewIds.cameraIcon;
        ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
        if (messageIcon == null) throw missing(id, rootView);

        id = ViewIds.stickyCartIcon;
        ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
        if (cartIcon == null) throw missing(id, rootView);

        id = ViewIds.stickyMoreIcon;
        ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
        if (moreIcon == null) throw missing(id, rootView);

        id = ViewIds.leftContainer;
        LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
        if (leftContainer == null) throw missing(id, rootView);

        id = ViewIds.rightContainer;
        LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
        if (centerContainer == null) throw missing(id, rootView);

        id = ViewIds.stickyTitleContainer;
        RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
        if (titleContainer == null) throw missing(id, rootView);

        id = ViewIds.stickyRightContainer;
        LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
        if (rightContainer == null) throw missing(id, rootView);

        id = ViewIds.stickyIconContainer;
        LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
        if (iconContainer == null) throw missing(id, rootView);

        id = ViewIds.stickyFrameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) throw missing(id, rootView);

        id = ViewIds.stickyTagContainer;
        LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
        if (tagContainer == null) throw missing(id, rootView);

        id = ViewIds.hotWordList;
        RecyclerView hotWordList = ViewBindings.findChildViewById(rootView, id);
        if (hotWordList == null) throw missing(id, rootView);

        // Throws ClassCastException if the root is not a LinearLayout. It runs only after the
        // sixteen lookups above have succeeded.
        LinearLayout rootLayout = (LinearLayout) rootView;

        id = ViewIds.stickyHotSearchFlipper;
        CHomeHotSearchFlipper hotSearchFlipper = ViewBindings.findChildViewById(rootView, id);
        if (hotSearchFlipper == null) throw missing(id, rootView);

        id = ViewIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw missing(id, rootView);

        id = ViewIds.stickyHintText;
        TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) throw missing(id, rootView);

        // rootLayout appears twice: first as the root, and again in the rootContainer slot.
        return new ViewCustomHomeStickyTopBarBinding(
                rootLayout,
                divider,
                searchInput,
                backIcon,
                cameraIcon,
                scanIcon,
                messageIcon,
                cartIcon,
                moreIcon,
                leftContainer,
                centerContainer,
                titleContainer,
                rightContainer,
                iconContainer,
                frameContainer,
                tagContainer,
                hotWordList,
                rootLayout,
                hotSearchFlipper,
                titleText,
                hintText
        );
    }

    /**
     * Inflates with attachToRoot false so that the returned view is the layout root, while parent
     * still supplies layout params when it is given.
     */
    @NonNull
    public static ViewCustomHomeStickyTopBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View rootView = inflater.inflate(LayoutIds.viewCustomHomeStickyTopBar, parent, false);
        // parent is only touched here, so a null parent is accepted only when attachToParent is
        // false.
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    /**
     * Returns the view bind received, typed to match the LinearLayout cast in bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Builds the exception with the resource name of the absent id. getResourceName throws
     * Resources.NotFoundException instead if the id is not a known resource.
     */
    @NonNull
    private static NullPointerException missing(int id, @NonNull View root) {
        String name = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
