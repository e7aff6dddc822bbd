/*
 * Shows an other-info block: a fixed title taken from resources and the description of a
 * job-search detail response. bindData hides the view for a null response and otherwise shows the
 * description, with a fixed fallback text when it is null or empty.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.uikit.base.BaseView;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

public class RecruitGeneralLaborJobSearchDetailOtherInfoView extends BaseView
{
    // 标题
    private TextView titleView;
    /**
     * Resource title cached by initData and written into titleView by initView.
     */
    private String defaultTitle;
    // 描述
    private TextView descriptionView;

    public RecruitGeneralLaborJobSearchDetailOtherInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborJobSearchDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborJobSearchDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//=============================================================================
//////////////////////////////Life Cycles
//=============================================================================

    @Override
    public void initData()
    {
        // defaultTitle is read when the layout is inflated in initView, so the title is only
        // filled in if this has already run.
        defaultTitle = context.getString(StringResIds.otherInfoTitle);
    }

    @Override
    public void initView()
    {
        View view = View.inflate(context, IdResIds.recruitGeneralLaborJobSearchDetailOtherInfoView, this);
        this.titleView = findView(view, ViewIds.otherInfoTitle);
        this.titleView.setText(defaultTitle);
        this.descriptionView = findView(view, ViewIds.otherInfoDescription);
    }

//=============================================================================
//////////////////////////////Apis
//=============================================================================

    /**
     * 绑定数据
     * @param data 数据
     */
    public void bindData(RecruitGeneralLaborJobSearchDetailResp data){

        // A null response hides the view and keeps the previous description text.
        if (data == null){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // TextUtils.isEmpty treats null and an empty string alike, so both show the fallback text.
        descriptionView.setText(TextUtils.isEmpty(data.getDescription()) ? "暂无描述" : data.getDescription());
    }
}
