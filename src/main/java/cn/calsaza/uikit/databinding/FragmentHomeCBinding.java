/*
 * Gives typed access to the views of a home screen layout rooted in a FrameLayout. It covers
 * eighteen child views that bind requires and seven more that the constructor finds on its own.
 * inflate creates the tree detached, attaches it only when asked, and passes it to bind. bind
 * looks up each required child in a fixed order and stops at the first one missing, so a binding
 * object exists only once all eighteen were found. Every field is final and set once in the
 * private constructor, which only bind calls.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeCActivityView;
import cn.calsaza.uikit.ui.widget.HomeCBusinessChannelView;
import cn.calsaza.uikit.ui.widget.HomeCCountInfoView;
import cn.calsaza.uikit.ui.widget.HomeCDatingView;
import cn.calsaza.uikit.ui.widget.HomeCFlashSaleView;
import cn.calsaza.uikit.ui.widget.HomeCHouseView;
import cn.calsaza.uikit.ui.widget.HomeCLiveView;
import cn.calsaza.uikit.ui.widget.HomeCPostView;
import cn.calsaza.uikit.ui.widget.HomeCRecruitView;
import cn.calsaza.uikit.ui.widget.HomeCResoldView;
import cn.calsaza.uikit.ui.widget.HomeCTopicsView;
import cn.calsaza.uikit.ui.widget.TopNewsLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.HomeTitleBar;

import resource.IdResources;
import resource.LayoutResources;

public final class FragmentHomeCBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeCActivityView activityView;

  @NonNull
  public final AutoBannerLayout autoBanner;

  @NonNull
  public final HomeCBusinessChannelView businessChannelView;

  /**
   * This view is found under the root by ID. It is a different object from the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final HomeCCountInfoView countInfoView;

  @NonNull
  public final HomeCDatingView datingView;

  @NonNull
  public final HomeCFlashSaleView flashSaleView;

  @NonNull
  public final HomeCHouseView houseView;

  @NonNull
  public final HomeCLiveView liveView;

  @NonNull
  public final FuncModuleLayout funcModuleLayout;

  @NonNull
  public final HomeCPostView postView;

  @NonNull
  public final HomeCRecruitView recruitView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final HomeCResoldView resoldView;

  @NonNull
  public final AdvTagLayout advTagLayout;

  @NonNull
  public final TopNewsLayout topNewsLayout;

  @NonNull
  public final HomeCTopicsView topicsView;

  @NonNull
  public final HomeTitleBar titleBar;

  /**
   * bannerView has the same type as autoBanner, but it is filled from R.id.bannerView in the
   * constructor and not from the ID that bind checks.
   */
  @NonNull
  public final AutoBannerLayout bannerView;

  @NonNull
  public final HomeCBusinessChannelView businessView;

  @NonNull
  public final HomeCActivityView cityActivityView;

  /**
   * funcNavView shares its type with funcModuleLayout, but it comes from its own ID lookup in the
   * constructor.
   */
  @NonNull
  public final FuncModuleLayout funcNavView;

  @NonNull
  public final ImageView renovationImage;

  @NonNull
  public final AdvTagLayout singleAdView;

  @NonNull
  public final HomeCTopicsView topicView;

  /**
   * The views arrive by position in the order bind found them. Reordering these parameters means
   * reordering the arguments of the call in bind, or same-typed views such as the two HomeC views
   * could land in the wrong fields.
   */
  private FragmentHomeCBinding(@NonNull FrameLayout rootView,
      @NonNull HomeCActivityView activityView, @NonNull AutoBannerLayout autoBanner,
      @NonNull HomeCBusinessChannelView businessChannelView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull HomeCCountInfoView countInfoView,
      @NonNull HomeCDatingView datingView, @NonNull HomeCFlashSaleView flashSaleView,
      @NonNull HomeCHouseView houseView, @NonNull HomeCLiveView liveView,
      @NonNull FuncModuleLayout funcModuleLayout, @NonNull HomeCPostView postView,
      @NonNull HomeCRecruitView recruitView, @NonNull ImageView imageView,
      @NonNull HomeCResoldView resoldView, @NonNull AdvTagLayout advTagLayout,
      @NonNull TopNewsLayout topNewsLayout, @NonNull HomeCTopicsView topicsView,
      @NonNull HomeTitleBar titleBar) {
    this.rootView = rootView;
    this.activityView = activityView;
    this.autoBanner = autoBanner;
    this.businessChannelView = businessChannelView;
    this.scrollView = scrollView;
    this.countInfoView = countInfoView;
    this.datingView = datingView;
    this.flashSaleView = flashSaleView;
    this.houseView = houseView;
    this.liveView = liveView;
    this.funcModuleLayout = funcModuleLayout;
    this.postView = postView;
    this.recruitView = recruitView;
    this.imageView = imageView;
    this.resoldView = resoldView;
    this.advTagLayout = advTagLayout;
    this.topNewsLayout = topNewsLayout;
    this.topicsView = topicsView;
    this.titleBar = titleBar;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bannerView = rootView.findViewById(R.id.bannerView);
    this.businessView = rootView.findViewById(R.id.businessView);
    this.cityActivityView = rootView.findViewById(R.id.cityActivityView);
    this.funcNavView = rootView.findViewById(R.id.funcNavView);
    this.renovationImage = rootView.findViewById(R.id.renovationImage);
    this.singleAdView = rootView.findViewById(R.id.singleAdView);
    this.topicView = rootView.findViewById(R.id.topicView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. For example, if activity_view and auto_banner are
    // present but business_channel_view is absent, the block exits with id equal to
    // IdResources.business_channel_view, and none of the later fifteen IDs are searched.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception below. Only the return
    // inside it leaves without throwing.
    missingId: {
      id = IdResources.activity_view;
      // findChildViewById is generic, so the assignment casts its result. A view that has this ID
      // but another class throws ClassCastException here rather than breaking out.
      HomeCActivityView activityView = ViewBindings.findChildViewById(rootView, id);
      if (activityView == null) {
        break missingId;
      }

      id = IdResources.auto_banner;
      AutoBannerLayout autoBanner = ViewBindings.findChildViewById(rootView, id);
      if (autoBanner == null) {
        break missingId;
      }

      id = IdResources.business_channel_view;
      HomeCBusinessChannelView businessChannelView = ViewBindings.findChildViewById(rootView, id);
      if (businessChannelView == null) {
        break missingId;
      }

      id = IdResources.scroll_view;
      // The scroll view is searched among the root's descendants, since the root here is a
      // FrameLayout and not the scroller.
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdResources.count_info_view;
      HomeCCountInfoView countInfoView = ViewBindings.findChildViewById(rootView, id);
      if (countInfoView == null) {
        break missingId;
      }

      id = IdResources.dating_view;
      HomeCDatingView datingView = ViewBindings.findChildViewById(rootView, id);
      if (datingView == null) {
        break missingId;
      }

      id = IdResources.flash_sale_view;
      HomeCFlashSaleView flashSaleView = ViewBindings.findChildViewById(rootView, id);
      if (flashSaleView == null) {
        break missingId;
      }

      id = IdResources.house_view;
      HomeCHouseView houseView = ViewBindings.findChildViewById(rootView, id);
      if (houseView == null) {
        break missingId;
      }

      id = IdResources.live_view;
      HomeCLiveView liveView = ViewBindings.findChildViewById(rootView, id);
      if (liveView == null) {
        break missingId;
      }

      id = IdResources.func_module_layout;
      FuncModuleLayout funcModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcModuleLayout == null) {
        break missingId;
      }

      id = IdResources.post_view;
      HomeCPostView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = IdResources.recruit_view;
      HomeCRecruitView recruitView = ViewBindings.findChildViewById(rootView, id);
      if (recruitView == null) {
        break missingId;
      }

      id = IdResources.image_view;
      // image_view is a plain ImageView, so any ImageView subclass with this ID passes the cast.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdResources.resold_view;
      HomeCResoldView resoldView = ViewBindings.findChildViewById(rootView, id);
      if (resoldView == null) {
        break missingId;
      }

      id = IdResources.adv_tag_layout;
      AdvTagLayout advTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (advTagLayout == null) {
        break missingId;
      }

      id = IdResources.top_news_layout;
      TopNewsLayout topNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topNewsLayout == null) {
        break missingId;
      }

      id = IdResources.topics_view;
      HomeCTopicsView topicsView = ViewBindings.findChildViewById(rootView, id);
      if (topicsView == null) {
        break missingId;
      }

      id = IdResources.title_bar;
      HomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eighteen lookups succeed. A root of another
      // type fails with ClassCastException at this point, after the full search.
      return new FragmentHomeCBinding((FrameLayout) rootView, activityView, autoBanner,
          businessChannelView, scrollView, countInfoView, datingView, flashSaleView, houseView,
          liveView, funcModuleLayout, postView, recruitView, imageView, resoldView, advTagLayout,
          topNewsLayout, topicsView, titleBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. In
    // the example above, the message ends with the entry name of business_channel_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attachment happens below, and when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutResources.fragment_home_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation always runs through bind, so an inflated tree missing a required view throws
    // NullPointerException rather than returning a binding.
    return bind(root);
  }
}
