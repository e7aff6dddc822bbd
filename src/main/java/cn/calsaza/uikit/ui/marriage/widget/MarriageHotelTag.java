/*
 * A small text tag that hides itself when its text is empty and otherwise colours its background
 * by position, cycling through three drawables. create builds one ready for a horizontal
 * LinearLayout, with wrap-content size and a 4.5 dp gap on its right.
 */
package cn.calsaza.uikit.ui.marriage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import res.MarriageDrawableIds;
import app.util.DensityUtil;

public class MarriageHotelTag extends FrameLayout {
    private TextView label;

    public MarriageHotelTag(Context context) {
        this(context, null);
    }

    public MarriageHotelTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarriageHotelTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Binds before setting layout params, so an empty text still yields a tag with full layout
     * params, only GONE.
     */
    public static MarriageHotelTag create(Context context, String text, int position) {
        MarriageHotelTag tag = new MarriageHotelTag(context);
        tag.bindTag(position, text);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dpToPx(context, 4.5f), 0);

        // Built from the margin params so the right margin carries over into the LinearLayout
        // params.
        LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(layoutParams);
        lpParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lpParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        tag.setLayoutParams(lpParams);
        return tag;
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(BannerLayouts.marriageHotelTag, this);
        label = root.findViewById(BannerIds.hotelTagText);
    }

    /**
     * Null or empty text hides the tag and returns before the label text or background changes.
     */
    public void bindTag(int position, String text) {
        if (TextUtils.isEmpty(text)) {
            //不显示给标签
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //文本
        label.setText(text);
        //背景
        int modePosition = position % 3;
        switch (modePosition) {
            case 0:
                label.setBackgroundResource(MarriageDrawableIds.hotelTagBgFirst);
                break;
            case 1:
                label.setBackgroundResource(MarriageDrawableIds.hotelTagBgSecond);
                break;
            case 2:
                label.setBackgroundResource(MarriageDrawableIds.hotelTagBgThird);
                break;
        }
    }
}
