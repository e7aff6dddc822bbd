/*
 * Displays a selectable tab label: bindTab sets the text and then the selection, and
 * setSelectStatus records the flag and restyles the text view with white text on the selected
 * background or grey text on the normal background.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitHome2TabBinding;

import app.recruit.res.DrawableIds;

/**
 * 招聘首页Tab
 */
public class RecruitHome2TabView extends BaseBindingView<ViewRecruitHome2TabBinding> {

    public RecruitHome2TabView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewRecruitHome2TabBinding createBinding() {
        return ViewRecruitHome2TabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Holds the last requested state even when no binding exists yet, so isSelectStatus reports a
     * call made before inflation.
     */
    private boolean selected = false;

    public boolean isSelectStatus() {
        return selected;
    }

    public void bindTab(String tab, boolean selected) {
        if (getBinding() == null) {
            return;
        }
        // The text is set before the state, so one call both relabels the tab and updates its
        // highlight.
        getBinding().textView.setText(tab);
        setSelectStatus(selected);
    }

    /**
     * 设置选中状态
     */
    public void setSelectStatus(boolean selected) {
        // Stored before the binding check, so the flag is kept even when the view cannot be
        // restyled.
        this.selected = selected;
        if (getBinding() == null) {
            return;
        }
        if (selected) {
            getBinding().textView.setTextColor(Color.parseColor("#FFFFFF"));
            getBinding().textView.setBackgroundResource(DrawableIds.bg_recruit_home2_tab_selected);
        } else {
            getBinding().textView.setTextColor(Color.parseColor("#777777"));
            getBinding().textView.setBackgroundResource(DrawableIds.bg_recruit_home2_tab_normal);
        }
    }
}
