/*
 * A tab item with a title, a subtitle and an indicator image. setTitles fills the text and sets
 * the indicator's start margin. setSelectStatus switches between a selected style and an
 * unselected style.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 模板6 资讯 tabLayout 布局
 */
public class Home6NewsTabView extends BaseView {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView indicatorView;
    /**
     * Holds the indicator image's margin params, taken once in initView.
     */
    private ViewGroup.MarginLayoutParams titleLayoutParams;

    public Home6NewsTabView(@NonNull Context context) {
        super(context);
    }

    public Home6NewsTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6NewsTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.layout_home6_news_tab, this);
        titleView = findView(view, ViewIds.tv_news_tab_top);
        subtitleView = findView(view, ViewIds.tv_news_tab_bottom);
        indicatorView = findView(view, ViewIds.iv_news_indicator);
        titleLayoutParams = (ViewGroup.MarginLayoutParams) indicatorView.getLayoutParams();
    }

    public void setTitles(String title, String subtitle, int leftMargin) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // Changes the indicator's params in place; no layout request is made here, so the margin
        // shows up on the next layout pass.
        titleLayoutParams.setMarginStart(leftMargin);
    }

    public void setSelectStatus(boolean selected) {
        // Selected: the indicator is opaque and the title is 22sp at full opacity. Unselected: the
        // indicator is transparent but still takes up space, and the title is 19sp at 40% opacity.
        // The subtitle switches between the two fixed colours.
        if (selected) {
            indicatorView.setAlpha(1F);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
            titleView.setAlpha(1f);
            subtitleView.setTextColor(Color.parseColor("#FF0D1121"));
        } else {
            indicatorView.setAlpha(0f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
            titleView.setAlpha(.4f);
            subtitleView.setTextColor(Color.parseColor("#FFC2C4CC"));
        }
    }
}
