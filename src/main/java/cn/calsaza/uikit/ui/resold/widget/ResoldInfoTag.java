/*
 * A small label view inflated from its own layout. A null or empty text hides it. createTag builds
 * one with wrap-content size and a 5 dp gap on its right, ready to add to a LinearLayout.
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

public class ResoldInfoTag extends FrameLayout {

    private TextView tagView;

    /**
     * Both shorter constructors chain to the three-argument one, so the layout is inflated once
     * per instance.
     */
    public ResoldInfoTag(@NonNull Context context) {
        this(context, null);

    }

    public ResoldInfoTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ResoldInfoTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static ResoldInfoTag createTag(@NonNull Context context, String text) {
        ResoldInfoTag tag = new ResoldInfoTag(context);
        tag.setResoldInfoTag(text);
        // The margin is set on MarginLayoutParams and then copied into LinearLayout.LayoutParams,
        // which suit a LinearLayout parent. Width and height are set to wrap_content again after
        // the copy.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(layoutParams);
        return tag;
    }

    private void initView(Context context) {
        View parentView = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldInfoTag, this);
        tagView = parentView.findViewById(IdRes.tvTag);
    }

    public void setResoldInfoTag(String text) {
        // Visibility follows the text, so giving a tag empty text hides it while its old text
        // stays in tagView.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            tagView.setText(text);
            setVisibility(VISIBLE);
        }
    }

}
