/*
 * Declares the Retrofit endpoints for the local-events home screen: two ad banners, the event
 * categories, two event lists that differ in the fixed flag value, the organizer list and a follow
 * action. Each method only builds a Call, which runs when the caller executes or enqueues it, and
 * the JSON comes back as an untyped Gson tree.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Only followMember adds the NeedToken header; the other six requests go out without it.
 */
public interface ActivityService {
    // 获取同城活动广告图1
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=huodong&title=APP_活动_首页_广告一")
    Call<JsonObject> getAdBannerOne();
    
    // 获取同城活动广告图2
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=huodong&title=APP_活动_首页_广告二")
    Call<JsonObject> getAdBannerTwo();
    
    // 获取同城活动分类
    @GET("/include/ajax.php?service=huodong&action=type")
    Call<JsonObject> getActivityTypes();
    
    // 获取同城活动列表
    @GET("/include/ajax.php?service=huodong&action=hlist&page=1&pageSize=5&flag=0")
    Call<JsonObject> getActivityList(@Query("page") int page);
    
    // 获取同城活动列表(flag=1)
    @GET("/include/ajax.php?service=huodong&action=hlist&page=1&pageSize=5&flag=1")
    Call<JsonObject> getOngoingActivityList();
    
    // 获取同城活动主办方列表
    @GET("/include/ajax.php?service=huodong&action=organizer&page=1&pageSize=5")
    Call<JsonObject> getOrganizerList();
    
    // 关注用户
    @GET("/include/ajax.php?service=member&action=followMember")
    @Headers("NeedToken:true")
    Call<JsonObject> followMember(@Query("id") String id);
}
