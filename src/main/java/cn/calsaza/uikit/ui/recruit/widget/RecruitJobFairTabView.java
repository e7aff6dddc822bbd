package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Tab of the job fair home page (live / internet fairs): the same label and indicator as the
 * job fair detail tab.
 */
public class RecruitJobFairTabView extends RecruitJobFairDetailTabView {

    public RecruitJobFairTabView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleAndSelect(String title, boolean selected) {
        bindTab(title, selected);
    }
}
