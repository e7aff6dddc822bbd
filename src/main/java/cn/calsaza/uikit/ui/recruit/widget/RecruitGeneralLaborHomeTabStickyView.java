/*
 * Draws one tab of a sticky tab row: a title text and an indicator view, both placed into this
 * view by initView. Callers set the name and the selected state, and every style change goes
 * through setSelectStatus, which restyles the title and shows or hides the indicator. The setters
 * use the views found in initView, so they must run after it.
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

public class RecruitGeneralLaborHomeTabStickyView extends BaseView
{

    private TextView titleView;
    private View indicatorView;
    /**
     * Holds the last state passed to setSelectStatus.
     */
    private boolean selected = false;

    public RecruitGeneralLaborHomeTabStickyView(@NonNull Context context)
    {
        super(context);
    }

    public RecruitGeneralLaborHomeTabStickyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborHomeTabStickyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Passing this as the root attaches the layout straight to this view, so the returned view
        // is this view and both lookups search inside it.
        View view = View.inflate(context, IdResIds.recruitGeneralLaborHomeTabStickyView, this);
        this.titleView = findView(view, ViewIds.stickyTabTitle);
        this.indicatorView = view.findViewById(ViewIds.stickyTabIndicator);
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
        // The two branches differ in weight, size (17 sp vs 14 sp), alpha (1.0 vs 0.4) and top
        // margin (0 vs 0.5 dp); the colour is opaque black in both, so the unselected tab is
        // dimmed only through alpha.
        if(selected){
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.parseColor("#FF000000"));
            titleView.setAlpha(1.0f);
            // The cast needs the parent layout to give the title margin layout params, or it
            // throws ClassCastException; setLayoutParams is called again so the changed margin
            // takes effect in the next layout.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            params.topMargin = 0;
            titleView.setLayoutParams(params);
            indicatorView.setVisibility(View.VISIBLE);
        }else{
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTextColor(Color.parseColor("#FF000000"));
            titleView.setAlpha(0.4f);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            // An unselected title sits 0.5 dp lower, converted to pixels for the screen density.
            params.topMargin = DensityUtil.dp2px(context, 0.5f);
            titleView.setLayoutParams(params);
            // INVISIBLE instead of GONE keeps the indicator's space, so the tab keeps the same
            // height in both states.
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }
}
