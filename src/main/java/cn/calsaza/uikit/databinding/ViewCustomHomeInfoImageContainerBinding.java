/*
 * Binds the info image container layout. bind looks up eleven required children under a
 * FrameLayout root and fails on the first one that is absent. Only after that does the constructor
 * store them and fetch seven more views with plain findViewById. inflate inflates the layout and
 * hands it to bind, so both ways in run the same checks. Once built, the binding only exposes the
 * references and does not query the tree again.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewCustomHomeInfoImageContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final NoTouchRecyclerView itemList;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivSingleImage;

  @NonNull
  public final ImageView layoutMultiImage;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final LinearLayout tagView;

  @NonNull
  public final TextView tvImageCount;

  /**
   * The parameters are positional and five of them are ImageViews, so swapping two arguments in
   * the bind call still compiles and silently crosses the fields. Keep the call in step with this
   * signature.
   */
  private ViewCustomHomeInfoImageContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout shadowLayout, @NonNull ImageView coverImage,
      @NonNull ImageView avatarImage, @NonNull ImageView badgeImage,
      @NonNull ImageView thumbnailImage, @NonNull FrameLayout topFrame,
      @NonNull FrameLayout middleFrame, @NonNull FrameLayout bottomFrame,
      @NonNull NoTouchRecyclerView itemList, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.bottomFrame = bottomFrame;
    this.coverImage = coverImage;
    this.itemList = itemList;
    this.middleFrame = middleFrame;
    this.shadowLayout = shadowLayout;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.topFrame = topFrame;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.extraLayout = rootView.findViewById(R.id.extraLayout);
    this.ivBackground = rootView.findViewById(R.id.ivBackground);
    this.ivSingleImage = rootView.findViewById(R.id.ivSingleImage);
    this.layoutMultiImage = rootView.findViewById(R.id.layoutMultiImage);
    this.rvImages = rootView.findViewById(R.id.rvImages);
    this.tagView = rootView.findViewById(R.id.tagView);
    this.tvImageCount = rootView.findViewById(R.id.tvImageCount);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeInfoImageContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can create matching layout params. Attaching happens
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.viewCustomHomeInfoImageContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeInfoImageContainerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw after it can read the ID of the failed
    // lookup. Each check overwrites it just before searching.
    int id;
    missingId: {
      id = ViewIds.infoShadowLayout;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. Because the checks run in this order, the error names the shadow
      // layout first if several views are absent.
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.infoCoverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.infoAvatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.infoBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.infoThumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.infoTopFrame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = ViewIds.infoMiddleFrame;
      FrameLayout middleFrame = ViewBindings.findChildViewById(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = ViewIds.infoBottomFrame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ViewIds.infoItemList;
      NoTouchRecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.infoTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.infoSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This point is reached only when all eleven lookups return non-null. The cast requires the
      // root to be a FrameLayout.
      return new ViewCustomHomeInfoImageContainerBinding((FrameLayout) rootView, shadowLayout,
          coverImage, avatarImage, badgeImage, thumbnailImage, topFrame, middleFrame, bottomFrame,
          itemList, titleText, subtitleText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, if the
    // title check failed, the message carries the infoTitleText entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
