/*
 * Binds an enterprise card on the internet job-fair list, all under a LinearLayout root. The card
 * has a name text, a famous tag, a logo, a position section with an available count and its own
 * list, and an info list. inflate creates the card's views and passes the root to bind. bind looks
 * up all seven children by id in declaration order and builds the binding only if every one is
 * present; the first absent child stops the lookups and raises a NullPointerException with its
 * resource name.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.recycler_item_recruit_job_fair_internet_joined_enterprise}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enterpriseNameText;

  /**
   * Only View is required here, so the tag may be any view type in the layout.
   */
  @NonNull
  public final View famousTag;

  @NonNull
  public final ImageView logoImage;

  /**
   * Looked up from the root like every other child, so it is found wherever it sits below the
   * root.
   */
  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final TextView availableCountText;

  /**
   * The card holds two separate lists: positions here, and enterprise info in infoRecycler.
   */
  @NonNull
  public final RecyclerView positionRecycler;

  @NonNull
  public final RecyclerView infoRecycler;

  private RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding(@NonNull LinearLayout rootView, @NonNull TextView enterpriseNameText, @NonNull View famousTag, @NonNull ImageView logoImage, @NonNull LinearLayout positionLayout, @NonNull TextView availableCountText, @NonNull RecyclerView positionRecycler, @NonNull RecyclerView infoRecycler) {
    this.rootView = rootView;
    this.enterpriseNameText = enterpriseNameText;
    this.famousTag = famousTag;
    this.logoImage = logoImage;
    this.positionLayout = positionLayout;
    this.availableCountText = availableCountText;
    this.positionRecycler = positionRecycler;
    this.infoRecycler = infoRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params without receiving the view; attachToParent adds it below.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_joined_enterprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Order matters only for the error. If logoImage and infoRecycler are both missing,
    // enterpriseNameText and famousTag are found, id becomes R.id.logoImage, and the message names
    // logoImage.
    missingId: {
      id = R.id.enterpriseNameText;
      TextView enterpriseNameText = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNameText == null) {
        break missingId;
      }

      id = R.id.famousTag;
      View famousTag = ViewBindings.findChildViewById(rootView, id);
      if (famousTag == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.positionLayout;
      LinearLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.availableCountText;
      TextView availableCountText = ViewBindings.findChildViewById(rootView, id);
      if (availableCountText == null) {
        break missingId;
      }

      id = R.id.positionRecycler;
      RecyclerView positionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (positionRecycler == null) {
        break missingId;
      }

      id = R.id.infoRecycler;
      RecyclerView infoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (infoRecycler == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires a LinearLayout root.
      return new RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding((LinearLayout) rootView, enterpriseNameText, famousTag, logoImage, positionLayout, availableCountText, positionRecycler, infoRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
