/*
 * Wraps an inflated card layout whose root is a LinearLayout and exposes its views as final
 * fields. inflate inflates the layout, optionally adds it to the parent, and passes the root to
 * bind. bind checks twenty-one required child views in a fixed order and throws on the first
 * missing one, naming its resource. Several fields take ids whose names differ from the field,
 * such as the numbered icons and dividers. After the required views are stored, the constructor
 * resolves nineteen more views by findViewById over the same root.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.widget.ViewFlipper;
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

import cn.calsaza.uikit.ui.mine.widget.MineMemberVipBtnCardView;
import cn.calsaza.uikit.ui.mine.widget.MineVipStyleHintFlipper;

import resource.IdResources;
import resource.LayoutResources;

public final class ViewMineVipStyle3CardBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout. getRoot returns it, and the constructor's extra
   * lookups search beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the hint_flipper id. This is separate from hintFlipper, which the constructor
   * finds through R.id.hintFlipper.
   */
  @NonNull
  public final MineVipStyleHintFlipper flipper;

  @NonNull
  public final ImageView icon;

  /**
   * The numbered icons map to ids in the order bind looks them up: icon2 to icon_left, icon3 to
   * icon_right, icon4 to icon_badge and icon5 to icon_background.
   */
  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * relativeTop is bound from badge_layout and relativeBottom from bottom_layout. Renaming either
   * id means editing bind, not these fields.
   */
  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final RelativeLayout relativeBottom;

  /**
   * Comes from recycler_view and is checked by bind. rvFinance below is a separate, unchecked
   * lookup by R.id.rvFinance.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView actionText;

  /**
   * The three dividers come from the divider, divider_line and bottom_line ids in that order.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final MineMemberVipBtnCardView vipButtonCard;

  /**
   * This and the following fields use R.id values rather than IdResources values, and bind does
   * not check them.
   */
  @NonNull
  public final TextView btnLayout;

  @NonNull
  public final LinearLayout financeCardBg;

  /**
   * Looked up by R.id.hintFlipper. Whether it is the same view as flipper depends on how those two
   * ids resolve.
   */
  @NonNull
  public final MineVipStyleHintFlipper hintFlipper;

  @NonNull
  public final TextView hintLayout;

  @NonNull
  public final ImageView ivBtnArrow;

  @NonNull
  public final ImageView ivLevelIcon;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final ImageView roundBtnArrow;

  @NonNull
  public final TextView roundBtnBg;

  @NonNull
  public final TextView roundBtnLayout;

  @NonNull
  public final RecyclerView rvFinance;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvRoundBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MineMemberVipBtnCardView vipBtnListView;

  @NonNull
  public final ImageView vipCardBg;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private, so bind is the only caller, and bind calls it only once all twenty-one views are
   * non-null. The assignments copy the arguments first, then the second block searches the stored
   * root.
   */
  private ViewMineVipStyle3CardBinding(@NonNull LinearLayout rootView,
      @NonNull MineVipStyleHintFlipper flipper, @NonNull ImageView icon, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout layoutMiddle,
      @NonNull LinearLayout layoutBottom, @NonNull FrameLayout frameContainer,
      @NonNull RelativeLayout relativeTop, @NonNull RelativeLayout relativeBottom,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView actionText,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull MineMemberVipBtnCardView vipButtonCard) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.icon = icon;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.frameContainer = frameContainer;
    this.relativeTop = relativeTop;
    this.relativeBottom = relativeBottom;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.vipButtonCard = vipButtonCard;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.btnLayout = rootView.findViewById(R.id.btnLayout);
    this.financeCardBg = rootView.findViewById(R.id.financeCardBg);
    this.hintFlipper = rootView.findViewById(R.id.hintFlipper);
    this.hintLayout = rootView.findViewById(R.id.hintLayout);
    this.ivBtnArrow = rootView.findViewById(R.id.ivBtnArrow);
    this.ivLevelIcon = rootView.findViewById(R.id.ivLevelIcon);
    this.ivVipIcon = rootView.findViewById(R.id.ivVipIcon);
    this.levelLayout = rootView.findViewById(R.id.levelLayout);
    this.roundBtnArrow = rootView.findViewById(R.id.roundBtnArrow);
    this.roundBtnBg = rootView.findViewById(R.id.roundBtnBg);
    this.roundBtnLayout = rootView.findViewById(R.id.roundBtnLayout);
    this.rvFinance = rootView.findViewById(R.id.rvFinance);
    this.tvBtn = rootView.findViewById(R.id.tvBtn);
    this.tvLevelName = rootView.findViewById(R.id.tvLevelName);
    this.tvRoundBtn = rootView.findViewById(R.id.tvRoundBtn);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.vipBtnListView = rootView.findViewById(R.id.vipBtnListView);
    this.vipCardBg = rootView.findViewById(R.id.vipCardBg);
    this.titleLayout = rootView.findViewById(R.id.titleLayout);
  }

  /**
   * Returns the LinearLayout passed to bind, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated without attaching, so the parent only supplies layout params, and
   * addView adds it when attachToParent is true. That branch needs a non-null parent. The root
   * then goes through bind, so a missing required id throws here.
   */
  @NonNull
  public static ViewMineVipStyle3CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.view_mine_vip_style3_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null from any lookup breaks out of the labeled block and falls to the error path. Example:
   * if everything through icon_badge is found but icon_background is missing, the sixth check
   * breaks with id set to icon_background, and that name appears in the message. Because
   * findChildViewById searches within rootView's children, the root's own id is never matched.
   */
  @NonNull
  public static ViewMineVipStyle3CardBinding bind(@NonNull View rootView) {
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

      id = IdResources.icon_left;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = IdResources.icon_right;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = IdResources.icon_badge;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = IdResources.icon_background;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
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
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = IdResources.bottom_layout;
      RelativeLayout relativeBottom = ViewBindings.findChildViewById(rootView, id);
      if (relativeBottom == null) {
        break missingId;
      }

      id = IdResources.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = IdResources.divider_line;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = IdResources.bottom_line;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = IdResources.vip_button_card;
      MineMemberVipBtnCardView vipButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (vipButtonCard == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup passes. A root of another type
      // throws ClassCastException instead of the missing-view error.
      return new ViewMineVipStyle3CardBinding((LinearLayout) rootView, flipper, icon, icon2, icon3,
          icon4, icon5, layoutTop, layoutMiddle, layoutBottom, frameContainer, relativeTop,
          relativeBottom, recyclerView, titleText, subtitleText, priceText, actionText, divider1,
          divider2, divider3, vipButtonCard);
    }
    // Reached only via a break. getResourceName gives the package:type/name form of whichever id
    // was being checked when the lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
