/*
 * A small tag view that shows a full-reduction label and hides itself when the label is empty.
 * create builds one with a 5dp right margin and wrap-content LinearLayout params, ready to add to
 * a horizontal row.
 */
package cn.calsaza.uikit.ui.takeout.widget;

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

import app.util.DensityUtil;

import res.IdRes;
import app.resource2.LayoutRes2;

public class FullReductionTag extends FrameLayout {

    private TextView tagText;

    public FullReductionTag(@NonNull Context context) {
        this(context, null);
    }

    public FullReductionTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullReductionTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Factory for adding the tag in code. setFullReduction runs before the layout params are set,
     * so an empty label gives a GONE tag that takes no space in the row.
     */
    public static FullReductionTag create(Context context, String fullReduction) {

        FullReductionTag tag = new FullReductionTag(context);
        tag.setFullReduction(fullReduction);
        ViewGroup.MarginLayoutParams parentLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        parentLayoutParams.setMargins(0, 0,
                DensityUtil.dp2px(context, 5f),
                0);
        // The LinearLayout params are built from the margin params, so the 5dp right margin is
        // kept.
        LinearLayout.LayoutParams lpParent = new LinearLayout.LayoutParams(parentLayoutParams);
        lpParent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpParent.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(lpParent);

        return tag;
    }

    private void initView(Context context) {
        // The layout is inflated directly into this FrameLayout, so the returned view is the tag
        // itself.
        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_full_reduction_tag, this);
        tagText = rootView.findViewById(IdRes.tv_full_reduction);
    }

    /**
     * 设置满减
     */
    public void setFullReduction(String fullreduction) {
        // Null and empty strings both hide the tag with GONE instead of showing an empty label.
        if (TextUtils.isEmpty(fullreduction)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            tagText.setText(fullreduction);
        }

    }
}
