/*
 * Shows a tappable check-in row with an icon and a hint text. Colors and the icon are applied by
 * setStyle, and the hint text by setCheckInHint. A tap opens a check-in page in the stored
 * activity. The page address is built from the user index in the app config, or from the
 * environment base URL when no config is available. No page opens until setPossessActivity has
 * supplied an activity.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineCheckInCardBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.util.AppInfoUtils;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class MineCheckInCardView extends BaseBindingView<ViewMineCheckInCardBinding> {

    private BaseActivity activity;

    public MineCheckInCardView(@NonNull Context context) {
        super(context);
    }

    public MineCheckInCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineCheckInCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ViewMineCheckInCardBinding createBinding() {
        return ViewMineCheckInCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The tap listener is attached here, since nothing calls onShown or onHidden on this row.
     */
    @Override
    public void initView() {
        super.initView();
        getBinding().frameLayout.setOnClickListener(this::onCheckInClick);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    private void onCheckInClick(View view) {
        if (getBinding() == null) return;
        // Quick repeated taps on the frame are dropped by the shared fast-double-click guard.
        if (CommonUtil.isFastDoubleClick(getBinding().frameLayout)) return;

        if (activity != null) {
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            // With no app config, the index falls back to the environment base URL plus "/u". The
            // page path is then appended to whichever index was chosen.
            String userIndex = config == null ? AppEnvironment.getInstance().getBaseUrl() + "/u" : config.getUserIndex();
            activity.openLoadPage(userIndex + "/qiandao.html");
        }
    }

    /**
     * 设置样式
     *
     * @param imageUrl  图标
     * @param textColor 文字颜色
     * @param bgColor   背景颜色
     */
    public void setStyle(String imageUrl, String textColor, String bgColor) {
        if (getBinding() == null) return;
        // Loads imageUrl into the row's image view through the app's Glide image loader.
        GlideImageLoader.loadUrlSized(context, imageUrl, 30, 30, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, getBinding().imageView);
        // textColor has no empty fallback, so it must be a string Color.parseColor can parse.
        // Otherwise that call throws.
        getBinding().secondText.setTextColor(Color.parseColor(textColor));
        // An empty bgColor falls back to a fixed default color. The background is built with a
        // corner radius of 21.
        getBinding().layout.setBackground(DrawableUtils.createColorDrawable(context, TextUtils.isEmpty(bgColor) ? "#FFFFF8ED" : bgColor, 0, null, 21));
    }

    public void setCheckInHint(String title) {
        if (getBinding() == null) return;
        // The hint text is made visible even when the title is empty.
        getBinding().secondText.setText(title);
        getBinding().secondText.setVisibility(VISIBLE);
    }

    /**
     * Taps are ignored while no activity is set.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

}
