/*
 * Builds small text tags for the marriage screens, each a frame around one inflated text view.
 * Both static factories create a tag, style it and give it wrap-content LinearLayout params with a
 * 5 dp right margin, so the tags can sit side by side as children of a LinearLayout. createTag
 * chooses one of three colour and background styles from the tag's position, while createSingleTag
 * uses the third style every time. A null or empty text hides the tag with GONE instead of showing
 * an empty box.
 */
package cn.calsaza.uikit.ui.marriage.widget;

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

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import res.MarriageDrawableIds;

import app.util.DensityUtil;

public class MarriageSetTag extends FrameLayout {

    private TextView tagText;

    public MarriageSetTag(Context context) {
        this(context, null);
    }

    public MarriageSetTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarriageSetTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors reach this one, so tagText is found before either factory binds
        // its text.
        initView(context);
    }

    public static MarriageSetTag createSingleTag(Context context, String text) {
        MarriageSetTag set = new MarriageSetTag(context);
        set.setSingleMarriageSetTag(text);

        ViewGroup.MarginLayoutParams pp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5 dp gap goes through DensityUtil so the spacing between neighbouring tags scales
        // with screen density.
        pp.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
        // The margin params are copied into LinearLayout params so the right margin survives.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pp);
        // These repeat the WRAP_CONTENT sizes already copied from pp, so only the margin differs
        // from a plain params object.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        set.setLayoutParams(layoutParams);

        return set;
    }

    public static MarriageSetTag createTag(Context context, String text, int position) {
        MarriageSetTag set = new MarriageSetTag(context);
        set.bindTag(position, text);

        ViewGroup.MarginLayoutParams pp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pp.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pp);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        set.setLayoutParams(layoutParams);

        return set;
    }

    private void initView(Context context) {
        // Inflating with this as the root places the layout's views inside this frame.
        View view = LayoutInflater.from(context)
                .inflate(BannerLayouts.marriageSetTag, this);

        tagText = view.findViewById(BannerIds.setTagText);
    }

    private void bindTag(int position, String tag) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the tag and skip all styling.
        if (TextUtils.isEmpty(tag)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        tagText.setText(tag);

        // tag styles cycle with the position
        switch (position % 3) {
            // For example, position 4 gives 4 % 3 = 1 and takes this style, while 3 gives 0 and
            // takes the first. A negative position yields -1 or -2, which matches no case, so the
            // text keeps the layout's own colour and background.
            case 1:
                tagText.setTextColor(Color.parseColor("#FFFFFFFF"));
                tagText.setBackgroundResource(MarriageDrawableIds.tagBackgroundSecond);
                break;
            case 2:
                tagText.setTextColor(Color.parseColor("#FFF93A4D"));
                tagText.setBackgroundResource(MarriageDrawableIds.tagBackgroundThird);
                break;
            case 0:
                tagText.setTextColor(Color.parseColor("#FFFFFFFF"));
                tagText.setBackgroundResource(MarriageDrawableIds.tagBackgroundFirst);
        }
    }

    /**
     * Applies the same colour and background as the third style in bindTag, with no position
     * involved.
     */
    private void setSingleMarriageSetTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        tagText.setText(tag);
        tagText.setTextColor(Color.parseColor("#FFF93A4D"));
        tagText.setBackgroundResource(MarriageDrawableIds.tagBackgroundThird);
    }
}
