/*
 * Runs the bottom-sheet flow for placing a call about the item identified by infoId, plus the
 * static entry points that decide whether to open it. startPrivacyCall reads app config and either
 * creates a pay order, handled by PayOrderCallback, or goes through checkAndStartCall; that path
 * checks the session, asks the server for a privacy call and opens the fragment through
 * showFragment with a PrivacyCallInfo argument. Inside the fragment, onCreate copies that argument
 * and the config flags into fields, and onCreateDialog builds a full-screen window. attachRootView
 * then fades in the mask and picks one bottom panel from the login state: a code view for SMS
 * login or number binding, a countdown call view, or a real-number view. Panels are swapped in the
 * shared container with slide animations, and the step field tells the countdown panel's cancel
 * button where to return. The static openCount stops a second fragment from opening: showFragment
 * raises it and onDestroy lowers it.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiError;

import handler.WeakHandler;

import app.common.WindowUtil;
import app.data.remote.PhoneService;
import app.resource.AnimIds;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CreateOrderForViewPhoneResp;
import cn.calsaza.nativeui.server.resp.CreatePrivacyPhoneCallResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.PrivacyCallInfo;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.widget.PrivacyPhoneCallView;
import cn.calsaza.uikit.ui.widget.PrivacyPhoneCodeView;

import app.callback.ResultCallback;

/**
 * 隐私电话对话框，支持发送短信，填写手机号,绑定手机号或者拨打电话
 *
 */

public class PrivacyPhoneDialogFragment extends BaseDialogFragment {
  /**
   * Bundle key under which showFragment stores the PrivacyCallInfo that onCreate reads back.
   */
  private static final String ARG_PRIVACY_CALL_INFO = "PrivacyPhoneDialogFragment.privacyCallInfo";
  /**
   * Values 1 to 3 are passed to showCodeView and become the code view's type; 4 is set whenever
   * handlePhoneStatus opens a call panel directly.
   */
  private static final int VIEW_PHONE_CALL = 1;
  private static final int VIEW_REAL_PHONE = 2;
  private static final int VIEW_BIND_PHONE=3;
  private static final int VIEW_COUNT_DOWN = 4;
  private Context context;
  private View maskView;
  /**
   * Current step. The countdown panel's cancel returns to the code view only when this equals
   * VIEW_REAL_PHONE, which is set when a countdown runs out.
   */
  private int step;
  private PhoneService phoneApi;
  private PrivacyPhoneCodeView codeView;
  private PrivacyPhoneCallView callView;
  private FrameLayout container;
  /**
   * Last number the user submitted in the code view; it is put back into the new code view when a
   * countdown panel is cancelled.
   */
  private String phone;
  /**
   * Its handleMessage is empty; it is used only to clear pending callbacks when a countdown ends
   * and in onDestroy.
   */
  private FragmentHandler handler;
  private String infoId;
  /**
   * Copied from the call info; selects the paid header text in the bind-phone step.
   */
  private boolean payToGetPhone;
  /**
   * Config flags are read once in onCreate and not refreshed while the dialog is open.
   */
  private boolean privacyPhoneEnabled;
  private PrivacyCallInfo callInfo;
  /**
   * Shared by all instances: fragments committed and not yet destroyed. showFragment refuses to
   * open another while it is above zero.
   */
  private static int openCount;
  /**
   * Taken from the call info; decides in handlePhoneStatus between the bind step and a call panel.
   */
  private boolean phoneNumBound;
  private boolean smsLoginEnabled;

