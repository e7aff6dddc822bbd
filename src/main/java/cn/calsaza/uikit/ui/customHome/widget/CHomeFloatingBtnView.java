/*
 * Drives a floating button on a custom home screen from a server response. bindInfo shows or hides
 * the button, loads its icon, picks a shadow, and sets its size and side margins. It also stores
 * the side and two response flags. Other code reads and updates the animation, visibility and
 * waiting flags through the getters and setters. The view also exposes a main-looper handler
 * through getWeakHandler.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeFloatingBtnInfoResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeFloatingBtnBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomeFloatingBtnView extends BaseBindingView<ViewCustomHomeFloatingBtnBinding> {
    /**
     * Handler built on handler.WeakHandler, which hands this view to handleMessage as reference;
     * this subclass does nothing in that method.
     */
    public static class WeakHandler extends handler.WeakHandler<CHomeFloatingBtnView>{

        public WeakHandler(Looper looper, CHomeFloatingBtnView reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(CHomeFloatingBtnView reference, Message msg) {
        }
    }

    private WeakHandler handler;
    // 是否在动画中
    private boolean inAnim;
    // 是否左对齐
    private boolean alignLeft;
    // 是否需要滚动到顶部显示
    private boolean scrollTopEnabled;
    // 是否可见
    private boolean visible;
    // 是否随滚动状态切换可见
    private boolean withScrollToggle = false;

    // 是否等待显示
    private boolean waitingShow;

    public CHomeFloatingBtnView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initData() {
        // The handler is created here, so getWeakHandler returns null until initData has run.
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    public boolean isInAnim() {
        return inAnim;
    }

    public WeakHandler getWeakHandler() {
        return handler;
    }

    public boolean isAlignLeft() {
        return alignLeft;
    }

    public boolean isScrollTopEnabled() {
        return scrollTopEnabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isWaitingShow() {
        return waitingShow;
    }

    public boolean isWithScrollToggle() {
        return withScrollToggle;
    }

    @Override
    protected ViewCustomHomeFloatingBtnBinding createBinding() {
        return ViewCustomHomeFloatingBtnBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * A null info hides the button and returns at once, so withScrollToggle, scrollTopEnabled,
     * alignLeft and the icon layout keep the values from the last non-null bind.
     */
    public void bindInfo(@Nullable CustomHomeFloatingBtnInfoResp info) {
        if (info == null) {
            getBinding().shadowButton.setVisibility(GONE);
            return;
        } else {
            getBinding().shadowButton.setVisibility(VISIBLE);
        }
        // These are only stored here; callers read them back through isWithScrollToggle and
        // isScrollTopEnabled.
        withScrollToggle = info.isWithScrollToggle();
        scrollTopEnabled = info.canScrollTop();

        // The icon's rounded corners use the server border radius on all four corners.
        GlideImageLoader.loadUrl(context, info.getIcon(),
                info.getBorderRadius(),
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                getBinding().icon);

        boolean canScrollTop = info.canScrollTop();
        int scrollTopBtnStyle = info.getScrollTopBtnStyle();
        // 可滚动到顶部且样式为3或4时显示阴影
        boolean showShadow = canScrollTop && (3 == scrollTopBtnStyle || 4 == scrollTopBtnStyle);

        // Both branches pass the same dp border radius, so the shadow outline matches the icon's
        // corners. Without the shadow, the colour is transparent and the two size values are zero.
        if (showShadow) {
            getBinding().shadowButton.setShadow(
                    2,
                    Color.parseColor("#08030B33"),
                    0,
                    0,
                    DensityUtil.dp2px(context, 20),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, info.getBorderRadius())
            );
        } else {
            getBinding().shadowButton.setShadow(
                    2,
                    Color.TRANSPARENT,
                    0,
                    0,
                    0,
                    0,
                    DensityUtil.dp2px(context, info.getBorderRadius())
            );
        }

        // The icon is square, with both sides set to btnSize in dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().icon.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(context, info.getBtnSize());
        layoutParams.width = DensityUtil.dp2px(context, info.getBtnSize());
        // Positions 1 and 2 pin the icon left and 3 and 4 pin it right. When the shadow shows,
        // 10dp is taken off the margin, so a horizontal margin of 16 becomes 6dp and a margin of 4
        // becomes -6dp. Any other position keeps the margins and alignLeft from earlier binds.
        switch (info.getPosition()) {
            case 1: // 左侧
            case 2:
                layoutParams.leftMargin = DensityUtil.dp2px(context, info.getHorizontalMargin() - (showShadow ? 10 : 0));
                layoutParams.rightMargin = 0;
                alignLeft = true;
                break;
            case 3: // 右侧
            case 4:
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = DensityUtil.dp2px(context, info.getHorizontalMargin() - (showShadow ? 10 : 0));
                alignLeft = false;
                break;
        }

        // The modified params are set back on the icon so the new size and margins take effect.
        getBinding().icon.setLayoutParams(layoutParams);

    }

    public void setInAnim(boolean inAnim) {
        this.inAnim = inAnim;
    }

    /**
     * With no binding yet, the call returns before storing the flag, so isVisible keeps its old
     * value.
     */
    public void setVisible(boolean visible) {
        if (getBinding() == null) {
            return;
        }
        this.visible = visible;
        getBinding().shadowButton.setVisibility(this.visible ? VISIBLE : GONE);
    }

    public void setWaitingShow(boolean waitingShow) {
        this.waitingShow = waitingShow;
    }

    public CHomeFloatingBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeFloatingBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
