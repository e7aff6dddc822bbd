/*
 * Exposes the views of the live job fair detail screen as typed final fields, so callers never
 * look them up themselves. inflate builds the view tree and hands it to bind. bind looks up one
 * set of children in a fixed order and passes them to the private constructor. The constructor
 * stores them, then fetches a second set through requireView. A lookup that finds nothing in
 * either set ends in a NullPointerException that names the missing resource, so a binding only
 * exists when every field is filled.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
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
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailHostUnitInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairLiveBasicInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailShimmerView;
import cn.calsaza.uikit.ui.widget.BwvInfoView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.MyRelativeLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

/**
 * One instance wraps one inflated tree. Its fields are final and are set once in the constructor,
 * so a re-inflated layout needs a new binding from inflate or bind.
 */
public final class ActivityRecruitLiveJobFairDetailBinding implements ViewBinding {
  @NonNull
  private final MyRelativeLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LoadingTextFooter footer;

  @NonNull
  public final ClassicsHeader header;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final FrameLayout holderFrame;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final HomeNestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecruitJobFairDetailContentInfoView contentInfoView;

  @NonNull
  public final RecruitJobFairDetailHostUnitInfoView hostUnitInfoView;

  @NonNull
  public final RecruitJobFairLiveBasicInfoView liveBasicInfoView;

  @NonNull
  public final RecruitJobFairDetailTabView tabView;

  @NonNull
  public final BwvInfoView bwvInfoView;

  @NonNull
  public final RecruitJobFairDetailTabView secondTabView;

  @NonNull
  public final RecruitPositionDetailShimmerView shimmerView;

  @NonNull
  public final RecruitJobFairDetailTitleBarView titleBarView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecruitJobFairDetailTabView firstTab;

  @NonNull
  public final HomeNestedScrollView homeScrollView;

  @NonNull
  public final RecruitJobFairDetailContentInfoView jobFairInfoView;

  @NonNull
  public final LinearLayout joinedEnterpriseLayout;

  @NonNull
  public final RecruitJobFairLiveBasicInfoView liveHeaderView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final BwvInfoView mixedInfoView;

  @NonNull
  public final LinearLayout navigateLayout;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final ImageView titleBarBackground;

  /**
   * Private, so instances come only through bind, either directly or by way of inflate. Every
   * argument has already passed bind's null check, which is why none is checked again here.
   */
  private ActivityRecruitLiveJobFairDetailBinding(@NonNull MyRelativeLayout rootView,
      @NonNull View backgroundView, @NonNull ConsecutiveScrollView scrollView,
      @NonNull EditText searchInput, @NonNull LoadingTextFooter footer,
      @NonNull ClassicsHeader header, @NonNull ImageView coverImage, @NonNull ImageView backImage,
      @NonNull View statusBarView, @NonNull RelativeLayout headerLayout,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout bottomLayout,
      @NonNull LinearLayout tabLayout, @NonNull FrameLayout holderFrame,
      @NonNull LinearLayout infoLayout, @NonNull HomeNestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View placeholderView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView timeText, @NonNull TextView addressText, @NonNull TextView statusText,
      @NonNull RecruitJobFairDetailContentInfoView contentInfoView,
      @NonNull RecruitJobFairDetailHostUnitInfoView hostUnitInfoView,
      @NonNull RecruitJobFairLiveBasicInfoView liveBasicInfoView,
      @NonNull RecruitJobFairDetailTabView tabView, @NonNull BwvInfoView bwvInfoView,
      @NonNull RecruitJobFairDetailTabView secondTabView,
      @NonNull RecruitPositionDetailShimmerView shimmerView,
      @NonNull RecruitJobFairDetailTitleBarView titleBarView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.scrollView = scrollView;
    this.searchInput = searchInput;
    this.footer = footer;
    this.header = header;
    this.coverImage = coverImage;
    this.backImage = backImage;
    this.statusBarView = statusBarView;
    this.headerLayout = headerLayout;
    this.contentFrame = contentFrame;
    this.bottomLayout = bottomLayout;
    this.tabLayout = tabLayout;
    this.holderFrame = holderFrame;
    this.infoLayout = infoLayout;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.placeholderView = placeholderView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.addressText = addressText;
    this.statusText = statusText;
    this.contentInfoView = contentInfoView;
    this.hostUnitInfoView = hostUnitInfoView;
    this.liveBasicInfoView = liveBasicInfoView;
    this.tabView = tabView;
    this.bwvInfoView = bwvInfoView;
    this.secondTabView = secondTabView;
    this.shimmerView = shimmerView;
    this.titleBarView = titleBarView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bannerImage = requireView(rootView, R.id.bannerImage);
    this.contentLayout = requireView(rootView, R.id.contentLayout);
    this.firstTab = requireView(rootView, R.id.firstTab);
    this.homeScrollView = requireView(rootView, R.id.homeScrollView);
    this.jobFairInfoView = requireView(rootView, R.id.jobFairInfoView);
    this.joinedEnterpriseLayout = requireView(rootView, R.id.joinedEnterpriseLayout);
    this.liveHeaderView = requireView(rootView, R.id.liveHeaderView);
    this.loadingView = requireView(rootView, R.id.loadingView);
    this.mixedInfoView = requireView(rootView, R.id.mixedInfoView);
    this.navigateLayout = requireView(rootView, R.id.navigateLayout);
    this.registerLayout = requireView(rootView, R.id.registerLayout);
    this.titleBarBackground = requireView(rootView, R.id.titleBarBackground);
  }

