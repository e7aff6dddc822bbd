/*
 * Binds the internet job fair search screen. inflate builds the layout and calls bind, which
 * requires nine children under a RelativeLayout root. The private constructor stores those nine
 * and then looks up five more views directly. The nine come from ViewIds lookups and are non-null
 * once bind returns; the five extra use R.id through findViewById and are present only if the
 * layout defines them. Callers read all fourteen as public final fields.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ActivityRecruitJobFairInternetSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingFooter loadingFooter;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecruitJobFairSearchListTitleBar titleBar;

  /**
   * Not a constructor parameter: it is set from rootView.findViewById, which returns null when no
   * view has R.id.areaText, so this field can be null after a successful bind.
   */
  @NonNull
  public final TextView areaText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView noMoreText;

  /**
   * Distinct from resultList: resultList comes from ViewIds.resultList in bind, while this field
   * comes from R.id.recyclerView in the constructor and is never checked for null.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView salaryText;

  private ActivityRecruitJobFairInternetSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter loadingFooter,
      @NonNull LinearLayout resultLayout, @NonNull RecyclerView resultList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView emptyText,
      @NonNull TextView hintText, @NonNull TextView countText,
      @NonNull RecruitJobFairSearchListTitleBar titleBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.loadingFooter = loadingFooter;
    this.resultLayout = resultLayout;
    this.resultList = resultList;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.countText = countText;
    this.titleBar = titleBar;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.areaText = rootView.findViewById(R.id.areaText);
    // findViewById searches the root itself and all its descendants, unlike bind's
    // findChildViewById, which skips the root.
    this.loadingLayout = rootView.findViewById(R.id.loadingLayout);
    this.noMoreText = rootView.findViewById(R.id.noMoreText);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.salaryText = rootView.findViewById(R.id.salaryText);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitJobFairInternetSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no layout parameters are built for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitJobFairInternetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters suited to
    // parent. The add below runs only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(IdResIds.activityRecruitJobFairInternetSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitJobFairInternetSearchBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Lookups run in field order and stop at the first null, leaving its id in id for the
        // message. The five views found in the constructor take no part in this check, so their
        // absence raises no exception.
        missingId: {
            id = ViewIds.scrollView;
            ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.loadingFooter;
            LoadingFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
            if (loadingFooter == null) {
                break missingId;
            }

            id = ViewIds.resultLayout;
            LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultLayout == null) {
                break missingId;
            }

            id = ViewIds.resultList;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ViewIds.titleBar;
            RecruitJobFairSearchListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root class throws
            // ClassCastException.
            return new ActivityRecruitJobFairInternetSearchBinding((RelativeLayout) rootView, scrollView,
                    loadingFooter, resultLayout, resultList, refreshLayout, emptyText, hintText,
                    countText, titleBar);
        }
        // getResourceName converts the int id to its package:type/entry form so the message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
