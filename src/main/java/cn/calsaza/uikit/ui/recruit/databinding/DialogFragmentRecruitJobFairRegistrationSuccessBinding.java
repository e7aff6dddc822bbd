/*
 * Gives typed access to the views of the job fair registration success dialog. bind resolves four
 * required text views by ViewIds registration constants, in title, subtitle, content, action
 * order. It then either builds the binding or throws naming the first absent one. inflate inflates
 * the IdResIds layout and routes its root through bind. The constructor adds ivClose and the two
 * tip views through R.id lookups that bind never checks.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
import android.widget.ImageView;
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

public final class DialogFragmentRecruitJobFairRegistrationSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as TextView, so the view found under R.id.layoutLiveTip, like the one for
   * layoutNormalTip, has to be a TextView or a subclass, or the constructor throws
   * ClassCastException.
   */
  @NonNull
  public final TextView layoutLiveTip;

  @NonNull
  public final TextView layoutNormalTip;

  private DialogFragmentRecruitJobFairRegistrationSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView contentText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentText = contentText;
    this.actionText = actionText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivClose = rootView.findViewById(R.id.ivClose);
    this.layoutLiveTip = rootView.findViewById(R.id.layoutLiveTip);
    this.layoutNormalTip = rootView.findViewById(R.id.layoutNormalTip);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitJobFairRegistrationSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent. The manual
    // add follows only when attachToParent is true.
    View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairRegistrationSuccess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairRegistrationSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With titleText found but subtitleText absent, id still holds
    // ViewIds.registrationSubtitleText at the break, and that resource name goes into the
    // exception.
    missingId: {
      id = ViewIds.registrationTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.registrationSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.registrationContentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.registrationActionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. A root that is not a LinearLayout
      // throws ClassCastException at this cast.
      return new DialogFragmentRecruitJobFairRegistrationSuccessBinding((LinearLayout) rootView,
          titleText, subtitleText, contentText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
