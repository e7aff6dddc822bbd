/*
 * Builds a flash-sale panel with a formatted hour label, an HH:MM:SS countdown, a "more" entry, a
 * horizontal commodity list behind a placeholder, one wide ad and up to three smaller ad slots.
 * startCountDown posts countDownRunnable on a CountDownHandler bound to the main looper. Each run
 * splits remainingSeconds into hours, minutes and seconds and sends them in a Message for
 * handleMessage to display. It then decrements and reposts itself after 1000 ms until zero, when
 * it calls the CountDownListener. Clicks open links through the fragment from setPossessFragment
 * or go to the ClickCallback.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.tuan.adapter.FlashSecKillCommodityAdapter;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;
import java.util.Locale;

import app.resids.ResourceIds;
import app.resids.AdvTagLayoutId;
import app.resids.BannerLayoutId;
import app.res3.StringIds;

import app.callback.ClickCallback;

import app.util.DensityUtil;
import app.util.PaintFactory;

public class TuanFlashSecKillAdsLayout extends FrameLayout {
    private final Context context;
    private TextView countText; // 抢购文字
    private TextView hourText, minuteText, secondText; // 倒计时
    private TextView footerText; // 抢光结束
    private RelativeLayout moreLayout; // 更多
    private RecyclerView commodityList; // 商品列表
    private ImageView placeholder; // 商品列表占位图
    private AdvTagLayout singleAdLayout; // 单张长图
    private AdvTagLayout firstAdLayout;
    private AdvTagLayout secondAdLayout;
    private AdvTagLayout thirdAdLayout; // 广告
    private ShadowLayout firstAdShadow, secondAdShadow, thirdAdShadow; //广告阴影
    private ViewGroup adContainer; // 广告容器

    private FlashSecKillCommodityAdapter commodityAdapter;
    private ClickCallback moreListener;
    /**
     * Format given the hour through String.format for the header; it starts from a string resource
     * and setTextConfig can replace it, even with null.
     */
    private String hourFormat;

    public TuanFlashSecKillAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public TuanFlashSecKillAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanFlashSecKillAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        hourFormat = context.getString(StringIds.flashSalesHour);

        // The handler field and countDownRunnable are initialised before this body runs. The
        // handler is only created here, so once stopCountDown clears it, this instance's countdown
        // cannot be started again.
        handler = new CountDownHandler(context.getMainLooper(), this);
        initViews();
        // Runs after initViews because it resizes singleAdLayout, which only exists once the
        // layout is inflated.
        adjustBannerSize();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        View mainView = inflate(context, BannerLayoutId.tuanFlashSecKillAds, this);

        // 标题
        countText = mainView.findViewById(AdvTagLayoutId.countText);
        hourText = mainView.findViewById(AdvTagLayoutId.hourText);
        minuteText = mainView.findViewById(AdvTagLayoutId.minuteText);
        secondText = mainView.findViewById(AdvTagLayoutId.secondText);
        moreLayout = mainView.findViewById(AdvTagLayoutId.moreLayout);
        moreLayout.setOnClickListener(this::onMoreClick);
        footerText = mainView.findViewById(AdvTagLayoutId.footerText);

        // 商品列表
        commodityList = mainView.findViewById(AdvTagLayoutId.commodityList);
        commodityList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Both paints use the divider colour, with 15F passed for the gaps between items and 10F
        // for the edges, and a divider is also drawn after the last item.
        VerticalDividerItemDecoration horizontalDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 15F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 10F))
                .showLastDivider(true)
                .build();
        commodityList.addItemDecoration(horizontalDecoration);
        commodityAdapter = new FlashSecKillCommodityAdapter(context);
        commodityList.setAdapter(commodityAdapter);
        commodityAdapter.setListener(this::onCommodityClick);
        placeholder = mainView.findViewById(AdvTagLayoutId.placeholder);

        // 底图
        singleAdLayout = mainView.findViewById(AdvTagLayoutId.singleAdLayout);

        // 广告位（1\2\3）
        firstAdLayout = mainView.findViewById(AdvTagLayoutId.firstAdLayout);
        secondAdLayout = mainView.findViewById(AdvTagLayoutId.secondAdLayout);
        thirdAdLayout = mainView.findViewById(AdvTagLayoutId.thirdAdLayout);
        firstAdShadow = mainView.findViewById(AdvTagLayoutId.firstAdShadow);
        secondAdShadow = mainView.findViewById(AdvTagLayoutId.secondAdShadow);
        thirdAdShadow = mainView.findViewById(AdvTagLayoutId.thirdAdShadow);
        adContainer = mainView.findViewById(AdvTagLayoutId.adContainer);
    }

    /**
     * 重新设置banner的宽高
     */
    private void adjustBannerSize() {
        int screenWidth = BaseActivity.screenWidth;
        // When the screen width has not been recorded (zero or less), the ad keeps its declared
        // size.
        if (screenWidth <= 0) {
            return;
        }

        // Width is the screen width less 30 dp and height is 27.5% of it; a 1080 px screen at 3×
        // density gives 1080 − 90 = 990 px wide and (int) 272.25 = 272 px high.
        int width = screenWidth - DensityUtil.dp2px(context, 30F);
        int hight = (int) (width * 0.275);
        ViewGroup.LayoutParams params = singleAdLayout.getLayoutParams();
        params.width = width;
        params.height = hight;
        singleAdLayout.setLayoutParams(params);
    }

    public void setSingleAd(ImageAdResp ad) {
        if (ad == null) {
            singleAdLayout.setVisibility(GONE);
            return;
        }

        singleAdLayout.setVisibility(VISIBLE);
        singleAdLayout.setImage(ad.getImgUrl(), ad.isShowAdvTag(), ad.getAdvMarkPosition());
        // The listener is replaced on each call, so a click always opens the link of the latest
        // ad.
        singleAdLayout.setOnClickListener(v -> onSingleAdClick(ad, v));
    }

    /**
     * 设置底部文字配置
     */
    public void setTextConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        // Only later startCountDown calls use the new format; the current header text is not
        // reformatted here.
        hourFormat = config.getTextFlashSalesHour();
        footerText.setText(config.getTextFromTheEndOfField());
    }


    /**
     * 点击查看更多
     */
    private void onMoreClick(View view) {
        // The click is dropped when CommonUtil.isFastDoubleClick returns true for this view; every
        // ad slot has the same check.
        if (CommonUtil.isFastDoubleClick(moreLayout)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClick();
        }
    }

    public void setOnClickMoreListener(ClickCallback listener) {
        moreListener = listener;
    }

    /**
     * 商品点击事件
     */
    private void onCommodityClick(int position, int action, TuanCommodityItemResp commodity) {
        // Action 2 is handled like the "more" entry, action 1 opens the commodity's URL when a
        // fragment is set, and any other action is ignored.
        if (action == 2) {
            if (moreListener != null) {
                moreListener.onClick();
            }
        } else if (action == 1) {
            if (fragment != null) {
                fragment.openUrl(commodity.getUrl());
            }
        }

    }

    private void onFirstAdClick(ImageAdResp ad, View v) {
        if (CommonUtil.isFastDoubleClick(firstAdLayout)) {
            return;
        }
        if (fragment != null) {
            fragment.openUrl(ad.getLink());
        }
    }

    private void onSecondAdClick(ImageAdResp ad, View v) {
        if (CommonUtil.isFastDoubleClick(secondAdLayout)) {
            return;
        }
        if (fragment != null) {
            fragment.openUrl(ad.getLink());
        }
    }

    private void onThirdAdClick(ImageAdResp ad, View v) {
        if (CommonUtil.isFastDoubleClick(thirdAdLayout)) {
            return;
        }
        if (fragment != null) {
            fragment.openUrl(ad.getLink());
        }
    }

    private void onSingleAdClick(ImageAdResp ad, View v) {
        if (CommonUtil.isFastDoubleClick(singleAdLayout)) {
            return;
        }
        if (fragment != null) {
            fragment.openUrl(ad.getLink());
        }
    }

    /**
     * 隐藏占位图，并显示商品列表
     */
    private void hidePlaceholder() {
        if (placeholder == null) {
            return;
        }
        // Only the first call does work; once the placeholder is GONE, later calls return before
        // touching the list's visibility.
        if (View.GONE == placeholder.getVisibility()) {
            return;
        }
        placeholder.setVisibility(GONE);

        if (commodityList == null) {
            return;
        }
        commodityList.setVisibility(VISIBLE);
    }

    /**
     * 设置商品列表
     */
    public void setCommodities(List<TuanCommodityItemResp> commodities) {
        commodityAdapter.setItems(commodities);

        // The placeholder is hidden even when the given list is empty.
        hidePlaceholder();
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(int hour, long seconds) {
        // The header is refreshed on every call, even when the countdown is not restarted; a null
        // format yields an empty label.
        countText.setText(String.format(Locale.getDefault(), hourFormat == null ? "" : hourFormat, hour));
        // Ignored while a countdown is ticking or when seconds is 0. A negative value passes, and
        // the first tick sees it below 1 and finishes at once, calling the listener.
        if (countingDown || seconds == 0) {
            return;
        }

        remainingSeconds = seconds;

        if (handler != null) {
            // Removing first keeps one runnable queued even when startCountDown is called twice
            // before the first tick. Posting without delay shows the start time at once rather
            // than a second later.
            handler.removeCallbacks(countDownRunnable);
            handler.post(countDownRunnable);
        }
    }

    private CountDownListener countDownListener;

    public void setOnCountDownListener(CountDownListener listener) {
        countDownListener = listener;
    }

    private CountDownHandler handler;
    /**
     * 更新倒计时
     */
    private static class CountDownHandler extends WeakHandler<TuanFlashSecKillAdsLayout> {
        CountDownHandler(Looper main, TuanFlashSecKillAdsLayout advHolder) {
            super(main, advHolder);
        }

        @Override
        protected void handleMessage(TuanFlashSecKillAdsLayout ads, Message msg) {
            if (ads == null) {
                return;
            }
            Bundle data = msg.getData();
            // Keys must match those written by countDownRunnable; a missing key reads as 0.
            int hour = data.getInt("TuanAdsFlashSecKillHolder.keyHour", 0);
            int minute = data.getInt("TuanAdsFlashSecKillHolder.keyMinute", 0);
            int second = data.getInt("TuanAdsFlashSecKillHolder.keySecond", 0);
            ads.updateCountDownText(hour, minute, second);
        }
    }

    private void updateCountDownText(int hour, int minute, int second) {
        // Values below 10 get a leading zero, so 5 shows as "05"; hours are not wrapped, so 25 or
        // 100 hours show as "25" or "100".
        hourText.setText(hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour));
        minuteText.setText(minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute));
        secondText.setText(second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
    }

    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }

            // Below 1 covers both the normal end at 0 and a negative start. countingDown is
            // cleared so a later startCountDown is accepted again.
            if (remainingSeconds < 1) {
                countingDown = false;
                handler.removeCallbacks(this);
                if (countDownListener != null) {
                    countDownListener.onCountDownFinished();
                }
                return;
            }

            countingDown = true;

            // With remainingSeconds 3725: hour 3725 / 3600 = 1, minute (3725 / 60) % 60 = 62 % 60
            // = 2, and second 3725 % 60 = 5, shown as 01:02:05.
            int hour = (int) (remainingSeconds / 3600);// 小时
            int minute = (int) ((remainingSeconds / 60) % 60); // 分钟
            int second = (int) (remainingSeconds % 60); // 秒

            // The values travel in a Bundle to CountDownHandler, which sets the text views in
            // handleMessage on the main looper.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("TuanAdsFlashSecKillHolder.keyHour", hour);
            bundle.putInt("TuanAdsFlashSecKillHolder.keyMinute", minute);
            bundle.putInt("TuanAdsFlashSecKillHolder.keySecond", second);
            message.setData(bundle);
            // While the page is paused the message is skipped but the count keeps going, so on
            // resume the display jumps straight to the current time.
            if (!pagePaused) {
                handler.sendMessage(message);
            }

            // The decrement follows the send, so a start of 3 shows 3, 2 and 1, and the fourth
            // run, at 0, finishes.
            remainingSeconds -= 1;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Seconds still to show; set by startCountDown and reduced by one on each tick.
     */
    private long remainingSeconds;
    /**
     * True from the first tick until the count reaches zero; startCountDown refuses new counts
     * while it is set.
     */
    private boolean countingDown = false;

    /**
     * Set by setPagePause; when true, only the display updates are suppressed.
     */
    private boolean pagePaused;

    public void setPagePause(boolean pause) {
        pagePaused = pause;
    }

    private BaseFragment fragment;

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void stopCountDown() {
        if (handler != null) {
            // Clears the queued tick and any undelivered display messages. With the handler null,
            // countDownRunnable returns at its first check without calling the listener.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 倒计时结束回调
     */
    public interface CountDownListener {
        void onCountDownFinished();
    }

    public void setAds(List<ImageAdResp> adlist) {
        // A null or empty list hides the whole ad container. Otherwise slots are filled in order
        // from the list's first three entries, and any further entries are ignored.
        if (adlist != null && !adlist.isEmpty()) {
            adContainer.setVisibility(VISIBLE);

            int size = adlist.size();

            ImageAdResp firstAd = adlist.get(0);
            // A null entry hides only its own slot. With fewer than three ads the later slots are
            // hidden.
            firstAdShadow.setVisibility(firstAd != null ? VISIBLE : GONE);
            // Only the shadow view's visibility changes, so a slot whose entry is null keeps the
            // image and click listener it had before.
            if (firstAd != null) {
                firstAdLayout.setImageRadius(firstAd.getImgUrl(), 10f, firstAd.isShowAdvTag(), firstAd.getAdvMarkPosition());
                firstAdLayout.setOnClickListener(v -> onFirstAdClick(firstAd, v));
            }

            // For [A, null], the first slot is shown, the second is hidden because its entry is
            // null, and the third is hidden because the list has only two entries.
            if (size > 1) {
                ImageAdResp secondAd = adlist.get(1);
                secondAdShadow.setVisibility(secondAd != null ? VISIBLE : GONE);
                if (secondAd != null) {
                    secondAdLayout.setImageRadius(secondAd.getImgUrl(), 10f, secondAd.isShowAdvTag(), secondAd.getAdvMarkPosition());
                    secondAdLayout.setOnClickListener(v -> onSecondAdClick(secondAd, v));
                }
            } else {
                secondAdShadow.setVisibility(GONE);
            }

            if (size > 2) {
                ImageAdResp thirdAd = adlist.get(2);
                thirdAdShadow.setVisibility(thirdAd != null ? VISIBLE : GONE);
                if (thirdAd != null) {
                    thirdAdLayout.setImageRadius(thirdAd.getImgUrl(), 10f, thirdAd.isShowAdvTag(), thirdAd.getAdvMarkPosition());
                    thirdAdLayout.setOnClickListener(v -> onThirdAdClick(thirdAd, v));
                }
            } else {
                thirdAdShadow.setVisibility(GONE);
            }
        } else {
            adContainer.setVisibility(GONE);
        }
    }

}
