/*
 * Builds small label tags in two styles, one for a door time and one for a service type, each
 * hidden when its text is empty. Each static factory creates the tag and applies its text and
 * style. It then attaches wrap-content LinearLayout params, and the two factories differ only in
 * the right margin.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.DrawableRes2;
import app.resources.HomeMakingLayoutIds;
import res.IdRes;

import app.util.DensityUtil;

public class HomeMakingServiceTag extends FrameLayout {
    private TextView label;

    public HomeMakingServiceTag(Context context) {
        this(context, null);
    }

    public HomeMakingServiceTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingServiceTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.serviceTag, this);
        label = layout.findViewById(IdRes.serviceLabel);
    }

    /**
     * Door-time tags get no margin on any side.
     */
    public static HomeMakingServiceTag createDoorTimeTag(Context context, String tabName) {
        HomeMakingServiceTag tag = new HomeMakingServiceTag(context);
        tag.setDoorTimeTag(tabName);

        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mlp);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);

        return tag;
    }

    /**
     * Type tags get a 5 dp right margin, so consecutive tags in a row are spaced apart.
     */
    public static HomeMakingServiceTag createTypeTag(Context context, String tabName) {
        HomeMakingServiceTag tag = new HomeMakingServiceTag(context);
        tag.setHomeMakingTypeTag(tabName);

        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mlp);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);

        return tag;
    }

    /**
     * Null or empty text hides the tag. Otherwise the label gets the door-time background drawable
     * and a fixed text colour parsed from a hex ARGB string.
     */
    private void setDoorTimeTag(String name) {
        if (TextUtils.isEmpty(name)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        label.setText(name);
        label.setBackgroundResource(DrawableRes2.doorTimeBg);
        label.setTextColor(Color.parseColor("#FFFF4B19"));
    }

    /**
     * Same as the door-time style, but with the type background and its own fixed colour.
     */
    private void setHomeMakingTypeTag(String name) {
        if (TextUtils.isEmpty(name)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        label.setText(name);
        label.setBackgroundResource(DrawableRes2.typeBg);
        label.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

}
