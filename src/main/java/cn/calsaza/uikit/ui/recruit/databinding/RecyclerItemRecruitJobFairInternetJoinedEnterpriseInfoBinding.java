/*
 * Binds one enterprise info line, a divider and an info text under a LinearLayout root. inflate
 * makes the views, and bind finds both children by id or fails on the first absent one.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.recycler_item_recruit_job_fair_internet_joined_enterprise_info}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, so the lookup accepts any view type with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView infoText;

  private RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent only controls the addView below; the inflate call never attaches on its own.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_joined_enterprise_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // divider is sought before infoText, so a layout lacking both reports divider.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding((LinearLayout) rootView, divider, infoText);
    }
    // Runs only after a break, when id holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
