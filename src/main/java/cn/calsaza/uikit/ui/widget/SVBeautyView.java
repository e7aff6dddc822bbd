/*
 * A slider panel for a beauty level. It shows the value in a formatted label and broadcasts each
 * change on the default EventBus as an EventOnSelectBeauty. initView inflates the layout into this
 * view and attaches the SeekBar listener. That listener is the one place that both posts the event
 * and refreshes the label, so setBeauty goes through the same path as a user drag.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.common.event.EventOnSelectBeauty;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.DrawableUtils;

import org.greenrobot.eventbus.EventBus;

public class SVBeautyView extends LinearLayout {
    private final Context context;
    /**
     * Starts at 0 and seeds both the first label text and the first slider position in initView.
     */
    private int beauty = 0;
    private TextView valueText;

    public SVBeautyView(Context context) {
        this(context, null);
    }

    public SVBeautyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVBeautyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout as children of this LinearLayout.
        View beautyView = inflater.inflate(LayoutIds.beautyView, this);
        valueText = beautyView.findViewById(ViewIds.beautyValueText);
        // The label is formatted from the current beauty field, so it starts at 0; setBeauty later
        // moves the slider and the listener updates the label.
        valueText.setText(DrawableUtils.getStringWithArgs(context, StringRes2.beautyValueFormat, beauty));

        SeekBar beautySeekBar = beautyView.findViewById(ViewIds.beautySeekBar);
        // Set before the listener is attached, so this first progress posts no event.
        beautySeekBar.setProgress(beauty);
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so progress set through setBeauty also posts an event,
                // not only user drags.
                EventBus.getDefault().post(new EventOnSelectBeauty(progress));
                valueText.setText(DrawableUtils.getStringWithArgs(context, StringRes2.beautyValueFormat, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Stores the field and moves the slider to it; the label follows through the slider listener.
     */
    public void setBeauty(int beauty) {
        this.beauty = beauty;
        // The slider is looked up again by id each time rather than kept in a field.
        SeekBar beautySeekBar = findViewById(ViewIds.beautySeekBar);
        // SeekBar reports only real changes, so passing the value it already shows posts no event
        // and leaves the label as it is.
        beautySeekBar.setProgress(beauty);
    }
}
