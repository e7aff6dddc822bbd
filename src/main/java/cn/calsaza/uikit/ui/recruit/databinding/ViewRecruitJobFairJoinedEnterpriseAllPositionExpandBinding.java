/*
 * Binds the joined-enterprise all-position layout, rooted in a FrameLayout, to eight typed child
 * fields. inflate creates the view tree from its layout id and passes it to bind. bind looks up
 * each child in a fixed order, throws naming the first missing id, and otherwise hands all eight
 * to the private constructor. Callers then use getRoot for the tree and the public fields,
 * including the RecyclerView positionList, for its children.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RecyclerView positionList;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final View divider;

    /**
     * Private and reached only from bind once every argument has been checked non-null, so each
     * public field of a built binding is non-null.
     */
    private ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull FrameLayout container, @NonNull RelativeLayout headerLayout, @NonNull RecyclerView positionList, @NonNull TextView nameText, @NonNull TextView countText, @NonNull TextView moreText, @NonNull View divider) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.headerLayout = headerLayout;
        this.positionList = positionList;
        this.nameText = nameText;
        this.countText = countText;
        this.moreText = moreText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent supplies only layout parameters; with attachToParent
        // true the root is added below, which needs parent to be non-null.
        View root = inflater.inflate(IdResIds.viewRecruitJobFairJoinedEnterpriseAllPositionExpand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding bind(
            @NonNull View rootView) {
        int id;
        // Every step stores its id before looking it up, so a break leaves id on the first absent
        // view; e.g. with icon, container and headerLayout present but positionList absent, id is
        // left as ViewIds.positionList.
        missingId: {
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.positionList;
            RecyclerView positionList = ViewBindings.findChildViewById(rootView, id);
            if (positionList == null) {
                break missingId;
            }

            // The nameText field is filled from the titleText id, so the field name and the layout
            // id differ here.
            id = ViewIds.titleText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ViewIds.moreText;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root view is not a FrameLayout.
            return new ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding((FrameLayout) rootView,
                    icon, container, headerLayout, positionList, nameText, countText, moreText, divider);
        }
        // Reached only by a break; getResourceName turns id into the full resource name shown in
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
