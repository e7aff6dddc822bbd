/*
 * A selectable tile in a reward-amount picker that shows either a fixed amount, the currency
 * symbol followed by the amount, or an "other" option with its own input field. setAmountDisplay
 * decides which kind the tile is. selectDefault, selectOtherInput and deselect combine the border
 * and colour from setSelectStatus with showing either the amount or the input. A TextWatcher on
 * the input rejects characters that break the amount format by deleting the last one, then reports
 * the parsed value to the OtherAmountChangedListener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.realm.CurrencyInfo;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.util.DensityUtil;
import app.util.AppInfoUtils;

/**
 * 打赏金额View，表示“￥99”、“其他”等金额。
 * <p>
 * 点击"其他"时，会显示输入框，可以输入自定义金额。
 */
public class RewardAmountView extends BaseView {

    private View rootView;
    private TextView amountView, titleView, currencySymbolView;
    private String amount, defaultTitle, selectedTitle, currencySymbol;
    private EditText otherAmountInput;
    private ViewGroup otherAmountContainer, amountContainer;
    private OtherAmountChangedListener otherAmountListener;
    private boolean selected = false;

    public RewardAmountView(@NonNull Context context) {
        super(context);
    }

    public RewardAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardAmountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        defaultTitle = context.getString(StringRes2.reward_default_title);
        selectedTitle = context.getString(StringRes2.reward_other_title);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // A null currency falls back to a default symbol, which is used both in the symbol view
        // and in every fixed amount text.
        currencySymbol = currency == null ? "\u00a5" : currency.getSymbol();
    }

    @Override
    public void initView() {
        rootView = inflate(context, LayoutIds.view_reward_amount, this);
        amountContainer = findView(rootView, ViewIds.layout_reward_amount);
        titleView = findView(rootView, ViewIds.tv_reward_title);
        amountView = findView(rootView, ViewIds.tv_reward_amount);
        otherAmountInput = findView(rootView, ViewIds.et_reward_other_amount);
        // 获取焦点时不弹出系统软键盘
        otherAmountInput.setShowSoftInputOnFocus(false);
        // The system keyboard does not open on focus; appendText and deleteLastChar are the public
        // methods this class offers for editing the text.
        otherAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each rejection deletes the last character and returns; that delete changes the
                // text again, so this method runs once more on the shorter text before the
                // listener hears anything. This relies on the offending character being last,
                // which holds for text added by appendText.
                String text = otherAmountInput.getText().toString();
                int length = text.length();
                // More than four characters switches to 14 sp with 4 dp top padding, otherwise 22
                // sp with none; "12.5" stays at 22 sp and "12.50" drops to 14 sp.
                otherAmountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, length > 4 ? 14 : 22);
                otherAmountInput.setPaddingRelative(0, DensityUtil.dpToPx(context, length > 4 ? 4 : 0), 0, 0);
                if (length == 1) {
                    // A lone dot is removed, so the text never starts with one.
                    if (text.equals(".")) {
                        deleteLastChar();
                        return;
                    }
                } else if (length >= 2) {
                    // Differing first and last dot positions mean a second dot, so "1.2." becomes
                    // "1.2".
                    if (text.indexOf(".") != text.lastIndexOf(".")) {
                        deleteLastChar();
                        return;
                    } else if (text.startsWith("0") && text.charAt(1) != '.') {
                        deleteLastChar();
                        return;
                    }
                    if (text.contains(".")) {
                        // split drops a trailing empty part, so "12." gives one part and only the
                        // integer digits are checked.
                        String[] split = text.split("\\.");
                        if (split.length == 1) {
                            if (split[0].length() > 4) {
                                deleteLastChar();
                                return;
                            }
                        } else if (split.length == 2) {
                            // At most four integer digits and two decimals, so "1234.567" becomes
                            // "1234.56".
                            if (split[0].length() > 4 || split[1].length() > 2) {
                                deleteLastChar();
                                return;
                            }
                        }
                    } else {
                        // Without a dot the whole text is the integer part, so "12345" becomes
                        // "1234".
                        if (length > 4) {
                            deleteLastChar();
                            return;
                        }
                    }
                }

                // Empty text reports 0, and text ending in a dot such as "12." parses as 12.
                float amount = TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
                if (otherAmountListener != null) {
                    otherAmountListener.onAmountChanged(amount);
                }
            }
        });
        currencySymbolView = findView(rootView, ViewIds.tv_reward_currency_symbol);
        currencySymbolView.setText(currencySymbol);

        otherAmountContainer = findView(rootView, ViewIds.layout_reward_other_amount);
        setSelectStatus(false);
    }

    private void onOtherAmountClick(View view) {
        // Runs this view's own click listener before focusing the input.
        performClick();
        focusInput();
    }

    /**
     * 获取金额，只有金额不是“其他”时，才能通过此方法获取金额。
     *
     * @return 金额，单位为元。
     */
    public String getAmount() {
        // Null until setAmountDisplay runs with isOther false, so an "other" tile returns null.
        return amount;
    }

    /**
     * 获取输入框中的金额，如果输入框为空，则返回空字符串。
     *
     * @return 输入框中的金额，单位为元。
     */
    public String getOtherAmount() {
        return otherAmountInput.getText().toString();
    }

    public void clearInputFocus() {
        otherAmountInput.clearFocus();
        otherAmountInput.setFocusable(false);
        otherAmountInput.setFocusableInTouchMode(false);
    }

    public void deleteLastChar() {
        // 如果输入框中没有文字则不做任何操作
        if (TextUtils.isEmpty(otherAmountInput.getText())) {
            return;
        }
        // 删除最后一个字符
        otherAmountInput.getEditableText().delete(otherAmountInput.length() - 1, otherAmountInput.length());
    }

    public void appendText(String text) {
        // 如果要追加的文字为空则不做任何操作
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 在末尾追加文字，并把光标移到末尾
        otherAmountInput.getEditableText().insert(otherAmountInput.length(), text);
        // Keeps the cursor at the end after each append.
        otherAmountInput.setSelection(otherAmountInput.length());
    }

    public void showOtherAmountInput() {
        amountView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        otherAmountContainer.setVisibility(VISIBLE);
        focusInput();
    }

    public void selectDefault() {
        setSelectStatus(true);
        showDefaultState();
    }

    public void selectOtherInput() {
        setSelectStatus(true);
        showOtherAmountInput();
    }

    public void focusInput() {
        otherAmountInput.requestFocus();
        otherAmountInput.findFocus();
        otherAmountInput.setFocusable(true);
        otherAmountInput.setFocusableInTouchMode(true);
    }

    public void showDefaultState() {
        amountView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        otherAmountContainer.setVisibility(GONE);
        otherAmountInput.clearFocus();
        // Clearing the text fires the watcher with empty text, so the listener receives 0.
        otherAmountInput.setText("");
    }

    public void deselect() {
        setSelectStatus(false);
        showDefaultState();
    }

    /**
     * 设置金额显示，如果是“其他”，则显示“其他”文字并响应输入框点击；否则保存并显示金额。
     *
     * @param isOther 是否是“其他”。
     * @param amount  金额，单位为元。
     */
    public void setAmountDisplay(boolean isOther, String amount) {
        if (isOther) {
            // The "other" tile shows the other title pushed down by a 48 dp top margin, and
            // tapping the input selects and focuses the tile.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) amountView.getLayoutParams();
            lp.topMargin = DensityUtil.dpToPx(context, 48);
            amountView.setLayoutParams(lp);
            amountView.setText(selectedTitle);
            otherAmountInput.setOnClickListener(this::onOtherAmountClick);
        } else {
            this.amount = amount;

            // 金额Span
            String amountTextFormat = currencySymbol + amount;
            SpannableString amountText = new SpannableString(amountTextFormat);
            // Only the amount part is enlarged 1.7692 times; with a one-character symbol and
            // amount "99" the span covers indexes 1 to 3.
            amountText.setSpan(new RelativeSizeSpan(1.7692f), currencySymbol.length(), amountTextFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountView.setText(amountText);
        }
    }

    public void setOnOtherAmountChangedListener(OtherAmountChangedListener otherAmountListener) {
        this.otherAmountListener = otherAmountListener;
    }

    public void setSelectStatus(boolean isSelected) {
        // 选中与未选中的边框
        if (isSelected) {
            // Background and text colour always change together, so the tile never mixes selected
            // and normal styles.
            rootView.setBackgroundResource(DrawableRes2.bg_reward_amount_selected);
            amountView.setTextColor(Color.parseColor("#FFFC5039"));
        } else {
            rootView.setBackgroundResource(DrawableRes2.bg_reward_amount_normal);
            amountView.setTextColor(Color.parseColor("#FF303133"));
        }

        this.selected = isSelected;
    }

    public interface OtherAmountChangedListener {
        void onAmountChanged(float amount);
    }
}
