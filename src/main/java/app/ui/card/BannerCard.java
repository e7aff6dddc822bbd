/*
 * Builds a card view for one ad banner and forwards taps on it as link clicks. createView inflates
 * the layout and passes the banner's image url, ad-tag flag and tag position to an AdvTagLayout. A
 * null banner falls back to an empty url, a hidden tag and position 3.
 */
package app.ui.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.core.BaseAdItem;

import app.res3.LayoutIds;
import app.resourceids.ViewIds2;

public class BannerCard extends BaseAdItem {
    private final Context context;
    private final Banner banner;
    private OnLinkClickListener listener;

    public BannerCard(Context context , Banner banner ) {
        this.context = context;
        this.banner = banner;
    }

    private void onBannerClick(AdvTagLayout ivBanner) {
        // Taps that CommonUtil reports as a fast double click are dropped, so one gesture does not
        // fire the listener twice.
        if(CommonUtil.isFastDoubleClick(ivBanner)){
            return;
        }
        // Without a listener from setClickListener, taps do nothing; a null banner sends an empty
        // link.
        if(listener!=null){
            listener.onLinkClick(banner==null?"":banner.getLink());
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public View createView() {
        View view = View.inflate(context , LayoutIds.bannerCard , null);

        AdvTagLayout cardLayout = view.findViewById(ViewIds2.advTagLayout);
        String url = banner==null?"":banner.getBannerUrl();
        boolean isShow = banner!=null&&banner.isShowAdvTag();
        int position = banner==null?3:banner.getAdvTagPosition();
        cardLayout.setImageRadius(url , 10.0F , isShow , position);
        cardLayout.setOnClickListener(v -> onBannerClick(cardLayout));

        return view;

    }

    public void setClickListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    public interface OnLinkClickListener{
        void onLinkClick(String link);
    }
}
