/*
 * Renders one commodity card in a marketing section laid out three to a row. The holder keeps the
 * section response and its background style from construction. Each bindItem call works in three
 * steps. First, marketingType picks which commodity and section response classes to read the
 * price, crossed price, colours, title lines, image and group count from. Then it applies the
 * shared colours, title, image and group-count badge. Last, showType shows one of three price
 * layouts. Where a crossed price is shown, a one-shot layout listener measures the laid-out views
 * and hides that price if it does not fit within imageSize.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingThreeCommodityFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;

/**
 * Holder for one commodity view; the section response passed in at construction is used for every
 * item bound through this holder, so all its items share one section's configuration and
 * background style.
 */
public class CHomeMarketingFullThreeCommodityHolder extends RecyclerView.ViewHolder {

    /**
     * Generated view binding whose views are reconfigured on every bind, so each branch below sets
     * visibility explicitly rather than relying on XML defaults.
     */
    public RecyclerItemCustomHomeMarketingThreeCommodityFullBinding binding;
    /**
     * Section-level response, cast in bindItem to the concrete section type that matches
     * marketingType.
     */
    private final CustomHomeMarketingResp marketing;
    /**
     * Read once at construction; styles 1 and 2 give 5dp top padding, style 3 gives 10dp, and any
     * other value leaves zero padding.
     */
    private final int bgStyle;//背景样式


    public CHomeMarketingFullThreeCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingThreeCommodityFullBinding itemBinding, CustomHomeMarketingResp marketing) {
        super(itemBinding.getRoot());
        this.binding = itemBinding;
        this.marketing = marketing;
        // A null section falls back to style 1, which gets the same padding as style 2.
        this.bgStyle = marketing == null ? 1 : marketing.getBgStyleValue();

        //划线价删除线
        this.binding.tvOriginalPriceSimple.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // setPaintFlags replaces the whole flag set, so anti-aliasing is passed again together
        // with strike-through; these flags are set once because no bind path changes them.
        this.binding.tvOriginalPriceFlash.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        this.binding.tvOriginalPriceTagged.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The activity must be the commodity response class matching marketingType (1 flash, 2
     * QiangGou, 3 PinTuan, 4 bargain), or the cast throws ClassCastException. imageSize is in
     * pixels and also serves as the width budget in the crossed-price fit checks. priceSymbol is
     * prepended to every price and marks where the enlarged span begins.
     */
    public void bindItem(Context context, int showType, int marketingType, Object activity, String priceSymbol, float imageSize) {
        // Only a positive size overrides the image's XML size; the cast truncates, so 105.7f
        // becomes a 105px square.
        if (imageSize > 0.0f) {
            ViewGroup.LayoutParams layoutParams = binding.ivCommodity.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) imageSize;
            binding.ivCommodity.setLayoutParams(layoutParams);
        }

        int topPadding = 0, bottomPadding = 0;
        switch (bgStyle) {
            case 1:
            case 2:
                topPadding = DensityUtil.dp2px(context, 5);
                bottomPadding = DensityUtil.dp2px(context, 10);
                break;
            case 3:
                topPadding = DensityUtil.dp2px(context, 10);
                bottomPadding = DensityUtil.dp2px(context, 10);
                break;
        }
        // Start and end padding stay zero; only the vertical padding depends on bgStyle.
        binding.layoutContent.setPaddingRelative(0, topPadding, 0, bottomPadding);

        // originalPrice stays null unless the section enables crossed prices, so a null or empty
        // value later means "no crossed price". Every marketingType branch assigns price.
        String price, originalPrice = null;
        String dataPriceColor = "";
        String dataTitleColor = "";
        // Title lines stay at 1 unless the section shows more than one commodity per line, in
        // which case the configured count is used. A configured 0 or less hides the title.
        int maxLine = 1;
        String imageUrl = "";
        String title = "";
        String tuanGroupCount = "";
        String tuanGroupCountTextColor = "";
        // This fallback background is only used for pin tuan. Case 3 replaces it with the response
        // value when that value is not empty.
        String tuanGroupCountBgColor = "#FF8C8B9F";
        boolean isShowTuanGroupCount = false;
        // The four branches read the same fields from different response classes. Bargain uses its
        // bargain price rather than a plain price, and only PinTuan fills the group-count badge
        // fields.
        switch (marketingType) {
            case 1:
                CustomHomeFlashCommodityResp flash = (CustomHomeFlashCommodityResp) activity;
                CustomHomeFlashResp flashResp = (CustomHomeFlashResp) marketing;
                CustomHomeFlashDataConfigResp flashDataConfig = flashResp.getDataConfig();
                price = priceSymbol + flash.getPrice();
                if (flashDataConfig.isShowCrossedPrice()) {//划线价
                    originalPrice = priceSymbol + flash.getOriginalPrice();
                }
                dataPriceColor = flashDataConfig.getPriceTextColor();
                dataTitleColor = flashDataConfig.getTitleColor();
                if (flashResp.getSingleLineCountValue() > 1) {
                    maxLine = flashDataConfig.getTitleMaxLine();
                }
                imageUrl = flash.getImage();
                title = flash.getTitle();
                break;
            // QiangGou reads the same fields as flash, from its own response classes.
            case 2:
                CustomHomeQiangGouCommodityResp qiang = (CustomHomeQiangGouCommodityResp) activity;
                CustomHomeQiangGouResp qiangResp = (CustomHomeQiangGouResp) marketing;
                CustomHomeQiangGouDataConfigResp qiangGouDataConfig = qiangResp.getDataConfig();
                price = priceSymbol + qiang.getPrice();
                if (qiangGouDataConfig.isShowCrossedPrice()) {//划线价
                    originalPrice = priceSymbol + qiang.getOriginalPrice();
                }
                dataPriceColor = qiangGouDataConfig.getPriceTextColor();
                dataTitleColor = qiangGouDataConfig.getTitleColor();
                if (qiangResp.getSingleLineCountValue() > 1) {
                    maxLine = qiangGouDataConfig.getTitleMaxLine();
                }
                imageUrl = qiang.getImage();
                title = qiang.getTitle();
                break;
            case 3:
                CustomHomePinTuanCommodityResp pinTuan = (CustomHomePinTuanCommodityResp) activity;
                CustomHomePinTuanResp pinTuanResp = (CustomHomePinTuanResp) marketing;
                CustomHomePinTuanDataConfigResp pinTuanDataConfig = pinTuanResp.getDataConfig();
                price = priceSymbol + pinTuan.getPrice();
                if (pinTuanDataConfig.isShowCrossedPrice()) {//划线价
                    originalPrice = priceSymbol + pinTuan.getOriginalPrice();
                }
                dataPriceColor = pinTuanDataConfig.getPriceTextColor();
                dataTitleColor = pinTuanDataConfig.getTitleColor();
                if (pinTuanResp.getSingleLineCountValue() > 1) {
                    maxLine = pinTuanDataConfig.getTitleMaxLine();
                }
                imageUrl = pinTuan.getImage();
                title = pinTuan.getTitle();
                tuanGroupCount = pinTuan.getTuanGroupCount();
                isShowTuanGroupCount = pinTuanResp.isShowTuanGroupCount();
                tuanGroupCountTextColor = pinTuanResp.getTuanGroupCountTextColor();
                if (!TextUtils.isEmpty(pinTuanResp.getTuanGroupCountBgColor())) {
                    tuanGroupCountBgColor = pinTuanResp.getTuanGroupCountBgColor();
                }
                break;
            case 4:
                CustomHomeBargainCommodityResp bargain = (CustomHomeBargainCommodityResp) activity;
                CustomHomeBargainResp bargainResp = (CustomHomeBargainResp) marketing;
                CustomHomeBargainDataConfigResp bargainDataConfig = bargainResp.getDataConfig();
                // Bargain items show the bargain price as the main price.
                price = priceSymbol + bargain.getBargainPrice();
                if (bargainDataConfig.isShowCrossedPrice()) {//划线价
                    originalPrice = priceSymbol + bargain.getOriginalPrice();
                }
                dataPriceColor = bargainDataConfig.getPriceTextColor();
                dataTitleColor = bargainDataConfig.getTitleColor();
                if (bargainResp.getSingleLineCountValue() > 1) {
                    maxLine = bargainDataConfig.getTitleMaxLine();
                }
                imageUrl = bargain.getImage();
                title = bargain.getTitle();
                break;
            // An unknown type leaves the price empty, so no spannable is built and the image URL
            // stays empty.
            default:
                price = "";
                originalPrice = "";
                break;
        }
        // A new SpannableString is made on each bind, so the size span added in the showType
        // branch never stacks on one from a previous bind.
        SpannableString spannableString = null;
        if (!TextUtils.isEmpty(price)) {
            spannableString = new SpannableString(price);
        }

        // One configured price colour tints the price views of all three layouts, whichever one is
        // shown. Color.parseColor throws IllegalArgumentException unless the string is a form it
        // accepts, such as "#RRGGBB" or "#AARRGGBB".
        if (!TextUtils.isEmpty(dataPriceColor)) {
            binding.tvPriceSimple.setTextColor(Color.parseColor(dataPriceColor));

            binding.tvPriceTagged.setTextColor(Color.parseColor(dataPriceColor));
            binding.labelFlashPrice.setBgColor(dataPriceColor);

            binding.tvBargainPrice.setTextColor(Color.parseColor(dataPriceColor));
            binding.labelBargain.setBgColor(dataPriceColor);
            // The bargain and PinTuan price backgrounds use the price colour at 10% alpha, so the
            // panel matches the price text.
            binding.layoutBargainPrice.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.1f, dataPriceColor), 0, Color.TRANSPARENT, 3));


            binding.tvPinTuanPrice.setTextColor(Color.parseColor(dataPriceColor));
            binding.labelPinTuan.setBgColor(dataPriceColor);
            binding.layoutPinTuanPrice.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.1f, dataPriceColor), 0, Color.TRANSPARENT, 3));
        } else {
            // Without a configured price colour, both labelled price panels fall back to a fixed
            // light background.
            binding.layoutBargainPrice.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0, "", 3));
            binding.layoutPinTuanPrice.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0, "", 3));
        }

        if (!TextUtils.isEmpty(dataTitleColor)) {
            binding.tvTitle.setTextColor(Color.parseColor(dataTitleColor));
        }

        if (maxLine <= 0) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            // Setting both exact and maximum lines gives the title the full height of maxLine
            // lines even for short titles, so titles in one row line up.
            binding.tvTitle.setLines(maxLine);
            binding.tvTitle.setMaxLines(maxLine);
            binding.tvTitle.setText(title);
        }

        // The placeholder drawable is shown until the image loads; an empty URL from an unknown
        // marketingType leaves it there.
        GlideImageLoader.loadUrl(context, imageUrl, 5, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.ivCommodity);

        // The badge shows only for PinTuan items that have a non-empty group count and the section
        // flag set. Every other case sets it to GONE, so a reused view never keeps an earlier
        // badge.
        if (3 == marketingType && !TextUtils.isEmpty(tuanGroupCount) && isShowTuanGroupCount) {//拼团标识
            if (!TextUtils.isEmpty(tuanGroupCountTextColor)) {
                binding.tvTuanGroupCount.setTextColor(Color.parseColor(tuanGroupCountTextColor));
            }
            // The count is shown as given, followed by a fixed suffix; for example "3" is shown
            // with the suffix added.
            binding.tvTuanGroupCount.setText(tuanGroupCount + "人团");
            // BOTTOM_TOP puts the first colour at the bottom, so the badge fades from the
            // background colour at the bottom edge to transparent at the top.
            binding.tvTuanGroupCount.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor(tuanGroupCountBgColor), Color.TRANSPARENT}, GradientDrawable.Orientation.BOTTOM_TOP, 0, Color.TRANSPARENT, 0, 0, 4, 4));
            binding.tvTuanGroupCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvTuanGroupCount.setVisibility(View.GONE);
        }

        //展示不同样式
        switch (showType) {
            case 1:

                // Simple layout: the spanned price, with an optional crossed price beside it.
                binding.layoutPriceSimple.setVisibility(View.VISIBLE);
                binding.layoutPriceLabeled.setVisibility(View.GONE);
                binding.layoutPriceTagged.setVisibility(View.GONE);

                if (null != spannableString) {
                    // The span starts after the symbol, so the symbol keeps the view's own text
                    // size and the rest is drawn at 15sp. For example, "¥19.9" shows the symbol
                    // at the base size and "19.9" at 15sp.
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), String.valueOf(priceSymbol).length(), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvPriceSimple.setText(spannableString);
                }

                // Both null (crossed price disabled) and empty (unknown type) hide the crossed
                // price.
                if (TextUtils.isEmpty(originalPrice)) {
                    binding.tvOriginalPriceSimple.setVisibility(View.GONE);
                } else {
                    binding.tvOriginalPriceSimple.setVisibility(View.VISIBLE);
                    binding.tvOriginalPriceSimple.setText(originalPrice);

                    // Copied into an effectively final local so the anonymous listener can capture
                    // it.
                    String finalOriginalPrice = originalPrice;
                    // Widths are only known after layout, so the fit check runs in a global layout
                    // callback instead of right away.
                    binding.layoutPriceSimple.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so the check runs once per bind; each bind adds its
                            // own listener.
                            binding.layoutPriceSimple.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Space left under the image after the price and a 1dp gap. For
                            // example, a 110px image, a 60px price and a 3px gap (1dp at density
                            // 3) leave 47px, so a crossed price measuring 52px gets hidden.
                            float realWidth = imageSize - binding.tvPriceSimple.getWidth() - DensityUtil.dp2px(context, 1);
                            float width = binding.tvOriginalPriceSimple.getPaint().measureText(finalOriginalPrice);

                            if (realWidth < width) {//划线价隐藏
                                binding.tvOriginalPriceSimple.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                break;
            case 2:
                // Labelled layout: the visible inner panel depends on marketingType.
                binding.layoutPriceSimple.setVisibility(View.GONE);
                binding.layoutPriceLabeled.setVisibility(View.VISIBLE);
                binding.layoutPriceTagged.setVisibility(View.GONE);

                switch (marketingType) {
                    case 1:
                    case 2:
                        // Flash and QiangGou share the flash panel, where the price is set as the
                        // label's content.
                        binding.layoutFlashPrice.setVisibility(View.VISIBLE);
                        binding.layoutPinTuanPrice.setVisibility(View.GONE);
                        binding.layoutBargainPrice.setVisibility(View.GONE);

                        binding.labelFlashPrice.setContent(price);

                        if (TextUtils.isEmpty(originalPrice)) {
                            binding.tvOriginalPriceFlash.setVisibility(View.GONE);
                        } else {
                            binding.tvOriginalPriceFlash.setVisibility(View.VISIBLE);
                            binding.tvOriginalPriceFlash.setText(originalPrice);

                            String finalOriginalPrice1 = originalPrice;
                            // Unlike the other checks, this listener stays attached until the
                            // label reports a real width above 9dp. Until then it runs again on
                            // later layout passes, and it repeats the fit check each time.
                            binding.labelFlashPrice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    //标签宽度测量完成后才移除监听
                                    if (binding.labelFlashPrice.getRealWidth() > DensityUtil.dp2px(context, 9)) {
                                        binding.labelFlashPrice.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                    // The budget subtracts the whole label container's width, not
                                    // just the price text.
                                    float realWidth = imageSize - binding.layoutFlashPriceLabel.getWidth() - DensityUtil.dp2px(context, 1);
                                    float originalPriceWidth = binding.tvOriginalPriceFlash.getPaint().measureText(finalOriginalPrice1);

                                    if (realWidth < originalPriceWidth) {//划线价隐藏
                                        binding.tvOriginalPriceFlash.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        // The PinTuan panel shows the price with a fixed one-word label and never
                        // shows a crossed price.
                        binding.layoutFlashPrice.setVisibility(View.GONE);
                        binding.layoutPinTuanPrice.setVisibility(View.VISIBLE);
                        binding.layoutBargainPrice.setVisibility(View.GONE);

                        binding.tvPinTuanPrice.setText(price);
                        binding.labelPinTuan.setContent("团");
                        break;
                    case 4:
                        // The bargain panel shows the bargain price after a fixed label text and
                        // has no crossed price.
                        binding.layoutFlashPrice.setVisibility(View.GONE);
                        binding.layoutPinTuanPrice.setVisibility(View.GONE);
                        binding.layoutBargainPrice.setVisibility(View.VISIBLE);

                        binding.tvBargainPrice.setText(price);
                        binding.labelBargain.setContent("可砍至");
                        break;
                }

                break;
            case 3:
                // Tagged layout: a gradient marketing tag beside the price, with an optional
                // crossed price underneath.
                binding.layoutPriceSimple.setVisibility(View.GONE);
                binding.layoutPriceLabeled.setVisibility(View.GONE);
                binding.layoutPriceTagged.setVisibility(View.VISIBLE);

                if (null != spannableString) {
                    // Same split as the simple layout, with the number part drawn at 16sp instead
                    // of 15sp.
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), String.valueOf(priceSymbol).length(), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvPriceTagged.setText(spannableString);
                }

                // Fixed left-to-right red gradient with radius 13 on all four corners, the same
                // for every marketing type.
                Drawable statusDrawable = DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, Color.TRANSPARENT, 13, 13, 13, 13);

                binding.tvMarketingTag.setBackground(statusDrawable);
                // Full tag text is chosen by marketingType; any value other than 1, 2 or 3 gets
                // the bargain text.
                binding.tvMarketingTag.setText(1 == marketingType ? "秒杀" : 2 == marketingType ? "抢购" : 3 == marketingType ? "拼团" : "砍价");

                // These layout params are changed in place and then reused inside the listener
                // below, so the rules set here carry into that callback.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvPriceTagged.getLayoutParams();

                if (TextUtils.isEmpty(originalPrice)) {
                    binding.tvOriginalPriceTagged.setVisibility(View.GONE);
                    // With no crossed price, the price is centred vertically and the top margin is
                    // reset to zero, undoing what the other branch may have set on a reused view.
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    layoutParams.topMargin = 0;
                    binding.tvPriceTagged.setLayoutParams(layoutParams);
                } else {
                    // With a crossed price, both centring rules are removed and a negative 1.5dp
                    // top margin pulls the price up to make room for the crossed price below.
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.topMargin = -DensityUtil.dp2px(context, 1.5f);
                    binding.tvPriceTagged.setLayoutParams(layoutParams);

                    binding.tvOriginalPriceTagged.setVisibility(View.VISIBLE);
                    binding.tvOriginalPriceTagged.setText(originalPrice);

                    String finalOriginalPrice2 = originalPrice;
                    binding.layoutPriceTagged.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.layoutPriceTagged.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Budget is imageSize minus the tag's width and a 1dp gap.
                            float realWidth = imageSize - binding.tvMarketingTag.getWidth() - DensityUtil.dp2px(context, 1);
                            float width = binding.tvOriginalPriceTagged.getPaint().measureText(finalOriginalPrice2);

                            if (realWidth < width) {//划线价隐藏
                                binding.tvOriginalPriceTagged.setVisibility(View.GONE);

                                // Once the crossed price is hidden, the main price is centred
                                // horizontally in the space it leaves.
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                binding.tvPriceTagged.setLayoutParams(layoutParams);
                            }

                            // This runs whether or not the crossed price was hidden: if the price
                            // itself is wider than the budget, the tag switches to its
                            // one-character form. The full text is restored at the next bind.
                            float width1 = binding.tvPriceTagged.getWidth();
                            if (realWidth < width1) {//缩短文案
                                binding.tvMarketingTag.setText(1 == marketingType ? "秒" : 2 == marketingType ? "抢" : 3 == marketingType ? "拼" : "砍");
                            }
                        }
                    });
                }

                break;
        }
    }
}
