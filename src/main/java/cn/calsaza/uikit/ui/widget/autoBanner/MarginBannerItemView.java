/*
 * Wraps a BannerItemView, built with a corner radius value of 6, in a FrameLayout whose left and
 * right padding are each half the page spacing, so two neighbouring pages stand one full spacing
 * apart.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.calsaza.uikit.model.Banner;

/**
 * Banner page with room on both sides, so neighbouring pages of a gallery banner stand apart by
 * the page spacing.
 */
public class MarginBannerItemView {

    private static final float CORNER_RADIUS_DP = 6f;

    private final Context context;
    private final Banner banner;
    private final float pageSpacing;
    private BannerItemView.OnLinkClickListener listener;

    public MarginBannerItemView(Context context, Banner banner, float pageSpacing) {
        this.context = context;
        this.banner = banner;
        this.pageSpacing = pageSpacing;
    }

    public void setListener(BannerItemView.OnLinkClickListener listener) {
        this.listener = listener;
    }

    public View createView() {
        BannerItemView item = new BannerItemView(context, banner, CORNER_RADIUS_DP);
        // The listener field is read when a link is clicked, so a listener set after createView
        // still receives the click.
        item.setListener(link -> {
            if (listener != null) listener.onLinkClick(link);
        });
        FrameLayout frame = new FrameLayout(context);
        // Example: a spacing of 15 gives round(7.5) = 8 on each side.
        int side = Math.round(pageSpacing / 2f);
        frame.setPadding(side, 0, side, 0);
        frame.addView(item.createView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
