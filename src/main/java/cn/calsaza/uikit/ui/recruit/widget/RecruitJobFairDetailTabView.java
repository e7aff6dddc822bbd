/*
 * Draws one tab label and switches its text size, opacity, top margin and indicator between a
 * selected and an unselected look. initView inflates the binding, so bindTab, setName and
 * setSelectStatus need it to have run first. bindTab sets the text and then applies the state in a
 * single call.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailTabBinding;

import app.util.DensityUtil;

public class RecruitJobFairDetailTabView extends BaseView{
    private ViewRecruitJobFairDetailTabBinding binding;
    /**
     * Records the last state passed to setSelectStatus.
     */
    private boolean selected = false;

    public RecruitJobFairDetailTabView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        binding = ViewRecruitJobFairDetailTabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindTab(String name, boolean selected){
        binding.tabText.setText(name);
        setSelectStatus(selected);
    }

    public void setName(String name){
        binding.tabText.setText(name);
    }

    /**
     * Both states keep the same bold black text. Selecting raises the size from 17sp to 19sp and
     * the alpha from 0.9 to 1, clears the top margin and shows the indicator.
     */
    public void setSelectStatus(boolean status){
        selected = status;
        if (status){
            binding.tabText.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            binding.tabText.setTextColor(Color.parseColor("#FF000000"));
            binding.tabText.setAlpha(1);
            // The cast assumes the parent gives tabText margin layout params. Calling
            // setLayoutParams again is what makes the changed margin trigger a new layout.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)binding.tabText.getLayoutParams();
            layoutParams.topMargin = 0;
            binding.tabText.setLayoutParams(layoutParams);

            binding.indicator.setVisibility(VISIBLE);
        }else {
            binding.tabText.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            binding.tabText.setTextColor(Color.parseColor("#FF000000"));
            binding.tabText.setAlpha(0.9f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)binding.tabText.getLayoutParams();
            // DensityUtil converts half a dp into pixels for this context, pushing the smaller
            // unselected text slightly down.
            layoutParams.topMargin = DensityUtil.dpToPx(context, 0.5f);
            binding.tabText.setLayoutParams(layoutParams);
            // INVISIBLE rather than GONE keeps the indicator's space, so switching state does not
            // shift the surrounding layout.
            binding.indicator.setVisibility(INVISIBLE);
        }
    }
    
}
