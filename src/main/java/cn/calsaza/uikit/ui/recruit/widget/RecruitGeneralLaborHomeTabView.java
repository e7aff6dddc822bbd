/*
 * Draws one tab of a tab row: a title text and an indicator view, placed into this view by
 * initView. setTitleAndSelect and setSelectStatus restyle the title and toggle the indicator, and
 * setName changes only the text. Each setter uses views found in initView, so it has to run after
 * it.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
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
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

public class RecruitGeneralLaborHomeTabView extends BaseView
{

    private TextView titleView;
    private View indicatorView;
    /**
     * Holds the last state passed to setSelectStatus.
     */
    private boolean selected = false;

    public RecruitGeneralLaborHomeTabView(@NonNull Context context)
    {
        super(context);
    }

    public RecruitGeneralLaborHomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborHomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//=============================================================================
//////////////////////////////Life Cycles
//=============================================================================

    @Override
    public void initData() {

    }

    @Override
    public void initView()
    {
        // With this as root the layout is attached directly, so view is this view and the lookups
        // below search inside it.
        View view = View.inflate(context, IdResIds.recruitGeneralLaborHomeTabView, this);
        this.titleView = findView(view,ViewIds.tabTitle);
        this.indicatorView = view.findViewById(ViewIds.tabIndicator);
    }

//=============================================================================
//////////////////////////////Custom
//=============================================================================

    /**
     * 设置名称
     * @param name 名称
     * @param selected 是否选中
     */
    public void setTitleAndSelect(String name,boolean selected){
        titleView.setText(name);
        setSelectStatus(selected);
    }

    /**
     * 设置名称
     * @param name 名称
     */
    public void setName(String name){
        titleView.setText(name);
    }

    /**
     * 设置选中状态
     * @param selected 是否选中
     */
    public void setSelectStatus(boolean selected){
        this.selected = selected;
        // Both states are bold and opaque black; a selected tab is 19 sp at full alpha, an
        // unselected one 17 sp at 0.9 alpha, so the states differ mainly in size and only slightly
        // in opacity.
        if(selected){
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            titleView.setTextColor(Color.parseColor("#FF000000"));
            titleView.setAlpha(1.0f);
            // Casting requires the parent to supply margin layout params, otherwise
            // ClassCastException is thrown; the params are set back so the new margin is applied.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            params.topMargin = 0;
            titleView.setLayoutParams(params);
            indicatorView.setVisibility(View.VISIBLE);
        }else{
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.parseColor("#FF000000"));
            titleView.setAlpha(0.9f);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            // The unselected title is pushed down by 0.5 dp in pixels for the current density.
            params.topMargin = DensityUtil.dp2px(context, 0.5f);
            titleView.setLayoutParams(params);
            // INVISIBLE keeps the indicator's layout space, so switching state does not change the
            // tab's height.
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }
}
