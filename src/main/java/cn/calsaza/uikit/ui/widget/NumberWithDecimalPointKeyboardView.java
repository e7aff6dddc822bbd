/*
 * Decimal number pad with eleven text keys, a dot key, delete and confirm, reported through one
 * DecimalKeyboardListener. initView wires the keys and sizes three key containers from the screen
 * width so the wide and narrow keys fit a four-column grid. Confirm and dot drop taps that
 * CommonUtil.isFastDoubleClick flags; digits and delete do not check it. hide slides the keyboard
 * container down by the screen height and then sets this view GONE; show cancels a pending hide,
 * makes the view visible and slides and fades the container back in, with hideAnimatorSet linking
 * the two.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;

/**
 * 带小数点的键盘
 */
public class NumberWithDecimalPointKeyboardView extends BaseView {
    private DecimalKeyboardListener listener;
    private ImageView deleteButton; // 删除按钮
    private TextView confirmButton; // 确定按钮
    private TextView dotButton;   // 小数点按钮
    private List<TextView> digitButtons;    // 数字按钮
    private ViewGroup keyboardContainer;    // 键盘容器
    /**
     * Holds the hide animation from hide() until the next show(), which cancels it so its end
     * callback cannot hide the keyboard again.
     */
    private AnimatorSet hideAnimatorSet;    // 隐藏动画

    public NumberWithDecimalPointKeyboardView(@NonNull Context context) {
        super(context);
    }

    public NumberWithDecimalPointKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWithDecimalPointKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.layout_number_with_decimal_point_keyboard, this);

        keyboardContainer = findView(view, ViewIds.layout_keyboard_container);

        // 设置删除按钮的点击事件
        deleteButton = findView(view, ViewIds.iv_delete);
        deleteButton.setOnClickListener(v -> onDeleteClick(v));

        // 设置确定按钮的点击事件
        confirmButton = findView(view, ViewIds.tv_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        // 设置小数点按钮的点击事件
        dotButton = findView(view, ViewIds.tv_dot);
        dotButton.setOnClickListener(v -> onDotClick(v));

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
        // An eleventh key that reports its own label the same way the digits do.
        digitButtons.add(findView(view, ViewIds.tv_number_extra));

        for (TextView digit : digitButtons) {
            digit.setOnClickListener(v -> onDigitClick(digit, v));
        }

        // Screen width less 24.5dp of gaps, split into four columns; if 24.5dp came to 74px on a
        // 1080px screen, each key is (1080 - 74) / 4 = 251.5, truncated to 251px.
        int keyWidth = (int) ((BaseActivity.screenWidth - DensityUtil.dp2px(context, 24.5F))
                / 4.0F);
        // The wide key spans two columns plus the 3.5dp gap between them; with a 10px gap that is
        // 2 × 251 + 10 = 512px.
        int width = (keyWidth * 2) + DensityUtil.dp2px(context, 3.5F);

        // Each container's params are fetched, changed and set back so the parent lays it out
        // again at the new width.
        ViewGroup btnDot = findView(view, ViewIds.layout_double_width_key);
        ViewGroup.LayoutParams params = btnDot.getLayoutParams();
        params.width = width;
        btnDot.setLayoutParams(params);

        ViewGroup digit0 = findView(view, ViewIds.layout_single_width_key_1);
        params = digit0.getLayoutParams();
        params.width = keyWidth;
        digit0.setLayoutParams(params);

        ViewGroup digitDot = findView(view, ViewIds.layout_single_width_key_2);
        params = digitDot.getLayoutParams();
        params.width = keyWidth;
        digitDot.setLayoutParams(params);
    }

    /**
     * 键盘按数字的点击事件
     *
     * @param digitButton 数字按钮
     * @param view        点击的View
     */
    private void onDigitClick(TextView digitButton, View view) {
        if (listener != null) {
            listener.onNumberClick(digitButton.getText().toString());
        }
    }

    /**
     * 键盘删除按钮的点击事件
     *
     * @param view 点击的ImageView
     */
    private void onDeleteClick(View view) {
        if (listener != null) {
            listener.onDelete();
        }
    }

    /**
     * 键盘完成按钮的点击事件
     *
     * @param view 点击的View
     */
    private void onConfirmClick(View view) {
        // When CommonUtil.isFastDoubleClick reports true for this button the tap is dropped and
        // the listener is not called.
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * 键盘小数点按钮的点击事件
     *
     * @param view 点击的View
     */
    private void onDotClick(View view) {
        if (CommonUtil.isFastDoubleClick(dotButton)) {
            return;
        }
        if (listener != null) {
            listener.onDotClick();
        }
    }

    /**
     * 设置键盘的监听器
     *
     * @param listener 监听器
     */
    public void setOnClickNumberWithDecimalPointKeyboardListener(DecimalKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 隐藏键盘
     */
    public void hide() {
        // Slides the container down a full screen height over 200 ms while this view stays VISIBLE
        // until the end callback runs.
        ObjectAnimator hideAnimator = ObjectAnimator
                .ofFloat(keyboardContainer, "translationY",
                        0F, BaseActivity.screenHeight);
        hideAnimator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(hideAnimator);
        // Kept so show() can cancel this run.
        hideAnimatorSet = animatorSet;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view goes GONE only after the slide ends; if show() is called during those
                // 200ms, it cancels the slide and drops this callback first.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * 显示键盘
     */
    public void show() {
        // Listeners go first because cancel also fires onAnimationEnd, which would set the view
        // GONE right after it is shown.
        if (hideAnimatorSet != null) {
            hideAnimatorSet.removeAllListeners();
            hideAnimatorSet.cancel();
            hideAnimatorSet = null;
        }
        // Made visible before animating; the container then starts a screen height below its place
        // and fully transparent.
        setVisibility(VISIBLE);
        ObjectAnimator slideUp = ObjectAnimator
                .ofFloat(keyboardContainer, "translationY",
                        BaseActivity.screenHeight, 0F);
        slideUp.setDuration(300);

        ObjectAnimator alphaAnimator = ObjectAnimator
                .ofFloat(keyboardContainer, "alpha",
                        0F, 1.0F);
        // The fade ends in 150 ms, half of the 300 ms slide, so the keys are opaque well before
        // they settle.
        alphaAnimator.setDuration(150);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideUp, alphaAnimator);
        animatorSet.start();
    }

    /**
     * 设置确定按钮是否可点击
     *
     * @param isClickable 是否可点击
     */
    public void setConfirmClickable(boolean isClickable) {
        // Clickable, enabled and text colour change together, so the button's look matches whether
        // taps reach onConfirmClick.
        confirmButton.setClickable(isClickable);
        confirmButton.setEnabled(isClickable);
        confirmButton.setTextColor(Color.parseColor(isClickable ? "#FF18181A" :
                "#FFC5C5C5"));
    }

    public interface DecimalKeyboardListener {
        /**
         * 删除数字
         */
        void onDelete();

        /**
         * 点击完成按钮
         */
        void onConfirm();

        /**
         * 数字按钮点击监听
         *
         * @param textStr 按钮文字
         */
        void onNumberClick(String textStr);

        /**
         * 点击小数点按钮
         */
        void onDotClick();
    }
}
