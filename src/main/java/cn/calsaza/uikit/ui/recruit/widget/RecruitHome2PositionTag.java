/*
 * Shows a single position keyword as a small tag. createTag builds one sized to its content, with
 * a 5 dp right margin, for use in a horizontal LinearLayout row. A null or empty keyword sets the
 * tag to GONE so it takes no space in the row.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recruit.res.ViewIds;
import res.LayoutResIds;

import app.util.DensityUtil;

/**
 * 职位标签
 */
public class RecruitHome2PositionTag extends FrameLayout {

    // 职位标签内容
    private TextView tagText;

    public RecruitHome2PositionTag(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2PositionTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2PositionTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor path reaches here, so tagText is always found before
        // setRecruitPositionTag can run.
        initView(context);
    }

    /**
     * 创建Tag方式
     *
     * @param context 上下文
     * @param keyword 标签内容
     * @return 创建好的标签
     */
    public static RecruitHome2PositionTag createTag(@NonNull Context context, String keyword) {
        RecruitHome2PositionTag tag = new RecruitHome2PositionTag(context);
        // Value
        tag.setRecruitPositionTag(keyword);

        // Layout Params
        ViewGroup.MarginLayoutParams mlp = new MarginLayoutParams(
                MarginLayoutParams.WRAP_CONTENT,
                MarginLayoutParams.WRAP_CONTENT
        );
        // setMargins takes left, top, right, bottom, so only the right side gets a margin, 5 dp
        // converted to pixels.
        mlp.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);

        // LP
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mlp);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(lp);

        return tag;
    }

    /**
     * 创建时初始化控件
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // With this as the root, the layout is attached to the tag itself.
        View content = LayoutInflater.from(context).inflate(LayoutResIds.ui_recruit_home2_position_item,this);
        // 内容
        tagText = (TextView) content.findViewById(ViewIds.recruit_home2_position_item_text);
    }

    /**
     * 关联职位标签的内容
     *
     * @param keyword 标签内容
     */
    public void setRecruitPositionTag(String keyword) {
        // TextUtils.isEmpty is true for both null and "", and in either case the tag is hidden.
        if (TextUtils.isEmpty(keyword)) {
            // 不显示标签
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagText.setText(keyword);
        }
    }

}
