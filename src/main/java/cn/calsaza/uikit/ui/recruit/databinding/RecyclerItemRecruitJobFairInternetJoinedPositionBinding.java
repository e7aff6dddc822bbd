/*
 * Binds one joined-position row, a position name and a salary text under a LinearLayout root.
 * inflate creates the row's views, and bind looks up the two texts in turn, building the binding
 * only when both exist.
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
 * Binding for {@code R.layout.recycler_item_recruit_job_fair_internet_joined_position}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemRecruitJobFairInternetJoinedPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled in bind from R.id.positionNameText; never null once the binding exists.
   */
  @NonNull
  public final TextView positionNameText;

  @NonNull
  public final TextView salaryText;

  private RecyclerItemRecruitJobFairInternetJoinedPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView positionNameText, @NonNull TextView salaryText) {
    this.rootView = rootView;
    this.positionNameText = positionNameText;
    this.salaryText = salaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout params but not attached. The branch below adds it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_joined_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedPositionBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Breaking out keeps id at the failed lookup. With salaryText absent, positionNameText is
    // found, id becomes R.id.salaryText, and the error names salaryText.
    missingId: {
      id = R.id.positionNameText;
      TextView positionNameText = ViewBindings.findChildViewById(rootView, id);
      if (positionNameText == null) {
        break missingId;
      }

      id = R.id.salaryText;
      TextView salaryText = ViewBindings.findChildViewById(rootView, id);
      if (salaryText == null) {
        break missingId;
      }

      // The cast holds only for a LinearLayout root.
      return new RecyclerItemRecruitJobFairInternetJoinedPositionBinding((LinearLayout) rootView, positionNameText, salaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
