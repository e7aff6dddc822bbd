/*
 * Binds the home view-more layout, whose root is a FrameLayout, to typed fields. inflate builds
 * the tree, optionally attaches it, and passes it to bind. bind requires three children found by
 * IdResources ids and takes topMenuContainer as the root itself. The constructor stores them and
 * resolves four more views by R.id from the same root.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.IdResources;
import resource.LayoutResources;

@SuppressWarnings("all")
public final class ViewCustomHomeViewMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final FrameLayout topMenuContainer;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout moreFrame;

  @NonNull
  public final TextView moreLabel;

  /**
   * topMenuContainer arrives as the same object as rootView. actionRow, arrowIcon, moreFrame and
   * moreLabel are looked up here without any check in bind, and findViewById yields null for an id
   * the tree lacks.
   */
  private ViewCustomHomeViewMoreBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftArrow,
      @NonNull LinearLayout llViewMore, @NonNull FrameLayout topMenuContainer,
      @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.llViewMore = llViewMore;
    this.topMenuContainer = topMenuContainer;
    this.tvViewMore = tvViewMore;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.actionRow = rootView.findViewById(R.id.actionRow);
    this.arrowIcon = rootView.findViewById(R.id.arrowIcon);
    this.moreFrame = rootView.findViewById(R.id.moreFrame);
    this.moreLabel = rootView.findViewById(R.id.moreLabel);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot false keeps the tree detached.
    View root = inflater.inflate(LayoutResources.view_custom_home_view_more, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeViewMoreBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Checks run left_arrow, then ll_view_more, then tv_view_more. Because id is set before each
    // search, the message names the first of these that is missing.
    missingId: {
      id = IdResources.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = IdResources.ll_view_more;
      LinearLayout llViewMore = ViewBindings.findChildViewById(rootView, id);
      if (llViewMore == null) {
        break missingId;
      }

      // This step assigns no id and cannot break out, because the container is the root itself. A
      // root that is not a FrameLayout throws ClassCastException here.
      FrameLayout topMenuContainer = (FrameLayout) rootView;

      id = IdResources.tv_view_more;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      return new ViewCustomHomeViewMoreBinding((FrameLayout) rootView, leftArrow, llViewMore,
          topMenuContainer, tvViewMore);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
