/*
 * Collects the views of a coupon list item rooted in a RelativeLayout: an image, two linear
 * containers, four text views and two custom coupon views. inflate creates the tree and passes it
 * to bind. bind looks up the nine required children in a fixed order and stops at the first absent
 * one; otherwise it builds the binding, with the root also stored as relativeLayout. The fields
 * are final and set once, so a binding always refers to the tree it was built from.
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeCouponArcView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCouponTagView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * linearLayout1 comes from layout_amount and linearLayout2 from layout_condition; the suffixes
   * follow only lookup order.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * textView1 to textView4 hold tv_coupon_amount, tv_coupon_condition, tv_coupon_name and
   * tv_coupon_time, in that order.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final CHomeCouponArcView arcView;

  @NonNull
  public final CHomeCouponTagView tagView;

  private RecyclerItemCustomHomeCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull CHomeCouponArcView arcView,
      @NonNull CHomeCouponTagView tagView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.relativeLayout = relativeLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.arcView = arcView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and false defers attaching to the explicit
    // addView below. That call runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeCouponBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = ViewIds.iv_coupon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.layout_amount;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = ViewIds.layout_condition;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = ViewIds.tv_coupon_amount;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewIds.tv_coupon_condition;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.tv_coupon_name;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.tv_coupon_time;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIds.coupon_arc_view;
      // The generic lookup takes its target type from the assignment, so a view with this id of
      // another class throws ClassCastException here rather than reaching the missing-id path.
      CHomeCouponArcView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = ViewIds.coupon_tag_view;
      CHomeCouponTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeCouponBinding((RelativeLayout) rootView, imageView,
          linearLayout1, linearLayout2, relativeLayout, textView1, textView2, textView3, textView4,
          arcView, tagView);
    }
    // id still holds the value of the failed lookup. If only coupon_tag_view is absent, all eight
    // earlier checks have passed and the message names coupon_tag_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
