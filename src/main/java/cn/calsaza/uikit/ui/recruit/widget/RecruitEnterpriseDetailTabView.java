/*
 * Draws one tab header with a title and an indicator. The title style and the indicator's
 * visibility and margins change with the selected state. The tabPosition XML attribute, read once
 * in the constructor with a default of 0, decides whether the margins are placed on the start or
 * the end side; 0 is handled one way and every other value the other way.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.recruit.res.IdResIds;
import app.recruit.res.StyleableRes;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

public class RecruitEnterpriseDetailTabView extends BaseView {

    private TextView titleView;
    private View indicator;
    private ViewGroup indicatorContainer;
    /**
     * 0 selects the first-tab margin rules; any non-zero value uses the other rules.
     */
    private int position;
    /**
     * Last value passed to setSelectStatus.
     */
    private boolean selected = false;

    public RecruitEnterpriseDetailTabView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitEnterpriseDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitEnterpriseDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read only once here, and the TypedArray is recycled right away as the
        // platform requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RecruitEnterpriseDetailTabView);
        position = typedArray.getInteger(StyleableRes.RecruitEnterpriseDetailTabView_tabPosition,0);
        typedArray.recycle();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, IdResIds.view_recruit_enterprise_detail_tab, this);
        titleView = findView(view,ViewIds.tv_tab_title);
        indicator = view.findViewById(ViewIds.view_indicator);
        indicatorContainer = view.findViewById(ViewIds.layout_tab_container);
    }

    /**
     * Setting the text before the state lets the bold and size change apply to the new title.
     */
    public void bind(String title, boolean selected){
        titleView.setText(title);
        setSelectStatus(selected);
    }

    public void setSelectStatus(boolean isSelect){
        this.selected = isSelect;
        if (isSelect) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            // Selected tabs use bold 17sp text and unselected tabs use regular 16sp text, so
            // switching changes the title's width.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.parseColor("#FF080808"));
            indicator.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams indicatorParams = (ViewGroup.MarginLayoutParams) indicatorContainer.getLayoutParams();
            // For position 0 the container sits at start 5dp when selected and at end 5dp when
            // not; for other positions it sits at end 10dp when selected and at start 10dp when
            // not, so the container moves between the two states.
            if (position == 0) {
                indicatorParams.setMarginStart(DensityUtil.dp2px(context, 5f));
                indicatorParams.setMarginEnd(0);
            } else {
                indicatorParams.setMarginStart(0);
                indicatorParams.setMarginEnd(DensityUtil.dp2px(context, 10f));
            }
            indicatorContainer.setLayoutParams(indicatorParams);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTextColor(Color.parseColor("#FF777777"));
            // INVISIBLE keeps the indicator's space in the layout, so the tab's height does not
            // change when it is deselected.
            indicator.setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams indicatorParams = (ViewGroup.MarginLayoutParams) indicatorContainer.getLayoutParams();
            if (position == 0) {
                indicatorParams.setMarginStart(0);
                indicatorParams.setMarginEnd(DensityUtil.dp2px(context, 5f));
            } else {
                indicatorParams.setMarginStart(DensityUtil.dp2px(context, 10f));
                indicatorParams.setMarginEnd(0);
            }
            indicatorContainer.setLayoutParams(indicatorParams);
        }
    }

}
