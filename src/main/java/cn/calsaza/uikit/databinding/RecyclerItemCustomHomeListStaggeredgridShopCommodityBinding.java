/*
 * Binds the views of a staggered-grid shop commodity item: a LinearLayout root with an ImageView,
 * a MixedContentTextView and three plain TextViews. inflate creates the tree from its layout
 * resource and hands it to bind, which resolves each child by id in a fixed order and returns one
 * holder. getRoot and contentLayout give the same root object. The first id that cannot be found
 * ends binding with a NullPointerException naming it.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Field names do not follow the ids. firstTextView, secondTextView and thirdTextView are bound
   * from the fourthTextView, fifthTextView and sixthTextView ids.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Bound from ViewIds.thirdTextView. The view with that id must be a MixedContentTextView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MixedContentTextView mixedContentTextView;

  @NonNull
  public final TextView thirdTextView;

  private RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding(
      @NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull MixedContentTextView mixedContentTextView,
      @NonNull TextView thirdTextView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.mixedContentTextView = mixedContentTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * The inflater is told not to attach so it returns the item root. The root is added to parent
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListStaggeredgridShopCommodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding bind(
      @NonNull View rootView) {
    // Updated before every lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // contentLayout is the root cast directly, not a looked-up child. A root of another type
      // fails here with ClassCastException once imageView has been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.fourthTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.fifthTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.thirdTextView;
      MixedContentTextView mixedContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (mixedContentTextView == null) {
        break missingId;
      }

      id = ViewIds.sixthTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListStaggeredgridShopCommodityBinding((LinearLayout) rootView,
          imageView, contentLayout, firstTextView, secondTextView, mixedContentTextView,
          thirdTextView);
    }
    // Example: imageView and the fourthTextView id are found but the fifthTextView id is not. The
    // message reports the fifthTextView resource name, even though the field it feeds is
    // secondTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
