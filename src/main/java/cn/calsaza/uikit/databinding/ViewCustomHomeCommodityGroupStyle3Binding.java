/*
 * Binds the third-style commodity group layout in two stages. bind checks twelve ids in order,
 * throws with the resource name of the first missing one, and passes the found views plus the root
 * to the private constructor. The constructor then looks up nine more views with findViewById
 * through R.id, without any check. inflate only builds the tree, attaches it if asked and calls
 * bind, so both stages run whichever entry point is used.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.widget.ViewFlipper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchViewFlipper;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeCommodityGroupStyle3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AutoMaxHeightViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NoTouchViewFlipper viewFlipper;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * Read from ViewIds.linearHeader; likewise frameFirst comes from frameContent, linearSecond from
   * linearContent, textFirst from titleText and textSecond from subtitleText.
   */
  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final LinearLayout linearSecond;

  /**
   * The root itself: bind assigns the cast rootView here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearGradientPercentView gradientView;

  /**
   * This field and the eight after it are set in the constructor by findViewById, not by bind, so
   * none is checked for absence; findViewById returns null for an id that is not in the tree.
   */
  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LinearLayout commodityContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitleImage;

  @NonNull
  public final LinearLayout moreLayout;

  /**
   * The generic findViewById inserts a cast to ViewFlipper at assignment, so a view of another
   * type under subtitleFlipper throws ClassCastException in the constructor.
   */
  @NonNull
  public final ViewFlipper subtitleFlipper;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this. The checked views arrive as arguments, and the rest are searched for
   * below, so it must run on the fully inflated tree.
   */
  private ViewCustomHomeCommodityGroupStyle3Binding(@NonNull FrameLayout root,
      @NonNull AutoMaxHeightViewPager viewPager, @NonNull TabLayout tabLayout,
      @NonNull NoTouchViewFlipper viewFlipper, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull LinearLayout linearFirst,
      @NonNull FrameLayout frameFirst, @NonNull LinearLayout linearSecond,
      @NonNull FrameLayout frameSecond, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull ImageView imageThird, @NonNull LinearGradientPercentView gradientView) {
    this.root = root;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.viewFlipper = viewFlipper;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.linearFirst = linearFirst;
    this.frameFirst = frameFirst;
    this.linearSecond = linearSecond;
    this.frameSecond = frameSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.imageThird = imageThird;
    this.gradientView = gradientView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.cardContainer = root.findViewById(R.id.cardContainer);
    this.commodityContainer = root.findViewById(R.id.commodityContainer);
    this.ivBackground = root.findViewById(R.id.ivBackground);
    this.ivMoreArrow = root.findViewById(R.id.ivMoreArrow);
    this.ivTitleImage = root.findViewById(R.id.ivTitleImage);
    this.moreLayout = root.findViewById(R.id.moreLayout);
    this.subtitleFlipper = root.findViewById(R.id.subtitleFlipper);
    this.tvMore = root.findViewById(R.id.tvMore);
    this.tvTitle = root.findViewById(R.id.tvTitle);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a FrameLayout. The cast for frameSecond runs after the linearContent lookup,
   * so any of the first eight missing ids is reported before a wrong root type.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still held in `id`.
    int id;
    missingId: {
      // id is set before every lookup so that at the break it still names the one that failed. For
      // example, with viewPager through imageFirst present and imageSecond absent, the message
      // names ViewIds.imageSecond.
      id = ViewIds.viewPager;
      AutoMaxHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewFlipper;
      NoTouchViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = ViewIds.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewIds.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewIds.linearHeader;
      LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      id = ViewIds.frameContent;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = ViewIds.linearContent;
      LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
      if (linearSecond == null) {
        break missingId;
      }

      FrameLayout frameSecond = (FrameLayout) rootView;

      id = ViewIds.titleText;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ViewIds.gradientView;
      LinearGradientPercentView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found views; the constructor call then performs the
      // nine unchecked lookups.
      return new ViewCustomHomeCommodityGroupStyle3Binding((FrameLayout) rootView, viewPager,
          tabLayout, viewFlipper, imageFirst, imageSecond, linearFirst, frameFirst, linearSecond,
          frameSecond, textFirst, textSecond, imageThird, gradientView);
    }
    // Reached only by break; id holds the first missing view, which is converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the bare tree; addView runs only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
