/*
 * Declares the Retrofit calls behind the second home-page template: server time, six ad slots and
 * a four-button strip, plus event, member and job lists. The ad slots and the button strip all go
 * through the same adv action and differ only in the title in the path. Every method except
 * getSysTime and getJobPostList takes a city id, which Retrofit appends as cityid after the fixed
 * parameters.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * getJobPostList is the only method here that sends NeedToken:true. The ad methods differ only in
 * their title string, so adding another slot means declaring one more method with its own title.
 */
public interface HomeTemplate2Api {

    /** 获取系统时间 */
    @GET("/include/ajax.php?service=system&action=getSysTime")
    Call<JsonObject> getSysTime();

    /** 获取模板二广告九 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP_首页_模板二_广告九")
    Call<JsonObject> getTemplate2Ad9(@Query("cityid") String cityId);

    /** 获取模板二广告八 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP_首页_模板二_广告八")
    Call<JsonObject> getTemplate2Ad8(@Query("cityid") String cityId);

    /** 获取模板二广告七 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP_首页_模板二_广告七")
    Call<JsonObject> getTemplate2Ad7(@Query("cityid") String cityId);

    /** 获取模板二广告六 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP_首页_模板二_广告六")
    Call<JsonObject> getTemplate2Ad6(@Query("cityid") String cityId);

    /** 获取模板二广告四 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP_首页_模板二_广告四")
    Call<JsonObject> getTemplate2Ad4(@Query("cityid") String cityId);

    /** 获取模板二广告二 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP_首页_模板二_广告二")
    Call<JsonObject> getTemplate2Ad2(@Query("cityid") String cityId);

    /** 获取模板二栏目下方四个按钮 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP_首页_模板二_栏目下方四个按钮")
    Call<JsonObject> getTemplate2Buttons(@Query("cityid") String cityId);

    /** 获取活动列表 */
    @GET("/include/ajax.php?service=huodong&action=hlist&page=1&pageSize=4")
    Call<JsonObject> getHuodongList(@Query("cityid") String cityId);

    /** 获取会员列表 */
    @GET("/include/ajax.php?service=dating&action=memberList&pageSize=3")
    Call<JsonObject> getMemberList(@Query("cityid") String cityId);

    /** 获取招聘列表 */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=job&action=postList&pageSize=10")
    Call<JsonObject> getJobPostList();
}
