/*
 * Gives typed access to the views of the detail layout. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up twelve required views by ViewIds constants in
 * a fixed order and throws an exception naming the first one missing. The root is stored twice, as
 * rootView and as contentLayout, and the constructor only copies what bind supplies, so every
 * field comes either from a checked lookup or from the root itself.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailCommentView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailInfoView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailShimmerView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class ActivityTiebaInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  /**
   * Looked up by ViewIds.scrollView, the same constant the category list binding uses for its
   * scroll view.
   */
  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not looked up: bind sets it to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TiebaDetailCommentView commentView;

  @NonNull
  public final TiebaDetailInfoView infoView;

  @NonNull
  public final TiebaDetailShimmerView shimmerView;

  /**
   * Private and called only from bind, after all twelve lookups have succeeded.
   */
  private ActivityTiebaInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox,
      @NonNull ConsecutiveScrollView scrollView, @NonNull ImageView imageView,
      @NonNull FrameLayout frameLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout contentLayout, @NonNull ModuleTitleBar titleBar,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TiebaDetailCommentView commentView, @NonNull TiebaDetailInfoView infoView,
      @NonNull TiebaDetailShimmerView shimmerView) {
    this.rootView = rootView;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.commentView = commentView;
    this.infoView = infoView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTiebaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiebaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent; parent
    // still supplies the layout parameters.
    View root = inflater.inflate(LayoutRes2.activityTiebaInfo, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if every required id resolves under rootView; the root must be a
   * RelativeLayout.
   */
  @NonNull
  public static ActivityTiebaInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each search means a break leaves id on the failing view. For example, if
      // both check boxes are found but ViewIds.scrollView is absent, the exception names
      // scrollView's resource.
      id = ViewIds.infoFirstCheckBox;
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = ViewIds.infoSecondCheckBox;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.infoImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.infoFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups. A root that is not a RelativeLayout but has
      // the first six views therefore throws ClassCastException here, not the missing-view
      // exception.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.infoFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.infoSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.commentView;
      TiebaDetailCommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = ViewIds.infoView;
      TiebaDetailInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = ViewIds.shimmerView;
      TiebaDetailShimmerView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      return new ActivityTiebaInfoBinding((RelativeLayout) rootView, firstCheckBox, secondCheckBox,
          scrollView, imageView, frameLayout, refreshLayout, contentLayout, titleBar, firstText,
          secondText, commentView, infoView, shimmerView);
    }
    // Converts the failing id to its resource name for the message; Resources.NotFoundException is
    // thrown instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
