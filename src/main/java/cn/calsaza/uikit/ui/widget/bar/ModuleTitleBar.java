/*
 * A module title bar with a back button, a title, a checkable "more" button with a message dot,
 * and a post text button, all inflated from one layout in the constructor. Clicks and check
 * changes become calls on a single TitleBarListener set through setOnClickTitleBarListener, and
 * events are dropped until one is set. The moreEnabled flag, written by setMoreEnabled, is the
 * only state shared between methods and decides whether the message dot may be shown.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.resource.ColorRes2;
import resource.TitleBarIconIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.DrawableUtils;

/**
 * Module标题栏
 */

public class ModuleTitleBar extends FrameLayout {

    private ImageView backButton;
    private TextView titleText;
    private CheckBox moreCheckBox;
    private ImageView msgTagIcon;
    private TextView circlePostText;
    private TitleBarListener listener;
    private Context context;
    /**
     * Starts true so the message dot can be shown before setMoreEnabled is ever called.
     */
    private boolean moreEnabled = true;

    public ModuleTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public ModuleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /** 初始化 */
    private void initViews() {
        View view = inflate(context, LayoutIds.moduleTitleBar, this);
        backButton = view.findViewById(ViewIds.backButton);
        // Handlers are method references that read the listener field at click time, so the
        // listener can be set or replaced after construction.
        backButton.setOnClickListener(this::onBackClick);
        titleText = view.findViewById(ViewIds.titleText);
        msgTagIcon = view.findViewById(ViewIds.msgTagIcon);
        moreCheckBox = view.findViewById(ViewIds.moreCheckBox);
        // CheckBox fires this for programmatic changes too, so setMoreChecked and
        // setMoreCheckedDelayed also reach onMoreCheckedChange whenever they change the state.
        moreCheckBox.setOnCheckedChangeListener(this::onMoreCheckedChanged);
        circlePostText = view.findViewById(ViewIds.circlePostText);
        circlePostText.setOnClickListener(this::onCirclePostClick);
    }

    private void applyMoreChecked(boolean agree) {
        if (moreCheckBox == null) {
            return;
        }
        setMoreChecked(agree);
    }

    private void onBackClick(View v) {
        // A tap that isFastDoubleClick flags for this button is dropped before the listener hears
        // of it.
        if (CommonUtil.isFastDoubleClick(backButton)) {
            return;
        }
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void onMoreCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onMoreCheckedChange(isChecked);
        }
    }

    private void onCirclePostClick(View v) {
        if (CommonUtil.isFastDoubleClick(circlePostText)) {
            return;
        }
        if (listener != null) {
            listener.onCirclePostClick();
        }
    }

    public void setMoreCheckedDelayed(boolean agree, int delay) {
        // The change is posted to the check box's message queue and runs on the UI thread after
        // delay milliseconds. For example, a delay of 300 applies the state about 0.3 seconds
        // later through the same path as setMoreChecked.
        moreCheckBox.postDelayed(() -> applyMoreChecked(agree), delay);
    }

    /**
     * 隐藏返回键
     */
    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
        backButton.setEnabled(true);
        backButton.setClickable(true);
    }

    public void hideBackButton() {
        // INVISIBLE keeps the button's space in the layout, and disabling it and making it
        // unclickable stops taps while it is hidden. showBackButton restores all three settings.
        backButton.setVisibility(INVISIBLE);
        backButton.setEnabled(false);
        backButton.setClickable(false);
    }

    /**
     * 显示发布按钮
     *
     * @param show - 是否显示
     */
    public void setCirclePostEnabled(boolean show) {
        if (show) {
            circlePostText.setEnabled(true);
            circlePostText.setVisibility(VISIBLE);
        } else {
            circlePostText.setEnabled(false);
            circlePostText.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示更多按钮
     *
     * @param show - 是否显示
     */
    public void setMoreEnabled(boolean show) {
        // Recorded before the views change so that setMsgTagVisible can consult it later.
        moreEnabled = show;
        if (show) {
            moreCheckBox.setEnabled(true);
            moreCheckBox.setVisibility(VISIBLE);
        } else {
            moreCheckBox.setEnabled(false);
            moreCheckBox.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置消息提醒显示
     *
     * @param visible 是否显示
     */
    public void setMsgTagVisible(boolean visible) {
        // Visibility is decided from moreEnabled at the time of this call. With the more button
        // disabled, the dot is GONE whatever visible says, so call setMoreEnabled first when both
        // change.
        if (moreEnabled) {
            msgTagIcon.setVisibility(visible ? VISIBLE : GONE);
        } else {
            msgTagIcon.setVisibility(GONE);
        }
    }

    /**
     * 返回标题TextView
     *
     * @return 标题TextView
     */
    public TextView getTitleView() {
        return titleText;
    }

    /**
     * 设置标题栏发布入口文字
     *
     * @param text - 文字
     */
    public void setCirclePostText(String text) {
        circlePostText.setText(text);
    }

    /**
     * 设置更多按钮选中状态
     *
     * @param checked - 是否选中
     */
    public void setMoreChecked(boolean checked) {
        if (checked) {
            moreCheckBox.setChecked(true);
        } else {
            moreCheckBox.setChecked(false);
        }
    }

    /**
     * 设置图标透明度，范围 [0.0f, 1.0f]
     *
     * @param alpha - 透明度
     */
    public void setMsgTagAlpha(float alpha) {
        // The value goes straight to View.setAlpha. At 0.0f the dot is fully transparent but keeps
        // its place, and its visibility is unchanged.
        msgTagIcon.setAlpha(alpha);
    }

    /**
     * 设置TitleBar点击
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
     * 是否白色风格
     *
     * @param enable 是否启用白色风格
     */
    public void setWhiteStyle(boolean enable) {
        // 设置更多按钮
        moreCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(enable ? DrawableUtils.getDrawable(context, TitleBarIconIds.moreIconWhite) : DrawableUtils.getDrawable(context, TitleBarIconIds.moreIconDefault), null, null, null);

        // 设置返回按钮
        backButton.setImageResource(enable ? TitleBarIconIds.backIconWhite : TitleBarIconIds.backIconDefault);

        // 设置标题
        titleText.setTextColor(DrawableUtils.getColor(context, enable ? ColorRes2.titleTextWhite : ColorRes2.titleTextDefault));
    }

    /**
     * Callbacks for the three interactive controls, each invoked on the UI thread from the
     * matching handler above.
     */
    public interface TitleBarListener {

        void onBackClick();

        void onMoreCheckedChange(boolean agree);

        void onCirclePostClick();

    }

}
