/*
 * Builds one image-only banner ad view: inflateView passes the banner's image URL and ad-tag
 * settings to AdvTagLayout and reports taps to LinkListener with the banner's link. A null banner
 * still inflates, with an empty URL, no tag, tag position 3 and an empty link.
 */
package app.news.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.core.BaseAdItem;
import app.resources.HomeMakingLayoutIds;
import res.IdRes;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public class BannerAdView extends BaseAdItem {

    private final Context context;
    private final Banner banner;

    private LinkListener linkListener;

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    public BannerAdView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    @SuppressLint("WrongConstant")
    public View inflateView() {
        View view = View.inflate(context, HomeMakingLayoutIds.bannerAd, null);

        AdvTagLayout advLayout = view.findViewById(IdRes.advTagLayout);
        String imageUrl = banner == null ? "" : banner.getBannerUrl();
        boolean showTag = banner != null && banner.isShowAdvTag();
        advLayout.setImageRadius(imageUrl, 10, showTag, banner == null ? 3 : banner.getAdvTagPosition());

        // Reads linkListener at tap time, so setting it after inflateView still takes effect; a
        // tap for which isFastDoubleClick returns true is ignored.
        advLayout.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(advLayout)) {
                return;
            }
            if (linkListener != null) {
                linkListener.onLinkClicked(banner == null ? "" : banner.getLink());
            }
        });

        return view;
    }

    public interface LinkListener {
        void onLinkClicked(String link);
    }

}
