/*
 * Configures and drives a custom one-key phone login page through the Umeng verify SDK on behalf
 * of a OneKeyLoginActivity. The constructor collects up to two privacy agreements from the stored
 * app config, setupAuthPage passes them and a fixed style to the SDK, and it registers a layout
 * whose views are bound only once the SDK creates them. start fetches a fresh config whose
 * register flag decides what the register link does. Tips rely on a Handler supplied through
 * setHandler.
 */
package app.login;

import api.ApiError;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.remote.AppDataRepository;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.PrivacyInfo;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.login.OneKeyLoginActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.callback.ResultCallback;

public class OneKeyLoginHelper {
   private final String TAG = OneKeyLoginHelper.class.getSimpleName();

   private OneKeyLoginActivity activity;
   private Handler handler;

   private TextView tipView;
   private ProgressBar progressBar;
   /**
    * True between showTip and the delayed hideTip; tells showTip to cancel the earlier pending
    * hide.
    */
   private boolean tipShowing = false;
   private Context context;
   private UMVerifyHelper verifyHelper;

   private List<PrivacyInfo> privacyInfos;

   /**
    * Stays false until loadAppConfig succeeds, so early register taps show the closed tip instead
    * of opening registration.
    */
   boolean turnOnRegister;
   private String registerText;

   public OneKeyLoginHelper(OneKeyLoginActivity activity, UMVerifyHelper verifyHelper) {
      this.activity = activity;
      this.context = activity.getApplicationContext();
      this.verifyHelper = verifyHelper;

      registerText = context.getString(StringRes2.register_closed_tip);

      privacyInfos = new ArrayList<>();

      // With no stored config or an empty privacy object the list stays empty and setupAuthPage
      // sets no app agreements.
      AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
      JSONObject privacy = appConfig == null ? null : JSON.parseObject(appConfig.getPrivacy());
      if (privacy != null && !privacy.isEmpty()) {
         for (Map.Entry<String, Object> entry : privacy.entrySet()) {
            String name = entry.getKey();
            // Only the user registration agreement and privacy policy keys pass, so because JSON
            // object keys are unique at most two entries are kept, in entry-set iteration order.
            if (!name.equals("用户注册协议") && !name.equals("隐私政策")) continue;

            privacyInfos.add(new PrivacyInfo(entry.getKey(), entry.getValue().toString()));
         }
      }
   }

   /**
    * Runs from the SDK layout delegate, so until the auth page is inflated tipView and progressBar
    * are null and the tip and loading methods return early.
    */
   private void bindViews(View rootView) {
      rootView.findViewById(ViewIds.iv_close).setOnClickListener(this::closeActivity);

      // logo
      ImageView logoView = rootView.findViewById(ViewIds.iv_logo);
      GlideImageLoader.loadUrlSized(context,
              AppEnvironment.getInstance().getBaseUrl() + "/include/json.php?action=getSystemLogo", 70, 70, 16.0F,
              RoundedCornersTransformation.CornerType.ALL, 21, Color.WHITE, logoView);

      TextView registerView = rootView.findViewById(ViewIds.tv_register);
      registerView.setOnClickListener(v -> onRegisterClick(registerView, v));

      TextView signInView = rootView.findViewById(ViewIds.tv_sign_in);
      signInView.setOnClickListener(v -> onSignInClick(signInView, v));

      tipView = rootView.findViewById(ViewIds.tv_tip);

      progressBar = rootView.findViewById(ViewIds.pb_loading);
   }

   private void closeActivity(View v) {
      if (activity != null) {
         activity.quitLoginPage();
      }
   }

   /**
    * Ignores rapid repeat taps on the same view before the register flag is checked.
    */
   private void onRegisterClick(TextView view, View v) {
      if (CommonUtil.isFastDoubleClick(view)) return;

      if (turnOnRegister) {
         LoadActivity.open(activity, AppEnvironment.getInstance().getBaseUrl() + "/register.html");
      } else {
         showTip(registerText);
      }
   }

   /**
    * Dismisses the one-key page through the activity before opening the sign-in screen; with no
    * activity nothing happens.
    */
   private void onSignInClick(TextView view, View v) {
      if (CommonUtil.isFastDoubleClick(view)) return;

      if (activity != null) {
         activity.quitLoginPage();

         SignInActivity.open(activity);
      }
   }

   private void hideTip() {
      if (tipView != null) {
         tipView.setVisibility(View.GONE);
      }

      tipShowing = false;
   }

