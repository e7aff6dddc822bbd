package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.ui.city.LowerCityFragment;

/**
 * Panel over the city picker listing the lower-level cities of the chosen city, one level at a
 * time: picking a city that has lower levels opens them, picking one without selects it. A tap on
 * the shaded part closes the panel.
 */
public class ChooseLowerCityExpandView extends FrameLayout {

    private final FrameLayout container;
    private FragmentActivity activity;
    private SiteCityResp selectedCity;
    private OnSelectLowerCityListener listener;

    public ChooseLowerCityExpandView(@NonNull Context context) {
        this(context, null);
    }

    public ChooseLowerCityExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> hide());
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        container.setClickable(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7f);
        addView(container, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setPossessActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnSelectLowerCityListener(OnSelectLowerCityListener listener) {
        this.listener = listener;
    }

    public void setSelectedCity(SiteCityResp city) {
        this.selectedCity = city;
    }

    /**
     * Opens the panel on the lower cities of the city set last.
     */
    public void show() {
        if (activity == null || activity.isFinishing() || selectedCity == null) return;
        setVisibility(VISIBLE);
        showLevel(selectedCity);
    }

    private void showLevel(SiteCityResp upper) {
        LowerCityFragment fragment = LowerCityFragment.newInstance(upper.getCityId(), null);
        fragment.setSelectListener((position, city) -> onCitySelected(city));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment)
                .commitAllowingStateLoss();
    }

    private void onCitySelected(SiteCityResp city) {
        if (city == null) return;
        if (city.hasLower()) {
            showLevel(city);
            return;
        }
        hide();
        if (listener != null) listener.onSelectLowerCity(city);
    }

    private void hide() {
        setVisibility(GONE);
    }

    public interface OnSelectLowerCityListener {
        void onSelectLowerCity(SiteCityResp city);
    }
}
