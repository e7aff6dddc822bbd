/*
 * Binds the internet job fair detail screen, whose root is a MyRelativeLayout with twenty-eight
 * required child views. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order. bind then passes them all to the private constructor, so an instance exists only
 * when every child was found. The children include a SmartRefreshLayout, a ClassicsHeader, a
 * LoadingTextFooter, two RecyclerViews, two tab views of the same class, a shimmer view and
 * several text and image views. Callers read them directly as public final fields.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailContentInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairInternetBasicInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailShimmerView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.MyRelativeLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

/**
 * Each public field is final and assigned once in the constructor from bind's lookups, so no
 * reference changes after binding.
 */
public final class ActivityRecruitInternetJobFairDetailBinding implements ViewBinding {
  /**
   * Typed as MyRelativeLayout because bind casts the inflated root to that class; getRoot returns
   * it under the same narrower type.
   */
  @NonNull
  private final MyRelativeLayout rootView;

  /**
   * Plain View: bind only checks that a child with this id exists, so any view class in the layout
   * satisfies it.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LoadingTextFooter loadingFooter;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final HomeNestedScrollView nestedScrollView;

  /**
   * positionList and talentList share the RecyclerView type and differ only by the ids
   * ViewIds.positionList and ViewIds.talentList used in bind.
   */
  @NonNull
  public final RecyclerView positionList;

  @NonNull
  public final RecyclerView talentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Another plain View like emptyView; bind requires its presence but places no type constraint on
   * it.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  /**
   * Filled in bind from the view with id ViewIds.hintText rather than an id of its own name, so
   * the layout must keep that id on the address view.
   */
  @NonNull
  public final TextView addressText;

  @NonNull
  public final RecruitJobFairDetailContentInfoView contentInfoView;

  @NonNull
  public final RecruitJobFairInternetBasicInfoView basicInfoView;

  @NonNull
  public final RecruitJobFairDetailTabView tabView;

  /**
   * Same class as tabView; the two are told apart only by the ids ViewIds.tabView and
   * ViewIds.secondTabView.
   */
  @NonNull
  public final RecruitJobFairDetailTabView secondTabView;

  @NonNull
  public final RecruitPositionDetailShimmerView shimmerView;

  /**
   * Looked up in bind under ViewIds.titleBar, not an id named after this field.
   */
  @NonNull
  public final RecruitJobFairDetailTitleBarView titleBarView;

  /**
   * Private, so only bind can create an instance, and only after all lookups succeed. The argument
   * order must match bind's call exactly: neighbouring parameters share types such as TextView,
   * ImageView and RecyclerView, and a swap would still compile.
   */
  private ActivityRecruitInternetJobFairDetailBinding(@NonNull MyRelativeLayout rootView,
      @NonNull View emptyView, @NonNull ConsecutiveScrollView scrollView,
      @NonNull EditText searchInput, @NonNull LoadingTextFooter loadingFooter,
      @NonNull ClassicsHeader classicsHeader, @NonNull ImageView backImage,
      @NonNull ImageView shareImage, @NonNull View dividerView, @NonNull RelativeLayout topBar,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout bottomBar,
      @NonNull LinearLayout tabLayout, @NonNull LinearLayout infoLayout,
      @NonNull HomeNestedScrollView nestedScrollView, @NonNull RecyclerView positionList,
      @NonNull RecyclerView talentList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View statusView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView dateText, @NonNull TextView addressText,
      @NonNull RecruitJobFairDetailContentInfoView contentInfoView,
      @NonNull RecruitJobFairInternetBasicInfoView basicInfoView,
      @NonNull RecruitJobFairDetailTabView tabView,
      @NonNull RecruitJobFairDetailTabView secondTabView,
      @NonNull RecruitPositionDetailShimmerView shimmerView,
      @NonNull RecruitJobFairDetailTitleBarView titleBarView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.scrollView = scrollView;
    this.searchInput = searchInput;
    this.loadingFooter = loadingFooter;
    this.classicsHeader = classicsHeader;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.dividerView = dividerView;
    this.topBar = topBar;
    this.contentFrame = contentFrame;
    this.bottomBar = bottomBar;
    this.tabLayout = tabLayout;
    this.infoLayout = infoLayout;
    this.nestedScrollView = nestedScrollView;
    this.positionList = positionList;
    this.talentList = talentList;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.addressText = addressText;
    this.contentInfoView = contentInfoView;
    this.basicInfoView = basicInfoView;
    this.tabView = tabView;
    this.secondTabView = secondTabView;
    this.shimmerView = shimmerView;
    this.titleBarView = titleBarView;
  }

