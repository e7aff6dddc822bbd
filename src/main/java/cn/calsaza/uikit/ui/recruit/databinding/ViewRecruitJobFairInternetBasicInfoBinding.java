/*
 * Binds the job fair basic-info layout, which has a banner area, an info area and text fields.
 * Views come from two sources. bind resolves thirteen children by ViewIds in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The constructor then resolves
 * nine more by R.id directly from the root. inflate builds the tree from
 * IdResIds.viewRecruitJobFairInternetBasicInfo and always ends in bind, so both sources run for
 * every inflated instance. The root must be a RelativeLayout.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitJobFairInternetBasicInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first of the thirteen views that bind looks up and passes to the constructor.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final MarginAutoBannerLayout bannerLayout;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Filled from ViewIds.infoLayout.
   */
  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final RecyclerView tagList;

  /**
   * Filled from ViewIds.jobFairNameText.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Filled from ViewIds.dateText. It is a separate view from tvDate, which comes from R.id.tvDate.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView salaryText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView countText;

  /**
   * This field and the eight declared after it are not checked by bind. The constructor fills them
   * from the root.
   */
  @NonNull
  public final ImageView ivDefaultBanner;

  @NonNull
  public final LinearLayout layoutNoBannerHeader;

  @NonNull
  public final RecyclerView rvCount;

  @NonNull
  public final TextView tvBannerIndicator;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHostUnitNames;

  @NonNull
  public final TextView tvHostVenueTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout layoutDate;

  /**
   * Receives only the thirteen views that bind verified. The nine remaining fields are looked up
   * inside from rootView.
   */
  private ViewRecruitJobFairInternetBasicInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull ImageView coverImage,
      @NonNull MarginAutoBannerLayout bannerLayout, @NonNull RelativeLayout topContainer,
      @NonNull LinearLayout infoContainer, @NonNull RelativeLayout bottomContainer,
      @NonNull RecyclerView tagList, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull TextView addressText, @NonNull TextView salaryText, @NonNull TextView companyText,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.divider = divider;
    this.coverImage = coverImage;
    this.bannerLayout = bannerLayout;
    this.topContainer = topContainer;
    this.infoContainer = infoContainer;
    this.bottomContainer = bottomContainer;
    this.tagList = tagList;
    this.nameText = nameText;
    this.dateText = dateText;
    this.addressText = addressText;
    this.salaryText = salaryText;
    this.companyText = companyText;
    this.countText = countText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivDefaultBanner = rootView.findViewById(R.id.ivDefaultBanner);
    this.layoutNoBannerHeader = rootView.findViewById(R.id.layoutNoBannerHeader);
    this.rvCount = rootView.findViewById(R.id.rvCount);
    this.tvBannerIndicator = rootView.findViewById(R.id.tvBannerIndicator);
    this.tvDate = rootView.findViewById(R.id.tvDate);
    this.tvHostUnitNames = rootView.findViewById(R.id.tvHostUnitNames);
    this.tvHostVenueTitle = rootView.findViewById(R.id.tvHostVenueTitle);
    this.tvStatus = rootView.findViewById(R.id.tvStatus);
    this.layoutDate = rootView.findViewById(R.id.layoutDate);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairInternetBasicInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, with parent used for layout params. The
    // root is attached below only when attachToParent is true.
    View root = inflater.inflate(IdResIds.viewRecruitJobFairInternetBasicInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairInternetBasicInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order of lookups decides which id is reported. Example: if tagList is absent, the six
    // lookups from divider through bottomContainer succeed. The break then fires with id set to
    // ViewIds.tagList, and the six later text views are never searched.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.bannerLayout;
      MarginAutoBannerLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.topContainer;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.bottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.tagList;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ViewIds.jobFairNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.salaryText;
      TextView salaryText = ViewBindings.findChildViewById(rootView, id);
      if (salaryText == null) {
        break missingId;
      }

      id = ViewIds.companyText;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. A ViewGroup root that is not a
      // RelativeLayout throws ClassCastException here. The nine R.id lookups then run inside the
      // constructor.
      return new ViewRecruitJobFairInternetBasicInfoBinding((RelativeLayout) rootView, divider,
          coverImage, bannerLayout, topContainer, infoContainer, bottomContainer, tagList, nameText,
          dateText, addressText, salaryText, companyText, countText);
    }
    // Only the thirteen ViewIds can appear in this message. getResourceName renders the id held at
    // the break as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
