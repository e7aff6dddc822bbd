/*
 * Shows a password red packet: its password and total amount, an input box and a submit button.
 * initView binds the views and leaves the input unfocusable with the keyboard hidden. A tap on the
 * input enables it and opens the keyboard. The typed text reaches the OnPasswordSubmitListener
 * either from the keyboard's Done key or from a debounced tap on the button. setDetail keeps the
 * detail and shows password and amount, and setTexts fills the labels and the input hint.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

import app.keyboard.KeyboardUtils;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import app.resource.DrawableRes2;
import resources.IdRes2;
import app.resource2.LayoutRes2;

/**
 * 密码红包
 */
public class RedPasswordView extends BaseView {
    private TextView currencySymbol;// 货币符号
    private TextView totalPriceText;// 红包总额
    private TextView readPasswordText; // 红包密码
    private TextView prizeText; // 获奖情况

    private ImageView backgroundImage;   //背景图片
    private TextView passwordLabel, totalText, getItNowButton;
    private EditText passwordInput; //输入框
    private OnPasswordSubmitListener submitListener;
    private ResoldDetailInfoResp detail;

    public RedPasswordView(@NonNull Context context) {
        super(context);
    }

    public RedPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 点击红包密码输入框
     */
    private void onInputClick(View v) {
        // The input starts out unfocusable, so a tap on it is what makes it editable and brings up
        // the keyboard.
        enableInput(passwordInput);
    }

    /**
     * 软键盘回车事件
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits; every other editor action is ignored here.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            if (submitListener != null) submitListener.onSubmit(passwordInput.getText().toString());
        }
        // Returning false marks the action as not consumed, so the editor still runs its default
        // handling for it.
        return false;
    }

    /**
     * 提交红包密码
     */
    private void onSubmitClick(View v) {
        // Quick repeated taps are dropped, so one burst submits once.
        if (CommonUtil.isFastDoubleClick(getItNowButton)) return;
        // The text is sent as typed, with no trimming; an empty box submits an empty string.
        if (submitListener != null) submitListener.onSubmit(passwordInput.getText().toString());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View v = View.inflate(context, LayoutRes2.view_red_password, this);

        passwordLabel = v.findViewById(IdRes2.tv_title);
        readPasswordText = v.findViewById(IdRes2.tv_red_password);
        totalText = v.findViewById(IdRes2.tv_total_red);

        currencySymbol = v.findViewById(IdRes2.tv_currency_symbol);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol.setText(currencyInfo == null ? "¥" : currencyInfo.getSymbol());

        totalPriceText = v.findViewById(IdRes2.tv_red_amount);

        passwordInput = v.findViewById(IdRes2.et_red_password);
        passwordInput.setOnClickListener(this::onInputClick);
        // The no-extract and no-fullscreen flags keep the keyboard from replacing the card with a
        // full-screen editor. IME_ACTION_DONE sets the action key that onEditorAction checks for.
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(this::onEditorAction);
        // Starts disabled so no keyboard appears when the card is first shown.
        disableInput(passwordInput);

        getItNowButton = v.findViewById(IdRes2.tv_get_it_now);
        getItNowButton.setOnClickListener(this::onSubmitClick);
        backgroundImage = v.findViewById(IdRes2.iv_red_background);
        // Loads the same rounded red-packet background as the ordinary card.
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.bg_red_packet, 23F,
                RoundedCornersTransformation.CornerType.ALL, 20, -1, backgroundImage);
        prizeText = findView(v, IdRes2.tv_red_prize);
    }

    /**
     * 不启用输入框
     */
    protected void disableInput(EditText editText) {
        if (editText != null) {
            // Focus is cleared before the view is made unfocusable, then the keyboard is hidden
            // for this view.
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            KeyboardUtils.hideViewKeyboard(editText);
        }
    }

    /**
     * 启用输入框
     */
    protected void enableInput(EditText editText) {
        if (editText != null) {
            // The focusable flags must be restored first, because requestFocus fails on a view
            // that cannot take focus.
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
            editText.findFocus();
            // The keyboard is requested only after the input has taken focus.
            KeyboardUtils.showKeyboard(editText);
        }
    }

    /**
     * 设置密码红包
     *
     * @param detail 数据
     */
    public void setDetail(ResoldDetailInfoResp detail) {
        // A null detail clears both the password and the amount text.
        this.detail = detail;
        readPasswordText.setText(detail == null ? "" : detail.getReadRedPassword());
        totalPriceText.setText(this.detail == null ? "" : this.detail.getReadRedTotalPrice());
    }

    public void setTexts(TextSiteConfigResp config) {
        // config must be non-null; the labels and the hint come only from the server text config.
        passwordLabel.setText(config.getTextCurrentPassword());
        prizeText.setText(config.getTextRedPrize());
        totalText.setText(config.getTextTotalRed());
        getItNowButton.setText(config.getTextGetItNow());

        passwordInput.setHint(config.getTextEnterPasswordAtHere());
    }



    public void setOnClickPasswordGrabListener(OnPasswordSubmitListener listener) {
        // This replaces any earlier listener; with null, both the Done key and button taps submit
        // nothing.
        this.submitListener = listener;
    }

    public interface OnPasswordSubmitListener {
        void onSubmit(String password);
    }
}