  /**
   * Adds a countdown panel showing the privacy number pair and slides it up from the bottom.
   * leftSecond drives the view's countdown. When it reaches zero the panel is replaced by a code
   * view in the VIEW_REAL_PHONE step with the keyboard up, so the user can enter a number again.
   */
  private void showCallView(final String fromPhone, final String toPhone, int leftSecond) {
    callView = new PrivacyPhoneCallView(context);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.BOTTOM;
    container.addView(callView, lp);
    callView.showWithCountdown(fromPhone, toPhone, leftSecond);
    Animation slideUp = AnimationUtils.loadAnimation(context, AnimIds.slideInBottom);
    callView.startAnimation(slideUp);
    callView.setOnClickPrivacyPhoneCallListener(new PrivacyPhoneCallView.PrivacyPhoneCallListener() {
      @Override
      public void onCancel() {
        // After a countdown has run out once, step is VIEW_REAL_PHONE, so cancel returns to a
        // fresh code view prefilled with the last submitted number instead of closing the dialog.
        if (VIEW_REAL_PHONE == step) {
          showCodeView(step, false);
          codeView.setPhone(phone);
          removeCallViewAnimated();
        } else {
          dismissWithAnimation();
        }
      }

      @Override
      public void onCountdownFinished() {
        if (handler != null) {
          // Pending handler callbacks are dropped before the panels are switched.
          handler.removeCallbacksAndMessages(null);
        }
        step = VIEW_REAL_PHONE;
        removeCallViewAnimated();
        showCodeView(step, true);
      }

      @Override
      public void onCall() {
        // Dials the number the server returned, then closes the dialog.
        CommonUtil.callPhone(getActivity(), toPhone);
        dismissWithAnimation();
      }

      @Override
      public void onClose() {
        dismissWithAnimation();
      }
    });
  }

  /**
   * Shows a number without a countdown, so onCancel and onCountdownFinished do nothing here. The
   * local payToGetPhone comes from app config and shadows the field taken from the call info.
   */
  private void showRealCallView(final String toPhone, String realPhoneTitle) {
    callView = new PrivacyPhoneCallView(context);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.BOTTOM;
    container.addView(callView, lp);
    AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
    boolean payToGetPhone = appConfig != null && appConfig.isTurnOnPayToGetPhone();
    callView.showContent(toPhone, realPhoneTitle, payToGetPhone);
    Animation slideUp = AnimationUtils.loadAnimation(context, AnimIds.slideInBottom);
    callView.startAnimation(slideUp);
    callView.setOnClickPrivacyPhoneCallListener(new PrivacyPhoneCallView.PrivacyPhoneCallListener() {

      @Override
      public void onCancel() {
      }

      @Override
      public void onCountdownFinished() {

      }

      @Override
      public void onCall() {
        //跳转到真实电话拨打页面
        CommonUtil.callPhone(getActivity(), toPhone);
        dismissWithAnimation();
      }

      @Override
      public void onClose() {
        dismissWithAnimation();
      }
    });
  }

