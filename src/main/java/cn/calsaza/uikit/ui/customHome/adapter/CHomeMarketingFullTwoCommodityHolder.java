/*
 * Binds one commodity of a marketing block into a recycled row, with two numbers choosing the
 * look: type (1 to 4) decides which commodity and config classes the data is cast to, and
 * bindingAdapterPosition (1 to 3) decides which of three style layouts is shown. The constructor
 * keeps the view binding and the block response. bind then sizes the image and reads the price,
 * crossed price, colors, title and line count into locals. It applies the colors and fills the
 * chosen style. Styles one and three also add a one-shot global layout listener that measures the
 * laid-out views and either hides the crossed price or shortens the tag when the prices do not
 * fit.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingTwoCommodityFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;

public class CHomeMarketingFullTwoCommodityHolder extends RecyclerView.ViewHolder {

    public final RecyclerItemCustomHomeMarketingTwoCommodityFullBinding binding;
    /**
     * Block-wide response shared by every bind and possibly null; when null the margin is 0,
     * config values are null and titles get one line. When non-null, bind casts it to the response
     * class matching type, so a mismatched type throws ClassCastException.
     */
    private final CustomHomeMarketingResp marketingResp;
    /**
     * Width from the latest bind; image sizing reads BaseActivity.screenWidth instead, and the
     * layout listeners use the bind parameter directly.
     */
    private float screenWidth;

    public CHomeMarketingFullTwoCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingTwoCommodityFullBinding binding, CustomHomeMarketingResp resp) {
        super(binding.getRoot());
        this.binding = binding;
        this.marketingResp = resp;
        // setPaintFlags replaces every paint flag, so anti-aliasing is set together with the
        // strike-through; doing it once here is enough because the flags stay on the views across
        // rebinds.
        binding.tvOriginalPriceStyleOne.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvOriginalPriceStyleTwo.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvOriginalPriceStyleThree.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * object must be the commodity class for type, or the cast throws. A type outside 1 to 4
     * leaves every text empty and maxLine at 1. A position outside 1 to 3 leaves the three style
     * layouts as the previous bind left them.
     */
    public void bind(Context context, int bindingAdapterPosition, final int type, Object object, String defaultCurrency, float screenWidth) {
        this.screenWidth = screenWidth;
        ViewGroup.LayoutParams layoutParams = this.binding.ivCommodity.getLayoutParams();
        float v = DensityUtil.dp2px(context, 75.0f);
        float horizontalMargin = this.marketingResp == null ? 0 : this.marketingResp.getHorizontalMargin();
        // Scales a 75dp image drawn against a 345dp content width to the real width minus both
        // margins; e.g. if dp2px gives 225 for 75, 90 for the 30dp of margins and 1035 for 345 on
        // a 1080px screen, width is 225 * 990 / 1035 = 215.2, truncated to 215.
        layoutParams.width = (int) (v * (BaseActivity.screenWidth - DensityUtil.dp2px(context, horizontalMargin * 2)) / DensityUtil.dp2px(context, 345));
        // Keeps a 75:73 width-to-height ratio, so 215 becomes 209.27, truncated to 209.
        float h = (float) layoutParams.width * 73.f / 75.f;
        layoutParams.height = (int) h;
        this.binding.ivCommodity.setLayoutParams(layoutParams);
        // Empty defaults are what an unknown type ends up with; later checks treat them like null
        // through TextUtils.isEmpty.
        String priceTextColor = "", crossedPriceTextColor = "", titleColor = "", image = "", title = "", priceText = "", originalPriceText = "";
        int maxLine = 1;
        if (1 == type) {
            CustomHomeFlashCommodityResp customHomeFlashCommodityResp = (CustomHomeFlashCommodityResp) object;
            CustomHomeFlashDataConfigResp dataConfigResp = this.marketingResp == null ? null : ((CustomHomeFlashResp) this.marketingResp).getDataConfig();
            priceText = defaultCurrency + customHomeFlashCommodityResp.getPrice();
            // The crossed price stays null unless a config exists and asks for it, which is what
            // later hides the crossed price views.
            originalPriceText = dataConfigResp != null && dataConfigResp.isShowCrossedPrice() ? defaultCurrency + customHomeFlashCommodityResp.getOriginalPrice() : null;
            crossedPriceTextColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            priceTextColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
            titleColor = dataConfigResp == null ? null : dataConfigResp.getTitleColor();
            // The short-circuit means a null marketingResp never reaches the cast; more than one
            // line is allowed only when the config exists and the single-line count is above 1.
            maxLine = dataConfigResp == null || ((CustomHomeFlashResp) this.marketingResp).getSingleLineCountValue() <= 1 ? 1 : dataConfigResp.getTitleMaxLine();
            image = customHomeFlashCommodityResp.getImage();
            title = customHomeFlashCommodityResp.getTitle();
        } else if (2 == type) {
            CustomHomeQiangGouCommodityResp customHomeQiangGouCommodityResp = (CustomHomeQiangGouCommodityResp) object;
            CustomHomeQiangGouDataConfigResp dataConfigResp = this.marketingResp == null ? null : ((CustomHomeQiangGouResp) this.marketingResp).getDataConfig();
            priceText = defaultCurrency + customHomeQiangGouCommodityResp.getPrice();
            originalPriceText = dataConfigResp != null && dataConfigResp.isShowCrossedPrice() ? defaultCurrency + customHomeQiangGouCommodityResp.getOriginalPrice() : null;
            crossedPriceTextColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            priceTextColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
            titleColor = dataConfigResp == null ? null : dataConfigResp.getTitleColor();
            maxLine = dataConfigResp == null || ((CustomHomeQiangGouResp) this.marketingResp).getSingleLineCountValue() <= 1 ? 1 : dataConfigResp.getTitleMaxLine();
            image = customHomeQiangGouCommodityResp.getImage();
            title = customHomeQiangGouCommodityResp.getTitle();
        } else if (3 == type) {
            CustomHomePinTuanCommodityResp customHomePinTuanCommodityResp = (CustomHomePinTuanCommodityResp) object;
            CustomHomePinTuanDataConfigResp dataConfigResp = this.marketingResp == null ? null : ((CustomHomePinTuanResp) this.marketingResp).getDataConfig();
            priceText = defaultCurrency + customHomePinTuanCommodityResp.getPrice();
            originalPriceText = dataConfigResp != null && dataConfigResp.isShowCrossedPrice() ? defaultCurrency + customHomePinTuanCommodityResp.getOriginalPrice() : null;
            crossedPriceTextColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            priceTextColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
            titleColor = dataConfigResp == null ? null : dataConfigResp.getTitleColor();
            maxLine = dataConfigResp == null || ((CustomHomePinTuanResp) this.marketingResp).getSingleLineCountValue() <= 1 ? 1 : dataConfigResp.getTitleMaxLine();
            image = customHomePinTuanCommodityResp.getImage();
            title = customHomePinTuanCommodityResp.getTitle();
        } else if (4 == type) {
            CustomHomeBargainCommodityResp customHomeBargainCommodityResp = (CustomHomeBargainCommodityResp) object;
            CustomHomeBargainDataConfigResp dataConfigResp = this.marketingResp == null ? null : ((CustomHomeBargainResp) this.marketingResp).getDataConfig();
            // Unlike the other three types, the shown price here comes from getBargainPrice.
            priceText = defaultCurrency + customHomeBargainCommodityResp.getBargainPrice();
            originalPriceText = dataConfigResp != null && dataConfigResp.isShowCrossedPrice() ? defaultCurrency + customHomeBargainCommodityResp.getOriginalPrice() : null;
            crossedPriceTextColor = dataConfigResp == null ? null : dataConfigResp.getCrossedPriceTextColor();
            priceTextColor = dataConfigResp == null ? null : dataConfigResp.getPriceTextColor();
            titleColor = dataConfigResp == null ? null : dataConfigResp.getTitleColor();
            maxLine = dataConfigResp == null || ((CustomHomeBargainResp) this.marketingResp).getSingleLineCountValue() <= 1 ? 1 : dataConfigResp.getTitleMaxLine();
            image = customHomeBargainCommodityResp.getImage();
            title = customHomeBargainCommodityResp.getTitle();
        }
        SpannableString priceTextSpannable = null;
        // defaultCurrency is left at the layout's size and the rest is 15sp. A priceText of only
        // the symbol gives an empty span, and an empty price gives a null spannable, which clears
        // the text.
        if (!TextUtils.isEmpty(priceText)) {
            priceTextSpannable = new SpannableString(priceText);
            // A null defaultCurrency is concatenated as "null", and String.valueOf returns the
            // same four characters, so the span still starts just after the prefix.
            priceTextSpannable.setSpan(new AbsoluteSizeSpan(15, true), String.valueOf(defaultCurrency).length(), priceText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(priceTextColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // config colors must be in a form it accepts.
            this.binding.tvPriceStyleOne.setTextColor(Color.parseColor(priceTextColor));
            this.binding.tvPriceStyleThree.setTextColor(Color.parseColor(priceTextColor));
            this.binding.priceTagStyleTwo.setBgColor(priceTextColor);
            this.binding.tvBargainPrice.setTextColor(Color.parseColor(priceTextColor));
            this.binding.bargainTag.setBgColor(priceTextColor);
            this.binding.bargainPriceLayout.setBackground(
                    DrawableUtils.createSolidDrawable(context,
                            DrawableUtils.colorWithAlpha(0.1f, priceTextColor),
                            0, 0, 3));

            // The same price color drives every style, including views the current style keeps
            // hidden.
            this.binding.tvPinTuanPrice.setTextColor(Color.parseColor(priceTextColor));
            this.binding.pinTuanTag.setBgColor(priceTextColor);
            this.binding.pinTuanPriceLayout.setBackground(DrawableUtils.createSolidDrawable(context,
                    DrawableUtils.colorWithAlpha(0.1f, priceTextColor), 0, 0, 3));
        } else {
            // Only the two price-layout backgrounds get a fixed fallback here; text colors and tag
            // backgrounds keep whatever the view last had.
            this.binding.bargainPriceLayout.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0, "", 3));
            this.binding.pinTuanPriceLayout.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0, "", 3));
        }
        if (!TextUtils.isEmpty(crossedPriceTextColor)) {
            this.binding.tvOriginalPriceStyleOne.setTextColor(Color.parseColor(crossedPriceTextColor));
            this.binding.tvOriginalPriceStyleTwo.setTextColor(Color.parseColor(crossedPriceTextColor));
            this.binding.tvOriginalPriceStyleThree.setTextColor(Color.parseColor(crossedPriceTextColor));
        }
        if (!TextUtils.isEmpty(titleColor)) {
            this.binding.tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        // A config line count of 0 or less hides the title entirely.
        if (maxLine > 0) {
            this.binding.tvTitle.setVisibility(View.VISIBLE);
            // setLines fixes the view at exactly maxLine lines tall, so short titles take the same
            // height as long ones; setMaxLines then caps the text at the same count.
            this.binding.tvTitle.setLines(maxLine);
            this.binding.tvTitle.setMaxLines(maxLine);
            this.binding.tvTitle.setText(title);
        } else {
            this.binding.tvTitle.setVisibility(View.GONE);
        }
        // The image view must already have its new size from above, since the load targets it.
        GlideImageLoader.loadUrl(context, image, 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultImage, this.binding.ivCommodity);
        // The adapter position, not the data, picks the style, so positions 1, 2 and 3 always get
        // styles one, two and three.
        if (1 == bindingAdapterPosition) {
            this.binding.styleOneLayout.setVisibility(View.VISIBLE);
            this.binding.styleTwoLayout.setVisibility(View.GONE);
            this.binding.styleThreeLayout.setVisibility(View.GONE);
            this.binding.tvPriceStyleOne.setText(priceTextSpannable);
            if (!TextUtils.isEmpty(originalPriceText)) {
                this.binding.tvOriginalPriceStyleOne.setVisibility(View.VISIBLE);
                this.binding.tvOriginalPriceStyleOne.setText(originalPriceText);
                // originalPriceText is assigned in several branches and so is not effectively
                // final; the inner class needs this final copy.
                String finalOriginalPriceText = originalPriceText;
                this.binding.styleOneLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing first makes the check run once per bind; each bind registers a
                        // fresh listener.
                        CHomeMarketingFullTwoCommodityHolder.this.binding.styleOneLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Hide the crossed price when it does not fit beside the price
                        float maxWidth = screenWidth - CHomeMarketingFullTwoCommodityHolder.this.binding.ivCommodity.getWidth() - CHomeMarketingFullTwoCommodityHolder.this.binding.tvPriceStyleOne.getWidth() - DensityUtil.dp2px(context, 5);
                        if (maxWidth < CHomeMarketingFullTwoCommodityHolder.this.binding.tvOriginalPriceStyleOne.getPaint().measureText(finalOriginalPriceText)) {
                            CHomeMarketingFullTwoCommodityHolder.this.binding.tvOriginalPriceStyleOne.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                this.binding.tvOriginalPriceStyleOne.setVisibility(View.GONE);
            }
        } else if (2 == bindingAdapterPosition) {
            this.binding.styleOneLayout.setVisibility(View.GONE);
            this.binding.styleTwoLayout.setVisibility(View.VISIBLE);
            this.binding.styleThreeLayout.setVisibility(View.GONE);
            // Types 1 and 2 share one price layout and get the plain priceText rather than the
            // sized spannable; a null crossed price simply clears that text.
            if (1 == type || 2 == type) {
                this.binding.flashPriceLayout.setVisibility(View.VISIBLE);
                this.binding.pinTuanPriceLayout.setVisibility(View.GONE);
                this.binding.bargainPriceLayout.setVisibility(View.GONE);
                this.binding.priceTagStyleTwo.setContent(priceText);
                this.binding.tvOriginalPriceStyleTwo.setText(originalPriceText);
            } else if (3 == type) {
                this.binding.flashPriceLayout.setVisibility(View.GONE);
                this.binding.pinTuanPriceLayout.setVisibility(View.VISIBLE);
                this.binding.bargainPriceLayout.setVisibility(View.GONE);
                this.binding.tvPinTuanPrice.setText(priceText);
                // Fixed tag text for type 3, colored by setBgColor above when a price color
                // exists.
                this.binding.pinTuanTag.setContent("团");
            } else if (4 == type) {
                this.binding.flashPriceLayout.setVisibility(View.GONE);
                this.binding.pinTuanPriceLayout.setVisibility(View.GONE);
                this.binding.bargainPriceLayout.setVisibility(View.VISIBLE);
                this.binding.tvBargainPrice.setText(priceText);
                // Fixed tag text for type 4.
                this.binding.bargainTag.setContent("可砍至");
            }
        } else if (3 == bindingAdapterPosition) {
            this.binding.styleOneLayout.setVisibility(View.GONE);
            this.binding.styleTwoLayout.setVisibility(View.GONE);
            this.binding.styleThreeLayout.setVisibility(View.VISIBLE);
            this.binding.tvPriceStyleThree.setText(priceTextSpannable);
            // The same params object survives rebinds, so each branch must both set the rule and
            // the margin it needs rather than rely on their defaults.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.binding.tvPriceStyleThree.getLayoutParams();
            if (TextUtils.isEmpty(originalPriceText)) {
                this.binding.tvOriginalPriceStyleThree.setVisibility(View.GONE);
                // With no crossed price the price is centered vertically on its own.
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams1.topMargin = 0;
                // Setting the params again is what makes the changed rule and margin take effect.
                this.binding.tvPriceStyleThree.setLayoutParams(layoutParams1);
            } else {
                layoutParams1.removeRule(RelativeLayout.CENTER_VERTICAL);
                // Pulls the price up 1.5dp to make room for the crossed price below it.
                layoutParams1.topMargin = -DensityUtil.dp2px(context, 1.5f);
                this.binding.tvPriceStyleThree.setLayoutParams(layoutParams1);
                this.binding.tvOriginalPriceStyleThree.setVisibility(View.VISIBLE);
                this.binding.tvOriginalPriceStyleThree.setText(originalPriceText);
            }
            this.binding.tvMarketingTag.setBackground(DrawableUtils.createGradientDrawable(context,
                    new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")}, GradientDrawable.Orientation.LEFT_RIGHT,
                    0, 0, 12, 12, 12, 12));
            // Types 1 to 3 get their own label; any other type falls through to the fourth.
            this.binding.tvMarketingTag.setText(1 == type ? "秒杀" : (2 == type ? "抢购" : (3 == type ? "拼团" : "砍价")));
            this.binding.styleThreeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    CHomeMarketingFullTwoCommodityHolder.this.binding.styleThreeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Shorten the tag to one character when the prices do not fit beside it
                    float maxWidth = Math.max(CHomeMarketingFullTwoCommodityHolder.this.binding.tvPriceStyleThree.getWidth(), CHomeMarketingFullTwoCommodityHolder.this.binding.tvOriginalPriceStyleThree.getWidth());
                    // Room left beside the image and full tag; e.g. 1080 - 215 - 150 - 12 = 703px,
                    // so a price 720px wide switches the tag to its one-character label.
                    float v = screenWidth - CHomeMarketingFullTwoCommodityHolder.this.binding.ivCommodity.getWidth()
                            - CHomeMarketingFullTwoCommodityHolder.this.binding.tvMarketingTag.getWidth() - DensityUtil.dp2px(context, 4);
                    if (v < maxWidth) {
                        CHomeMarketingFullTwoCommodityHolder.this.binding.tvMarketingTag.setText(1 == type ? "秒" : (2 == type ? "抢" : (3 == type ? "团" : "砍")));
                    }
                }
            });
        }
    }
}
