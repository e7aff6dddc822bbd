/*
 * Declares the wedding-module home page requests: three ad banners by fixed title, a store list,
 * and paged lists of wedding cars, planning cases, package meals and hosts, six items per page.
 * Every method returns an unsent Call of raw JSON.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarriageService {
    // 获取婚嫁广告图1
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=marry&title=APP_婚嫁_首页_广告一")
    Call<JsonObject> getAdBannerOne();


    // 获取商家列表
    @GET("/include/ajax.php?service=marry&action=storeList&filter=8&orderby=1&page=1&pageSize=6")
    Call<JsonObject> getStoreList();

    // 获取广告图3
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=marry&title=APP_婚嫁_首页_广告三")
    Call<JsonObject> getAdBannerThree();
    
    // 获取婚车列表
    @GET("/include/ajax.php?service=marry&action=marrycarList&type=9&pageSize=6")
    Call<JsonObject> getMarryCarList(@Query("page") int page);

    /**
     * As in getMarryCarList, type stays fixed at 9 and only the page varies.
     */
    @GET("/include/ajax.php?service=marry&action=marryplancaseList&type=9&pageSize=6")
    Call<JsonObject> getMarryPlanCaseList(@Query("page") int page);

    /**
     * Here the caller chooses type and sends it beside page; for example, type 2 and page 3 give
     * type=2&page=3.
     */
    @GET("/include/ajax.php?service=marry&action=planmealList&pageSize=6")
    Call<JsonObject> getPlanMealList(@Query("type") int type,@Query("page") int page);

    /**
     * Sends no type at all, only the page.
     */
    @GET("/include/ajax.php?service=marry&action=marryhostList&pageSize=6")
    Call<JsonObject> getMarryHostList(@Query("page") int page);


    // 获取广告图2
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=marry&title=APP_婚嫁_首页_广告二")
    Call<JsonObject> getAdBannerTwo();
}
