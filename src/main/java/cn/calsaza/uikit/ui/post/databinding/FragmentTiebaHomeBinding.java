/*
 * Holds typed references to the views of the inflated tieba home layout, so callers reach them
 * without repeated lookups. inflate builds the view tree, adds it to a parent if asked, and hands
 * it to bind. bind looks up each required child by id and stops at the first one it cannot find,
 * throwing with that view's resource name. Otherwise it passes every reference to the private
 * constructor. The constructor also looks up stickyLayout on its own, so that view is not among
 * the ones bind requires.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaHomeCountInfoView;
import cn.calsaza.uikit.ui.post.widget.TiebaHomeNavView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.res3.LayoutIds;
import app.res2.ViewIds;

public final class FragmentTiebaHomeBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts the view it receives to RelativeLayout, so a
   * layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MarginAutoBannerLayout bannerLayout;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LoadingFooter loadingFooter;

  @NonNull
  public final ClassicsHeader headerView;

  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final RelativeLayout layoutRight;

  @NonNull
  public final ConsecutivePager viewPager;

  @NonNull
  public final TiebaHomeNavView navView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final TiebaHomeCountInfoView countInfoView;

  @NonNull
  public final LinearGradientPercentView gradientView;

  /**
   * Found with root.findViewById through R.id rather than ViewIds. findViewById can also match the
   * root itself, and bind never checks this view before the constructor runs.
   */
  @NonNull
  public final LinearLayout stickyLayout;

  /**
   * Only bind calls this, after every view it passes has been found, so each argument arrives
   * non-null.
   */
  private FragmentTiebaHomeBinding(@NonNull RelativeLayout root,
      @NonNull MarginAutoBannerLayout bannerLayout, @NonNull ConsecutiveScrollView scrollView,
      @NonNull TextView titleText, @NonNull LoadingFooter loadingFooter,
      @NonNull ClassicsHeader headerView, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout layoutContainer, @NonNull RelativeLayout layoutLeft,
      @NonNull RelativeLayout layoutRight, @NonNull ConsecutivePager viewPager,
      @NonNull TiebaHomeNavView navView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull ModuleTitleBar titleBar, @NonNull TextView countText,
      @NonNull TextView fansText, @NonNull TiebaHomeCountInfoView countInfoView,
      @NonNull LinearGradientPercentView gradientView) {
    this.root = root;
    this.bannerLayout = bannerLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.loadingFooter = loadingFooter;
    this.headerView = headerView;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.layoutTop = layoutTop;
    this.layoutContainer = layoutContainer;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.viewPager = viewPager;
    this.navView = navView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.countText = countText;
    this.fansText = fansText;
    this.countInfoView = countInfoView;
    this.gradientView = gradientView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.stickyLayout = root.findViewById(R.id.stickyLayout);
  }

  /**
   * Returns the RelativeLayout that bind received, which is the freshly inflated view when the
   * binding came from inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params, then adds the view
   * itself when asked. If attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentTiebaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutTiebaHome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding's root is the new view whether or not it was added to parent.
    return bind(root);
  }

  /**
   * Looks up the twenty required children in a fixed order. id is set before each lookup, so when
   * one comes back null the break leaves id naming exactly that view.
   */
  @NonNull
  public static FragmentTiebaHomeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw below; a full pass returns
    // from inside it.
    missingId: {
      id = ViewIds.bannerLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // generic, so the assignment fixes the expected type, and a view of another class under this
      // id fails with a ClassCastException rather than a null.
      MarginAutoBannerLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.loadingFooter;
      LoadingFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooter == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      ClassicsHeader headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.imageViewFirst;
      ImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = ViewIds.imageViewSecond;
      ImageView imageViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = ViewIds.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = ViewIds.layoutLeft;
      RelativeLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = ViewIds.layoutRight;
      RelativeLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ConsecutivePager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.navView;
      TiebaHomeNavView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.fansText;
      TextView fansText = ViewBindings.findChildViewById(rootView, id);
      if (fansText == null) {
        break missingId;
      }

      id = ViewIds.countInfoView;
      TiebaHomeCountInfoView countInfoView = ViewBindings.findChildViewById(rootView, id);
      if (countInfoView == null) {
        break missingId;
      }

      id = ViewIds.gradientView;
      LinearGradientPercentView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A wrong root type therefore surfaces as
      // a ClassCastException, not as a missing-id message.
      return new FragmentTiebaHomeBinding((RelativeLayout) rootView, bannerLayout, scrollView,
          titleText, loadingFooter, headerView, imageViewFirst, imageViewSecond, layoutTop,
          layoutContainer, layoutLeft, layoutRight, viewPager, navView, refreshLayout, tabLayout,
          titleBar, countText, fansText, countInfoView, gradientView);
    }
    // Turns the numeric id into its full resource name for the message. For example, if the first
    // six lookups succeed and imageViewSecond is absent, id still holds ViewIds.imageViewSecond,
    // and the message names that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, and the exception reaches the caller of bind or
    // inflate. When inflate was asked to attach, the view has already been added to parent by this
    // point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