  /**
   * Builds a new code panel for the given step, which may differ from the field, sets its header
   * and type, and slides it in. VIEW_PHONE_CALL shows the login header, with the privacy tip only
   * if privacy calls are on; VIEW_REAL_PHONE shows the change-number header; VIEW_BIND_PHONE uses
   * the paid or the plain bind header. Any other value leaves the header unset here.
   */
  private void showCodeView(int step, boolean showInputMethod) {
    codeView = new PrivacyPhoneCodeView(context);
    if (showInputMethod) {
      codeView.showKeyboard();
    } else {
      codeView.hideKeyboard();
    }
    // The cast requires the host activity to be a BaseActivity.
    codeView.setPossessActivity((BaseActivity) getActivity());
    switch (step) {
      case VIEW_PHONE_CALL:
        if (!privacyPhoneEnabled) {
          codeView.setHeaderText(context.getString(StringIds.loginPhoneTitle), "");
        } else {
          codeView.setHeaderText(context.getString(StringIds.loginPhoneTitle), context.getString(StringIds.privacyPhoneTip));
        }
        break;
      case VIEW_REAL_PHONE:
        codeView.setHeaderText(context.getString(StringIds.changePhoneTitle), context.getString(StringIds.privacyPhoneTip));
        break;
      case VIEW_BIND_PHONE:
        if (payToGetPhone) {
          codeView.setHeaderText(context.getString(StringIds.payBindPhoneTitle), context.getString(StringIds.payBindPhoneTip));
        } else {
          codeView.setHeaderText(context.getString(StringIds.bindPhoneTitle), context.getString(StringIds.bindPhoneTip));
        }
        break;
    }
    codeView.setPrivacyPhoneType(step);
    codeView.initGeetest();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.BOTTOM;
    container.addView(codeView, lp);
    Animation slideUp = AnimationUtils.loadAnimation(context, AnimIds.slideInBottom);
    codeView.startAnimation(slideUp);
    codeView.setOnClickPrivacyPhoneCodeListener(new PrivacyPhoneCodeView.PhoneCodeListener() {
      @Override
      public void onBindCodeSent() {
        // Not used in this context
      }

      @Override
      public void onLoginSucceeded(LoginUserInfoResp response) {
        // After login, a config with pay-to-get-phone on closes the dialog without requesting a
        // call; otherwise a call is requested with an empty phone and code.
        if (response == null) return;
        phoneApi = new PhoneService(context);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        boolean needShowPay = appConfig != null && appConfig.isTurnOnPayToGetPhone();
        if (needShowPay) {
          dismissWithAnimation();
        } else {
          requestPhoneCall("", "");
        }
      }

      @Override
      public void onSubmitPhone(String phone) {
        // Only stored for prefilling a later code view; no request is made here.
        PrivacyPhoneDialogFragment.this.phone = phone;
      }

      @Override
      public void onCodeSent() {
        // A sent code also triggers a call request with an empty phone and code.
        requestPhoneCall("", "");
      }

      @Override
      public void onPhoneCodeSubmit(String phone, String verifyCode) {
        requestPhoneCall(phone, verifyCode);
      }

      @Override
      public void onClose() {
        dismissWithAnimation();
      }
    });
  }

