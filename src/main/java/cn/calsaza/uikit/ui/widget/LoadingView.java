/*
 * Centred vertical column of a 28 dp spinner above 13 sp grey text. The text starts as a string
 * resource and is replaced by the configured loading text when one is present.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.resource.StringRes2;

/**
 * Centred spinner with a loading text, shown while a list's first page loads.
 */
public class LoadingView extends LinearLayout {

    private final TextView textView;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 28 dp to pixels; at density 3 this gives 84 px for both width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        addView(new ProgressBar(context), new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF999999);
        textView.setText(StringRes2.loadingText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap is a third of the spinner size, which is 28 px at density 3.
        textParams.topMargin = size / 3;
        addView(textView, textParams);
    }

    /**
     * Takes the loading text from the site's text configuration, when it has one.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        // A null config or an empty text keeps the current text.
        if (config != null && !TextUtils.isEmpty(config.getTextInLoading())) {
            textView.setText(config.getTextInLoading());
        }
    }
}
