/*
 * Gives typed access to a card layout's navigation list and check-in card. inflate inflates the
 * layout and passes the root to bind. bind checks the two required children, reuses the root as
 * navContainer, and either builds the binding or throws with the first missing id's resource name.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineCheckInCardView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewMineListNavCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView navList;

  @NonNull
  public final LinearLayout navContainer;

  @NonNull
  public final MineCheckInCardView checkInCard;

  private ViewMineListNavCardBinding(
      @NonNull LinearLayout rootView,
      @NonNull RecyclerView navList,
      @NonNull LinearLayout navContainer,
      @NonNull MineCheckInCardView checkInCard) {
    this.rootView = rootView;
    this.navList = navList;
    this.navContainer = navContainer;
    this.checkInCard = checkInCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineListNavCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is inflated detached and then
    // added to it directly.
    View root = inflater.inflate(LayoutIds.view_mine_list_nav_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineListNavCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // With two lookups, a break leaves id on nav_list or on check_in_card, whichever is the first
    // one not found; check_in_card is never looked up if nav_list is missing.
    missingId: {
      id = ViewIds.nav_list;
      RecyclerView navList = ViewBindings.findChildViewById(rootView, id);
      if (navList == null) {
        break missingId;
      }

      // navContainer is the root itself, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout navContainer = (LinearLayout) rootView;

      id = ViewIds.check_in_card;
      MineCheckInCardView checkInCard = ViewBindings.findChildViewById(rootView, id);
      if (checkInCard == null) {
        break missingId;
      }

      return new ViewMineListNavCardBinding((LinearLayout) rootView, navList, navContainer,
          checkInCard);
    }
    // getResourceName turns the id left by the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
