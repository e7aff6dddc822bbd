/*
 * Binds the ShadowLayout-rooted top section of the recommendation view, used by
 * ViewRecommendTuanBinding through bind. bind checks six required children in a fixed order and
 * builds the binding only when all exist, so every public field of a returned instance is set. A
 * missing child ends the chain with a NullPointerException naming its id.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.resids.AdvTagLayoutId;

public final class ViewRecommendTuanTopBinding implements ViewBinding {

    @NonNull
    private final ShadowLayout rootView;

    /**
     * Set once in the constructor; the field and the ones below are final and public so callers
     * read views directly.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView originalPriceView;
    @NonNull
    public final TextView salesView;

    /**
     * Private, so instances come only from bind after every lookup has returned a view.
     */
    private ViewRecommendTuanTopBinding(
            @NonNull ShadowLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView priceView,
            @NonNull TextView originalPriceView,
            @NonNull TextView salesView) {

        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.originalPriceView = originalPriceView;
        this.salesView = salesView;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    /**
     * Tries image, title, subtitle, price, original price and sales in that order; the first null
     * stops the search and falls through to the exception.
     */
    @NonNull
    public static ViewRecommendTuanTopBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on failure, it still holds the id that was not
        // found; for example, if top_price is absent, id is top_price when the message is built.
        int id;
        id = AdvTagLayoutId.top_image;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = AdvTagLayoutId.top_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = AdvTagLayoutId.top_subtitle;
                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    id = AdvTagLayoutId.top_price;
                    TextView priceView = ViewBindings.findChildViewById(rootView, id);
                    if (priceView != null) {
                        id = AdvTagLayoutId.top_original_price;
                        TextView originalPriceView = ViewBindings.findChildViewById(rootView, id);
                        if (originalPriceView != null) {
                            id = AdvTagLayoutId.top_sales;
                            TextView salesView = ViewBindings.findChildViewById(rootView, id);
                            if (salesView != null) {
                                // rootView is cast only after all six children are found, so a
                                // root that is not a ShadowLayout throws a ClassCastException here
                                // rather than the missing-view error.
                                return new ViewRecommendTuanTopBinding(
                                        (ShadowLayout) rootView,
                                        imageView,
                                        titleView,
                                        subtitleView,
                                        priceView,
                                        originalPriceView,
                                        salesView
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the remembered id is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
