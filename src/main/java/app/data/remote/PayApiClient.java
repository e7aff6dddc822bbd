/*
 * Wraps the app's payment HTTP endpoints and turns their JSON envelopes into typed callback
 * results. Each public method starts an asynchronous Retrofit call through the shared
 * PaymentService and handles the reply the same way. An unsuccessful HTTP status, a missing body,
 * a state other than 100 or a null info field becomes an ApiException passed to cb.onFail. State
 * 100 yields the info field converted to the method's result type. The two pay methods build a
 * full query URL against the configured base URL instead of passing separate arguments. Results
 * reach callers only through the callbacks, never as return values.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.PaymentService;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;
import cn.calsaza.nativeui.server.resp.CheckPayOrderInfoResp;
import cn.calsaza.nativeui.server.resp.PayOrderInfoResp;
import cn.calsaza.nativeui.server.resp.PayTypeResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import config.AppEnvironment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request state; the one service proxy created in the constructor is reused by every
 * call.
 */
public class PayApiClient extends BaseApiClient {
    /**
     * Public simple class name, usable as a log tag; nothing in this class reads it.
     */
    public final String tag = PayApiClient.class.getSimpleName();
    /**
     * Retrofit proxy for PaymentService, built once from the Retrofit instance the base class
     * supplies for the given context.
     */
    private PaymentService payService;

    public PayApiClient(@Nonnull Context context) {
        super();
        payService = obtainRetrofit(context).create(PaymentService.class);
    }

