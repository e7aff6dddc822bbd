/*
 * Shows an ordinary red packet that has not been grabbed yet: the total amount, how many people
 * took it, and a grab button. initData picks the count template from the stored site config or
 * from a bundled string. initView inflates the layout, binds the views, sets the currency symbol
 * and loads the rounded background. setDetail and setTexts fill the values afterwards. A tap on
 * the grab button is debounced and then forwarded to the listener registered through
 * setOnClickNormalGrabListener.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.realm.CurrencyInfo;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;

import app.resource.DrawableRes2;
import resources.IdRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

/**
 * 普通红包
 */
public class RedNormalView extends BaseView {
    /**
     * Fields are bound in initView and countFormat is set in initData. setDetail needs both of them
     * to have run.
     */
    private TextView currencySymbol;// 货币符号
    private TextView totalPriceText;// 红包总额
    private TextView countText;    // xx 人领
    private TextView prizeText; // 获奖情况
    private TextView totalText;

    private ImageView backgroundImage;   //背景图片
    private TextView getItNowButton;

    private OnNormalGrabClickListener grabListener;
    private String countFormat;

    public RedNormalView(@NonNull Context context) {
        super(context);
    }

    public RedNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 去抢红包
     */
    private void onGrabClick(View v) {
        // Taps that CommonUtil.isFastDoubleClick reports as too quick are dropped, so a fast
        // double tap does not start two grabs.
        if (CommonUtil.isFastDoubleClick(getItNowButton)) return;
        // With no listener registered, the tap does nothing.
        if (grabListener != null) {
            grabListener.onClick();
        }
    }

    @Override
    public void initData() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // Server text wins, and the bundled string is used only when no site config is stored.
        // Either value is a format pattern that setDetail fills with the grab count.
        countFormat = config == null ? context.getString(StringRes2.text_count_of_person_get_red)
                : config.getTextCountOfPersonGetRed();
    }

    @Override
    public void initView() {
        View v = View.inflate(context, LayoutRes2.view_red_normal, this);
        currencySymbol = v.findViewById(IdRes2.tv_currency_symbol);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // If no currency is stored, the yuan sign is the fallback.
        currencySymbol.setText(currencyInfo == null ? "¥" : currencyInfo.getSymbol());
        prizeText = findView(v, IdRes2.tv_red_prize);
        totalText = findView(v, IdRes2.tv_total_red);

        totalPriceText = v.findViewById(IdRes2.tv_red_amount);
        getItNowButton = v.findViewById(IdRes2.tv_get_it_now);
        // Clicks go through onGrabClick so the debounce runs before the listener is called.
        getItNowButton.setOnClickListener(this::onGrabClick);
        backgroundImage = v.findViewById(IdRes2.iv_red_background);
        // Loads the bundled red-packet background through Glide with all four corners rounded into
        // backgroundImage.
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.bg_red_packet, 23F,
                RoundedCornersTransformation.CornerType.ALL, 20, -1, backgroundImage);
        countText = v.findViewById(IdRes2.tv_red_get_count);
    }

    /**
     * 设置红包普通领取页
     *
     * @param detail 数据
     */
    public void setDetail(ResoldDetailInfoResp detail) {
        // A null detail clears the amount; otherwise the total is shown exactly as the server
        // formatted it.
        totalPriceText.setText(detail == null ? "" : detail.getReadRedTotalPrice());
        // A null detail clears both texts. Otherwise countFormat must already be set by initData,
        // because String.format throws on a null format.
        countText.setText(detail == null ? "" : String.format(countFormat, detail.getCountOfGetRed()));
    }

    public void setTexts(TextSiteConfigResp config) {
        // config must be non-null; unlike initData, this method has no bundled-string fallback.
        prizeText.setText(config.getTextRedPrize());
        totalText.setText(config.getTextTotalRed());
        getItNowButton.setText(config.getTextGetItNow());
    }


    public void setOnClickNormalGrabListener(OnNormalGrabClickListener listener) {
        // This replaces any earlier listener; passing null turns grab taps into no-ops.
        this.grabListener = listener;
    }


    /**
     * The callback takes no arguments, so the host decides what a grab does.
     */
    public interface OnNormalGrabClickListener {
        void onClick();
    }
}
