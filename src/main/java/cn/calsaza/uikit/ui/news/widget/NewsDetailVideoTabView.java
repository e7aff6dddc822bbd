/*
 * Draws one tab of the video detail tab bar: a checkable tab name, an indicator line and a numeric
 * badge. setSelectStatus keeps the indicator, the checked state and the bold typeface in step, so
 * a tab is selected or cleared in one call. setBadgeCount shows the badge and colours it by its
 * count.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.CheckView;

public class NewsDetailVideoTabView extends BaseView {

    private CheckView checkView;
    private View indicator;
    private TextView badgeView;

    public NewsDetailVideoTabView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = inflate(context,LayoutIds.view_news_detail_video_tab,this);
        checkView = findView(view,ViewIds.check_tab_name);
        indicator = findView(view,ViewIds.view_indicator);
        badgeView = findView(view,ViewIds.tv_badge);
    }

    @Override
    public void initData() {

    }

    public void setBadgeCount(int badgeCount) {
        // The badge becomes visible on every call, zero included, and nothing in this class hides
        // it again.
        badgeView.setVisibility(VISIBLE);
        // A positive count is shown in red, and zero or a negative count in grey; for example 3
        // shows "3" in red and 0 shows "0" in grey.
        badgeView.setTextColor(Color.parseColor(badgeCount > 0 ? "#FFFC3A4A" : "#FF999999"));
        badgeView.setText(String.valueOf(badgeCount));
    }

    public void setSelectStatus(boolean isSelect) {
        indicator.setVisibility(isSelect ? VISIBLE : GONE);
        checkView.setChecked(isSelect);
        // The typeface is set on the tab name's paint, so the name turns bold when selected and
        // returns to the default weight when cleared.
        checkView.getPaint().setTypeface(isSelect ? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
    }

    public void setTabName(String tabName) {
        checkView.setText(tabName);
    }
}
