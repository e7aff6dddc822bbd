/*
 * Drives the home flash-sale block: an hour/minute/second countdown, up to two commodity cards, up
 * to two image ads and a "more" area, with every tap forwarded to a single FlashSaleListener.
 * initData creates the handler that the countdown runs on, and initView finds the child views.
 * startCountdown posts countdownTask, which computes hours, minutes and seconds from
 * remainingSeconds once per second. It sends them to CountdownHandler, which calls updateTimeText,
 * then decrements and reposts itself until the count drops below zero and the listener is told.
 * Attaching and detaching the view resume and stop the ticks without clearing the counting state.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;

/**
 * 首页闪购控件：倒计时、闪购商品与广告位
 */
public class HomeCFlashSaleView extends BaseView {

    private TextView hourText, minuteText, secondText;

    private TextView titleText;

    private ViewGroup flashContainer;

    private AdvTagLayout topAdLayout, bottomAdLayout;

    private RelativeLayout moreLayout, subLayout;
    private ShadowLayout topShadow, bottomShadow;

    private HomeCFlashCommodityView firstItem, secondItem;

    /**
     * True from startCountdown until the tick after the count passes zero; while true, further
     * startCountdown calls are ignored.
     */
    private boolean counting = false;

    /**
     * Seconds left. The value starts as the launchTime passed in and is decremented once per tick.
     */
    private long remainingSeconds;

    /**
     * Created in initData; countdownTask and the attach/detach hooks check it for null before
     * using it.
     */
    private CountdownHandler countdownHandler;

    /**
     * While true, ticks still decrement the count but send no message, so the displayed time stays
     * where it was.
     */
    private boolean paused;

    private FlashSaleListener listener;

    public HomeCFlashSaleView(@NonNull Context context) {
        super(context);
    }

    public HomeCFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both commodity cards report their URL through onLinkClick; with no listener set, the tap is
     * dropped.
     */
    private void onFirstCommodityClick(String url) {
        FlashSaleListener l = this.listener;
        if (l == null) {
            return;
        }
        l.onLinkClick(url);
    }

    private void onSecondCommodityClick(String url) {
        FlashSaleListener l = this.listener;
        if (l == null) {
            return;
        }
        l.onLinkClick(url);
    }

    private void onMoreClick(View v) {
        FlashSaleListener l = this.listener;
        if (l == null) {
            return;
        }
        l.onMoreClick();
    }

    /**
     * The double-click check is keyed on the ad layout itself. A null ad or an empty link ends the
     * tap without a callback.
     */
    private void onTopAdClick(ImageAdResp adResp, View v) {
        if (CommonUtil.isFastDoubleClick(topAdLayout)) {
            return;
        }
        String link = adResp == null
                ? ""
                : adResp.getLink();
        FlashSaleListener l = this.listener;
        if (l == null || TextUtils.isEmpty(link)) {
            return;
        }
        l.onLinkClick(link);
    }

    /**
     * Same rules as the top ad, keyed on the bottom layout.
     */
    private void onBottomAdClick(ImageAdResp adResp, View v) {
        if (CommonUtil.isFastDoubleClick(bottomAdLayout)) {
            return;
        }
        String link = adResp == null
                ? ""
                : adResp.getLink();
        FlashSaleListener l = this.listener;
        if (l == null || TextUtils.isEmpty(link)) {
            return;
        }
        l.onLinkClick(link);
    }

    @Override
    public void initData() {
        // The handler is bound to the looper of the thread calling initData, so the countdown
        // ticks and the text updates run on that thread.
        countdownHandler = new CountdownHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.view_home_c_flash_sale, this);
        hourText = view.findViewById(ViewIds.tv_hour);
        minuteText = view.findViewById(ViewIds.tv_minute);
        secondText = view.findViewById(ViewIds.tv_second);

