/*
 * Gives typed access to the views of a member card layout whose root is a FrameLayout. bind checks
 * twenty required child views one after another and, once all are found, passes them to the
 * private constructor; the first missing one stops the checks and raises an error naming its id.
 * The constructor also fills a second group of fields with plain findViewById calls on the root,
 * using ids from R rather than ViewIds. inflate inflates the layout and delegates to bind, so both
 * paths apply the same checks.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * Fields fall into two groups: the ones bind verifies and passes in, and the ones from ivArrow
 * onward, which the constructor looks up itself.
 */
public final class ViewMineMemberCardStyle1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView crownIcon;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView backgroundIcon;

  @NonNull
  public final LinearLayout benefitsRow;

  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout topLayout;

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
  public final TextView priceText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final MineMemberVipTagView vipTagView;

  /**
   * From here down, fields are filled in the constructor by findViewById on the root, which
   * returns null when the layout has no view with that id; bind's missing-view check does not
   * cover them.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBusinessIcon;

  @NonNull
  public final ImageView ivCheckInIcon;

  @NonNull
  public final TextView layoutBusinessBtn;

  @NonNull
  public final LinearLayout layoutCheckIn;

  @NonNull
  public final TextView layoutCheckInArea;

  @NonNull
  public final TextView layoutContent;

  @NonNull
  public final TextView layoutNumberCard;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final LinearLayout layoutTopHeader;

  @NonNull
  public final TextView layoutUserInfo;

  @NonNull
  public final LinearLayout layoutVipCard;

  /**
   * Has the same type as vipTagView but comes from R.id.levelView in the constructor, not through
   * bind.
   */
  @NonNull
  public final MineMemberVipTagView levelView;

  @NonNull
  public final RecyclerView rvNumberInfo;

  @NonNull
  public final RecyclerView rvSettingBtn;

  @NonNull
  public final TextView tvBusinessText;

  @NonNull
  public final TextView tvCheckInText;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickname;

  /**
   * Takes only the twenty views bind verified, while the remaining fields are searched for in the
   * tree under the rootView that bind passes in.
   */
  private ViewMineMemberCardStyle1Binding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView badgeIcon,
      @NonNull ImageView crownIcon,
      @NonNull ImageView avatarIcon,
      @NonNull ImageView backgroundIcon,
      @NonNull LinearLayout benefitsRow,
      @NonNull LinearLayout priceRow,
      @NonNull LinearLayout actionRow,
      @NonNull RelativeLayout infoLayout,
      @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame,
      @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout topLayout,
      @NonNull FrameLayout tagFrame,
      @NonNull RecyclerView benefitList,
      @NonNull RecyclerView priceList,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView priceText,
      @NonNull TextView actionText,
      @NonNull MineMemberVipTagView vipTagView) {
    // These are plain assignments in parameter order. The argument list in bind must match this
    // signature: many neighbouring parameters share a type, so a swapped pair would still compile
    // but wire the wrong views.
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.crownIcon = crownIcon;
    this.avatarIcon = avatarIcon;
    this.backgroundIcon = backgroundIcon;
    this.benefitsRow = benefitsRow;
    this.priceRow = priceRow;
    this.actionRow = actionRow;
    this.infoLayout = infoLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.tagFrame = tagFrame;
    this.benefitList = benefitList;
    this.priceList = priceList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.vipTagView = vipTagView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivArrow = rootView.findViewById(R.id.ivArrow);
    this.ivBusinessIcon = rootView.findViewById(R.id.ivBusinessIcon);
    this.ivCheckInIcon = rootView.findViewById(R.id.ivCheckInIcon);
    this.layoutBusinessBtn = rootView.findViewById(R.id.layoutBusinessBtn);
    this.layoutCheckIn = rootView.findViewById(R.id.layoutCheckIn);
    this.layoutCheckInArea = rootView.findViewById(R.id.layoutCheckInArea);
    this.layoutContent = rootView.findViewById(R.id.layoutContent);
    this.layoutNumberCard = rootView.findViewById(R.id.layoutNumberCard);
    this.layoutProfile = rootView.findViewById(R.id.layoutProfile);
    this.layoutTopHeader = rootView.findViewById(R.id.layoutTopHeader);
    this.layoutUserInfo = rootView.findViewById(R.id.layoutUserInfo);
    this.layoutVipCard = rootView.findViewById(R.id.layoutVipCard);
    this.levelView = rootView.findViewById(R.id.levelView);
    this.rvNumberInfo = rootView.findViewById(R.id.rvNumberInfo);
    this.rvSettingBtn = rootView.findViewById(R.id.rvSettingBtn);
    this.tvBusinessText = rootView.findViewById(R.id.tvBusinessText);
    this.tvCheckInText = rootView.findViewById(R.id.tvCheckInText);
    this.tvLogin = rootView.findViewById(R.id.tvLogin);
    // After this the binding holds every reference it will ever have, and no field is reassigned
    // later.
    this.tvNickname = rootView.findViewById(R.id.tvNickname);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineMemberCardStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand when attachToParent is true, which needs a
    // non-null parent; bind runs on the root either way.
    View root = inflater.inflate(LayoutIds.view_mine_member_card_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, and inflate ends here too.
   */
  @NonNull
  public static ViewMineMemberCardStyle1Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The order of lookups decides which id is reported. With badge_icon through avatar_icon
    // present and background_icon absent, the error names background_icon, and views later in the
    // order are never looked up.
    missingId: {
      id = ViewIds.badge_icon;
      // ViewBindings.findChildViewById searches the subtrees of the root's children and returns
      // null when rootView is not a ViewGroup, so a root that is not a group fails at badge_icon.
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ViewIds.crown_icon;
      ImageView crownIcon = ViewBindings.findChildViewById(rootView, id);
      if (crownIcon == null) {
        break missingId;
      }

      id = ViewIds.avatar_icon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = ViewIds.background_icon;
      ImageView backgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIcon == null) {
        break missingId;
      }

      id = ViewIds.benefits_row;
      LinearLayout benefitsRow = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRow == null) {
        break missingId;
      }

      id = ViewIds.price_row;
      LinearLayout priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = ViewIds.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ViewIds.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ViewIds.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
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

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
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

      // Reached only when all twenty lookups returned a view; the cast throws ClassCastException
      // if the layout root is not a FrameLayout.
      return new ViewMineMemberCardStyle1Binding((FrameLayout) rootView, badgeIcon, crownIcon,
          avatarIcon, backgroundIcon, benefitsRow, priceRow, actionRow, infoLayout, leftFrame,
          rightFrame, bottomLayout, topLayout, tagFrame, benefitList, priceList, titleText,
          subtitleText, priceText, actionText, vipTagView);
    }
    // getResourceName turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, in line with the @NonNull fields that bind fills,
    // and not an Android resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
