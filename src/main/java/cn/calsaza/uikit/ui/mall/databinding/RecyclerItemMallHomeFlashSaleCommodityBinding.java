/*
 * Binds an item layout with a LinearLayout root holding an ImageView and a
 * MallSelectionCommodityFlashSaleView, exposed as final fields. inflate builds the view tree and
 * passes it to bind, which looks up both children by id and constructs the binding only when both
 * exist. If either is absent, bind throws a NullPointerException that names the missing resource.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mall.widget.MallSelectionCommodityFlashSaleView;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class RecyclerItemMallHomeFlashSaleCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MallSelectionCommodityFlashSaleView flashSaleCommodity;

  private RecyclerItemMallHomeFlashSaleCommodityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image,
      @NonNull MallSelectionCommodityFlashSaleView flashSaleCommodity) {
    this.rootView = rootView;
    this.image = image;
    this.flashSaleCommodity = flashSaleCommodity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMallHomeFlashSaleCommodityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.recyclerItemMallHomeFlashSaleCommodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMallHomeFlashSaleCommodityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the child that failed: if
    // image is found but flashSaleCommodity is not, the error names flashSaleCommodity.
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.flashSaleCommodity;
      MallSelectionCommodityFlashSaleView flashSaleCommodity = ViewBindings.findChildViewById(rootView, id);
      if (flashSaleCommodity == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new RecyclerItemMallHomeFlashSaleCommodityBinding((LinearLayout) rootView, image,
          flashSaleCommodity);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
