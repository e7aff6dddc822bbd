/*
 * Binds a position detail's tag list, description and requirements into the layout inflated in
 * initView, hiding each part that has nothing to show. Tags become RecruitPositionDetailTag views
 * and are rebuilt from scratch on every bind. Both texts pass through CommonUtil.getHtmlText
 * before display.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ditie.portal.R;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.uikit.base.BaseView;

/**
 * 职位描述 block of a position detail: the position's tags, its description and its requirements.
 */
public class RecruitPositionDetailPositionDescView extends BaseView {

    private LinearLayout tagLayout;
    private TextView descText;
    private TextView requirementText;

    public RecruitPositionDetailPositionDescView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailPositionDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailPositionDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View layout = View.inflate(context, R.layout.view_recruit_position_detail_position_desc, this);
        tagLayout = findView(layout, R.id.layout_position_tags);
        descText = findView(layout, R.id.tv_position_desc);
        requirementText = findView(layout, R.id.tv_position_requirement);
    }

    /**
     * A null detail hides the block.
     */
    public void bindData(RecruitPositionDetailResp detail) {
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Cleared first so that rebinding replaces the previous position's tags instead of adding
        // to them.
        tagLayout.removeAllViews();
        List<String> tags = detail.getTagList();
        if (tags != null) {
            for (String tag : tags) {
                tagLayout.addView(RecruitPositionDetailTag.create(context, tag));
            }
        }
        // Uses the child count rather than the list, so a null list and an empty list both hide
        // the row.
        tagLayout.setVisibility(tagLayout.getChildCount() == 0 ? GONE : VISIBLE);
        String desc = detail.getPositionDesc();
        // Only non-empty strings are converted as HTML. An empty one is set as "" and its view
        // hidden; the requirements below follow the same rule.
        descText.setText(TextUtils.isEmpty(desc) ? "" : CommonUtil.getHtmlText(desc));
        descText.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
        String requirement = detail.getJobRequirements();
        requirementText.setText(TextUtils.isEmpty(requirement) ? "" : CommonUtil.getHtmlText(requirement));
        requirementText.setVisibility(TextUtils.isEmpty(requirement) ? GONE : VISIBLE);
    }
}
