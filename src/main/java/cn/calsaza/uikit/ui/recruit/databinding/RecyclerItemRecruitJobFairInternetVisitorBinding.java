/*
 * Holds the views of one internet job fair visitor row. inflate builds the layout without
 * attaching it and passes it to bind. bind looks up the description text and the avatar image by
 * id once and keeps them in public final fields, so adapters read them without searching again. A
 * missing view stops bind with an exception that names that view's resource id.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.recycler_item_recruit_job_fair_internet_visitor}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemRecruitJobFairInternetVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivAvatar;

  private RecyclerItemRecruitJobFairInternetVisitorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDescription, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the inflater returns the row's own root instead of the
    // parent. Attaching, when asked, is done by hand on the next lines and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetVisitorBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still holding the id
    // that failed. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RecyclerItemRecruitJobFairInternetVisitorBinding((LinearLayout) rootView, tvDescription, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
