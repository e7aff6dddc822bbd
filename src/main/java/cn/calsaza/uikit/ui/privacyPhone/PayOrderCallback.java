/*
 * Handles the server's reply to a request that creates an order for viewing a phone number. On
 * success it builds PayParams from the order and tags them with the info id, module and page. It
 * then either opens the payment dialog at once or, when directPay is false, shows a style chooser
 * whose PayStyleCallback reads this object's activity and fallback fields. On failure it parses
 * the error message as a JSON object and acts on the error code: it either toasts its info text or
 * starts the call flow with the phone and title carried in that JSON.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import api.ApiError;

import android.text.TextUtils;

import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CreateOrderForViewPhoneResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.PrivacyCallInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import app.callback.ResultCallback;

/**
 * All fields are final and package-visible so PayStyleCallback can read them when the user picks a
 * payment style.
 */
class PayOrderCallback implements ResultCallback<CreateOrderForViewPhoneResp, ApiError> {
  final BaseActivity activity;
  final String infoId;
  final String pageModule;
  final String page;
  final boolean directPay;
  /**
   * fallbackPhone and fallbackTitle are only forwarded to the reward-video path; this class never
   * reads them itself.
   */
  final String fallbackPhone;
  final String fallbackTitle;

  PayOrderCallback(BaseActivity activity, String infoId, String pageModule, String page,
                   boolean directPay, String fallbackPhone, String fallbackTitle) {
    this.activity = activity;
    this.infoId = infoId;
    this.pageModule = pageModule;
    this.page = page;
    this.directPay = directPay;
    this.fallbackPhone = fallbackPhone;
    this.fallbackTitle = fallbackTitle;
  }

  @Override
  public void onSuccess(CreateOrderForViewPhoneResp resp) {
    if (resp == null) return;
    final PayParams params = new PayParams(resp.getOrderAmount(), "", resp.getOrderNum(),
        resp.getOrderUrl(), resp.getDeadlineTimeStamp(), "siteConfig", false, "");
    // Marks the payment as a phone-number purchase and copies the source module, page and info id
    // onto it.
    params.setForGetPhone(true);
    params.setPageModule(pageModule);
    params.setPage(page);
    params.setInfoId(infoId);
    if (directPay) {
      //展示支付弹窗
      PrivacyPhoneDialogFragment.showPayDialog(activity, params);
    } else {
      //打开多种支付的弹窗
      PayToGetPhoneStyleDialogFragment fragment = PayToGetPhoneStyleDialogFragment.newInstance(params.getPayAmount());
      fragment.setCallback(new PayStyleCallback(this, params));
      activity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }
  }

  @Override
  public void onFail(ApiError error) {
    // A null error gives code -1 and a null message, which returns at the next check without
    // feedback.
    int code = error == null ? -1 : error.getCode();
    String errMsg = error == null ? null : error.getMessage();
    if (errMsg == null || TextUtils.isEmpty(errMsg)) return;
    JsonElement json;
    try {
      json = JsonParser.parseString(errMsg);
    } catch (JsonParseException e) {
      return;
    }
    // Only a JSON object is handled; a bare string, number or array in the message ends here
    // silently.
    if (json == null || json.isJsonNull() || !json.isJsonObject()) return;
    JsonElement infoJson = json.getAsJsonObject().get("info");
    String info = infoJson == null || infoJson.isJsonNull() ? "" : infoJson.getAsString();
    // Codes other than 101, 202 and 201 are ignored. A missing or null key becomes an empty
    // string; for example a 202 body without a title key starts the call flow with an empty title.
    switch (code) {
      case 101:
        if (!TextUtils.isEmpty(info)) {
          CommonUtil.showCenterToast(activity, info);
        }
        break;
      case 201:
      case 202:
        JsonElement phoneJson = json.getAsJsonObject().get("phone");
        String phone = phoneJson == null || phoneJson.isJsonNull() ? "" : phoneJson.getAsString();
        JsonElement titleJson = json.getAsJsonObject().get("title");
        String title = titleJson == null || titleJson.isJsonNull() ? "" : titleJson.getAsString();
        PrivacyCallInfo callInfo = new PrivacyCallInfo(infoId, pageModule, page);
        // payToGetPhone makes the dialog use the paid bind-phone header if it later asks the user
        // to bind a number.
        callInfo.setPayToGetPhone(true);
        callInfo.setToPhone(phone);
        callInfo.setRealPhoneTitle(title);
        PrivacyPhoneDialogFragment.checkAndStartCall(activity, callInfo);
        break;
    }
  }
}
