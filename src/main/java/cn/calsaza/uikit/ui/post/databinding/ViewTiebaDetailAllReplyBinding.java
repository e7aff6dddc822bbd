/*
 * Binds the full reply view layout: a FrameLayout root with a scroll view, refresh layout,
 * recycler list, loading footer, toolbar texts, dividers and a reply input view. bind checks
 * eleven children in a fixed order and stops at the first one missing; the private constructor
 * stores them and then fetches five more views with findViewById. wrapper is the root view cast
 * rather than a child, footer comes from the loadingFooter ID and subtitleText from the richText
 * ID.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
import android.widget.CheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class ViewTiebaDetailAllReplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingFooter footer;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout wrapper;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TiebaDetailReplyView replyView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout overlayView;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final CheckBox toggleView;

  /**
   * Private, so instances come only from bind; root and wrapper arrive as the same view object.
   */
  private ViewTiebaDetailAllReplyBinding(@NonNull FrameLayout root,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter footer,
      @NonNull LinearLayout toolbar, @NonNull View divider, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout wrapper,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View bottomDivider,
      @NonNull TiebaDetailReplyView replyView) {
    this.root = root;
    this.scrollView = scrollView;
    this.footer = footer;
    this.toolbar = toolbar;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.wrapper = wrapper;
    this.shadowLayout = shadowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bottomDivider = bottomDivider;
    this.replyView = replyView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bottomLayout = root.findViewById(R.id.bottomLayout);
    // findViewById also matches root itself and searches the whole subtree, unlike the child-only
    // lookups in bind.
    this.contentLayout = root.findViewById(R.id.contentLayout);
    this.overlayView = root.findViewById(R.id.overlayView);
    this.replyText = root.findViewById(R.id.replyText);
    this.toggleView = root.findViewById(R.id.toggleView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTiebaDetailAllReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; the view is added by hand
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layoutViewTiebaDetailAllReply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailAllReplyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so after a break id holds the first view not found; with the
    // scroll view, footer and toolbar present but no divider, the message reports the divider
    // resource and nothing after it is searched.
    missingId: {
      id = ViewIds.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The footer field is read from the loadingFooter ID.
      id = ViewIds.loadingFooter;
      LoadingFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // wrapper is the root cast to FrameLayout; a root of another type throws ClassCastException
      // here, midway through the lookups.
      FrameLayout wrapper = (FrameLayout) rootView;

      id = ViewIds.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is resolved from the richText ID and typed only as TextView.
      id = ViewIds.richText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.replyView;
      TiebaDetailReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      // All eleven lookups succeeded here; the root cast repeats the wrapper cast for the
      // binding's own root.
      return new ViewTiebaDetailAllReplyBinding((FrameLayout) rootView, scrollView, footer,
          toolbar, divider, recyclerView, refreshLayout, wrapper, shadowLayout, titleText,
          subtitleText, bottomDivider, replyView);
    }
    // getResourceName converts the numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
