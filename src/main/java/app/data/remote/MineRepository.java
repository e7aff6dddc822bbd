/*
 * Wraps the member-center HTTP endpoints in asynchronous fetch methods, each reporting to a
 * ResultCallback through onSuccess with a parsed value or onFail with an ApiException. The
 * constructor sets up the base client from the app version and AppConfig, then builds two Retrofit
 * services: one for the member endpoints and one for a generic parameter-map POST used by the two
 * page-structure calls. Every response passes the same gate in the same order: transport failure,
 * non-2xx status, missing body, then a "state" other than 100, each ending in onFail before "info"
 * is read. From "info" a method then deserializes a whole model with Gson, takes a nested object
 * or array such as "package", "pageInfo" or "list", or builds a list in the order of the keys the
 * caller passed. Apart from the two service proxies set in the constructor, the methods share no
 * state, so they can be called in any order and concurrently.
 */
package app.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.GenericAjaxApi;
import app.api.MemberService;
import app.base.BaseApiClient;
import app.base.HttpParam;
import app.callback.ResultCallback;
import config.AppConfig;
import api.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineJobValueResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMsgNotificationCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineNumValueResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageStructureResp;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MinePageStructureResp;
import cn.calsaza.nativeui.server.resp.MyOrderInfoResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineRepository extends BaseApiClient {

    /**
     * Holds the simple class name, "MineRepository".
     */
    public final String tag = MineRepository.class.getSimpleName();

    /**
     * Retrofit proxy for the member endpoints; every fetch method except
     * fetchBusinessPageStructure and fetchMinePageStructure sends its request through it.
     */
    private MemberService mineApi;
    /**
     * Retrofit proxy whose postRequest takes a whole parameter map; only the two page-structure
     * methods use it, and they pick the server handler through the service and action entries they
     * put in that map.
     */
    private GenericAjaxApi diyApi;

    public MineRepository(@Nonnull Context context) {
        // init is called before either service is created, with the app version name and the base
        // URL and access token as AppConfig returns them at construction time.
        super.init(CommonUtil.getVersionName(context), AppConfig.getInstance().getBaseUrl(), AppConfig.getInstance().getAccessToken());
        // obtainRetrofit is called once for each service, and each proxy is created from the
        // Retrofit instance that call returns for this context.
        mineApi = obtainRetrofit(context).create(MemberService.class);
        diyApi = obtainRetrofit(context).create(GenericAjaxApi.class);
    }

    /**
     * 获取商家套餐特权信息
     */
    public void fetchMerchantPrivilege(ResultCallback<BusinessMineMerchantPrivilegeResp, ApiError> resultCallback) {
        // The call is enqueued, so this method returns at once and the result arrives later
        // through one of the two overrides below.
        mineApi.getMemberPackage().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Every throwable Retrofit reports for this call lands here, such as an I/O error
                // or a body that could not be converted to JsonObject, and is handed to
                // ApiException as it is.
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any HTTP status outside 200 to 299 fails with that status code and reason
                // phrase, and the body is never read.
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // A successful status can still come with a null body, for example on 204, and
                // this case is reported with code -1.
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // "state" is the server's own result code. Only 100 counts as success. Any other
                // value becomes the error code, and "info" is read as the message text.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement infoElement = body.get("info");
                // After state 100, "info" must be a JSON object because "package" is read from
                // inside it. A missing, JSON null or array "info" fails with -1.
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Only the nested object is deserialized and the rest of "info" is dropped. For
                // example, {"state":100,"info":{"package":{...}}} produces the model built from
                // the inner braces.
                JsonElement packageElement = infoElement.getAsJsonObject().get("package");
                if (packageElement == null || packageElement.isJsonNull() || !packageElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "package is null"));
                    return;
                }

                // A new Gson with default settings maps JSON keys to the model's fields by name or
                // by the model's own annotations, so keys that no field matches are ignored.
                BusinessMineMerchantPrivilegeResp resp = new Gson().fromJson(
                        packageElement,
                        BusinessMineMerchantPrivilegeResp.class
                );
                resultCallback.onSuccess(resp);
            }
        });
    }

    /**
     * 获取商家会员基础信息
     */
    public void fetchBusinessMemberInfo(@Nonnull ResultCallback<BusinessMemberBasicInfoResp, ApiError> resultCallback) {
        // The gate is the same as in fetchMerchantPrivilege. The difference is that the whole
        // "info" element becomes the model and is not unwrapped further.
        mineApi.getStoreDetail().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // A JSON null "info" fails with -1. Any other "info" value goes to Gson as it is.
                if (infoElement.isJsonNull()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                BusinessMemberBasicInfoResp resp = new Gson().fromJson(infoElement, BusinessMemberBasicInfoResp.class);
                resultCallback.onSuccess(resp);
            }
        });
    }

    /**
     * 按键批量获取各项数值
     */
    public void fetchNumValues(List<String> mineUrlList, ResultCallback<List<BusinessMineNumValueResp>, ApiError> resultCallback) {
        // A null or empty key list returns with no request and no call to either callback method,
        // so the caller never receives a reply.
        if (mineUrlList == null || mineUrlList.isEmpty()) {
            return;
        }
        // 拼接参数
        String urlListStr = Arrays.deepToString(mineUrlList.toArray())
                                  .replace("[", "")
                                  .replace("]", "");
        // Before this call the keys were joined into one query value. deepToString turns ["a","b"]
        // into "[a, b]", and removing the brackets leaves "a, b", so keys are separated by a comma
        // and a space. Any bracket inside a key is removed as well.
        mineApi.getBusinessStatistics(urlListStr).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // The per-key values are looked up inside "info", so it must be a JSON object.
                // Otherwise the call fails with -1.
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObject = infoElement.getAsJsonObject();
                // The result follows the requested keys, not the response. There is one entry per
                // key in the caller's order, a repeated key gives repeated entries, and response
                // keys that were not requested are ignored.
                List<BusinessMineNumValueResp> idInfoList = new ArrayList<>();
                for (String mineUrl : mineUrlList) {
                    JsonElement valueElement = jsonObject.get(mineUrl);
                    // A key that is absent or mapped to JSON null gets "". A primitive value is
                    // turned into text, so 12 becomes "12".
                    BusinessMineNumValueResp item = new BusinessMineNumValueResp(
                            mineUrl, valueElement == null || valueElement.isJsonNull() ? "" : valueElement.getAsString()
                    );
                    idInfoList.add(item);
                }
                resultCallback.onSuccess(idInfoList);
            }
        });
    }

    /**
     * 按键批量获取招聘相关数值（待处理数、新增数）
     */
    public void fetchJobValues(List<String> mineUrlList, ResultCallback<List<BusinessMineJobValueResp>, ApiError> resultCallback) {
        // As in fetchNumValues, a null or empty list sends nothing and calls no callback method.
        if (mineUrlList == null || mineUrlList.isEmpty()) {
            return;
        }
        // 拼接参数
        String urlListStr = Arrays.deepToString(mineUrlList.toArray())
                                  .replace("[", "")
                                  .replace("]", "");
        // The keys are joined as in fetchNumValues, so ["a","b"] is sent as "a, b".
        mineApi.getCompanyStatistics(urlListStr).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObject = infoElement.getAsJsonObject();
                List<BusinessMineJobValueResp> idInfoList = new ArrayList<>();
                // One entry is built for each requested key in request order, and the shape
                // depends on the type of that key's value.
                for (String mineUrl : mineUrlList) {
                    final BusinessMineJobValueResp item;
                    JsonElement tempElement = jsonObject.get(mineUrl);
                    if (tempElement != null && !tempElement.isJsonNull()) {
                        // An object value carries two counters. {"pending":3,"new":1} gives (key,
                        // "3", "1"). A missing counter becomes "" and does not fail the call.
                        if (tempElement.isJsonObject()) {
                            JsonObject tempObj = tempElement.getAsJsonObject();
                            String waitProcessNum = tempObj.has("pending") ? tempObj.get("pending").getAsString() : "";
                            String newResumeNum = tempObj.has("new") ? tempObj.get("new").getAsString() : "";
                            item = new BusinessMineJobValueResp(mineUrl, waitProcessNum, newResumeNum);
                        } else {
                            // A primitive value uses the two-argument form. A value of 5 gives
                            // (key, "5"), the same shape a missing key gets.
                            item = new BusinessMineJobValueResp(mineUrl, tempElement.getAsString());
                        }
                    } else {
                        // A missing or null value gives (key, "") in the two-argument form.
                        item = new BusinessMineJobValueResp(mineUrl, "");
                    }
                    idInfoList.add(item);
                }
                resultCallback.onSuccess(idInfoList);
            }
        });
    }

    /**
     * 获取页面信息
     */
    public void fetchPageInfo(String module, ResultCallback<JsonObject, ApiError> resultCallback) {
        // module is passed on as it is, without the null or empty check that fetchGrayStatus
        // applies to its argument.
        mineApi.getUrl(module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }
                final String key = "pageInfo";
                JsonElement infoElement = body.get("info");
                // "info" must be an object containing a "pageInfo" object. Either level missing,
                // null or of another type fails with -1.
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement pageInfoElement = infoElement.getAsJsonObject().get(key);
                if (pageInfoElement == null || pageInfoElement.isJsonNull() || !pageInfoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, key + " is null"));
                    return;
                }

                // The raw pageInfo object is returned without deserialization, so callers read its
                // fields themselves. {"info":{"pageInfo":{...}}} yields the inner object.
                JsonObject pageInfoJsonObj = pageInfoElement.getAsJsonObject();
                resultCallback.onSuccess(pageInfoJsonObj);
            }
        });
    }

    /**
     * 获取商家中心页面结构
     */
    public void fetchBusinessPageStructure(boolean isPreview, ResultCallback<BusinessMinePageStructureResp, ApiError> resultCallback) {
        // Builds the form parameters. service and action select the server handler for the
        // business center layout, and platform is always "app".
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "busiCenterDiy"));
        paramList.add(new HttpParam("platform", "app"));
        // preview=1 is added only in preview mode. Otherwise the key is left out completely and is
        // not sent as 0.
        if (isPreview) {
            paramList.add(new HttpParam("preview", "1"));
        }

        // toParamMap comes from the base client and turns the parameter list into the map that
        // postRequest sends.
        diyApi.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement infoElement = body.get("info");
                // A JSON null "info" fails with -1. Otherwise the whole element is deserialized
                // into the business page structure model.
                if (infoElement.isJsonNull()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                BusinessMinePageStructureResp resp = new Gson().fromJson(infoElement, BusinessMinePageStructureResp.class);
                resultCallback.onSuccess(resp);
            }
        });
    }

    /**
     * 获取灰度状态
     */
    public void fetchGrayStatus(String typename, ResultCallback<Boolean, ApiError> resultCallback) {
        // A null or empty typename returns without a request and without a callback, as the
        // empty-list case does in fetchNumValues.
        if (typename == null || TextUtils.isEmpty(typename)) {
            return;
        }
        mineApi.getBusiness(typename).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }
                // The flag is read from info.pageInfo.totalGray, and both enclosing levels must be
                // JSON objects or the call fails with -1.
                final String key = "pageInfo";
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement pageInfoElement = infoElement.getAsJsonObject().get(key);
                if (pageInfoElement == null || pageInfoElement.isJsonNull() || !pageInfoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, key + " is null"));
                    return;
                }
                JsonObject pageInfoJsonObj = pageInfoElement.getAsJsonObject();
                final String grayKey = "totalGray";
                // A missing totalGray fails with -1 and is not treated as false.
                if (pageInfoJsonObj.has(grayKey)) {
                    int totalGray = pageInfoJsonObj.get(grayKey).getAsInt();
                    boolean gray;
                    // Any positive count means gray. 2 gives true, while 0 or a negative number
                    // gives false.
                    if (totalGray > 0) {
                        gray = true;
                    } else {
                        gray = false;
                    }
                    resultCallback.onSuccess(gray);
                } else {
                    resultCallback.onFail(new ApiException(-1, grayKey + " is not exist"));
                }
            }
        });
    }

    /**
     * 获取会员基础信息
     */
    public void fetchMemberInfo(String appName, String storeType, ResultCallback<MemberBasicInfoResp, ApiError> resultCallback) {
        // appName and storeType are passed on unchecked. The response goes through the same gate
        // as the other methods.
        mineApi.getMemberDetail(appName, storeType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                // A JSON null "info" fails with -1. Otherwise all of "info" becomes a
                // MemberBasicInfoResp.
                if (infoElement.isJsonNull()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                MemberBasicInfoResp memberBasicInfo = new Gson().fromJson(infoElement, MemberBasicInfoResp.class);
                resultCallback.onSuccess(memberBasicInfo);
            }
        });
    }

    /**
     * 获取商家中心消息通知滚动卡片数据
     */
    public void fetchRollNotifications(int teamId, @NonNull ResultCallback<List<BusinessMineMsgNotificationCardResp.RollNotification>, ApiError> resultCallback) {
        // teamId is passed on unchanged, and no value is rejected here.
        mineApi.getMessages(teamId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = body.get("info");
                if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Notifications are read from info.list, which must be a JSON array. A missing,
                // null or non-array value fails with -1 and "list is null".
                final String key = "list";
                JsonElement listElement = infoElement.getAsJsonObject().get(key);
                if (listElement == null || listElement.isJsonNull() || !listElement.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, key + " is null"));
                    return;
                }
                JsonArray listArray = listElement.getAsJsonArray();
                List<BusinessMineMsgNotificationCardResp.RollNotification> dataList = new ArrayList<>();
                // Elements that are null or not objects are skipped silently. [{...}, null, 5]
                // yields one notification, and an empty array succeeds with an empty list.
                for (JsonElement infoItem : listArray) {
                    if (infoItem == null || infoItem.isJsonNull() || !infoItem.isJsonObject()) {
                        continue;
                    }
                    // Each kept element is deserialized on its own into a RollNotification and
                    // appended in array order.
                    BusinessMineMsgNotificationCardResp.RollNotification rollNotification = new Gson().fromJson(
                            infoItem, BusinessMineMsgNotificationCardResp.RollNotification.class
                    );
                    dataList.add(rollNotification);
                }
                resultCallback.onSuccess(dataList);
            }
        });
    }

    /**
     * 获取个人中心页面结构
     */
    public void fetchMinePageStructure(boolean isPreview, ResultCallback<MinePageStructureResp, ApiError> resultCallback) {
        // The form is the same as in fetchBusinessPageStructure except that action is
        // userCenterDiy, which selects the personal center layout.
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("service", "siteConfig"));
        paramList.add(new HttpParam("action", "userCenterDiy"));
        paramList.add(new HttpParam("platform", "app"));
        // As for the business page, preview=1 is sent only when previewing, and the key is omitted
        // otherwise.
        if (isPreview) {
            paramList.add(new HttpParam("preview", "1"));
        }

        diyApi.postRequest(toParamMap(paramList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement infoElement = body.get("info");
                // A JSON null "info" fails with -1. Otherwise the whole element becomes a
                // MinePageStructureResp.
                if (infoElement.isJsonNull()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                MinePageStructureResp resp = new Gson().fromJson(infoElement, MinePageStructureResp.class);
                resultCallback.onSuccess(resp);
            }
        });
    }

    /**
     * 获取订单信息
     */
    public void fetchMyOrderInfo(String typeName, ResultCallback<MyOrderInfoResp, ApiError> resultCallback) {
        // typeName is passed on without the null or empty check that fetchGrayStatus performs.
        mineApi.getModuleOrderCount(typeName).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, info));
                    return;
                }

                JsonElement infoElement = body.get("info");
                // A JSON null "info" fails with -1. Any other value is deserialized whole into
                // MyOrderInfoResp with a new default Gson.
                if (infoElement.isJsonNull()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                MyOrderInfoResp resp = new Gson().fromJson(infoElement, MyOrderInfoResp.class);
                resultCallback.onSuccess(resp);
            }
        });
    }
}
