/*
 * Binds the poster layout, whose root is a NestedScrollView. inflate builds the tree and passes
 * its top view to bind, which checks eleven required children in a fixed order and throws with the
 * resource name of the first one missing. The constructor then resolves eleven further views
 * through R.id with findViewById on the root, and bind does not check these. The scroll view is
 * exposed twice, as the private root and as scrollView.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaPosterQrCodeView;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

public final class ViewTiebaDetailPosterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final ImageView imageViewThree;

  /**
   * Same object as rootView, taken by casting in bind rather than by a lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * qrCodeView and postDetailView share the type TiebaPosterQrCodeView; the first comes from
   * ViewIds.qrCodeView through bind, the second from R.id.postDetailView in the constructor.
   */
  @NonNull
  public final TiebaPosterQrCodeView qrCodeView;

  @NonNull
  public final ImageView imageViewFour;

  @NonNull
  public final View spacer;

  /**
   * The fields from ivAvatar through viewMask are not constructor parameters; the constructor
   * fills them itself from rootView.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout layoutPoster;

  @NonNull
  public final TiebaPosterQrCodeView postDetailView;

  @NonNull
  public final TextView tvShareDesc;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View viewMask;

  /**
   * The thirteen parameters follow bind's lookup order, with scrollView placed where bind casts
   * the root.
   */
  private ViewTiebaDetailPosterBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout layout, @NonNull ImageView imageViewOne, @NonNull ImageView imageViewTwo,
      @NonNull ImageView imageViewThree, @NonNull NestedScrollView scrollView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TiebaPosterQrCodeView qrCodeView,
      @NonNull ImageView imageViewFour, @NonNull View spacer) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.qrCodeView = qrCodeView;
    this.imageViewFour = imageViewFour;
    this.spacer = spacer;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivAvatar = rootView.findViewById(R.id.ivAvatar);
    // Unlike bind's lookups, these use View.findViewById with R.id constants, which also checks
    // the root itself and returns the first view in the tree carrying the id.
    this.ivHeader = rootView.findViewById(R.id.ivHeader);
    this.ivPreview = rootView.findViewById(R.id.ivPreview);
    this.ivTitle = rootView.findViewById(R.id.ivTitle);
    this.layoutPoster = rootView.findViewById(R.id.layoutPoster);
    this.postDetailView = rootView.findViewById(R.id.postDetailView);
    this.tvShareDesc = rootView.findViewById(R.id.tvShareDesc);
    this.tvShareTitle = rootView.findViewById(R.id.tvShareTitle);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.tvUsername = rootView.findViewById(R.id.tvUsername);
    this.viewMask = rootView.findViewById(R.id.viewMask);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the NestedScrollView itself, which bind casts; when
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.viewTiebaDetailPoster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailPosterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // id tracks the current lookup, so a break reports the first missing view; only these eleven
    // views can trigger the error.
    missingId: {
      id = ViewIds.posterLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.imageViewOne;
      ImageView imageViewOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOne == null) {
        break missingId;
      }

      // Field and id names differ: imageViewTwo, imageViewThree and imageViewFour come from
      // poster-prefixed ids, and layout from ViewIds.posterLayout.
      id = ViewIds.posterImageViewTwo;
      ImageView imageViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwo == null) {
        break missingId;
      }

      id = ViewIds.posterImageViewThree;
      ImageView imageViewThree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThree == null) {
        break missingId;
      }

      // The scroll view is the root cast, so it needs no null check; a root of another class
      // throws ClassCastException here, before the remaining lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.posterTextView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewIds.posterTextView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // textView3 shares ViewIds.sharedTextView with textView11 in ViewTiebaDetailInfoBinding;
      // each binding looks it up within its own tree.
      id = ViewIds.sharedTextView;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.posterTextView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIds.qrCodeView;
      TiebaPosterQrCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = ViewIds.posterImageViewFour;
      ImageView imageViewFour = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFour == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new ViewTiebaDetailPosterBinding((NestedScrollView) rootView, layout, imageViewOne,
          imageViewTwo, imageViewThree, scrollView, textView1, textView2, textView3, textView4,
          qrCodeView, imageViewFour, spacer);
    }
    // getResourceName turns the stored id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
