/*
 * A sticky news tab item with a title and an indicator. setTabName sets the text, and
 * setSelectStatus shows or hides the indicator and changes the title's opacity.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 首页资讯吸顶 tab 选项卡
 */
public class Home6StickyNewsTabView extends BaseView{
    private TextView titleView;
    private View indicatorView;

    public Home6StickyNewsTabView(@NonNull Context context) {
        super(context);
    }

    public Home6StickyNewsTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6StickyNewsTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.layout_home6_sticky_news_tab, this);
        titleView = findView(view, ViewIds.tv_news_sticky_title);
        indicatorView = findView(view, ViewIds.view_news_sticky_indicator);
    }

    /**
     * The indicator is hidden with GONE rather than faded, so it takes no space when the tab is
     * unselected; the title drops to 40% opacity.
     */
    public void setSelectStatus(boolean selected) {
        if (selected) {
            indicatorView.setVisibility(VISIBLE);
            titleView.setAlpha(1f);
        } else {
            indicatorView.setVisibility(GONE);
            titleView.setAlpha(.4f);
        }
    }

    /**
     * Only the title text changes; the selection style set by setSelectStatus stays as it is.
     */
    public void setTabName(String name) {
        titleView.setText(name);
    }
}
