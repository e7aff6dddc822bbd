/*
 * Builds the view for one banner item and routes its clicks. createView inflates the small banner
 * layout, passes the banner's image URL, ad-tag flag and tag position to an AdvTagLayout, and
 * wires its click to onBannerClick. That handler drops any click that CommonUtil.isFastDoubleClick
 * reports as repeated, then hands the banner's link to the listener stored by setClickListener.
 */
package app.banner2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.core.BaseAdItem;

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;

/**
 * 轮播条目视图，封装单个图片条目的视图
 * <p>
 * 负责：
 * 1. 渲染单个图片广告项的视图
 * 2. 处理点击事件（防抖处理）
 * 3. 显示广告标签
 * </p>
 */
public class BannerAdView extends BaseAdItem {
    private final Context context;
    private final Banner banner;
    private BannerClickListener clickListener;

    public BannerAdView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    public void setClickListener(BannerClickListener iMiddlePageListener) {
        this.clickListener = iMiddlePageListener;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View createView() {
        View layout = View.inflate(context, BannerLayouts.LAYOUT_ITEM_BANNER_SMALL, null);
        final AdvTagLayout imgBanner = layout.findViewById(BannerIds.id_img);
        String imgUrl = banner == null ? "" : banner.getBannerUrl();
        boolean isShow = banner != null && banner.isShowAdvTag();
        // A null banner yields an empty URL, no ad tag and tag position 3.
        int position = banner == null ? 3 : banner.getAdvTagPosition();
        imgBanner.setImageRadius(imgUrl, 10.0F, isShow, position);
        imgBanner.setOnClickListener(v -> onBannerClick(imgBanner, v));
        return layout;
    }

    private void onBannerClick(AdvTagLayout imgBanner, View v) {
        if (CommonUtil.isFastDoubleClick(imgBanner)) {
            return;
        }
        // With no listener set, the click is ignored; a null banner sends an empty link.
        if (null != clickListener) {
            clickListener.onLinkClick(banner == null ? "" : banner.getLink());
        }
    }

    public interface BannerClickListener {
        void onLinkClick(String link);
    }

}
