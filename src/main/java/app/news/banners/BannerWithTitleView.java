/*
 * Builds one banner ad view with an optional title: inflateView passes the image URL and ad-tag
 * settings to AdvTagLayout, shows or hides the title, and reports taps to LinkListener with the
 * banner's link. A null banner yields an empty URL, no tag, a hidden title and an empty link.
 */
package app.news.banners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.BaseAdItem;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public class BannerWithTitleView extends BaseAdItem {

    private final Context context;
    private final Banner banner;

    private LinkListener linkListener;

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    public BannerWithTitleView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    @SuppressLint("WrongConstant")
    public View inflateView() {
        View view = View.inflate(context, LayoutIds.bannerWithTitle, null);

        AdvTagLayout advLayout = view.findViewById(ViewIds.advTagLayout);
        String imageUrl = banner == null ? "" : banner.getBannerUrl();
        boolean showTag = banner != null && banner.isShowAdvTag();
        // With no banner the tag position falls back to 3.
        advLayout.setImageRadius(imageUrl, 2, showTag, banner == null ? 3 : banner.getAdvTagPosition());

        TextView title = view.findViewById(ViewIds.bannerTitle);
        // Shown only for a banner with a non-empty title; GONE otherwise, so it takes no space in
        // the layout.
        if (banner != null && !banner.getTitle().isEmpty()) {
            title.setText(banner.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        // The listener is read at tap time, so setLinkListener still works after inflateView; taps
        // for which isFastDoubleClick returns true are dropped.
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
