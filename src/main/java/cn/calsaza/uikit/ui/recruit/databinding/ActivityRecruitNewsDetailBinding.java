/*
 * Exposes the views of the recruit news detail screen as typed final fields on a RelativeLayout
 * root. inflate builds the tree and passes it to bind. bind checks the children in a fixed order
 * and hands them to the private constructor. The first lookup that returns null ends bind with a
 * NullPointerException that names the missing resource, so no binding exists with an unset field.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitDetailShimmerView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsDetailTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ActivityRecruitNewsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  /**
   * Typed as LoadingFooter, so the footer id in this layout must resolve to that class.
   */
  @NonNull
  public final LoadingFooter footer;

  @NonNull
  public final ClassicsHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecruitNewsDetailTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecruitNewsDetailInfoView detailInfoView;

  @NonNull
  public final RecruitDetailShimmerView shimmerView;

  private ActivityRecruitNewsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter footer,
      @NonNull ClassicsHeader header, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecruitNewsDetailTitleBar titleBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RecruitNewsDetailInfoView detailInfoView,
      @NonNull RecruitDetailShimmerView shimmerView) {
    // Plain assignments; bind has already rejected null for every argument.
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.footer = footer;
    this.header = header;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailInfoView = detailInfoView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView call below.
    View root = inflater.inflate(IdResIds.activity_recruit_news_detail, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitNewsDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the missing child. Only a full pass
    // reaches the return inside the block.
    missingId: {
      id = ViewIds.scroll_view;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LoadingFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.header;
      ClassicsHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The recyclerView field is filled from the detail_recycler_view id.
      id = ViewIds.detail_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      RecruitNewsDetailTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The titleText field is filled from the info_text id.
      id = ViewIds.info_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitleText field is filled from the detail_subtitle_text id.
      id = ViewIds.detail_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detail_info_view;
      RecruitNewsDetailInfoView detailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoView == null) {
        break missingId;
      }

      id = ViewIds.shimmer_view;
      RecruitDetailShimmerView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast runs only after all children were found. A root of another class throws
      // ClassCastException.
      return new ActivityRecruitNewsDetailBinding((RelativeLayout) rootView, scrollView, footer,
          header, recyclerView, refreshLayout, titleBar, titleText, subtitleText, detailInfoView,
          shimmerView);
    }
    // id is the first missing child in lookup order, so earlier ids in the sequence are known to
    // be present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
