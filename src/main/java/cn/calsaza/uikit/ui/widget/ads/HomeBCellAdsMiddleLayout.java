/*
 * Lays out a block of up to four image ads plus one separate single ad, each shown in an
 * AdvTagLayout. setAds fills the four grid slots in list order, and setSingleAd fills the single
 * slot. Each slot's click handler captures its own ad, checks for a rapid repeat tap on that slot,
 * and reports the ad's link to the one HomeBCellAdsMiddleClickListener. Slots past the end of the
 * list keep what they showed before.
 */
package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;

import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class HomeBCellAdsMiddleLayout extends LinearLayout {
    private final Context context;
    private AdvTagLayout firstTag;
    private AdvTagLayout secondTag;
    private AdvTagLayout thirdTag;
    private AdvTagLayout fourthTag;
    private AdvTagLayout singleTag;

    public HomeBCellAdsMiddleLayout(Context context) {
        this(context, null);
    }

    public HomeBCellAdsMiddleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBCellAdsMiddleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.layoutHomeBCellAdsMiddle, this);
        // The fields follow list order in setAds, so index 0 goes to firstTag and index 3 goes to
        // fourthTag.
        firstTag = view.findViewById(ViewIds.advCellFirst);
        secondTag = view.findViewById(ViewIds.advCellSecond);
        thirdTag = view.findViewById(ViewIds.advCellThird);
        fourthTag = view.findViewById(ViewIds.advCellFourth);
        singleTag = view.findViewById(ViewIds.advCellSingle);
    }

    private void onSingleAdClick(ImageAdResp ad, View view) {
        if (CommonUtil.isFastDoubleClick(singleTag)) return;
        if (clickListener != null) {
            // The ad is non-null here because setSingleAd returns early for null before it
            // connects this handler.
            clickListener.onAdClick(ad.getLink());
        }
    }

    private void onFirstAdClick(ImageAdResp ad, View view) {
        if (CommonUtil.isFastDoubleClick(firstTag)) return;
        if (clickListener != null) {
            // A null ad in the grid reports an empty link.
            clickListener.onAdClick(null == ad ? "" : ad.getLink());
        }
    }

    private void onSecondAdClick(ImageAdResp ad, View view) {
        if (CommonUtil.isFastDoubleClick(secondTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(null == ad ? "" : ad.getLink());
        }
    }

    private void onThirdAdClick(ImageAdResp ad, View view) {
        if (CommonUtil.isFastDoubleClick(thirdTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(null == ad ? "" : ad.getLink());
        }
    }

    private void onFourthAdClick(ImageAdResp ad, View view) {
        if (CommonUtil.isFastDoubleClick(fourthTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(null == ad ? "" : ad.getLink());
        }
    }

    public void setSingleAd(ImageAdResp singleAd) {
        // A null ad leaves the single slot as it was.
        if (singleAd == null) return;
        singleTag.setImage(singleAd.getImgUrl(), singleAd.isShowAdvTag(),
                singleAd.getAdvMarkPosition());
        singleTag.setOnClickListener(view -> onSingleAdClick(singleAd, view));
    }

    public void setAds(List<ImageAdResp> data) {
        // Null or empty data changes no slot.
        if (null == data || data.isEmpty()) return;

        ImageAdResp ad1 = data.get(0);
        // A null entry still loads an empty URL, with no tag and position 3, and its tap reports
        // an empty link.
        firstTag.setImage(ad1 == null ? "" : ad1.getImgUrl(), ad1 != null && ad1.isShowAdvTag(),
                ad1 == null ? 3 : ad1.getAdvMarkPosition());
        firstTag.setOnClickListener(view -> onFirstAdClick(ad1, view));

        // Each later slot is filled only when the list reaches that size. For example, three
        // entries fill the first three slots and leave fourthTag unchanged, and entries after the
        // fourth are ignored.
        if (data.size() >= 2) {
            ImageAdResp ad2 = data.get(1);
            secondTag.setImage(ad2 == null ? "" : ad2.getImgUrl(), ad2 != null && ad2.isShowAdvTag(),
                    ad2 == null ? 3 : ad2.getAdvMarkPosition());
            secondTag.setOnClickListener(view -> onSecondAdClick(ad2, view));
        }

        if (data.size() >= 3) {
            ImageAdResp ad3 = data.get(2);
            thirdTag.setImage(ad3 == null ? "" : ad3.getImgUrl(), ad3 != null && ad3.isShowAdvTag(),
                    ad3 == null ? 3 : ad3.getAdvMarkPosition());
            thirdTag.setOnClickListener(view -> onThirdAdClick(ad3, view));
        }

        if (data.size() >= 4) {
            ImageAdResp ad4 = data.get(3);
            fourthTag.setImage(ad4 == null ? "" : ad4.getImgUrl(), ad4 != null && ad4.isShowAdvTag(),
                    ad4 == null ? 3 : ad4.getAdvMarkPosition());
            fourthTag.setOnClickListener(view -> onFourthAdClick(ad4, view));
        }
    }


    /**
     * The listener is read at tap time, so registering it after setAds still delivers taps. While
     * it is null, taps are dropped.
     */
    private HomeBCellAdsMiddleClickListener clickListener;

    public void setOnClickCellAdListener(HomeBCellAdsMiddleClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface HomeBCellAdsMiddleClickListener {
        void onAdClick(String link);
    }
}
