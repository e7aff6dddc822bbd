/*
 * Binds a button area whose root is a RelativeLayout holding an icon and a title. inflate creates
 * the tree and passes it to bind. bind checks the two children in order, icon first, and throws a
 * NullPointerException naming the first absent id. Otherwise it returns a binding holding both.
 */
package cn.calsaza.uikit.databinding;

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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemBusinessMineRecruitManageBtnAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private RecyclerItemBusinessMineRecruitManageBtnAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineRecruitManageBtnAreaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the area's own root. Attaching follows by hand
    // when requested, and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recruitManageBtnArea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineRecruitManageBtnAreaBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // On a break, id still holds the id that was being looked up, which is the one reported.
    missingId: {
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new RecyclerItemBusinessMineRecruitManageBtnAreaBinding((RelativeLayout) rootView,
          iconView, titleView);
    }
    // Converts the failed id to its resource name so the exception identifies the child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
