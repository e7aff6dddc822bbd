/*
 * Binds the views of one job-search list item to typed fields. inflate creates the layout without
 * attaching it, optionally adds it to the parent, then calls bind on the item root. bind requires
 * twelve child views in a fixed order, stopping at the first one missing and reporting its
 * resource name. When all are present, the constructor stores them together with the root, which
 * doubles as itemLayout, and then looks up eight more views by id. Nothing here changes after
 * construction.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeListGeneralLaborJobSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View spacer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView firstTagText;

  @NonNull
  public final TextView secondTagText;

  @NonNull
  public final TextView thirdTagText;

  @NonNull
  public final TextView fourthTagText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout bottomDividerView;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView educationText;

  @NonNull
  public final TextView experienceText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView salaryText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView welfareText;

  private RecyclerItemCustomHomeListGeneralLaborJobSearchBinding(@NonNull LinearLayout rootView,
      @NonNull View spacer, @NonNull View divider, @NonNull ImageView photoImage,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout tagsLayout, @NonNull LinearLayout itemLayout,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView firstTagText,
      @NonNull TextView secondTagText, @NonNull TextView thirdTagText, @NonNull TextView fourthTagText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.divider = divider;
    this.photoImage = photoImage;
    this.contentLayout = contentLayout;
    this.tagsLayout = tagsLayout;
    this.itemLayout = itemLayout;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.firstTagText = firstTagText;
    this.secondTagText = secondTagText;
    this.thirdTagText = thirdTagText;
    this.fourthTagText = fourthTagText;
    this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bottomDividerView = rootView.findViewById(R.id.bottomDividerView);
    this.companyText = rootView.findViewById(R.id.companyText);
    this.educationText = rootView.findViewById(R.id.educationText);
    this.experienceText = rootView.findViewById(R.id.experienceText);
    this.locationText = rootView.findViewById(R.id.locationText);
    this.salaryText = rootView.findViewById(R.id.salaryText);
    this.thumbnailImage = rootView.findViewById(R.id.thumbnailImage);
    this.welfareText = rootView.findViewById(R.id.welfareText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborJobSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate's return value the item root rather than the parent, which
    // bind needs; the explicit addView below does the attaching and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_general_labor_job_search,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborJobSearchBinding bind(@NonNull View rootView) {
    // The id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // For example, if the third tag view is missing, the checks for spacer through secondTagText
    // pass, id is left at ViewIds.third_tag_text, and the break skips the constructor so the
    // message below names that resource.
    missingId: {
      // The order of these twelve checks decides which id is reported when several views are
      // missing: only the first failure is seen.
      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.tags_layout;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      // The root itself serves as itemLayout. The cast is reached only after the first five views
      // are found, and a root that is not a LinearLayout throws ClassCastException here instead of
      // the missing-view error.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Each of the four tag text views is required on its own, so a layout with fewer than four
      // of them fails binding rather than producing a shorter set.
      id = ViewIds.first_tag_text;
      TextView firstTagText = ViewBindings.findChildViewById(rootView, id);
      if (firstTagText == null) {
        break missingId;
      }

      id = ViewIds.second_tag_text;
      TextView secondTagText = ViewBindings.findChildViewById(rootView, id);
      if (secondTagText == null) {
        break missingId;
      }

      id = ViewIds.third_tag_text;
      TextView thirdTagText = ViewBindings.findChildViewById(rootView, id);
      if (thirdTagText == null) {
        break missingId;
      }

      id = ViewIds.fourth_tag_text;
      TextView fourthTagText = ViewBindings.findChildViewById(rootView, id);
      if (fourthTagText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // itemLayout fills both the rootView and itemLayout slots, so getRoot and the itemLayout
      // field return the same object.
      return new RecyclerItemCustomHomeListGeneralLaborJobSearchBinding(itemLayout, spacer,
          divider, photoImage, contentLayout, tagsLayout, itemLayout, subtitleText, detailText,
          firstTagText, secondTagText, thirdTagText, fourthTagText, titleText);
    }
    // Reached only through a break, so id is the first missing view's id. If that id has no
    // resource entry, getResourceName throws Resources.NotFoundException instead of the exception
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
