/*
 * Builds a one-line text tag: a FrameLayout that holds a TextView made in code, with a pale
 * rounded background and blue 12sp text. The tag hides itself when its text is empty. Both simple
 * constructors chain to the three-argument one, so tagView always exists before any setter runs.
 * create returns a ready tag with text set and LinearLayout params.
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

public class CHomeGeneralLaborRecruitmentTag extends FrameLayout {
    private Context context;
    private TextView tagView;

    public CHomeGeneralLaborRecruitmentTag(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The 4dp right margin is set on MarginLayoutParams and then copied into
     * LinearLayout.LayoutParams. The copy keeps that margin for a LinearLayout parent, and width
     * and height are set again to wrap content.
     */
    public static CHomeGeneralLaborRecruitmentTag create(@NonNull Context context, String tagName){
        CHomeGeneralLaborRecruitmentTag tag = new CHomeGeneralLaborRecruitmentTag(context);
        tag.setGeneralLaborRecruitmentTag(tagName);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, DensityUtil.dp2px(context, 4), 0);
        // 使用 layoutParams 线性布局的话是这种
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(params);
        params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params1);
        return tag;
    }

    private void initView(Context context) {
        tagView = new TextView(context);
        tagView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(context, 21)
        ));
        // The default background uses a radius of 4f, while setTagBgColor uses 2f, so overriding
        // the colour also changes the corner radius.
        tagView.setBackground(DrawableUtils.createColorDrawable(context, "#FFF0F6FF", 0, "", 4f));
        tagView.setGravity(Gravity.CENTER);
        // The TextView has a fixed 21dp height and centred text. Text longer than one line is cut
        // with an ellipsis at the end, and there is 8dp of padding at the start and end.
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextColor(Color.parseColor("#FF5977B3"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setPaddingRelative(DensityUtil.dp2px(context, 8), 0, DensityUtil.dp2px(context, 8), 0);
        addView(tagView);
    }

    /**
     * Null or empty text hides the whole tag. The previous text stays in tagView, and setting
     * non-empty text later shows the tag again.
     */
    public void setGeneralLaborRecruitmentTag(String text){
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tagView.setText(text);
        }
    }

    /**
     * An empty or null colour is ignored, so the current background stays.
     */
    public void setTagBgColor(String bgColor){
        if (!TextUtils.isEmpty(bgColor)){
            tagView.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", 2f));
        }
    }

    public void setTagTextColor(String textColor){
        if (!TextUtils.isEmpty(textColor)){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only
            // empty or null input is skipped.
            tagView.setTextColor(Color.parseColor(textColor));
        }
    }

    public CHomeGeneralLaborRecruitmentTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeGeneralLaborRecruitmentTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for setTagBgColor, which needs a Context to build the drawable.
        this.context = context;
        initView(context);
    }
}
