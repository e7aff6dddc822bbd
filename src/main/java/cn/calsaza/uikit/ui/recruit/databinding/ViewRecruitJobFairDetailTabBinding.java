/*
 * Binds the job fair detail tab layout, a RelativeLayout root with an indicator view and a tab
 * label. inflate builds it from IdResIds.viewRecruitJobFairDetailTab and passes it to bind. bind
 * finds both children in order or throws a NullPointerException naming the first id that is
 * absent.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitJobFairDetailTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for the indicator.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tabText;

  private ViewRecruitJobFairDetailTabBinding(@NonNull RelativeLayout rootView,
      @NonNull View indicator, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairDetailTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the tab root itself. Attaching to parent happens below only on
    // request.
    View root = inflater.inflate(IdResIds.viewRecruitJobFairDetailTab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairDetailTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if tabText is missing, indicator is found, then the break leaves id set to
    // ViewIds.tabText and that name goes into the exception.
    missingId: {
      id = ViewIds.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.tabText;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // A ViewGroup root that is not a RelativeLayout fails with ClassCastException at this cast.
      return new ViewRecruitJobFairDetailTabBinding((RelativeLayout) rootView, indicator, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
