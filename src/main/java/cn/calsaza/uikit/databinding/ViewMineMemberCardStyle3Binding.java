/*
 * Binds the views of a second member card layout, also rooted at a FrameLayout, through the same
 * path from inflate to bind. bind requires fifteen child views in a fixed order and throws on the
 * first one that is absent, reporting its resource name. Besides those, the constructor resolves
 * fourteen more fields with findViewById on the root using R ids, among them a
 * GradientLinearLayout and a MineMemberVipTagView. Callers get the root through getRoot and the
 * children through the public final fields.
 */
package cn.calsaza.uikit.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineMemberVipTagView;
import cn.calsaza.uikit.ui.widget.gradient.GradientLinearLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * There are two kinds of field: fifteen passed in after bind's checks, and fourteen found in the
 * constructor without a check.
 */
public final class ViewMineMemberCardStyle3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView avatarIcon;

  /**
   * gradientPanel and layoutBusinessBtn share the GradientLinearLayout type; the first is checked
   * by bind and the second is not.
   */
  @NonNull
  public final GradientLinearLayout gradientPanel;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout topRow;

  @NonNull
  public final RelativeLayout middleRow;

  @NonNull
  public final RelativeLayout bottomRow;

  @NonNull
  public final RelativeLayout actionRow;

  @NonNull
  public final FrameLayout tagFrame;

  @NonNull
  public final RecyclerView benefitList;

  @NonNull
  public final RecyclerView priceList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final MineMemberVipTagView vipTagView;

  /**
   * From ivBusinessIcon down, each field comes from findViewById, which yields null for an id the
   * layout lacks; bind's missing-view error does not cover these.
   */
  @NonNull
  public final ImageView ivBusinessIcon;

  @NonNull
  public final GradientLinearLayout layoutBusinessBtn;

  @NonNull
  public final TextView layoutContent;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView layoutNickname;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView layoutUserInfo;

  @NonNull
  public final LinearLayout layoutVipCard;

  /**
   * Typed as MineMemberVipTagView like vipTagView, but found by the constructor and not checked by
   * bind.
   */
  @NonNull
  public final MineMemberVipTagView levelView;

  @NonNull
  public final RecyclerView rvNumberInfo;

  @NonNull
  public final RecyclerView rvSettingBtn;

  @NonNull
  public final TextView tvBusinessBtn;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickname;

  /**
   * Parameter order must line up with the argument list in bind. Several neighbours share a type,
   * such as the four RelativeLayout rows, so a swap would compile but bind the wrong views.
   */
  private ViewMineMemberCardStyle3Binding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView badgeIcon,
      @NonNull ImageView avatarIcon,
      @NonNull GradientLinearLayout gradientPanel,
      @NonNull LinearLayout infoLayout,
      @NonNull RelativeLayout topRow,
      @NonNull RelativeLayout middleRow,
      @NonNull RelativeLayout bottomRow,
      @NonNull RelativeLayout actionRow,
      @NonNull FrameLayout tagFrame,
      @NonNull RecyclerView benefitList,
      @NonNull RecyclerView priceList,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView actionText,
      @NonNull MineMemberVipTagView vipTagView) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.avatarIcon = avatarIcon;
    this.gradientPanel = gradientPanel;
    this.infoLayout = infoLayout;
    this.topRow = topRow;
    this.middleRow = middleRow;
    this.bottomRow = bottomRow;
    this.actionRow = actionRow;
    this.tagFrame = tagFrame;
    this.benefitList = benefitList;
    this.priceList = priceList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.vipTagView = vipTagView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivBusinessIcon = rootView.findViewById(R.id.ivBusinessIcon);
    this.layoutBusinessBtn = rootView.findViewById(R.id.layoutBusinessBtn);
    this.layoutContent = rootView.findViewById(R.id.layoutContent);
    this.layoutHeader = rootView.findViewById(R.id.layoutHeader);
    this.layoutNickname = rootView.findViewById(R.id.layoutNickname);
    this.layoutTop = rootView.findViewById(R.id.layoutTop);
    this.layoutUserInfo = rootView.findViewById(R.id.layoutUserInfo);
    this.layoutVipCard = rootView.findViewById(R.id.layoutVipCard);
    this.levelView = rootView.findViewById(R.id.levelView);
    this.rvNumberInfo = rootView.findViewById(R.id.rvNumberInfo);
    this.rvSettingBtn = rootView.findViewById(R.id.rvSettingBtn);
    this.tvBusinessBtn = rootView.findViewById(R.id.tvBusinessBtn);
    this.tvLogin = rootView.findViewById(R.id.tvLogin);
    // Once the constructor returns, no field is assigned again.
    this.tvNickname = rootView.findViewById(R.id.tvNickname);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineMemberCardStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true, which
    // needs a non-null parent; bind validates the root either way.
    View root = inflater.inflate(LayoutIds.view_mine_member_card_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Entry point for a root that is already inflated; inflate funnels into it as well.
   */
  @NonNull
  public static ViewMineMemberCardStyle3Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A break leaves id on the first view not found, and no later view is looked up. If the first
    // two lookups succeed and gradient_panel is absent, the error names gradient_panel.
    missingId: {
      id = ViewIds.badge_icon;
      // findChildViewById searches only beneath the root's direct children and returns null for a
      // root that is not a ViewGroup.
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ViewIds.crown_icon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = ViewIds.gradient_panel;
      GradientLinearLayout gradientPanel = ViewBindings.findChildViewById(rootView, id);
      if (gradientPanel == null) {
        break missingId;
      }

      id = ViewIds.action_row;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.info_layout;
      RelativeLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = ViewIds.right_frame;
      RelativeLayout middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      id = ViewIds.bottom_row;
      RelativeLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = ViewIds.top_layout;
      RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ViewIds.tag_frame;
      FrameLayout tagFrame = ViewBindings.findChildViewById(rootView, id);
      if (tagFrame == null) {
        break missingId;
      }

      id = ViewIds.benefit_list;
      RecyclerView benefitList = ViewBindings.findChildViewById(rootView, id);
      if (benefitList == null) {
        break missingId;
      }

      id = ViewIds.price_list;
      RecyclerView priceList = ViewBindings.findChildViewById(rootView, id);
      if (priceList == null) {
        break missingId;
      }

      id = ViewIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.vip_tag_view;
      MineMemberVipTagView vipTagView = ViewBindings.findChildViewById(rootView, id);
      if (vipTagView == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new ViewMineMemberCardStyle3Binding((FrameLayout) rootView, badgeIcon, avatarIcon,
          gradientPanel, infoLayout, topRow, middleRow, bottomRow, actionRow, tagFrame, benefitList,
          priceList, titleText, subtitleText, actionText, vipTagView);
    }
    // The message carries the resource name from getResourceName for the id left by the last
    // lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
