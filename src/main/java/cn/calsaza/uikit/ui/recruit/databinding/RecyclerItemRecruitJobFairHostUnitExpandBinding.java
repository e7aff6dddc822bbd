/*
 * Holds the title text, description text and list of one expandable host-unit row, rooted in a
 * LinearLayout. inflate builds the row's view tree and passes it to bind. bind finds each child by
 * id in a fixed order and stops with a NullPointerException naming the first one absent.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.recycler_item_recruit_job_fair_host_unit_expand}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemRecruitJobFairHostUnitExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerItemRecruitJobFairHostUnitExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still applies the parent's layout params. Attaching is
    // done separately below, and that step throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_host_unit_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitExpandBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // A failed lookup breaks out of this block with id still set to the view it sought. For
    // example, if descriptionText is missing, titleText is found, id becomes R.id.descriptionText,
    // the lookup gives null, and the message names descriptionText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RecyclerItemRecruitJobFairHostUnitExpandBinding((LinearLayout) rootView, titleText, descriptionText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
