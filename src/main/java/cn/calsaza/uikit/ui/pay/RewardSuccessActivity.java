/*
 * Shows the result screen for a reward payment. It reads the module code, order number and share
 * info that launch handed over through ValueCache, then fetches the order details and lists them
 * as label/value rows. After that it counts down from five seconds and performs a back press.
 * onCreate builds the layout before onPrepare starts the requests, so the adapter and the menu
 * panel exist before any callback returns. The countdown Runnable and the main-looper
 * CountdownHandler share countdownSeconds: the Runnable posts each value as a message and
 * reschedules itself, and the handler renders that value into the first text view.
 */
package cn.calsaza.uikit.ui.pay;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ValueCache;
import app.data.remote.PayApiClient;
import app.realm.CurrencyInfo;
import app.resource.ColorRes2;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import util.DividerUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.server.resp.CheckPayOrderInfoResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.databinding.ActivityRewardSuccessBinding;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.pay.adapter.RewardInfoItemAdapter;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import handler.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

import executor.TaskExecutor;

public class RewardSuccessActivity extends BaseBindingActivity<ActivityRewardSuccessBinding> {

    /**
     * Keys into ValueCache, prefixed with the simple class name. launch writes under these keys
     * and onCreate reads them back, so both sides must use the same constants.
     */
    private static final String MODULE_CODE_KEY =
            RewardSuccessActivity.class.getSimpleName() + ".moduleCode";
    private static final String ORDER_NUM_KEY =
            RewardSuccessActivity.class.getSimpleName() + ".orderNum";
    private static final String SHARE_INFO_KEY =
            RewardSuccessActivity.class.getSimpleName() + ".shareInfo";

    private Context activityContext;
    private MenuPanelView menuPanel;
    private RewardInfoItemAdapter infoAdapter;
    private String moduleCode;
    private String orderNum;
    private ShareInfoModel shareInfo;
    private PayApiClient orderChecker;
    private String currencySymbol;
    private String amountFormat;
    /**
     * Seconds left to show. The task decrements it after each message, so 5, 4, 3, 2 and 1 appear
     * one second apart and the back press happens on the sixth run.
     */
    private int countdownSeconds = 5;
    /**
     * Created in onCreate on the main looper and set to null in onDestroy. countdownTask checks it
     * for null, so a run after destruction stops at once.
     */
    private CountdownHandler countdownHandler;

