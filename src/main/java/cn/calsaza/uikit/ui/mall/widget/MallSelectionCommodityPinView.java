/*
 * Fills one group-buy item of a commodity list. It shows the title, the special price with a
 * smaller symbol and smaller decimals, a struck-through original price that is dropped when the
 * price row would be too wide, the group size and the number already sold. The two label formats
 * come from the stored site config when there is one, otherwise from string resources. bind
 * depends on these formats and on the symbol read in initData.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.realm.CurrencyInfo;
import res.R;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

public class MallSelectionCommodityPinView extends BaseView {

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 商品促销价
     */
    private TextView priceView;
    /**
     * 商品原始价
     */
    private TextView originalPriceView;
    /**
     * 拼团多少人
     */
    private TextView groupText;
    /**
     * 已拼多少件
     */
    private TextView saleCountView;
    /**
     * 默认最大宽度
     */
    private int maxWidth;
    /**
     * 拼团人数文字模板
     */
    private String groupTextFormat;
    /**
     * 已拼数量文字模板
     */
    private String hasPinTextFormat;
    /**
     * 货币符号
     */
    private String symbol;

    public MallSelectionCommodityPinView(@NonNull Context context) {
        super(context);
    }

    public MallSelectionCommodityPinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSelectionCommodityPinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        symbol = currency == null ? "¥" : currency.getSymbol();

        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // Each format is used with String.format and a single argument: the group size for the
        // first, the sold count for the second.
        groupTextFormat = config == null ? context.getString(R.string.mall_search_pin_type_tag) : config.getTextNumberOfTuan();
        hasPinTextFormat = config == null ? context.getString(R.string.mall_search_pin_has_pin) : config.getTextCountOfHasPin();
    }

    @Override
    public void initView() {
        View contentView = View.inflate(context, R.layout.mall_view_search_list_item_pin, this);;
        titleView = (TextView) findView(contentView, R.id.title);
        priceView = (TextView) findView(contentView, R.id.specialPrice);
        originalPriceView = (TextView) findView(contentView, R.id.originalPrice);
        originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        groupText = (TextView) findView(contentView, R.id.groupText);
        saleCountView = (TextView) findView(contentView, R.id.hasPinCount);
    }

    public void bind(MallSelectionCommodityResp commodity, int itemWidth) {
        // This uses the same width budget as the flash-sale item: itemWidth minus 46 dp, set even
        // when commodity is null.
        maxWidth = itemWidth - DensityUtil.dp2px(context, 6 + 15 + 15 + 10);

        if (commodity == null) {
            return;
        }
        titleView.setText(commodity.getTitle());

        String price = symbol + commodity.getSpecialPrice();
        SpannableString ss = new SpannableString(price);
        ss.setSpan(new RelativeSizeSpan(0.7222f), 0, symbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text is split at the first dot. For example, "¥" and "8.9" give "¥8.9", with the
        // symbol scaled to 0.7222 and ".9" scaled to 0.7778 from index 2.
        if (price.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.7778f), price.indexOf("."), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(ss);
        String originalPrice = symbol + commodity.getOriginalPrice();
        originalPriceView.setText(originalPrice);

        Paint pricePaint = priceView.getPaint();
        Paint paint =  new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.dp2px(context, 13f));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint originalPricePaint = originalPriceView.getPaint();
        // The estimate adds the symbol measured with a 13 dp bold paint, the unscaled special
        // price, the original price and 7.5 dp. The struck-through price is hidden once this
        // passes maxWidth minus 5 dp.
        float width = paint.measureText(symbol) + pricePaint.measureText(commodity.getSpecialPrice()) + originalPricePaint.measureText(originalPrice) +
                DensityUtil.dp2px(context, 5 + 2.5f);
        if (width > maxWidth - DensityUtil.dp2px(context, 5)) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPriceView.setVisibility(VISIBLE);
        }

        groupText.setText(String.format(groupTextFormat, commodity.getPinTuanNumber()));

        // Visibility depends on the numeric count, while the format receives getSaleCount().
        if (commodity.getSaleCountValue() <= 0) {
            saleCountView.setVisibility(GONE);
        } else {
            saleCountView.setText(String.format(hasPinTextFormat, commodity.getSaleCount()));
            saleCountView.setVisibility(VISIBLE);
        }
    }
}
