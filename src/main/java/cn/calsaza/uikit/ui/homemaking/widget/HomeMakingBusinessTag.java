/*
 * Builds a small label view for a business name, hidden when the name is empty, with layout
 * parameters ready for a LinearLayout row.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.HomeMakingLayoutIds;
import res.IdRes;

import app.util.DensityUtil;

public class HomeMakingBusinessTag extends FrameLayout {
    private TextView label;

    public HomeMakingBusinessTag(Context context) {
        this(context, null);
    }

    public HomeMakingBusinessTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingBusinessTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.businessTag, this);
        label = layout.findViewById(IdRes.businessLabel);
    }

    /**
     * Applies the name first, then sets wrap-content LinearLayout params with a 7 dp right margin
     * copied from the MarginLayoutParams, so tags added in sequence sit 7 dp apart.
     */
    public static HomeMakingBusinessTag create(Context context, String tabName) {
        HomeMakingBusinessTag tag = new HomeMakingBusinessTag(context);
        tag.setHomeMakingBusinessTag(tabName);

        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(0, 0, DensityUtil.dpToPx(context, 7), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mlp);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);

        return tag;
    }

    /**
     * A null or empty name makes the tag GONE, so it takes no space in the row; otherwise the
     * label shows the name.
     */
    private void setHomeMakingBusinessTag(String name) {
        if (TextUtils.isEmpty(name)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        label.setText(name);
    }

}
