package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairLiveBasicInfoBinding;

/**
 * Basic info block of a live (on-site) job fair detail: cover, banner, title, date, time and
 * address rows. The detail page fills the rows through its own binding.
 */
public class RecruitJobFairLiveBasicInfoView extends BaseBindingView<ViewRecruitJobFairLiveBasicInfoBinding> {

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairLiveBasicInfoBinding createBinding() {
        return ViewRecruitJobFairLiveBasicInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
