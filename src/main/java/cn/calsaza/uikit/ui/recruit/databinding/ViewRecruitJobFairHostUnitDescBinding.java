/*
 * Binds the job fair host-unit description layout. inflate builds it from
 * IdResIds.viewRecruitJobFairHostUnitDesc and passes the root to bind. bind looks up a container,
 * a RecyclerView and three text views in a fixed order. It returns a binding holding them or
 * throws a NullPointerException naming the first absent id. The root must be a RelativeLayout,
 * cast only after every lookup succeeds.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitJobFairHostUnitDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout descContainer;

  /**
   * Only the view reference is held. This code sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from ViewIds.descTitleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * Filled from ViewIds.levelText.
   */
  @NonNull
  public final TextView footerText;

  private ViewRecruitJobFairHostUnitDescBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout descContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.descContainer = descContainer;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairHostUnitDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root while still resolving its layout params against parent.
    // It is added to parent below only on request.
    View root = inflater.inflate(IdResIds.viewRecruitJobFairHostUnitDesc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairHostUnitDescBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if contentText is absent, descContainer, recyclerView and the descTitleText view
    // are found first. The break then leaves id set to ViewIds.contentText, and the levelText view
    // is never searched.
    missingId: {
      id = ViewIds.descContainer;
      LinearLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.descTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.levelText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // A ViewGroup root that is not a RelativeLayout throws ClassCastException here, after all
      // five children were found.
      return new ViewRecruitJobFairHostUnitDescBinding((RelativeLayout) rootView, descContainer,
          recyclerView, titleText, contentText, footerText);
    }
    // getResourceName renders the id held at the break as package:type/entry. An id unknown to the
    // resources throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
