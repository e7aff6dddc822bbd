/*
 * Shows one line of text as a tag that is hidden whenever the text is empty. createTag builds a
 * tag, fills it and gives it LinearLayout parameters, so it can be dropped into a row of tags with
 * fixed spacing between them.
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

public class RecruitGeneralLaborTag
        extends BaseView {

    private TextView tagView;

    public RecruitGeneralLaborTag(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborTag(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborTag(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建标签结构
     *
     * @param context 上下文
     * @param txt 标签内容
     * @return 标签控件
     */
    public static RecruitGeneralLaborTag createTag(@NonNull Context context, String txt) {
        // setTagContent on the next line uses tagView, so it relies on initView having run during
        // construction.
        RecruitGeneralLaborTag recruitGeneralLaborTag = new RecruitGeneralLaborTag(context);
        recruitGeneralLaborTag.setTagContent(txt);
        // Margins go on a MarginLayoutParams that is then copied into LinearLayout params. Only
        // the right margin is set, 4dp (about 12px at density 3), so neighbouring tags are spaced
        // apart.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        marginParams.setMargins(0, 0, DensityUtil.dp2px(context, 4f), 0);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(marginParams);
        // Both sizes are set to wrap content so the tag sizes to its text.
        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        recruitGeneralLaborTag.setLayoutParams(linearLayoutParams);
        return recruitGeneralLaborTag;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View rootView = inflate(context, IdResIds.generalLaborTag, this);
        // Only the text child is kept; setTagContent writes to it.
        tagView = rootView.findViewById(ViewIds.tagContent);
    }

    /**
     * 设置标签内容
     *
     * @param txt 标签内容
     */
    public void setTagContent(String txt) {
        // Null or empty text hides the tag with GONE so it takes no space, and leaves the old text
        // untouched.
        if (TextUtils.isEmpty(txt)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagView.setText(txt);
        }
    }
}
