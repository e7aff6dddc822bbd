/*
 * Binds a RelativeLayout title bar that holds a HotSearchFlipper, an icon, two linear layouts and
 * two text views. inflate builds an unattached tree, optionally adds it to the given parent, and
 * calls bind. bind checks six ids in sequence and returns a binding only when all six are found.
 * Otherwise it throws a NullPointerException with the resource name of the first absent id.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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

import cn.calsaza.uikit.ui.widget.HotSearchFlipper;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitNewsTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HotSearchFlipper searchFlipper;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private ViewRecruitNewsTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull HotSearchFlipper searchFlipper, @NonNull ImageView iconView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.searchFlipper = searchFlipper;
    this.iconView = iconView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsTitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The search flipper is checked first, so a root with no matching children at all reports
      // this id.
      id = ViewIds.searchFlipper;
      HotSearchFlipper searchFlipper = ViewBindings.findChildViewById(rootView, id);
      if (searchFlipper == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ViewIds.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // firstTextView is bound to titleBarTextView and secondTextView to titleView, so swapping
      // those ids in the layout swaps the fields.
      id = ViewIds.titleBarTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; firstLayout and secondLayout
      // share a type, and so do the two text views, so a swap would still compile.
      return new ViewRecruitNewsTitleBarBinding((RelativeLayout) rootView, searchFlipper, iconView,
          firstLayout, secondLayout, firstTextView, secondTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewRecruitNewsTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than the parent; the
    // parent only lends layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(IdResIds.view_recruit_news_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
