/*
 * A mall title bar with a back button, a title, a message badge and a "more" check box. Back taps
 * and check-box changes are forwarded to one OnMallTitleBarListener. The showMore flag links the
 * check box to the badge: setMsgTagVisible shows the badge only while the check box is meant to be
 * visible.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public class MallTitleBar extends BaseView {

    private ImageView backButton;
    private TextView titleView;
    private ImageView msgTagView;
    private CheckBox moreCheckBox;
    private OnMallTitleBarListener listener;

    private boolean showMore = true;

    public MallTitleBar(@NonNull Context context) {
        super(context);
    }

    public MallTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.viewMallTitleBar, this);
        backButton = findView(view, ViewIds.back);
        backButton.setOnClickListener(MallTitleBar.this::onBackClick);
        // Unlike the back button, these three views are looked up with findViewById directly.
        titleView = view.findViewById(ViewIds.title);
        msgTagView = view.findViewById(ViewIds.msgTag);
        moreCheckBox = view.findViewById(ViewIds.more);
        moreCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                MallTitleBar.this.onMoreCheckChanged(buttonView, isChecked));
    }

    public void hideBack() {
        // INVISIBLE keeps the button's space in the layout. Disabling it and making it unclickable
        // stop it from reacting to taps.
        backButton.setVisibility(INVISIBLE);
        backButton.setEnabled(false);
        backButton.setClickable(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);

        // Zero or negative alpha also removes the title from layout with GONE. Any positive value
        // makes it VISIBLE again.
        if (alpha <= 0.0F) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
    }

    /**
     * 因为msgTagView会受moreCheckBox的影响
     */
    public void setMoreVisible(boolean isVisible) {
        // This only records the flag and toggles the check box. A badge already shown stays until
        // setMsgTagVisible is called again.
        showMore = isVisible;

        if (isVisible) {
            moreCheckBox.setEnabled(true);
            moreCheckBox.setVisibility(VISIBLE);
        } else {
            moreCheckBox.setEnabled(false);
            moreCheckBox.setVisibility(INVISIBLE);
        }
    }

    public void setMsgTagVisible(boolean isVisible) {
        if (showMore) {
            msgTagView.setVisibility(isVisible ? VISIBLE : GONE);
        } else {
            msgTagView.setVisibility(GONE);
        }
    }

    public void setMoreChecked(boolean showChecked) {
        // CheckBox fires its change listener only when the state actually changes. This therefore
        // reaches onMoreCheckedChange only on a real change, just as a user tap would.
        if (showChecked) {
            moreCheckBox.setChecked(true);
        } else {
            moreCheckBox.setChecked(false);
        }
    }

    public void setMsgTagAlpha(float alpha) {
        msgTagView.setAlpha(alpha);
    }

    private void onBackClick(View view) {
        // A back tap that isFastDoubleClick treats as a rapid repeat is dropped. Otherwise the
        // listener, if set, gets onLeftClick.
        if (CommonUtil.isFastDoubleClick(backButton)) {
            return;
        }
        if (listener != null) {
            listener.onLeftClick();
        }
    }

    private void onMoreCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onMoreCheckedChange(isChecked);
        }
    }

    public void setOnClickMallTitleBarListener(OnMallTitleBarListener l) {
        listener = l;
    }

    public interface OnMallTitleBarListener {

        void onLeftClick();

        void onMoreCheckedChange(boolean isChecked);
    }

}
