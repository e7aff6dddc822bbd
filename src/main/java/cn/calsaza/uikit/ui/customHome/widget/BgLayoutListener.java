/*
 * Waits for the card's container to get a real height. It then stretches the background image view
 * 70dp past the container and, after 100 ms on the card's handler, loads the background image into
 * it with the card's corner radius. All inputs are read through the BgImageListener that
 * registered it.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

class BgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BgImageListener outer;

    BgLayoutListener(BgImageListener outer) {
        this.outer = outer;
    }

    @Override
    public void onGlobalLayout() {
        // Heights of 10px or less count as not yet laid out. The listener stays registered and
        // tries again on the next layout pass.
        if (outer.cardView.getBinding().relativeContainer
                .getHeight() > 10) {
            // Unregistered before setLayoutParams below, because that call requests another
            // layout, which would otherwise run this resize and load again.
            outer.cardView.getBinding().relativeContainer
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
            ViewGroup.LayoutParams lp = outer.cardView
                    .getBinding().bgImageView.getLayoutParams();
            // Example: for a 200px container, where 70dp converts to 140px, the image view becomes
            // 340px tall.
            lp.height = outer.cardView
                    .getBinding().relativeContainer.getHeight()
                    + DensityUtil.dp2px(outer.cardView.context,
                    70);
            outer.cardView.getBinding().bgImageView
                    .setLayoutParams(lp);
            outer.cardView.handler.postDelayed(
                    () -> applyBgImage(outer.resp,
                            outer.borderRadius),
                    100);
        }
    }

    private void applyBgImage(CustomHomeCouponCardResp resp, float border_radius) {
        GlideImageLoader.loadUrl(
                outer.cardView.context,
                resp.getBgImage(),
                border_radius,
                RoundedCornersTransformation.CornerType.ALL,
                22, Color.WHITE,
                outer.cardView.getBinding().bgImageView);
    }
}
