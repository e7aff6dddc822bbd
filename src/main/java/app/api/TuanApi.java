/*
 * Declares the Retrofit calls behind the group-buy flash-sale screen: a recommended list paged ten
 * at a time, a list for one hourly session, and four ad slots told apart by title. It also covers
 * a five-item list with pin=1, server time, categories and three stores for a given longitude and
 * latitude.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getTuanListByTime passes its long time value straight into the query as a decimal number. The
 * paths use both tList and tlist as the action, each kept as written. No method here sends the
 * NeedToken header.
 */
public interface TuanApi {

    /** 获取团购推荐列表 */
    @GET("/include/ajax.php?service=tuan&action=tList&rec=1&iscity=1&orderby=1&pageSize=10")
    Call<JsonObject> getTuanList(@Query("page") int page);

    /** 获取团购秒杀列表（按时间） */
    @GET("/include/ajax.php?service=tuan&action=tlist&iscity=1&hourly=1&pageSize=10")
    Call<JsonObject> getTuanListByTime(@Query("time") long time);

    /** 获取广告 - 幻灯广告 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=团购秒杀_APP_幻灯广告")
    Call<JsonObject> getCarouselAd();

    /** 获取广告 - 首页广告一 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=团购秒杀_APP_首页广告一")
    Call<JsonObject> getHomeAd1();

    /** 获取广告 - 首页广告二 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=团购秒杀_APP_首页广告二")
    Call<JsonObject> getHomeAd2();

    /** 获取广告 - 导航链接 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=团购秒杀_APP_导航链接")
    Call<JsonObject> getNavLinkAd();

    /** 获取团购列表（pin=1） */
    @GET("/include/ajax.php?service=tuan&action=tList&pin=1&iscity=1&orderby=1&page=1&pageSize=5")
    Call<JsonObject> getPinnedTuanList();

    /** 获取系统时间 */
    @GET("/include/ajax.php?service=tuan&action=systemTime")
    Call<JsonObject> getSystemTime();

    /** 获取团购分类 */
    @GET("/include/ajax.php?service=tuan&action=type")
    Call<JsonObject> getTuanTypes();

    /** 获取附近门店列表 */
    @GET("/include/ajax.php?service=tuan&action=storeList&orderby=2&page=1&pageSize=3")
    Call<JsonObject> getStoreList(@Query("lng") String lng, @Query("lat") String lat);
}
