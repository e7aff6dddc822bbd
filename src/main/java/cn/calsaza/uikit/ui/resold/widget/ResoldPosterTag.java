/*
 * A text chip for a poster. The constructor inflates the layout and styles the text as 24dp high,
 * bold 14sp, on a fixed background. create builds a chip with its text and LinearLayout params
 * that carry a 6dp end margin. setResoldInfoTag hides the whole chip for empty text instead of
 * showing a blank one.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import app.util.DensityUtil;

import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldPosterTag extends FrameLayout {

    private TextView textView;

    public ResoldPosterTag(@NonNull Context context) {
        this(context, null);
    }

    public ResoldPosterTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldPosterTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The text is applied before the layout params, so the returned chip is already GONE if the
     * text was empty.
     */
    public static ResoldPosterTag create(@NonNull Context context, String text) {
        ResoldPosterTag resoldInfoTag = new ResoldPosterTag(context);
        resoldInfoTag.setResoldInfoTag(text);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DensityUtil.dpToPx(context, 6), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lp);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        resoldInfoTag.setLayoutParams(layoutParams);
        return resoldInfoTag;
    }

    /**
     * Runs from the constructor, so textView is set before any call to setResoldInfoTag.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.resoldPosterTag, this);
        textView = view.findViewById(IdRes.posterTagText);
        textView.setHeight(DensityUtil.dpToPx(context, 24));
        textView.setBackgroundResource(DrawableRes2.posterTagBackground);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#FFFA901E"));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Null and empty text both hide the view; the old text stays while it is hidden and is
     * replaced once non-empty text arrives.
     */
    public void setResoldInfoTag(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
