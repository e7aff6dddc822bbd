/*
 * Shows the card for a red packet the user has already grabbed. initView inflates the layout,
 * binds the six text views and sets the currency symbol. The caller then fills the changing header
 * through setTitles and the fixed labels through setTexts. initData does nothing, so all state
 * lives in the bound views.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import app.realm.CurrencyInfo;

import app.util.AppInfoUtils;

import resources.IdRes2;
import app.resource2.LayoutRes2;

/**
 * Red-packet result card shown after a successful grab. Its view fields are bound in initView, so
 * the setters must not run before initView has inflated the layout.
 */
public class RedGetView extends BaseView {
    private TextView titleText;    // 恭喜您获得
    private TextView amountText;    // 金额
    private TextView currencySymbol;// 货币符号

    private TextView hasGrabText;   // 已抢到红包
    private TextView withdrawText;  // 可提现
    private TextView fromText;   // 来自于 xx 的红包

    public RedGetView(@NonNull Context context) {
        super(context);
    }

    public RedGetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedGetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout under this view, and the returned
        // view is this view, so each lookup below searches the new children.
        View v = View.inflate(context, LayoutRes2.view_red_get, this);
        titleText = v.findViewById(IdRes2.tv_red_amount);
        amountText = v.findViewById(IdRes2.tv_red_title);
        // Fake bold draws a synthetic bold stroke on the amount, so no bold font file is needed.
        amountText.getPaint().setFakeBoldText(true);
        currencySymbol = v.findViewById(IdRes2.tv_currency_symbol);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // If no currency is stored, the yuan sign is shown; otherwise the stored symbol is shown
        // as given.
        currencySymbol.setText(currencyInfo == null ? "¥" : currencyInfo.getSymbol());
        hasGrabText = findView(v, IdRes2.tv_has_grab_red);
        withdrawText = findView(v, IdRes2.tv_red_withdrawable);
        fromText = findView(v, IdRes2.tv_red_from);
    }

    /**
     * 设置头部可变文案
     *
     * @param title  标题（恭喜您获得、恭喜）
     * @param amount 金额
     */
    public void setTitles(String title, String amount) {
        // Both strings go straight to setText; a null string shows as empty text.
        titleText.setText(title);
        amountText.setText(amount);
    }

    /**
     * 设置文字
     */
    public void setTexts(TextSiteConfigResp config) {
        // config must be non-null because each getter is called on it directly. There is no
        // fallback to bundled strings here.
        hasGrabText.setText(config.getTextHasGrabRed());
        withdrawText.setText(config.getTextRedKeTiXian());
        fromText.setText(config.getTextRedFrom());
    }
}
