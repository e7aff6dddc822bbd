/*
 * Fills one flash-sale item of a commodity list. It shows a title led by a tag chip, the sale
 * price with a smaller currency symbol and smaller decimals, and a struck-through original price
 * that is dropped when the price row would be too wide. It also shows the schedule name, the time
 * left and the number sold. bind reads the symbol and label strings loaded in initData and the
 * views found in initView, so both must run first.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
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
import app.util.DrawableUtils;

import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

public class MallSelectionCommodityFlashSaleView extends BaseView {

    /**
     * 标题
     */
    private MixedContentTextView titleView;
    /**
     * 商品价格
     */
    private TextView priceView;
    /**
     * 商品原始价格
     */
    private TextView originalPriceView;
    /**
     * 闪购活动日程
     */
    private TextView scheduleView;
    /**
     * 活动剩余时间
     */
    private TextView leftTimeView;
    /**
     * 已抢购数量
     */
    private TextView saleCountView;
    /**
     * 默认最大宽度
     */
    private int maxWidth;
    /**
     * 货币符号
     */
    private String symbol;
    /**
     * 商品标签
     */
    private String tagText;
    /**
     * 数量说明
     */
    private String saleCountLabel;

    public MallSelectionCommodityFlashSaleView(@NonNull Context context) {
        super(context);
    }

    public MallSelectionCommodityFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSelectionCommodityFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available.
        symbol = currency == null ? "¥" : currency.getSymbol();

        tagText = context.getString(R.string.mall_search_flash_sale_tag);
        saleCountLabel = context.getString(R.string.mall_search_flash_sale_sale_count);
    }

    @Override
    public void initView() {
        View contentView = View.inflate(context, R.layout.mall_view_search_list_item_flash_sale, this);
        titleView = (MixedContentTextView) findView(contentView, R.id.title);
        titleView.setMaxLine(2);
        priceView = (TextView) findView(contentView, R.id.price);
        originalPriceView = (TextView) findView(contentView, R.id.originalPrice);
        // Strike-through is set once here, so every bound original price is drawn crossed out.
        originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        scheduleView = (TextView) findView(contentView, R.id.schedule);
        leftTimeView = (TextView) findView(contentView, R.id.leftTime);
        saleCountView = (TextView) findView(contentView, R.id.saleCount);
    }

    public void bind(MallSelectionCommodityResp commodity, int itemWidth) {
        // maxWidth is itemWidth minus 46 dp of fixed spacing (6+15+15+10). It is set before the
        // null check, so even a null commodity updates it.
        maxWidth = itemWidth - DensityUtil.dp2px(context, 6 + 15 + 15 + 10);

        if (commodity == null) {
            return;
        }
        // The title is cleared first so that a repeated bind does not add to the previous title.
        titleView.clear();
        titleView.appendTag(tagText, 10, Typeface.DEFAULT, Color.parseColor("#FFFFFFFF"), DrawableUtils.getDrawable(context, R.drawable.ac_bg_red_small),
                DensityUtil.dp2px(context, 3), DensityUtil.dp2px(context, 3), DensityUtil.dp2px(context, 15));
        titleView.appendText(" ");
        titleView.appendText(commodity.getTitle());

        String price = symbol + commodity.getHuodongPrice();
        SpannableString ss = new SpannableString(price);
        // Example with symbol "¥" and sale price "12.50": the text is "¥12.50", the symbol is
        // scaled to 0.7222 over index 0–1, and ".50" is scaled to 0.7778 over index 3–6.
        ss.setSpan(new RelativeSizeSpan(0.7222f), 0, symbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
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
        // The width is estimated from plain strings: the symbol with a 13 dp bold paint, the sale
        // price with priceView's paint (ignoring the smaller spans), the original price with its
        // own paint, plus 7.5 dp.
        float width = paint.measureText(symbol) + pricePaint.measureText(commodity.getHuodongPrice()) + originalPricePaint.measureText(originalPrice) +
                DensityUtil.dp2px(context, 5 + 2.5f);
        // Example at 2 px per dp with itemWidth 400: maxWidth is 308 px and the limit is 298 px,
        // so the original price is hidden when the estimate exceeds 298 px.
        if (width > maxWidth - DensityUtil.dp2px(context, 5)) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPriceView.setVisibility(VISIBLE);
        }

        scheduleView.setText(commodity.getChangciName());
        setLeftTime(commodity.getLeftTime());

        // Visibility depends on the numeric sale count, while the text shows getSaleCount() after
        // the label.
        if (commodity.getSaleCountValue() <= 0) {
            saleCountView.setVisibility(GONE);
        } else {
            saleCountView.setText(saleCountLabel + commodity.getSaleCount());
            saleCountView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置剩余时间
     * @param leftTime 剩余时间字符串
     */
    public void setLeftTime(String leftTime) {
        // Only the countdown label changes, so the time can be refreshed without rebinding the
        // whole item.
        leftTimeView.setText(leftTime);
    }
}
