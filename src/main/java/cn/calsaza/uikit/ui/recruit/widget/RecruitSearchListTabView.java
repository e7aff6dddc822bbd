/*
 * Shows one tab of a search list: a name label with an indicator below it, styled as selected or
 * unselected. setSelectStatus records the state in a flag that isItemSelected reads back, and it
 * switches the text weight, size and color, the label's top margin and the indicator's visibility
 * together. bindData and setName both pass through setSelectStatus, so the flag and the look never
 * drift apart. Each of them uses views found in initView, so initView has to run first.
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

import app.res3.LayoutIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

public class RecruitSearchListTabView extends BaseView {

    /**
     * Changes only in setSelectStatus, so it always matches the styling currently applied.
     */
    private boolean selected = false;
    private TextView nameText;
    private View selectedIndicator;

    public RecruitSearchListTabView(@NonNull Context context) {
        super(context);
    }

    public RecruitSearchListTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSearchListTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View root = inflate(context, LayoutIds.recruitSearchListTabView, this);
        nameText = findView(root, ViewIds.tabNameText);
        selectedIndicator = root.findViewById(ViewIds.tabSelectedIndicator);
    }

    public boolean isItemSelected()
    {
        return selected;
    }

    public void bindData(String name, boolean selected)
    {
        nameText.setText(name);
        setSelectStatus(selected);
    }

    public void setName(String name)
    {
        // Setting a name also marks the tab unselected.
        bindData(name, false);
    }

    public void setSelectStatus(boolean selected)
    {
        this.selected = selected;
        if (this.selected) {
            nameText.setTypeface(Typeface.DEFAULT_BOLD);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            nameText.setTextColor(Color.parseColor("#FF000000"));
            // The cast requires the label's parent in the layout to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams nameTextParam = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
            nameTextParam.topMargin = 0;
            nameText.setLayoutParams(nameTextParam);

            selectedIndicator.setVisibility(VISIBLE);
        } else {
            nameText.setTypeface(Typeface.DEFAULT);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            nameText.setTextColor(Color.parseColor("#FF777777"));
            ViewGroup.MarginLayoutParams nameTextParam = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
            // The unselected label is pushed down 1.5dp, and the selected branch resets this
            // margin to 0.
            nameTextParam.topMargin = DensityUtil.dp2px(context, 1.5f);
            nameText.setLayoutParams(nameTextParam);

            // INVISIBLE keeps the indicator's layout space, so the tab's height stays the same in
            // both states.
            selectedIndicator.setVisibility(INVISIBLE);
        }
    }
}
