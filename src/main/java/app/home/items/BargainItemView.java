package app.home.items;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallBargainBingeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.StringCallback;
import app.core.BaseAdItem;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;

/**
 * Builds one bargain product card with cover, title, sale price, struck-through original price and
 * a label. The constructor picks the currency symbol, falling back to "¥". createView inflates the
 * layout, stores its child views in fields, applies compact-dependent margins and then calls bind.
 * bind writes only into those stored views, so it works only after createView and can be called
 * again to show another response.
 */
public class BargainItemView extends BaseAdItem {

    private Context context;
    private MallBargainBingeResp resp;
    private View rootView;
    private StringCallback listener;
    private boolean compact;
    private String currencySymbol;

    private ViewGroup container;
    private ImageView coverImage;
    private TextView titleView;
    private TextView originalPriceView;
    private TextView priceView;
    private TextView kanView;

    public BargainItemView(Context context, MallBargainBingeResp resp, boolean compact) {
        this.context = context;
        this.resp = resp;
        this.compact = compact;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // A missing currency falls back to "¥" so prices always have a symbol.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    private void onItemClick(View v) {
        // Fast repeated taps on the container are ignored.
        if (CommonUtil.isFastDoubleClick(container)) {
            return;
        }
        if (listener != null) {
            listener.onString(null);
        }
    }

    public View createView() {
        rootView = View.inflate(context, LayoutIds.bargainItem, null);
        container = rootView.findViewById(ViewIds.bargainContainer);
        coverImage = rootView.findViewById(ViewIds.coverImage);
        titleView = rootView.findViewById(ViewIds.titleText);
        originalPriceView = rootView.findViewById(ViewIds.originalPrice);
        // setPaintFlags replaces the existing flags, so anti-aliasing is set together with
        // strike-through.
        originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceView = rootView.findViewById(ViewIds.priceText);
        kanView = rootView.findViewById(ViewIds.kanText);
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // Label text comes from the site config, or the bundled default string when none is
        // stored.
        kanView.setText(config == null ? context.getString(StringIds.defaultKan) : config.getTextKan());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) kanView.getLayoutParams();
        // Compact cards use a 10dp end margin on the label; others use 5dp.
        layoutParams.setMarginEnd(DensityUtil.dpToPx(context, compact ? 10 : 5));
        kanView.setLayoutParams(layoutParams);
        ImageView bgImage = rootView.findViewById(ViewIds.bgImage);
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.defaultCover, 5,
                RoundedCornersTransformation.CornerType.ALL, 23, -1, bgImage);
        ViewGroup priceContainer = rootView.findViewById(ViewIds.priceContainer);
        ViewGroup.MarginLayoutParams priceContainerLayoutParams = (ViewGroup.MarginLayoutParams) priceContainer.getLayoutParams();
        // Compact cards reserve 60dp at the end of the price row; others reserve 10dp.
        priceContainerLayoutParams.setMarginEnd(DensityUtil.dpToPx(context, compact ? 60 : 10));
        priceContainer.setLayoutParams(priceContainerLayoutParams);
        bind(resp);
        return rootView;
    }

    public void bind(@NonNull MallBargainBingeResp resp) {
        // Cover loaded at 90x90 with all corners rounded, showing a loading drawable until it
        // arrives.
        GlideImageLoader.loadUrlSized(context, resp.getCover(), 90, 90, 5, RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.loadingCover, coverImage);
        titleView.setText(resp.getTitle());
        String price = currencySymbol + resp.getSpecialPrice();
        SpannableString spannableString = new SpannableString(price);
        // The whole symbol is scaled to 0.6842. For "¥12.50", "¥" is reduced, "12" stays full size
        // and "50" is reduced by the next span.
        spannableString.setSpan(new RelativeSizeSpan(0.6842f), 0, currencySymbol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            int index = price.indexOf(".");
            // Only digits after the first dot are scaled to 0.7368; a price with no dot keeps
            // full-size digits.
            spannableString.setSpan(new RelativeSizeSpan(0.7368f), index + 1, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spannableString);
        String originalPrice = currencySymbol + resp.getOriginalPrice();
        SpannableString spannableStringOriginal = new SpannableString(originalPrice);
        // Only the first character is scaled here, which equals the whole symbol when it has one
        // character, as with "¥".
        spannableStringOriginal.setSpan(new RelativeSizeSpan(0.7692f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originalPriceView.setText(spannableStringOriginal);
        // The click handler is set again on every bind; the listener always receives null.
        container.setOnClickListener(this::onItemClick);
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }
}
