/*
 * Holds typed references to the child views of the
 * recycler_item_custom_home_list_second_hand_house layout. inflate creates the row and passes it
 * to bind. bind checks its required children by ViewIds constants, in a fixed order, and throws a
 * NullPointerException naming the first absent one. Otherwise it builds the binding through the
 * private constructor, which also looks up seven further fields with findViewById and R.id
 * constants and does not check them. getRoot returns the root LinearLayout, which is the same
 * object as itemLayout.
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListSecondHandHouseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView coverImage;

    /**
     * Declared RelativeLayout, so the view under content_layout must be one or bind throws
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * bind assigns the root view itself here, not a child, so it equals rootView.
     */
    @NonNull
    public final LinearLayout itemLayout;

    /**
     * The first of the text fields bind checks after casting the root.
     */
    @NonNull
    public final TextView houseTypeText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView totalPriceText;

    @NonNull
    public final TextView unitPriceText;

  /**
   * Fields from here down are filled in the constructor and are null for any R.id the row lacks;
   * only the fields above are checked by bind.
   */
  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView floorText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final LinearLayout separatorView;

    /**
     * Parameters follow bind's lookup order, and the root is passed as both rootView and
     * itemLayout.
     */
    private RecyclerItemCustomHomeListSecondHandHouseBinding(@NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull ImageView coverImage,
            @NonNull RelativeLayout contentLayout,
            @NonNull LinearLayout itemLayout,
            @NonNull TextView houseTypeText,
            @NonNull TextView descText,
            @NonNull TextView titleText,
            @NonNull TextView totalPriceText,
            @NonNull TextView unitPriceText) {
        this.rootView = rootView;
        this.divider = divider;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.itemLayout = itemLayout;
        this.houseTypeText = houseTypeText;
        this.descText = descText;
        this.titleText = titleText;
        this.totalPriceText = totalPriceText;
        this.unitPriceText = unitPriceText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.areaText = rootView.findViewById(R.id.areaText);
    // findViewById matches the root itself or any descendant, so these lookups reach views bind's
    // child-only search would skip when the ID is on the root.
    this.floorText = rootView.findViewById(R.id.floorText);
    this.imageView = rootView.findViewById(R.id.imageView);
    this.priceText = rootView.findViewById(R.id.priceText);
    this.relativeLayout = rootView.findViewById(R.id.relativeLayout);
    this.roomText = rootView.findViewById(R.id.roomText);
    this.separatorView = rootView.findViewById(R.id.separatorView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with parent for layout params only; when attachToParent is true, the root is added
     * with addView before bind runs, so parent must be non-null then.
     */
    @NonNull
    public static RecyclerItemCustomHomeListSecondHandHouseBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_second_hand_house, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind accepts a root inflated elsewhere, but only its descendants are searched, so a root
     * that is not a ViewGroup fails at divider.
     */
    @NonNull
    public static RecyclerItemCustomHomeListSecondHandHouseBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so that its ID can be reported.
        int id;
        // Only the first absent view is reported: with house_type_text and unit_price_text both
        // missing, the break happens at house_type_text.
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.content_layout;
            // A view under content_layout that is not a RelativeLayout fails here with
            // ClassCastException.
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast makes no lookup, so id still holds content_layout; a root of another type
            // throws ClassCastException here.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = ViewIds.house_type_text;
            TextView houseTypeText = ViewBindings.findChildViewById(rootView, id);
            if (houseTypeText == null) {
                break missingId;
            }

            id = ViewIds.desc_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.total_price_text;
            TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceText == null) {
                break missingId;
            }

            id = ViewIds.unit_price_text;
            TextView unitPriceText = ViewBindings.findChildViewById(rootView, id);
            if (unitPriceText == null) {
                break missingId;
            }

            // Reached only after unit_price_text, the last lookup, has returned a view.
            return new RecyclerItemCustomHomeListSecondHandHouseBinding((LinearLayout) rootView, divider,
                    coverImage, contentLayout, itemLayout, houseTypeText, descText, titleText, totalPriceText,
                    unitPriceText);
        }
        // id still holds the failed constant, and getResourceName expands it to its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
