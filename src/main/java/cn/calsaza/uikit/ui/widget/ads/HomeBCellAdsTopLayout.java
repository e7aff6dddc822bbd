/*
 * Fills a block of seven banner slots and one single slot from Banner models, each shown in an
 * AdvTagLayout. setTopBanners fills slots one to four, setBottomBanners fills slots five to seven,
 * and setSingleBanner fills the single slot. Each click handler captures its banner, checks for a
 * rapid repeat tap on its own slot, and passes the banner's link to the
 * HomeBCellAdsTopClickListener. A list shorter than its slot group leaves the remaining slots
 * unchanged, and entries past the group's size are ignored.
 */
package cn.calsaza.uikit.ui.widget.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;

import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class HomeBCellAdsTopLayout extends LinearLayout {
    private final Context context;
    private AdvTagLayout firstTag;
    private AdvTagLayout secondTag;
    private AdvTagLayout thirdTag;
    private AdvTagLayout fourthTag;
    private AdvTagLayout fifthTag;
    private AdvTagLayout sixthTag;
    private AdvTagLayout seventhTag;
    private AdvTagLayout singleTag;

    public HomeBCellAdsTopLayout(Context context) {
        this(context, null);
    }

    public HomeBCellAdsTopLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBCellAdsTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.layoutHomeBCellAdsTop, this);
        // The first four slots use the top ids. The next three and the single slot use the cell
        // ids that HomeBCellAdsMiddleLayout also uses, looked up inside this layout.
        firstTag = view.findViewById(ViewIds.advTopFirst);
        secondTag = view.findViewById(ViewIds.advTopSecond);
        thirdTag = view.findViewById(ViewIds.advTopThird);
        fourthTag = view.findViewById(ViewIds.advTopFourth);
        // Slots five to seven are filled only by setBottomBanners.
        fifthTag = view.findViewById(ViewIds.advCellFirst);
        sixthTag = view.findViewById(ViewIds.advCellSecond);
        seventhTag = view.findViewById(ViewIds.advCellThird);
        singleTag = view.findViewById(ViewIds.advCellSingle);
    }

    private void onSingleAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(singleTag)) return;
        if (clickListener != null) {
            // The banner is non-null here, because each setter dereferences it before connecting
            // the handler.
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onFirstAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(firstTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onSecondAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(secondTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onThirdAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(thirdTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onFourthAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(fourthTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onFifthAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(fifthTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onSixthAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(sixthTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onSeventhAdClick(Banner ad, View view) {
        if (CommonUtil.isFastDoubleClick(seventhTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(ad.getLink());
        }
    }

    public void setSingleBanner(Banner singleAd) {
        if (singleAd == null) return;
        // Banner supplies getBannerUrl and getAdvTagPosition, where ImageAdResp uses getImgUrl and
        // getAdvMarkPosition.
        singleTag.setImage(singleAd.getBannerUrl(), singleAd.isShowAdvTag(), singleAd.getAdvTagPosition());
        singleTag.setOnClickListener(view -> onSingleAdClick(singleAd, view));
    }

    @SuppressLint("WrongConstant")
    public void setTopBanners(List<Banner> data) {
        // A null or empty list leaves slots one to four unchanged.
        if (null == data || data.isEmpty()) return;

        Banner ad1 = data.get(0);
        // Entries must be non-null, because each one is dereferenced directly with no fallback.
        firstTag.setImage(ad1.getBannerUrl(), ad1.isShowAdvTag(), ad1.getAdvTagPosition());
        firstTag.setOnClickListener(view -> onFirstAdClick(ad1, view));

        // Two banners fill the first and second slots and leave the third and fourth as they were.
        // A fifth or later entry is ignored.
        if (data.size() >= 2) {
            Banner ad2 = data.get(1);
            secondTag.setImage(ad2.getBannerUrl(), ad2.isShowAdvTag(), ad2.getAdvTagPosition());
            secondTag.setOnClickListener(view -> onSecondAdClick(ad2, view));
        }

        if (data.size() >= 3) {
            Banner ad3 = data.get(2);
            thirdTag.setImage(ad3.getBannerUrl(), ad3.isShowAdvTag(), ad3.getAdvTagPosition());
            thirdTag.setOnClickListener(view -> onThirdAdClick(ad3, view));
        }

        if (data.size() >= 4) {
            Banner ad4 = data.get(3);
            fourthTag.setImage(ad4.getBannerUrl(), ad4.isShowAdvTag(), ad4.getAdvTagPosition());
            fourthTag.setOnClickListener(view -> onFourthAdClick(ad4, view));
        }
    }


    /**
     * The listener is read at tap time, and while it is null, taps are dropped.
     */
    private HomeBCellAdsTopClickListener clickListener;

    public void setOnClickCellAdListener(HomeBCellAdsTopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBottomBanners(List<Banner> data) {
        // A null or empty list leaves slots five to seven unchanged.
        if (null == data || data.isEmpty()) return;

        Banner ad1 = data.get(0);
        // Index 0 of this list goes to fifthTag, so the top and bottom lists are indexed
        // independently.
        fifthTag.setImage(ad1.getBannerUrl(), ad1.isShowAdvTag(), ad1.getAdvTagPosition());
        fifthTag.setOnClickListener(view -> onFifthAdClick(ad1, view));

        if (data.size() >= 2) {
            Banner ad2 = data.get(1);
            sixthTag.setImage(ad2.getBannerUrl(), ad2.isShowAdvTag(), ad2.getAdvTagPosition());
            sixthTag.setOnClickListener(view -> onSixthAdClick(ad2, view));
        }

        // At most three bottom banners are shown, and entries from index 3 onward are ignored.
        if (data.size() >= 3) {
            Banner ad3 = data.get(2);
            seventhTag.setImage(ad3.getBannerUrl(), ad3.isShowAdvTag(), ad3.getAdvTagPosition());
            seventhTag.setOnClickListener(view -> onSeventhAdClick(ad3, view));
        }
    }

    public interface HomeBCellAdsTopClickListener {
        void onAdClick(String link);
    }
}
