/*
 * Binds the live job fair host-unit expand layout, rooted in a FrameLayout, to thirteen typed
 * children, among them a ConsecutiveScrollView, a RecyclerView and a
 * RecruitJobFairHostUnitDescView. inflate builds the tree from its layout id and hands it to bind.
 * bind looks each child up in a fixed order, throws naming the first one absent, and passes them
 * to the private constructor only when all are present. Callers use getRoot for the tree and the
 * public fields for the children.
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairHostUnitDescView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ViewRecruitLiveJobFairHostUnitExpandBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConsecutiveScrollView scrollView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final RecyclerView unitList;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView introText;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final View divider;

    @NonNull
    public final RecruitJobFairHostUnitDescView descView;

    /**
     * Private and called only by bind after all thirteen lookups return non-null, so no field of a
     * built binding is null.
     */
    private ViewRecruitLiveJobFairHostUnitExpandBinding(@NonNull FrameLayout rootView,
            @NonNull ConsecutiveScrollView scrollView, @NonNull ImageView avatarImage,
            @NonNull ImageView logoImage, @NonNull ImageView bannerImage,
            @NonNull RelativeLayout headerLayout, @NonNull FrameLayout contentLayout,
            @NonNull RecyclerView unitList, @NonNull TextView nameText, @NonNull TextView titleText,
            @NonNull TextView introText, @NonNull TextView moreText, @NonNull View divider,
            @NonNull RecruitJobFairHostUnitDescView descView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.bannerImage = bannerImage;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.unitList = unitList;
        this.nameText = nameText;
        this.titleText = titleText;
        this.introText = introText;
        this.moreText = moreText;
        this.divider = divider;
        this.descView = descView;
    }

    /**
     * Returns the same FrameLayout given to bind, typed so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecruitLiveJobFairHostUnitExpandBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent supplies only layout parameters; the root is attached
        // on the next lines, which need a non-null parent.
        View root = inflater.inflate(IdResIds.viewRecruitLiveJobFairHostUnitExpand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind may also be called on a tree inflated by other means, provided its root is a
     * FrameLayout containing all thirteen ids.
     */
    @NonNull
    public static ViewRecruitLiveJobFairHostUnitExpandBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id on the first absent view and
        // skips the rest; e.g. with scrollView and avatarImage found but the icon view absent, id
        // is left as ViewIds.icon.
        missingId: {
            id = ViewIds.scrollView;
            ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // logoImage is filled from the icon id, so the field name and the id name differ.
            id = ViewIds.icon;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.bannerImage;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.unitList;
            RecyclerView unitList = ViewBindings.findChildViewById(rootView, id);
            if (unitList == null) {
                break missingId;
            }

            id = ViewIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Here titleText comes from the subtitleText id, and further below moreText comes from
            // viewMoreText.
            id = ViewIds.subtitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.introText;
            TextView introText = ViewBindings.findChildViewById(rootView, id);
            if (introText == null) {
                break missingId;
            }

            id = ViewIds.viewMoreText;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // This lookup is typed, so a view of another class under this id throws
            // ClassCastException on assignment rather than breaking out.
            id = ViewIds.descView;
            RecruitJobFairHostUnitDescView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new ViewRecruitLiveJobFairHostUnitExpandBinding((FrameLayout) rootView,
                    scrollView, avatarImage, logoImage, bannerImage, headerLayout, contentLayout,
                    unitList, nameText, titleText, introText, moreText, divider, descView);
        }
        // Reached only through a break; getResourceName turns id into the full resource name for
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
