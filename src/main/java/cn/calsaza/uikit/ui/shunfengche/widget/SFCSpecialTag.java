/*
 * Shows one tag as a text view inflated into this FrameLayout. setSpecial hides the whole tag for
 * null or empty text and otherwise shows it with that text.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.ui.widget.NoSpaceTextView;

import app.resource2.LayoutRes2;
import app.res.ResId;

/**
 * 顺风车-特色标签
 */
public class SFCSpecialTag extends FrameLayout {
    private NoSpaceTextView textView;
    public SFCSpecialTag(@NonNull Context context) {
        this(context, null);
    }

    public SFCSpecialTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCSpecialTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated under this frame, and the text view is looked up inside it.
        textView = LayoutInflater.from(context).inflate(LayoutRes2.sfcSpecialTag, this).findViewById(ResId.specialText);
    }

    public void setSpecial(String special) {
        // TextUtils.isEmpty treats null and empty alike. Both hide the tag and leave the previous
        // text in place.
        if (TextUtils.isEmpty(special)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        textView.setText(special);
    }
}
