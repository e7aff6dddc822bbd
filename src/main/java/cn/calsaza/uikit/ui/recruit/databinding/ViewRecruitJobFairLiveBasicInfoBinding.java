/*
 * Binds the live job fair basic-info layout, rooted in a RelativeLayout, to fifteen typed child
 * fields: images, nested layouts, a MarginAutoBannerLayout and text views. inflate creates the
 * tree from its layout id and hands it to bind. bind looks up every child in a fixed order and
 * throws on the first one absent; only when all fifteen are found does the private constructor
 * store them. Callers then use getRoot for the whole tree and the public fields for its children.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ViewRecruitJobFairLiveBasicInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final MarginAutoBannerLayout bannerLayout;

    @NonNull
    public final RelativeLayout timeLayout;

    @NonNull
    public final RelativeLayout addressLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView organizerText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView tagText;

    /**
     * Private and reached only from bind after all fifteen lookups succeed, so a built binding
     * holds no null field.
     */
    private ViewRecruitJobFairLiveBasicInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView coverImage, @NonNull ImageView logoImage,
            @NonNull RelativeLayout infoLayout, @NonNull MarginAutoBannerLayout bannerLayout,
            @NonNull RelativeLayout timeLayout, @NonNull RelativeLayout addressLayout,
            @NonNull TextView titleText, @NonNull TextView dateText, @NonNull TextView timeText,
            @NonNull TextView addressText, @NonNull TextView priceText,
            @NonNull TextView organizerText, @NonNull TextView statusText,
            @NonNull TextView countText, @NonNull TextView tagText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.infoLayout = infoLayout;
        this.bannerLayout = bannerLayout;
        this.timeLayout = timeLayout;
        this.addressLayout = addressLayout;
        this.titleText = titleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.addressText = addressText;
        this.priceText = priceText;
        this.organizerText = organizerText;
        this.statusText = statusText;
        this.countText = countText;
        this.tagText = tagText;
    }

    /**
     * Returns the same RelativeLayout that was passed to bind, typed so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecruitJobFairLiveBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent contributes only layout parameters; attachment
        // happens on the next lines and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(IdResIds.viewRecruitJobFairLiveBasicInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind can also be called directly on a view inflated by other means, provided its root is a
     * RelativeLayout holding all fifteen ids.
     */
    @NonNull
    public static ViewRecruitJobFairLiveBasicInfoBinding bind(@NonNull View rootView) {
        int id;
        // ViewBindings.findChildViewById searches under rootView for each id. Each step sets id
        // before its lookup, so a break leaves id on the first absent view in this order and skips
        // the rest; e.g. with the first six found but the headline view absent, id is
        // ViewIds.headlineText.
        missingId: {
            id = ViewIds.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.infoLayout;
            RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            // The lookup is typed to MarginAutoBannerLayout; a view of another class under this id
            // fails at this assignment with ClassCastException rather than breaking out.
            id = ViewIds.bannerLayout;
            MarginAutoBannerLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = ViewIds.timeLayout;
            RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = ViewIds.addressLayout;
            RelativeLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            // The titleText field is read from the headlineText id, not from a titleText id.
            id = ViewIds.headlineText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ViewIds.addressText;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = ViewIds.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.organizerText;
            TextView organizerText = ViewBindings.findChildViewById(rootView, id);
            if (organizerText == null) {
                break missingId;
            }

            id = ViewIds.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // Likewise, countText comes from the totalText id.
            id = ViewIds.totalText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ViewIds.tagText;
            TextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout; otherwise it throws
            // ClassCastException.
            return new ViewRecruitJobFairLiveBasicInfoBinding((RelativeLayout) rootView, coverImage,
                    logoImage, infoLayout, bannerLayout, timeLayout, addressLayout, titleText,
                    dateText, timeText, addressText, priceText, organizerText, statusText,
                    countText, tagText);
        }
        // Reached only through a break; getResourceName expands id into its full resource name for
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