        firstItem = view.findViewById(ViewIds.commodity_first);
        // Each card passes its commodity URL to onFirstCommodityClick or onSecondCommodityClick.
        firstItem.setOnClickCommodityListener(this::onFirstCommodityClick);

        secondItem = view.findViewById(ViewIds.commodity_second);
        secondItem.setOnClickCommodityListener(this::onSecondCommodityClick);

        titleText = view.findViewById(ViewIds.tv_title);

        topAdLayout = view.findViewById(ViewIds.adv_top);
        bottomAdLayout = view.findViewById(ViewIds.adv_bottom);

        flashContainer = view.findViewById(ViewIds.layout_flash_container);

        moreLayout = view.findViewById(ViewIds.layout_more);
        moreLayout.setOnClickListener(this::onMoreClick);

        subLayout = view.findViewById(ViewIds.layout_sub);
        topShadow = view.findViewById(ViewIds.shadow_top);
        bottomShadow = view.findViewById(ViewIds.shadow_bottom);
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {

    }

    public void setOnClickFlashSaleListener(FlashSaleListener l) {
        this.listener = l;
    }

    /**
     * The first ad fills the top slot and the second fills the bottom slot; any further ads are
     * ignored. A null or empty list hides both ad shadows and leaves the layout sizes as they
     * were. isHorizon picks between sizing from the screen width with ads stacked at the end, or
     * only setting widths with the top ad at the start.
     */
    public void bindAds(List<ImageAdResp> ads, boolean isHorizon) {
        if (ads == null || ads.isEmpty()) {
            topShadow.setVisibility(GONE);
            bottomShadow.setVisibility(GONE);
            return;
        }

        final int size = ads.size();

        ImageAdResp topAdResp = ads.get(0);
        // A null first ad hides its shadow, but the layout is still given an empty image URL and a
        // mark position of 3.
        topShadow.setVisibility(topAdResp == null ? GONE : VISIBLE);
        topAdLayout.setImageRadius(
                topAdResp == null ? "" : topAdResp.getImgUrl(), 5,
                topAdResp != null && topAdResp.isShowAdvTag(),
                topAdResp == null ? 3 : topAdResp.getAdvMarkPosition()
        );
        // The lambda captures this ad, so a later bindAds call replaces which ad a tap reports.
        topAdLayout.setOnClickListener(v -> onTopAdClick(topAdResp, v));

        // With one ad, the bottom slot is hidden.
        if (size > 1) {
            // A null second ad hides the bottom shadow in the same way as a null first ad.
            ImageAdResp bottomAdResp = ads.get(1);
            bottomShadow.setVisibility(bottomAdResp == null ? GONE : VISIBLE);
            bottomAdLayout.setImageRadius(
                    bottomAdResp == null ? "" : bottomAdResp.getImgUrl(), 5,
                    bottomAdResp != null && bottomAdResp.isShowAdvTag(),
                    bottomAdResp == null ? 3 : bottomAdResp.getAdvMarkPosition()
            );
            bottomAdLayout.setOnClickListener(v -> onBottomAdClick(bottomAdResp, v));
        } else {
            bottomShadow.setVisibility(GONE);
        }

        // These casts require both shadows to sit in a RelativeLayout.
        RelativeLayout.LayoutParams topADParam = (RelativeLayout.LayoutParams) topShadow.getLayoutParams();
        RelativeLayout.LayoutParams bottomADParam = (RelativeLayout.LayoutParams) bottomShadow.getLayoutParams();
        ViewGroup.LayoutParams topAdImageParam = topAdLayout.getLayoutParams();
        ViewGroup.LayoutParams bottomAdImageParam = bottomAdLayout.getLayoutParams();

        if (isHorizon) {
            topADParam.removeRule(RelativeLayout.ALIGN_PARENT_START);
            // -1 is RelativeLayout.TRUE, so the top ad is aligned to the parent's end edge.
            topADParam.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            topShadow.setLayoutParams(topADParam);

            int width = BaseActivity.screenWidth;
            // With no known screen width, sizing stops here, after the top ad has been moved to
            // the end.
            if (width <= 0) {
                return;
            }

            float padding = DensityUtil.dp2px(context, 36);
            // Example: screenWidth 1080 px and dp2px(36) = 108 gives (1080 - 108) / 2 = 486 px per
            // column, and 486 * 0.341 = 165.726 px of ad height.
            float measureImageSize = (width - padding) / 2;
            double measureADHeight = measureImageSize * 0.341;
            // The int cast applies before the doubling, so 165.726 becomes 165 and the "more"
            // height is 165 * 2 + dp2px(10), e.g. 330 + 30 = 360 px.
            int secondAdHeight = (int) measureADHeight * 2 + DensityUtil.dp2px(context, 10);
            // Guards the case where the padding is as wide as the screen or wider.
            if (measureImageSize <= 0) {
                return;
            }
            // This cast requires moreLayout to sit in a FrameLayout.
            FrameLayout.LayoutParams moreParam = (FrameLayout.LayoutParams) moreLayout.getLayoutParams();
            moreParam.width = (int) measureImageSize;
            moreParam.height = secondAdHeight;
            moreLayout.setLayoutParams(moreParam);

            topAdImageParam.width = (int) measureImageSize;
            topAdImageParam.height = (int) measureADHeight;
            topAdLayout.setLayoutParams(topAdImageParam);

            bottomAdImageParam.width = (int) measureImageSize;
            bottomAdImageParam.height = (int) measureADHeight;
            bottomAdLayout.setLayoutParams(bottomAdImageParam);

            RelativeLayout.LayoutParams bottomLayoutParam = (RelativeLayout.LayoutParams) bottomShadow.getLayoutParams();
            // Places the bottom ad one ad height plus 9 dp below the top, e.g. 165 + 27 = 192 px.
            bottomLayoutParam.topMargin = (int) measureADHeight + DensityUtil.dp2px(context, 9);
            bottomShadow.setLayoutParams(bottomLayoutParam);

            // Commodity covers are square at 35.3% of the column width, e.g. (int) (486 * 0.353) =
            // 171 px.
            firstItem.setImageSize(
                    (int) (measureImageSize * 0.353),
                    (int) (measureImageSize * 0.353)
            );
            secondItem.setImageSize(
                    (int) (measureImageSize * 0.353),
                    (int) (measureImageSize * 0.353)
            );
        } else {
            // The vertical case uses 39 dp of padding and has no screen-width guard. Only the ad
            // widths are changed here, so heights come from the layout.
            float padding = DensityUtil.dp2px(context, 39);
            float measureImageSize = (BaseActivity.screenWidth - padding) / 2;
            topADParam.removeRule(RelativeLayout.ALIGN_PARENT_END);
            topADParam.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            topShadow.setLayoutParams(topADParam);
            // Clears any top margin left over from an earlier horizontal bind.
            bottomADParam.topMargin = 0;
            bottomShadow.setLayoutParams(bottomADParam);
            topAdImageParam.width = (int) measureImageSize;
            topAdLayout.setLayoutParams(topAdImageParam);
            bottomAdImageParam.width = (int) measureImageSize;
            bottomAdLayout.setLayoutParams(bottomAdImageParam);
        }
    }

