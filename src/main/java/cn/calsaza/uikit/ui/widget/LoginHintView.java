/*
 * Translucent black cover with a centred spinner and hint text. Because the cover is clickable, it
 * consumes touches so the views underneath get none. The hint stays empty until setHint is called.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Cover shown over a web page while a sign-in runs: a spinner and a hint, taking all touches.
 */
public class LoginHintView extends FrameLayout {

    private final TextView hintView;

    public LoginHintView(@NonNull Context context) {
        this(context, null);
    }

    public LoginHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        // Being clickable makes the cover consume taps, which keeps them from the page beneath.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(new ProgressBar(context));
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setGravity(Gravity.CENTER);
        box.addView(hintView);
        // The box wraps its content and sits in the centre of the cover.
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }
}
