/*
 * Builds one ad banner row from a Banner model. It inflates a layout, gives AdvTagLayout the image
 * URL, corner radius, ad-tag visibility and tag position, and sets the title. Taps on the image
 * are forwarded to a LinkClickListener with the banner's link. A null banner gives an empty URL,
 * title and link, no tag, and tag position 3.
 */
package app.recruit.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.BaseAdItem;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

/**
 * 广告横幅条目
 */
public class BannerView extends BaseAdItem {
    private final Context context;
    private final Banner banner;
    private LinkClickListener clickListener;
    private float cornerRadius = 0f;

    public BannerView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
        // Overrides the field initializer, so every instance uses a radius of 10.
        this.cornerRadius = 10f;
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        @SuppressLint("InflateParams") final View result = View.inflate(context, IdResIds.item_banner, null);

        AdvTagLayout advTagLayout = result.findViewById(ViewIds.adv_tag_layout);
        String urlGlide = banner == null ? "" : banner.getBannerUrl();

        advTagLayout.setImageRadius(
            urlGlide,
            cornerRadius,
            banner != null && banner.isShowAdvTag(),
            banner == null ? 3 : banner.getAdvTagPosition()
        );

        advTagLayout.setOnClickListener(v -> handleClick(advTagLayout, v));

        TextView ssySubServerTitle = result.findViewById(ViewIds.banner_title);
        ssySubServerTitle.setText(banner != null ? banner.getTitle() : "");

        return result;
    }

    private void handleClick(AdvTagLayout advTagLayout, View view) {
        // Repeated fast taps on the same layout are ignored.
        if (CommonUtil.isFastDoubleClick(advTagLayout))
            return;

        // The listener is read at click time, so it can be set before or after createView. With
        // none set, taps do nothing.
        if (clickListener != null) {
            clickListener.onLinkClick(banner == null ? "" : banner.getLink());
        }
    }

    public void setClickListener(LinkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface LinkClickListener {
        void onLinkClick(String link);
    }
}
