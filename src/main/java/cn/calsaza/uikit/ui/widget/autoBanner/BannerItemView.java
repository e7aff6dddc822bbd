/*
 * Builds the view for one banner page: createView inflates the item layout, shows the banner image
 * in the tag layout with the stored corner radius and ad-tag settings, and sends the banner link
 * to the listener on click. The listener is read at click time, so setListener may be called
 * before or after createView.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.core.BaseAdItem;

import app.util.DensityUtil;

/**
 * banner的内容
 */

public class BannerItemView extends BaseAdItem {
    private final Context context;

    private float cornerRadius;
    private final Banner banner;
    public BannerItemView(Context context, Banner banner, float cornerRadius) {
        this.context = context;
        this.banner = banner;
        // The radius is given in dp and kept in pixels, so createView passes it on unchanged.
        this.cornerRadius = DensityUtil.dpToPxFloat(context, cornerRadius);
    }

    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }
    private OnLinkClickListener listener;

    @SuppressLint("WrongConstant")
    public View createView() {
        View root = View.inflate(context, LayoutIds.view_home_pro_group_style0_item, null);
        AdvTagLayout adv = root.findViewById(ViewIds.skuTag);
        // A null banner gives an empty URL, no ad tag and tag position 3.
        adv.setImageRadius(banner == null ? "" : banner.getBannerUrl(), cornerRadius, banner != null && banner.isShowAdvTag(), banner == null ? 3 : banner.getAdvTagPosition());
        adv.setOnClickListener(v -> {
            // Fast repeated taps are dropped before the link is sent.
            if (CommonUtil.isFastDoubleClick(adv)) {
                return;
            }
            if (listener != null) {
                listener.onLinkClick(banner == null ? "" : banner.getLink());
            }
        });

        return root;
    }

    public void setListener(BannerItemView.OnLinkClickListener listener) {
        this.listener = listener;
    }
}
