/*
 * Number pad that inflates a ten-digit layout and passes key presses to one
 * NumberKeyboardListener. initView wires each digit key and the delete key to private click
 * handlers. Each handler vibrates when keyboardType is 0, then, if a listener is set, reports the
 * key's text or a delete. keyboardType comes from a styled attribute in readAttributes and can be
 * changed later with setType.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;

/**
 * 自定义的数字键盘
 */
public class NumberKeyboardView extends BaseView {
    /**
     * Optional; with no listener set, a press still vibrates but reports nothing.
     */
    private NumberKeyboardListener listener;
    private ImageView deleteButton; // 删除按钮
    private List<TextView> digitButtons;    // 数字按钮

    /**
     * Read as 0 when the styled attribute is absent, so vibration stays on unless the layout or
     * setType gives another value.
     */
    private int keyboardType; // 为0时点击按键会震动

    public NumberKeyboardView(@NonNull Context context) {
        super(context);
    }

    public NumberKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.layout_number_keyboard, this);

        // 设置删除按钮的点击事件
        deleteButton = findView(view, ViewIds.iv_delete);
        deleteButton.setOnClickListener(v -> onDeleteClick(v));

        // The list order carries no meaning for input: each key reports its own label, so the list
        // only serves to attach listeners.
        digitButtons = new ArrayList<>();
        digitButtons.add(findView(view, ViewIds.tv_number_1));
        digitButtons.add(findView(view, ViewIds.tv_number_2));
        digitButtons.add(findView(view, ViewIds.tv_number_3));
        digitButtons.add(findView(view, ViewIds.tv_number_4));
        digitButtons.add(findView(view, ViewIds.tv_number_5));
        digitButtons.add(findView(view, ViewIds.tv_number_6));
        digitButtons.add(findView(view, ViewIds.tv_number_7));
        digitButtons.add(findView(view, ViewIds.tv_number_8));
        digitButtons.add(findView(view, ViewIds.tv_number_9));
        digitButtons.add(findView(view, ViewIds.tv_number_0));

        for (TextView digit : digitButtons) {
            // The captured digit supplies the reported text; the clicked view argument is passed
            // along but not read.
            digit.setOnClickListener(v -> onDigitClick(digit, v));
        }
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.NumberKeyboardView);
        keyboardType = typedArray.getInt(ResourceIds.NumberKeyboardView_type, 0);
        // The TypedArray goes back to the framework after recycle and must not be read again.
        typedArray.recycle();
    }

    /**
     * 键盘按数字的点击事件
     *
     * @param digitButton 数字按钮
     * @param view        点击的View
     */
    private void onDigitClick(TextView digitButton, View view) {
        if (keyboardType == 0) {
            vibrate();
        }
        if (listener != null) {
            // Sends the button's displayed label, so whatever text the layout gives a key is what
            // the listener receives.
            listener.onNumberClick(digitButton.getText().toString());
        }
    }

    /**
     * 键盘删除按钮的点击事件
     *
     * @param view 点击的ImageView
     */
    private void onDeleteClick(View view) {
        if (keyboardType == 0) {
            vibrate();
        }
        if (listener != null) {
            listener.onDelete();
        }
    }

    /**
     * 震动
     */
    void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern of a 30 ms wait then 30 ms of vibration; repeat index -1 plays it once.
        vibrator.vibrate(new long[]{30, 30}, -1);
    }

    /**
     * 设置键盘的监听器
     *
     * @param listener 监听器
     */
    public void setOnClickNumberKeyboardListener(NumberKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 设置键盘类型
     *
     * @param type 为0时点击按键会震动
     */
    public void setType(int type) {
        this.keyboardType = type;
    }

    public interface NumberKeyboardListener {
        /**
         * 删除数字
         */
        void onDelete();

        /**
         * 数字按钮点击监听
         *
         * @param textStr 按钮文字
         */
        void onNumberClick(String textStr);
    }
}
