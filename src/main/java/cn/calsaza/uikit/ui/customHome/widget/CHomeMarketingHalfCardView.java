/*
 * Renders a marketing card in one of four kinds, Flash, QiangGou, PinTuan or Bargain, each bound
 * by its own bind method. Each bind method first stores the background settings through
 * applyBackground and lays out the header with applyLayout. It then asks HomeDataRepository for
 * items, which showItems puts into a ViewFlipper; showEmpty shows the placeholder instead. The
 * QiangGou card adds a session chain, loadSessions to showSession to loadItems to showItems, plus
 * a one-second countdown on a main-looper handler that reloads the sessions once it passes zero.
 * Fields written during binding (background values, bgStyleValue, layoutType, cardType,
 * mainFlipping) are read later by the asynchronous callbacks and global-layout listeners, so the
 * bind methods set them before starting any request.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeMarketingHalfCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.data.remote.HomeDataRepository;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.customhome.card.MarketingHalfItemPage;
import app.customhome.card.MarketingHalfPage;
import app.customhome.card.CaptionView;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import transform.CenterCropTransform;

import app.callback.ResultCallback;

import api.ApiError;

import handler.WeakHandler;

public class CHomeMarketingHalfCardView extends BaseBindingView<ViewCustomHomeMarketingHalfCardBinding> {

    /**
     * Bundle keys for the countdown message; each is the simple class name plus a suffix, e.g.
     * "CHomeMarketingHalfCardView.keyHour", and CountdownHandler reads them back with 0 as
     * default.
     */
    private final static String keyHour = CHomeMarketingHalfCardView.class.getSimpleName() + ".keyHour";
    private final static String keyMinute = CHomeMarketingHalfCardView.class.getSimpleName() + ".keyMinute";
    private final static String keySecond = CHomeMarketingHalfCardView.class.getSimpleName() + ".keySecond";

    /**
     * Position of this card in its parent, passed back unchanged to DataChangeListener so the
     * listener can tell which card turned empty or filled.
     */
    private int parentIndex;

    /**
     * Optional; when null, empty/filled changes are simply not reported.
     */
    private DataChangeListener dataChangeListener;

    /**
     * 轮播时间
     */
    private final int flipInterval = 2000;

    /**
     * 固定卡片共有的东西
     */
    private int layoutType;         //单行显示个数
    /**
     * priceStyle and cardType are only forwarded to the page views built in fillFlipper, so they
     * must be set before the item callback arrives.
     */
    private int priceStyle;         //价格样式
    private int cardType;           //卡片类型 1 Flash、2 QiangGou、3 PinTuan、4 Bargain

    /**
     * QiangGou configuration kept so countdownTask and onAttachedToWindow can call loadSessions
     * again without the caller; only bindQiangGou sets it.
     */
    private CustomHomeQiangGouResp qiangGouResp;

    /**
     * Repository kept for the same reload path; it stays null for the other three card kinds.
     */
    private HomeDataRepository dataLoader;

    /**
     * Created in initView on the main looper; startCountdown uses it without a null check, so
     * initView has to have run before any countdown starts.
     */
    private CountdownHandler countdownHandler;

    /**
     * Seconds still to show; countdownTask displays and then decrements it once per tick, and a
     * value below zero ends the countdown.
     */
    private long remainingSeconds;

    /**
     * True while countdownTask keeps rescheduling itself; startCountdown ignores new requests
     * while it is set, and onDetachedFromWindow clears it.
     */
    private boolean countingDown = false;

    /**
     * Set when detaching cleared the countdown, so attaching again reloads the sessions.
     */
    private boolean countdownStopped = false;

    /**
     * Handed to every page view built in fillFlipper via setActivity, so it should be set before
     * data is bound.
     */
    private BaseActivity possessActivity;

    /**
     * 显示倒计时的时、分、秒
     */
    public void setCountdownText(int hour, int minute, int seconds) {
        // 判断是否为null
        if (getBinding() == null) {
            return;
        }
        // Each part is padded to two digits below 10, e.g. 5 becomes "05" and 12 stays "12"; hours
        // are not capped, so 100 hours shows "100". priceText holds the hour, tagText the minute
        // and labelText the seconds.
        if (hour < 10) {
            getBinding().priceText.setText("0" + String.valueOf(hour));
        } else {
            getBinding().priceText.setText(String.valueOf(hour));
        }

        if (minute < 10) {
            getBinding().tagText.setText("0" + String.valueOf(minute));
        } else {
            getBinding().tagText.setText(String.valueOf(minute));
        }

        if (seconds < 10) {
            getBinding().labelText.setText("0" + String.valueOf(seconds));
        } else {
            getBinding().labelText.setText(String.valueOf(seconds));
        }
    }

    /**
     * Set by showEmpty and cleared by showItems when the list is non-empty; the parent can read it
     * through isShowingEmpty.
     */
    private boolean showingEmpty = false;

    public boolean isShowingEmpty() {
        return showingEmpty;
    }

    /**
     * 重新加载倒计时
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The handler is only null before initView has run; the task then does nothing and
            // does not reschedule.
            if (countdownHandler == null) {
                return;
            }

            // 检测剩余秒数
            if (remainingSeconds >= 0) {
                countingDown = true;

                // Splits the seconds into clock parts, e.g. 3725 gives 3725/3600 = 1 hour, 3725/60
                // % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05; hours are not
                // wrapped at 24.
                int hour = (int) (remainingSeconds / 3600);
                int minute = (int) (remainingSeconds / 60 % 60);
                int second = (int) (remainingSeconds % 60);

                // 发送UI数据变化
                Message message = new Message();
                // The values travel in a Bundle so CountdownHandler.handleMessage, not this task,
                // writes the text views.
                Bundle bundle = new Bundle();
                bundle.putInt(keyHour, hour);
                bundle.putInt(keyMinute, minute);
                bundle.putInt(keySecond, second);
                message.setData(bundle);

                // When sendingPaused is set the display is not updated, but the count still
                // decreases, so the shown time is right again once sending resumes.
                if (!sendingPaused) {
                    countdownHandler.sendMessage(message);
                }

                // Zero is still displayed because the check is >= 0, so a start of 3 shows 3, 2,
                // 1, 0 and the fifth run, one second after zero, takes the else branch.
                remainingSeconds--;
                // Reschedules itself every 1000 ms; startCountdown removes queued copies before
                // posting, so only one chain runs at a time.
                countdownHandler.postDelayed(this, 1000);
            } else {
                // Past zero the current session is over, so sessions are fetched again to pick the
                // next one; resetCountdown relies on this by starting the count at -1, so its very
                // first run lands here.
                countingDown = false;
                countdownHandler.removeCallbacks(this);
                loadSessions(dataLoader, qiangGouResp);
            }
        }
    };

    public CHomeMarketingHalfCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeMarketingHalfCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeMarketingHalfCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeMarketingHalfCardBinding createBinding() {
        // Inflates with attachToRoot true, so the layout's root is added as a child of this view.
        return ViewCustomHomeMarketingHalfCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Fills the subtitle flipper with one CaptionView per string and sets the header height: 44 dp
     * without subtitles, 49 dp with them. A null or empty list hides the flipper and centres
     * frameTwo vertically; otherwise frameTwo is pinned top-start with a 10 dp top margin above
     * the captions. Both branches clear the old captions first, so repeated calls do not pile up
     * views.
     */
    public void setSubtitles(List<String> subtitles, String textColor) {
        // 判断是否为null
        if (getBinding() == null) {
            return;
        }
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().flipper.setVisibility(GONE);
            clearFlipper(getBinding().flipper);

            // 调整relativeOne高度
            ViewGroup.LayoutParams layoutParams = getBinding().relativeOne.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, 44);
            getBinding().relativeOne.setGravity(Gravity.START);

            // 调整frameTwo位置
            RelativeLayout.LayoutParams frameTwoLayoutParams = (RelativeLayout.LayoutParams) getBinding().frameTwo.getLayoutParams();
            // Undoes the top-start pinning that a previous call with subtitles may have added, so
            // calls in either order leave one consistent set of rules.
            frameTwoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            frameTwoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            frameTwoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            frameTwoLayoutParams.setMarginStart(DensityUtil.dpToPx(context, 10));
            frameTwoLayoutParams.topMargin = 0;
            getBinding().frameTwo.setLayoutParams(frameTwoLayoutParams);

            return;
        }
        getBinding().flipper.setVisibility(VISIBLE);
        clearFlipper(getBinding().flipper);

        // 调整relativeOne高度
        ViewGroup.LayoutParams layoutParams = getBinding().relativeOne.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(context, 49);
        getBinding().relativeOne.setGravity(Gravity.START);

        // 调整frameTwo位置
        RelativeLayout.LayoutParams frameTwoLayoutParams = (RelativeLayout.LayoutParams) getBinding().frameTwo.getLayoutParams();
        //清除垂直居中属性
        frameTwoLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        frameTwoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        frameTwoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frameTwoLayoutParams.setMarginStart(DensityUtil.dpToPx(context, 10));
        frameTwoLayoutParams.topMargin = DensityUtil.dpToPx(context, 10);
        getBinding().frameTwo.setLayoutParams(frameTwoLayoutParams);

        // A single subtitle is added a second time, giving the flipper two identical children;
        // this writes into the caller's list, which must therefore accept add (a list from List.of
        // throws UnsupportedOperationException here).
        if (subtitles.size() == 1) {
            subtitles.add(subtitles.get(0));
        }

        for (int i = 0; i < subtitles.size(); i++) {
            String subtitle = subtitles.get(i);
            CaptionView captionView = new CaptionView(context, subtitle, textColor);
            View view = captionView.createView();
            getBinding().flipper.addView(view);
        }
        // Flipping starts here even though initView turned auto-start off; stopSubtitleFlipper can
        // pause it and startSubtitleFlipper resume it.
        getBinding().flipper.startFlipping();
    }

    /**
     * 加载固定数据的共同视图
     *
     * @param singleLineCountValue 单行数量
     * @param priceStyle           价格样式
     * @param cardType             卡片类型
     */
    public void applyLayout(int singleLineCountValue, int priceStyle, int cardType, @NonNull CustomHomeMarketingResp resp) {
        // 赋值共同的值
        layoutType = singleLineCountValue;
        this.priceStyle = priceStyle;
        this.cardType = cardType;

        int subTitleType;

        //先处理倒计时
        if (2 == cardType) {
            //抢购卡片 只有一个倒计时
            getBinding().flipper.setVisibility(GONE);
            // The QiangGou card shows only the countdown row linearOne in the header, centred in a
            // 44 dp row, and never uses the subtitle flipper.
            getBinding().linearOne.setVisibility(VISIBLE);
            // 调整relativeOne高度
            ViewGroup.LayoutParams layoutParams = getBinding().relativeOne.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(context, 44);
            getBinding().relativeOne.setGravity(Gravity.CENTER_HORIZONTAL);

            // 调整frameTwo位置
            RelativeLayout.LayoutParams frameTwoLayoutParams = (RelativeLayout.LayoutParams) getBinding().frameTwo.getLayoutParams();
            frameTwoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            frameTwoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            frameTwoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            frameTwoLayoutParams.setMarginStart(0);
            frameTwoLayoutParams.topMargin = 0;
            getBinding().frameTwo.setLayoutParams(frameTwoLayoutParams);

            // Only bindQiangGou passes cardType 2, so this cast holds there; another response type
            // with cardType 2 would throw ClassCastException.
            CustomHomeQiangGouResp qiangGouResp = (CustomHomeQiangGouResp) resp;
            String countDownTextColor = qiangGouResp.getCountDownTextColor();
            String countDownDividerColor = qiangGouResp.getCountDownDividerColor();
            String countDownBgColor = qiangGouResp.getCountDownBgColor();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed colour in the response fails here, while empty strings are skipped. All
            // four countdown boxes share one text colour and one background with corner value
            // 7/2.0f = 3.5.
            if (!TextUtils.isEmpty(countDownTextColor)) {
                getBinding().priceText.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().tagText.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().labelText.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().originalPriceText.setTextColor(Color.parseColor(countDownTextColor));
            }
            if (!TextUtils.isEmpty(countDownBgColor)) {
                getBinding().priceText.setBackground(DrawableUtils.createColorDrawable(context, countDownBgColor, 0, "", 7/2.0f));
                getBinding().tagText.setBackground(DrawableUtils.createColorDrawable(context, countDownBgColor, 0, "", 7/2.0f));
                getBinding().labelText.setBackground(DrawableUtils.createColorDrawable(context, countDownBgColor, 0, "", 7/2.0f));
                getBinding().originalPriceText.setBackground(DrawableUtils.createColorDrawable(context, countDownBgColor, 0, "", 7/2.0f));
            }
            if (!TextUtils.isEmpty(countDownDividerColor)) {
                getBinding().titleText.setTextColor(Color.parseColor(countDownDividerColor));
                getBinding().subtitleText.setTextColor(Color.parseColor(countDownDividerColor));
            }

        } else {
            // Subtitle types 1 and 2 keep the flipper visible; its height and frameTwo's position
            // are then set by setSubtitles once the texts arrive. Any other value collapses the
            // header to a centred 44 dp row with nothing but the title.
            subTitleType = resp.getSubTitleType();
            if (subTitleType == 1 || subTitleType == 2) {
                //有副标题
                getBinding().flipper.setVisibility(VISIBLE);
                getBinding().linearOne.setVisibility(GONE);
                getBinding().originalPriceText.setVisibility(GONE);
            } else {
                getBinding().flipper.setVisibility(GONE);
                getBinding().linearOne.setVisibility(GONE);
                getBinding().originalPriceText.setVisibility(GONE);
                // 调整relativeOne高度
                ViewGroup.LayoutParams layoutParams = getBinding().relativeOne.getLayoutParams();
                layoutParams.height = DensityUtil.dpToPx(context, 44);
                getBinding().relativeOne.setGravity(Gravity.CENTER_HORIZONTAL);

                // 调整frameTwo位置
                RelativeLayout.LayoutParams frameTwoLayoutParams = (RelativeLayout.LayoutParams) getBinding().frameTwo.getLayoutParams();
                frameTwoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                frameTwoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                frameTwoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                frameTwoLayoutParams.setMarginStart(0);
                frameTwoLayoutParams.topMargin = 0;
                getBinding().frameTwo.setLayoutParams(frameTwoLayoutParams);
            }
        }

        // Stored in the field because showEmpty reads bgStyleValue later to decide on the gradient
        // mask; applyBackground only uses a local copy.
        bgStyleValue = resp.getBgStyleValue();
        float radius = resp.getBgBorderRadius();

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();

        // Style 1 makes frameOne 97 dp high with no side margins; styles 2 and 3 make it 99 dp
        // with 5 dp side margins and a rounded background whose radius is 4 less than the response
        // value, e.g. 12 gives 8. Other values leave frameOne's params untouched.
        switch (bgStyleValue) {
            case 1:
                //占满屏幕
                marginLayoutParams.height = DensityUtil.dpToPx(context, 97);
                marginLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 5);
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
                getBinding().frameOne.setLayoutParams(marginLayoutParams);
                break;
            case 2:
            case 3:
                marginLayoutParams.height = DensityUtil.dpToPx(context, 99);
                marginLayoutParams.leftMargin = DensityUtil.dpToPx(context, 5);
                marginLayoutParams.rightMargin = DensityUtil.dpToPx(context, 5);
                marginLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 5);
                getBinding().frameOne.setLayoutParams(marginLayoutParams);
                getBinding().frameOne.setBackground(DrawableUtils.createSolidDrawable(context, -1, 0, 0, radius - 4));
                break;
            default:
                break;
        }

    }


    /**
     * 清理viewFlipper中的数据
     *
     * @param viewFlipper viewFlipper
     */
    private void clearFlipper(ViewFlipper viewFlipper) {
        // 判断是否为null
        if (viewFlipper == null) {
            return;
        }
        // 停止轮播
        viewFlipper.stopFlipping();
        // 将内部数据清理一下
        viewFlipper.removeAllViews();
        viewFlipper.removeAllViewsInLayout();
    }

    /**
     * Shows the item pages, or the placeholder when the list is null or empty; that path passes
     * the response's border radius, or 0 without a response.
     */
    private void showItems(CustomHomeMarketingResp resp, List<Object> list) {
        if (list == null || list.isEmpty()) {
            showEmpty(resp == null ? 0 : resp.getBgBorderRadius());
            return;
        }
        showingEmpty = false;
        // The listener hears about the change before the binding check, so it is told even when
        // nothing can be drawn.
        if (dataChangeListener != null) {
            dataChangeListener.onVisibilityChanged(false, parentIndex);
        }

        // 判断是否为null
        if (getBinding() == null) {
            return;
        }

        getBinding().countText.setVisibility(GONE);
        getBinding().viewFlipper.setVisibility(VISIBLE);

        // With one item per page the gradient mask is hidden; with two per page it keeps whatever
        // applyBackground chose.
        if (layoutType == 1) {
            getBinding().gradientView.setVisibility(GONE);
        }

        // 渲染数据
        fillFlipper(resp, list);

        // The background depends on frameOne's final height, which is only known after layout, so
        // the sizing runs in a global-layout listener that removes itself on its first call.
        getBinding().frameOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().frameOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
                //获取到自适应的高度
                int measuredHeight = getBinding().frameOne.getHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + getBinding().relativeOne.getHeight();

                ViewGroup.LayoutParams layoutParams = getBinding().relativeTwo.getLayoutParams();
                layoutParams.height = measuredHeight;
                getBinding().relativeTwo.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = getBinding().badgeImage.getLayoutParams();
                layoutParams2.height = (int) (measuredHeight * 0.44f);
                getBinding().badgeImage.setLayoutParams(layoutParams2);

                // An image background is centre-cropped with all corners rounded by bgBorderRadius
                // dp; otherwise badgeImage gets a plain colour drawable, white when no colour was
                // given, and its image is cleared so a switch from image to colour leaves nothing
                // stale.
                if (bgIsImage && !TextUtils.isEmpty(bgImageUrl)) {
                    getBinding().badgeImage.setVisibility(VISIBLE);

                    //图片布局显示 渲染背景图
                    RequestOptions requestOptions = new RequestOptions()
                            .transform(new CenterCropTransform(), new RoundedCornersTransformation(DensityUtil.dpToPx(context, bgBorderRadius), 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(context)
                            .load(bgImageUrl)
                            .apply(requestOptions)
                            .into(getBinding().badgeImage);

                    getBinding().badgeImage.setBackground(null);

                } else {
                    getBinding().badgeImage.setBackground(DrawableUtils.createColorDrawable(context, TextUtils.isEmpty(bgColor) ? "#ffffff" : bgColor, 0, "", bgBorderRadius));

                    getBinding().badgeImage.setImageDrawable(null);
                }


            }
        });
    }

    /**
     * Rebuilds the main flipper: one page per item when layoutType is 1, pages of up to two items
     * when it is 2. With layoutType 2 and five items the pages cover indices [0,2), [2,4) and
     * [4,5), so the last page holds a single item.
     */
    private void fillFlipper(CustomHomeMarketingResp resp, @NonNull List<Object> list) {
        // 判断是否为null
        if (getBinding() == null) {
            return;
        }

        getBinding().viewFlipper.setVisibility(VISIBLE);

        // 将内部数据清理一下
        clearFlipper(getBinding().viewFlipper);

        int size = list.size();
        // 渲染数据，每页两个时步长为2，否则为1
        for (int i = 0; i < size; i += layoutType == 2 ? 2 : 1) {
            View view;
            if (layoutType == 1) {
                MarketingHalfItemPage marketingHalfItemPage = new MarketingHalfItemPage(context, priceStyle, cardType, list.get(i), resp);
                marketingHalfItemPage.setActivity(possessActivity);
                view = marketingHalfItemPage.createView();
            } else {
                int min = Math.min(size, i + 2);
                List<Object> renderData = list.subList(i, min);
                MarketingHalfPage marketingHalfPage = new MarketingHalfPage(context, priceStyle, cardType, renderData, resp);
                marketingHalfPage.setActivity(possessActivity);
                view = marketingHalfPage.createView();
            }
            getBinding().viewFlipper.addView(view);
        }

        // 判断是否需要轮播
        if (list.size() > layoutType) {
            mainFlipping = true;
            getBinding().viewFlipper.startFlipping();
        } else {
            mainFlipping = false;
        }

    }

    /**
     * 是否暂停发送倒计时
     */
    private boolean sendingPaused;

    /**
     * The background values from bgBorderRadius to bgMaskColor are written by applyBackground and
     * read by the layout listeners in showItems and showEmpty and by showEmpty's mask.
     */
    private float bgBorderRadius;

    private boolean bgIsImage;

    private String bgImageUrl;

    private String bgColor;

    /**
     * Written by applyLayout, not by applyBackground.
     */
    private int bgStyleValue;

    private String bgMaskColor;

    private boolean mainFlipping = false;

    /**
     * 隐藏各个组件数据，更换布局
     */
    private void showEmpty(float radius) {
        // Marks the card empty and tells the listener before the binding check, in the same order
        // as showItems.
        showingEmpty = true;
        if (dataChangeListener != null) {
            dataChangeListener.onVisibilityChanged(true, parentIndex);
        }

        // 判断是否为null
        if (getBinding() == null) {
            return;
        }

        getBinding().viewFlipper.setVisibility(GONE);
        getBinding().countText.setVisibility(VISIBLE);

        getBinding().viewFlipper.setVisibility(GONE);
        getBinding().countText.setVisibility(VISIBLE);

        // Styles 1 and 2 lay a gradient mask over the card, pushed down by bgBorderRadius dp and
        // coloured with bgMaskColor or white; other styles hide it. bgStyleValue is the one
        // applyLayout stored, so before any applyLayout it is 0 and the mask is hidden.
        switch (bgStyleValue) {
            case 1:
            case 2:
                getBinding().gradientView.setVisibility(VISIBLE);
                ViewGroup.MarginLayoutParams gradientViewMarginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
                gradientViewMarginLayoutParams.topMargin = DensityUtil.dpToPx(context, bgBorderRadius);
                getBinding().gradientView.setLayoutParams(gradientViewMarginLayoutParams);
                String color2 = TextUtils.isEmpty(bgMaskColor) ? "#ffffff" : bgMaskColor;
                getBinding().gradientView.setGradient(GradientDrawable.LINEAR_GRADIENT, Color.parseColor(color2), 0.4f, 0,
                        0f, 0f, DensityUtil.dpToPx(context, bgBorderRadius), DensityUtil.dpToPx(context, bgBorderRadius));
                break;
            default:
                getBinding().gradientView.setVisibility(GONE);
                break;
        }

        // Same one-shot sizing and background as in showItems, so the placeholder gets the same
        // height and background as a filled card.
        getBinding().frameOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().frameOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
                //获取到自适应的高度
                int measuredHeight = getBinding().frameOne.getHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + getBinding().relativeOne.getHeight();

                ViewGroup.LayoutParams layoutParams = getBinding().relativeTwo.getLayoutParams();
                layoutParams.height = measuredHeight;
                getBinding().relativeTwo.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = getBinding().badgeImage.getLayoutParams();
                layoutParams2.height = (int) (measuredHeight * 0.44f);
                getBinding().badgeImage.setLayoutParams(layoutParams2);

                if (bgIsImage && !TextUtils.isEmpty(bgImageUrl)) {
                    getBinding().badgeImage.setVisibility(VISIBLE);

                    //图片布局显示 渲染背景图
                    RequestOptions requestOptions = new RequestOptions()
                            .transform(new CenterCropTransform(), new RoundedCornersTransformation(DensityUtil.dpToPx(context, bgBorderRadius), 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(context)
                            .load(bgImageUrl)
                            .apply(requestOptions)
                            .into(getBinding().badgeImage);

                    getBinding().badgeImage.setBackground(null);
                } else {
                    getBinding().badgeImage.setBackground(DrawableUtils.createColorDrawable(context, TextUtils.isEmpty(bgColor) ? "#ffffff" : bgColor, 0, "", bgBorderRadius));

                    getBinding().badgeImage.setImageDrawable(null);
                }


            }
        });
    }

    /**
     * 展示批次数据
     *
     * @param sessionResp 加载的数据有当前批次数据
     */
    private void showSession(FlashSaleChangCiResp sessionResp) {
        // A null session reads as all zeros; that takes the started branch, where
        // startCountdown(0) does nothing, and the items load with a null session.
        long nowTime = sessionResp == null ? 0 : sessionResp.getNowTime();
        long startTime = sessionResp == null ? 0 : sessionResp.getStartTime();
        long endTime = sessionResp == null ? 0 : sessionResp.getEndTime();

        // 判断是否已经开始
        if (nowTime < startTime) {
            // 还没开始，显示场次标题
            if (getBinding() != null) {
                // Before the start the countdown row is hidden and the session title is shown in
                // its place.
                getBinding().linearOne.setVisibility(GONE);
                getBinding().originalPriceText.setVisibility(VISIBLE);
                getBinding().originalPriceText.setText(sessionResp.getTitle());
            }

            // 到时间后自动刷新
            if (countdownHandler != null) {
                // The *1000L treats the times as seconds, so a session starting 600 s later
                // schedules resetCountdown after 600000 ms; resetCountdown starts the count at -1,
                // which makes countdownTask reload the sessions at once.
                countdownHandler.postDelayed(this::resetCountdown, (startTime - nowTime) * 1000L);
            }
        } else {
            // 已经开始，开始倒计时
            if (getBinding() != null) {
                getBinding().originalPriceText.setVisibility(GONE);
                getBinding().linearOne.setVisibility(VISIBLE);
            }

            // Counts down to the session's end, e.g. end 7200 and now 3600 give 3600 s.
            startCountdown(endTime - nowTime);
        }

        // Items are loaded for the chosen session whether or not it has started.
        loadItems(dataLoader, qiangGouResp, sessionResp == null ? null : sessionResp.getChangci());
    }

    /**
     * 重新设置时间倒计时
     */
    private void resetCountdown() {
        // -1 passes startCountdown's zero check; while a countdown is already running the request
        // is ignored.
        startCountdown(-1);
    }

    // 重新加载当前批次数据
    private void loadItems(HomeDataRepository repo, CustomHomeQiangGouResp qiangGouResp, String session) {
        // qiangGouResp here is the parameter, which shadows the field; repo is dereferenced
        // directly, so it must have been stored by bindQiangGou.
        repo.loadQiangGouCommodities(qiangGouResp, qiangGouResp.getDataConfig(), session, new ResultCallback<List<Object>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failed request shows the placeholder with the stored border radius.
                CHomeMarketingHalfCardView.this.showEmpty(bgBorderRadius);
            }

            @Override
            public void onSuccess(List<Object> objects) {
                showItems(qiangGouResp, objects);
            }
        });
    }

    /**
     * 加载时间以及修改时间总逻辑
     * loadSessions --> showSession --> loadItems --> showItems
     */
    private void loadSessions(HomeDataRepository repo, CustomHomeQiangGouResp qiangGouResp) {
        repo.loadFlashSaleSessions(new ResultCallback<List<FlashSaleChangCiResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // When sessions cannot be loaded the items still load, with "-1" as the session.
                loadItems(repo, qiangGouResp, "-1");
            }

            @Override
            public void onSuccess(List<FlashSaleChangCiResp> flashSaleChangCiResps) {
                // A null or empty list leaves the card as it was, and no countdown or item load is
                // started.
                if (flashSaleChangCiResps == null || flashSaleChangCiResps.isEmpty()) {
                    return;
                }

                // The first entry is taken as the current session. If it has already ended, the
                // second entry is used when there is one.
                FlashSaleChangCiResp nowFlashResp = flashSaleChangCiResps.get(0);
                long nowTime = nowFlashResp == null ? 0 : nowFlashResp.getNowTime();
                long endTime = nowFlashResp == null ? 0 : nowFlashResp.getEndTime();

                // Example: with now 1000 and end 900 the first session is over and the second is
                // shown; if the list has only one entry, nothing is shown and no countdown starts.
                if (nowTime >= endTime) {
                    //显示下一次场次
                    if (flashSaleChangCiResps.size() > 1) {
                        showSession(flashSaleChangCiResps.get(1));
                    }
                } else {
                    showSession(nowFlashResp);
                }

            }
        });
    }

    /**
     * Stores the background values the later layout listeners use, then sets the gradient mask and
     * the title before any item result can arrive.
     */
    private void applyBackground(CustomHomeMarketingResp resp) {
        // 判断是否为null
        if (getBinding() == null) {
            return;
        }

        if (resp == null) {
            showEmpty(0);
            return;
        }

        bgBorderRadius = resp.getBgBorderRadius();

        bgIsImage = resp.isBgImage();
        bgImageUrl = resp.getBgImage();

        bgColor = resp.getBgColor();

        bgMaskColor = resp.getBgMaskColor();

        // A local copy; the field bgStyleValue is set by applyLayout instead.
        int bgStyleValue = resp.getBgStyleValue();

        switch (bgStyleValue) {
            case 1:
            case 2:
                getBinding().gradientView.setVisibility(VISIBLE);
                ViewGroup.MarginLayoutParams gradientViewMarginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
                gradientViewMarginLayoutParams.topMargin = DensityUtil.dpToPx(context, bgBorderRadius);
                getBinding().gradientView.setLayoutParams(gradientViewMarginLayoutParams);
                String color2 = TextUtils.isEmpty(bgMaskColor) ? "#ffffff" : bgMaskColor;
                getBinding().gradientView.setGradient(GradientDrawable.LINEAR_GRADIENT, Color.parseColor(color2), 0.4f, 0,
                        0f, 0f, DensityUtil.dpToPx(context, bgBorderRadius), DensityUtil.dpToPx(context, bgBorderRadius));
                break;
            default:
                getBinding().gradientView.setVisibility(GONE);
                break;
        }

        // The title is either an image loaded into iconImage through GlideImageLoader or text in
        // stockText with an optional colour; only one of the two is visible.
        if (resp.isTitleImage()) {
            getBinding().stockText.setVisibility(GONE);
            getBinding().iconImage.setVisibility(VISIBLE);
            // 加载数据
            GlideImageLoader.loadUrl(context, resp.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().iconImage);
        } else {
            getBinding().stockText.setVisibility(VISIBLE);
            getBinding().iconImage.setVisibility(GONE);
            // 加载数据
            getBinding().stockText.setText(resp.getTitleText());
            String titleColor = resp.getTitleColor();
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().stockText.setTextColor(Color.parseColor(titleColor));
            }
        }
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    /**
     * Binds the QiangGou card as cardType 2. It keeps repo and resp for later reloads, applies
     * background and layout, then starts the session chain; items load only after a session is
     * chosen or the session request fails. resp.getDataConfig() must be non-null because its price
     * style is read directly.
     */
    public void bindQiangGou(CustomHomeQiangGouResp resp, @NonNull HomeDataRepository repo) {
        if (resp == null) {
            showEmpty(0);
            return;
        }
        // Stored before loadSessions so countdownTask and onAttachedToWindow can call loadSessions
        // again later.
        this.dataLoader = repo;
        this.qiangGouResp = resp;

        // 渲染响应的样式
        CustomHomeQiangGouDataConfigResp dataConfig = resp.getDataConfig();

        applyBackground(resp);

        // 应用各种样式
        applyLayout(resp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 2, resp);

        loadSessions(repo, resp);

    }

    /**
     * Binds a Flash card as cardType 1, with background and layout first so the fields are ready
     * when the item callback calls showItems or showEmpty. Subtitle type 1 fetches the texts from
     * the repository, type 2 takes them from the response, and any other type adds none.
     */
    public void bindFlash(CustomHomeFlashResp resp, @NonNull HomeDataRepository repo) {
        if (resp == null) {
            showEmpty(0);
            return;
        }

        applyBackground(resp);

        CustomHomeFlashDataConfigResp dataConfig = resp.getDataConfig();
        applyLayout(resp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 1, resp);
        repo.loadFlashCommodities(resp, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CHomeMarketingHalfCardView.this.showEmpty(bgBorderRadius);
            }

            @Override
            public void onSuccess(List<Object> objects) {
                CHomeMarketingHalfCardView.this.showItems(resp, objects);
            }
        });

        int subTitleType = resp.getSubTitleType();
        if (subTitleType == 1) {
            repo.loadFlashSuccessInfos(new ResultCallback<List<String>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // A failed request passes null, which hides the flipper and collapses the
                    // header to 44 dp.
                    CHomeMarketingHalfCardView.this.setSubtitles(null, resp.getSubTitleColor());
                }

                @Override
                public void onSuccess(List<String> strings) {
                    CHomeMarketingHalfCardView.this.setSubtitles(strings, resp.getSubTitleColor());
                }
            });
        } else if (subTitleType == 2) {
            // 自定义数据
            this.setSubtitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }
    }

    /**
     * Same flow as bindFlash for a Bargain card, with cardType 4 and the bargain requests.
     */
    public void bindBargain(CustomHomeBargainResp resp, @NonNull HomeDataRepository repo) {
        if (resp == null) {
            showEmpty(0);
            return;
        }

        applyBackground(resp);

        CustomHomeBargainDataConfigResp dataConfig = resp.getDataConfig();
        applyLayout(resp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 4, resp);
        repo.loadBargainCommodities(resp, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CHomeMarketingHalfCardView.this.showEmpty(bgBorderRadius);
            }

            @Override
            public void onSuccess(List<Object> objects) {
                CHomeMarketingHalfCardView.this.showItems(resp, objects);
            }
        });

        if (resp.getSubTitleType() == 1) {
            repo.loadBargainSuccessInfos(new ResultCallback<List<String>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    CHomeMarketingHalfCardView.this.setSubtitles(null, resp.getSubTitleColor());
                }

                @Override
                public void onSuccess(List<String> strings) {
                    CHomeMarketingHalfCardView.this.setSubtitles(strings, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {
            // 自定义数据
            this.setSubtitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }

    }

    /**
     * Same flow as bindFlash for a PinTuan card, with cardType 3 and the PinTuan requests.
     */
    public void bindPinTuan(CustomHomePinTuanResp resp, @NonNull HomeDataRepository repo) {
        if (resp == null) {
            showEmpty(0);
            return;
        }

        applyBackground(resp);

        CustomHomePinTuanDataConfigResp dataConfig = resp.getDataConfig();
        applyLayout(resp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 3, resp);
        repo.loadPinTuanCommodities(resp, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CHomeMarketingHalfCardView.this.showEmpty(bgBorderRadius);
            }

            @Override
            public void onSuccess(List<Object> objects) {
                CHomeMarketingHalfCardView.this.showItems(resp, objects);
            }
        });

        if (resp.getSubTitleType() == 1) {
            repo.loadPinTuanSuccessInfos(new ResultCallback<List<String>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    CHomeMarketingHalfCardView.this.setSubtitles(null, resp.getSubTitleColor());
                }

                @Override
                public void onSuccess(List<String> strings) {
                    CHomeMarketingHalfCardView.this.setSubtitles(strings, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {
            // 自定义数据
            this.setSubtitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }

    }

    /**
     * Starts the per-second countdown from the given seconds. It is ignored while one is running
     * and for zero; a negative value is accepted, so countdownTask goes straight to reloading
     * sessions.
     */
    public void startCountdown(long remainingSeconds) {
        if (countingDown) {
            return;
        }

        //即使是负值依然设置
        if (remainingSeconds == 0) {
            return;
        }
        // 设置固定值
        this.remainingSeconds = remainingSeconds;
        // Removing any queued tick before posting keeps a single self-rescheduling chain; the
        // first tick runs at once and shows the full value.
        countdownHandler.removeCallbacks(countdownTask);
        countdownHandler.post(countdownTask);
    }

    /**
     * Resumes the main page flipper only when fillFlipper found more items than fit on one page.
     */
    public void startMainFlipper() {
        // 判断
        if (getBinding() == null) {
            return;
        }
        if (!mainFlipping) {
            return;
        }

        // 可以开始
        getBinding().viewFlipper.startFlipping();
    }

    /**
     * There is no mainFlipping-style guard here, so it starts even when the flipper holds no
     * captions.
     */
    public void startSubtitleFlipper() {
        // 判断
        if (getBinding() == null) {
            return;
        }
        // 可以开始
        getBinding().flipper.startFlipping();
    }

    public void stopMainFlipper() {
        // 判断
        if (getBinding() == null) {
            return;
        }
        if (!mainFlipping) {
            return;
        }
        // 可以停止
        getBinding().viewFlipper.stopFlipping();
    }

    public void stopSubtitleFlipper() {
        // 判断
        if (getBinding() == null) {
            return;
        }
        // 可以停止
        getBinding().flipper.stopFlipping();
    }

    @Override
    public void onShown() {

    }

    /**
     * Creates the countdown handler on the main looper so ticks and text updates run on the UI
     * thread, and stops the subtitle flipper from starting by itself; setSubtitles starts it,
     * switching every 2000 ms.
     */
    @Override
    public void initView() {
        super.initView();

        countdownHandler = new CountdownHandler(Looper.getMainLooper(), this);

        getBinding().flipper.setAutoStart(false);
        getBinding().flipper.setFlipInterval(flipInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownHandler != null) {
            // Drops every queued tick, text message and delayed resetCountdown, and clearing
            // countingDown lets a later startCountdown be accepted.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        countingDown = false;
        // Only a bound QiangGou card, with repository and configuration stored, is marked for
        // reload.
        countdownStopped = dataLoader != null && qiangGouResp != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach the sessions are fetched again, so the countdown restarts from newly loaded
        // session times instead of the value reached before detaching.
        if (countdownStopped) {
            countdownStopped = false;
            loadSessions(dataLoader, qiangGouResp);
        }
    }

    public int getParentIndex() {
        return parentIndex;
    }

    /**
     * Pages built in fillFlipper take this activity when they are created, so setting it after the
     * items are shown does not reach them.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * Callback for a parent that needs to know when this card switches between placeholder and
     * content; parentIndex identifies the card.
     */
    public interface DataChangeListener {
        /**
         * 内容区域是否为空，占位图展示时为true，隐藏时为false
         */
        void onVisibilityChanged(boolean isEmpty, int parentIndex);
    }

    /**
     * Delivers countdown messages on the looper it was built with and writes them into the owner's
     * text views; handleMessage skips the update when the owner passed in is null.
     */
    private static class CountdownHandler extends WeakHandler<CHomeMarketingHalfCardView> {

        CountdownHandler(Looper looper, CHomeMarketingHalfCardView owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(CHomeMarketingHalfCardView owner, Message msg) {
            if (owner == null) {
                return;
            }

            Bundle bundle = msg.getData();

            // A missing key reads as 0 and shows as "00".
            int hour = bundle.getInt(keyHour, 0);
            int minute = bundle.getInt(keyMinute, 0);
            int second = bundle.getInt(keySecond, 0);

            owner.setCountdownText(hour, minute, second);
        }
    }
}