  /**
   * Asks the server for a privacy call for infoId, using the call info's module and page, or empty
   * strings when there is no call info. On success the code panel slides out and a countdown panel
   * opens with the returned numbers and seconds. On failure the server message, if any, is toasted
   * and the code input is cleared, while the panel stays open for another try.
   */
  private void requestPhoneCall(String phone, String verifyCode) {
    phoneApi.requestPrivacyPhoneCall(callInfo == null ? "" : callInfo.getModule(), callInfo == null ? "" : callInfo.getModulePage(),
        infoId, phone, verifyCode, new ResultCallback<CreatePrivacyPhoneCallResp, ApiError>() {
          @Override
          public void onSuccess(CreatePrivacyPhoneCallResp data) {
            removeCodeViewAnimated();
            showCallView(data.getFromPhone(), data.getToPhone(), data.getLeftSecond());
          }

          @Override
          public void onFail(ApiError e) {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
              showToast(e.getMessage());
            }
            if (codeView != null) {
              codeView.resetCodeInput();
            }
          }
        });
  }

  /**
   * Chooses the first panel. Logged in with a bound number: step becomes VIEW_COUNT_DOWN. With
   * privacy calls on, that opens the real-number panel if the call info is marked as a true phone,
   * else the countdown panel (60 seconds if there is no call info); with privacy calls off, always
   * the real-number panel. Logged in without a bound number: the bind step with the keyboard up.
   * Logged out: the login step when SMS login is on; with it off no panel is added and only the
   * mask shows. isLoggedIn is unboxed, so it must not be null.
   */
  private void handlePhoneStatus(boolean privacyEnabled, Boolean isLoggedIn) {
    if(isLoggedIn){
      if(phoneNumBound){
        step=VIEW_COUNT_DOWN;
        if(privacyEnabled) {
          if (callInfo != null && callInfo.isTruePhone()) {
            showRealCallView(callInfo == null ? "" : callInfo.getToPhone(), callInfo == null ? "" : callInfo.getRealPhoneTitle());
          } else {
            showCallView(callInfo == null ? "" : callInfo.getFromPhone(), callInfo == null ? "" : callInfo.getToPhone(), callInfo == null ? 60 : callInfo.getLeftSecond());
          }
        }else{
          showRealCallView(callInfo == null ? "" : callInfo.getToPhone(), callInfo == null ? "" : callInfo.getRealPhoneTitle());
        }
      }else {
        step = VIEW_BIND_PHONE;
        showCodeView(step, true);
      }
    }else{
      if(smsLoginEnabled){
        step = VIEW_PHONE_CALL;
        showCodeView(step,true);
      }
    }
  }

  /**
   * Both listeners copy the animator's current float onto the mask alpha; they differ only in
   * which animator registers them.
   */
  private void updateMaskAlphaIn(ValueAnimator animation) {
    maskView.setAlpha((Float) animation.getAnimatedValue());
  }

  private void updateMaskAlphaOut(ValueAnimator animation) {
    maskView.setAlpha((Float) animation.getAnimatedValue());
  }

  private void removeCallView() {
    container.removeView(callView);
  }

  /**
   * Returns at once if either view is missing. The removal waits for the slide-out to end and is
   * posted, so the view tree is not changed inside the animation callback.
   */
  private void removeCodeViewAnimated() {
    if (container == null || codeView == null) return;
    Animation slideDown = AnimationUtils.loadAnimation(context, AnimIds.slideOutBottom);
    codeView.startAnimation(slideDown);
    slideDown.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        container.post(new Runnable() {
          @Override
          public void run() {
            container.removeView(codeView);
          }
        });
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Removal is posted right away and again when the slide-out ends. Each runnable reads callView
   * when it runs, and removeView on a view that is no longer a child does nothing.
   */
  private void removeCallViewAnimated() {
    if (container == null || callView == null) return;
    container.post(new Runnable() {
      @Override
      public void run() {
        removeCallView();
      }
    });
    Animation slideDown = AnimationUtils.loadAnimation(context, AnimIds.slideOutBottom);
    callView.startAnimation(slideDown);
    slideDown.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        container.post(new Runnable() {
          @Override
          public void run() {
            container.removeView(callView);
          }
        });
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Slides out whichever panels exist and fades the mask from 0.6 to 0 over 300 ms. It dismisses
   * after the same 300 ms, so the dialog closes as the fade ends. State loss is allowed so the
   * delayed dismiss does not throw if state was saved in the meantime.
   */
  private void dismissWithAnimation() {
    if (codeView != null) {
      Animation slideDown = AnimationUtils.loadAnimation(context, AnimIds.slideOutBottom);
      codeView.startAnimation(slideDown);
    }
    if (callView != null) {
      Animation slideDown = AnimationUtils.loadAnimation(context, AnimIds.slideOutBottom);
      callView.startAnimation(slideDown);
    }
    ObjectAnimator maskAnimOutClose = ObjectAnimator.ofFloat(maskView, "alpha", 0.6f, 0f);
    maskAnimOutClose.setDuration(300);
    maskAnimOutClose.addUpdateListener(this::updateMaskAlphaOut);
    maskAnimOutClose.start();
    Handler handler = new Handler(Looper.myLooper());
    handler.postDelayed(this::dismissAllowingStateLoss, 300);
  }

  private void showToast(String tip) {
    // The toast sits at the bottom, offset by 310 dp converted to pixels for this screen.
    CommonUtil.showToastWithGravity(context, tip, Gravity.BOTTOM, DensityUtil.dpToPx(context, 310f), LayoutIds.toastCustom);
  }

  /**
   * Called from onCreateDialog with the inflated root. Fades the mask from 0 to 0.6 over 300 ms,
   * the value that dismissWithAnimation fades back from. The container must be found before the
   * login check, because handlePhoneStatus adds panels to it.
   */
  @Override
  protected void attachRootView(View root) {
    super.attachRootView(root);
    maskView = findView(root, ViewIds.viewMask);
    // Add animation for mask view
    ObjectAnimator maskViewAnima = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 0.6f);
    maskViewAnima.setDuration(300);
    maskViewAnima.addUpdateListener(this::updateMaskAlphaIn);
    maskViewAnima.start();

    container = findView(root, ViewIds.layoutContainer);
    AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
    boolean privacyEnabled = appConfig != null && appConfig.isTurnOnPrivacyPhone();
    UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> handlePhoneStatus(privacyEnabled, isLoggedIn));
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only the code panel is told about configuration changes.
    if (codeView != null) {
      codeView.onConfigurationChanged(newConfig);
    }
  }

  /**
   * Runs before onCreateDialog, so context, the call info and the config flags are ready when
   * panels are built. A missing argument bundle leaves callInfo null, infoId empty and every flag
   * false.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
    handler = new FragmentHandler(Looper.myLooper(), this);
    phoneApi = new PhoneService(context);
    Bundle bundle = getArguments();
    callInfo = bundle == null ? null : (PrivacyCallInfo) bundle.getParcelable(ARG_PRIVACY_CALL_INFO);
    phoneNumBound = callInfo != null&&callInfo.isPhoneNumBound();
    infoId = callInfo == null ? "" : callInfo.getInfoId();
    payToGetPhone = callInfo != null && callInfo.isPayToGetPhone();
    AppConfigModel appConfig= AppInfoUtils.getAppConfig(context);
    smsLoginEnabled=appConfig!=null&&appConfig.isTurnOnSmsLogin();
    privacyPhoneEnabled = appConfig!= null && appConfig.isTurnOnPrivacyPhone();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Uses the app's dialog theme when attached to an activity, else the default dialog.
    Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.dialogTheme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = dialog.getWindow();
    ViewGroup decorView = null;
    if (window != null) {
      decorView = (ViewGroup) window.getDecorView();
      WindowManager.LayoutParams wl = window.getAttributes();
      wl.gravity = Gravity.BOTTOM;
      wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
      wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
      // The window adds no dim of its own; dimming comes from the mask view's animated alpha.
      wl.dimAmount = 0f;
      wl.windowAnimations = StyleIds.bottomDialogAnimation;
      window.setAttributes(wl);
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      WindowUtil.setStatusBarTransparent(window);
    }
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // The decor view only supplies layout params; the root is attached by setContentView below.
    View root = inflater.inflate(LayoutIds.dialogPrivacyPhone, decorView, false);
    attachRootView(root);
    initSdk();
    dialog.setContentView(root);
    // Back presses and outside taps cancel through the dialog itself, without the slide-out of
    // dismissWithAnimation.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  private void initSdk() {
    LanguageStorage.getSiteConfig(context);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Floored at zero so the shared counter never goes negative.
    openCount = Math.max(openCount - 1, 0);
    if (codeView != null) {
      codeView.release();
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  static class FragmentHandler extends WeakHandler<PrivacyPhoneDialogFragment> {
    public FragmentHandler(Looper mainLooper, PrivacyPhoneDialogFragment owner) {
      super(mainLooper, owner);
    }

    @Override
    protected void handleMessage(PrivacyPhoneDialogFragment obj, Message msg) {
    }
  }

  /**
   * Opens the payment dialog unless one is already active or the activity is destroyed (its
   * fragment manager would drop the commit while newInstance has counted the dialog). Either
   * listener callback just dismisses it. State loss is allowed so the commit does not throw after
   * the state has been saved.
   */
  static void showPayDialog(BaseActivity activity, PayParams params) {
    if (activity == null || activity.isDestroyed()) return;
    if (CommonPayDialogFragment.activeInstances >= 1) {
      return;
    }
    final CommonPayDialogFragment dialog = CommonPayDialogFragment.newInstance(params, null);
    dialog.setDismissListener(new CommonPayDialogFragment.PayDialogListener() {
      @Override
      public void onDismiss() {
        dialog.dismissAllowingStateLoss();
      }

      @Override
      public void onLeave() {
        dialog.dismissAllowingStateLoss();
      }
    });
    activity.getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
  }

  public static void checkAndStartCall(BaseActivity activity, PrivacyCallInfo callInfo) {
    if (activity == null || callInfo == null) return;
    // The flag delivered by isLoggedIn is passed on as checkPhoneBound's third argument.
    UserSessionManager.getInstance().isLoggedIn(isPhoneNumBound ->checkPhoneBound(callInfo,activity,isPhoneNumBound));
  }

  /**
   * Sends the user to login only when a config exists and has SMS login off; with SMS login on, or
   * with no config at all, the fragment opens instead.
   */
  private static void showLoginOrFragment(BaseActivity activity, PrivacyCallInfo callInfo) {
    if (activity == null) return;
    AppConfigModel siteConfig = AppInfoUtils.getAppConfig(activity);
    boolean b = siteConfig != null && !siteConfig.isTurnOnSmsLogin();
    if (b) {
      activity.goToLogin();
    } else {
      showFragment(activity, callInfo);
    }
  }

  /**
   * A false flag marks the call info unbound and leads to login or the fragment. A true flag asks
   * the server to create a privacy call. A true-phone reply opens the fragment on its real-number
   * panel; otherwise the session is checked again, and handleBound decides what opens.
   */
  private static void checkPhoneBound(PrivacyCallInfo callInfo, BaseActivity activity, Boolean isNumBind){
    if (!isNumBind) {
      callInfo.setPhoneNumBound(isNumBind);
      showLoginOrFragment(activity, callInfo);
    } else {
      new PhoneService(activity).createPrivacyPhoneCall(callInfo.getModule(), callInfo.getModulePage(), callInfo.getInfoId(),
          new ResultCallback<CreatePrivacyPhoneCallResp, ApiError>() {
        @Override
        public void onSuccess(CreatePrivacyPhoneCallResp resp) {
          if (resp.isTruePhone()) {
            callInfo.setPhoneNumBound(true);
            callInfo.setTruePhone(true);
            callInfo.setToPhone(resp.getToPhone());
            showFragment(activity, callInfo);
          } else {
            UserSessionManager.getInstance().isLoggedIn(response -> handleBound(callInfo, activity, resp, response));
          }
        }

        @Override
        public void onFail(ApiError e) {
          // A null error gives code -1 and an empty message, so it falls to default and shows
          // nothing.
          int code = e == null ? -1 : e.getCode();
          String errorMsg = e == null ? "" : e.getMessage();
          // 101 and any unlisted code show the message, 201
          // goes through the login check, and 202 opens the dialog directly. Both 201 and 202 mark
          // the number unbound.
          switch (code) {
            case 101:
              if (!TextUtils.isEmpty(errorMsg)) {
                CommonUtil.showCenterToast(activity,errorMsg);
              }
              break;
            case 201:
              callInfo.setPhoneNumBound(false);
              showLoginOrFragment(activity, callInfo);
              break;
            case 202:
              callInfo.setPhoneNumBound(false);
              showFragment(activity, callInfo);
              break;
            default:
              if (!TextUtils.isEmpty(errorMsg)) {
                CommonUtil.showCenterToast(activity,errorMsg);
              }
              break;
          }
        }

        // A false flag marks the call info unbound and leads to login or the fragment. A true flag
        // copies the reply's from and to numbers and remaining seconds into the call info before
        // opening the fragment.
        static void handleBound(PrivacyCallInfo callInfo, BaseActivity activity, CreatePrivacyPhoneCallResp resp, Boolean isPhoneNumBound){
          if (!isPhoneNumBound) {
            callInfo.setPhoneNumBound(isPhoneNumBound);
            showLoginOrFragment(activity, callInfo);
          } else {
            callInfo.setPhoneNumBound(true);
            callInfo.setFromPhone(resp.getFromPhone());
            callInfo.setToPhone(resp.getToPhone());
            callInfo.setLeftSecond(resp.getLeftSecond());
            showFragment(activity, callInfo);
          }
        }
      });
    }
  }

  /**
   * Returns null and shows nothing while another instance is open, or once the activity is
   * destroyed (its fragment manager drops the commit, so no onDestroy would lower the counter).
   * The counter is raised before the commit, so a second call in the same frame is already refused.
   */
  private static PrivacyPhoneDialogFragment showFragment(BaseActivity activity, PrivacyCallInfo callInfo) {
    if (openCount > 0 || activity.isDestroyed()) return null;
    PrivacyPhoneDialogFragment fragment = new PrivacyPhoneDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_PRIVACY_CALL_INFO, callInfo);
    fragment.setArguments(args);
    openCount += 1;
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    return fragment;
  }

  /**
   * Picks the flow from app config. With pay-to-get-phone and reward ads both on, an order is
   * created and a chooser offers payment or a reward video. With pay-to-get-phone on and reward
   * ads off, the order goes straight to the payment dialog. Otherwise the call flow starts.
   */
  public static void startPrivacyCall(BaseActivity activity, String infoId, String module, String modulePage, String tip, String realPhoneTitle) {
    if (activity == null || activity.isDestroyed()) return;
    AppConfigModel appConfig = AppInfoUtils.getAppConfig(activity);
    boolean callTurnOn = appConfig != null && appConfig.isTurnOnPrivacyPhone();
    boolean rewardVideoTurnOn = appConfig != null && appConfig.isTurnOnPayToGetPhone() && appConfig.isTurnOnRewardAdToGetPhone();
    // Read only after the reward branch, where it equals the pay-to-get-phone flag: pay on with
    // reward off gives true and a direct payment dialog; pay off gives false and the plain call
    // flow.
    boolean payForPhoneTurnOn = (rewardVideoTurnOn && appConfig.isTurnOnPayToGetPhone() && appConfig.isTurnOnPayPhone())
        || (!rewardVideoTurnOn && appConfig != null && appConfig.isTurnOnPayToGetPhone());
    if (rewardVideoTurnOn) {
      requestPayOrder(activity, infoId, module, modulePage, tip, realPhoneTitle, false);
    } else if (payForPhoneTurnOn) {
      requestPayOrder(activity, infoId, module, modulePage, tip, realPhoneTitle, true);
    } else {
      PrivacyCallInfo callInfo = new PrivacyCallInfo(infoId, module, modulePage);
      callInfo.setPayToGetPhone(false);
      // With privacy calls on, toPhone starts empty and may be filled from the server's call
      // reply; with them off, tip is the number shown.
      callInfo.setToPhone(callTurnOn ? "" : tip);
      callInfo.setRealPhoneTitle(realPhoneTitle);
      checkAndStartCall(activity, callInfo);
    }
  }

  /**
   * tip and realPhoneTitle arrive here as fallbackPhone and fallbackTitle and are kept on the
   * PayOrderCallback for the reward-video path.
   */
  private static void requestPayOrder(BaseActivity activity, String infoId, String module, String modulePage, String fallbackPhone, String fallbackTitle, boolean directPay) {
    if (activity == null) return;
    PhoneService phoneService = new PhoneService(activity);
    ResultCallback<CreateOrderForViewPhoneResp, ApiError> callback = new PayOrderCallback(activity, infoId, module, modulePage, directPay, fallbackPhone, fallbackTitle);
    phoneService.createOrderForViewPhone(module, modulePage, infoId, callback);
  }

}
