/*
 * Holds typed references to the child views of the recycler_item_custom_home_list_rent_house
 * layout for one list row. inflate creates the row and hands it to bind. bind checks its required
 * children by ViewIds constants in a fixed order, throws a NullPointerException naming the first
 * missing one, and otherwise calls the private constructor. That constructor also fills four more
 * fields through unchecked findViewById lookups with R.id constants. The root LinearLayout is
 * returned by getRoot and also stored as itemLayout.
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

public final class RecyclerItemCustomHomeListRentHouseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView coverImage;

    /**
     * A RelativeLayout here, while relativeLayout below is declared LinearLayout; the names do not
     * match the types, so go by the declared types.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Set by bind to the root view itself, so it equals rootView.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView titleText;

  @NonNull
  public final TextView areaText;

  /**
   * Null when the row holds no view with this R.id, since the constructor does not check it.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final LinearLayout separatorView;

    /**
     * Receives bind's views in lookup order, with the root passed twice, as rootView and as
     * itemLayout.
     */
    private RecyclerItemCustomHomeListRentHouseBinding(@NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull ImageView coverImage,
            @NonNull RelativeLayout contentLayout,
            @NonNull LinearLayout itemLayout,
            @NonNull TextView descText,
            @NonNull TextView priceText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.itemLayout = itemLayout;
        this.descText = descText;
        this.priceText = priceText;
        this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.areaText = rootView.findViewById(R.id.areaText);
    // findViewById checks the root and then its descendants and returns the first match.
    this.imageView = rootView.findViewById(R.id.imageView);
    this.relativeLayout = rootView.findViewById(R.id.relativeLayout);
    this.separatorView = rootView.findViewById(R.id.separatorView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with parent for layout params but without attaching; attachToParent true then calls
     * addView, so parent must not be null in that case.
     */
    @NonNull
    public static RecyclerItemCustomHomeListRentHouseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_rent_house, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only below rootView through ViewBindings.findChildViewById, so a root that is not a
     * ViewGroup fails at divider, the first check.
     */
    @NonNull
    public static RecyclerItemCustomHomeListRentHouseBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so that its ID can be reported.
        int id;
        // With cover_image and price_text both absent, the message names only cover_image, the
        // earlier lookup.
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
            // Any view under content_layout that is not a RelativeLayout throws ClassCastException
            // here rather than being reported as missing.
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // There is no lookup here, so id still holds content_layout; a root that is not a
            // LinearLayout throws ClassCastException at this cast.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = ViewIds.desc_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = ViewIds.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all the lookups above returned views.
            return new RecyclerItemCustomHomeListRentHouseBinding((LinearLayout) rootView, divider, coverImage,
                    contentLayout, itemLayout, descText, priceText, titleText);
        }
        // getResourceName turns the failed constant in id into a full package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
