/*
 * Shows a flash-sale panel with a title, a formatted count, an hours/minutes/seconds countdown,
 * two image ads and a tappable link area. Callers push data in through setAds, setCount,
 * setCountdown, setTitleAndFormat and setFlashSaleUrl. Each ad tap or link tap is passed as a URL
 * string to the single AdsFlashSalesClickListener. countFormat and countValue are shared state:
 * setTitleAndFormat swaps the format and then re-renders the last count through setCount.
 */
package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;

import java.util.List;
import java.util.Locale;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

public class AdsFlashSalesLayout extends LinearLayout {
    private final Context context;
    private LinearLayout linkContainer;
    private TextView titleText;
    private TextView counterText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private AdvTagLayout firstAdTag;
    private AdvTagLayout secondAdTag;

    /**
     * It starts as a string resource and is replaced by setTitleAndFormat. It may become null, and
     * setCount then renders empty text.
     */
    private String countFormat;
    /**
     * This holds the last value passed to setCount, so a new format can be applied without the
     * caller sending the count again.
     */
    private int countValue = 0;

    public AdsFlashSalesLayout(Context context) {
        this(context, null);
    }

    public AdsFlashSalesLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsFlashSalesLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The format is read before initViews so that it is ready for the first setCount.
        countFormat = context.getString(StringRes2.flashSaleCountFormat);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.layoutAdsFlashSales, this);
        linkContainer = view.findViewById(ViewIds.llFlashSaleLink);
        titleText = view.findViewById(ViewIds.tvFlashSaleTitle);
        counterText = view.findViewById(ViewIds.tvFlashSaleCount);
        hourText = view.findViewById(ViewIds.tvFlashSaleHour);
        minuteText = view.findViewById(ViewIds.tvFlashSaleMinute);
        secondText = view.findViewById(ViewIds.tvFlashSaleSecond);
        firstAdTag = view.findViewById(ViewIds.advFlashSaleFirst);
        secondAdTag = view.findViewById(ViewIds.advFlashSaleSecond);
    }

    private void onFirstAdClick(ImageAdResp ad, View view) {
        if (CommonUtil.isFastDoubleClick(firstAdTag)) return;
        if (clickListener != null) {
            // A null ad still fires the callback, with an empty link.
            clickListener.onAdClick(null == ad ? "" : ad.getLink());
        }
    }

    private void onSecondAdClick(ImageAdResp ad, View view) {
        if (CommonUtil.isFastDoubleClick(secondAdTag)) return;
        if (clickListener != null) {
            clickListener.onAdClick(null == ad ? "" : ad.getLink());
        }
    }

    private void onFlashSaleClick(String baseUrl, View view) {
        if (CommonUtil.isFastDoubleClick(linkContainer)) return;
        if (clickListener != null) {
            // The fixed suffix "/qianggou.html" is appended as it stands to the base URL captured
            // in setFlashSaleUrl.
            clickListener.onAdClick(baseUrl + "/qianggou.html");
        }
    }

    public void setAds(List<ImageAdResp> data) {
        // Null or empty data leaves both ad slots as they were.
        if (null == data || data.isEmpty()) return;

        ImageAdResp ad1 = data.get(0);
        // A null first entry still reaches setImage, with an empty URL, no tag and position 3,
        // which is bottom-end in AdvTagLayout.
        firstAdTag.setImage(ad1 == null ? "" : ad1.getImgUrl(), ad1 != null && ad1.isShowAdvTag(),
                ad1 == null ? 3 : ad1.getAdvMarkPosition());
        firstAdTag.setOnClickListener(view -> onFirstAdClick(ad1, view));

        // With a single entry the second slot is not touched and keeps any earlier image and click
        // handler.
        if (data.size() >= 2) {
            ImageAdResp ad2 = data.get(1);
            secondAdTag.setImage(ad2 == null ? "" : ad2.getImgUrl(), ad2 != null && ad2.isShowAdvTag(),
                    ad2 == null ? 3 : ad2.getAdvMarkPosition());
            secondAdTag.setOnClickListener(view -> onSecondAdClick(ad2, view));
        }
    }

    public void setCount(int value) {
        countValue = value;
        // The number is formatted with Locale.getDefault(), and a null format produces empty text.
        counterText.setText(String.format(Locale.getDefault(), countFormat == null ? "" : countFormat, value));
    }

    public void setFlashSaleUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) return;
        // A null or empty base URL leaves any earlier link handler in place.
        linkContainer.setOnClickListener(view -> onFlashSaleClick(baseUrl, view));
    }

    public void setTitleAndFormat(String title, String format) {
        titleText.setText(title);
        countFormat = format;
        // Re-rendering the stored count makes the new format take effect at once.
        setCount(countValue);
    }

    public void setCountdown(int hour, int minute, int second) {
        // Values below 10 get a leading zero, so 7 shows "07" and 12 shows "12".
        hourText.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
        minuteText.setText(minute < 10 ? "0" + minute : String.valueOf(minute));
        secondText.setText(second < 10 ? "0" + second : String.valueOf(second));
    }

    private AdsFlashSalesClickListener clickListener;

    public void setOnClickCellAdListener(AdsFlashSalesClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface AdsFlashSalesClickListener {
        void onAdClick(String link);
    }
}
