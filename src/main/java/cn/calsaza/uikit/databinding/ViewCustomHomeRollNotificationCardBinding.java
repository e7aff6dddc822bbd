/*
 * Wraps the roll notification card, a LinearLayout root holding a ViewFlipper, an icon, a
 * FrameLayout content container, a label and a custom tag view. inflate builds the layout
 * unattached, optionally adds it to parent, and calls bind. bind resolves five required child ids
 * in order, throws NullPointerException at the first one missing, and passes the root both as root
 * and as linearOne.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeRollNotificationTrapeziumTagView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * View binding for the custom home roll notification card layout.
 */
public final class ViewCustomHomeRollNotificationCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The ViewFlipper found under notification_flipper; this binding only holds the reference and
     * sets no children or flipping on it.
     */
    @NonNull
    public final ViewFlipper flipper;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final FrameLayout frameOne;
    @NonNull
    public final LinearLayout linearOne;
    @NonNull
    public final TextView textOne;
    /**
     * A project widget type; bind gets it from a generic lookup, so a view of another type under
     * notification_tag fails with ClassCastException on assignment.
     */
    @NonNull
    public final CHomeRollNotificationTrapeziumTagView tagView;

    private ViewCustomHomeRollNotificationCardBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ViewFlipper flipper,
            @NonNull ImageView imageOne,
            @NonNull FrameLayout frameOne,
            @NonNull LinearLayout linearOne,
            @NonNull TextView textOne,
            @NonNull CHomeRollNotificationTrapeziumTagView tagView) {
        this.rootLayout = rootLayout;
        this.flipper = flipper;
        this.imageOne = imageOne;
        this.frameOne = frameOne;
        this.linearOne = linearOne;
        this.textOne = textOne;
        this.tagView = tagView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Looks up notification_flipper, notification_icon, content_container, label_text, then
     * notification_tag. For example, a layout lacking only notification_tag passes four lookups
     * and throws at the fifth, naming that id.
     */
    @NonNull
    public static ViewCustomHomeRollNotificationCardBinding bind(@NonNull View view) {
        int view_id = ViewIds.notification_flipper;
        ViewFlipper flipper = ViewBindings.findChildViewById(view, view_id);
        if (flipper == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.notification_icon;
        ImageView imageOne = ViewBindings.findChildViewById(view, view_id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // content_container is typed as FrameLayout here; a layout that puts another type under
        // this id fails with ClassCastException instead of NullPointerException.
        view_id = ViewIds.content_container;
        FrameLayout frameOne = ViewBindings.findChildViewById(view, view_id);
        if (frameOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // Cast rather than looked up, because the child search never matches the root; a
        // non-LinearLayout root throws ClassCastException.
        LinearLayout rootLayout = (LinearLayout) view;

        view_id = ViewIds.label_text;
        TextView textOne = ViewBindings.findChildViewById(view, view_id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        view_id = ViewIds.notification_tag;
        CHomeRollNotificationTrapeziumTagView tagView = ViewBindings.findChildViewById(view, view_id);
        if (tagView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(view_id)));
        }

        // rootLayout appears in the first and fifth positions, so linearOne and getRoot() return
        // the same view.
        return new ViewCustomHomeRollNotificationCardBinding(
                rootLayout,
                flipper,
                imageOne,
                frameOne,
                rootLayout,
                textOne,
                tagView);
    }

    @NonNull
    public static ViewCustomHomeRollNotificationCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the layout root comes back for bind; attachToParent true
        // requires parent to be non-null for the addView call.
        View root = inflater.inflate(LayoutIds.view_custom_home_roll_notification_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
