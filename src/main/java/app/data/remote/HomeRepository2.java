/*
 * Fetches the data for a home screen from HomeTemplate3Api and turns each raw JsonObject reply
 * into typed results for a ResultCallback. Each public method builds one Retrofit Call from the
 * shared service proxy, enqueues it and returns at once; the answer arrives later through
 * onResponse or onFailure. Most replies pass through the same checks in order: HTTP success, a
 * non-null body, a state of exactly 100, a non-null info, and usually a list inside info whose
 * elements Gson parses one by one into a new ArrayList. The proxy created in the constructor is
 * the only state the methods share, and they need no call order among themselves.
 */
package app.data.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.HomeTemplate3Api;
import app.base.BaseApiClient;
import app.callback.ResultCallback;
import api.ApiError;
import error.ApiException;

import cn.calsaza.nativeui.server.resp.BusinessChannelResp;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.DatingMatcherResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.HomeCInfoCountResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.SingleBannerResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.TopicResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request method returns as soon as its call is enqueued, so a caller must not expect a
 * result on return and must wait for onSuccess or onFail on its callback.
 */
public class HomeRepository2 extends BaseApiClient {
    public final String TAG = HomeRepository2.class.getSimpleName();

    /**
     * Assigned once in the constructor and used by every request method; each method asks it for a
     * new Call object rather than keeping a call in a field.
     */
    private HomeTemplate3Api service;

    /**
     * obtainRetrofit comes from BaseApiClient and receives this Context; the interface proxy built
     * from the Retrofit it returns serves all the methods below, so none of them can run before
     * construction ends.
     */
    public HomeRepository2(@Nonnull Context context) {
        this.service = obtainRetrofit(context).create(HomeTemplate3Api.class);
    }

