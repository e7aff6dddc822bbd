/*
 * Shows one of three recording hint images inside an inflated layout and switches its own
 * visibility. A caller picks the hint by calling one show method. The flash variant hides the view
 * again on its own after 500 ms.
 */
package cn.calsaza.uikit.ui.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 录音相关提示
 */
public class RecordHintView extends FrameLayout {

    /**
     * Kept so that initViews, which the three-argument constructor calls, can inflate the layout.
     */
    private final Context context;
    private ImageView hintImage;

    public RecordHintView(@NonNull Context context) {
        this(context, null);
    }


    public RecordHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context)
                .inflate(LayoutIds.view_record_hint, this);
        // Looked up once; every show method relies on this image view being present in the
        // inflated layout.
        hintImage = rootView.findViewById(ViewIds.iv_record_hint);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showStartHint() {
        hintImage.setImageResource(DrawableRes2.ic_record_hint_start);
        setVisibility(View.VISIBLE);
    }

    public void flashHintThenHide() {
        hintImage.setImageResource(DrawableRes2.ic_record_hint_flash);
        setVisibility(View.VISIBLE);
        // The posted hide is not removed by the other show methods, so it runs 500 ms after this
        // call even if another hint was shown in between.
        postDelayed(this::hide, 500);
    }

    public void showTooShortHint() {
        hintImage.setImageResource(DrawableRes2.ic_record_hint_too_short);
        setVisibility(View.VISIBLE);
    }
}
