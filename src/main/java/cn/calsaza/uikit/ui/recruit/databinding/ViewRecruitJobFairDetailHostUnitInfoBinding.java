/*
 * Binds the job fair host-unit info layout. inflate builds the tree from
 * IdResIds.viewRecruitJobFairDetailHostUnitInfo and passes the root to bind. bind resolves seven
 * required children one after another. The first lookup that returns null ends the sequence, and a
 * NullPointerException is thrown carrying that id's resource name. When all seven are found, they
 * are handed to the private constructor together with the root, which must be a RelativeLayout.
 * The fields are final, so the binding is fixed once built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitJobFairDetailHostUnitInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout, and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  /**
   * logoContainer and avatarContainer are both FrameLayouts, found under separate ids
   * ViewIds.logoContainer and ViewIds.avatarContainer.
   */
  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView scaleText;

  @NonNull
  public final TextView phoneText;

  private ViewRecruitJobFairDetailHostUnitInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logo, @NonNull FrameLayout logoContainer,
      @NonNull FrameLayout avatarContainer, @NonNull TextView nameText,
      @NonNull TextView levelText, @NonNull TextView scaleText, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.avatarContainer = avatarContainer;
    this.nameText = nameText;
    this.levelText = levelText;
    this.scaleText = scaleText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairDetailHostUnitInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root while still taking layout params from parent.
    // The root is added to parent only below, and only when attachToParent is true.
    View root = inflater.inflate(IdResIds.viewRecruitJobFairDetailHostUnitInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairDetailHostUnitInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order: logo, logoContainer, avatarContainer, nameText, levelText,
    // scaleText, phoneText. Example: if only phoneText is absent, the six earlier lookups all
    // succeed, then the break fires with id set to ViewIds.phoneText. The views already found are
    // discarded with the block.
    missingId: {
      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.logoContainer;
      FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = ViewIds.avatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = ViewIds.scaleText;
      TextView scaleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleText == null) {
        break missingId;
      }

      id = ViewIds.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A ViewGroup root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      return new ViewRecruitJobFairDetailHostUnitInfoBinding((RelativeLayout) rootView, logo,
          logoContainer, avatarContainer, nameText, levelText, scaleText, phoneText);
    }
    // Converts the id held at the break into its package:type/entry name. An id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
