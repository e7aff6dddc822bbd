/*
 * Binds the name and value texts of one host-unit info row under a LinearLayout root. inflate
 * creates the view tree, and bind finds the two texts in order, failing on the first that is
 * absent.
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
 * Binding for {@code R.layout.recycler_item_recruit_job_fair_host_unit_info_expand}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemRecruitJobFairHostUnitInfoExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  private RecyclerItemRecruitJobFairHostUnitInfoExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitInfoExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent decides below whether the row is
    // added to it.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_host_unit_info_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitInfoExpandBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Lookups run nameText then valueText, so when both are missing the error names nameText
    // alone.
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new RecyclerItemRecruitJobFairHostUnitInfoExpandBinding((LinearLayout) rootView, nameText, valueText);
    }
    // getResourceName turns the stored id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
