/*
 * Binds a recycler item layout with a RelativeLayout root to fifteen required child views, which
 * it exposes as public final fields. Callers either use inflate, which inflates the layout
 * unattached, adds it to the parent when asked and then calls bind, or call bind directly on a
 * view that is already inflated. bind looks up each child by id in a fixed order and builds the
 * binding only when every lookup succeeds. If a lookup fails, it throws a NullPointerException
 * that names the first missing id. The binding only holds references and sets no content on the
 * views.
 */
package cn.calsaza.uikit.ui.mall.databinding;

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

import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class RecyclerItemMallLocalYouhuiBinding implements ViewBinding {

    /**
     * Root of the inflated item, returned by getRoot. bind casts the view passed to it to
     * RelativeLayout, so a layout with any other root type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View anchorView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout discountContainer;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final NoTouchRecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final TextView stockText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final View footerView;

    /**
     * Private, so instances come only from bind, which passes a constructor argument only after
     * its lookup has returned a non-null view.
     */
    private RecyclerItemMallLocalYouhuiBinding(@NonNull RelativeLayout rootView, @NonNull View anchorView,
            @NonNull ImageView imageView, @NonNull LinearLayout discountContainer,
            @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
            @NonNull NoTouchRecyclerView recyclerView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView priceText,
            @NonNull TextView originalPriceText, @NonNull TextView stockText,
            @NonNull TextView distanceText, @NonNull TextView addressText,
            @NonNull TextView tagText, @NonNull View footerView) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.imageView = imageView;
        this.discountContainer = discountContainer;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.stockText = stockText;
        this.distanceText = distanceText;
        this.addressText = addressText;
        this.tagText = tagText;
        this.footerView = footerView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemMallLocalYouhuiBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. When a lookup returns null, id still holds the id
        // that failed, and the error path after the nested checks reports that id.
        int id = ViewIds.anchor_view;
        // Returns null instead of throwing when no matching child exists. The result type is
        // inferred from the assignment target, so a child of the wrong class fails with
        // ClassCastException at this assignment, not as a null.
        View anchorView = ViewBindings.findChildViewById(rootView, id);
        if (anchorView != null) {
            id = ViewIds.image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ViewIds.discount_container;
                LinearLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
                if (discountContainer != null) {
                    id = ViewIds.top_layout;
                    RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
                    if (topLayout != null) {
                        id = ViewIds.bottom_layout;
                        RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                        if (bottomLayout != null) {
                            id = ViewIds.recycler_view;
                            NoTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            // The checks are nested, so a missing view stops every later lookup.
                            // For example, if recycler_view is absent, title_text through
                            // footer_view are never searched, and only recycler_view is reported.
                            if (recyclerView != null) {
                                id = ViewIds.title_text;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ViewIds.subtitle_text;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = ViewIds.price_text;
                                        TextView priceText = ViewBindings.findChildViewById(rootView, id);
                                        if (priceText != null) {
                                            id = ViewIds.original_price_text;
                                            TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
                                            if (originalPriceText != null) {
                                                id = ViewIds.stock_text;
                                                TextView stockText = ViewBindings.findChildViewById(rootView, id);
                                                if (stockText != null) {
                                                    id = ViewIds.distance_text;
                                                    TextView distanceText = ViewBindings.findChildViewById(rootView, id);
                                                    if (distanceText != null) {
                                                        id = ViewIds.address_text;
                                                        TextView addressText = ViewBindings.findChildViewById(rootView, id);
                                                        if (addressText != null) {
                                                            id = ViewIds.tag_text;
                                                            TextView tagText = ViewBindings.findChildViewById(rootView, id);
                                                            if (tagText != null) {
                                                                id = ViewIds.footer_view;
                                                                View footerView = ViewBindings.findChildViewById(rootView, id);
                                                                if (footerView != null) {
                                                                    // Reached only when all fifteen lookups have found
                                                                    // their views, so every field of the new binding is
                                                                    // non-null.
                                                                    return new RecyclerItemMallLocalYouhuiBinding((RelativeLayout) rootView, anchorView, imageView,
                                                                            discountContainer, topLayout, bottomLayout,
                                                                            recyclerView, titleText, subtitleText, priceText, originalPriceText,
                                                                            stockText, distanceText, addressText, tagText, footerView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check first failed. getResourceName turns the numeric id left in
        // id into its full resource name, which makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerItemMallLocalYouhuiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the view still gets layout params from parent but
        // is returned as the layout's own root. Attaching here would return the parent instead,
        // and bind would then cast the wrong view.
        View root = inflater.inflate(LayoutIds.recycler_item_mall_local_youhui, parent, false);
        // parent is nullable, but passing true with a null parent throws a NullPointerException at
        // addView. Callers that ask for attachment must therefore supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The same lookups and failure rules apply whether the view came from here or was inflated
        // elsewhere.
        return bind(root);
    }

}
