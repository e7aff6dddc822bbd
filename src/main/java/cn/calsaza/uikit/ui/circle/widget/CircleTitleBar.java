/*
 * Title bar with a left button, a title and a right button, forwarding button taps to one listener
 * after a fast double-click guard. Taps before a listener is set are dropped.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.res3.LayoutIds;
import app.res.ids.ViewIds;

/**
 * 圈子标题栏
 */
public class CircleTitleBar extends FrameLayout {
    private TitleBarListener listener;
    private TextView titleText;
    private ImageView leftButton, rightButton;
    private final Context context;

    public CircleTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public CircleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = inflate(context, LayoutIds.H, this);

        leftButton = view.findViewById(ViewIds.s);
        leftButton.setOnClickListener(this::onLeftClick);

        titleText = view.findViewById(ViewIds.f1);

        rightButton = view.findViewById(ViewIds.t);
        rightButton.setOnClickListener(this::onRightClick);
    }

    private void onLeftClick(View view) {
        // Taps repeated within the guard window are ignored.
        if (CommonUtil.isFastDoubleClick(leftButton)) return;

        if (listener != null) listener.onLeftClick();
    }

    private void onRightClick(View view) {
        if (CommonUtil.isFastDoubleClick(rightButton)) return;

        if (listener != null) listener.onRightClick();
    }

    /**
     * 隐藏左边按钮
     */
    public void hideLeftButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE; disabling it and clearing
        // clickable stop it taking taps while hidden.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setEnabled(false);
        leftButton.setClickable(false);
    }

    /**
     * 设置标题栏点击监听器
     *
     * @param listener TitleBarListener
     */
    public void setOnClickTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Receives taps on the two buttons; only one listener is held, and setting another replaces
     * it.
     */
    public interface TitleBarListener {
        void onLeftClick();

        void onRightClick();
    }
}
