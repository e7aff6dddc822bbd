/*
 * Renders one flash-sale commodity card with a cover image and a price, and reports the
 * commodity's URL when the card is tapped. The constructor reads the price format and the currency
 * symbol once and inflates the card. Each call to bind loads the cover, formats and styles the
 * price, and replaces the click handler, which passes the bound commodity's URL to the
 * StringCallback set through setOnClickCommodityListener. setImageSize resizes only the cover.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;

import app.realm.CurrencyInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.StringCallback;

import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

public class HomeCFlashCommodityView extends FrameLayout {

    private ImageView coverImage;

    private Context context;

    private TextView priceText;

    private StringCallback listener;

    private String priceFormat;

    private final String currencySymbol;

    public HomeCFlashCommodityView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCFlashCommodityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCFlashCommodityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        priceFormat = context.getString(StringRes2.flash_sale_price_format);
        final CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // When no currency info is available, "¥" is used as the symbol for every price this card
        // formats.
        currencySymbol = currencyInfo == null
                ? "¥"
                : currencyInfo.getSymbol();
        // initViews inflates through the context field, so it must run after that field is
        // assigned above.
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_home_c_flash_commodity, this);
        coverImage = view.findViewById(ViewIds.iv_commodity_cover);
        priceText = view.findViewById(ViewIds.tv_commodity_price);
    }

    private void onItemClick(FlashSaleCommodityResp flashSaleCommodityResp, View view) {
        // Repeated taps caught by the fast-double-click check on the tapped view are dropped
        // before the callback is reached.
        if (CommonUtil.isFastDoubleClick(view)) {
            return;
        }
        // The listener is copied to a local before the check; with no listener set, taps do
        // nothing.
        StringCallback l = this.listener;
        if (l != null) {
            l.onString(flashSaleCommodityResp.getUrl());
        }
    }

    public void bind(FlashSaleCommodityResp flashSaleCommodityResp) {
        // Loads the cover through GlideImageLoader with rounded corners on all sides, showing the
        // commodity placeholder until the image arrives.
        GlideImageLoader.loadUrlSized(
                context,
                flashSaleCommodityResp.getCover(), 60, 60, 0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.commodity_placeholder, coverImage
        );
        // The format gets the currency symbol as its first argument and the commodity price as its
        // second.
        SpannableString spanPrice = new SpannableString(
                String.format(priceFormat, currencySymbol, flashSaleCommodityResp.getPrice())
        );
        // Shrinks only the first character (index 0 to 1) to 76.9% of the text size, so the
        // formatted string must hold at least one character.
        spanPrice.setSpan(new RelativeSizeSpan(0.769f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(spanPrice);
        // The handler is replaced on each bind, so a tap reports the URL of the commodity bound
        // most recently.
        this.setOnClickListener((v) -> onItemClick(flashSaleCommodityResp, v));
    }

    public void setImageSize(int width, int height) {
        // The cast requires the cover's parent in the inflated layout to be a LinearLayout; a
        // different parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        coverImage.setLayoutParams(lp);
    }

    public void setOnClickCommodityListener(StringCallback listener) {
        this.listener = listener;
    }
}
