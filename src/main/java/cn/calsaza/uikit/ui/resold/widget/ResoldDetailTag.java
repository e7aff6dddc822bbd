/*
 * Small framed text tag that hides itself when given no text; create builds one, fills it and
 * gives it LinearLayout params with 8dp right and bottom margins for use in a row of tags.
 */
package cn.calsaza.uikit.ui.resold.widget;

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

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

/**
 * 二手详情-信息标签
 */
public class ResoldDetailTag extends FrameLayout {

    private TextView tagText;

    public ResoldDetailTag(@NonNull Context context) {
        this(context, null);
    }

    public ResoldDetailTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldDetailTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating in the constructor means tagText exists before setResoldInfoTag can be called,
        // including from create.
        initViews(context);
    }

    public static ResoldDetailTag create(@NonNull Context context, String tag) {
        ResoldDetailTag bean = new ResoldDetailTag(context);
        bean.setResoldInfoTag(tag);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right and bottom margins are set, spacing each tag from the next one in the row
        // and from the row below.
        margin.setMargins(0, 0, DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 8f));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(margin);
        // -2 is WRAP_CONTENT, so the tag sizes to its text.
        param.height = -2;
        param.width = -2;
        bean.setLayoutParams(param);
        return bean;
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout and returns this view, so findViewById
        // searches inside the tag.
        View view = LayoutInflater.from(context).inflate(LayoutRes2.resoldDetailTag, this);
        tagText = view.findViewById(IdRes.tvTag);
    }

    /**
     * 设置二手信息标签
     *
     * @param tag 二手标签
     */
    public void setResoldInfoTag(String tag) {
        // Null or empty text makes the tag GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(tag)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        tagText.setText(tag);
    }
}
