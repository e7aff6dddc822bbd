/*
 * Holds typed references to the child views of the recycler_item_custom_home_list_sfcar layout for
 * one list row. inflate creates the row and passes it to bind. bind looks up the required children
 * by ViewIds constants in a fixed order and throws a NullPointerException naming the first one not
 * found. Otherwise it calls the private constructor, which stores them and fills a further group
 * of public fields through unchecked findViewById calls with R.id constants. The root LinearLayout
 * is returned by getRoot and also exposed as itemLayout.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListSfcarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    /**
     * Typed as SingleLineFlowLayout, so a view of another class under tag_flow_layout makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final SingleLineFlowLayout tagFlowLayout;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * One of the layouts bind checks before the root cast, so it must exist under route_layout.
     */
    @NonNull
    public final LinearLayout routeLayout;

    /**
     * The root view itself, assigned in bind without a lookup, so it equals rootView.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView departTimeText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView startPlaceText;

    @NonNull
    public final TextView endPlaceText;

    @NonNull
    public final TextView seatCountText;

    @NonNull
    public final TextView carTypeText;

    /**
     * A MixedContentTextView is required under title_text; contentText below shares this type but
     * comes from the unchecked constructor lookups.
     */
    @NonNull
    public final MixedContentTextView titleText;

  /**
   * Fields from here down are null if the row has no view with the matching R.id; bind does not
   * check them.
   */
  @NonNull
  public final TextView cityText;

  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView mileageText;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout separatorView;

  @NonNull
  public final TextView yearText;

  /**
   * Typed as MixedContentTextView, so a plain TextView under this R.id throws ClassCastException
   * in the constructor.
   */
  @NonNull
  public final MixedContentTextView contentText;

    /**
     * Takes bind's views in lookup order; the root arrives as both rootView and itemLayout.
     */
    private RecyclerItemCustomHomeListSfcarBinding(@NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull SingleLineFlowLayout tagFlowLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout routeLayout,
            @NonNull LinearLayout itemLayout,
            @NonNull TextView departTimeText,
            @NonNull TextView addressText,
            @NonNull TextView startPlaceText,
            @NonNull TextView endPlaceText,
            @NonNull TextView seatCountText,
            @NonNull TextView carTypeText,
            @NonNull MixedContentTextView titleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.tagFlowLayout = tagFlowLayout;
        this.contentLayout = contentLayout;
        this.routeLayout = routeLayout;
        this.itemLayout = itemLayout;
        this.departTimeText = departTimeText;
        this.addressText = addressText;
        this.startPlaceText = startPlaceText;
        this.endPlaceText = endPlaceText;
        this.seatCountText = seatCountText;
        this.carTypeText = carTypeText;
        this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.cityText = rootView.findViewById(R.id.cityText);
    // findViewById returns the first view carrying the ID, checking the root and then its
    // descendants.
    this.flowLayout = rootView.findViewById(R.id.flowLayout);
    this.layoutOne = rootView.findViewById(R.id.layoutOne);
    this.layoutThree = rootView.findViewById(R.id.layoutThree);
    this.layoutTwo = rootView.findViewById(R.id.layoutTwo);
    this.mileageText = rootView.findViewById(R.id.mileageText);
    this.modelText = rootView.findViewById(R.id.modelText);
    this.priceText = rootView.findViewById(R.id.priceText);
    this.separatorView = rootView.findViewById(R.id.separatorView);
    this.yearText = rootView.findViewById(R.id.yearText);
    this.contentText = rootView.findViewById(R.id.contentText);
    }

    /**
     * Returns the same LinearLayout instance stored in itemLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater for layout params without attaching, then attaches with
     * addView when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static RecyclerItemCustomHomeListSfcarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_sfcar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only the descendants of rootView, so a root that is not a ViewGroup fails at
     * divider, the first lookup.
     */
    @NonNull
    public static RecyclerItemCustomHomeListSfcarBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so that its ID can be reported.
        int id;
        // With route_layout and seat_count_text both absent, the message names route_layout,
        // because the block is left at the first failure.
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.tag_flow_layout;
            SingleLineFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagFlowLayout == null) {
                break missingId;
            }

            id = ViewIds.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.route_layout;
            LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
            if (routeLayout == null) {
                break missingId;
            }

            // No lookup is made here, so id still holds route_layout; a root that is not a
            // LinearLayout throws ClassCastException at this cast.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = ViewIds.depart_time_text;
            TextView departTimeText = ViewBindings.findChildViewById(rootView, id);
            if (departTimeText == null) {
                break missingId;
            }

            id = ViewIds.address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = ViewIds.start_place_text;
            TextView startPlaceText = ViewBindings.findChildViewById(rootView, id);
            if (startPlaceText == null) {
                break missingId;
            }

            id = ViewIds.end_place_text;
            TextView endPlaceText = ViewBindings.findChildViewById(rootView, id);
            if (endPlaceText == null) {
                break missingId;
            }

            id = ViewIds.seat_count_text;
            TextView seatCountText = ViewBindings.findChildViewById(rootView, id);
            if (seatCountText == null) {
                break missingId;
            }

            id = ViewIds.car_type_text;
            TextView carTypeText = ViewBindings.findChildViewById(rootView, id);
            if (carTypeText == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            // The last check; a missing title_text is reported only when every earlier view was
            // found.
            MixedContentTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view of the declared type.
            return new RecyclerItemCustomHomeListSfcarBinding((LinearLayout) rootView, divider, tagFlowLayout,
                    contentLayout, routeLayout, itemLayout, departTimeText, addressText, startPlaceText,
                    endPlaceText, seatCountText, carTypeText, titleText);
        }
        // id names the failed lookup, and getResourceName turns it into the full
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps bind from returning a binding with any checked field left null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
