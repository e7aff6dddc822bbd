/*
 * Gives typed access to the views of a member data card layout, found once by id so that callers
 * use the fields instead of searching the tree. inflate builds the view tree, adds it to the
 * parent only when asked, and hands it to bind. bind looks up the seven child views in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The root
 * view must be a LinearLayout, because bind casts it to one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.view_business_mine_member_data_card_style4}: the views its callers read, looked up once in bind.
 */
public final class ViewBusinessMineMemberDataCardStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ImageView ivMoreArr;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only way to get an instance, and it passes views that it has already
   * checked are not null.
   */
  private ViewBusinessMineMemberDataCardStyle4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView tvTitle, @NonNull LinearLayout topLayout, @NonNull TextView tvMore, @NonNull ImageView ivMoreArr, @NonNull LinearLayout llMore, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvTitle = tvTitle;
    this.topLayout = topLayout;
    this.tvMore = tvMore;
    this.ivMoreArr = ivMoreArr;
    this.llMore = llMore;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineMemberDataCardStyle4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is left to
    // the next step. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_business_mine_member_data_card_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineMemberDataCardStyle4Binding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for. A full success returns from inside the block, so the code after it runs only
    // when a view is missing.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.ivMoreArr;
      ImageView ivMoreArr = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArr == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewBusinessMineMemberDataCardStyle4Binding((LinearLayout) rootView, contentLayout, tvTitle, topLayout, tvMore, ivMoreArr, llMore, recyclerView);
    }
    // getResourceName gives the full resource name of the id, such as "package:id/tvTitle", so the
    // message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
