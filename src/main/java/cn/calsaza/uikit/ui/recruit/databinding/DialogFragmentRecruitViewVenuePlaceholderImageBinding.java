/*
 * Gives typed access to the views of the venue placeholder image dialog, whose root is a
 * RelativeLayout. bind resolves placeholderImage, venueImageView and venueNameText in that order
 * and hands them to the private constructor, which then looks up ivClose and tvConfirm through
 * R.id. A missing required view ends in a NullPointerException carrying its resource name. inflate
 * inflates the IdResIds layout and delegates to bind.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class DialogFragmentRecruitViewVenuePlaceholderImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView placeholderImage;

  /**
   * A SubsamplingScaleImageView from the subsampling-scale-image-view library, resolved under
   * ViewIds.venueImageView. The view at that id must be that class or a subclass.
   */
  @NonNull
  public final SubsamplingScaleImageView venueImageView;

  @NonNull
  public final TextView venueNameText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  private DialogFragmentRecruitViewVenuePlaceholderImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView placeholderImage, @NonNull SubsamplingScaleImageView venueImageView,
      @NonNull TextView venueNameText) {
    this.rootView = rootView;
    this.placeholderImage = placeholderImage;
    this.venueImageView = venueImageView;
    this.venueNameText = venueNameText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivClose = rootView.findViewById(R.id.ivClose);
    this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitViewVenuePlaceholderImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IdResIds.dialogFragmentRecruitViewVenuePlaceholderImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitViewVenuePlaceholderImageBinding bind(
      @NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // placeholderImage is resolved from ViewIds.imageView, the same constant the traffic lines
      // dialog binding uses for its own imageView field.
      id = ViewIds.imageView;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = ViewIds.venueImageView;
      SubsamplingScaleImageView venueImageView = ViewBindings.findChildViewById(rootView, id);
      if (venueImageView == null) {
        break missingId;
      }

      id = ViewIds.venueNameText;
      TextView venueNameText = ViewBindings.findChildViewById(rootView, id);
      if (venueNameText == null) {
        break missingId;
      }

      // The RelativeLayout cast matches getRoot's return type. Any other root class throws
      // ClassCastException here.
      return new DialogFragmentRecruitViewVenuePlaceholderImageBinding((RelativeLayout) rootView,
          placeholderImage, venueImageView, venueNameText);
    }
    // If venueImageView is the first absent view, id holds ViewIds.venueImageView here, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
