/*
 * Fills one commodity cell of a marketing block. The constructor keeps the resp, takes its
 * background style once and sets strike-through painting on the three crossed-price views. bind
 * then sizes the image and pads the content per style. It casts the product and the resp to the
 * Flash, QiangGou, PinTuan or Bargain classes chosen by activityType 1 to 4, and collects price,
 * title, color and image values, applying them to views of all three layout styles. layoutStyle 1
 * to 3 then picks the visible style, where a global layout listener may hide a crossed price that
 * does not fit the given width.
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingFourCommodityFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * Callers must pass a product and a marketing resp of the classes that match activityType; any
 * other pairing makes the casts in bind throw ClassCastException.
 */
public class CHomeMarketingFullFourCommodityHolder extends RecyclerView.ViewHolder {

    public RecyclerItemCustomHomeMarketingFourCommodityFullBinding binding;
    private final CustomHomeMarketingResp marketingResp;
    /**
     * Read only at construction. bind also reads marketingResp from this holder rather than from a
     * parameter, so each holder stays tied to the resp it was created with.
     */
    private final int bgStyle;

    public CHomeMarketingFullFourCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingFourCommodityFullBinding itemView, CustomHomeMarketingResp marketingResp) {
        super(itemView.getRoot());
        this.binding = itemView;
        this.marketingResp = marketingResp;
        if (marketingResp != null) {
            this.bgStyle = marketingResp.getBgStyleValue();
        } else {
            // A null resp only sets the style here. bind with activityType 1 to 4 still calls
            // getDataConfig on the resp, so it then throws NullPointerException.
            this.bgStyle = 1;
        }
        // setPaintFlags replaces all paint flags, so anti-aliasing is set together with the
        // strike-through. This is done once, here, since bind never changes these flags.
        binding.styleOneCrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//删除线
        binding.styleTwoCrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//删除线
        binding.styleThreeCrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//删除线

    }

    /**
     * width is the cell width in pixels. When it is 0 or less, the image keeps its layout size,
     * and the fit checks in the layout listeners compare against 0, which hides any non-empty
     * crossed price.
     */
    public void bind(Context context, int layoutStyle, int activityType, Object product, String priceTag, float width) {
//        1 秒杀；2 抢购；3 拼团；4 砍价

        if (width > 0) {
            ViewGroup.LayoutParams lp = binding.commodityImage.getLayoutParams();
            lp.width = (int) width;
            // Keeps the image at 77:75 width to height; for example, a width of 154 gives a height
            // of 75 * 154 / 77 = 150.
            lp.height = (int) (75f * width / 77f);
            binding.commodityImage.setLayoutParams(lp);
        }

        // Any bgStyle other than 1, 2 or 3 leaves both paddings at 0.
        int paddingTop = 0;
        int paddingBottom = 0;
        //背景风格
        switch (this.bgStyle) {
            case 1:
                paddingTop = DensityUtil.dp2px(context, 5);
                paddingBottom = DensityUtil.dp2px(context, 10);
                break;
            case 2:
                paddingTop = DensityUtil.dp2px(context, 5);
                paddingBottom = DensityUtil.dp2px(context, 10);
                break;
            case 3:
                paddingTop = DensityUtil.dp2px(context, 10);
                paddingBottom = DensityUtil.dp2px(context, 10);
                break;
        }
        binding.contentLayout.setPaddingRelative(0, paddingTop, 0, paddingBottom);


        // These start empty or null. An activityType outside 1 to 4 therefore leaves priceStr
        // null, which skips the spannable and the price text, and leaves an empty title limited to
        // one line.
        String priceStr = null;
        String priceTextColor = "";
        String priceTagStr = "";
        String titleText = "";
        String titleTextColor = "";
        String crossedPriceStr = null;
        int titleMaxLine = 1;
        String image = "";
        String tuanGroupCount = "";
        boolean showGroupCount = false;
        // This default applies only to type 3; the resp's value replaces it when that value is
        // not empty. A malformed value from the resp makes Color.parseColor throw further down.
        String tuanGroupCountBgColor = "#FF8C8B9F";
        String tuanGroupCountTextColor = "";
        //设置数据
        switch (activityType) {
            case 1://秒杀
                CustomHomeFlashCommodityResp flashProduct = (CustomHomeFlashCommodityResp) product;
                CustomHomeFlashResp flash = (CustomHomeFlashResp) marketingResp;
                CustomHomeFlashDataConfigResp fc = flash.getDataConfig();
                // The tag is plain string concatenation in front of the price; for example, tag
                // "X" and price "9.9" give "X9.9". The span in styles 1 and 3 starts at the tag's
                // length, so it relies on the tag being exactly this prefix. A null priceTag
                // becomes the text "null", and String.valueOf there gives the matching length 4.
                priceStr = priceTag + flashProduct.getPrice();

                // The crossed price is built only when the config asks for it. Otherwise it stays
                // null, which hides the crossed-price views below.
                if (fc.isShowCrossedPrice()) {
                    crossedPriceStr = priceTag + flashProduct.getOriginalPrice();
                }

                priceTextColor = fc.getPriceTextColor();
                titleText = flashProduct.getTitle();
                titleTextColor = fc.getTitleColor();
                // The configured title line count is used only when more than one commodity is
                // shown per row; with one per row, the title is kept to a single line. For
                // example, 2 per row and a config value of 2 give two lines, while a config value
                // of 0 hides the title.
                titleMaxLine = flash.getSingleLineCountValue() > 1 ? fc.getTitleMaxLine() : 1;
                image = flashProduct.getImage();
                break;
            case 2://抢购

                CustomHomeQiangGouCommodityResp lgProduct = (CustomHomeQiangGouCommodityResp) product;
                CustomHomeQiangGouResp lg = (CustomHomeQiangGouResp) marketingResp;
                CustomHomeQiangGouDataConfigResp lc = lg.getDataConfig();
                priceStr = priceTag + lgProduct.getPrice();

                if (lc.isShowCrossedPrice()) {
                    crossedPriceStr = priceTag + lgProduct.getOriginalPrice();
                }

                priceTextColor = lc.getPriceTextColor();
                titleText = lgProduct.getTitle();
                titleTextColor = lc.getTitleColor();
                titleMaxLine = lg.getSingleLineCountValue() > 1 ? lc.getTitleMaxLine() : 1;
                image = lgProduct.getImage();

                break;
            case 3://拼团

                CustomHomePinTuanCommodityResp ptProduct = (CustomHomePinTuanCommodityResp) product;
                CustomHomePinTuanResp pt = (CustomHomePinTuanResp) marketingResp;
                CustomHomePinTuanDataConfigResp pc = pt.getDataConfig();
                priceStr = priceTag + ptProduct.getPrice();

                if (pc.isShowCrossedPrice()) {
                    crossedPriceStr = priceTag + ptProduct.getOriginalPrice();
                }

                priceTextColor = pc.getPriceTextColor();
                titleText = ptProduct.getTitle();
                titleTextColor = pc.getTitleColor();
                titleMaxLine = pt.getSingleLineCountValue() > 1 ? pc.getTitleMaxLine() : 1;
                image = ptProduct.getImage();
                tuanGroupCount = ptProduct.getTuanGroupCount();
                showGroupCount = pt.isShowTuanGroupCount();
                tuanGroupCountTextColor = pt.getTuanGroupCountTextColor();
                // An empty background color from the resp keeps the default. The text color is
                // taken as it is and applied only when it is not empty.
                if (!TextUtils.isEmpty(pt.getTuanGroupCountBgColor())) {
                    tuanGroupCountBgColor = pt.getTuanGroupCountBgColor();
                }
                break;
            case 4://砍价


                CustomHomeBargainCommodityResp baProduct = (CustomHomeBargainCommodityResp) product;
                CustomHomeBargainResp ba = (CustomHomeBargainResp) marketingResp;
                CustomHomeBargainDataConfigResp bc = ba.getDataConfig();
                // Bargain uses getBargainPrice as its main price where the other types use
                // getPrice.
                priceStr = priceTag + baProduct.getBargainPrice();

                if (bc.isShowCrossedPrice()) {
                    crossedPriceStr = priceTag + baProduct.getOriginalPrice();
                }

                priceTextColor = bc.getPriceTextColor();
                titleText = baProduct.getTitle();
                titleTextColor = bc.getTitleColor();
                titleMaxLine = ba.getSingleLineCountValue() > 1 ? bc.getTitleMaxLine() : 1;
                image = baProduct.getImage();

                break;
        }

        SpannableString spannableString = null;
        if (!TextUtils.isEmpty(priceStr)) {
            spannableString = new SpannableString(priceStr);
        }

        //设置价格颜色
        if (!TextUtils.isEmpty(priceTextColor)) {
            binding.styleOnePriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.styleThreePriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.flashPriceView.setBgColor(priceTextColor);

            binding.bargainPriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.bargainTagView.setBgColor(priceTextColor);
            binding.bargainPriceLayout.setBackground(DrawableUtils.createSolidDrawable(context,
                    DrawableUtils.colorWithAlpha(0.1f, priceTextColor)
                    , 0f, 0, 3f));

            binding.pinTuanPriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.pinTuanTagView.setBgColor(priceTextColor);
            binding.pinTuanPriceLayout.setBackground(DrawableUtils.createSolidDrawable(context,
                    DrawableUtils.colorWithAlpha(0.1f, priceTextColor)
                    , 0f, 0, 3f));


        } else {
            binding.bargainPriceLayout.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0f, "", 3f));
            binding.pinTuanPriceLayout.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0f, "", 3f));
        }

        //设置标题颜色
        if (!TextUtils.isEmpty(titleTextColor)) {

            binding.commodityTitle.setTextColor(Color.parseColor(titleTextColor));
        }

        //设置标题最大行数
        if (titleMaxLine <= 0) {
            // setLines gives the title a fixed height of that many lines whatever the text length,
            // and setMaxLines caps the text at the same count.
            binding.commodityTitle.setVisibility(View.GONE);
        } else {
            binding.commodityTitle.setVisibility(View.VISIBLE);
            binding.commodityTitle.setLines(titleMaxLine);
            binding.commodityTitle.setMaxLines(titleMaxLine);
            binding.commodityTitle.setText(titleText);
        }

        // Loaded for every type with the commodity placeholder and 4f rounding on all corners. An
        // activityType outside 1 to 4 passes an empty URL.
        GlideImageLoader.loadUrl(context, image, 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.commodityPlaceholder, binding.commodityImage);

        // The badge shows only for type 3, and only when the count is not empty and the resp
        // enables it. Its background is a gradient from the background color at the bottom to
        // transparent at the top. In every other case it is hidden, so a recycled holder does not
        // keep an old badge.
        if (3 == activityType && !TextUtils.isEmpty(tuanGroupCount) && showGroupCount) {
            //设置文字颜色
            if (!TextUtils.isEmpty(tuanGroupCountTextColor)) {
                binding.tuanGroupCountText.setTextColor(Color.parseColor(tuanGroupCountTextColor));
            }
            binding.tuanGroupCountText.setText(tuanGroupCount + "人团");
            binding.tuanGroupCountText.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{
                    Color.parseColor(tuanGroupCountBgColor),
                    Color.TRANSPARENT,
            }, GradientDrawable.Orientation.BOTTOM_TOP, 0f, 0, 0f, 0f, 4f, 4f));
            binding.tuanGroupCountText.setVisibility(View.VISIBLE);

        } else {
            binding.tuanGroupCountText.setVisibility(View.GONE);
        }

        // 供布局监听中使用
        String crossedPrice = crossedPriceStr;

        // A layoutStyle outside 1 to 3 leaves the visibility of the three style layouts as it was
        // before this bind.
        switch (layoutStyle) {
            case 1:

                binding.styleOneLayout.setVisibility(View.VISIBLE);
                binding.styleTwoLayout.setVisibility(View.GONE);
                binding.styleThreeLayout.setVisibility(View.GONE);

                if (spannableString != null) {
                    // The span starts after the price tag, so the tag stays at its default size
                    // and the digits are drawn at 15 dp. A priceStr of only the tag gives an empty
                    // span.
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), String.valueOf(priceTag).length(), priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.styleOnePriceText.setText(spannableString);
                }

                if (TextUtils.isEmpty(crossedPriceStr)) {
                    binding.styleOneCrossedPrice.setVisibility(View.GONE);
                } else {
                    binding.styleOneCrossedPrice.setVisibility(View.VISIBLE);
                    binding.styleOneCrossedPrice.setText(crossedPriceStr);
                    //监听布局完成，获取宽度，进行折叠判断
                    binding.styleOneLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Width checks need measured views, so they run after a layout pass.
                            // Removing the listener first makes it run once per bind, and the next
                            // bind shows the crossed price again before checking afresh.
                            binding.styleOneLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            float containerWidth = width;
                            float priceTextWidth = binding.styleOnePriceText.getWidth();

                            // Hides the crossed price when the space left beside the price text is
                            // smaller than the crossed text's drawn width. For example, a width of
                            // 300 px, a 200 px price text and 1 dp as 3 px leave 97 px, so a
                            // crossed text measuring 110 px is hidden.
                            if (containerWidth - priceTextWidth - DensityUtil.dp2px(context, 1) < binding.styleOneCrossedPrice.getPaint().measureText(crossedPrice)) {
                                binding.styleOneCrossedPrice.setVisibility(View.GONE);
                            }
                        }
                    });

                }
                break;

            case 2:
                binding.styleOneLayout.setVisibility(View.GONE);
                binding.styleTwoLayout.setVisibility(View.VISIBLE);
                binding.styleThreeLayout.setVisibility(View.GONE);

                // Style 2 shows one of three price layouts chosen by activityType. Types outside 1
                // to 4 leave all three price layouts as they were.
                switch (activityType) {
                    case 1://秒杀
                    case 2://抢购
                        binding.flashPriceLayout.setVisibility(View.VISIBLE);
                        binding.pinTuanPriceLayout.setVisibility(View.GONE);
                        binding.bargainPriceLayout.setVisibility(View.GONE);

                        binding.flashPriceView.setContent(priceStr);
                        if (TextUtils.isEmpty(crossedPriceStr)) {
                            binding.styleTwoCrossedPrice.setVisibility(View.GONE);
                        } else {
                            binding.styleTwoCrossedPrice.setVisibility(View.VISIBLE);
                            binding.styleTwoCrossedPrice.setText(crossedPriceStr);

                            binding.flashPriceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {

                                    // This listener stays attached until flashPriceView reports a
                                    // real width above 9 dp, so it may run on several layout
                                    // passes. Each run rechecks the fit against the width of
                                    // styleTwoPriceContainer.
                                    if (binding.flashPriceView.getRealWidth() > DensityUtil.dp2px(context, 9)) {
                                        binding.flashPriceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                    float containerWidth = width;
                                    float priceTextWidth = binding.styleTwoPriceContainer.getWidth();

                                    if (containerWidth - priceTextWidth - DensityUtil.dp2px(context, 1) < binding.styleTwoCrossedPrice.getPaint().measureText(crossedPrice)) {
                                        binding.styleTwoCrossedPrice.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }

                        break;
                    case 3://拼团

                        binding.flashPriceLayout.setVisibility(View.GONE);
                        binding.pinTuanPriceLayout.setVisibility(View.VISIBLE);
                        binding.bargainPriceLayout.setVisibility(View.GONE);

                        binding.pinTuanPriceText.setText(priceStr);
                        binding.pinTuanTagView.setContent("团");
                        break;
                    case 4://砍价

                        binding.flashPriceLayout.setVisibility(View.GONE);
                        binding.pinTuanPriceLayout.setVisibility(View.GONE);
                        binding.bargainPriceLayout.setVisibility(View.VISIBLE);

                        binding.bargainPriceText.setText(priceStr);
                        binding.bargainTagView.setContent("可砍至");
                        // Replaces the tinted background set from priceTextColor earlier with the
                        // fixed color, so in style 2 the bargain price layout does not follow the
                        // price color.
                        binding.bargainPriceLayout.setBackground(DrawableUtils.createColorDrawable(context, "#FFFFF2F2", 0f, "", 3f));
                        break;
                }


                break;
            case 3:
                binding.styleOneLayout.setVisibility(View.GONE);
                binding.styleTwoLayout.setVisibility(View.GONE);
                binding.styleThreeLayout.setVisibility(View.VISIBLE);

                if (spannableString != null) {
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), String.valueOf(priceTag).length(), priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.styleThreePriceText.setText(spannableString);
                }


                // The same params object is changed here and again inside the listener, so both
                // edits reach the price text.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.styleThreePriceText.getLayoutParams();

                if (TextUtils.isEmpty(crossedPriceStr)) {
                    binding.styleThreeCrossedPrice.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    binding.styleThreePriceText.setLayoutParams(layoutParams);

                } else {
                    // The rule is removed explicitly because a recycled holder may still carry
                    // CENTER_HORIZONTAL from an earlier bind that had no crossed price.
                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    binding.styleThreePriceText.setLayoutParams(layoutParams);

                    binding.styleThreeCrossedPrice.setVisibility(View.VISIBLE);
                    binding.styleThreeCrossedPrice.setText(crossedPriceStr);
                    //监听布局完成，获取宽度，进行折叠判断
                    binding.styleThreeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.styleThreeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            float containerWidth = width;
                            float priceTextWidth = binding.styleThreePriceText.getWidth();

                            if (containerWidth - priceTextWidth - DensityUtil.dp2px(context, 1) < binding.styleThreeCrossedPrice.getPaint().measureText(crossedPrice)) {
                                binding.styleThreeCrossedPrice.setVisibility(View.GONE);
                                // When the crossed price does not fit, the price text is centered
                                // again, as in the layout used when there is no crossed price.
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                binding.styleThreePriceText.setLayoutParams(layoutParams);
                            }

                        }
                    });
                }


                //设置抢购按钮
                binding.actionButton.setBackground(
                        DrawableUtils.createGradientDrawable(context, new int[]{
                                        Color.parseColor("#FFF75F42"),
                                        Color.parseColor("#FFF22A18")
                                }, GradientDrawable.Orientation.LEFT_RIGHT,
                                0, 0, 12f, 12f, 12f, 12f));


                // The button label follows activityType; any value other than 1, 2 or 3 gets the
                // bargain label.
                switch (activityType) {
                    case 1://秒杀

                        binding.actionButton.setText("秒杀");
                        break;
                    case 2://抢购

                        binding.actionButton.setText("抢购");
                        break;
                    case 3://拼团

                        binding.actionButton.setText("拼团");
                        break;
                    default://砍价

                        binding.actionButton.setText("砍价");
                        break;
                }
                break;
        }


    }
}
