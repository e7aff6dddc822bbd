/*
 * Renders one marketing commodity card on the custom home page for any of four kinds (flash, qiang
 * gou, pin tuan, bargain), marking each kind with a cardType code of 1 to 4. Each bind method
 * styles the header through applyHeaderStyle and the body through applyCardStyle, then asks
 * HomeDataRepository for commodities, and the callbacks pass the result to showProducts. With one
 * item per row showProducts fills a horizontal RecyclerView; otherwise it builds a looping
 * ViewPager with dot tabs that scrolls itself. The qiang gou card also loads sale sessions and
 * runs a countdown. One main-thread handler carries the countdown ticks, the auto-scroll steps and
 * the resume-after-touch task, so clearing it in stopAutoScroll stops all three.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.LinkHandler;
import app.customhome.card.CaptionView;
import app.customhome.card.MarketingFullMultiPage;
import app.data.remote.HomeDataRepository;
import app.keyboard.TabLayoutUtils;
import app.resource.ColorRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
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
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavTabBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeMarketingCommodityFullCardBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMarketingFullSingleAdapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import transform.CenterCropTransform;

import app.callback.ResultCallback;

import handler.WeakHandler;

public class CHomeMarketingFullCardView extends BaseBindingView<ViewCustomHomeMarketingCommodityFullCardBinding> {

    /**
     * Bundle keys for the countdown fields, prefixed with the class's simple name; countdownTask
     * writes them and CountdownHandler reads them back.
     */
    private static final String HOUR_KEY = CHomeMarketingFullCardView.class.getSimpleName() + ".hour";
    private static final String MINUTE_KEY = CHomeMarketingFullCardView.class.getSimpleName() + ".minute";
    private static final String SECOND_KEY = CHomeMarketingFullCardView.class.getSimpleName() + ".second";

    /**
     * Items per row, set by applyCardStyle: 1 selects the horizontal list in showProducts, and any
     * other value is the page size in buildPages.
     */
    private int singleLineCount;
    private int priceStyle;

    /**
     * Card kind code passed by the bind methods: 1 flash, 2 qiang gou, 3 pin tuan, 4 bargain. Only
     * 2 changes behaviour here, in applyCardStyle.
     */
    private int cardType;
    private CHomeMarketingFullSingleAdapter singleAdapter;
    private FuncPagerAdapter pagerAdapter;

    public CHomeMarketingFullCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeMarketingFullCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeMarketingFullCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeMarketingCommodityFullCardBinding createBinding() {
        // The third argument attaches the inflated layout to this view, so the binding root lives
        // inside the card.
        return ViewCustomHomeMarketingCommodityFullCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 传入匹配商品列表,做展示处理.
     *
     * @param resp        各卡片响应数据
     * @param commodities 商品列表.
     */
    public void showProducts(CustomHomeMarketingResp resp, List<Object> commodities) {
        // Server callbacks can arrive after the binding is gone; a null binding means there is
        // nothing to draw into.
        if (getBinding() == null) {
            return;
        }
        //2. 参数校验，不合法则隐藏
        if (commodities == null || commodities.isEmpty()) {
            // No commodities hides the content and reserves a fixed height of 99 dp plus the
            // header row (relativeLeft), e.g. 99 dp at density 3 is 297 px, plus a 60 px header
            // gives 357 px.
            getBinding().contentLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = getBinding().contentLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(context, 99)
                    + getBinding().relativeLeft.getHeight();
            getBinding().contentLayout.setLayoutParams(layoutParams);
            return;
        }
        getBinding().contentLayout.setVisibility(View.VISIBLE);
        // Single-row mode: the paged rowThree is hidden and commodities scroll horizontally in
        // recyclerView with an 8 dp bottom margin.
        if(singleLineCount == 1) {
            getBinding().rowThree.setVisibility(GONE);
            getBinding().recyclerView.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(context, 8F));
            getBinding().recyclerView.setLayoutParams(layoutParams);
            // One divider is added below on each call, so removing the existing decorations first
            // keeps repeated showProducts calls from stacking dividers.
            clearDividers();
            //3.布局结构简单,单行可直接用代码方式构建
            getBinding().recyclerView
                    .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            getBinding().recyclerView
                    .addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                            .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 8F))
                            .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 8F))
                            .showLastDivider(true)
                            .build());
            // A new adapter is built on every call, so price style, card kind and resp always
            // match the latest bind; item clicks go to onProductAction.
            singleAdapter = new CHomeMarketingFullSingleAdapter(context, priceStyle, cardType, resp);
            singleAdapter.setItemClickListener((type, position, link) -> onProductAction(type, position, link));
            getBinding().recyclerView.setAdapter(singleAdapter);
            singleAdapter.updateList(true, commodities);
        }else{
            // Multi-column mode swaps the list for the ViewPager area and hands paging to
            // showPagedCards.
            getBinding().recyclerView.setVisibility(GONE);
            getBinding().rowThree.setVisibility(VISIBLE);
            //4. 多列样式,分页展示
            showPagedCards(resp, commodities);
        }

        // Heights can only be read after layout, so sizing of contentLayout and the background
        // image waits for the next global layout pass.
        getBinding().frameTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once for each showProducts call
                // rather than on every later layout.
                getBinding().frameTop.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameTop.getLayoutParams();
                // Content height is frameTop's measured height plus its top and bottom margins
                // plus the header row, e.g. 300 + 0 + 15 + 60 = 375 px.
                int height = getBinding().frameTop.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin + getBinding().relativeLeft.getHeight();
                ViewGroup.LayoutParams lp = getBinding().contentLayout.getLayoutParams();
                lp.height = height;
                getBinding().contentLayout.setLayoutParams(lp);
                getBinding().badgeImage.setVisibility(VISIBLE);
                getBinding().gradientView.setVisibility(VISIBLE);
                ViewGroup.LayoutParams lp0 = getBinding().badgeImage.getLayoutParams();
                // The background image covers the top 44% of the content height, e.g. 375 px gives
                // (int) 165.0 = 165 px.
                lp0.height = (int) (height * 0.44f);
                getBinding().badgeImage.setLayoutParams(lp0);
                float mask = resp.getBgBorderRadius();
                // An image background is used only when the flag is set and a URL is present; it
                // is center-cropped with corners rounded by bgBorderRadius converted from dp.
                if (resp.isBgImage() && !TextUtils.isEmpty(resp.getBgImage())) {
                    getBinding().badgeImage.setVisibility(View.VISIBLE);

                    RequestOptions requestOptions = new RequestOptions()
                            .transform(new CenterCropTransform(),
                                    new RoundedCornersTransformation(DensityUtil.dp2px(context, mask), 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(context)
                            .load(resp.getBgImage())
                            .apply(requestOptions)
                            .into(getBinding().badgeImage);
                } else {
                    // Without an image, a solid background in the configured color is drawn,
                    // falling back to white when the color is empty.
                    String bgColor = TextUtils.isEmpty(resp.getBgColor()) ? "#ffffff" : resp.getBgColor();
                    getBinding().badgeImage.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0f, "", mask));
                }
            }
        });
    }

    /**
     * Removes the item decorations on recyclerView; with none it returns at once.
     */
    private void clearDividers() {
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        for (int i = 0, size = itemDecorationCount; i < size; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Shared click handler for single-row items. Nothing happens until setPossessActivity has
     * supplied an activity; in DIY home preview mode only a hint is shown instead of opening the
     * link.
     */
    private void onProductAction(int type, int position, String link) {
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(link);
        }
    }

    /**
     * 更新倒计时信息
     */
    public void updateCountdown(int hour, int minute, int second) {
        // Called by CountdownHandler on the main looper, one call per tick.
        if (getBinding() == null) {
            return;
        }
        // Each field is padded to two digits, e.g. 7 gives "07" and 12 gives "12"; titleText shows
        // hours, tagText minutes and labelText seconds.
        getBinding().titleText.setText(hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour));
        getBinding().tagText.setText(minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute));
        getBinding().labelText.setText(second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
    }

    /**
     * Seconds still to show; countdownTask shows it, then decrements it once per second, and a
     * negative value ends the countdown.
     */
    private long countdownRemaining;
    /**
     * Single main-thread handler shared by the countdown, auto-scroll and touch-resume tasks;
     * stopAutoScroll sets it to null.
     */
    private CountdownHandler handler;
    /**
     * True while countdownTask is ticking; it blocks a second startCountdown call from restarting
     * the clock.
     */
    private boolean countingDown;
    /**
     * While true, ticks still count down but post no display updates, so the numbers catch up with
     * the elapsed time when the page resumes.
     */
    private boolean pagePaused;
    /**
     * Wall-clock time of the latest touch on the pager, read by resumeAutoScrollTask.
     */
    private long lastTouchTime;
    /**
     * Number of real pages, not counting the two loop copies that buildPages adds.
     */
    private int pageCount;
    private CustomHomeQiangGouResp qiangGouResp;
    private HomeDataRepository dataLoader;
    private BaseActivity activity;

    /**
     * Milliseconds between subtitle flips.
     */
    private final int autoFlipInterval = 2000;
    /**
     * Milliseconds between automatic page steps, and also how long after a touch auto-scroll
     * resumes.
     */
    private final int pageScrollInterval = 3000;

    /**
     * 启动倒计时,采用 {@link android.os.Handler#post(Runnable)} 方案实现
     *
     * @param seconds 倒计时持续时间,单位s
     */
    public void startCountdown(long seconds) {
        // A countdown already running is left alone, and zero seconds starts nothing, which is
        // what bindSession passes when it has no session.
        if (countingDown || seconds == 0) {
            return;
        }
        this.countdownRemaining = seconds;
        // The handler may be null after stopAutoScroll, so it is created again on demand.
        if (handler == null) {
            handler = new CountdownHandler(Looper.getMainLooper(), this);
        }
        // Dropping any queued tick before posting keeps a single tick chain alive even if this is
        // called twice before the first tick has set countingDown.
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    /**
     * Ticks once per second on the handler; when the remaining time goes below zero it stops and
     * fetches the sessions again, which moves the card on to the next session.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // A null handler means stopAutoScroll ran, so the tick chain ends here.
            if (handler == null) {
                return;
            }
            // Zero is still shown before the reload, e.g. startCountdown(3) shows 3, 2, 1, 0 and
            // reloads on the fifth run, about four seconds later.
            if (countdownRemaining >= 0) {
                countingDown = true;
                // Seconds are split without a 24-hour cap, e.g. 3725 gives 1 h, 62 % 60 = 2 min
                // and 5 s, and 90000 gives 25 h.
                int hour = (int) (countdownRemaining / 3600);
                int minute = (int) (countdownRemaining / 60 % 60);
                int second = (int) (countdownRemaining % 60);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(HOUR_KEY, hour);
                bundle.putInt(MINUTE_KEY, minute);
                bundle.putInt(SECOND_KEY, second);
                message.setData(bundle);
                // Paused pages skip the display message but keep counting, so time keeps passing
                // in the data.
                if (!pagePaused) {
                    handler.sendMessage(message);
                }
                countdownRemaining--;
                handler.postDelayed(this, 1000);
            } else {
                // Clearing the flag lets the next startCountdown from the reloaded session take
                // effect.
                countingDown = false;
                handler.removeCallbacks(this);
                loadFlashSessions(dataLoader, qiangGouResp);
            }
        }
    };

    /**
     * Starts the subtitle flipper, if the binding exists.
     */
    public void startFlipping() {
        if (getBinding() != null) {
            getBinding().flipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (getBinding() != null) {
            getBinding().flipper.stopFlipping();
        }
    }

    /**
     * Fills the flipper with one CaptionView per title in the given color, then starts flipping;
     * null or empty hides the flipper and clears it.
     */
    public void showSubTitles(List<String> titles, String textColor) {
        if (getBinding() == null) {
            return;
        }
        if (titles == null || titles.isEmpty()) {
            getBinding().flipper.setVisibility(GONE);
            resetFlipper(getBinding().flipper);
            return;
        }
        getBinding().flipper.setVisibility(VISIBLE);
        // Old captions are removed before the new ones are added, so rebinding does not append to
        // the previous set.
        resetFlipper(getBinding().flipper);
        // A single title is doubled so the flipper has two children to alternate between; note the
        // copy is added to the passed list itself.
        if (titles.size() == 1) {
            titles.add(titles.get(0));
        }
        for (int i = 0; i < titles.size(); i++) {
            CaptionView captionView = new CaptionView(context, titles.get(i), textColor);
            getBinding().flipper.addView(captionView.createView());
        }
        getBinding().flipper.startFlipping();
    }

    /**
     * Stops flipping and drops all child views.
     */
    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * Bargain card (cardType 4): styles the card, loads its commodities and, for subtitle type 1,
     * loads lines from the server; type 2 uses the configured list. A failed load still calls
     * showProducts or showSubTitles with null so the empty state is shown.
     */
    public void bindBargain(final CustomHomeBargainResp resp,
                            @NonNull final HomeDataRepository dataLoader) {
        if (resp == null) {
            return;
        }
        applyHeaderStyle(resp);
        final CustomHomeBargainDataConfigResp dataConfig = resp.getDataConfig();
        // applyHeaderStyle runs before applyCardStyle, so visibility set by the card style wins
        // where both touch the same views.
        applyCardStyle(resp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 4, resp);
        dataLoader.loadBargainCommodities(resp, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override
            public void onSuccess(List<Object> obj) {
                showProducts(resp, obj);
            }

            @Override
            public void onFail(ApiError error) {
                showProducts(resp, null);
            }
        });
        if (resp.getSubTitleType() == 1) {
            dataLoader.loadBargainSuccessInfos(new ResultCallback<List<String>, ApiError>() {
                @Override
                public void onSuccess(List<String> obj) {
                    showSubTitles(obj, resp.getSubTitleColor());
                }

                @Override
                public void onFail(ApiError error) {
                    showSubTitles(null, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {//自定义
            showSubTitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }
    }

    /**
     * Flash card (cardType 1); same flow as bindBargain with the flash-specific loaders.
     */
    public void bindFlash(final CustomHomeFlashResp resp,
                          @NonNull final HomeDataRepository dataLoader) {
        if (resp == null) {
            return;
        }
        applyHeaderStyle(resp);
        final CustomHomeFlashDataConfigResp dataConfig = resp.getDataConfig();
        applyCardStyle(resp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 1, resp);
        dataLoader.loadFlashCommodities(resp, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override
            public void onSuccess(List<Object> obj) {
                showProducts(resp, obj);
            }

            @Override
            public void onFail(ApiError error) {
                showProducts(resp, null);
            }
        });
        if (resp.getSubTitleType() == 1) {
            dataLoader.loadFlashSuccessInfos(new ResultCallback<List<String>, ApiError>() {
                @Override
                public void onSuccess(List<String> obj) {
                    showSubTitles(obj, resp.getSubTitleColor());
                }

                @Override
                public void onFail(ApiError error) {
                    showSubTitles(null, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {
            showSubTitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }
    }

    /**
     * Pin tuan card (cardType 3); same flow as bindBargain with the pin tuan loaders.
     */
    public void bindPinTuan(final CustomHomePinTuanResp resp,
                            @NonNull final HomeDataRepository dataLoader) {
        if (resp == null) {
            return;
        }
        applyHeaderStyle(resp);
        final CustomHomePinTuanDataConfigResp dataConfig = resp.getDataConfig();
        applyCardStyle(resp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 3, resp);
        dataLoader.loadPinTuanCommodities(resp, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override
            public void onSuccess(List<Object> obj) {
                showProducts(resp, obj);
            }

            @Override
            public void onFail(ApiError error) {
                showProducts(resp, null);
            }
        });
        if (resp.getSubTitleType() == 1) {
            dataLoader.loadPinTuanSuccessInfos(new ResultCallback<List<String>, ApiError>() {
                @Override
                public void onSuccess(List<String> obj) {
                    showSubTitles(obj, resp.getSubTitleColor());
                }

                @Override
                public void onFail(ApiError error) {
                    showSubTitles(null, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {
            showSubTitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }
    }

    /**
     * Qiang gou card (cardType 2). The loader and response are kept in fields because countdown
     * expiry and startAutoScroll reload sessions later without these arguments.
     */
    public void bindQiangGou(final CustomHomeQiangGouResp qiangGouResp,
                             @NonNull final HomeDataRepository dataLoader) {
        if (qiangGouResp == null) {
            return;
        }
        this.dataLoader = dataLoader;
        this.qiangGouResp = qiangGouResp;
        final CustomHomeQiangGouDataConfigResp dataConfig = qiangGouResp.getDataConfig();
        applyHeaderStyle(qiangGouResp);
        applyCardStyle(qiangGouResp.getSingleLineCountValue(), dataConfig.getPriceStyle(), 2, qiangGouResp);
        // Commodities are not requested here; they follow from the session chosen in
        // loadFlashSessions.
        loadFlashSessions(dataLoader, qiangGouResp);
    }

    /**
     * Chooses the session to show from the first two entries: the first if it has not ended,
     * otherwise the second, or none when there is no second.
     */
    private void loadFlashSessions(HomeDataRepository dataLoader, CustomHomeQiangGouResp qiangGouResp) {
        dataLoader.loadFlashSaleSessions(new ResultCallback<List<FlashSaleChangCiResp>, ApiError>() {
            @Override
            public void onSuccess(List<FlashSaleChangCiResp> obj) {
                // With a null or empty list nothing further happens: no products are requested and
                // no countdown starts.
                if (obj == null || obj.isEmpty()) {
                    return;
                }
                // A null first entry counts as times of 0 and 0, which fails the check below, so
                // the second entry is used.
                FlashSaleChangCiResp current = obj.get(0);
                long nowTime = current == null ? 0 : current.getNowTime();
                long endTime = current == null ? 0 : current.getEndTime();
                // E.g. now 1000 and end 1600 keeps the first session; now 1600 and end 1600 means
                // it has ended.
                if (nowTime < endTime) {
                    //当前场次未结束
                    bindSession(current);
                } else {
                    //当前场次已结束，取下一场
                    bindSession(obj.size() > 1 ? obj.get(1) : null);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // When sessions cannot be loaded, products are still requested with the session
                // value "-1".
                loadQiangGouProducts(dataLoader, qiangGouResp, "-1");
            }
        });
    }

    /**
     * Shows either the waiting title or the live countdown for a session, then loads that
     * session's products. A null session gives all three times 0, so it takes the countdown branch
     * with 0 seconds, which startCountdown ignores.
     */
    private void bindSession(FlashSaleChangCiResp sessionInfo) {
        long nowTime = sessionInfo == null ? 0 : sessionInfo.getNowTime();
        long startTime = sessionInfo == null ? 0 : sessionInfo.getStartTime();
        long endTime = sessionInfo == null ? 0 : sessionInfo.getEndTime();
        // The sale has not started: the countdown row is hidden and the session title shown
        // instead. Null never gets here because 0 < 0 is false.
        if (nowTime < startTime) {
            //抢购未开始
            if (getBinding() != null) {
                getBinding().rowOne.setVisibility(GONE);
                getBinding().subtitleText.setVisibility(VISIBLE);
                getBinding().subtitleText.setText(sessionInfo.getTitle());
            }
            if (handler != null) {
                // Time differences are treated as seconds, e.g. now 100 and start 160 schedules
                // restartCountdown after 60000 ms; the reload then finds the session running.
                handler.postDelayed(this::restartCountdown, (startTime - nowTime) * 1000);
            }
        } else {
            if (getBinding() != null) {
                getBinding().subtitleText.setVisibility(GONE);
                getBinding().rowOne.setVisibility(VISIBLE);
            }
            // Running session: the countdown lasts until its end, e.g. end 1600 minus now 1000
            // gives 600 s, shown as 00:10:00.
            startCountdown(endTime - nowTime);
        }
        // Products are requested for the chosen session, or with a null session when none was
        // found.
        loadQiangGouProducts(dataLoader, qiangGouResp, sessionInfo == null ? null : sessionInfo.getChangci());
    }

    /**
     * 传入负值,倒计时任务会直接结束并重新拉取场次
     */
    private void restartCountdown() {
        startCountdown(-1);
    }

    /**
     * Called by the host page; see pagePaused for its effect on ticks.
     */
    public void setPagePause(boolean pause) {
        this.pagePaused = pause;
    }

    /**
     * Requests qiang gou commodities for one session and shows them; a failure shows the empty
     * state.
     */
    private void loadQiangGouProducts(HomeDataRepository finalDataLoader, CustomHomeQiangGouResp finalQiangGouResp, String currentSession) {
        finalDataLoader.loadQiangGouCommodities(finalQiangGouResp, finalQiangGouResp.getDataConfig(), currentSession,
                new ResultCallback<List<Object>, ApiError>() {
                    @Override
                    public void onSuccess(List<Object> obj) {
                        showProducts(finalQiangGouResp, obj);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        showProducts(finalQiangGouResp, null);
                    }
                });
    }

    /**
     * Applies the header and outer layout shared by all card kinds: margins, the background mask,
     * the title, subtitle visibility and the "more" entry. A null response hides the whole
     * content.
     */
    private void applyHeaderStyle(CustomHomeMarketingResp resp) {
        if (getBinding() == null) {
            return;
        }
        if (resp == null) {
            getBinding().contentLayout.setVisibility(View.GONE);
            return;
        }
        //设置左/右边距和顶部边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        layoutParams.topMargin = DensityUtil.dp2px(context, resp.getMarginTop());
        getBinding().contentLayout.setLayoutParams(layoutParams);
        float mask = resp.getBgBorderRadius();
        //设置背景蒙层
        int bgStyle = resp.getBgStyleValue();
        // Background styles 1 and 2 show the gradient mask, pushed down by the corner radius in dp
        // and tinted with the mask color (white when empty).
        if (bgStyle == 1 || bgStyle == 2) {
            getBinding().gradientView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(context, mask);
            getBinding().gradientView.setLayoutParams(lp);
            String bgMaskColor = TextUtils.isEmpty(resp.getBgMaskColor()) ? "#ffffff" : resp.getBgMaskColor();
            getBinding().gradientView.setGradient(0, Color.parseColor(bgMaskColor), 0.4f, 0, 0, 0, DensityUtil.dp2px(context, mask), DensityUtil.dp2px(context, mask));
        } else {
            getBinding().gradientView.setVisibility(View.GONE);
        }
        //设置标题文本
        if (resp.isTitleImage()) {
            // Title as an image: the text is hidden and the image loaded through GlideImageLoader.
            getBinding().stockText.setVisibility(View.GONE);
            getBinding().bottomImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(context, resp.getTitleImage(), 0f, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().bottomImage);
        } else {
            getBinding().stockText.setVisibility(View.VISIBLE);
            getBinding().bottomImage.setVisibility(View.GONE);
            // Title as text falls back to "标题" when empty; an empty color keeps the current text
            // color.
            getBinding().stockText.setText(TextUtils.isEmpty(resp.getTitleText()) ? "标题" : resp.getTitleText());
            String titleColor = resp.getTitleColor();
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().stockText.setTextColor(Color.parseColor(titleColor));
            }
        }
        //设置副标题
        if (resp.getSubTitleType() == 1 || resp.getSubTitleType() == 2) {
            // Both subtitle types show the flipper; the countdown row and waiting title stay
            // hidden until applyCardStyle or bindSession turn them on.
            getBinding().flipper.setVisibility(View.VISIBLE);
            getBinding().rowOne.setVisibility(View.GONE);
            getBinding().subtitleText.setVisibility(GONE);
        } else {
            getBinding().flipper.setVisibility(View.GONE);
            getBinding().rowOne.setVisibility(View.GONE);
            getBinding().subtitleText.setVisibility(GONE);
        }
        //设置更多文本
        if (resp.isShowMore()) {
            // The "more" entry shows its text and color, tints the arrow and gives it a 15% alpha
            // background in the arrow color; the arrow itself is shown only when isShowMoreArrow
            // is set.
            getBinding().rowTwo.setVisibility(View.VISIBLE);
            getBinding().countText.setText(resp.getMoreText());
            String moreTextColor = resp.getMoreTextColor();
            if(!TextUtils.isEmpty(moreTextColor)) {
                getBinding().countText.setTextColor(Color.parseColor(moreTextColor));
            }
            String moreArrowColor = resp.getMoreArrowColor();
            DrawableUtils.setImageTintHex(getBinding().topImage, moreArrowColor);
            getBinding().topImage.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.15f, moreArrowColor), 0f, 0, 9.5f));
            getBinding().topImage.setVisibility(resp.isShowMoreArrow() ? View.VISIBLE : View.GONE);
            // The listener captures this resp, so each bind replaces it with the current card's
            // link.
            getBinding().rowTwo.setOnClickListener(v -> onMoreClicked(resp, v));
        } else {
            getBinding().rowTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores rapid repeat taps on rowTwo, needs an activity from setPossessActivity, and in
     * preview mode only shows a hint; otherwise the home link handler opens the configured link.
     */
    private void onMoreClicked(CustomHomeMarketingResp resp, View v) {
        if (getBinding() == null) {
            return;
        }
        if(CommonUtil.isFastDoubleClick(getBinding().rowTwo)){
            return;
        }
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, resp.getMoreLinkInfo(), resp.getMoreLink());
        }
    }

    /**
     * Stores row count, price style and card kind before the binding check, so showProducts uses
     * them even when nothing can be styled yet, then styles frameTop and, for qiang gou, the
     * countdown row.
     */
    private void applyCardStyle(int singleLineCount, int priceStyle, int cardType, @NonNull CustomHomeMarketingResp resp) {
        this.singleLineCount = singleLineCount;
        this.priceStyle = priceStyle;
        this.cardType = cardType;
        if (getBinding() == null) {
            return;
        }

        // Two items per row always use style 3; any other count uses the server's background
        // style.
        int style = 1;
        if (singleLineCount == 2) {
            style = 3;
        } else {
            style = resp.getBgStyleValue();
        }
        float mask = resp.getBgBorderRadius();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().frameTop.getLayoutParams();
        switch (style) {
            // Style 3: white background rounded at all four corners by the radius; margins are not
            // changed.
            case 3:
                getBinding().frameTop.setBackground(DrawableUtils.createRoundedDrawable(context, Color.WHITE, 0, 0, mask, mask, mask, mask));
                break;
            // Style 1: no side margins and 5 dp below, background left as it is.
            case 1:
                lp.bottomMargin = DensityUtil.dp2px(context, 5);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                getBinding().frameTop.setLayoutParams(lp);
                break;
            // Style 2: 5 dp on every side with a white background whose radius is 4 less than the
            // outer one, so it sits inside the outer corners.
            case 2:
                lp.leftMargin = DensityUtil.dp2px(context, 5);
                lp.rightMargin = DensityUtil.dp2px(context, 5);
                lp.bottomMargin = DensityUtil.dp2px(context, 5);
                lp.topMargin = DensityUtil.dp2px(context, 5);
                getBinding().frameTop.setLayoutParams(lp);
                getBinding().frameTop.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, mask - 4));
                break;
            default:
                break;
        }

        // Only the qiang gou card shows the countdown row instead of the flipper; the cast depends
        // on cardType 2 being passed only from bindQiangGou.
        if (2 == cardType) {
            getBinding().flipper.setVisibility(View.GONE);
            getBinding().rowOne.setVisibility(View.VISIBLE);
            CustomHomeQiangGouResp qiangGouResp = ((CustomHomeQiangGouResp) resp);
            String textColor = qiangGouResp.getCountDownTextColor();
            String bgColor = qiangGouResp.getCountDownBgColor();
            String dividerColor = qiangGouResp.getCountDownDividerColor();
            if (!TextUtils.isEmpty(textColor)) {
                getBinding().titleText.setTextColor(Color.parseColor(textColor));
                getBinding().tagText.setTextColor(Color.parseColor(textColor));
                getBinding().labelText.setTextColor(Color.parseColor(textColor));
                getBinding().subtitleText.setTextColor(Color.parseColor(textColor));
            }
            if (!TextUtils.isEmpty(bgColor)) {
                getBinding().titleText.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", 3.5f));
                getBinding().tagText.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", 3.5f));
                getBinding().labelText.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", 3.5f));
                getBinding().subtitleText.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", 3.5f));
            }
            if (!TextUtils.isEmpty(dividerColor)) {
                // The countdown divider color is applied to priceText and originalPriceText.
                getBinding().priceText.setTextColor(Color.parseColor(dividerColor));
                getBinding().originalPriceText.setTextColor(Color.parseColor(dividerColor));
            }
        } else {
            // Other kinds show the subtitle flipper and hide the countdown row.
            getBinding().flipper.setVisibility(View.VISIBLE);
            getBinding().rowOne.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds tabs and pages for multi-column mode. Tabs appear only when there is more than one
     * page, e.g. 3 items at 3 per row hide them and 4 items show them.
     */
    private void showPagedCards(CustomHomeMarketingResp resp, @NonNull List<Object> commodities) {
        if (getBinding() != null) {
            getBinding().tabLayout.removeAllTabs();
        }
        buildPages(resp, commodities);
        if (commodities.size() <= singleLineCount) {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(VISIBLE);
                setupTabs(getBinding().tabLayout, pagerAdapter);
                TabLayoutUtils.setTabGaps(context, getBinding().tabLayout, 4);
            }
        }
    }

    /**
     * Splits data into pages of singleLineCount items, wraps them in MarketingFullMultiPage views,
     * adds loop copies and installs a new pager adapter.
     */
    private void buildPages(CustomHomeMarketingResp resp, @NonNull List<Object> data) {
        List<View> list = new ArrayList<>(); //转换后的页面控件列表
        List<View> pageList = new ArrayList<>();
        int size = data.size();
        // E.g. 7 items at 3 per row gives ceil(2.33) = 3 pages holding 3, 3 and 1 items.
        int pageCount = (int) Math.ceil(size / (float) singleLineCount);
        List<Object> firstLoop = new ArrayList<Object>();
        List<Object> lastLoop = new ArrayList<Object>();
        for (int i = 0; i < pageCount; i++) {
            // part counts full pages left from page i; zero means this page takes only the
            // remainder, e.g. i = 2 with 7 items leaves 1, so part 0 and remainder 1.
            int part = (size - singleLineCount * i) / singleLineCount;  //剩余数量可填满的整页数
            int remainder = (size - singleLineCount * i) % singleLineCount; //取剩余出来的不满足够每页显示数量的值
            if (part == 0) { // 等于0代表剩下的数量不足一页
                MarketingFullMultiPage card = new MarketingFullMultiPage(context, i, priceStyle, cardType, data.subList(singleLineCount * i, singleLineCount * i + remainder), resp);
                card.setActivity(this.activity);
                View v = card.createView();
                pageList.add(v);
                // The items of the first and last page are kept to build the loop copies; with a
                // single page only firstLoop is set, as i == 0 is checked first.
                if (i == 0) {
                    firstLoop = data.subList(singleLineCount * i, singleLineCount * i + remainder);
                } else if (i == pageCount - 1) {
                    lastLoop = data.subList(singleLineCount * i, singleLineCount * i + remainder);
                }
            } else {
                MarketingFullMultiPage card = new MarketingFullMultiPage(context, i, priceStyle, cardType, data.subList(i * singleLineCount, singleLineCount * (i + 1)), resp);
                card.setActivity(this.activity);
                View v = card.createView();
                pageList.add(v);
                if (i == 0) {
                    firstLoop = data.subList(singleLineCount * i, singleLineCount * (i + 1));
                } else if (i == pageCount - 1) {
                    lastLoop = data.subList(singleLineCount * i, singleLineCount * (i + 1));
                }
            }
        }

        // The local pageCount above shadows this field; both hold the same number of pages.
        this.pageCount = pageList.size();
        loopEnabled = this.pageCount > 1;

        // The copy of the last page goes in front and the copy of the first page at the end, so
        // adapter positions run 0 to pageCount + 1 with real pages at 1 to pageCount.
        final View beforeFirstPageView = new MarketingFullMultiPage(context, 0, priceStyle, cardType, firstLoop, resp).createView();
        final View afterLastPageView = new MarketingFullMultiPage(context, pageCount - 1, priceStyle, cardType, lastLoop, resp).createView();
        // Copies are added only when there are at least two pages, e.g. 3 pages give 5 adapter
        // items and 1 page gives 1.
        if (loopEnabled) {
            list.add(afterLastPageView);
        }
        list.addAll(pageList);
        if (loopEnabled) {
            list.add(beforeFirstPageView);
        }

        FuncPagerAdapter adapter = new FuncPagerAdapter();
        pagerAdapter = adapter;
        if (getBinding() != null) {
            getBinding().viewPager.setAdapter(adapter);
        }
        adapter.setPages(list);
        if (getBinding() != null) {
            // currentPage starts at 1, the first real page when looping; ViewPager clamps it to
            // the last index when there is only one item.
            getBinding().viewPager.setCurrentItem(currentPage); // 设置当前显示page
        }
        if (loopEnabled) {
            startAutoScroll();
        }
    }

    /**
     * Creates the handler and wires the flipper, the pager listeners and the touch handling for
     * this view; BaseView's constructor runs it once the binding exists.
     */
    @Override
    public void initView() {
        super.initView();
        handler = new CountdownHandler(Looper.getMainLooper(), this);
        getBinding().flipper.setAutoStart(false);
        getBinding().flipper.setFlipInterval(autoFlipInterval);
        // Keeping three pages on each side alive covers the loop copies next to the first and last
        // real pages.
        getBinding().viewPager.setOffscreenPageLimit(3);
        // setScrollDuration is not a stock ViewPager method, so viewPager is a custom pager type;
        // the value slows each page change to 600 ms.
        getBinding().viewPager.setScrollDuration(600);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int offset) {
                // Tracks the selected adapter position, which autoScrollTask steps from and the
                // loop jump below reads.
                currentPage = offset;
            }

            @Override
            public void onPageScrollStateChanged(int mod) {
                // Loop jump: on a loop copy, the pager moves without animation to the real page it
                // shows, e.g. with 3 pages position 4 goes to 1 and position 0 goes to 3.
                if (mod == ViewPager.SCROLL_STATE_IDLE || mod == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPage == pageCount + 1) {// 最后滑到一张到第一张
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(1, false); // 取消动画
                        }
                    } else if (currentPage == 0) { //第一张到最后一张
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(pageCount, false); // 取消动画
                        }
                    }
                }
            }
        });

        // Touches stop auto-scroll and schedule its resume; onUserTouch returns false so the pager
        // still gets the event.
        getBinding().viewPager.setOnTouchListener(this::onUserTouch);

        // Linking the tabs to the pager creates one tab per adapter page, which setupTabs then
        // decorates.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }

    @Override
    public void onShown() {

    }

    /**
     * True from a touch until resumeAutoScrollTask clears it; autoScrollTask stops stepping while
     * it is set.
     */
    private boolean userTouching;
    /**
     * True between startAutoScroll and stopAutoScroll; both use it to do their work only once.
     */
    private boolean autoScrolling;
    /**
     * Adapter position of the visible page; position 1 is the first real page when looping.
     */
    private int currentPage = 1;

    /**
     * Posted 3 s after each touch and replaced by every new touch, so only the run after the last
     * touch matters.
     */
    private final Runnable resumeAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            // Runs only when 3 to 4 s have passed since the last touch, e.g. a touch at t = 0 and
            // a run at t = 3050 gives gap 50, which resumes.
            long past = System.currentTimeMillis() - lastTouchTime;
            long gap = past - pageScrollInterval;
            // autoScrollTask stops rescheduling itself while a touch is active, so the chain has
            // to be posted again here.
            if (gap < 1000 && gap >= 0) {
                userTouching = false;
                if (autoScrolling) {
                    handler.removeCallbacks(autoScrollTask);
                    handler.post(autoScrollTask);
                }
            }
        }
    };

    /**
     * Moves to the next page every pageScrollInterval, stopping when the handler is gone, while
     * touched, or without a loop.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (userTouching) {
                return;
            }
            if (!loopEnabled) {
                return;
            }
            // Steps through 1 to pageCount + 1 and wraps to 1, e.g. with 3 pages 1→2→3→4, then 4 %
            // 4 + 1 = 1.
            currentPage = currentPage % (pageCount + 1) + 1;
            // Reaching 1 from a loop copy jumps there without animation and runs again at once, so
            // the next visible move is an animated step to page 2.
            if (currentPage == 1) {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPage, false);
                }
                handler.post(this);
            } else {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPage, true);
                }
                handler.postDelayed(this, pageScrollInterval);
            }
        }
    };

    /**
     * Starts the auto-scroll chain, with the first step one pageScrollInterval later; buildPages
     * calls it when pages loop, and a second call is ignored.
     */
    public void startAutoScroll() {
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        if (handler == null) {
            handler = new CountdownHandler(Looper.getMainLooper(), this);
        }
        // The handler is shared, so this also gives the countdown a handler again after
        // stopAutoScroll.
        handler.postDelayed(autoScrollTask, pageScrollInterval);
        // The countdown stopped with the handler; reloading the sessions restarts it from the
        // server's time.
        if (countdownStopped) {
            countdownStopped = false;
            loadFlashSessions(dataLoader, qiangGouResp);
        }
    }

    /**
     * Set when stopAutoScroll cleared a flash-sale card's countdown, so startAutoScroll reloads
     * the sessions.
     */
    private boolean countdownStopped;

    /**
     * Drops every pending callback and message on the handler, including countdown ticks, and
     * clears the handler. Tasks that later find handler == null stop on their own, and
     * startAutoScroll starts the countdown again.
     */
    public void stopAutoScroll() {
        // Only a running auto-scroll can be stopped, so a card that never looped keeps its handler
        // and countdown.
        if (!autoScrolling) {
            return;
        }
        autoScrolling = false;
        if (handler != null) {
            // Passing null removes every callback and message, including countdown ticks and a
            // pending restartCountdown.
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
            countingDown = false;
            // Only a bound qiang gou card has both fields set, so only that card reloads its
            // sessions when restarted.
            countdownStopped = dataLoader != null && qiangGouResp != null;
        }
    }

    /**
     * Records the touch and replaces any pending resume with a new one 3 s ahead.
     */
    private boolean onUserTouch(View v, MotionEvent event) {
        userTouching = true;
        if (handler != null) {
            handler.removeCallbacks(resumeAutoScrollTask);
        }
        lastTouchTime = System.currentTimeMillis();
        if (handler != null) {
            handler.postDelayed(resumeAutoScrollTask, pageScrollInterval);
        }
        return false;
    }

    /**
     * True only when buildPages made more than one page; autoScrollTask does nothing without it.
     */
    private boolean loopEnabled = false;

    /**
     * Gives every real-page tab a dot indicator and keeps the dot of the matching real page lit
     * when a loop copy is selected.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // The count includes the two loop copies, e.g. 3 pages give 5 tabs.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ViewCustomHomeGroupNavTabBinding tabBinding =
                    ViewCustomHomeGroupNavTabBinding.inflate(LayoutInflater.from(context), null, false);
            TabIndicator indicator = new TabIndicator(context, tabBinding.getRoot());
            indicator.setActive(accentColor, false);
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt == null) {
                return;
            }
            // The first and last tabs stand for loop copies, so they get no custom view and show
            // no dot.
            if (i == 0 || i == count - 1) {
                tabAt.setCustomView(null);
            } else {
                tabAt.setCustomView(tabBinding.getRoot());
            }
            // Tab 1 is the first real page, matching the starting currentPage of 1.
            if (i == 1) {
                tabAt.select();
                indicator.setActive(accentColor, true);
            }
        }
        // The previous listener is removed so tab rebuilds do not stack listeners.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setIndicatorStatus(tab.getCustomView(), true);
                int currentPos = tabLayout.getSelectedTabPosition();
                // On the last tab (copy of the first page) the dot of tab 1 is lit; on tab 0 (copy
                // of the last page) the dot of tab count - 2, e.g. tab 3 of 5.
                if (currentPos == count - 1) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                    View customView = tabAt != null ? tabAt.getCustomView() : null;
                    if (customView != null) {
                        setIndicatorStatus(customView, true);
                    }
                } else if (currentPos == 0) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(count - 2);
                    View customView = tabAt != null ? tabAt.getCustomView() : null;
                    if (customView != null) {
                        setIndicatorStatus(customView, true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setIndicatorStatus(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            private void setIndicatorStatus(@Nullable View customView, boolean active) {
                if (customView == null) {
                    return;
                }
                TabIndicator indicator = new TabIndicator(context, customView);
                indicator.setActive(accentColor, active);
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Kept so setupTabs can remove the previous listener before adding a new one.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * ARGB color of the active tab dot.
     */
    private final String accentColor = "#FFFA2828";

    /**
     * Supplies the activity used for link handling and preview hints; until set, clicks do
     * nothing.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

   /**
    * Wraps the ImageView with id ViewIds.tabIndicator inside a tab view and draws it as a dot.
    */
   static class TabIndicator {
        private final Context context;
        private final ImageView indicator;

        TabIndicator(@NonNull Context context, @NonNull View tabView) {
            this.context = context;
            this.indicator = (ImageView) tabView.findViewById(ViewIds.tabIndicator);
        }

        /**
         * Active is an 8 × 4 dp pill in the accent color, inactive a 4 × 4 dp grey dot, both with
         * radius 2.
         */
        public void setActive(String accentColor, boolean active) {
            if (active) {
                GradientDrawable drawable = DrawableUtils.createSolidDrawable(context,
                        Color.parseColor(accentColor), 0, 0, 2);
                drawable.setSize(DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 4));
                indicator.setImageDrawable(drawable);
            } else {
                GradientDrawable drawable = DrawableUtils.createSolidDrawable(context,
                        Color.parseColor("#FFE9E9E9"), 0, 0, 2);
                drawable.setSize(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                indicator.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Turns countdown messages into updateCountdown calls on the looper it was built with, which
     * is always the main looper here.
     */
    private static class CountdownHandler extends WeakHandler<CHomeMarketingFullCardView> {

        CountdownHandler(Looper looper, CHomeMarketingFullCardView owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(CHomeMarketingFullCardView owner, Message msg) {
            // WeakHandler passes the owner in; a null owner means the message is dropped.
            if (owner == null) {
                return;
            }
            Bundle bundle = msg.getData();
            owner.updateCountdown(bundle.getInt(HOUR_KEY, 0), bundle.getInt(MINUTE_KEY, 0), bundle.getInt(SECOND_KEY, 0));
        }
    }

}
