/*
 * Binds the position-not-enough dialog layout under a LinearLayout root. bind checks five views in
 * order, a divider View and four TextViews, and raises a NullPointerException naming the first one
 * missing. The constructor then also looks up three more TextViews by R.id on the root. inflate
 * builds the layout from its IdResIds entry, attaches it when asked, and passes it to bind, so
 * both paths end in the same constructor.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

/**
 * The five fields checked by bind are non-null on construction. The three looked up in the
 * constructor come from findViewById and are outside bind's checks.
 */
public final class DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView cancelText;

  /**
   * Set by the constructor from R.id.actionButton, not from a ViewIds constant or a bind argument.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView contentText;

    /**
     * Stores the five verified views first and then searches the root for three more. Only bind
     * calls it.
     */
    private DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding(@NonNull LinearLayout rootView,
                                                                                              @NonNull View divider,
                                                                                              @NonNull TextView titleText,
                                                                                              @NonNull TextView messageText,
                                                                                              @NonNull TextView confirmText,
                                                                                              @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.actionButton = rootView.findViewById(R.id.actionButton);
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.contentText = rootView.findViewById(R.id.contentText);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding bind(@NonNull View rootView) {
        // id records the current lookup, so the error after the chain names the first view that
        // came back null.
        int id;
        id = ViewIds.positionNotEnoughDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = ViewIds.positionNotEnoughTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.positionNotEnoughMessageText;
                TextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    id = ViewIds.positionNotEnoughConfirmText;
                    TextView confirmText = ViewBindings.findChildViewById(rootView, id);
                    if (confirmText != null) {
                        id = ViewIds.positionNotEnoughCancelText;
                        TextView cancelText = ViewBindings.findChildViewById(rootView, id);
                        if (cancelText != null) {
                            // The cast requires a LinearLayout root, and it happens only after all
                            // five required views were found.
                            return new DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding((LinearLayout) rootView, divider, titleText, messageText, confirmText, cancelText);
                        }
                    }
                }
            }
        }
        // Example: if the divider and title are found but the message is missing, id stays at
        // ViewIds.positionNotEnoughMessageText, and that id's resource name completes the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only contributes layout params. The flag
        // below decides attachment and needs a non-null parent when true.
        View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnough, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
