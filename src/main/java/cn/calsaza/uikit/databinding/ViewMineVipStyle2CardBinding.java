/*
 * Wraps an inflated card layout whose root is a RelativeLayout and exposes its views as final
 * fields. inflate inflates the layout resource, adds it to the parent when asked, and hands the
 * root to bind. bind looks up eighteen required child views in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Only when all eighteen are found does
 * the private constructor run. It stores those views and then resolves sixteen more with
 * findViewById on the same root. No other state is kept, so each bind call returns a new wrapper
 * over the same view tree.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import androidx.recyclerview.widget.RecyclerView;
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

import cn.calsaza.uikit.ui.mine.widget.ArcImageView;
import cn.calsaza.uikit.ui.mine.widget.MineMemberVipBtnCardView;
import cn.calsaza.uikit.ui.mine.widget.MineVipStyleHintFlipper;

import resource.IdResources;
import resource.LayoutResources;

public final class ViewMineVipStyle2CardBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast to RelativeLayout. getRoot returns it unchanged, and the
   * constructor searches its subtree for the views bind does not check.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the hint_flipper id, so the field name and the id differ. A rename on either side
   * means editing bind.
   */
  @NonNull
  public final MineVipStyleHintFlipper flipper;

  @NonNull
  public final ImageView icon;

  /**
   * The ArcImageView type is fixed by the assignment in bind. If a view of another class carries
   * arc_image, bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ArcImageView arcImage;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View divider;

  @NonNull
  public final MineMemberVipBtnCardView vipButtonCard;

  /**
   * Unlike the eighteen views bind checks, this and the fields below are keyed by R.id values
   * instead of IdResources values.
   */
  @NonNull
  public final MineVipStyleHintFlipper hintView;

  @NonNull
  public final ImageView ivBtnArrow;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLevelIcon;

  @NonNull
  public final LinearLayout layoutLevel;

  @NonNull
  public final LinearLayout layoutRoundBtn;

  @NonNull
  public final LinearLayout layoutSquareBtn;

  @NonNull
  public final TextView layoutTitleContainer;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvRoundBtn;

  @NonNull
  public final TextView tvSquareBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewRoundBtnBg;

  @NonNull
  public final MineMemberVipBtnCardView vipBtnListView;

  @NonNull
  public final LinearLayout layoutTitle;

  /**
   * Private, so bind is the only caller, and bind reaches it only after every argument has been
   * found non-null. The second block of assignments runs only after the root is stored.
   */
  private ViewMineVipStyle2CardBinding(@NonNull RelativeLayout rootView,
      @NonNull MineVipStyleHintFlipper flipper, @NonNull ImageView icon,
      @NonNull ArcImageView arcImage, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout layoutMiddle,
      @NonNull LinearLayout layoutBottom, @NonNull FrameLayout frameContainer,
      @NonNull RelativeLayout badgeLayout, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout frameOverlay, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView actionText,
      @NonNull View divider, @NonNull MineMemberVipBtnCardView vipButtonCard) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.icon = icon;
    this.arcImage = arcImage;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.frameContainer = frameContainer;
    this.badgeLayout = badgeLayout;
    this.contentLayout = contentLayout;
    this.frameOverlay = frameOverlay;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.divider = divider;
    this.vipButtonCard = vipButtonCard;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.hintView = rootView.findViewById(R.id.hintView);
    this.ivBtnArrow = rootView.findViewById(R.id.ivBtnArrow);
    this.ivCardBg = rootView.findViewById(R.id.ivCardBg);
    this.ivIcon = rootView.findViewById(R.id.ivIcon);
    this.ivLevelIcon = rootView.findViewById(R.id.ivLevelIcon);
    this.layoutLevel = rootView.findViewById(R.id.layoutLevel);
    this.layoutRoundBtn = rootView.findViewById(R.id.layoutRoundBtn);
    this.layoutSquareBtn = rootView.findViewById(R.id.layoutSquareBtn);
    this.layoutTitleContainer = rootView.findViewById(R.id.layoutTitleContainer);
    this.tvLevelName = rootView.findViewById(R.id.tvLevelName);
    this.tvRoundBtn = rootView.findViewById(R.id.tvRoundBtn);
    this.tvSquareBtn = rootView.findViewById(R.id.tvSquareBtn);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.viewRoundBtnBg = rootView.findViewById(R.id.viewRoundBtnBg);
    this.vipBtnListView = rootView.findViewById(R.id.vipBtnListView);
    this.layoutTitle = rootView.findViewById(R.id.layoutTitle);
  }

  /**
   * Returns the same RelativeLayout given to bind, typed more narrowly than the View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout params; the
   * view is then added explicitly when attachToParent is true. parent must be non-null in that
   * case because addView is called on it. Either way the root goes through bind, so a layout
   * lacking a required id throws from here.
   */
  @NonNull
  public static ViewMineVipStyle2CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.view_mine_vip_style2_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run inside a labeled block. A null result breaks out, skips the return and falls
   * through to the error path. Example: if hint_flipper and icon are found but arc_image is not,
   * the third check breaks while id still holds arc_image, and the message names that resource.
   * findChildViewById searches within rootView's children, so the root's own id is never matched.
   */
  @NonNull
  public static ViewMineVipStyle2CardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be named in the error.
    int id;
    missingId: {
      id = IdResources.hint_flipper;
      MineVipStyleHintFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = IdResources.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdResources.arc_image;
      ArcImageView arcImage = ViewBindings.findChildViewById(rootView, id);
      if (arcImage == null) {
        break missingId;
      }

      id = IdResources.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = IdResources.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = IdResources.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = IdResources.layout_middle;
      LinearLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = IdResources.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = IdResources.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = IdResources.badge_layout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = IdResources.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdResources.frame_overlay;
      FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = IdResources.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdResources.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdResources.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = IdResources.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = IdResources.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdResources.vip_button_card;
      MineMemberVipBtnCardView vipButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (vipButtonCard == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a RelativeLayout
      // therefore throws ClassCastException, not the missing-view message.
      return new ViewMineVipStyle2CardBinding((RelativeLayout) rootView, flipper, icon, arcImage,
          iconLeft, iconRight, layoutTop, layoutMiddle, layoutBottom, frameContainer, badgeLayout,
          contentLayout, frameOverlay, titleText, subtitleText, priceText, actionText, divider,
          vipButtonCard);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string, which then ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