    /**
     * onLinkClick receives URLs from the commodity cards and the ads, onMoreClick receives taps on
     * the "more" area, and onCountdownFinished fires once when a countdown runs out.
     */
    public interface FlashSaleListener {

        void onLinkClick(String url);

        void onMoreClick();

        void onCountdownFinished();
    }

    /**
     * A null or empty list hides the whole container. The first commodity is always shown, the
     * second only when there are at least two, and the rest are ignored.
     */
    public void bindFlashSale(List<FlashSaleCommodityResp> commodities) {
        if (commodities == null || commodities.isEmpty()) {
            flashContainer.setVisibility(GONE);
            return;
        }
        flashContainer.setVisibility(VISIBLE);

        firstItem.setVisibility(VISIBLE);
        final int size = commodities.size();

        // 第一个商品
        FlashSaleCommodityResp first = commodities.get(0);
        firstItem.bind(first);

        // 第二个商品
        if (size > 1) {
            secondItem.setVisibility(VISIBLE);
            FlashSaleCommodityResp second = commodities.get(1);
            secondItem.bind(second);
        } else {
            secondItem.setVisibility(GONE);
        }
    }

    public void startCountdown(long launchTime) {
        // A running countdown is not restarted and a launchTime of 0 is ignored. A negative value
        // still starts: the first tick finds it below zero and reports the countdown as finished
        // at once.
        if (counting || launchTime == 0) {
            return;
        }
        this.remainingSeconds = launchTime;
        counting = true;
        // The task is posted with no delay, so the first time shows without waiting a second.
        countdownHandler.post(countdownTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting && countdownHandler != null) {
            // Removing before posting leaves exactly one pending tick. Because ticks stopped while
            // the view was detached, the remaining time resumes from where it paused rather than
            // catching up.
            countdownHandler.removeCallbacks(countdownTask);
            countdownHandler.post(countdownTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownHandler != null) {
            // counting is left true here so that reattaching resumes the same countdown.
            countdownHandler.removeCallbacks(countdownTask);
        }
    }

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownHandler == null) {
                return;
            }