   /**
    * Fetches asynchronously; on success the config is saved through AppInfoUtils, which the
    * constructor reads from, and its register flag is taken, while a failure keeps the current
    * flag.
    */
   private void loadAppConfig() {
      AppDataRepository repository = new AppDataRepository(context);
      repository.getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
         @Override
         public void onSuccess(AppConfigModel result) {
            AppInfoUtils.saveAppConfig(context, result);
            // A null result counts as registration closed.
            turnOnRegister = result != null && result.isTurnOnRegister();
         }

         @Override
         public void onFail(ApiError error) {
         }
      });
   }

   public void setupAuthPage() {
      // Clears earlier XML and view configs before registering the layout, the same removal that
      // releaseListeners performs.
      verifyHelper.removeAuthRegisterXmlConfig();
      verifyHelper.removeAuthRegisterViewConfig();

      // API 26 (Android 8.0) gets SCREEN_ORIENTATION_BEHIND; every other level, for example API
      // 28, gets sensor portrait.
      int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

      verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder().setLayout(LayoutIds.layout_one_key_login, new UMAbstractPnsViewDelegate() {
         @Override
         public void onViewCreated(View view) {
            bindViews(view);
         }
      }).build());

      // 以下为授权页面相关配置
      UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder();

      // The first kept agreement becomes privacy one and the second becomes privacy two, each
      // wrapped in the same book-title marks used as the vendor prefix and suffix below; a single
      // entry sets only privacy one.
      if (!privacyInfos.isEmpty()) {
         int size = privacyInfos.size();

         if (size >= 1) {
            PrivacyInfo p1 = privacyInfos.get(0);
            builder.setAppPrivacyOne("《" + p1.getName() + "》", p1.getUrl());
         }

         if (size >= 2) {
            PrivacyInfo p2 = privacyInfos.get(1);
            builder.setAppPrivacyTwo("《" + p2.getName() + "》", p2.getUrl());
         }
      }

      // Hides the SDK nav bar, logo, slogan and account switch, and shows the privacy checkbox in
      // an unchecked state.
      verifyHelper.setAuthUIConfig(builder
              .setNavHidden(true)
              .setLogoHidden(true)
              .setSloganHidden(true)
              .setSwitchAccHidden(true)
              .setPrivacyState(false)
              .setCheckboxHidden(false)
              .setLightColor(true)
              .setStatusBarColor(Color.TRANSPARENT)
              .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
              .setWebNavTextSize(20)
              .setNumberSize(26)
              .setNumFieldOffsetY(186)
              .setNumberColor(Color.BLACK)
              .setLogBtnOffsetY(254)
              .setLogBtnText("本机号码一键登录")
              .setLogBtnTextSize(16)
              .setLogBtnTextColor(Color.WHITE)
              .setLogBtnHeight(44)
              .setLogBtnMarginLeftAndRight(53)
              .setLogBtnBackgroundPath("shape_verify_one_key_login_bg")
              .setCheckBoxWidth(20)
              .setCheckBoxHeight(20)
              .setUncheckedImgPath("img_verify_privacy_uncheck_bg")
              .setCheckedImgPath("img_verify_privacy_check_bg")
              .setProtocolGravity(Gravity.START | Gravity.TOP)
              .setVendorPrivacyPrefix("《")
              .setVendorPrivacySuffix("》")
              .setPrivacyBefore("登录即代表您已阅读并同意")
              .setAppPrivacyColor(Color.parseColor("#FF999999"), Color.BLACK)
              .setPrivacyTextSize(12)
              .setPrivacyMargin(26)
              .setScreenOrientation(orientation)
              // 设置授权页面入场动画
              .setAuthPageActIn("in_activity", "out_activity")
              // 设置授权页面出场动画
              .setAuthPageActOut("", "out_activity")
              .setProtocolAction("cn.calsaza.uikit.protocolWeb")
              .setLogBtnToastHidden(false)
              .create());
   }

   public void hideLoading() {
      if (progressBar == null) return;

      progressBar.setVisibility(View.GONE);
   }

   public void start() {
      loadAppConfig();
   }

   public void quit() {
      verifyHelper.quitLoginPage();
   }

   /**
    * Undoes what setupAuthPage and the activity registered on the verify helper, so setupAuthPage
    * must run again before the page is reused.
    */
   public void releaseListeners() {
      verifyHelper.setAuthListener(null);
      verifyHelper.setUIClickListener(null);
      verifyHelper.removeAuthRegisterViewConfig();
      verifyHelper.removeAuthRegisterXmlConfig();
   }

   /**
    * Must be set before showTip is reached, because showTip uses the handler without a null check.
    */
   public void setHandler(Handler handler) {
      this.handler = handler;
   }

   public void showLoading() {
      if (progressBar == null) return;

      progressBar.setVisibility(View.VISIBLE);
   }

   /**
    * Empty tips, and calls made before the tip view is bound, are ignored.
    */
   public void showTip(String tip) {
      if (TextUtils.isEmpty(tip) || tipView == null) return;

      // A null token removes every pending callback and message on this handler, so the previous
      // hide cannot cut this tip short; other posts on the same handler are dropped too.
      if (tipShowing) {
         handler.removeCallbacksAndMessages(null);
      }

      tipShowing = true;

      tipView.setText(tip);
      tipView.setVisibility(View.VISIBLE);

      // Each tip hides 2000 ms after its latest show, so tips at 0 ms and 1500 ms keep the view up
      // until 3500 ms.
      handler.postDelayed(this::hideTip, 2000);
   }
}
