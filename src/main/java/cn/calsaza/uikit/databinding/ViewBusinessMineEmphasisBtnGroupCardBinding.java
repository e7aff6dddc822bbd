/*
 * Binds a card whose LinearLayout root holds an icon, several rows and two text views. inflate
 * builds the tree from LayoutIds.viewBusinessMineEmphasisBtnGroupCard and passes it to bind. bind
 * looks up six children in a fixed order and stops at the first absent one, reporting it through a
 * NullPointerException. The root is also exposed as thirdRow, so thirdRow and getRoot return the
 * same view. All fields are final and are set once in the private constructor, which only bind
 * calls after every check has passed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewBusinessMineEmphasisBtnGroupCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final RelativeLayout badgeRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ViewBusinessMineEmphasisBtnGroupCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout firstRow, @NonNull RelativeLayout badgeRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.firstRow = firstRow;
    this.badgeRow = badgeRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineEmphasisBtnGroupCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the card's own root as the return value; attaching happens separately so that
    // bind receives the card and not the parent.
    View root = inflater.inflate(LayoutIds.viewBusinessMineEmphasisBtnGroupCard, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineEmphasisBtnGroupCardBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    // id is reassigned just before each lookup, so after a break it names the child that failed;
    // when several children are absent, the order below decides which one is reported.
    missingId: {
      id = ViewIds.emphasisCardIcon;
      // findChildViewById searches only the root's children and returns null if the root is not a
      // ViewGroup, so a non-group root fails at this first lookup.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.emphasisCardFirstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.emphasisCardBadgeRow;
      RelativeLayout badgeRow = ViewBindings.findChildViewById(rootView, id);
      if (badgeRow == null) {
        break missingId;
      }

      id = ViewIds.emphasisCardSecondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it never reaches the missing-ID path; if the
      // root is not a LinearLayout, this cast throws ClassCastException before titleText is
      // checked.
      LinearLayout thirdRow = (LinearLayout) rootView;

      id = ViewIds.emphasisCardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.emphasisCardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so rootView and thirdRow end up holding the same
      // object.
      return new ViewBusinessMineEmphasisBtnGroupCardBinding((LinearLayout) rootView, icon,
          firstRow, badgeRow, secondRow, thirdRow, titleText, subtitleText);
    }
    // Example: if icon and firstRow are found but badgeRow is absent, the block exits with id
    // equal to emphasisCardBadgeRow, and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