    /**
     * Does nothing when the caller is null or already destroyed. The arguments travel through
     * ValueCache rather than as Intent extras. They are written just before startActivity and read
     * in onCreate with "" or null as defaults.
     */
    public static void launch(Activity activity, String moduleCode, String orderNum,
                              ShareInfoModel shareInfo) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, RewardSuccessActivity.class);
            ValueCache.getInstance().put(MODULE_CODE_KEY, moduleCode);
            ValueCache.getInstance().put(ORDER_NUM_KEY, orderNum);
            ValueCache.getInstance().put(SHARE_INFO_KEY, shareInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Each outcome (failure, null data or data) sets the adapter rows, null when there is nothing
     * to show, and then starts the countdown once with no delay. The screen therefore closes even
     * when the order lookup fails.
     */
    private void loadOrderInfo() {
        orderChecker.checkPayOrder(moduleCode, orderNum, new ResultCallback<CheckPayOrderInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                infoAdapter.setItems(null);
                TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onSuccess(CheckPayOrderInfoResp data) {
                if (data != null) {
                    List<ItemInfo> itemInfoList = new ArrayList<>();
                    // The amount row is prefixed with the currency symbol resolved in onCreate, so
                    // currencySymbol must be set before onPrepare sends this request.
                    itemInfoList.add(new ItemInfo(getString(StringRes2.reward_amount_label), currencySymbol + data.getAmount()));
                    itemInfoList.add(new ItemInfo(getString(StringRes2.reward_title_label), data.getTitle()));
                    itemInfoList.add(new ItemInfo(getString(StringRes2.reward_time_label),
                            data.getFormatDate(activityContext)));
                    itemInfoList.add(new ItemInfo(getString(StringRes2.reward_order_num_label), data.getOrderNum()));
                    infoAdapter.setItems(itemInfoList);
                    TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
                } else {
                    infoAdapter.setItems(null);
                    TaskExecutor.getInstance().schedule(countdownTask, 0,
                            TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    /**
     * Holds the activity through WeakHandler and renders the countdown value carried in msg.obj.
     * The message's what code is never read.
     */
    private static class CountdownHandler extends WeakHandler<RewardSuccessActivity> {

        CountdownHandler(Looper looper, RewardSuccessActivity temp) {
            super(looper, temp);
        }

        @Override
        protected void handleMessage(RewardSuccessActivity outer, Message msg) {
            // Drops messages that arrive after the activity or its binding is gone.
            if (outer == null || outer.getBinding() == null) return;
            int time = (int) msg.obj;
            String text = String.format(outer.amountFormat, time);
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFF6501"));
            // Colors the first digit count plus one characters. For time 5 that is indices 0 up to
            // 2 exclusive, which assumes the formatted text starts with the number.
            spannableString.setSpan(span, 0, String.valueOf(time).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            outer.getBinding().firstTextView.setText(spannableString);
        }
    }

    private final int fixedFlag = 1;

    /**
     * While seconds remain, sends the current value, decrements it and reposts itself one second
     * later through the handler. At zero it removes its own pending callbacks and posts a back
     * press.
     */
    private final Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            if (countdownHandler == null) return;
            if (countdownSeconds > 0) {
                // Message.obtain boxes countdownSeconds as msg.obj, which handleMessage casts back
                // to int. fixedFlag fills the what field.
                countdownHandler.sendMessage(Message.obtain(countdownHandler,
                        fixedFlag, countdownSeconds));
                countdownSeconds--;
                countdownHandler.postDelayed(this, 1000);
            } else {
                countdownHandler.removeCallbacks(this);
                countdownHandler.post(this::callSuperBackPressed);
            }
        }

        // Calls the superclass onBackPressed through the enclosing activity instance, from the
        // runnable posted at zero.
        private void callSuperBackPressed() {
            RewardSuccessActivity.super.onBackPressed();
        }
    };

    /**
     * On failure the title bar's more button is disabled. On success it is enabled and each
     * MoreModuleResp is copied field by field into a FuncResp for the menu panel. The binding
     * checks cover callbacks that arrive after teardown.
     */
    private void loadMoreModules() {
        apiClient.getMoreModules(new ResultCallback<List<MoreModuleResp>,
                ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(true);
                    List<FuncResp> funcRespList = new ArrayList<>();
                    for (MoreModuleResp moreModuleResp : data) {
                        FuncResp funcResp = new FuncResp();
                        funcResp.setName(moreModuleResp.getName());
                        funcResp.setCode(moreModuleResp.getCode());
                        funcResp.setIconUrl(moreModuleResp.getIconUrl());
                        funcResp.setUrl(moreModuleResp.getUrl());
                        funcResp.setTitle(moreModuleResp.getTitle());
                        funcResp.setDescription(moreModuleResp.getDescription());
                        funcResp.setLogo(moreModuleResp.getLogo());
                        funcRespList.add(funcResp);
                    }
                    if (menuPanel != null) {
                        menuPanel.setFuncList(funcRespList);
                    }
                }
            }
        });
    }

    @Override
    protected ActivityRewardSuccessBinding createBinding(Context context) {
        return ActivityRewardSuccessBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Context, API client and handler come first, then the cached launch
        // arguments and the currency and format strings, then the layout that creates infoAdapter
        // and menuPanel. Only then does onPrepare send the requests whose callbacks use all of
        // these.
        activityContext = this;
        EventBus.getDefault().register(this);
        orderChecker = new PayApiClient(activityContext);
        countdownHandler = new CountdownHandler(Looper.getMainLooper(), this);
        moduleCode = (String) ValueCache.getInstance().takeOrDefault(MODULE_CODE_KEY, "");
        orderNum = (String) ValueCache.getInstance().takeOrDefault(ORDER_NUM_KEY, "");
        shareInfo = (ShareInfoModel) ValueCache.getInstance().takeOrDefault(SHARE_INFO_KEY, null);
        CurrencyInfo currency = AppInfoUtils.getCurrency(activityContext);
        // Falls back to a fixed ¥ symbol when no currency is configured.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        amountFormat = getString(StringRes2.reward_countdown_format);
        onPrepareLayout();
        initServices();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and removes pending countdown runnables and messages, so no
        // back press fires after destruction.
        EventBus.getDefault().unregister(this);
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Both requests start together, and their callbacks run independently of each other.
        loadMoreModules();
        loadOrderInfo();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        int statusBarHeight = getStatusBarHeight();
        // Pads the title bar by the status bar height so its content sits below the status bar.
        getBinding().titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);
        getBinding().titleBar.setTitle(getString(StringRes2.reward_success_title));
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        // The menu panel is added above the whole content at full size (MATCH_PARENT) and starts
        // hidden until toggled from the title bar.
        menuPanel = new MenuPanelView(activityContext);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts from the stored message count. showMsgCount updates it later.
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(activityContext));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                navigate(func.getCode(), func.getUrl());
            }

            @Override
            public void onClose() {
                // Closing the menu panel opens the share dialog with the share URL, or with an
                // empty URL when no share info was passed.
                ShareFuncConfig config = new ShareFuncConfig(shareInfo == null ? "" : shareInfo.getUrl());
                showShareDialog(shareInfo, config);
            }

            @Override
            public void onReport() {

            }
        });
        getBinding().firstTextView.setBackground(DrawableUtils.createColorDrawable(activityContext, "#FFFFFFFF", 0.5f,
                "#FFE4CAB7", 12.5f));
        getBinding().recyclerView.setBackground(DrawableUtils.createRoundedDrawable(activityContext,
                Color.WHITE,
                0f, 0, 30f, 30f, 0.0f, 0.0f));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL,
                false));
        // Draws dividers between rows, along the edge and after the last row.
        getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activityContext)
                .drawable(DividerUtil.createDividerDrawable(activityContext,
                        ColorRes2.divider_line,
                        24)).edgeDrawable(DividerUtil.createDividerDrawable(activityContext,
                        ColorRes2.divider_line, 24)).showLastDivider(true).build());
        // infoAdapter only exists from this point on, which is why onCreate prepares the layout
        // before loadOrderInfo runs.
        infoAdapter = new RewardInfoItemAdapter(activityContext);
        getBinding().recyclerView.setAdapter(infoAdapter);
    }

    protected void initServices() {
        LanguageStorage.getSiteConfig(activityContext);
    }

    /**
     * Runs on the main thread. A null event counts as zero messages and hides the title bar's
     * message tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount message) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(message == null ? 0 : message.getMsgCount());
        }
        if (getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(message != null && message.getMsgCount() > 0);
        }
    }
}
