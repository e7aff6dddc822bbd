/*
 * Holds references into a circle list item rooted in a RelativeLayout: three images, three text
 * views and the content layout, which is the root itself. bind checks six child ids in a fixed
 * order and throws naming the first one absent. The constructor then adds three more references
 * through findViewById on R.id values, and those are not checked.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListCircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlay;

  /**
   * layoutContent is the root cast to RelativeLayout, not a child lookup, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView imageView1;

  /**
   * relativeLayout is declared as LinearLayout, so the constructor's assignment throws
   * ClassCastException if the view with R.id.relativeLayout is of another class.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final TextView textView1;

  private RecyclerItemCustomHomeListCircleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMore, @NonNull ImageView ivPhoto, @NonNull ImageView ivPlay,
      @NonNull RelativeLayout layoutContent, @NonNull TextView tvAddress, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivPhoto = ivPhoto;
    this.ivPlay = ivPlay;
    this.layoutContent = layoutContent;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvTime = tvTime;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.imageView1 = rootView.findViewById(R.id.imageView1);
    this.relativeLayout = rootView.findViewById(R.id.relativeLayout);
    this.textView1 = rootView.findViewById(R.id.textView1);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below, which runs only when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListCircleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = ViewIds.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The cast sits between iv_play and tv_address, so a root that is not a RelativeLayout
      // throws ClassCastException after the three image ids were found.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = ViewIds.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListCircleBinding((RelativeLayout) rootView, ivMore,
          ivPhoto, ivPlay, layoutContent, tvAddress, tvName, tvTime);
    }
    // id names the failed lookup. With tv_time absent, the five earlier checks have passed and the
    // message names tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