    /**
     * 单张横幅广告
     */
    public void getSingleBanner(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        // enqueue sends the request asynchronously, so this method returns before the banner is
        // known and the result is only ever delivered through the callback.
        Call<JsonObject> call = service.getTemplate3Ad2();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx HTTP status is turned into a failure before the body is read, carrying
                // the HTTP code and message; a 500 reply, for example, reaches onFail with code
                // 500.
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                // Retrofit leaves the body null when there is nothing to convert, such as an empty
                // 204 reply; code -1 marks such failures found on the client, apart from HTTP
                // codes and server state values.
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The envelope's state must equal 100 for the reply to count as a success; any
                // other value, say 2, becomes the error code and the info field is read as the
                // message text.
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                // On the success path info is read again because here it carries the payload
                // rather than a message.
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Unlike the list endpoints, this payload is one object, parsed into
                // SingleBannerResp by a fresh Gson and then copied across.
                JsonObject obj = infoElement.getAsJsonObject();
                SingleBannerResp ad = new Gson().fromJson(obj.toString(), SingleBannerResp.class);
                // bean对象转换
                ImageAdResp imageAd = new ImageAdResp();
                // Only the image URL, the link and the three mark values are copied, into the same
                // ImageAdResp type the list methods return, so callers can treat a single banner
                // and an ad list alike.
                imageAd.setImgUrl(ad.getImgUrl());
                imageAd.setLink(ad.getLink());
                imageAd.setMarkState(ad.getMarkState());
                imageAd.setAdvMarkState(ad.getAdvMarkState());
                imageAd.setAdvMarkPosition(ad.getAdvMarkPosition());
                callback.onSuccess(imageAd);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network errors, timeouts and cancelled calls arrive here instead of onResponse;
                // the Throwable itself goes into ApiException rather than a code and message.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 图片广告
     */
    public void getImageAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Uses the getTemplate3Ad4 endpoint and parses info.list like getImageAdList and
        // getHomeBanners, adding checks for missing keys as well as JSON nulls.
        Call<JsonObject> call = service.getTemplate3Ad4();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                // JsonObject.get returns Java null for an absent key and JsonNull for an explicit
                // null, so testing both means a reply without info still fails with code -1.
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject obj = infoElement.getAsJsonObject();
                JsonElement data = obj.get("list");
                // An empty array passes this check and leads to onSuccess with an empty list. Only
                // a null or missing list is reported as a failure.
                if (data == null || data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // The array is walked in order, so items keeps the server's ordering: the element
                // at index 0 of the JSON list becomes items.get(0).
                JsonArray list = data.getAsJsonArray();
                List<ImageAdResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    // Each element is printed back to JSON text and parsed by a new Gson into its
                    // own ImageAdResp; a JSON null element parses to a null entry in the list.
                    ImageAdResp item = new Gson().fromJson(el.toString(), ImageAdResp.class);
                    items.add(item);
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport failures reach the caller as ApiException wrapping the Throwable, the
                // same as in every other method here.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 业务频道集合
     */
    public void getBusinessChannels(@NonNull ResultCallback<List<BusinessChannelResp>, ApiError> callback) {
        // Calls getBusinessTypes; this is the only list method whose items sit directly in info
        // rather than under a list key.
        Call<JsonObject> call = service.getBusinessTypes();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info itself is the array here, with no list wrapper object, so it is read
                // straight as a JsonArray.
                JsonArray list = infoElement.getAsJsonArray();
                List<BusinessChannelResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    // Each channel is parsed separately from its own JSON text; the result list
                    // has one entry per array element, so an empty info array reaches onSuccess as
                    // an empty list.
                    BusinessChannelResp item = new Gson().fromJson(el.toString(), BusinessChannelResp.class);
                    items.add(item);
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 业务频道详情集合
     */
    public void getBusinesses(String type, String latitude, String longitude, @NonNull ResultCallback<List<BusinessResp>, ApiError> callback) {
        // type, latitude and longitude are handed to getBusinessList unchanged; any formatting of
        // the coordinates is left to the caller.
        Call<JsonObject> call = service.getBusinessList(type, latitude, longitude);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The state check comes before any payload access, so an error reply never reaches
                // the list parsing below.
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject obj = infoElement.getAsJsonObject();
                // info must be an object holding the list under the key list; its other keys are
                // not read.
                JsonElement data = obj.get("list");
                // Only an explicit JSON null list counts as a failure; an empty array passes, the
                // loop runs zero times and onSuccess gets an empty list.
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = data.getAsJsonArray();
                List<BusinessResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    BusinessResp item = new Gson().fromJson(el.toString(), BusinessResp.class);
                    items.add(item);
                }
                // The list is built fresh for each reply and handed over to the callback; this
                // repository keeps no reference to it.
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls getHuodongList and parses info.list into CityActivityResp items with the same envelope
     * checks as the other list methods.
     */
    public void getCityActivities(@NonNull ResultCallback<List<CityActivityResp>, ApiError> callback) {
        Call<JsonObject> call = service.getHuodongList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject obj = infoElement.getAsJsonObject();
                JsonElement data = obj.get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = data.getAsJsonArray();
                List<CityActivityResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    // One Gson instance is made per element, so a list of 20 activities creates 20
                    // Gson objects for this reply.
                    CityActivityResp item = new Gson().fromJson(el.toString(), CityActivityResp.class);
                    items.add(item);
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 交友匹配者集合
     */
    public void getDatingMatchers(ResultCallback<List<DatingMatcherResp>, ApiError> callback) {
        // Calls getHnList and maps info.list to DatingMatcherResp items, one per array element and
        // in array order.
        Call<JsonObject> call = service.getHnList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // getAsInt reads the state as a number; a state sent as the string "100" still
                // counts as 100 through Gson's number conversion.
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject obj = infoElement.getAsJsonObject();
                JsonElement data = obj.get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = data.getAsJsonArray();
                List<DatingMatcherResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    DatingMatcherResp item = new Gson().fromJson(el.toString(), DatingMatcherResp.class);
                    items.add(item);
                }
                // Success is reported once the whole list is parsed, never piece by piece.
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 交友列表
     */
    public void getDatings(@NonNull ResultCallback<List<DatingResp>, ApiError> callback) {
        // Calls getMemberList and returns info.list as DatingResp items.
        Call<JsonObject> call = service.getMemberList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                // Any state except 100 ends the handling here; the server's info text becomes the
                // failure message.
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject obj = infoElement.getAsJsonObject();
                JsonElement data = obj.get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = data.getAsJsonArray();
                List<DatingResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    DatingResp item = new Gson().fromJson(el.toString(), DatingResp.class);
                    items.add(item);
                }
                // The caller receives the ArrayList built above; an empty array in the reply gives
                // an empty list, not a failure.
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 图片广告集合
     */
    public void getImageAdList(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Calls getTemplate3Ad3 and parses info.list into ImageAdResp items; apart from the
        // endpoint the parsing matches getHomeBanners.
        Call<JsonObject> call = service.getTemplate3Ad3();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject obj = infoElement.getAsJsonObject();
                JsonElement data = obj.get("list");
                // A JSON null list is the only list case reported as "list is null" here; the
                // missing-key check that getImageAds adds is not part of this method.
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = data.getAsJsonArray();
                List<ImageAdResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    ImageAdResp item = new Gson().fromJson(el.toString(), ImageAdResp.class);
                    items.add(item);
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 抢购时间，整个响应体直接解析
     */
    public void getFlashSaleTime(@NonNull ResultCallback<FlashSaleTimeResp, ApiError> callback) {
        // Calls getSysTime; the reply is not unwrapped, so FlashSaleTimeResp is filled from the
        // top level of the body.
        Call<JsonObject> call = service.getSysTime();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // No state or info check is made: the whole body, envelope keys included, goes to
                // Gson, so a reply with any state value still reaches onSuccess as long as HTTP
                // succeeded and a body came back.
                FlashSaleTimeResp item = new Gson().fromJson(resp.toString(), FlashSaleTimeResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 话题列表
     */
    public void getTopics(@NonNull ResultCallback<List<TopicResp>, ApiError> callback) {
        // Calls getRankingTopics and returns info.list as TopicResp items in server order.
        Call<JsonObject> call = service.getRankingTopics();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject obj = infoElement.getAsJsonObject();
                JsonElement data = obj.get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = data.getAsJsonArray();
                List<TopicResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    // Elements are parsed one at a time, so a list of three topics gives three
                    // TopicResp objects in the same order.
                    TopicResp item = new Gson().fromJson(el.toString(), TopicResp.class);
                    items.add(item);
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 分页信息中的总数
     */
    public void getPageTotalCount(@NonNull ResultCallback<Integer, ApiError> callback) {
        // Calls getLiveAlive but returns only one number taken from info.pageInfo; any list sent
        // alongside it is ignored.
        Call<JsonObject> call = service.getLiveAlive();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObj = infoElement.getAsJsonObject();
                // The count sits one level deeper than the lists do, in info.pageInfo, which must
                // be present and not a JSON null.
                JsonElement pageInfoEl = infoObj.get("pageInfo");
                if (pageInfoEl.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "pageInfo is null"));
                    return;
                }
                // fromJson with a JsonElement reads the tree directly, without the toString round
                // trip the list methods use.
                PageInfoResp info2 = new Gson().fromJson(pageInfoEl, PageInfoResp.class);

                // Only the total count leaves this method; every other field of PageInfoResp is
                // dropped once the callback is called.
                callback.onSuccess(info2.getTotalCount());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same wrapping of transport errors as elsewhere; this override simply omits the
                // @NonNull marks on its parameters.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 首页信息数量统计
     */
    public void getHomeCInfoCount(@NonNull ResultCallback<HomeCInfoCountResp, ApiError> callback) {
        // Calls getStatistics and returns info as one HomeCInfoCountResp object.
        Call<JsonObject> call = service.getStatistics();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info is deserialized whole from the tree; there is no list step, so whatever
                // fields HomeCInfoCountResp declares are filled straight from info's keys.
                HomeCInfoCountResp item = new Gson().fromJson(infoElement, HomeCInfoCountResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 贴吧帖子
     */
    public void getPosts(@NonNull ResultCallback<List<PostResp>, ApiError> callback) {
        // Calls getTiebaList and maps info.list to PostResp items.
        Call<JsonObject> call = service.getTiebaList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement listItem = infoObj.get("list");
                // A null list fails with code -1, keeping it apart from HTTP codes and server
                // state values in the caller's error handling.
                if (listItem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = listItem.getAsJsonArray();
                List<PostResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    PostResp item = new Gson().fromJson(el.toString(), PostResp.class);
                    items.add(item);
                }
                // Posts reach the caller in the order the array holds them.
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 置顶新闻
     */
    public void getTopNews(@NonNull ResultCallback<List<TopNewsResp>, ApiError> callback) {
        // Calls getArticleList and returns info.list as TopNewsResp items.
        Call<JsonObject> call = service.getArticleList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                // The state comes first: a reply with state 100 but a null info still fails below
                // with "info is null" rather than succeeding with nothing.
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement listItem = infoObj.get("list");
                if (listItem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = listItem.getAsJsonArray();
                List<TopNewsResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    TopNewsResp item = new Gson().fromJson(el.toString(), TopNewsResp.class);
                    items.add(item);
                }
                // An empty list array gives onSuccess an empty list, not a failure.
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 招聘职位
     */
    public void getRecruitPositions(@NonNull ResultCallback<List<RecruitPositionResp>, ApiError> callback) {
        // Calls getJobPostList; this method orders its checks differently from the others and
        // validates the list's type before reading it.
        Call<JsonObject> call = service.getJobPostList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info is checked before state, so a reply with a non-100 state and no info key
                // fails with code -1 and "info is null", not with the server's state code.
                JsonElement infoElement = resp.get("info");
                if (infoElement == null || infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // A failing state is reached only when info is present; its info is then read as
                // the message text.
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }

                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement listItem = infoObj.get("list");
                // The list must be a real JSON array: a missing key, a JSON null, or a value such
                // as an object or a string all end in the same "list is null" failure before
                // getAsJsonArray is called.
                if (listItem == null || listItem.isJsonNull() || !listItem.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = listItem.getAsJsonArray();
                List<RecruitPositionResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    // Each RecruitPositionResp comes from its own element's JSON text, so items
                    // has exactly as many entries as the array.
                    RecruitPositionResp item = new Gson().fromJson(el.toString(), RecruitPositionResp.class);
                    items.add(item);
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 二手信息
     */
    public void getResoldInfos(@NonNull ResultCallback<List<ResoldInfoResp>, ApiError> callback) {
        // Calls getInfoList and maps info.list to ResoldInfoResp items.
        Call<JsonObject> call = service.getInfoList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                // Server-reported errors keep their state as the code, so a caller can tell them
                // from HTTP failures, which carry the HTTP status, and client-side ones, which
                // carry -1.
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement listItem = infoObj.get("list");
                if (listItem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = listItem.getAsJsonArray();
                List<ResoldInfoResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    ResoldInfoResp item = new Gson().fromJson(el.toString(), ResoldInfoResp.class);
                    items.add(item);
                }
                // The whole list is delivered in one onSuccess call after every element is parsed.
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 二手房源
     */
    public void getEstateResolds(@NonNull ResultCallback<List<EstateResoldResp>, ApiError> callback) {
        // Calls getSaleList and maps info.list to EstateResoldResp items.
        Call<JsonObject> call = service.getSaleList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement listItem = infoObj.get("list");
                // Only a JSON null is caught here; the list value is then read with
                // getAsJsonArray.
                if (listItem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = listItem.getAsJsonArray();
                List<EstateResoldResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    EstateResoldResp item = new Gson().fromJson(el.toString(), EstateResoldResp.class);
                    items.add(item);
                }
                // Listings reach the caller in the server's order.
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 图片广告集合1
     */
    public void getHomeBanners(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Calls getTemplate3Ad1 and returns info.list as ImageAdResp items; the same envelope
        // steps as getImageAdList, differing only in the endpoint called.
        Call<JsonObject> call = service.getTemplate3Ad1();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    ApiException exception = new ApiException(response.code(), response.message());
                    callback.onFail(exception);
                    return;
                }
                JsonObject resp = response.body();
                if (resp == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = resp.get("state").getAsInt();
                if (state != 100) {
                    String info = resp.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = resp.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject infoObj = infoElement.getAsJsonObject();
                JsonElement listItem = infoObj.get("list");
                // An explicit null list fails with code -1; an empty array instead gives an empty
                // banner list through onSuccess.
                if (listItem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = listItem.getAsJsonArray();
                List<ImageAdResp> items = new ArrayList<>();
                for (JsonElement el : list) {
                    ImageAdResp item = new Gson().fromJson(el.toString(), ImageAdResp.class);
                    items.add(item);
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures for the banner list are wrapped in ApiException and reported
                // through onFail.
                callback.onFail(new ApiException(t));
            }
        });
    }
}
