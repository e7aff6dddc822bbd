/*
 * Binds the group navigation layout, whose root is a LinearLayout, to typed fields. bind checks
 * fifteen ids from ViewIds in order, stops at the first one that is absent and throws with its
 * resource name. If all are present, it casts the root to LinearLayout and passes the found views
 * to the constructor. The constructor stores them and then fills fourteen more fields with
 * findViewById using R ids, and bind does not check those. inflate creates the tree unattached,
 * optionally adds it to parent, and returns bind's result.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.calsaza.uikit.ui.widget.HNHorizontalScrollView;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * Instances are built only by bind, so the seventeen constructor parameters are all views found
 * under the root or the root itself.
 */
public final class ViewCustomHomeGroupNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through the scroll_view id in bind; slideScrollView is a separate field of the same
   * type, filled from R.id.slideScrollView in the constructor.
   */
  @NonNull
  public final HNHorizontalScrollView scrollView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final LinearLayout linearTwo;

  @NonNull
  public final RelativeLayout relativeOne;

  @NonNull
  public final LinearLayout linearThree;

  @NonNull
  public final AutoMaxHeightViewPager viewPager;

  /**
   * A Material TabLayout looked up by the tab_layout id; bind does not connect it to viewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, passed from the single cast of the root in bind.
   */
  @NonNull
  public final LinearLayout linearFour;

  @NonNull
  public final RelativeLayout relativeTwo;

  /**
   * titleText comes from the title_text id in bind, while tvTitle is a separate field filled from
   * R.id.tvTitle in the constructor.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout pagerLayout;

  /**
   * slideIndicator and slideIndicatorTrack are typed as plain View, so their lookups accept any
   * view class.
   */
  @NonNull
  public final View slideIndicator;

  @NonNull
  public final LinearLayout slideIndicatorLayout;

  @NonNull
  public final View slideIndicatorTrack;

  @NonNull
  public final LinearLayout slideLayout;

  @NonNull
  public final RecyclerView slideRecyclerView;

  @NonNull
  public final HNHorizontalScrollView slideScrollView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout titleLayout;

  private ViewCustomHomeGroupNavBinding(@NonNull LinearLayout rootView,
      @NonNull HNHorizontalScrollView scrollView, @NonNull ImageView firstImage,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout linearOne,
      @NonNull LinearLayout linearTwo, @NonNull RelativeLayout relativeOne,
      @NonNull LinearLayout linearThree, @NonNull AutoMaxHeightViewPager viewPager,
      @NonNull TabLayout tabLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout linearFour, @NonNull RelativeLayout relativeTwo,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View firstDivider,
      @NonNull View secondDivider) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.firstImage = firstImage;
    this.frameContainer = frameContainer;
    this.linearOne = linearOne;
    this.linearTwo = linearTwo;
    this.relativeOne = relativeOne;
    this.linearThree = linearThree;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
    this.linearFour = linearFour;
    this.relativeTwo = relativeTwo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.cardLayout = rootView.findViewById(R.id.cardLayout);
    this.moreArrow = rootView.findViewById(R.id.moreArrow);
    this.moreLayout = rootView.findViewById(R.id.moreLayout);
    this.pagerLayout = rootView.findViewById(R.id.pagerLayout);
    this.slideIndicator = rootView.findViewById(R.id.slideIndicator);
    this.slideIndicatorLayout = rootView.findViewById(R.id.slideIndicatorLayout);
    this.slideIndicatorTrack = rootView.findViewById(R.id.slideIndicatorTrack);
    this.slideLayout = rootView.findViewById(R.id.slideLayout);
    this.slideRecyclerView = rootView.findViewById(R.id.slideRecyclerView);
    this.slideScrollView = rootView.findViewById(R.id.slideScrollView);
    this.tagLayout = rootView.findViewById(R.id.tagLayout);
    this.tvMore = rootView.findViewById(R.id.tvMore);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.titleLayout = rootView.findViewById(R.id.titleLayout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeGroupNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the LinearLayout root of this layout, not parent, reaches bind.
    View root = inflater.inflate(LayoutIds.view_custom_home_group_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeGroupNavBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Any absent view breaks out here with id naming it. For example, if scroll_view through
    // tab_container are found but top_container is absent, the exception names top_container.
    missingId: {
      id = ViewIds.scroll_view;
      // findChildViewById searches only below the root and casts its result to
      // HNHorizontalScrollView, so a view of another class under this id ends in
      // ClassCastException.
      HNHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.nav_frame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.nav_layout;
      LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
      if (linearOne == null) {
        break missingId;
      }

      id = ViewIds.tab_container;
      LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearTwo == null) {
        break missingId;
      }

      id = ViewIds.top_container;
      // The top_container id is read as a RelativeLayout here, so the layout must use that class
      // for this id.
      RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeOne == null) {
        break missingId;
      }

      id = ViewIds.linear_container;
      LinearLayout linearThree = ViewBindings.findChildViewById(rootView, id);
      if (linearThree == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      AutoMaxHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.nav_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself is used as linearFour; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      LinearLayout linearFour = (LinearLayout) rootView;

      id = ViewIds.nav_bar;
      RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
      if (relativeTwo == null) {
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

      id = ViewIds.start_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.end_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root is cast again for rootView, to
      // the same type as linearFour.
      return new ViewCustomHomeGroupNavBinding((LinearLayout) rootView, scrollView, firstImage,
          frameContainer, linearOne, linearTwo, relativeOne, linearThree, viewPager, tabLayout,
          recyclerView, linearFour, relativeTwo, titleText, subtitleText, firstDivider,
          secondDivider);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
