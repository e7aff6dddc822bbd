/*
 * Binds one marketing commodity (flash sale, limited buy, group buy or bargain) into a full-width
 * RecyclerView row that holds four alternative layouts. The holder is built with a shared
 * marketing response, whose data config supplies colours, visibility flags and the title line
 * count. bindData takes the per-item response plus two selectors: commodityType picks the classes
 * both objects are cast to, and layoutWidth picks which of layoutStyle1–4 is shown. It first
 * gathers price, original price, colours, title lines and an inventory or sales label into locals.
 * It then applies the shared colours and the title, loads the cover, and fills only the chosen
 * layout, resetting visibilities each time so a reused row shows one style.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingCommodityFullSingleBinding;

import app.realm.CurrencyInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * 限时活动全宽单行商品列表holder
 */
public class CHomeMarketingFullSingleCommodityHolder extends RecyclerView.ViewHolder {

    /**
     * Public so callers can reach the generated views; assigned once in the constructor and then
     * only read.
     */
    public RecyclerItemCustomHomeMarketingCommodityFullSingleBinding binding;
    /**
     * Shared by every bind of this holder. bindData casts it to the response class matching
     * commodityType, so a holder built with, say, a flash response must only be bound with
     * commodityType 1, or the cast throws ClassCastException.
     */
    private final CustomHomeMarketingResp marketingResp;

    public CHomeMarketingFullSingleCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingCommodityFullSingleBinding itemView,CustomHomeMarketingResp resp) {
        super(itemView.getRoot());
        this.binding = itemView;
        this.marketingResp = resp;
        // Strike-through is set once here rather than per bind, because the paint flags stay on
        // these TextViews while the holder is reused; anti-aliasing is set in the same call.
        binding.tvStyle1CrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间线
        binding.tvStyle2CrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.tvStyle3CrossedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 赋值
     * @param context
     * @param layoutWidth 布局样式
     * @param commodityType 商品数据类型 1.秒杀 2.抢购 3.拼团 4.砍价
     * @param dataResp 商品实体对象
     */
    public void bindData(Context context, int layoutWidth, int commodityType, Object dataResp) {
        // A null context returns before anything changes, so the row keeps whatever the previous
        // bind drew.
        if (context == null) {
            return;
        }
        // Same early return as above; no view is touched.
        if (binding == null) {
            return;
        }
        CurrencyInfo info = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" only when no currency info is found. The symbol's length later decides
        // where the style 1 price size span starts.
        String symbol = info == null ? "¥" : info.getSymbol();
        // These defaults hold when commodityType is outside 1–4: every text stays empty, no colour
        // is applied and the title shows one line.
        int titleRow = 1;
        String imageUrl = "";
        String title = "";
        String price = "";
        String inventory = "";
        String crossedPrice = "";
        String inventoryTextLabel = "";
        String fightTeamCount = "";
        String priceColor = "";
        String crossedPriceColor = "";
        String titleColor = "";
        String inventorySaleColor = "";

        // The four cases follow the same steps and differ in the response classes, the price
        // getter and, for type 3, the group count. dataResp and marketingResp are cast without a
        // check, so both must match commodityType.
        switch (commodityType) {
            case 1://秒杀数据
                CustomHomeFlashCommodityResp flashResp = (CustomHomeFlashCommodityResp) dataResp;
                CustomHomeFlashResp dataFlashResp = (CustomHomeFlashResp) marketingResp;
                CustomHomeFlashDataConfigResp dataFlashConfigResp = dataFlashResp.getDataConfig();
                price = symbol + flashResp.getPrice();
                // When the flag is off, crossedPrice becomes null rather than empty;
                // TextView.setText(null) then shows nothing in the original-price views.
                if (dataFlashConfigResp.isShowCrossedPrice()) {
                    crossedPrice = symbol + flashResp.getOriginalPrice();
                } else {
                    crossedPrice = null;
                }
                crossedPriceColor = dataFlashConfigResp.getCrossedPriceTextColor();
                priceColor = dataFlashConfigResp.getPriceTextColor();
                titleColor = dataFlashConfigResp.getTitleColor();
                // The configured title line count is used only when getSingleLineCountValue()
                // exceeds 1; otherwise the title is fixed at one line. A titleMaxLine of 0 or less
                // hides the title further down.
                if (dataFlashResp.getSingleLineCountValue() > 1) {
                    titleRow = dataFlashConfigResp.getTitleMaxLine();
                } else {
                    titleRow = 1;
                }
                imageUrl = flashResp.getImage();
                title = flashResp.getTitle();
                inventorySaleColor = dataFlashConfigResp.getInventorySaleTextColor();
                // Inventory wins over sales when both flags are set. The threshold reads
                // getInventoryValue() while the text uses getInventory(): a value of 120 gives
                // "库存120件", a value of 8 gives "仅剩8件".
                if (dataFlashConfigResp.isShowInventory()) {
                    if (flashResp.getInventoryValue() >= 100) {
                        inventoryTextLabel = "库存" + flashResp.getInventory() + "件";
                    } else {
                        inventoryTextLabel = "仅剩" + flashResp.getInventory() + "件";
                    }
                } else if (dataFlashConfigResp.isShowSale()) {
                    // Reached only when inventory is hidden and sales are shown, e.g. a sale count
                    // of 35 gives "已售35件"; with neither flag the label is empty.
                    inventoryTextLabel = "已售" + flashResp.getSaleCount() + "件";
                } else {
                    inventoryTextLabel = "";
                }
                break;
            case 2://抢购
                // Same steps as case 1, reading the limited-buy response and its data config.
                CustomHomeQiangGouCommodityResp qiangGouResp = (CustomHomeQiangGouCommodityResp) dataResp;
                CustomHomeQiangGouResp dataLimitBuyResp = (CustomHomeQiangGouResp) marketingResp;
                CustomHomeQiangGouDataConfigResp dataLimitBuyConfigResp = dataLimitBuyResp.getDataConfig();
                price = symbol + qiangGouResp.getPrice();
                if (dataLimitBuyConfigResp.isShowCrossedPrice()) {
                    crossedPrice = symbol + qiangGouResp.getOriginalPrice();
                } else {
                    crossedPrice = null;
                }
                crossedPriceColor = dataLimitBuyConfigResp.getCrossedPriceTextColor();
                priceColor = dataLimitBuyConfigResp.getPriceTextColor();
                titleColor = dataLimitBuyConfigResp.getTitleColor();
                if (dataLimitBuyResp.getSingleLineCountValue() > 1) {
                    titleRow = dataLimitBuyConfigResp.getTitleMaxLine();
                } else {
                    titleRow = 1;
                }
                imageUrl = qiangGouResp.getImage();
                title = qiangGouResp.getTitle();
                inventorySaleColor = dataLimitBuyConfigResp.getInventorySaleTextColor();
                if (dataLimitBuyConfigResp.isShowInventory()) {
                    if (qiangGouResp.getInventoryValue() >= 100) {
                        inventoryTextLabel = "库存" + qiangGouResp.getInventory() + "件";
                    } else {
                        inventoryTextLabel = "仅剩" + qiangGouResp.getInventory() + "件";
                    }
                } else if (dataLimitBuyConfigResp.isShowSale()) {
                    inventoryTextLabel = "已售" + qiangGouResp.getSaleCount() + "件";
                } else {
                    inventoryTextLabel = "";
                }
                break;
            case 3://拼团
                // Same steps as case 1 for group buy, with one extra field taken below.
                CustomHomePinTuanCommodityResp fightTeamResp = (CustomHomePinTuanCommodityResp) dataResp;
                CustomHomePinTuanResp dataSelectionResp = (CustomHomePinTuanResp) marketingResp;
                CustomHomePinTuanDataConfigResp dataSelectionConfigResp = dataSelectionResp.getDataConfig();
                price = symbol + fightTeamResp.getPrice();
                if (dataSelectionConfigResp.isShowCrossedPrice()) {
                    crossedPrice = symbol + fightTeamResp.getOriginalPrice();
                } else {
                    crossedPrice = null;
                }
                crossedPriceColor = dataSelectionConfigResp.getCrossedPriceTextColor();
                priceColor = dataSelectionConfigResp.getPriceTextColor();
                titleColor = dataSelectionConfigResp.getTitleColor();
                if (dataSelectionResp.getSingleLineCountValue() > 1) {
                    titleRow = dataSelectionConfigResp.getTitleMaxLine();
                } else {
                    titleRow = 1;
                }
                imageUrl = fightTeamResp.getImage();
                title = fightTeamResp.getTitle();
                inventorySaleColor = dataSelectionConfigResp.getInventorySaleTextColor();
                if (dataSelectionConfigResp.isShowInventory()) {
                    if (fightTeamResp.getInventoryValue() >= 100) {
                        inventoryTextLabel = "库存" + fightTeamResp.getInventory() + "件";
                    } else {
                        inventoryTextLabel = "仅剩" + fightTeamResp.getInventory() + "件";
                    }
                } else if (dataSelectionConfigResp.isShowSale()) {
                    inventoryTextLabel = "已售" + fightTeamResp.getSaleCount() + "件";
                } else {
                    inventoryTextLabel = "";
                }
                // fightTeamCount is assigned only here, so other types leave it empty; only style
                // 4 reads it, and only for type 3.
                fightTeamCount = fightTeamResp.getTuanGroupCount();
                break;
            case 4://砍价
                CustomHomeBargainCommodityResp bargainResp = (CustomHomeBargainCommodityResp) dataResp;
                CustomHomeBargainResp dataBargainResp = (CustomHomeBargainResp) marketingResp;
                CustomHomeBargainDataConfigResp dataBargainConfigResp = dataBargainResp.getDataConfig();
                // Bargain rows show getBargainPrice() as the main price instead of getPrice(); the
                // original price still comes from getOriginalPrice().
                price = symbol + bargainResp.getBargainPrice();
                if (dataBargainConfigResp.isShowCrossedPrice()) {
                    crossedPrice = symbol + bargainResp.getOriginalPrice();
                } else {
                    crossedPrice = null;
                }
                crossedPriceColor = dataBargainConfigResp.getCrossedPriceTextColor();
                priceColor = dataBargainConfigResp.getPriceTextColor();
                titleColor = dataBargainConfigResp.getTitleColor();
                if (dataBargainResp.getSingleLineCountValue() > 1) {
                    titleRow = dataBargainConfigResp.getTitleMaxLine();
                } else {
                    titleRow = 1;
                }
                imageUrl = bargainResp.getImage();
                title = bargainResp.getTitle();
                inventorySaleColor = dataBargainConfigResp.getInventorySaleTextColor();
                if (dataBargainConfigResp.isShowInventory()) {
                    if (bargainResp.getInventoryValue() >= 100) {
                        inventoryTextLabel = "库存" + bargainResp.getInventory() + "件";
                    } else {
                        inventoryTextLabel = "仅剩" + bargainResp.getInventory() + "件";
                    }
                } else if (dataBargainConfigResp.isShowSale()) {
                    inventoryTextLabel = "已售" + bargainResp.getSaleCount() + "件";
                } else {
                    inventoryTextLabel = "";
                }
                break;
        }
        //商品价
        SpannableString s = null;
        // price stays empty only for a commodityType outside 1–4; s is then null and each style
        // falls back to plain setText.
        if (!TextUtils.isEmpty(price)) {
            s = new SpannableString(price);
        }
        //不同布局的属性
        if (!TextUtils.isEmpty(priceColor)) {
            // Colours go to the price views of every style, whichever is visible. Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse, so configured colours
            // must be valid. Style 4's price is set to white, and only when a price colour is
            // configured.
            binding.tvStyle1Price.setTextColor(Color.parseColor(priceColor));
            binding.tvStyle2BargainPrice.setTextColor(Color.parseColor(priceColor));
            binding.tvStyle2FlashPrice.setTextColor(Color.parseColor(priceColor));
            binding.tvStyle2PinTuanPrice.setTextColor(Color.parseColor(priceColor));
            binding.tvStyle3Price.setTextColor(Color.parseColor(priceColor));
            binding.tvStyle4Price.setTextColor(Color.WHITE);
        }
        if (!TextUtils.isEmpty(crossedPriceColor)) {
            // An empty colour skips this block, so each view keeps the colour it already had,
            // possibly from an earlier bind of this recycled row.
            binding.tvStyle1CrossedPrice.setTextColor(Color.parseColor(crossedPriceColor));
            binding.tvStyle2CrossedPrice.setTextColor(Color.parseColor(crossedPriceColor));
            binding.tvStyle3CrossedPrice.setTextColor(Color.parseColor(crossedPriceColor));
            binding.tvStyle2OriginalPrice.setTextColor(Color.parseColor(crossedPriceColor));
        }

        if (!TextUtils.isEmpty(titleColor) ){
            // Same rule for the title: no configured colour leaves the current colour in place.
            binding.tvTitle.setTextColor(Color.parseColor(titleColor));
        }

        if (!TextUtils.isEmpty(inventorySaleColor)) {
            // The inventory colour is applied to the label of all four styles at once.
            binding.tvStyle1Inventory.setTextColor(Color.parseColor(inventorySaleColor));
            binding.tvStyle2Inventory.setTextColor(Color.parseColor(inventorySaleColor));
            binding.tvStyle3Inventory.setTextColor(Color.parseColor(inventorySaleColor));
            binding.tvStyle4Inventory.setTextColor(Color.parseColor(inventorySaleColor));
        }
        //商品名称
        if (titleRow > 0) {
            // setLines fixes the height at titleRow lines even for short titles; e.g. titleRow 2
            // with a one-word title still takes two lines.
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setMaxLines(titleRow);
            binding.tvTitle.setLines(titleRow);
            binding.tvTitle.setText(title);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }
        //商品封面图片
        GlideImageLoader.loadUrl(context, imageUrl, 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.F3, binding.ivCover);

        //布局样式
        switch (layoutWidth) {
            // Each layout case sets all four containers so a reused row shows exactly one style; a
            // layoutWidth outside 1–4 changes no visibility and fills no style-specific view.
            case 1:
                binding.layoutStyle1.setVisibility(View.VISIBLE);
                binding.layoutStyle2.setVisibility(View.GONE);
                binding.layoutStyle3.setVisibility(View.GONE);
                binding.layoutStyle4.setVisibility(View.GONE);

                //商品价格
                if (s != null) {
                    // The span starts after the currency symbol, so the symbol keeps the view's
                    // own size and the amount is drawn at 19dp: with "¥99" the span covers "99".
                    s.setSpan(new AbsoluteSizeSpan(19,true), String.valueOf(symbol).length(), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvStyle1Price.setText(s);
                } else {
                    binding.tvStyle1Price.setText(price);
                }

                //商品原价
                binding.tvStyle1CrossedPrice.setText(crossedPrice);
                //商品剩余
                binding.tvStyle1Inventory.setText(inventoryTextLabel);
                // The label background is rebuilt on each bind from the given colour at alpha
                // 0.08.
                binding.tvStyle1Inventory.setBackground(DrawableUtils.createSolidDrawable(context,
                        DrawableUtils.colorWithAlpha(0.08f, "#FFF73C08"), 0, 0, 2));
                //购买按钮
                binding.tvStyle1Buy.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 15, 15, 15, 15));
                // Types 1 and 2 share the same button text; 3 gets the group text, and any other
                // value, including 4, gets the bargain text.
                binding.tvStyle1Buy.setText(1 == commodityType ? "立即抢" : 2 == commodityType ? "立即抢" : 3 == commodityType ? "立即团" : "立即砍");
                break;
            case 2:
                binding.layoutStyle1.setVisibility(View.GONE);
                binding.layoutStyle2.setVisibility(View.VISIBLE);
                binding.layoutStyle3.setVisibility(View.GONE);
                binding.layoutStyle4.setVisibility(View.GONE);

                // The label's RelativeLayout params are edited in place below. Each branch removes
                // one horizontal alignment before adding the other, because a reused row may still
                // carry the opposite rule from an earlier bind; types 1 and 2 align the label to
                // the start, 3 and 4 to the end.
                RelativeLayout.LayoutParams fightBtnParams = (RelativeLayout.LayoutParams) binding.tvStyle2Inventory.getLayoutParams();
                //商品原价
                binding.tvStyle2CrossedPrice.setText(crossedPrice);
                // The same crossedPrice goes to two views; the inner switch then hides
                // tvStyle2CrossedPrice for types 1 and 2 and shows it for 3 and 4.
                binding.tvStyle2OriginalPrice.setText(crossedPrice);
                //商品剩余
                binding.tvStyle2Inventory.setText(inventoryTextLabel);
                binding.tvStyle2Inventory.setBackground(DrawableUtils.createSolidDrawable(context,
                        DrawableUtils.colorWithAlpha(0.08f, "#FFF73C08"), 0, 0, 2));
                switch (commodityType) {
                    case 1:
                    case 2:
                        binding.layoutStyle2Flash.setVisibility(View.VISIBLE);
                        binding.layoutStyle2PinTuan.setVisibility(View.GONE);
                        binding.layoutStyle2Bargain.setVisibility(View.GONE);
                        // Flash and limited-buy share the flash sub-layout and receive the plain
                        // price string; style 2 applies no size span.
                        binding.tvStyle2FlashPrice.setContent(price);
                        //商品原价
                        binding.tvStyle2CrossedPrice.setVisibility(View.GONE);
                        fightBtnParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        fightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        break;
                    case 3:
                        binding.layoutStyle2Flash.setVisibility(View.GONE);
                        binding.layoutStyle2PinTuan.setVisibility(View.VISIBLE);
                        binding.layoutStyle2Bargain.setVisibility(View.GONE);
                        binding.tvStyle2PinTuanPrice.setText(price);
                        // The group and bargain sub-layouts set their fixed label text here and
                        // get a fresh background drawable on every bind.
                        binding.tvStyle2PinTuanLabel.setContent("团");
                        //商品原价
                        binding.tvStyle2CrossedPrice.setVisibility(View.VISIBLE);
                        fightBtnParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        fightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        binding.layoutStyle2PinTuan.setBackground(DrawableUtils.createColorDrawable(context,
                                "#FFFFF2F2", 0, "", 3));
                        break;
                    case 4:
                        binding.layoutStyle2Flash.setVisibility(View.GONE);
                        binding.layoutStyle2PinTuan.setVisibility(View.GONE);
                        binding.layoutStyle2Bargain.setVisibility(View.VISIBLE);
                        binding.tvStyle2BargainPrice.setText(price);
                        // Bargain rows pair the bargain price with a fixed prefix label in the
                        // same sub-layout.
                        binding.tvStyle2BargainLabel.setContent("可砍至");
                        //商品原价
                        binding.tvStyle2CrossedPrice.setVisibility(View.VISIBLE);
                        fightBtnParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        fightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        binding.layoutStyle2Bargain.setBackground(DrawableUtils.createColorDrawable(context,
                                "#FFFFF2F2", 0, "", 3));
                        break;
                }
                break;
            case 3:
                binding.layoutStyle1.setVisibility(View.GONE);
                binding.layoutStyle2.setVisibility(View.GONE);
                binding.layoutStyle3.setVisibility(View.VISIBLE);
                binding.layoutStyle4.setVisibility(View.GONE);
                //商品价格
                if (s != null) {
                    // Here the span starts at index 1, not at the symbol's length, so only the
                    // first character keeps the view's size: "¥99" draws "99" at 15dp, and a
                    // two-character symbol would have its second character enlarged too.
                    s.setSpan(new AbsoluteSizeSpan(15,true), 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvStyle3Price.setText(s);
                }else {
                    binding.tvStyle3Price.setText(price);
                }
                //商品剩余
                binding.tvStyle3Inventory.setText(inventoryTextLabel);
                //商品原价
                binding.tvStyle3CrossedPrice.setText(crossedPrice);
                binding.tvStyle3Tag.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 13, 13, 13, 13));
                // Tag text follows commodityType; any value other than 1–3 gets the bargain tag.
                binding.tvStyle3Tag.setText(1 == commodityType ? "秒杀" : 2 == commodityType ? "抢购" : 3 == commodityType ? "拼团" : "砍价");
                break;
            case 4:
                binding.layoutStyle1.setVisibility(View.GONE);
                binding.layoutStyle2.setVisibility(View.GONE);
                binding.layoutStyle3.setVisibility(View.GONE);
                binding.layoutStyle4.setVisibility(View.VISIBLE);
                // The price bar's gradient is rebuilt each time this style is bound.
                binding.layoutStyle4PriceBar.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#FFF32700"), Color.parseColor("#FFFF6D1B")}, GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 6f, 6f, 6f, 6f));
                if (s != null) {
                    // As in style 3, the span starts at index 1; s.length() equals price.length(),
                    // so "¥99" gets "99" at 19dp.
                    s.setSpan(new AbsoluteSizeSpan(19,true), 1, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvStyle4Price.setText(s);
                } else {
                    binding.tvStyle4Price.setText(price);
                }
                // Every branch sets the same inventory label; only the price label and tag differ.
                // A type outside 1–4 leaves the texts from the previous bind.
                switch (commodityType) {
                    case 1:
                    case 2:
                        //商品剩余
                        binding.tvStyle4Inventory.setText(inventoryTextLabel);
                        // Types 1 and 2 share the flash price label and tag.
                        binding.tvStyle4PriceLabel.setText("秒杀价");
                        binding.tvStyle4Tag.setContent("抢 ");
                        break;
                    case 3:
                        //商品剩余
                        binding.tvStyle4Inventory.setText(inventoryTextLabel);
                        binding.tvStyle4PriceLabel.setText("拼团价");
                        // The tag is built from the group count, e.g. "3" gives "3人团 ".
                        binding.tvStyle4Tag.setContent(fightTeamCount + "人团 ");
                        break;
                    case 4:
                        //商品剩余
                        binding.tvStyle4Inventory.setText(inventoryTextLabel);
                        binding.tvStyle4PriceLabel.setText("底价抢");
                        binding.tvStyle4Tag.setContent("砍 ");
                        break;
                }
                break;
        }
    }

}
