/*
 * Shows one short label as a single-line, 20dp-high grey tag with rounded corners, wrapped in a
 * FrameLayout. All three constructors chain to the three-argument one, which stores the context
 * and builds the inner TextView, so the setters can always write to it. The static create factory
 * sets the label and gives the tag wrap-content LinearLayout params with a 5dp end margin, for use
 * in a row of tags. Setting an empty label hides the whole tag, and the colour setters ignore
 * empty strings.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DensityUtil;
import app.util.DrawableUtils;

// 招聘卡片中的职位标签
public class CHomeRecruitPositionTag extends FrameLayout {

    /**
     * The only child view, created in initView; every setter writes to it, and the constructor
     * builds it before any setter can run.
     */
    private TextView tagView;
    /**
     * Kept so setTagBgColor can rebuild the background drawable after construction.
     */
    private Context context;

    public CHomeRecruitPositionTag(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A null or empty label gives back a tag that is already GONE. The 5dp right margin is set on
     * plain MarginLayoutParams and copied into LinearLayout.LayoutParams, so the spacing holds
     * when the tag is added to a LinearLayout.
     */
    public static CHomeRecruitPositionTag create(@NonNull Context context, String lable) {
        CHomeRecruitPositionTag tag = new CHomeRecruitPositionTag(context);
        tag.setRecruitPositionTag(lable);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);
        return tag;
    }

    private void initView(Context context) {
        tagView = new TextView(context);
        // Height is fixed at 20dp and width follows the text, which is cut to one line ending in
        // an ellipsis.
        tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 20)));
        tagView.setBackground(DrawableUtils.createColorDrawable(context, "#FFF5F5FA", 0, "", 2));
        tagView.setGravity(Gravity.CENTER);
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextColor(Color.parseColor("#FF7A8199"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setPaddingRelative(DensityUtil.dip2px(context, 8.5f), 0, DensityUtil.dip2px(context, 8.5f), 0);
        this.addView(tagView);
    }

    /**
     * A null or empty label sets GONE, so the tag takes no space, and leaves the old text in
     * place; a non-empty label shows the tag again.
     */
    public void setRecruitPositionTag(String label) {
        if (TextUtils.isEmpty(label)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagView.setText(label);
        }
    }

    /**
     * An empty colour keeps the current background; otherwise the rounded drawable is rebuilt with
     * the new colour.
     */
    public void setTagBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            tagView.setBackground(DrawableUtils.createColorDrawable(context, color, 0, "", 2));
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; an empty
     * string is skipped before that call.
     */
    public void setTagTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            tagView.setTextColor(Color.parseColor(color));
        }
    }

    public CHomeRecruitPositionTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeRecruitPositionTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field is stored before initView runs, so the later setTagBgColor calls have a
        // context.
        this.context = context;
        initView(context);
    }
}
