/*
 * Wraps the PhoneBindApi endpoints in callback methods; each enqueues one Retrofit request and
 * reports through onSuccess or onFail on the callback it is given. Responses pass the same gate as
 * in the circle client: HTTP success, a non-null body, state 100, then a non-null info. After
 * that, info is either read as a plain string or decoded by Gson into a response type.
 * createPrivacyPhoneCall is a short form of requestPrivacyPhoneCall that passes empty user and
 * onecard values. The api proxy is created once in the constructor and shared by every method.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.PhoneBindApi;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.CreateOrderForViewPhoneResp;
import cn.calsaza.nativeui.server.resp.CreatePrivacyPhoneCallResp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PhoneService extends BaseApiClient {
    public final String tag = PhoneService.class.getSimpleName();

    /**
     * Retrofit proxy built in the constructor from the instance BaseApiClient supplies; every
     * request method uses it.
     */
    private PhoneBindApi api;

    public PhoneService(@Nonnull Context context) {
        Retrofit retrofit = obtainRetrofit(context);
        api = retrofit.create(PhoneBindApi.class);
    }

    /**
     * Passes phone and code to changePhone and returns info as a plain string; the callback is
     * marked non-null because every outcome is reported through it.
     */
    public void queryInfo(String phone, String code, @NonNull ResultCallback<String, ApiError> callback) {
        api.changePhone(phone, code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // getAsString unwraps a JSON primitive without quotes, so info "done" reaches the
                // caller as done and a number 5 as "5". This differs from the toString used for
                // raw results in the circle client.
                String info = dataJson.getAsString();
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 隐私通话请求
     *
     * @param callback     请求回调
     */
    public void createPrivacyPhoneCall(String app_key, String type, String phone, @NonNull ResultCallback<CreatePrivacyPhoneCallResp, ApiError> callback) {
        // Fills user and onecard with empty strings, so the request takes the same path as the
        // full form in requestPrivacyPhoneCall.
        requestPrivacyPhoneCall(app_key, type, phone, "", "", callback);
    }

    /**
     * Sends the phone to checkPhoneBindState and returns info as a plain string, read the same way
     * as in queryInfo.
     */
    public void fetchPhoneInfo(String phone, @NonNull ResultCallback<String, ApiError> callback) {
        api.checkPhoneBindState(phone).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                String info = dataJson.getAsString();
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends app_key and user to confirmPhone; info comes back as a plain string.
     */
    public void fetchCallStatus(String app_key, String user, @NonNull ResultCallback<String, ApiError> callback) {
        api.confirmPhone(app_key, user).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // 响应错误
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                String info = dataJson.getAsString();
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 创建查看电话的订单
     */
    public void createOrderForViewPhone(String uid, String accessKey, String orderType, @NonNull ResultCallback<CreateOrderForViewPhoneResp, ApiError> callback) {
        // Sends uid, accessKey and orderType to payPhoneDeal and decodes info into a
        // CreateOrderForViewPhoneResp.
        api.payPhoneDeal(uid, accessKey, orderType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                // Unlike the other handlers, a failed state puts the whole response body text into
                // the exception message instead of only info, so the caller sees every field the
                // server sent.
                if (state != 100) {
                    callback.onFail(new ApiException(state, jsonObject.toString()));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Gson decodes the JsonElement tree directly here, without first writing it back
                // to JSON text.
                CreateOrderForViewPhoneResp createOrderForViewPhoneResp = new Gson().fromJson(dataJson, CreateOrderForViewPhoneResp.class);
                callback.onSuccess(createOrderForViewPhoneResp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 隐私通话请求
     *
     * @param callback     请求回调
     */
    public void requestPrivacyPhoneCall(String app_key, String type, String phone, String user, String onecard, @NonNull ResultCallback<CreatePrivacyPhoneCallResp, ApiError> callback) {
        // Full form of the privacy-call request: the five strings go to createPrivateNumber in
        // this order, and info is decoded into CreatePrivacyPhoneCallResp. A call coming from
        // createPrivacyPhoneCall arrives with user and onecard both empty.
        api.createPrivateNumber(app_key, type, phone, user, onecard).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement dataJson = jsonObject.get("info");
                if (dataJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                CreatePrivacyPhoneCallResp privacyPhoneCall = new Gson().fromJson(dataJson, CreatePrivacyPhoneCallResp.class);
                callback.onSuccess(privacyPhoneCall);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // 失败
                callback.onFail(new ApiException(t));
            }
        });
    }
}
