/*
 * Renders one marketing commodity card. Its data shape depends on commodityType: types 1 to 4 cast
 * commodity and marketingResp to the matching Flash, QiangGou, PinTuan or Bargain response
 * classes, and read price, crossed price, colors, image, title and click target from them.
 * createView inflates the binding and calls bindCommodity, which is the only place the views are
 * filled. The crossed-out original price shows only when the config enables it, and after layout
 * only when it fits beside the price. Taps pass a double-click guard and a preview-mode check
 * before the activity from setActivity opens the URL.
 */
package app.customhome.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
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
import cn.calsaza.uikit.databinding.FlipperItemCustomHomeMarketingCommodityHalf1Binding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MarketingHalfItemPage extends BaseAdItem {
    private Context context;
    private BaseActivity activity;
    private FlipperItemCustomHomeMarketingCommodityHalf1Binding binding;

    private int index;
    private int commodityType; /*业务类型 1=秒杀，2=抢购，3=拼团 4=砍价*/
    /**
     * The runtime class must match commodityType, and marketingResp must match it too. A mismatch
     * throws ClassCastException in bindCommodity.
     */
    private Object commodity;
    private CustomHomeMarketingResp marketingResp;

    public MarketingHalfItemPage(@NonNull Context context, int index, int commodityType, Object commodity, CustomHomeMarketingResp marketingResp) {
        this.context = context;
        this.index = index;
        this.commodityType = commodityType;
        this.commodity = commodity;
        this.marketingResp=marketingResp;
    }

    private void bindCommodity() {
        if (binding == null) return;
        // secondText holds the original price, so it gets strike-through and anti-aliasing.
        binding.secondText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The action label gets a left-to-right gradient background with four equal corner values
        // of 12.
        binding.firstText.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, Color.TRANSPARENT, 12, 12, 12, 12));

        String priceText = null, orginalPriceText = null, title;
        boolean isShowCrossedPrice = false;

        // These start as empty strings so that an unknown type skips every parseColor call and
        // passes an empty URL to the image loader.
        String currency, imgUrl = "", priceColorString = "", orginalPriceColorString = "", titleColorString = "";

        // Uses the app's currency symbol, or "¥" when none is set. The symbol's length later
        // decides where the size span on the price begins.
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        if (null == currencyInfo) {
            currency = "¥";
        } else {
            currency = currencyInfo.getSymbol();
        }

        // Each case needs commodity and marketingResp to be the matching classes and getDataConfig
        // to return a non-null config. isShowCrossedPrice is called on that config right away.
        switch (commodityType) {
            case 1:
                CustomHomeFlashCommodityResp flashCommodity = (CustomHomeFlashCommodityResp) commodity;
                CustomHomeFlashResp flashMarketingResp = (CustomHomeFlashResp) marketingResp;
                CustomHomeFlashDataConfigResp flashDataConfig = flashMarketingResp.getDataConfig();

                // The price is the symbol followed by the getter's value in string form. For
                // example, "¥" and 9.9 give "¥9.9".
                priceText = currency + flashCommodity.getPrice();
                // The original price text stays null unless the config enables it, and the null is
                // later passed to secondText.setText.
                if (flashDataConfig.isShowCrossedPrice()) {
                    orginalPriceText = currency + flashCommodity.getOriginalPrice();
                }

                orginalPriceColorString = flashDataConfig.getCrossedPriceTextColor();
                priceColorString = flashDataConfig.getPriceTextColor();
                titleColorString = flashDataConfig.getTitleColor();
                imgUrl = flashCommodity.getImage();
                title = flashCommodity.getTitle();
                isShowCrossedPrice = flashDataConfig.isShowCrossedPrice();

                // The listener captures this commodity, so a tap opens that commodity's own URL.
                binding.contentLayout.setOnClickListener(v -> onFlashClicked(flashCommodity, v));
                break;
            case 2:
                CustomHomeQiangGouCommodityResp qiangGouCommodity = (CustomHomeQiangGouCommodityResp) commodity;
                CustomHomeQiangGouResp qiangGouMarketingResp = (CustomHomeQiangGouResp) marketingResp;
                CustomHomeQiangGouDataConfigResp qiangGouDataConfig = qiangGouMarketingResp.getDataConfig();

                priceText = currency + qiangGouCommodity.getPrice();
                if (qiangGouDataConfig.isShowCrossedPrice()) {
                    orginalPriceText = currency + qiangGouCommodity.getOriginalPrice();
                }

                orginalPriceColorString = qiangGouDataConfig.getCrossedPriceTextColor();
                priceColorString = qiangGouDataConfig.getPriceTextColor();
                titleColorString = qiangGouDataConfig.getTitleColor();
                imgUrl = qiangGouCommodity.getImage();
                title = qiangGouCommodity.getTitle();
                isShowCrossedPrice = qiangGouDataConfig.isShowCrossedPrice();

                binding.contentLayout.setOnClickListener(v -> onQiangGouClicked(qiangGouCommodity, v));
                break;
            case 3:
                CustomHomePinTuanCommodityResp pinTuanCommodity = (CustomHomePinTuanCommodityResp) commodity;
                CustomHomePinTuanResp pinTuanMarketingResp = (CustomHomePinTuanResp) marketingResp;
                CustomHomePinTuanDataConfigResp pinTuanDataConfig = pinTuanMarketingResp.getDataConfig();

                priceText = currency + pinTuanCommodity.getPrice();
                if (pinTuanDataConfig.isShowCrossedPrice()) {
                    orginalPriceText = currency + pinTuanCommodity.getOriginalPrice();
                }

                orginalPriceColorString = pinTuanDataConfig.getCrossedPriceTextColor();
                priceColorString = pinTuanDataConfig.getPriceTextColor();
                titleColorString = pinTuanDataConfig.getTitleColor();
                imgUrl = pinTuanCommodity.getImage();
                title = pinTuanCommodity.getTitle();
                isShowCrossedPrice = pinTuanDataConfig.isShowCrossedPrice();

                binding.contentLayout.setOnClickListener(v -> onPinTuanClicked(pinTuanCommodity, v));
                break;
            case 4:
                CustomHomeBargainCommodityResp bargainCommodity = (CustomHomeBargainCommodityResp) commodity;
                CustomHomeBargainResp bargainMarketingResp = (CustomHomeBargainResp) marketingResp;
                CustomHomeBargainDataConfigResp bargainDataConfig = bargainMarketingResp.getDataConfig();

                // Bargain items show getBargainPrice where the other types use getPrice.
                priceText = currency + bargainCommodity.getBargainPrice();
                if (bargainDataConfig.isShowCrossedPrice()) {
                    orginalPriceText = currency + bargainCommodity.getOriginalPrice();
                }

                orginalPriceColorString = bargainDataConfig.getCrossedPriceTextColor();
                priceColorString = bargainDataConfig.getPriceTextColor();
                titleColorString = bargainDataConfig.getTitleColor();
                imgUrl = bargainCommodity.getImage();
                title = bargainCommodity.getTitle();
                isShowCrossedPrice = bargainDataConfig.isShowCrossedPrice();

                binding.contentLayout.setOnClickListener(v -> onBargainClicked(bargainCommodity, v));
                break;
            // An unknown type gets empty texts and no click listener. isShowCrossedPrice stays
            // false, so the original price is hidden.
            default:
                priceText = "";
                orginalPriceText = "";
                title = "";
                break;
        }

        // secondText is made visible first and then checked again once layout has measured the
        // widths.
        if (isShowCrossedPrice) {
            binding.secondText.setVisibility(View.VISIBLE);
            binding.fourthText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the fit check runs once rather than on every
                    // layout pass.
                    binding.fourthText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 内容区域测量后的宽度
                    float layoutWidth = binding.contentLayout.getMeasuredWidth();
                    float rightWidth = binding.fourthText.getMeasuredWidth();
                    Paint secondTextPaint = binding.secondText.getPaint();
                    float secondTextWidth = secondTextPaint.measureText(binding.secondText.getText().toString());
                    // The text stays visible only if the content width, minus the price width and
                    // 77dp, is at least the text's width. For example, 500px - 200px - 231px (77dp
                    // at density 3) = 69px, so a 90px original price is hidden.
                    int secondTextVisible = (layoutWidth - rightWidth - DensityUtil.dpToPx(context,77)) >= secondTextWidth ? View.VISIBLE : View.GONE;
                    binding.secondText.setVisibility(secondTextVisible);
                }
            });
        } else {
            binding.secondText.setVisibility(View.GONE);
        }

        // The span is only built for a non-empty price. An unknown type leaves ss null and sets
        // the plain empty string.
        SpannableString ss = null;
        if (!TextUtils.isEmpty(priceText)) {
            ss = new SpannableString(priceText);
        }

        // A non-empty color string must parse, or this throws. An empty one keeps the layout's
        // color.
        if (!TextUtils.isEmpty(priceColorString)) {
            binding.fourthText.setTextColor(Color.parseColor(priceColorString));
        }

        if (!TextUtils.isEmpty(orginalPriceColorString)) {
            binding.secondText.setTextColor(Color.parseColor(orginalPriceColorString));
        }

        if (!TextUtils.isEmpty(titleColorString)) {
            binding.thirdText.setTextColor(Color.parseColor(titleColorString));
        }
        binding.thirdText.setText(title);
        // Loads the image with a rounded-corners transformation on all corners and a placeholder
        // drawable resource.
        GlideImageLoader.loadUrl(context, imgUrl, 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.imagePlaceholder, binding.imageView);

        // With "¥9.9" the span covers indexes 1 to 4, which is just the digits.
        if(ss!=null){
            // The span starts after the currency symbol, leaving the symbol at its normal size
            // while the amount is drawn at 15dp.
            ss.setSpan(new AbsoluteSizeSpan(15, true), String.valueOf(currency).length(), priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.fourthText.setText(ss);
        }else {
            binding.fourthText.setText(priceText);
        }

        // This text is already set when the layout listener runs on a later pass, so the listener
        // measures the real original price.
        binding.secondText.setText(orginalPriceText);
        //秒杀 1，抢购 2，拼团 3，砍价 4
        binding.firstText.setText(1 == commodityType ? "秒杀" : 2 == commodityType ? "立即抢" : 3 == commodityType ? "拼团" : "立即砍");
    }

    /**
     * The four tap handlers differ only in the commodity class. Each ignores taps that the
     * double-click guard flags on contentLayout, does nothing without an activity, shows a hint in
     * preview mode, and otherwise opens the commodity URL. The view argument is not used.
     */
    private void onFlashClicked(CustomHomeFlashCommodityResp commodity, View view) {
        if (CommonUtil.isFastDoubleClick(binding.contentLayout)) {
            return;
        }
        if (activity != null) {
            if(AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(commodity.getUrl());
        }
    }

    private void onQiangGouClicked(CustomHomeQiangGouCommodityResp commodity, View view) {
        if (CommonUtil.isFastDoubleClick(binding.contentLayout)) {
            return;
        }
        if (activity != null) {
            if(AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(commodity.getUrl());
        }
    }

    private void onPinTuanClicked(CustomHomePinTuanCommodityResp commodity, View view) {
        if (CommonUtil.isFastDoubleClick(binding.contentLayout)) {
            return;
        }
        if (activity != null) {
            if(AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(commodity.getUrl());
        }
    }

    private void onBargainClicked(CustomHomeBargainCommodityResp commodity, View view) {
        if (CommonUtil.isFastDoubleClick(binding.contentLayout)) {
            return;
        }
        if (activity != null) {
            if(AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(commodity.getUrl());
        }
    }

    /**
     * bindCommodity returns early without a binding, so it must run after this inflation.
     */
    public View createView() {
        binding = FlipperItemCustomHomeMarketingCommodityHalf1Binding.inflate(LayoutInflater.from(context), null, false);
        bindCommodity();
        return binding.getRoot();
    }

    /**
     * The activity is read only when a tap happens, so it can be set after createView.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
