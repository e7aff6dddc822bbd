/*
 * Holds typed references to a commodity group list item rooted in a RelativeLayout. inflate
 * creates the item and passes the root to bind, which requires image, summary_text and title_text
 * in that order; the private constructor then looks up two more text views by R.id without
 * checking them. A missing required view leads to a NullPointerException naming it.
 */
package cn.calsaza.uikit.databinding;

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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeCommodityGroupStyle1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Private; bind calls it only with the three views it has found.
   */
  private RecyclerItemCustomHomeCommodityGroupStyle1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull TextView summaryText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.summaryText = summaryText;
    this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.text1 = rootView.findViewById(R.id.text1);
    // R.id lookups that bind does not verify; findViewById returns null for an id the layout
    // lacks, so text1 and text2 can be null.
    this.text2 = rootView.findViewById(R.id.text2);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the item root for bind; parent only supplies layout
    // parameters.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_commodity_group_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle1Binding bind(@NonNull View rootView) {
    // Set before each lookup, so it names the missing view. Example: image found, summary_text
    // absent, so the message names summary_text.
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeCommodityGroupStyle1Binding((RelativeLayout) rootView, image,
          summaryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
