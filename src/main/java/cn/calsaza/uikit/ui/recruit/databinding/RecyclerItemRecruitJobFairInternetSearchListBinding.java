/*
 * Binds one enterprise entry in job-fair search results, all under a LinearLayout root. The entry
 * has a more-positions text, enterprise name, famous and logo images, a positions list, a bottom
 * space view and an enterprise info list. inflate creates the entry's views and passes the root to
 * bind, which finds the seven children by id in a fixed order. It returns the binding only when
 * every child is present; otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.recycler_item_recruit_job_fair_internet_search_list}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemRecruitJobFairInternetSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMorePositions;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final ImageView ivFamous;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView rvPositions;

  /**
   * Typed as a plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View bottomSpace;

  /**
   * The entry's second list, separate from rvPositions.
   */
  @NonNull
  public final RecyclerView rvEnterpriseInfo;

  private RecyclerItemRecruitJobFairInternetSearchListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMorePositions, @NonNull TextView tvEnterpriseName, @NonNull ImageView ivFamous, @NonNull ImageView ivLogo, @NonNull RecyclerView rvPositions, @NonNull View bottomSpace, @NonNull RecyclerView rvEnterpriseInfo) {
    this.rootView = rootView;
    this.tvMorePositions = tvMorePositions;
    this.tvEnterpriseName = tvEnterpriseName;
    this.ivFamous = ivFamous;
    this.ivLogo = ivLogo;
    this.rvPositions = rvPositions;
    this.bottomSpace = bottomSpace;
    this.rvEnterpriseInfo = rvEnterpriseInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only. attachToParent drives the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchListBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Lookup order decides which id is reported. With ivLogo and bottomSpace both absent, the
    // first three are found, id becomes R.id.ivLogo, the lookup returns null, and the message
    // names ivLogo.
    missingId: {
      id = R.id.tvMorePositions;
      TextView tvMorePositions = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePositions == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseName;
      TextView tvEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseName == null) {
        break missingId;
      }

      id = R.id.ivFamous;
      ImageView ivFamous = ViewBindings.findChildViewById(rootView, id);
      if (ivFamous == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rvPositions;
      RecyclerView rvPositions = ViewBindings.findChildViewById(rootView, id);
      if (rvPositions == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.rvEnterpriseInfo;
      RecyclerView rvEnterpriseInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvEnterpriseInfo == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that isn't a LinearLayout fails this
      // cast.
      return new RecyclerItemRecruitJobFairInternetSearchListBinding((LinearLayout) rootView, tvMorePositions, tvEnterpriseName, ivFamous, ivLogo, rvPositions, bottomSpace, rvEnterpriseInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