            // Zero still takes this branch and shows 00:00:00; the finish callback comes one tick
            // later.
            if (remainingSeconds >= 0) {
                counting = true;

                // Example: 3725 s gives hour 1, minute (3725 / 60) % 60 = 2 and second 5. Hours
                // are not wrapped, so 90000 s shows 25.
                int hour = (int) (remainingSeconds / 3600);

                int minute = (int) ((remainingSeconds / 60) % 60);

                int second = (int) (remainingSeconds % 60);

                // 回调更新 UI
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(
                        "HomeCFlashSaleHolder.keyHour", hour
                );
                bundle.putInt(
                        "HomeCFlashSaleHolder.keyMinute", minute
                );
                bundle.putInt(
                        "HomeCFlashSaleHolder.keySecond", second
                );
                message.setData(bundle);
                if (!paused) {
                    countdownHandler.sendMessage(message);
                }

                remainingSeconds--;
                // Each tick reposts itself 1000 ms after running, so the timing is approximate and
                // the delays add up over time.
                countdownHandler.postDelayed(this, 1000L);
            } else {
                // Clearing counting lets a later startCountdown begin a new countdown.
                counting = false;
                countdownHandler.removeCallbacks(this);
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        }
    };

    public void updateTimeText(int hour, int minute, int second) {
        // Values under 10 get a leading zero; e.g. 7 shows "07" and 125 shows "125".
        hourText.setText(hour < 10 ? "0" + hour : String.valueOf(hour));

        minuteText.setText(minute < 10 ? "0" + minute : String.valueOf(minute));

        secondText.setText(second < 10 ? "0" + second : String.valueOf(second));
    }

    /**
     * Turns tick messages into text updates on the view. handleMessage receives the view, and a
     * null view is skipped.
     */
    private static class CountdownHandler extends WeakHandler<HomeCFlashSaleView> {

        CountdownHandler(Looper looper, HomeCFlashSaleView saleView) {
            super(looper, saleView);
        }

        @Override
        protected void handleMessage(HomeCFlashSaleView homeCFlashSaleView, Message msg) {
            if (homeCFlashSaleView == null) {
                return;
            }
            Bundle bundle = msg.getData();
            int hour = bundle.getInt("HomeCFlashSaleHolder.keyHour", 0);
            int minute = bundle.getInt("HomeCFlashSaleHolder.keyMinute", 0);
            int second = bundle.getInt("HomeCFlashSaleHolder.keySecond", 0);
            homeCFlashSaleView.updateTimeText(hour, minute, second);
        }
    }
}
