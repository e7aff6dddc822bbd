/*
 * Inflates a banner image card and forwards taps to a link listener. A null banner still renders,
 * with an empty image URL, no ad tag and tag position 3. The listener is read at tap time, so
 * setListener may be called before or after createView.
 */
package app.home.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.core.BaseAdItem;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public class BannerItemView extends BaseAdItem {

    private final Context context;
    private final Banner banner;
    private BannerClickListener listener;

    public BannerItemView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    private void onBannerClick(AdvTagLayout layout, View v) {
        // Repeated taps on the same layout in quick succession are ignored.
        if (CommonUtil.isFastDoubleClick(layout)) {
            return;
        }
        if (listener != null) {
            // A null banner sends an empty link rather than null.
            listener.openLink(banner == null ? "" : banner.getLink());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        View view = View.inflate(context, LayoutIds.banner, null);
        AdvTagLayout layout = view.findViewById(ViewIds.bannerLayout);
        String imageUrl = banner == null ? "" : banner.getBannerUrl();
        boolean showAdvTag = banner != null && banner.isShowAdvTag();
        int advPos = banner == null ? 3 : banner.getAdvTagPosition();
        // The image is drawn with corner radius 10.
        layout.setImageRadius(imageUrl, 10, showAdvTag, advPos);
        layout.setOnClickListener(v -> onBannerClick(layout, v));
        return view;
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public interface BannerClickListener {
        void openLink(String link);
    }
}
