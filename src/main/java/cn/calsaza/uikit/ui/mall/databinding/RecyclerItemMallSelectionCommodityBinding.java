/*
 * Binds a recycler item whose LinearLayout root holds two required children: an ImageView and a
 * MallSelectionCommodityView. inflate inflates the layout unattached, adds it to the parent on
 * request, and passes the root to bind. bind looks up the image first and the commodity view
 * second, and builds the binding only when both are found. Otherwise it throws a
 * NullPointerException naming the first id that could not be found.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mall.widget.MallSelectionCommodityView;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class RecyclerItemMallSelectionCommodityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView commodityImage;

    @NonNull
    public final MallSelectionCommodityView commodityView;

    private RecyclerItemMallSelectionCommodityBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView commodityImage, @NonNull MallSelectionCommodityView commodityView) {
        this.rootView = rootView;
        this.commodityImage = commodityImage;
        this.commodityView = commodityView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemMallSelectionCommodityBinding bind(@NonNull View rootView) {
        // id holds the id being searched at each step. If the image is missing, the commodity view
        // is never looked up and the error names image.
        int id = ViewIds.image;
        ImageView commodityImage = ViewBindings.findChildViewById(rootView, id);
        if (commodityImage != null) {
            id = ViewIds.commodity_view;
            MallSelectionCommodityView commodityView = ViewBindings.findChildViewById(rootView, id);
            if (commodityView != null) {
                // Both children were found; the root is cast to LinearLayout, so a layout with
                // another root type throws a ClassCastException here.
                return new RecyclerItemMallSelectionCommodityBinding((LinearLayout) rootView, commodityImage,
                        commodityView);
            }
        }

        // Shared failure path for both lookups. It converts the id that failed into its resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerItemMallSelectionCommodityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so its own root, not the parent, reaches bind.
        // Passing true with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.recycler_item_mall_selection_commodity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
