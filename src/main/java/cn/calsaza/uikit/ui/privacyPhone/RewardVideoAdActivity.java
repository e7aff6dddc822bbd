/*
 * Full-screen, undimmed activity that shows a reward video ad. When the reward is earned, it polls
 * the server for the order's payment status and then opens the privacy phone call. start places
 * the order parameters, phone, title, launching activity and an optional JS callback in ValueCache
 * and launches the activity; onCreate reads them back and starts loading the ad. From then on the
 * ad listener callbacks drive the flow: onADLoad shows the ad, onReward either reports to the JS
 * callback or starts polling through the handler, and onError either falls back to the pay dialog
 * or reports failure. The activity finishes once the call starts, when the pay dialog closes, when
 * the ad closes without a reward being granted, or after a JS failure is reported.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import api.ApiError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.common.ValueCache;
import app.common.WindowUtil;
import app.data.remote.PayApiClient;
import handler.WeakHandler;
import app.resource.StringRes2;
import toast.ToastStyle;
import app.util.AppInfoUtils;
import app.util.DensityUtil;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.databinding.ActivityRewardVideoAdBinding;
import cn.calsaza.uikit.model.PrivacyCallInfo;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import app.callback.ResultCallback;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdActivity extends BaseBindingActivity<ActivityRewardVideoAdBinding> implements RewardVideoADListener {

    /**
     * Keys into the shared ValueCache, each prefixed with the class name, e.g.
     * "RewardVideoAdActivityphone", so they stay apart from keys with other prefixes.
     */
    private static final String REWARD_PAY_PARAMS_KEY = RewardVideoAdActivity.class.getSimpleName() + "rewardPayParams";
    private static final String PHONE_KEY = RewardVideoAdActivity.class.getSimpleName() + "phone";
    private static final String PHONE_TITLE_KEY = RewardVideoAdActivity.class.getSimpleName() + "phoneTitle";
    private static final String ACTIVITY_KEY = RewardVideoAdActivity.class.getSimpleName() + "activity";
    private static final String CALLBACK_KEY = RewardVideoAdActivity.class.getSimpleName() + "callBackFunction";

    private Context context;

    private RewardVideoAD rewardVideoAD;
    /**
     * Set when a reward arrives with no JS callback. It tells onADClose to keep the activity open
     * while the order is polled.
     */
    private boolean rewardGranted = false;
    /**
     * Cleared after the first successful showAD, so a later onADLoad will not show the ad again.
     */
    private boolean shouldShowAd;
    private PayApiClient orderService;
    private RewardHandler handler;
    private String errorMessage;

    private String phone;
    private String phoneTitle;
    private BaseActivity activity;
    /**
     * When present, results go to it as "success" or "fail" instead of polling and opening the
     * call.
     */
    private ResponseCallback jsCallback;

    private void setupWindow() {
        WindowManager.LayoutParams attrsLayoutParams = getWindow().getAttributes();
        // No dimming and full size, so the window covers the caller without darkening it.
        attrsLayoutParams.dimAmount = 0f;
        attrsLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrsLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attrsLayoutParams);
    }

    public static void start(BaseActivity activity, PayParams payParams, String phone, String phoneTitle, ResponseCallback responseCallback) {
        // Returns early when the caller is gone, so nothing is left in the cache for an activity
        // that would never start.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // The values go through ValueCache rather than the Intent, which lets an activity instance
        // and a callback be handed over; an Intent extra cannot carry those. onCreate reads each
        // key back.
        ValueCache.getInstance().put(REWARD_PAY_PARAMS_KEY, payParams);
        ValueCache.getInstance().put(PHONE_KEY, phone);
        ValueCache.getInstance().put(PHONE_TITLE_KEY, phoneTitle);
        ValueCache.getInstance().put(ACTIVITY_KEY, activity);
        ValueCache.getInstance().put(CALLBACK_KEY, responseCallback);

        activity.startActivity(new Intent(activity, RewardVideoAdActivity.class));
    }

    @Override
    protected ActivityRewardVideoAdBinding createBinding(Context context) {
        return ActivityRewardVideoAdBinding.inflate(LayoutInflater.from(context));
    }

    private PayParams payParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        WindowUtil.setActivityStatusBarMode(this, true);
        context = getBaseContext();
        orderService = new PayApiClient(context);
        // Main-looper handler used for delayed polling. onDestroy clears it, which stops any
        // pending retries.
        handler = new RewardHandler(Looper.getMainLooper(), this);
        // Each key falls back to null or an empty string when absent, for instance if the activity
        // is launched without start.
        payParams = (PayParams) ValueCache.getInstance().takeOrDefault(REWARD_PAY_PARAMS_KEY, null);
        phone = (String) ValueCache.getInstance().takeOrDefault(PHONE_KEY, "");
        phoneTitle = (String) ValueCache.getInstance().takeOrDefault(PHONE_TITLE_KEY, "");
        activity = (BaseActivity) ValueCache.getInstance().takeOrDefault(ACTIVITY_KEY, null);
        jsCallback = (ResponseCallback) ValueCache.getInstance().takeOrDefault(CALLBACK_KEY, null);
        errorMessage = getString(StringRes2.reward_ad_load_error);
        shouldShowAd = true;
        rewardGranted = false;
        onPrepareLayout();
        // The ad load starts last, after every field that the listener callbacks read has been
        // set.
        loadRewardAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping queued polls and nulling the handler makes a late onFail stop instead of
            // scheduling another retry.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onADLoad() {
        Logger.i("广告加载成功 ！ ");
        // Only the logging differs by reward ad type; the display logic below is the same for
        // both.
        if (rewardVideoAD.getRewardAdType() == 0) {
            Logger.i("eCPMLevel = " + rewardVideoAD.getECPMLevel() + ", ECPM: " + rewardVideoAD.getECPM() + " ," + "video duration = "
                    + rewardVideoAD.getVideoDuration() + ", testExtraInfo:" + rewardVideoAD.getExtraInfo() + ", request_id:" + rewardVideoAD.getExtraInfo().get("request_id"));
        } else if (rewardVideoAD.getRewardAdType() == 1) {
            Logger.i("eCPMLevel = " + rewardVideoAD.getECPMLevel() + ", ECPM: " + rewardVideoAD.getECPM()
                    + ", testExtraInfo:" + rewardVideoAD.getExtraInfo().get("mp") + ", request_id:" + rewardVideoAD.getExtraInfo().get("request_id"));
        }

        // shouldShowAd starts true and turns false only after showAD, so this guard blocks a
        // second display if the ad loads again.
        if (!shouldShowAd) {
            CommonUtil.showCenterToast(context, "成功加载广告后再进行广告展示！");
            return;
        }
        if (rewardVideoAD.hasShown()) {
            CommonUtil.showCenterToast(context, "此条广告已经展示过，请再次请求广告后进行广告展示！");
            return;
        }
        if (rewardVideoAD.isValid()) {
            rewardVideoAD.showAD();
            shouldShowAd = false;
        } else {
            CommonUtil.showCenterToast(context, "激励视频广告已过期，请再次请求广告后进行广告展示！");
        }
    }

    @Override
    public void onVideoCached() {
        Logger.i("onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        Logger.i("onVideoComplete");
    }

    @Override
    public void onADExpose() {
        Logger.i("onADExpose");
    }

    @Override
    public void onADShow() {
        Logger.i("onADShow");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Logger.i("onReward " + map.get("transId"));
        // Without a JS callback, the order is checked on the server: polling starts after one
        // second, and rewardGranted keeps onADClose from finishing. With a JS callback only the
        // result is reported, and rewardGranted stays false, so closing the ad finishes the
        // activity.
        if (jsCallback == null) {
            rewardGranted = true;
            showLoading();
            handler.postDelayed(this::queryOrderStatus, 1000);
        } else {
            jsCallback.onResponse("success");
        }
    }

    @Override
    public void onADClick() {
        Logger.i("onADClick");
    }

    private int retryCount = 0;

    private void queryOrderStatus() {
        // Gives up and offers payment instead. The count is checked before it is incremented, so
        // fetches run at counts 0 through 10, eleven in total, about one second apart. The twelfth
        // call arrives here with a count of 11 and resets it.
        if (retryCount > 10) {
            retryCount = 0;
            Logger.i("onRewardPayFailed");
            hideLoading();
            showPayDialog();
            return;
        }

        retryCount++;
        // A missing payParams sends an empty order number and an empty source type.
        orderService.fetchPayResult(payParams == null ? "" : payParams.getOrderNum(), payParams == null ? "" : payParams.getFromType(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                // Resetting the count lets a later poll start from zero.
                retryCount = 0;
                Logger.i("onRewardPaySuccess");
                hideLoading();
                openPrivacyPhone();
            }

            @Override
            public void onFail(ApiError error) {
                // A null handler means onDestroy has run, so polling stops here.
                if (handler == null) {
                    return;
                }

                // Each failed fetch schedules the next attempt one second later on the main
                // looper.
                handler.postDelayed(this::retry, 1000);
            }

            private void retry() {
                queryOrderStatus();
            }
        });
    }

    private void showPayDialog() {
        // Skips the dialog when the counter shows one is already open, since both an error and an
        // exhausted poll can call this method.
        if (CommonPayDialogFragment.activeInstances >= 1) {
            return;
        }
        CommonPayDialogFragment dialog = CommonPayDialogFragment.newInstance(payParams, null);
        dialog.setDismissListener(new CommonPayDialogFragment.PayDialogListener() {
            @Override
            public void onLeave() {
                // Either outcome of the pay dialog closes it and then finishes this activity.
                dialog.dismissAllowingStateLoss();
                finish();
            }

            @Override
            public void onDismiss() {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        });
        // Uses commitAllowingStateLoss because this can run from asynchronous ad or network
        // callbacks after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    private void openPrivacyPhone() {
        // Missing payParams gives empty info id, page module and page.
        PrivacyCallInfo phoneCallInfo = new PrivacyCallInfo(payParams == null ? "" : payParams.getInfoId(),
                payParams == null ? "" : payParams.getPageModule(),
                payParams == null ? "" : payParams.getPage());
        phoneCallInfo.setPayToGetPhone(true);
        phoneCallInfo.setToPhone(phone);
        phoneCallInfo.setRealPhoneTitle(phoneTitle);
        // Passes the launching activity rather than this one, because this activity finishes on
        // the next line.
        PrivacyPhoneDialogFragment.checkAndStartCall(activity, phoneCallInfo);
        finish();
    }

    @Override
    public void onADClose() {
        Logger.i("onADClose isGetReward:" + rewardGranted);
        // When a reward was granted, the polling result finishes the activity later, so it must
        // stay open here.
        if (!rewardGranted) {
            finish();
        }
    }

    @Override
    public void onError(AdError adError) {
        Logger.i("onError, adError=" + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        // Without a JS callback, a load or display error shows a toast raised 100dp from the
        // centre and falls back to the pay dialog.
        if (jsCallback == null) {
            CommonUtil.showToastWithGravity(context, errorMessage, Gravity.CENTER, DensityUtil.dp(context, -100), ToastStyle.ERROR);
            showPayDialog();
        } else {
            jsCallback.onResponse("fail");
            finish();
        }
    }

    protected void loadRewardAd() {
        rewardVideoAD = getOrCreateRewardAd();
        String tradeNo = payParams == null ? "" : payParams.getOrderNum();
        JSONObject customData = new JSONObject();
        try {
            // The order number is attached as custom data for server-side verification, e.g.
            // {"ordernum":"A1"}; without payParams it is an empty string.
            customData.put("ordernum", tradeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setCustomData(customData.toString()).build());
        rewardVideoAD.loadAD();
    }

    protected RewardVideoAD getOrCreateRewardAd() {
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        // The placement id is null when no app config exists.
        String placementId = configModel == null ? null : configModel.getPayPhoneGDtPosId();
        // 已有实例时复用
        return rewardVideoAD != null ? rewardVideoAD : (new RewardVideoAD(this, placementId, this, true));
    }

    public void showLoading() {
        // Does nothing while no binding exists; hideLoading below has the same guard.
        if (getBinding() == null) {
            return;
        }

        getBinding().progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (getBinding() == null) {
            return;
        }

        getBinding().progressBar.setVisibility(View.GONE);
    }

    /**
     * Handler bound to this activity on the main looper; handleMessage does nothing because only
     * postDelayed runnables are sent.
     */
    static class RewardHandler extends WeakHandler<RewardVideoAdActivity> {

        public RewardHandler(Looper looper, RewardVideoAdActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(RewardVideoAdActivity activity, Message msg) {

        }
    }
}
