/*
 * Binds one featured-commodity item to its layout. initData resolves the currency symbol and the
 * sale and coupon label texts, initView inflates the layout and finds four text views, and
 * bindCommodity fills them. bindCommodity reads fields set by both earlier steps, so it must only
 * run after both.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import app.realm.CurrencyInfo;

import app.res3.ViewIds;
import app.res3.LayoutIds;
import app.res3.StringIds;

import app.util.LanguageStorage;
import app.util.AppInfoUtils;

/**
 * 精选商品
 */
public class MallSelectionCommodityView extends BaseView {


    private TextView titleView;
    private TextView priceView;
    private TextView saleCountView;
    private TextView quanView;

    private String currencySymbol;
    private String saleCountPrefix;
    private String quanText;

    public MallSelectionCommodityView(@NonNull Context context) {
        super(context);
    }

    public MallSelectionCommodityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSelectionCommodityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // With no stored currency the price falls back to a fixed "¥" symbol.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();

        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // With no stored site config, both labels come from the app's string resources instead of
        // the config text.
        saleCountPrefix = config == null ? context.getString(StringIds.hasSale) : config.getTextHasSale();
        quanText = config == null ? context.getString(StringIds.quan) : config.getTextQuan();
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.viewMallSelectionCommodity, this);
        titleView = findView(view, ViewIds.title);
        priceView = findView(view, ViewIds.price);
        quanView = findView(view, ViewIds.quan);
        saleCountView = findView(view, ViewIds.saleCount);
    }

    public void bindCommodity(MallSelectionCommodityResp commodity) {
        // A null commodity leaves every view showing whatever the previous bind set.
        if (commodity == null) {
            return;
        }

        titleView.setText(CommonUtil.toHalfWidth(commodity.getTitle()));

        // currency symbol and decimal part are drawn smaller than the integer part
        String priceText = currencySymbol + commodity.getSpecialPrice();
        // Example: symbol "¥" and price "12.50" give "¥12.50". The first span covers index 0 to 1
        // at 0.7222 scale, and the second runs from the dot at index 3 to the end at 0.7778,
        // leaving "12" full size. A price with no dot gets only the symbol span.
        SpannableString spanText = new SpannableString(priceText);
        RelativeSizeSpan money = new RelativeSizeSpan(0.7222F);
        int smallMoney = currencySymbol.length();
        spanText.setSpan(money, 0, smallMoney, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (priceText.contains(".")) {
            RelativeSizeSpan cent = new RelativeSizeSpan(0.7778F);
            spanText.setSpan(cent, priceText.indexOf("."), priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spanText);

        // Visibility follows the numeric getSaleCountValue, while the shown text appends
        // getSaleCount to the prefix. Zero or negative counts hide the view.
        if (commodity.getSaleCountValue() <= 0) {
            saleCountView.setVisibility(View.GONE);
        } else {
            saleCountView.setText(saleCountPrefix + commodity.getSaleCount());
            saleCountView.setVisibility(View.VISIBLE);
        }

        // The coupon text is set on every bind, even when hasQuan is false and the view is hidden.
        quanView.setText(quanText);
        quanView.setVisibility(commodity.hasQuan() ? View.VISIBLE : View.GONE);
    }

}
