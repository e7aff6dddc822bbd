/*
 * Maps the activity_news_specific_detail layout onto typed view fields so callers need no id
 * lookups of their own. Either inflate overload inflates the layout and passes its top view to
 * bind. bind looks up ten required children in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. Only when all ten are found does it call the
 * private constructor, which stores them and then looks up six more views under the root without
 * checking them.
 */
package cn.calsaza.uikit.ui.news.databinding;

import com.ditie.portal.R;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityNewsSpecificDetailBinding implements ViewBinding {
  /**
   * The same object as contentLayout, because bind passes the root view for both.
   */
  @NonNull private final RelativeLayout root;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final ConsecutiveScrollView scrollView;

  @NonNull public final CoordinatorLayout coordinatorLayout;

  @NonNull public final ImageView image;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final RelativeLayout contentLayout;

  @NonNull public final ModuleTitleBar titleBar;

  @NonNull public final TextView titleText;

  @NonNull public final ExpandableTextView expandableText;

  @NonNull public final TextView bodyText;

  @NonNull public final View divider;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView rvGroupName;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final ExpandableTextView tvDesc;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final ImageView viewCoverMask;

  private ActivityNewsSpecificDetailBinding(@NonNull RelativeLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull ConsecutiveScrollView scrollView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout contentLayout,
      @NonNull ModuleTitleBar titleBar, @NonNull TextView titleText,
      @NonNull ExpandableTextView expandableText, @NonNull TextView bodyText,
      @NonNull View divider) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.image = image;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.expandableText = expandableText;
    this.bodyText = bodyText;
    this.divider = divider;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivCover = root.findViewById(R.id.ivCover);
    this.rvGroupName = root.findViewById(R.id.rvGroupName);
    this.scrollerLayout = root.findViewById(R.id.scrollerLayout);
    this.tvDesc = root.findViewById(R.id.tvDesc);
    this.tvPublish = root.findViewById(R.id.tvPublish);
    this.viewCoverMask = root.findViewById(R.id.viewCoverMask);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and no attaching, so the inflated top view gets no layout params
   * generated from a parent ViewGroup.
   */
  @NonNull
  public static ActivityNewsSpecificDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView would throw
   * NullPointerException.
   */
  @NonNull
  public static ActivityNewsSpecificDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own top view rather than parent, which is
    // what bind needs; attaching is then done by hand.
    View root = inflater.inflate(LayoutIds.activity_news_specific_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's top view, a RelativeLayout. ViewBindings.findChildViewById
   * searches the views below it, so required children may sit at any depth.
   */
  @NonNull
  public static ActivityNewsSpecificDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this block while id still holds the view just looked for.
    // For example, if appBarLayout is found but scrollView is not, id is ViewIds.scrollView when
    // control leaves, and that name is reported.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is made here: contentLayout is the root itself, and the cast throws
      // ClassCastException if the top view is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.expandableText;
      ExpandableTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ActivityNewsSpecificDetailBinding((RelativeLayout) rootView, appBarLayout,
          scrollView, coordinatorLayout, image, recyclerView, contentLayout, titleBar, titleText,
          expandableText, bodyText, divider);
    }
    // Reached only through a break. getResourceName turns id into its package:type/entry name and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
