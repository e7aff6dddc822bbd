/*
 * Reacts to the background bitmap that CHomeCouponCardView.bind preloads through Glide. When the
 * bitmap arrives, it registers a BgLayoutListener on the card's container, which later sizes and
 * fills the background image view. It also shows or hides the divider by coupon count and tints
 * the divider with a color taken from the bitmap. The fields carry the card, response, corner
 * radius and coupon count from bind to the layout step.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.util.DrawableUtils;

class BgImageListener implements RequestListener<Bitmap> {

    final CHomeCouponCardView cardView;
    final CustomHomeCouponCardResp resp;
    final float borderRadius;
    final int couponCount;

    BgImageListener(CHomeCouponCardView cardView, CustomHomeCouponCardResp resp, float borderRadius, int couponCount) {
        this.cardView = cardView;
        this.resp = resp;
        this.borderRadius = borderRadius;
        this.couponCount = couponCount;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide. The card keeps the background and
        // divider state that bind already set.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model,
                                   Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        cardView.getBinding().relativeContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new BgLayoutListener(this));

        // Uses the same threshold as bind: with three or more coupons the divider is shown, and
        // its gradient is applied once the color has been extracted.
        if (couponCount > 2) {
            cardView.getBinding().divider.setVisibility(View.VISIBLE);
            DrawableUtils.extractDominantColor(bitmap, color ->
                    applyGradient(color));
        } else {
            cardView.getBinding().divider.setVisibility(View.GONE);
        }
        return false;
    }

    private void applyGradient(Integer resource) {
        // The gradient runs left to right from transparent to the extracted color, so the divider
        // fades in toward the right.
        cardView.getBinding().divider
                .setBackground(DrawableUtils.createGradientDrawable(cardView.context,
                        new int[]{Color.TRANSPARENT, resource},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0, Color.TRANSPARENT, 0,0,0,0));
    }
}
