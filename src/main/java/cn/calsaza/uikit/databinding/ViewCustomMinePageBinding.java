/*
 * Binds the mine-page layout, whose root is a RelativeLayout, to typed fields for the page's
 * background, bars, scroll view, refresh layout, spacers and sticky title bar. inflate builds the
 * tree detached, attaches it only when asked, and passes it to bind. bind checks nine children by
 * IdResources ids in a fixed order and throws on the first one missing; rlMain is the root itself.
 * The private constructor stores these views and then resolves nine more from the root by R.id,
 * which bind does not check.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineStickyTopBar;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import resource.IdResources;
import resource.LayoutResources;

@SuppressWarnings("all")
public final class ViewCustomMinePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout lltBar1;

  @NonNull
  public final LinearLayout lltBar2;

  @NonNull
  public final HomeNestedScrollView mineScrollView;

  @NonNull
  public final SmartRefreshLayout mineSmartrefresh;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final View space1;

  @NonNull
  public final View space3;

  @NonNull
  public final View space4;

  @NonNull
  public final MineStickyTopBar titleBarLayout;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final HomeNestedScrollView scrollView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final MineStickyTopBar stickyTopBar;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final LinearLayout topSection;

  /**
   * Called only from bind, where rlMain and rootView are the same RelativeLayout. The nine R.id
   * lookups that follow yield null for any id absent from the tree, since nothing here rejects
   * them.
   */
  private ViewCustomMinePageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull LinearLayout lltBar1, @NonNull LinearLayout lltBar2,
      @NonNull HomeNestedScrollView mineScrollView,
      @NonNull SmartRefreshLayout mineSmartrefresh, @NonNull RelativeLayout rlMain,
      @NonNull View space1, @NonNull View space3, @NonNull View space4,
      @NonNull MineStickyTopBar titleBarLayout) {
    this.rootView = rootView;
    this.bg = bg;
    this.lltBar1 = lltBar1;
    this.lltBar2 = lltBar2;
    this.mineScrollView = mineScrollView;
    this.mineSmartrefresh = mineSmartrefresh;
    this.rlMain = rlMain;
    this.space1 = space1;
    this.space3 = space3;
    this.space4 = space4;
    this.titleBarLayout = titleBarLayout;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bottomSection = rootView.findViewById(R.id.bottomSection);
    this.contentLayout = rootView.findViewById(R.id.contentLayout);
    this.firstDivider = rootView.findViewById(R.id.firstDivider);
    this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
    this.scrollView = rootView.findViewById(R.id.scrollView);
    this.secondDivider = rootView.findViewById(R.id.secondDivider);
    this.stickyTopBar = rootView.findViewById(R.id.stickyTopBar);
    this.thirdDivider = rootView.findViewById(R.id.thirdDivider);
    this.topSection = rootView.findViewById(R.id.topSection);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomMinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // without adding it yet.
    View root = inflater.inflate(LayoutResources.view_custom_mine_page, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the tree and throws if a required child is absent.
    return bind(root);
  }

  @NonNull
  public static ViewCustomMinePageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Lookups run bg, llt_bar1, llt_bar2, mine_scroll_view, mine_smartrefresh, space1, space3,
    // space4, then title_bar_layout. id is set before each one, so with llt_bar2 and space4 both
    // absent the message names llt_bar2.
    missingId: {
      id = IdResources.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = IdResources.llt_bar1;
      LinearLayout lltBar1 = ViewBindings.findChildViewById(rootView, id);
      if (lltBar1 == null) {
        break missingId;
      }

      id = IdResources.llt_bar2;
      LinearLayout lltBar2 = ViewBindings.findChildViewById(rootView, id);
      if (lltBar2 == null) {
        break missingId;
      }

      id = IdResources.mine_scroll_view;
      HomeNestedScrollView mineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mineScrollView == null) {
        break missingId;
      }

      id = IdResources.mine_smartrefresh;
      SmartRefreshLayout mineSmartrefresh = ViewBindings.findChildViewById(rootView, id);
      if (mineSmartrefresh == null) {
        break missingId;
      }

      // rlMain needs no lookup because it is the root; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // The spacers are typed as plain View, so any view class carrying these ids passes the
      // check.
      id = IdResources.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = IdResources.space3;
      View space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = IdResources.space4;
      View space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = IdResources.title_bar_layout;
      MineStickyTopBar titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new ViewCustomMinePageBinding((RelativeLayout) rootView, bg, lltBar1, lltBar2,
          mineScrollView, mineSmartrefresh, rlMain, space1, space3, space4, titleBarLayout);
    }
    // getResourceName renders the failing id as package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
