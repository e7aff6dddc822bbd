/*
 * A top navigation bar whose back icon, city text, subtitle and action text pass taps to the one
 * listener set with setOnClickTitleBarListener. The three text taps are debounced per view with
 * CommonUtil.isFastDoubleClick, and the subtitle and the action text both report onEntryClick. The
 * bar switches between two entry modes: showRecruitEntry shows the subtitle and showSearchEntry
 * shows the action text. setTitleAndRecruitAlpha reads the searchEntryShown flag they set, so
 * fading back in does not bring the subtitle back in search mode. Each setter that touches the
 * views returns silently when no binding exists.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitHome2TitleBarBinding;

import app.util.DensityUtil;

/**
 * 招聘首页顶部导航栏
 */
public class RecruitHome2TitleBar extends BaseBindingView<ViewRecruitHome2TitleBarBinding> {

    public RecruitHome2TitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // Click handlers are attached here rather than in the constructors, so taps do nothing
        // until initView has run.
        getBinding().icon.setOnClickListener(this::onBackClick);
        getBinding().titleText.setOnClickListener(this::onCityClick);
        getBinding().subtitleText.setOnClickListener(this::onRecruitClick);
        getBinding().actionText.setOnClickListener(this::onJobFairClick);
    }

    @Override
    protected ViewRecruitHome2TitleBarBinding createBinding() {
        return ViewRecruitHome2TitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Unlike the three text taps, the back tap is not debounced and does not check the binding.
     */
    private void onBackClick(View v) {
        if (clickListener != null) {
            clickListener.onBackClick();
        }
    }

    private void onCityClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().titleText)) {
            return;
        }
        if (clickListener != null) {
            // The listener receives the same titleText view that getCityTV returns.
            clickListener.onCityClick(getBinding().titleText);
        }
    }

    private void onRecruitClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().subtitleText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onEntryClick();
        }
    }

    /**
     * Reports onEntryClick, the same callback as the subtitle tap, so the listener cannot tell the
     * two apart; which of them is visible depends on the last showRecruitEntry or showSearchEntry
     * call.
     */
    private void onJobFairClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().actionText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onEntryClick();
        }
    }

    private OnClickTitleBarListener clickListener;

    /**
     * Set to true by showSearchEntry and to false by showRecruitEntry, and false until either one
     * is called.
     */
    private boolean searchEntryShown;

    /**
     * Returns null when the binding does not exist yet.
     */
    public TextView getCityTV() {
        if (getBinding() == null) {
            return null;
        }
        return getBinding().titleText;
    }

    /**
     * Besides hiding the icon, this disables it so it takes no taps, and sets the hint's start
     * margin to 13dp converted to pixels so the hint does not keep the gap the icon left.
     */
    public void hideBackButton() {
        if (getBinding() == null) {
            return;
        }
        getBinding().icon.setVisibility(View.GONE);
        getBinding().icon.setEnabled(false);
        getBinding().icon.setClickable(false);
        // The cast requires hintText's parent to give it MarginLayoutParams; any other type throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams p = (MarginLayoutParams) getBinding().hintText.getLayoutParams();
        p.setMarginStart(DensityUtil.dip2px(context, 13));
        getBinding().hintText.setLayoutParams(p);
    }

    public void setCity(String city) {
        if (getBinding() == null) {
            return;
        }
        getBinding().titleText.setText(city);
    }

    public void setOnClickTitleBarListener(OnClickTitleBarListener l) {
        this.clickListener = l;
    }

    public interface OnClickTitleBarListener {

        void onBackClick();

        /**
         * 城市选择
         */
        void onCityClick(TextView cityTextView);

        /**
         * 招聘/招聘会入口
         */
        void onEntryClick();

    }

    /**
     * Writes to hintText; the city is shown in titleText through setCity.
     */
    public void setTitle(String tips) {
        if (getBinding() == null) {
            return;
        }
        getBinding().hintText.setText(tips);
    }

    /**
     * Fades the hint, subtitle and city texts together; alpha at or below 0 removes them from
     * layout, and any positive alpha makes them visible again, except the subtitle while the
     * search entry is shown.
     */
    public void setTitleAndRecruitAlpha(float alpha) {
        if (getBinding() == null) {
            return;
        }
        getBinding().hintText.setAlpha(alpha);
        getBinding().subtitleText.setAlpha(alpha);
        getBinding().titleText.setAlpha(alpha);
        if (alpha <= 0) {
            getBinding().hintText.setVisibility(View.GONE);
            getBinding().subtitleText.setVisibility(View.GONE);
            getBinding().titleText.setVisibility(View.GONE);
        } else {
            getBinding().hintText.setVisibility(View.VISIBLE);
            // Example: after showSearchEntry, an alpha of 0.5 shows the hint and the city at half
            // opacity but keeps the subtitle gone.
            getBinding().subtitleText.setVisibility(searchEntryShown ? View.GONE : View.VISIBLE);
            getBinding().titleText.setVisibility(View.VISIBLE);
        }
    }

    public void showRecruitEntry() {
        if (getBinding() == null) {
            return;
        }
        // Alpha is left unchanged, so calling this after a fade to 0 makes the subtitle take up
        // layout space while it is still fully transparent.
        searchEntryShown = false;
        getBinding().actionText.setVisibility(View.GONE);
        getBinding().subtitleText.setVisibility(View.VISIBLE);
    }

    public void showSearchEntry() {
        if (getBinding() == null) {
            return;
        }
        searchEntryShown = true;
        getBinding().subtitleText.setVisibility(View.GONE);
        getBinding().actionText.setVisibility(View.VISIBLE);
    }
}
