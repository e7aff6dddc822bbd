/*
 * Binds a large card layout under a FrameLayout root. inflate builds the tree from
 * LayoutIds.viewBusinessMineMemberCard and passes it to bind. bind checks 30 children in a fixed
 * order and throws a NullPointerException naming the first one that is absent. The private
 * constructor runs only after every check passes. It copies the found views into final fields and
 * then fetches five more views by R.id without checking them. Callers therefore get non-null views
 * in the 30 checked fields, while the five extra fields hold whatever findViewById returned.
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewBusinessMineMemberCardBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout only after all child lookups succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * iconOne to iconSix are the first six views that bind checks, so if one of them is missing,
   * bind stops before any later lookup runs.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  /**
   * rowOne to rowThree are checked right after the icons, while rowFour and rowFive come after
   * badgeOne and frameCell; the field order matches the lookup order in bind.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final RelativeLayout badgeOne;

  @NonNull
  public final FrameLayout frameCell;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final RelativeLayout itemOne;

  @NonNull
  public final RelativeLayout itemTwo;

  @NonNull
  public final RelativeLayout itemThree;

  /**
   * Found by ID like the other children; nothing in this class sets an adapter or a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * The eleven TextView fields are checked one after another in bind, starting with textOne and
   * ending with textEleven.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  /**
   * Declared as plain View, so any view class carrying this ID passes the lookup without a class
   * cast failing.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Set in the constructor by findViewById rather than checked in bind; findViewById returns null
   * when the root has no view with R.id.frameBkg, and nothing here tests for that.
   */
  @NonNull
  public final ImageView frameBkg;

  @NonNull
  public final ImageView personalBtnIcon;

  /**
   * findViewById's generic result is cast to TextView on assignment, so a view of another class
   * under R.id.personalBtnLayout throws ClassCastException inside the constructor.
   */
  @NonNull
  public final TextView personalBtnLayout;

  @NonNull
  public final ImageView privilegeCardIcon;

  /**
   * Like the other four extra fields, it is found with findViewById, which also matches the root
   * itself, unlike the children-only search that bind uses.
   */
  @NonNull
  public final RecyclerView settingsBtnList;

  /**
   * Private and called only from bind after all 30 lookups have succeeded, so every view argument
   * passed in is non-null.
   */
  private ViewBusinessMineMemberCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull ImageView iconFour, @NonNull ImageView iconFive, @NonNull ImageView iconSix,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
      @NonNull RelativeLayout badgeOne, @NonNull FrameLayout frameCell,
      @NonNull LinearLayout rowFour, @NonNull LinearLayout rowFive, @NonNull RelativeLayout itemOne,
      @NonNull RelativeLayout itemTwo, @NonNull RelativeLayout itemThree,
      @NonNull RecyclerView list, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull TextView textNine, @NonNull TextView textTen, @NonNull TextView textEleven,
      @NonNull View divider, @NonNull LinearLayout bottomBar) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.badgeOne = badgeOne;
    this.frameCell = frameCell;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.list = list;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.divider = divider;
    this.bottomBar = bottomBar;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.frameBkg = rootView.findViewById(R.id.frameBkg);
    // These extra lookups search the whole subtree after the checked fields are assigned; none of
    // them depends on another, so their order does not affect the result.
    this.personalBtnIcon = rootView.findViewById(R.id.personalBtnIcon);
    this.personalBtnLayout = rootView.findViewById(R.id.personalBtnLayout);
    this.privilegeCardIcon = rootView.findViewById(R.id.privilegeCardIcon);
    this.settingsBtnList = rootView.findViewById(R.id.settingsBtnList);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card's own root rather than parent, which bind needs as its
    // search root.
    View root = inflater.inflate(LayoutIds.viewBusinessMineMemberCard, parent, false);
    // parent has to be non-null on this branch because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any checked child is missing, bind throws, so inflate never returns a partly built
    // binding.
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineMemberCardBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to that view's ID, while full
    // success returns from inside the block and skips the throw below.
    missingId: {
      id = ViewIds.memberCardIconOne;
      // findChildViewById returns null if rootView is not a ViewGroup, so a root that is not a
      // group fails here with memberCardIconOne reported.
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.memberCardIconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.memberCardIconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.memberCardIconFour;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = ViewIds.memberCardIconFive;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = ViewIds.memberCardIconSix;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = ViewIds.memberCardRowOne;
      // A found view of the wrong class throws ClassCastException on assignment instead of being
      // reported as a missing ID.
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds.memberCardRowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds.memberCardRowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds.memberCardBadgeOne;
      RelativeLayout badgeOne = ViewBindings.findChildViewById(rootView, id);
      if (badgeOne == null) {
        break missingId;
      }

      id = ViewIds.memberCardFrameCell;
      // frameCell is fetched by ID like the other children; only rootView itself is obtained by a
      // cast.
      FrameLayout frameCell = ViewBindings.findChildViewById(rootView, id);
      if (frameCell == null) {
        break missingId;
      }

      id = ViewIds.memberCardRowFour;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ViewIds.memberCardRowFive;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ViewIds.memberCardItemOne;
      RelativeLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = ViewIds.memberCardItemTwo;
      RelativeLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = ViewIds.memberCardItemThree;
      RelativeLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = ViewIds.memberCardList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextTen;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = ViewIds.memberCardTextEleven;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = ViewIds.memberCardDivider;
      // Because the variable is typed as View, this lookup can fail only on an absent ID and never
      // on the view's class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // bottomBar is the last check, so reaching the return below means all 30 children exist.
      id = ViewIds.memberCardBottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeded, so a root of another class
      // surfaces as ClassCastException rather than as a missing ID.
      return new ViewBusinessMineMemberCardBinding((FrameLayout) rootView, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, rowOne, rowTwo, rowThree, badgeOne, frameCell, rowFour, rowFive, itemOne, itemTwo, itemThree, list, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen, textEleven, divider, bottomBar);
    }
    // Example: if the six icons and rowOne are found but rowTwo is absent, id equals
    // memberCardRowTwo here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists when this is thrown, and the NullPointerException message is the
    // only record of which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
