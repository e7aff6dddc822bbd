/*
 * Binds the customer-service help dialog layout. bind resolves six required child views below a
 * FrameLayout root: an image, a RelativeLayout, a LinearLayout and three TextViews. It passes them
 * to the private constructor, which keeps them in final public fields. inflate builds the layout
 * from IdResIds.dialogFragmentRecruitJobFairCustomerServiceHelp, attaches it to a parent when
 * asked, then hands it to bind. The lookups go in a fixed order, and the first null stops the
 * chain with a NullPointerException naming that view's resource.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

/**
 * Every field is final and set once by the constructor. None can be null, because bind throws
 * before constructing if any lookup fails.
 */
public final class DialogFragmentRecruitJobFairCustomerServiceHelpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView helpImage;

    @NonNull
    public final RelativeLayout helpLayout;

    @NonNull
    public final LinearLayout helpContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView hintText;

    /**
     * Reachable only through bind, which guarantees that all six arguments were found.
     */
    private DialogFragmentRecruitJobFairCustomerServiceHelpBinding(@NonNull FrameLayout rootView,
                                                                   @NonNull ImageView helpImage,
                                                                   @NonNull RelativeLayout helpLayout,
                                                                   @NonNull LinearLayout helpContainer,
                                                                   @NonNull TextView titleText,
                                                                   @NonNull TextView contentText,
                                                                   @NonNull TextView hintText) {
        this.rootView = rootView;
        this.helpImage = helpImage;
        this.helpLayout = helpLayout;
        this.helpContainer = helpContainer;
        this.titleText = titleText;
        this.contentText = contentText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentRecruitJobFairCustomerServiceHelpBinding bind(@NonNull View rootView) {
        // Tracks the id looked up last, so the failure path can report exactly the view that was
        // missing.
        int id;
        id = ViewIds.serviceHelpImage;
        ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
        if (helpImage != null) {
            id = ViewIds.serviceHelpLayout;
            RelativeLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
            if (helpLayout != null) {
                id = ViewIds.serviceHelpContainer;
                LinearLayout helpContainer = ViewBindings.findChildViewById(rootView, id);
                if (helpContainer != null) {
                    id = ViewIds.serviceHelpTitleText;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.serviceHelpContentText;
                        TextView contentText = ViewBindings.findChildViewById(rootView, id);
                        if (contentText != null) {
                            id = ViewIds.serviceHelpHintText;
                            TextView hintText = ViewBindings.findChildViewById(rootView, id);
                            if (hintText != null) {
                                // The root must be a FrameLayout. The cast runs after all six
                                // lookups succeed, so a wrong root type shows up as a
                                // ClassCastException rather than as a missing-view error.
                                return new DialogFragmentRecruitJobFairCustomerServiceHelpBinding((FrameLayout) rootView, helpImage, helpLayout, helpContainer, titleText, contentText, hintText);
                            }
                        }
                    }
                }
            }
        }
        // Example: when the image, layout and container are found but the title text is not, id
        // holds ViewIds.serviceHelpTitleText and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only the three-argument form exists here. Passing attachToParent true needs a non-null
     * parent, or addView throws.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairCustomerServiceHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without attaching
        // the view. The addView below does the attaching.
        View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairCustomerServiceHelp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
