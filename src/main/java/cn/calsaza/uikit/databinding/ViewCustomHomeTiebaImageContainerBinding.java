/*
 * Binds the inflated home image-container layout, whose root is a FrameLayout, to typed view
 * fields. inflate builds the tree detached, adds it to the parent only on request, and passes it
 * to bind. bind looks up seven required children by their IdResources ids and stops at the first
 * one absent. The private constructor stores those seven and then fetches four more views from the
 * same root through R.id lookups. Every field is final and set once.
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

import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import resource.IdResources;
import resource.LayoutResources;

@SuppressWarnings("all")
public final class ViewCustomHomeTiebaImageContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final FrameLayout imageFirstContainer;

  @NonNull
  public final FrameLayout imageSecondContainer;

  @NonNull
  public final NoTouchRecyclerView imagesRecyclerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout firstFrame;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final LinearLayout secondFrame;

  /**
   * Reached only from bind, after the seven required views proved non-null. findViewById returns
   * null for an id absent from the tree, and bind does not check caption, firstFrame, imageList or
   * secondFrame beforehand.
   */
  private ViewCustomHomeTiebaImageContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull FrameLayout imageFirstContainer,
      @NonNull FrameLayout imageSecondContainer, @NonNull NoTouchRecyclerView imagesRecyclerView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.imageFirstContainer = imageFirstContainer;
    this.imageSecondContainer = imageSecondContainer;
    this.imagesRecyclerView = imagesRecyclerView;
    this.tvContent = tvContent;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.caption = rootView.findViewById(R.id.caption);
    this.firstFrame = rootView.findViewById(R.id.firstFrame);
    this.imageList = rootView.findViewById(R.id.imageList);
    this.secondFrame = rootView.findViewById(R.id.secondFrame);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, the outermost view to place in a hierarchy.
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeTiebaImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the new tree detached.
    View root = inflater.inflate(LayoutResources.view_custom_home_tieba_image_container, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeTiebaImageContainerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was
    // missing. Lookups run in a fixed order: if second_image and tv_content are both absent, the
    // message names second_image.
    missingId: {
      id = IdResources.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = IdResources.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = IdResources.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = IdResources.image_first_container;
      FrameLayout imageFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageFirstContainer == null) {
        break missingId;
      }

      id = IdResources.image_second_container;
      FrameLayout imageSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageSecondContainer == null) {
        break missingId;
      }

      id = IdResources.images_recycler_view;
      NoTouchRecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = IdResources.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new ViewCustomHomeTiebaImageContainerBinding((FrameLayout) rootView, firstImage,
          secondImage, thirdImage, imageFirstContainer, imageSecondContainer, imagesRecyclerView,
          tvContent);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
