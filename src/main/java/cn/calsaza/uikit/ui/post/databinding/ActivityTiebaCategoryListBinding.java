/*
 * Holds typed references to the views of the category list layout so callers can use them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * finds nineteen required views by ViewIds constants in a fixed order and throws on the first one
 * that is absent. The private constructor stores those nineteen views and the root, then fetches
 * fifteen more views by R.id without checking them. The constructor is called only from bind, so
 * every instance has passed the required-view checks.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class ActivityTiebaCategoryListBinding implements ViewBinding {
  /**
   * The inflated layout root, cast to RelativeLayout in bind; getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingFooter loadingFooter;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  /**
   * Found by ViewIds.categoryPager in bind; the viewPager field of the same type comes from a
   * separate, unchecked R.id.viewPager lookup in the constructor.
   */
  @NonNull
  public final ConsecutivePager pager;

  /**
   * Checked in bind under ViewIds.categoryRecyclerView, unlike tabRecyclerView, which the
   * constructor fetches by R.id without a check.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  /**
   * Both gradient views are required by bind; stickyBackground has the same type but is fetched
   * separately by R.id.
   */
  @NonNull
  public final LinearGradientPercentView firstGradientView;

  @NonNull
  public final LinearGradientPercentView secondGradientView;

  /**
   * This field and the fourteen after it are set in the constructor by findViewById and are never
   * checked. findViewById returns null for an id it does not find, so each of these fields holds
   * null when the layout has no view with the matching R.id.
   */
  @NonNull
  public final TextView allCategoryButton;

  @NonNull
  public final TextView allCategoryDivider;

  @NonNull
  public final TextView browseCountView;

  @NonNull
  public final TextView categoryLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView publishButton;

  @NonNull
  public final TextView sortFirstText;

  @NonNull
  public final TextView sortSecondText;

  @NonNull
  public final TextView sortThirdText;

  @NonNull
  public final LinearGradientPercentView stickyBackground;

  @NonNull
  public final LinearLayout stickyHeader;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView todayPostCountView;

  @NonNull
  public final ConsecutivePager viewPager;

  /**
   * Takes the views bind has already found, in the order bind looks them up; being private, its
   * only caller is bind.
   */
  private ActivityTiebaCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter loadingFooter,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull RelativeLayout firstLayout,
      @NonNull RelativeLayout secondLayout, @NonNull ConsecutivePager pager,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ModuleTitleBar titleBar, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull LinearGradientPercentView firstGradientView,
      @NonNull LinearGradientPercentView secondGradientView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.loadingFooter = loadingFooter;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.pager = pager;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.firstGradientView = firstGradientView;
    this.secondGradientView = secondGradientView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.allCategoryButton = rootView.findViewById(R.id.allCategoryButton);
    this.allCategoryDivider = rootView.findViewById(R.id.allCategoryDivider);
    this.browseCountView = rootView.findViewById(R.id.browseCountView);
    this.categoryLayout = rootView.findViewById(R.id.categoryLayout);
    this.iconView = rootView.findViewById(R.id.iconView);
    this.nameView = rootView.findViewById(R.id.nameView);
    this.publishButton = rootView.findViewById(R.id.publishButton);
    this.sortFirstText = rootView.findViewById(R.id.sortFirstText);
    this.sortSecondText = rootView.findViewById(R.id.sortSecondText);
    this.sortThirdText = rootView.findViewById(R.id.sortThirdText);
    this.stickyBackground = rootView.findViewById(R.id.stickyBackground);
    this.stickyHeader = rootView.findViewById(R.id.stickyHeader);
    this.tabRecyclerView = rootView.findViewById(R.id.tabRecyclerView);
    this.todayPostCountView = rootView.findViewById(R.id.todayPostCountView);
    this.viewPager = rootView.findViewById(R.id.viewPager);
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, as the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityTiebaCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiebaCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from it, while attachToRoot stays
    // false so the returned view is the layout root itself rather than parent.
    View root = inflater.inflate(LayoutRes2.activityTiebaCategoryList, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing required view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView with ViewBindings.findChildViewById and builds the
   * binding only when all nineteen are present. rootView must also be a RelativeLayout, since it
   * is cast before the constructor call.
   */
  @NonNull
  public static ActivityTiebaCategoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so at any break the id names exactly the view
      // that failed. For example, if scrollView and loadingFooter are found but no view has
      // ViewIds.categoryFirstImage, the block is left with id equal to that constant and the later
      // lookups are skipped.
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

      id = ViewIds.categoryFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.categorySecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.categoryThirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.categoryFirstLayout;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ViewIds.categorySecondLayout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ViewIds.categoryPager;
      ConsecutivePager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.categoryRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.categoryFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.categorySecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.categoryThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.categoryFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.categoryFifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.categorySixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ViewIds.categoryFirstGradientView;
      LinearGradientPercentView firstGradientView = ViewBindings.findChildViewById(rootView, id);
      if (firstGradientView == null) {
        break missingId;
      }

      id = ViewIds.categorySecondGradientView;
      LinearGradientPercentView secondGradientView = ViewBindings.findChildViewById(rootView, id);
      if (secondGradientView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have succeeded; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ActivityTiebaCategoryListBinding((RelativeLayout) rootView, scrollView,
          loadingFooter, firstImage, secondImage, thirdImage, firstLayout, secondLayout, pager,
          recyclerView, refreshLayout, titleBar, firstText, secondText, thirdText, fourthText,
          fifthText, sixthText, firstGradientView, secondGradientView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent, because the checks
    // stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
