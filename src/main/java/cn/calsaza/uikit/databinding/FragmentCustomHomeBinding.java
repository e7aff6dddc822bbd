/*
 * Binds the custom home fragment layout, whose RelativeLayout root contains a refresh layout, a
 * consecutive scroll view, a sticky top bar, a loading footer and several images and containers.
 * inflate creates the tree and hands it to bind; bind checks ten child ids in a fixed order and
 * throws at the first absent one. The private constructor stores those views and also looks up
 * nine more by ids from R.id rather than ViewIds. The root is stored twice, as rootView and
 * contentLayout, and every field is final, set once per binding.
 */
package cn.calsaza.uikit.databinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import cn.calsaza.uikit.ui.customHome.widget.CHomeSearchBar;
import com.ditie.portal.R;
import androidx.core.widget.NestedScrollView;
import android.widget.LinearLayout;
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

import app.resource.LayoutIds;
import app.resource.ViewIds;
import cn.calsaza.uikit.ui.customHome.widget.CHomeStickyTopBar;
import cn.calsaza.uikit.ui.mine.widget.ArcImageView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.SearchImageLoadingView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCustomHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArcImageView arcImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LoadingFooter loadingFooter;

  /**
   * Typed as plain View, so bind accepts whatever widget carries plain_view without casting it to
   * a subclass.
   */
  @NonNull
  public final View plainView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchImageLoadingView searchLoadingView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final CHomeStickyTopBar stickyTopBar;

  @NonNull
  public final TextView textView;

  /**
   * This field and the eight after it are not constructor parameters; the constructor fills them
   * itself from the root.
   */
  @NonNull
  public final ImageView flatBgImage;

  @NonNull
  public final LinearLayout gradientMaskView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout previewExitView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  @NonNull
  public final CHomeSearchBar stickySearchBar;

  @NonNull
  public final ImageView topBgImage;

  private FragmentCustomHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ArcImageView arcImage, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull LoadingFooter loadingFooter, @NonNull View plainView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchImageLoadingView searchLoadingView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull CHomeStickyTopBar stickyTopBar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.arcImage = arcImage;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.loadingFooter = loadingFooter;
    this.plainView = plainView;
    this.refreshLayout = refreshLayout;
    this.searchLoadingView = searchLoadingView;
    this.scrollView = scrollView;
    this.stickyTopBar = stickyTopBar;
    this.textView = textView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.flatBgImage = rootView.findViewById(R.id.flatBgImage);
    this.gradientMaskView = rootView.findViewById(R.id.gradientMaskView);
    this.headerContainer = rootView.findViewById(R.id.headerContainer);
    this.loadingView = rootView.findViewById(R.id.loadingView);
    this.previewExitView = rootView.findViewById(R.id.previewExitView);
    this.rootLayout = rootView.findViewById(R.id.rootLayout);
    this.scrollerLayout = rootView.findViewById(R.id.scrollerLayout);
    this.stickySearchBar = rootView.findViewById(R.id.stickySearchBar);
    this.topBgImage = rootView.findViewById(R.id.topBgImage);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps bind working on the fragment's own root; the parent only supplies layout
    // params, and addView attaches the view when requested.
    View root = inflater.inflate(LayoutIds.fragment_custom_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block has two exits: the return with a complete binding, or a break that falls
    // through to the throw below.
    missingId: {
      // Lookups run in this order, so when several children are missing the exception names
      // loading_footer first, then arc_image, and so on down the list.
      id = ViewIds.loading_footer;
      LoadingFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooter == null) {
        break missingId;
      }

      id = ViewIds.arc_image;
      ArcImageView arcImage = ViewBindings.findChildViewById(rootView, id);
      if (arcImage == null) {
        break missingId;
      }

      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast sits between the refresh_layout and text_view checks: a root that is not a
      // RelativeLayout but has all earlier children fails here with ClassCastException rather than
      // a missing-id error.
      RelativeLayout contentLayout = (RelativeLayout) rootView;
      id = ViewIds.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.plain_view;
      View plainView = ViewBindings.findChildViewById(rootView, id);
      if (plainView == null) {
        break missingId;
      }

      id = ViewIds.search_loading_view;
      SearchImageLoadingView searchLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingView == null) {
        break missingId;
      }

      id = ViewIds.sticky_top_bar;
      CHomeStickyTopBar stickyTopBar = ViewBindings.findChildViewById(rootView, id);
      if (stickyTopBar == null) {
        break missingId;
      }

      // contentLayout is passed twice, filling both the rootView and contentLayout parameters, so
      // getRoot and the contentLayout field return one object.
      return new FragmentCustomHomeBinding(contentLayout, arcImage, contentLayout,
          frameLayout, imageView, loadingFooter, plainView, refreshLayout, searchLoadingView,
          scrollView, stickyTopBar, textView);
    }
    // Example: if every child but sticky_top_bar is found, id still holds sticky_top_bar here and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
