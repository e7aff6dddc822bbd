/*
 * Gives typed access to a business list item rooted in a LinearLayout, holding a photo, a
 * background layout, a label flow layout, a nested recycler view and several text views. bind
 * requires twelve children, found through ViewBindings in a fixed order, and casts the root to
 * LinearLayout; it throws naming the first absent id. The constructor then adds thirteen more
 * references found with findViewById on R.id values. Only the first group is checked before
 * construction.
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

import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View center;

  @NonNull
  public final View center0;

  @NonNull
  public final SingleLineFlowLayout flLabels;

  @NonNull
  public final ImageView ivUsPhoto;

  @NonNull
  public final RelativeLayout layoutBg;

  @NonNull
  public final FrameLayout parentLabels;

  @NonNull
  public final NoTouchRecyclerView recyclerView;

  /**
   * root is not a looked-up child but the root view cast to LinearLayout, the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tv1;

  /**
   * tv2 is bound from tv_address and tvProductScore from tv_name, so these field names do not
   * match their ids.
   */
  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCanteenScore;

  @NonNull
  public final TextView tvLowPrice;

  @NonNull
  public final TextView tvProductScore;

  /**
   * The fields from here on are set in the constructor with findViewById. findViewById returns
   * null for an id the tree lacks, so any of them holds null when its id is absent, and no
   * exception is raised.
   */
  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * multiImageLayout is typed ImageView, and frameLayout and singleLineFlowLayout are typed
   * LinearLayout. The constructor's assignments therefore throw ClassCastException if the views
   * with those ids belong to other classes.
   */
  @NonNull
  public final ImageView multiImageLayout;

  @NonNull
  public final RecyclerView noTouchRecyclerView;

  @NonNull
  public final LinearLayout singleLineFlowLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private RecyclerItemCustomHomeListBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull View center, @NonNull View center0, @NonNull SingleLineFlowLayout flLabels,
      @NonNull ImageView ivUsPhoto, @NonNull RelativeLayout layoutBg,
      @NonNull FrameLayout parentLabels, @NonNull NoTouchRecyclerView recyclerView,
      @NonNull LinearLayout root, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvCanteenScore, @NonNull TextView tvLowPrice,
      @NonNull TextView tvProductScore) {
    this.rootView = rootView;
    this.center = center;
    this.center0 = center0;
    this.flLabels = flLabels;
    this.ivUsPhoto = ivUsPhoto;
    this.layoutBg = layoutBg;
    this.parentLabels = parentLabels;
    this.recyclerView = recyclerView;
    this.root = root;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCanteenScore = tvCanteenScore;
    this.tvLowPrice = tvLowPrice;
    this.tvProductScore = tvProductScore;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.frameLayout = rootView.findViewById(R.id.frameLayout);
    this.imageView = rootView.findViewById(R.id.imageView);
    this.linearLayout = rootView.findViewById(R.id.linearLayout);
    this.multiImageLayout = rootView.findViewById(R.id.multiImageLayout);
    this.noTouchRecyclerView = rootView.findViewById(R.id.noTouchRecyclerView);
    this.singleLineFlowLayout = rootView.findViewById(R.id.singleLineFlowLayout);
    this.textView1 = rootView.findViewById(R.id.textView1);
    this.textView2 = rootView.findViewById(R.id.textView2);
    this.textView3 = rootView.findViewById(R.id.textView3);
    this.textView4 = rootView.findViewById(R.id.textView4);
    this.textView5 = rootView.findViewById(R.id.textView5);
    this.view1 = rootView.findViewById(R.id.view1);
    this.view2 = rootView.findViewById(R.id.view2);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListBusinessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = ViewIds.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = ViewIds.center0;
      View center0 = ViewBindings.findChildViewById(rootView, id);
      if (center0 == null) {
        break missingId;
      }

      id = ViewIds.fl_labels;
      SingleLineFlowLayout flLabels = ViewBindings.findChildViewById(rootView, id);
      if (flLabels == null) {
        break missingId;
      }

      id = ViewIds.iv_us_photo;
      ImageView ivUsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUsPhoto == null) {
        break missingId;
      }

      id = ViewIds.layout_bg;
      RelativeLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = ViewIds.parent_labels;
      FrameLayout parentLabels = ViewBindings.findChildViewById(rootView, id);
      if (parentLabels == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      NoTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast sits between recycler_view and tv1, so a root that is not a LinearLayout
      // throws ClassCastException after the first seven ids were found.
      LinearLayout root = (LinearLayout) rootView;

      id = ViewIds.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ViewIds.tv_address;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = ViewIds.tv_canteen_score;
      TextView tvCanteenScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCanteenScore == null) {
        break missingId;
      }

      id = ViewIds.tv_low_price;
      TextView tvLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvProductScore = ViewBindings.findChildViewById(rootView, id);
      if (tvProductScore == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as root.
      return new RecyclerItemCustomHomeListBusinessBinding((LinearLayout) rootView, center, center0,
          flLabels, ivUsPhoto, layoutBg, parentLabels, recyclerView, root, tv1, tv2, tvCanteenScore,
          tvLowPrice, tvProductScore);
    }
    // id is still the value of the lookup that failed. With tv_low_price absent, for instance, the
    // message names it even though the ten earlier ids were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