  /**
   * The covariant return type lets callers use MyRelativeLayout members on the root without a
   * cast.
   */
  @Override
  @NonNull
  public MyRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitInternetJobFairDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_* attributes produce no
    // layout parameters until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitInternetJobFairDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from the parent's type without adding it yet. The add happens below, and only on
    // request.
    View root = inflater.inflate(IdResIds.activityRecruitInternetJobFairDetail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it before
      // bind runs.
      parent.addView(root);
    }
    // bind runs after any add, so if a child is missing the root is already attached to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitInternetJobFairDetailBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // findChildViewById searches the root's children and their descendants, not the root
        // itself, and finds nothing when the root is not a ViewGroup. In that case the first
        // lookup already breaks out with ViewIds.emptyView.
        missingId: {
            id = ViewIds.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.loadingFooter;
            LoadingTextFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
            if (loadingFooter == null) {
                break missingId;
            }

            id = ViewIds.classicsHeader;
            ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
            if (classicsHeader == null) {
                break missingId;
            }

            id = ViewIds.backImage;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = ViewIds.shareImage;
            ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
            if (shareImage == null) {
                break missingId;
            }

            id = ViewIds.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.topBar;
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ViewIds.bottomBar;
            RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ViewIds.nestedScrollView;
            HomeNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = ViewIds.positionList;
            RecyclerView positionList = ViewBindings.findChildViewById(rootView, id);
            if (positionList == null) {
                break missingId;
            }

            id = ViewIds.talentList;
            RecyclerView talentList = ViewBindings.findChildViewById(rootView, id);
            if (talentList == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.statusView;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // The local and field are named addressText while the id is hintText; searching the
            // layout for hintText finds this view.
            id = ViewIds.hintText;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = ViewIds.contentInfoView;
            RecruitJobFairDetailContentInfoView contentInfoView = ViewBindings.findChildViewById(rootView, id);
            if (contentInfoView == null) {
                break missingId;
            }

            id = ViewIds.basicInfoView;
            RecruitJobFairInternetBasicInfoView basicInfoView = ViewBindings.findChildViewById(rootView, id);
            if (basicInfoView == null) {
                break missingId;
            }

            id = ViewIds.tabView;
            RecruitJobFairDetailTabView tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = ViewIds.secondTabView;
            RecruitJobFairDetailTabView secondTabView = ViewBindings.findChildViewById(rootView, id);
            if (secondTabView == null) {
                break missingId;
            }

            id = ViewIds.shimmerView;
            RecruitPositionDetailShimmerView shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }

            id = ViewIds.titleBar;
            RecruitJobFairDetailTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }

            // The cast to MyRelativeLayout throws ClassCastException if the layout's root is some
            // other class, even when every child was found.
            return new ActivityRecruitInternetJobFairDetailBinding((MyRelativeLayout) rootView, emptyView,
                    scrollView, searchInput, loadingFooter, classicsHeader, backImage, shareImage,
                    dividerView, topBar, contentFrame, bottomBar, tabLayout, infoLayout,
                    nestedScrollView, positionList, talentList, refreshLayout, statusView, titleText,
                    subtitleText, dateText, addressText, contentInfoView, basicInfoView, tabView,
                    secondTabView, shimmerView, titleBarView);
        }
        // getResourceName maps the int id to its package:type/entry name. For example, a missing
        // shimmerView yields a message ending in that id's entry name. getResourceName itself
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
