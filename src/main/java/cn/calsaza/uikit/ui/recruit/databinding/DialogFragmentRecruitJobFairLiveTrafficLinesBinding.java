/*
 * Gives typed access to the views of the job fair live traffic lines dialog. inflate builds the
 * tree from the IdResIds layout and passes its root to bind. bind resolves six required views by
 * ViewIds constants and hands them to the private constructor, or throws with the name of the
 * first id it could not resolve. The constructor then fills four more fields through R.id lookups
 * on the root.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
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

public final class DialogFragmentRecruitJobFairLiveTrafficLinesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout trafficLinesLayout;

  /**
   * Filled from ViewIds.trafficTitleText in bind, and subtitleText and hintText likewise come from
   * trafficSubtitleText and trafficHintText, so these field names do not match their id names.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTraffic;

  /**
   * Private and called only from bind, after all six view arguments were found, so the fields it
   * copies are always resolved views.
   */
  private DialogFragmentRecruitJobFairLiveTrafficLinesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull FrameLayout frameContainer,
      @NonNull RelativeLayout trafficLinesLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.frameContainer = frameContainer;
    this.trafficLinesLayout = trafficLinesLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivClose = rootView.findViewById(R.id.ivClose);
    this.tvAddress = rootView.findViewById(R.id.tvAddress);
    this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
    this.tvTraffic = rootView.findViewById(R.id.tvTraffic);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveTrafficLinesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. The add happens on the next lines only when asked, before bind
    // resolves the children.
    View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairLiveTrafficLines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveTrafficLinesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If imageView, frameContainer and trafficLinesLayout resolve but the title lookup fails, the
    // break leaves id at ViewIds.trafficTitleText, and that is the name reported below.
    missingId: {
      id = ViewIds.imageView;
      // findChildViewById searches the root's descendants, not the root itself. A found view of
      // another class fails this typed assignment with ClassCastException instead of reaching the
      // missing-view message.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.trafficLinesLayout;
      RelativeLayout trafficLinesLayout = ViewBindings.findChildViewById(rootView, id);
      if (trafficLinesLayout == null) {
        break missingId;
      }

      id = ViewIds.trafficTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.trafficSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.trafficHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. Any other root class throws
      // ClassCastException here, after all six lookups have succeeded.
      return new DialogFragmentRecruitJobFairLiveTrafficLinesBinding((LinearLayout) rootView,
          imageView, frameContainer, trafficLinesLayout, titleText, subtitleText, hintText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
