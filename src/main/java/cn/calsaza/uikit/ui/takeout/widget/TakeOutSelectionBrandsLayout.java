/*
 * A panel with a six-column grid of brands and a detail area for one selected brand, showing its
 * cover, shop name, distance, styled price and a link. setBrands fills the grid and binds the
 * brand at the adapter's selected position; tapping a brand binds that one instead. The link
 * forwards the bound brand's URL to the StringCallback and ignores rapid repeat taps. The distance
 * and price format strings are loaded once in the constructor.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringCallback;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutBrandAdapter;

import res.DimenRes;
import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TakeOutSelectionBrandsLayout extends FrameLayout {

    private final Context context;

    private TakeoutBrandAdapter adapter;
    private ImageView coverView;
    private TextView shopNameView;
    private TextView distanceView;
    private TextView priceView;
    private TextView linkView;

    /**
     * Resource format strings applied with String.format in bindBrand.
     */
    private String distanceFormat;
    private String priceFormat;
    private String labelText;

    private StringCallback linkListener;

    public TakeOutSelectionBrandsLayout(@NonNull Context context) {
        this(context, null);
    }

    public TakeOutSelectionBrandsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeOutSelectionBrandsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.distanceFormat = this.context.getString(ResString.distance_format);
        this.labelText = this.context.getString(ResString.brand_label);
        this.priceFormat = this.context.getString(ResString.price_format);
        this.initView();
        this.onInitialized();
    }

    /**
     * Empty hook called at the end of the constructor, after all views are found; because it is
     * public and non-final, a subclass can override it.
     */
    public void onInitialized() {

    }

    private void initView() {
        View rootView = View.inflate(context, LayoutRes2.layout_takeout_selection_brands, this);
        RecyclerView recyclerView = rootView.findViewById(IdRes.rv_brands);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerView.setAdapter(adapter = new TakeoutBrandAdapter(context));
        adapter.setOnItemClickListener((pos, type, data) -> onBrandClick(pos, type, data));

        coverView = rootView.findViewById(IdRes.iv_brand_cover);
        shopNameView = rootView.findViewById(IdRes.tv_brand_shop_name);
        distanceView = rootView.findViewById(IdRes.tv_brand_distance);
        priceView = rootView.findViewById(IdRes.tv_brand_price);

        linkView = rootView.findViewById(IdRes.tv_brand_link);
    }

    private void onBrandClick(int pos, int type, TakeoutSelectionBrandInfoResp data) {
        bindBrand(data);
    }

    private void onLinkClick(TakeoutSelectionBrandInfoResp data, View v) {
        // The fast-double-click check is keyed on linkView, so rapid repeat taps on the link are
        // dropped.
        if (CommonUtil.isFastDoubleClick(linkView)) return;
        if (linkListener != null) linkListener.onString(data.getUrl());
    }

    /**
     * A null brand returns early and leaves the previously bound content on screen.
     */
    private void bindBrand(TakeoutSelectionBrandInfoResp data) {
        if (data == null) return;
        // Loads the cover at a fixed 150 by 150 size with all corners rounded, showing the
        // placeholder drawable until it loads.
        GlideImageLoader.loadUrlSized(context, data.getCover(), 150, 150,
                7.5f, RoundedCornersTransformation.CornerType.ALL,
                22, DimenRes.placeholder_image, coverView);

        shopNameView.setText(data.getShopname());
        String distance = String.format(distanceFormat, data.getDistance());
        distanceView.setText(distance);
        // This assumes the formatted price begins with the basic price text, because the spans
        // below are placed using its length.
        String price = String.format(priceFormat, data.getBasicPrice());
        SpannableString spannableString = new SpannableString(price);
        // Styling applies only when the formatted text has more than one character.
        if (spannableString.length() > 1) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.3f);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF97989C"));
            // The text after the basic price is shrunk to 30% and greyed, and the price itself is
            // made bold. For a basic price of "20", characters 0 to 2 are bold and index 2 to the
            // end are small and grey.
            spannableString.setSpan(sizeSpan, data.getBasicPrice().length(), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, data.getBasicPrice().length(), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldSpan, 0, data.getBasicPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spannableString);

        // The listener is replaced on each bind, so the link always opens the brand currently
        // shown.
        linkView.setOnClickListener(v -> onLinkClick(data, v));
    }

    /**
     * A null or empty list is ignored, which keeps the old grid and detail area.
     */
    public void setBrands(List<TakeoutSelectionBrandInfoResp> data) {
        if (data == null || data.isEmpty()) return;
        adapter.setBrands(data);
        // The adapter's selected position must be valid for the new list.
        bindBrand(data.get(adapter.getSelectedPosition()));
    }

    public void setOnClickLinkListener(StringCallback callback) {
        this.linkListener = callback;
    }
}
