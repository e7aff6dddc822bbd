/*
 * A small rounded tag label inflated from a layout and styled in code: 11sp single-line text with
 * an ellipsis on a light fill. create builds one with LinearLayout params and a 5dp end gap.
 * setTagName hides the label when the text is empty.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class CustomHomeListInfoTag extends FrameLayout {

    private TextView tagView;

    public static CustomHomeListInfoTag create(@NonNull Context context, String tagName) {
        CustomHomeListInfoTag tag = new CustomHomeListInfoTag(context);
        tag.setTagName(tagName);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // The 5dp right margin spaces tags placed one after another. Because the params are built
        // as LinearLayout params, the tag is typed for a LinearLayout parent.
        params.setMargins(0, 0, DensityUtil.dp2px(context, 5f), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(layoutParams);
        return tag;
    }

    public CustomHomeListInfoTag(@NonNull Context context) {
        // Every constructor funnels into the three-argument one, so initViews runs exactly once
        // for each instance.
        this(context, null);
    }

    public CustomHomeListInfoTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHomeListInfoTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout as a child. The returned view is
        // this view, so findViewById searches the inflated children.
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_list_info_tag, this);
        tagView = view.findViewById(ViewIds.tv_tag);
        tagView.setMinHeight(DensityUtil.dp2px(context, 19f));
        tagView.setPaddingRelative(
                DensityUtil.dp2px(context, 6f),
                0,
                DensityUtil.dp2px(context, 6f),
                0
        );
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        tagView.setTextColor(Color.parseColor("#FF7D88B3"));
        tagView.setBackground(DrawableUtils.createColorDrawable(
                context,
                "#FFF2F5FA",
                0f,
                "",
                3f
        ));
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTagName(String tagName) {
        // Empty or null text hides the tag but keeps the old text. A later non-empty name replaces
        // it and shows the tag again.
        if (TextUtils.isEmpty(tagName)){
            setVisibility(GONE);
        } else {
            tagView.setText(tagName);
            setVisibility(VISIBLE);
        }
    }
}