  /**
   * Shared lookup for the constructor-only views. It returns the first match under the root or
   * throws, using the same message format as bind, so callers can't tell the two failure sources
   * apart by the text.
   */
  @NonNull
  private static <T extends View> T requireView(@NonNull View root, int id) {
    // T is inferred from the field being assigned. A view of the wrong class is therefore not
    // caught here and surfaces as a ClassCastException at that assignment.
    T view = root.findViewById(id);
    if (view == null) {
      // Converts the numeric id into its full resource name, made of package, type and entry, so
      // the exception shows a readable id instead of a number.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public MyRelativeLayout getRoot() {
    // Returns the same MyRelativeLayout that bind received, which is the view to hand to
    // setContentView or to a parent.
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root is inflated without layout params from
   * any parent.
   */
  @NonNull
  public static ActivityRecruitLiveJobFairDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitLiveJobFairDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the inflater never attaches the view itself. The
    // parent, when given, still supplies layout params, and attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(IdResIds.activity_recruit_live_job_fair_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // May throw if the inflated layout lacks any required child, and the view stays added to
    // parent in that case.
    return bind(root);
  }

  /**
   * Checks each required child in turn and returns a binding only when all are present.
   * ViewBindings.findChildViewById searches the root's children and their descendants, not the
   * root itself, and returns null when the root is not a ViewGroup.
   */
  @NonNull
  public static ActivityRecruitLiveJobFairDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block while id still holds the id that was
    // not found. The only other exit is the return at the end of the block, so the code after the
    // block runs only on failure.
    missingId: {
      // Order matters for diagnosis: if both background_view and a later id are missing, only
      // background_view is reported.
      id = ViewIds.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LoadingTextFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.header;
      ClassicsHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The tabLayout field is filled from the tab_container id, so renaming one does not imply
      // renaming the other.
      id = ViewIds.tab_container;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.holder_frame;
      FrameLayout holderFrame = ViewBindings.findChildViewById(rootView, id);
      if (holderFrame == null) {
        break missingId;
      }

      id = ViewIds.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.nested_scroll_view;
      HomeNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The timeText field is filled from the info_text id, not from an id carrying its own name.
      id = ViewIds.info_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.content_info_view;
      RecruitJobFairDetailContentInfoView contentInfoView = ViewBindings.findChildViewById(rootView, id);
      if (contentInfoView == null) {
        break missingId;
      }

      id = ViewIds.host_unit_info_view;
      RecruitJobFairDetailHostUnitInfoView hostUnitInfoView = ViewBindings.findChildViewById(rootView, id);
      if (hostUnitInfoView == null) {
        break missingId;
      }

      id = ViewIds.live_basic_info_view;
      RecruitJobFairLiveBasicInfoView liveBasicInfoView = ViewBindings.findChildViewById(rootView, id);
      if (liveBasicInfoView == null) {
        break missingId;
      }

      id = ViewIds.tab_view;
      RecruitJobFairDetailTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = ViewIds.bwv_info_view;
      BwvInfoView bwvInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bwvInfoView == null) {
        break missingId;
      }

      id = ViewIds.second_tab_view;
      RecruitJobFairDetailTabView secondTabView = ViewBindings.findChildViewById(rootView, id);
      if (secondTabView == null) {
        break missingId;
      }

      id = ViewIds.shimmer_view;
      RecruitPositionDetailShimmerView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = ViewIds.title_bar_view;
      RecruitJobFairDetailTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded. A root of another class
      // throws ClassCastException here, and the constructor may still throw for the views it looks
      // up itself.
      return new ActivityRecruitLiveJobFairDetailBinding((MyRelativeLayout) rootView,
          backgroundView, scrollView, searchInput, footer, header, coverImage, backImage,
          statusBarView, headerLayout, contentFrame, bottomLayout, tabLayout, holderFrame,
          infoLayout, nestedScrollView, recyclerView, refreshLayout, placeholderView, titleText,
          subtitleText, timeText, addressText, statusText, contentInfoView, hostUnitInfoView,
          liveBasicInfoView, tabView, bwvInfoView, secondTabView, shimmerView, titleBarView);
    }
    // id holds the last id tried, which is the first one that was missing, for example scroll_view
    // when background_view was found but scroll_view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
