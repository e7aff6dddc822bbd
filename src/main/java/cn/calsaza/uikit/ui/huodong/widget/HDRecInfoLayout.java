/*
 * Shows one activity's title, address, price or free label and a styled sign-up count. Label texts
 * come from the site config read through LanguageStorage, or from string resources when there is
 * none, and the currency symbol comes from AppInfoUtils with "¥" as fallback. Both are read in the
 * constructor before the views are inflated. setData fills the views and installs a click listener
 * that, after a fast-double-click guard, passes the activity url to the StringCallback.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.realm.CurrencyInfo;

import app.res3.ViewIds;
import app.banner.LayoutIds;
import app.res3.StringIds;

import app.callback.StringCallback;

import app.util.LanguageStorage;
import app.util.AppInfoUtils;

/**
 * 热门活动信息布局
 */
public class HDRecInfoLayout extends FrameLayout {
    private Context context;
    private View contentView;
    private TextView titleView;
    private TextView addressView;
    private TextView signCountView;
    private TextView priceView;
    private TextView freeView;
    private TextView qiView;

    private String signCountFormat;
    private String freeText;
    private String qiText;
    private String currencySymbol;

    private StringCallback listener;

    public HDRecInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDRecInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Labels and currency are read once here; a later config change needs loadConfig called again,
     * and the symbol is never refreshed.
     */
    public HDRecInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadConfig();
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" only when no currency info is available at all.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        initViews();
    }

    private void initViews() {
        contentView = View.inflate(context, LayoutIds.view_hd_rec_info, this);

        titleView = contentView.findViewById(ViewIds.tv_title);
        addressView = contentView.findViewById(ViewIds.tv_address);
        signCountView = contentView.findViewById(ViewIds.tv_sign_count);
        priceView = contentView.findViewById(ViewIds.tv_price);
        freeView = contentView.findViewById(ViewIds.tv_fee);
        qiView = contentView.findViewById(ViewIds.tv_qi);
    }

    /**
     * The double-click guard checks contentView rather than the clicked view v, which is unused.
     */
    private void onContentClick(HuoDongResp item, View v) {
        if (CommonUtil.isFastDoubleClick(contentView)) {
            return;
        }
        if (listener != null) {
            listener.onString(item.getUrl());
        }
    }

    /**
     * A null item returns at once, leaving the previous activity's content and click listener in
     * place.
     */
    public void setData(HuoDongResp item) {
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());

        // Paid when feetype is non-empty and not "0": "1" goes to showPrice, while null, "" or "0"
        // show the free label.
        if (!TextUtils.isEmpty(item.getFeetype()) && !"0".equals(item.getFeetype())) {
            // showPrice puts the currency symbol into freeView, so that view is the symbol slot
            // when paid and the free label when not.
            showPrice(item.getPrice(), currencySymbol, qiText);
        } else {
            showFree(freeText);
        }

        addressView.setText(item.getAddress());

        // The spans assume the count is at the start of the formatted text: with a format of "%s
        // signed" and count "12", "12" is bold and " signed" is grey at 0.8 size.
        String count = String.format(signCountFormat, item.getSignCount());
        SpannableString spannable = new SpannableString(count);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF949599")), item.getSignCount().length(),
                count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.8f), item.getSignCount().length(),
                count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,
                item.getSignCount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        signCountView.setText(spannable);

        // Each call replaces the click listener, so it always carries the most recently set item.
        contentView.setOnClickListener(v -> onContentClick(item, v));
    }

    /**
     * Public so it can be called again; a null config falls back to all three resource strings
     * instead of mixing sources.
     */
    public void loadConfig() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            signCountFormat = context.getString(StringIds.text_count_of_person_signed);
            freeText = context.getString(StringIds.text_for_free);
            qiText = context.getString(StringIds.text_qi);
            return;
        }
        signCountFormat = config.getTextCountOfPersonSigned();
        freeText = config.getTextForFree();
        qiText = config.getTextQi();
    }

    /**
     * Free mode shows only freeView and hides price and qi.
     */
    void showFree(String freeText) {
        freeView.setText(freeText);
        freeView.setVisibility(VISIBLE);

        priceView.setVisibility(GONE);
        qiView.setVisibility(GONE);
    }

    /**
     * Paid mode shows all three views: symbol, price and qi text.
     */
    void showPrice(String price, String symbol, String qi) {
        priceView.setText(price);
        freeView.setText(symbol);
        qiView.setText(qi);

        priceView.setVisibility(VISIBLE);
        freeView.setVisibility(VISIBLE);
        qiView.setVisibility(VISIBLE);
    }

    public void setOnClickHuoDongInfoListener(StringCallback listener) {
        this.listener = listener;
    }
}
