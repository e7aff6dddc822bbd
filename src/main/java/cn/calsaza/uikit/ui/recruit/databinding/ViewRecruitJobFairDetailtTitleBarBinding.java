/*
 * Binds the job fair detail title bar. inflate builds it from
 * IdResIds.viewRecruitJobFairDetailtTitleBar and passes the root to bind. bind looks up back and
 * share icons, their touch areas, and a title text in a fixed order. It returns a binding holding
 * them or throws a NullPointerException naming the first absent id. The root must be a
 * RelativeLayout, and it is kept both as root and as container, so these are one view.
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

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitJobFairDetailtTitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView backIcon;

    /**
     * backArea and shareArea are plain Views, so any view class with those ids is accepted.
     */
    @NonNull
    public final View backArea;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final View shareArea;

    /**
     * Same object as root, since bind takes the root itself rather than looking up a child.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView titleText;

    private ViewRecruitJobFairDetailtTitleBarBinding(@NonNull RelativeLayout root,
            @NonNull ImageView backIcon, @NonNull View backArea, @NonNull ImageView shareIcon,
            @NonNull View shareArea, @NonNull RelativeLayout container,
            @NonNull TextView titleText) {
        this.root = root;
        this.backIcon = backIcon;
        this.backArea = backArea;
        this.shareIcon = shareIcon;
        this.shareArea = shareArea;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() { return root; }

    @NonNull
    public static ViewRecruitJobFairDetailtTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout's own root, with parent used only for layout
        // params. Attaching is done below so that bind receives that root.
        View view = inflater.inflate(IdResIds.viewRecruitJobFairDetailtTitleBar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewRecruitJobFairDetailtTitleBarBinding bind(@NonNull View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Order matters for the reported id: backIcon, backArea, shareIcon, shareArea, then
        // titleText. Example: if shareIcon is absent, the break fires with id set to
        // ViewIds.shareIcon, and shareArea and titleText are not searched.
        missingId: {
            id = ViewIds.backIcon;
            ImageView backIcon = ViewBindings.findChildViewById(view, id);
            if (backIcon == null) {
                break missingId;
            }

            id = ViewIds.backArea;
            View backArea = ViewBindings.findChildViewById(view, id);
            if (backArea == null) {
                break missingId;
            }

            id = ViewIds.shareIcon;
            ImageView shareIcon = ViewBindings.findChildViewById(view, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = ViewIds.shareArea;
            View shareArea = ViewBindings.findChildViewById(view, id);
            if (shareArea == null) {
                break missingId;
            }

            // The cast sits between lookups. A ViewGroup root of another class throws
            // ClassCastException here before titleText is looked up, not the missing-view
            // exception.
            RelativeLayout container = (RelativeLayout) view;

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            return new ViewRecruitJobFairDetailtTitleBarBinding((RelativeLayout) view, backIcon,
                    backArea, shareIcon, shareArea, container, titleText);
        }
        // getResourceName gives the package:type/entry form of the id held at the break. An id
        // unknown to the resources throws Resources.NotFoundException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
