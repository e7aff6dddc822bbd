/*
 * Binds the recruit management card layout. bind looks up eight child ids in a fixed order and
 * throws with the resource name of the first one missing. It uses the root view itself for both
 * root and footer, then passes every reference to the private constructor, which only stores them.
 * The card holds two RecyclerViews, recyclerA from top_list and recyclerB from bottom_list,
 * alongside the list LinearLayout.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.IdResources;
import resource.LayoutResources;

public final class ViewBusinessMineRecruitManageCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView icon;
    /**
     * Bound to manage_layout.
     */
    @NonNull
    public final RelativeLayout layoutA;
    /**
     * Bound to content_layout, which must be a RelativeLayout in this layout or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout layoutB;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerA;
    @NonNull
    public final RecyclerView recyclerB;
    /**
     * Not a child lookup: bind passes the root view here, so footer and getRoot() are the same
     * object.
     */
    @NonNull
    public final RelativeLayout footer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;

    /**
     * Stores the arguments as given without checks, since bind has already rejected any missing
     * view.
     */
    private ViewBusinessMineRecruitManageCardBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView icon,
        @NonNull RelativeLayout layoutA,
        @NonNull RelativeLayout layoutB,
        @NonNull LinearLayout linearLayout,
        @NonNull RecyclerView recyclerA,
        @NonNull RecyclerView recyclerB,
        @NonNull RelativeLayout footer,
        @NonNull TextView titleText,
        @NonNull TextView countText
    ) {
        this.root = root;
        this.icon = icon;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.linearLayout = linearLayout;
        this.recyclerA = recyclerA;
        this.recyclerB = recyclerB;
        this.footer = footer;
        this.titleText = titleText;
        this.countText = countText;
    }

    /**
     * The parent only supplies layout params during inflation; attaching is a separate addView
     * call, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ViewBusinessMineRecruitManageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.view_business_mine_recruit_manage_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: header_icon, manage_layout, content_layout, list_layout,
     * top_list, bottom_list, then label_text and count_text. A layout lacking both top_list and
     * count_text reports top_list, the earlier of the two.
     */
    @NonNull
    public static ViewBusinessMineRecruitManageCardBinding bind(@NonNull View rootView) {
        int i = IdResources.header_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, i);
        if (icon == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.manage_layout;
        RelativeLayout layoutA = ViewBindings.findChildViewById(rootView, i);
        if (layoutA == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.content_layout;
        RelativeLayout layoutB = ViewBindings.findChildViewById(rootView, i);
        if (layoutB == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.list_layout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, i);
        if (linearLayout == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.top_list;
        RecyclerView recyclerA = ViewBindings.findChildViewById(rootView, i);
        if (recyclerA == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.bottom_list;
        RecyclerView recyclerB = ViewBindings.findChildViewById(rootView, i);
        if (recyclerB == null) {
            return throwMissingId(rootView, i);
        }
        // The cast comes after six successful lookups; a root that is not a RelativeLayout throws
        // ClassCastException, and the same result is reused for footer.
        RelativeLayout root = (RelativeLayout) rootView;
        RelativeLayout footer = (RelativeLayout) rootView;
        // titleText is bound to the label_text id.
        i = IdResources.label_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, i);
        if (titleText == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.count_text;
        TextView countText = ViewBindings.findChildViewById(rootView, i);
        if (countText == null) {
            return throwMissingId(rootView, i);
        }
        return new ViewBusinessMineRecruitManageCardBinding(
            root,
            icon,
            layoutA,
            layoutB,
            linearLayout,
            recyclerA,
            recyclerB,
            footer,
            titleText,
            countText
        );
    }

    /**
     * Returns the view given to bind, typed as RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Always throws, naming the missing id as package:id/entry; its return type only lets bind end
     * each failed branch with return.
     */
    @NonNull
    private static ViewBusinessMineRecruitManageCardBinding throwMissingId(@NonNull View rootView, int missingId) {
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