    /**
     * URL-encodes one query value with UTF-8 form encoding, e.g. "a b&c" becomes "a+b%26c".
     * String.valueOf turns a null value into the literal text "null" before encoding.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run; it turns the
            // checked exception into an unchecked one so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 检查支付订单状态
     *
     * @param service 支付模块名称
     * @param ordNum  订单编号
     * @param cb      回调
     */
    public void checkPayOrder(String service, String ordNum, @NonNull ResultCallback<CheckPayOrderInfoResp, ApiError> cb) {
        // The reply envelope is a JSON object with an int "state" and an "info" field; 100 marks
        // success, and any other state carries a message string in info.
        payService.checkOrder(service, ordNum).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Non-2xx HTTP statuses skip envelope parsing and report the HTTP code and reason
                // phrase.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // A successful response can still have an empty body, which is reported with
                    // code -1 rather than passed on as null.
                    if (jsonObject == null) {
                        cb.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    // The state is read before anything else because it decides whether info holds
                    // data or an error message.
                    int state = jsonObject.get("state").getAsInt();
                    // Only state 100 counts as success; e.g. state 101 with info "order not found"
                    // reaches onFail as ApiException(101, "order not found").
                    if (state == 100) {
                        JsonElement data = jsonObject.get("info");

                        // An explicit JSON null in info is rejected here, so onSuccess never
                        // receives a null result.
                        if (data.isJsonNull()) {
                            cb.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // A new Gson is made for each reply; the info object is mapped field by
                        // field onto CheckPayOrderInfoResp.
                        CheckPayOrderInfoResp info = new Gson().fromJson(data, CheckPayOrderInfoResp.class);
                        cb.onSuccess(info);
                    } else {
                        String info = jsonObject.get("info").getAsString();
                        cb.onFail(new ApiException(state, info));
                    }
                } else {
                    cb.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                // Network errors, timeouts and body conversion failures arrive here and are
                // wrapped with the throwable as the cause.
                cb.onFail(new ApiException(throwable));
            }
        });
    }

    /**
     * 创建支付订单
     *
     * @param cb 回调
     */
    public void createPayOrder(String amount, String paySub, String ordNum, @NonNull ResultCallback<PayOrderInfoResp, ApiError> cb) {
        // Same envelope handling as checkPayOrder, with the info object mapped onto
        // PayOrderInfoResp on success.
        payService.rewardArticle(amount, paySub, ordNum).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject == null) {
                        cb.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement data = jsonObject.get("info");

                        if (data.isJsonNull()) {
                            cb.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        PayOrderInfoResp info = new Gson().fromJson(data, PayOrderInfoResp.class);
                        cb.onSuccess(info);
                    } else {
                        String info = jsonObject.get("info").getAsString();
                        cb.onFail(new ApiException(state, info));
                    }
                } else {
                    cb.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                cb.onFail(new ApiException(throwable));
            }
        });
    }

    /**
     * 获取支付类型
     *
     * @param amount 支付金额
     * @param cb     回调
     */
    public void getPayTypes(String action, float amount, @NonNull ResultCallback<List<PayTypeResp>, ApiError> cb) {
        // Only action is sent to the server; amount is used locally to reorder the returned
        // methods.
        payService.getPaymentMethods(action).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject == null) {
                        cb.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement data = jsonObject.get("info");

                        if (data.isJsonNull()) {
                            cb.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // On success info must be a JSON array; each element describes one payment
                        // method.
                        JsonArray jsonArray = data.getAsJsonArray();

                        List<PayTypeResp> ret = new ArrayList<>();

                        PayTypeResp balancePayInfo = null;
                        PayTypeResp bonusPayInfo = null;

                        // Methods keep the server's order, except the ones held back below.
                        for (JsonElement e : jsonArray) {
                            PayTypeResp info = new Gson().fromJson(e, PayTypeResp.class);
                            // An element that deserializes to null, such as a JSON null entry, is
                            // skipped.
                            if (info == null) {
                                continue;
                            }

                            String code = info.getCode();

                            // A balance or huoniao_bonus method whose balance is below amount is
                            // held back instead of being added in place. A balance exactly equal
                            // to amount stays where it is. If several such entries share a code,
                            // only the last one is kept.
                            if ("balance".equals(code) && info.getBalanceValue() < amount) {
                                balancePayInfo = info;
                                continue;
                            }

                            if ("huoniao_bonus".equals(code) && info.getBalanceValue() < amount) {
                                bonusPayInfo = info;
                                continue;
                            }

                            ret.add(info);
                        }

                        // Example with amount 50 and entries balance(20), card, huoniao_bonus(80):
                        // balance is held back, bonus 80 is not below 50 so it stays in place,
                        // giving card, huoniao_bonus, balance.
                        if (balancePayInfo != null) {
                            // 余额不足时把余额支付移到列表尾部
                            ret.add(balancePayInfo);
                        }

                        // When both are held back, balance goes before huoniao_bonus.
                        if (bonusPayInfo != null) {
                            ret.add(bonusPayInfo);
                        }

                        // The list may be empty when info is an empty array; that still counts as
                        // success.
                        cb.onSuccess(ret);
                    } else {
                        String info = jsonObject.get("info").getAsString();
                        cb.onFail(new ApiException(state, info));
                    }
                } else {
                    cb.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                cb.onFail(new ApiException(throwable));
            }
        });
    }

    /**
     * 获取支付的URL
     *
     * @param isMobile true 时使用 payPhone 接口
     * @param service  模块名
     * @param payType  支付类型
     * @param orderNum 订单号
     * @param payExtra 额外支付参数
     * @param cb       回调
     */
    public void requestPayUrl(boolean isMobile, String service, String payType, String orderNum, String payExtra, @NonNull ResultCallback<String, ApiError> cb) {
        // Builds the full request URL by hand from the current base URL; every value except
        // payExtra goes through encodeParam.
        StringBuilder builder = new StringBuilder(AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?");
        // isMobile picks the payPhone action, otherwise pay.
        String action = isMobile ? "payPhone" : "pay";
        builder.append("action=").append(action).append("&");
        // payExtra is inserted verbatim, so it must already be encoded key=value pairs joined by
        // &; a null value would be appended as the text null.
        builder.append(payExtra).append("&");
        builder.append("app=1").append("&");
        builder.append("service=").append(encodeParam(service)).append("&");
        builder.append("paytype=").append(encodeParam(payType)).append("&");
        builder.append("ordernum=").append(encodeParam(orderNum));
        // Same envelope handling as checkPayOrder, but the result is text rather than a mapped
        // object.
        payService.getUrl(builder.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject == null) {
                        cb.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement data = jsonObject.get("info");

                        if (data.isJsonNull()) {
                            cb.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // toString returns the info field as JSON text, so a string value keeps
                        // its surrounding double quotes and an object comes back serialized; the
                        // caller has to parse it.
                        cb.onSuccess(data.toString());
                    } else {
                        String info = jsonObject.get("info").getAsString();
                        cb.onFail(new ApiException(state, info));
                    }
                } else {
                    cb.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                cb.onFail(new ApiException(throwable));
            }
        });
    }

    /**
     * 使用余额支付
     *
     * @param isMobile  true 时使用 payPhone 接口
     * @param hasPayPwd true 时附加 check=1
     * @param service   模块名
     * @param payType   支付类型
     * @param orderNum  订单号
     * @param payPwd    支付密码
     * @param balance   余额
     * @param payExtra  额外支付参数
     * @param cb        回调
     */
    public void payWithBalance(boolean isMobile, boolean hasPayPwd, String service, String payType, String orderNum, String payPwd, String balance, String payExtra, @NonNull ResultCallback<String, ApiError> cb) {
        // Same URL building as requestPayUrl, plus useBalance=1 and the password and balance
        // parameters; here service comes before payExtra.
        StringBuilder builder = new StringBuilder(AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?");
        String action = isMobile ? "payPhone" : "pay";
        builder.append("action=").append(action).append("&");
        builder.append("service=").append(encodeParam(service)).append("&");
        builder.append(payExtra).append("&");
        builder.append("app=1").append("&");
        builder.append("useBalance=1");
        builder.append("&paytype=").append(encodeParam(payType));
        builder.append("&ordernum=").append(encodeParam(orderNum));
        builder.append("&paypwd=").append(encodeParam(payPwd));
        builder.append("&balance=").append(encodeParam(balance));
        // check=1 is added only when hasPayPwd is true; otherwise the request still carries paypwd
        // but without this flag.
        if (hasPayPwd) {
            builder.append("&check=1");
        }

        // Replies are handled exactly as in requestPayUrl.
        payService.getUrl(builder.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject == null) {
                        cb.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement data = jsonObject.get("info");

                        if (data.isJsonNull()) {
                            cb.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // As in requestPayUrl, info comes back as raw JSON text.
                        cb.onSuccess(data.toString());
                    } else {
                        String info = jsonObject.get("info").getAsString();
                        cb.onFail(new ApiException(state, info));
                    }
                } else {
                    cb.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                cb.onFail(new ApiException(throwable));
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param ordNum 支付订单编号
     * @param cb     回调
     */
    public void fetchOrderDetail(String ordNum, @NonNull ResultCallback<String, ApiError> cb) {
        // The same password is sent as both the password and its confirmation.
        payService.setPayPassword(ordNum, ordNum).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Envelope handling matches the other methods; on success info is returned as JSON
                // text.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject == null) {
                        cb.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement data = jsonObject.get("info");

                        if (data.isJsonNull()) {
                            cb.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        cb.onSuccess(data.toString());
                    } else {
                        String info = jsonObject.get("info").getAsString();
                        cb.onFail(new ApiException(state, info));
                    }
                } else {
                    cb.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                cb.onFail(new ApiException(throwable));
            }
        });
    }

    /**
     * 支付结果获取
     *
     * @param service     模块名
     * @param payOrderNum 支付订单编号
     * @param cb          回调
     */
    public void fetchPayResult(String service, String payOrderNum, @NonNull ResultCallback<String, ApiError> cb) {
        // The service name and pay order number are sent to the trade result endpoint; the reply
        // goes through the same envelope checks.
        payService.getTradePayResult(service, payOrderNum).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject == null) {
                        cb.onFail(new ApiException(-1, "body is null"));
                        return;
                    }

                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        JsonElement data = jsonObject.get("info");

                        if (data.isJsonNull()) {
                            cb.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Unlike the URL methods, getAsString unwraps a primitive info value to
                        // plain text without quotes, e.g. the number 1 becomes "1".
                        cb.onSuccess(data.getAsString());
                    } else {
                        String info = jsonObject.get("info").getAsString();
                        cb.onFail(new ApiException(state, info));
                    }
                } else {
                    cb.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                cb.onFail(new ApiException(throwable));
            }
        });
    }
}
