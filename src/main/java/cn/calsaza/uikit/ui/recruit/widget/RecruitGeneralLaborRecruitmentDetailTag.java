/*
 * A single welfare label. initView inflates the tag layout and finds its text view. create builds
 * an instance, sets its text, and gives it wrap-content layout params with 6dp right and bottom
 * margins for a flow layout. setTagContent writes into contentView, so it relies on initView
 * having run.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;

import cn.calsaza.uikit.base.BaseView;

public class RecruitGeneralLaborRecruitmentDetailTag extends BaseView {

    private TextView contentView;

    public RecruitGeneralLaborRecruitmentDetailTag(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborRecruitmentDetailTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborRecruitmentDetailTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The margins are 6dp converted to pixels by
     * DensityUtil. The MarginLayoutParams are copied into LinearLayout.LayoutParams so the margins
     * carry over, and width and height are then set to wrap again.
     */
    public static RecruitGeneralLaborRecruitmentDetailTag create(@NonNull Context context, String tag) {
        RecruitGeneralLaborRecruitmentDetailTag view = new RecruitGeneralLaborRecruitmentDetailTag(context);
        view.setTagContent(tag);
        // flowlayout
        ViewGroup.MarginLayoutParams wrapLp = new ViewGroup.MarginLayoutParams(-2, -2);
        wrapLp.setMargins(0, 0, DensityUtil.dpToPx(context, 6), DensityUtil.dpToPx(context, 6));
        LinearLayout.LayoutParams wrapRealLp = new LinearLayout.LayoutParams(wrapLp);
        wrapRealLp.height = -2;
        wrapRealLp.width = -2;
        view.setLayoutParams(wrapRealLp);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View root = View.inflate(context, IdResIds.recruitDetailTag, this);
        contentView = root.findViewById(ViewIds.tagContent);
    }

    /**
     * 标签内容
     */
    public void setTagContent(String tag) {
        // Null or empty text hides the tag and keeps its previous text. Non-empty text also makes
        // it visible again, so a reused tag can reappear.
        if (TextUtils.isEmpty(tag)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            contentView.setText(tag);
        }
    }
}
