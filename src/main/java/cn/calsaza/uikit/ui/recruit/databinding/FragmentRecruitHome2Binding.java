/*
 * Gives typed access to the views of the recruit home screen layout, whose root is a
 * RelativeLayout. inflate inflates IdResIds.fragmentRecruitHome2 without attaching it, optionally
 * adds it to the parent, and passes the root to bind. bind resolves twenty-five child views one by
 * one through ViewIds constants and takes bottomLayout from the root itself. It then hands the
 * root and all twenty-six views to the private constructor, which only stores them. If any lookup
 * comes back empty, bind stops there and throws a NullPointerException naming that id, so bind
 * never returns a binding with an unresolved field.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2CustomMenuView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2JobIntentionAddView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionCategoryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2TabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2TitleBar;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionSelectionView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class FragmentRecruitHome2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first view bind resolves. If it is absent, no other lookup runs, and its id name is the
   * one reported.
   */
  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingFooter loadingFooter;

  /**
   * ClassicsHeader and refreshLayout's SmartRefreshLayout come from the scwang smart refresh
   * library, so the layout must use those classes or subclasses at these ids.
   */
  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ConsecutivePager contentPager;

  @NonNull
  public final RecruitHome2TitleBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecruitHome2ResumeHintView resumeHintView;

  /**
   * Not a child view: it is the root view itself, so it and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Typed as plain View, so any view class at ViewIds.dividerView passes the lookup. The same
   * holds for topDivider, bottomDivider and footerDivider.
   */
  @NonNull
  public final View dividerView;

  /**
   * Resolved from ViewIds.homeTitleText, while subtitleText and hintText come from
   * homeSubtitleText and homeHintText, so these field names do not match their id names.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecruitHome2PositionCategoryExpandView positionCategoryView;

  @NonNull
  public final RecruitHome2CustomMenuView customMenuView;

  @NonNull
  public final RecruitGeneralLaborView generalLaborView;

  @NonNull
  public final RecruitHome2JobIntentionAddView jobIntentionAddView;

  @NonNull
  public final RecruitPositionSelectionView positionSelectionView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * firstTabView and secondTabView share the RecruitHome2TabView class and differ only by id.
   */
  @NonNull
  public final RecruitHome2TabView firstTabView;

  @NonNull
  public final RecruitHome2TabView secondTabView;

  @NonNull
  public final View footerDivider;

  /**
   * Private and called only from bind, after every argument was resolved. It stores each view
   * without further checks, and rootView and bottomLayout receive the same object.
   */
  private FragmentRecruitHome2Binding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter loadingFooter,
      @NonNull ClassicsHeader classicsHeader, @NonNull ImageView topImage,
      @NonNull FrameLayout topFrame, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout emptyLayout, @NonNull ConsecutivePager contentPager,
      @NonNull RecruitHome2TitleBar titleBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecruitHome2ResumeHintView resumeHintView, @NonNull RelativeLayout bottomLayout,
      @NonNull View dividerView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView hintText,
      @NonNull RecruitHome2PositionCategoryExpandView positionCategoryView,
      @NonNull RecruitHome2CustomMenuView customMenuView,
      @NonNull RecruitGeneralLaborView generalLaborView,
      @NonNull RecruitHome2JobIntentionAddView jobIntentionAddView,
      @NonNull RecruitPositionSelectionView positionSelectionView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull RecruitHome2TabView firstTabView,
      @NonNull RecruitHome2TabView secondTabView, @NonNull View footerDivider) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.loadingFooter = loadingFooter;
    this.classicsHeader = classicsHeader;
    this.topImage = topImage;
    this.topFrame = topFrame;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.contentPager = contentPager;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.resumeHintView = resumeHintView;
    this.bottomLayout = bottomLayout;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.positionCategoryView = positionCategoryView;
    this.customMenuView = customMenuView;
    this.generalLaborView = generalLaborView;
    this.jobIntentionAddView = jobIntentionAddView;
    this.positionSelectionView = positionSelectionView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.firstTabView = firstTabView;
    this.secondTabView = secondTabView;
    this.footerDivider = footerDivider;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecruitHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. attachToRoot false
    // keeps the root detached until the optional addView below.
    View root = inflater.inflate(IdResIds.fragmentRecruitHome2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view surfaces here as a NullPointerException from bind, after the root
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitHome2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call with id still set
    // to the failing constant, so one throw site serves all twenty-five lookups.
    missingId: {
      id = ViewIds.scrollView;
      // findChildViewById looks through the root's children and their descendants, never matching
      // the root itself. Its result is cast to the declared type, so a wrong class at this id
      // throws ClassCastException instead.
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.loadingFooter;
      LoadingFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooter == null) {
        break missingId;
      }

      id = ViewIds.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = ViewIds.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = ViewIds.topFrame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // contentLayout and emptyLayout are separate RelativeLayout lookups. bind requires both, so
      // a layout holding only one fails at whichever is absent.
      id = ViewIds.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.contentPager;
      ConsecutivePager contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      RecruitHome2TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Resolved after titleBar, so if both are absent, only titleBar's resource name appears in
      // the exception.
      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.resumeHintView;
      RecruitHome2ResumeHintView resumeHintView = ViewBindings.findChildViewById(rootView, id);
      if (resumeHintView == null) {
        break missingId;
      }

      // bottomLayout is not looked up but is the root cast to RelativeLayout, so it cannot fail a
      // null check. A root of another class throws ClassCastException here, after the first eleven
      // lookups have passed.
      RelativeLayout bottomLayout = (RelativeLayout) rootView;

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.homeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.homeSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.homeHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The five custom widget lookups run in this order: position category, custom menu, general
      // labor, job intention add, position selection. The first absent one is the one reported.
      id = ViewIds.positionCategoryView;
      RecruitHome2PositionCategoryExpandView positionCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (positionCategoryView == null) {
        break missingId;
      }

      id = ViewIds.customMenuView;
      RecruitHome2CustomMenuView customMenuView = ViewBindings.findChildViewById(rootView, id);
      if (customMenuView == null) {
        break missingId;
      }

      id = ViewIds.generalLaborView;
      RecruitGeneralLaborView generalLaborView = ViewBindings.findChildViewById(rootView, id);
      if (generalLaborView == null) {
        break missingId;
      }

      id = ViewIds.jobIntentionAddView;
      RecruitHome2JobIntentionAddView jobIntentionAddView = ViewBindings.findChildViewById(rootView, id);
      if (jobIntentionAddView == null) {
        break missingId;
      }

      id = ViewIds.positionSelectionView;
      RecruitPositionSelectionView positionSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (positionSelectionView == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // firstTabView is checked before secondTabView, so when both tabs are absent the message
      // names the resource of ViewIds.firstTabView.
      id = ViewIds.firstTabView;
      RecruitHome2TabView firstTabView = ViewBindings.findChildViewById(rootView, id);
      if (firstTabView == null) {
        break missingId;
      }

      id = ViewIds.secondTabView;
      RecruitHome2TabView secondTabView = ViewBindings.findChildViewById(rootView, id);
      if (secondTabView == null) {
        break missingId;
      }

      id = ViewIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. This cast repeats the one made for bottomLayout,
      // so it cannot fail at this point.
      return new FragmentRecruitHome2Binding((RelativeLayout) rootView, scrollView, loadingFooter,
          classicsHeader, topImage, topFrame, contentLayout, emptyLayout, contentPager, titleBar,
          refreshLayout, resumeHintView, bottomLayout, dividerView, titleText, subtitleText,
          hintText, positionCategoryView, customMenuView, generalLaborView, jobIntentionAddView,
          positionSelectionView, topDivider, bottomDivider, firstTabView, secondTabView,
          footerDivider);
    }
    // getResourceName renders the failing id as a full package:type/entry name. For a missing
    // footerDivider, for example, the message ends with the resource name of
    // ViewIds.footerDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
