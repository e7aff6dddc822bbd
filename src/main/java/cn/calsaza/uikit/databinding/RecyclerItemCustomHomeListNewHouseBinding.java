/*
 * Collects the views of a list item with a LinearLayout root into final fields for an adapter.
 * inflate builds the tree from its item layout and passes the root to bind. bind checks each
 * required child by id, in order, and hands them to the private constructor. A missing child ends
 * in a NullPointerException instead of a binding.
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

import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import resource.IdResources;
import resource.LayoutResources;

public final class RecyclerItemCustomHomeListNewHouseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final SingleLineFlowLayout flowLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * A RelativeLayout found by the layoutFour id, unlike layoutTwo, which is the root itself.
   */
  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  private RecyclerItemCustomHomeListNewHouseBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorView, @NonNull SingleLineFlowLayout flowLayout,
      @NonNull ImageView imageView, @NonNull RelativeLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.flowLayout = flowLayout;
    this.imageView = imageView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. parent must be non-null when attachToParent
    // is true, since addView is called on it.
    View root = inflater.inflate(LayoutResources.recycler_item_custom_home_list_new_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; otherwise the cast for layoutTwo throws ClassCastException
   * once the lookups before it succeed.
   */
  @NonNull
  public static RecyclerItemCustomHomeListNewHouseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The separatorView field comes from the dividerView id and flowLayout from
      // newHouseFlowLayout, so layout edits must keep those ids.
      id = IdResources.dividerView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = IdResources.newHouseFlowLayout;
      SingleLineFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = IdResources.imageThree;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdResources.layoutFour;
      RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      // The root stands in for layoutTwo with no lookup, so no null check applies.
      LinearLayout layoutTwo = (LinearLayout) rootView;

      // The text fields read the ids textTwelve, textThirteen and textNine in that order. If two
      // are missing, the message names the earlier one.
      id = IdResources.textTwelve;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = IdResources.textThirteen;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = IdResources.textNine;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListNewHouseBinding((LinearLayout) rootView, separatorView,
          flowLayout, imageView, layoutOne, layoutTwo, textOne, textTwo, textThree);
    }
    // id holds the last value set before the break, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
