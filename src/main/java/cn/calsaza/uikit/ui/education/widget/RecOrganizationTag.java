/*
 * Builds a small text tag view. Each constructor inflates a layout into this frame and keeps its
 * text view. setRecOrganizationTag hides the whole tag for empty text, or shows the text on a
 * background. The create factory combines these and spaces tags 5 dp apart on the right.
 */
package cn.calsaza.uikit.ui.education.widget;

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

import app.res.ids2.IconResIds;
import res.IdRes;
import app.resource2.LayoutRes2;

import app.util.DensityUtil;

public class RecOrganizationTag extends FrameLayout {
    private TextView tagView;

    public RecOrganizationTag(Context context) {
        this(context, null);
    }

    public RecOrganizationTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecOrganizationTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sets a wrap-content size and a 5 dp right margin. The margins are copied into LinearLayout
     * params, so these params suit a LinearLayout parent. Empty text gives a tag that is already
     * GONE.
     */
    public static RecOrganizationTag create(@NonNull Context context, String text) {
        RecOrganizationTag tag = new RecOrganizationTag(context);
        tag.setRecOrganizationTag(text);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 5.0F), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutParams);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(lp);
        return tag;
    }

    private void initView(Context context) {
        // Using this as the root attaches the layout as a child, so findViewById on the returned
        // frame finds the text view before any setter runs.
        View view = LayoutInflater.from(context).inflate(LayoutRes2.recOrganizationTag, this);
        tagView = view.findViewById(IdRes.tagText);
    }

    public void setRecOrganizationTag(String text) {
        // Null and empty text both hide the tag, and GONE frees its space in the row.
        if (TextUtils.isEmpty(text)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            tagView.setText(text);
            tagView.setBackgroundResource(IconResIds.tagBackground);
        }
    }
}
