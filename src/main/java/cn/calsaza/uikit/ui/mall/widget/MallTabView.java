/*
 * Renders one mall tab with a title and a label. initView inflates the layout and finds both text
 * views, and setTexts fills them. setSelectStatus switches between a selected style, where the
 * label gets a drawable background, and an unselected style that removes it.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.resource.DrawableRes2;
import app.res3.ViewIds;
import app.res3.LayoutIds;

public class MallTabView extends BaseView {

    private TextView titleView;
    private TextView labelView;

    public MallTabView(@NonNull Context context) {
        super(context);
    }

    public MallTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.viewMallTab, this);
        titleView = findView(view, ViewIds.tabTitle);
        labelView = findView(view, ViewIds.tabLabel);
    }

    public void setTexts(String title, String label) {
        // The null checks make setTexts a no-op before initView. setSelectStatus has no such
        // checks and needs initView to have run.
        if (null != titleView) {
            titleView.setText(title);
        }
        if (null != labelView) {
            labelView.setText(label);
        }
    }

    public void setSelectStatus(boolean isSelected) {
        if (isSelected) {
            // Each branch sets both text colours and the label background. Either state therefore
            // fully overwrites the other's styling.
            titleView.setTextColor(Color.parseColor("#FFEC3628"));
            labelView.setTextColor(Color.parseColor("#FFFFFFFF"));
            labelView.setBackgroundResource(DrawableRes2.tabLabelSelected);
        } else {
            titleView.setTextColor(Color.parseColor("#FF222222"));
            labelView.setTextColor(Color.parseColor("#FF666666"));
            labelView.setBackground(null);
        }
    }

}
