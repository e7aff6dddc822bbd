/*
 * Home-page navigation bar that inflates its layout in the constructor and switches between a
 * transparent look and a white look. isCompact is read once from SiteCityUtils and hides the title
 * and the back icon for single-site cities. Left, right and city-area clicks are each debounced
 * and then passed to the NavigationListener. The two style methods toggle isTransparent and return
 * early when the bar is already in the requested state, so they can be called repeatedly, for
 * example from scroll callbacks, without redoing work.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.SiteCityUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;

/**
 * 主页导航栏
 */
public class HomeTitleBar extends FrameLayout {

    public interface NavigationListener {
        void onLeftClick();
        void onRightClick();
        void onCityClick();
    }

    /**
     * Public, and also set through setOnClickHomeTitleBarListener; while it is null every click is
     * debounced and then ignored.
     */
    public NavigationListener listener;
    private TextView cityNameView;
    private ViewGroup cityLayout;
    private ImageView rightIcon;
    private ImageView leftIcon;
    private TextView titleView;
    private ImageView backIcon;
    private Context context;
    /**
     * Fixed at construction; later changes to the site-city setting do not affect a bar that
     * already exists.
     */
    private boolean isCompact;

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Must be computed before initViews, because initViews reads it to hide the title and the
        // back icon.
        this.isCompact = SiteCityUtils.isSingleSiteCity(context);
        this.initViews();
    }

    private void initViews() {
        View root = View.inflate(this.context, LayoutIds.home_title_bar, this);

        this.titleView = root.findViewById(ViewIds.home_title);
        this.titleView.setVisibility(this.isCompact ? View.GONE : View.VISIBLE);

        this.backIcon = root.findViewById(ViewIds.home_back_icon);
        this.backIcon.setVisibility(this.isCompact ? View.GONE : View.VISIBLE);

        this.leftIcon = root.findViewById(ViewIds.home_left_icon);
        this.leftIcon.setOnClickListener(this::onLeftClick);

        this.rightIcon = root.findViewById(ViewIds.home_right_icon);
        this.rightIcon.setOnClickListener(this::onRightClick);

        this.cityNameView = root.findViewById(ViewIds.home_city_name);
        AppConfigModel config = AppInfoUtils.getAppConfig(this.context);
        // A null config is treated like a missing short name: an empty short name makes the label
        // show the app name instead.
        String fallback = config == null ? "" : config.getShortName();
        this.cityNameView.setText(TextUtils.isEmpty(fallback) ? CommonUtil.getAppName(this.context) : fallback);

        this.cityLayout = root.findViewById(ViewIds.home_city_layout);
        this.cityLayout.setOnClickListener(this::onCityClick);
    }

    private void onLeftClick(View view) {
        if (CommonUtil.isFastDoubleClick(this.leftIcon)) {
            return;
        }

        if (this.listener != null) {
            this.listener.onLeftClick();
        }
    }

    private void onRightClick(View view) {
        if (CommonUtil.isFastDoubleClick(this.rightIcon)) {
            return;
        }

        if (this.listener != null) {
            this.listener.onRightClick();
        }
    }

    private void onCityClick(View view) {
        if (CommonUtil.isFastDoubleClick(this.cityLayout)){
            return;
        }

        if (this.listener != null) {
            this.listener.onCityClick();
        }
    }

    /**
     * Starts true, so showTransparentStyle does nothing until showWhiteStyle has run at least
     * once.
     */
    private boolean isTransparent = true;
    public void showWhiteStyle() {
        if (!this.isTransparent) {
            return;
        }

        this.isTransparent = false;
        // Fully opaque white; showTransparentStyle below swaps the icons, text colour and city
        // label but does not touch this background.
        this.setBackgroundColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
        // The city name is shown only in the white style; showTransparentStyle hides it again.
        this.cityNameView.setVisibility(View.VISIBLE);
        this.rightIcon.setImageResource(DrawableRes2.home_right_white);
        this.leftIcon.setImageResource(DrawableRes2.home_left_white);
        this.titleView.setTextColor(DrawableUtils.getColor(this.context, ColorRes2.title_text_white_style));
        this.backIcon.setImageResource(DrawableRes2.home_back_white);
    }

    public void showTransparentStyle(int alpha) {
        if (this.isTransparent) {
            return;
        }

        this.isTransparent = true;
        this.cityNameView.setVisibility(View.GONE);
        this.rightIcon.setImageResource(DrawableRes2.home_right_transparent);
        this.leftIcon.setImageResource(DrawableRes2.home_left_transparent);
        this.titleView.setTextColor(DrawableUtils.getColor(this.context, ColorRes2.title_text_transparent_style));
        this.backIcon.setImageResource(DrawableRes2.home_back_transparent);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setOnClickHomeTitleBarListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Uses getLayoutParams directly, so the bar must already have layout params (inflated from XML
     * or added to a parent). The height is the given inset plus 44dp; for example, if 44dp
     * converts to 132px, an inset of 72 gives 204px.
     */
    public void setPaddingTop(int paddingTopPx) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = paddingTopPx + DensityUtil.dp2px(this.context, 44.0F);
        this.setLayoutParams(params);
    }
}
