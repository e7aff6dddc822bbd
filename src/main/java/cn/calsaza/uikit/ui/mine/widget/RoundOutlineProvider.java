/*
 * Clips a view to a rounded rectangle covering its full current bounds. The radius is the finance
 * card response's corner radius, converted from dp to px each time the outline is requested.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.util.DensityUtil;

class RoundOutlineProvider extends ViewOutlineProvider {
    private final BgImageListener listener;

    RoundOutlineProvider(BgImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int radius = DensityUtil.dp2px(listener.cardView.context, listener.resp.getLayoutCornerRadius());
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
