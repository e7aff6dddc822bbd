/*
 * A row of five radio buttons for recording speed. initViews inflates the layout, treats the
 * standard button as the starting selection and sends every check change to onRateChecked.
 * onRateChecked recolours the old and new buttons, maps the button id to a rate from 0.5 to 2.0
 * and reports it to the listener. setLabels fills the button texts from the server text config.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DrawableUtils;

public class SVRecordRateView extends LinearLayout {
    private final Context context;
    private RadioButton quiteSlowButton;
    private RadioButton slowButton;
    private RadioButton standardButton;
    private RadioButton fastButton;
    private RadioButton quiteFastButton;
    /**
     * The button currently coloured as selected; it starts as standard to match the default rate,
     * without checking that button.
     */
    private RadioButton selectedButton;
    private OnRateSelectedListener rateListener;
    /**
     * 1.25 is the rate mapped to the standard button, consistent with the initial selectedButton.
     */
    private float rate = 1.25f;

    public SVRecordRateView(Context context) {
        this(context, null);
    }

    public SVRecordRateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVRecordRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rateView = inflater.inflate(LayoutIds.recordRateView, this);
        quiteSlowButton = rateView.findViewById(ViewIds.rateQuiteSlow);
        slowButton = rateView.findViewById(ViewIds.rateSlow);
        standardButton = rateView.findViewById(ViewIds.rateStandard);
        fastButton = rateView.findViewById(ViewIds.rateFast);
        quiteFastButton = rateView.findViewById(ViewIds.rateQuiteFast);

        List<RadioButton> radioButtons = new ArrayList<>();
        radioButtons.add(quiteSlowButton);
        radioButtons.add(slowButton);
        radioButtons.add(standardButton);
        radioButtons.add(fastButton);
        radioButtons.add(quiteFastButton);

        selectedButton = standardButton;

        for (RadioButton button : radioButtons) {
            button.setOnCheckedChangeListener(this::onRateChecked);
        }
    }

    private void onRateChecked(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so each switch is handled once, through the newly checked
        // button.
        if (isChecked) {
            int id = buttonView.getId();
            // The old button is recoloured first, so if the same button is reported again it still
            // ends in the selected colour.
            selectedButton.setTextColor(DrawableUtils.getColor(context, ColorRes2.rateTextNormal));
            buttonView.setTextColor(DrawableUtils.getColor(context, ColorRes2.rateTextSelected));

            // Rates rise in steps of 0.375 from 0.5 to 2.0, for example slow is 0.5 + 0.375 =
            // 0.875; an id not in this chain leaves rate unchanged but still reports it.
            if (id == ViewIds.rateQuiteSlow) {
                rate = 0.5f;
            } else if (id == ViewIds.rateSlow) {
                rate = 0.875f;
            } else if (id == ViewIds.rateStandard) {
                rate = 1.25f;
            } else if (id == ViewIds.rateFast) {
                rate = 1.625f;
            } else if (id == ViewIds.rateQuiteFast) {
                rate = 2.0f;
            }

            // The cast holds because only the five RadioButtons were given this listener.
            selectedButton = (RadioButton) buttonView;

            if (rateListener != null) {
                rateListener.onRateSelected(rate);
            }
        }
    }

    /**
     * The config must not be null; each getter's value is set as the button text directly.
     */
    public void setLabels(@NonNull TextSiteConfigResp textSiteConfig) {
        fastButton.setText(textSiteConfig.getTextFast());
        quiteFastButton.setText(textSiteConfig.getTextQuiteFast());
        standardButton.setText(textSiteConfig.getTextStandard());
        slowButton.setText(textSiteConfig.getTextSlow());
        quiteSlowButton.setText(textSiteConfig.getTextQuiteSlow());
    }

    public interface OnRateSelectedListener {
        void onRateSelected(float rate);
    }

    public void setOnSelectRateListener(OnRateSelectedListener listener) {
        rateListener = listener;
    }
}
