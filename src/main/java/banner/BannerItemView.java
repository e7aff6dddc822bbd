/*
 * Builds the view for one banner ad: it inflates a layout and gives the ad tag container the
 * banner image URL, a 12f value, whether to show the ad tag, and the tag position. Taps on that
 * container are sent to the link listener with the banner's link. A null banner still gives a
 * view, with an empty URL, no tag and position 3, and its clicks report an empty link.
 */
package banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.core.BaseAdItem;

import app.resids.AdvTagLayoutId;
import app.resids.BannerLayoutId;

public class BannerItemView extends BaseAdItem {

    /**
     * banner链接点击监听
     */
    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    private final Context context;
    private final Banner banner;
    /**
     * Taps are dropped while this is null.
     */
    private OnLinkClickListener linkListener;

    public BannerItemView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    /**
     * AdvTagLayout点击事件回调
     *
     * @param advTagLayout ad tag layout container
     */
    private void onAdvTagClick(AdvTagLayout advTagLayout, View view) {
        // 快速点击不响应
        if(CommonUtil.isFastDoubleClick(advTagLayout)) return;
        if(linkListener != null) {
            linkListener.onLinkClick(banner == null ? "" : banner.getLink());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        final View view = View.inflate(this.context, BannerLayoutId.bannerItem, null);
        final AdvTagLayout advLayout = view.findViewById(AdvTagLayoutId.advTagLayout);
        advLayout.setImageRadius(
                banner == null ? "" : banner.getBannerUrl(),
                12f,
                banner != null && banner.isShowAdvTag(),
                banner == null ? 3 : banner.getAdvTagPosition());
        // The click reads the listener field when it happens, so a later setLinkListener also
        // affects views already created.
        advLayout.setOnClickListener(view1 -> onAdvTagClick(advLayout, view1));
        return view;
    }

    public void setLinkListener(OnLinkClickListener linkListener) {
        this.linkListener = linkListener;
    }

}
