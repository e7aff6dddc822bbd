/*
 * Lists the Retrofit requests for the housekeeping home page: three ad banners fetched by fixed
 * title, the service types, top and hot lists ordered by different orderby codes, and store lists.
 * Every path starts with a slash, so Retrofit resolves it from the root of the base URL's host,
 * and any caller values are appended after the fixed query text.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Only getHotList and getStoreList take a page number. Every other call sends fixed parameters and
 * needs no input, and none of them adds a token header.
 */
public interface HomemakingService {
    // 获取家政广告图1
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=homemaking&title=APP_家政_首页_广告一")
    Call<JsonObject> getAdBannerOne();
    
    // 获取服务类型
    @GET("/include/ajax.php?service=homemaking&action=type")
    Call<JsonObject> getTypeList();
    
    // 获取家政顶部排行数据
    @GET("/include/ajax.php?service=homemaking&action=hList&orderby=6&pageSize=5")
    Call<JsonObject> getTopList();

    // 获取广告图2
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=homemaking&title=APP_家政_首页_广告二")
    Call<JsonObject> getAdBannerTwo();
    
    // 获取排序后的店铺列表
    @GET("/include/ajax.php?service=homemaking&action=storeList&orderby=1&pageSize")
    Call<JsonObject> getStoreListByOrder();
    
    // 获取广告图3
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=homemaking&title=APP_家政_首页_广告三")
    Call<JsonObject> getAdBannerThree();
    
    // 获取热门服务
    @GET("/include/ajax.php?service=homemaking&action=hList&orderby=5&pageSize=10")
    Call<JsonObject> getHotList(@Query("page") int page);

    // 获取推荐店铺列表
    @GET("/include/ajax.php?service=homemaking&action=storeList&rec=1&pageSize=10")
    Call<JsonObject> getStoreList(@Query("page") int page);
}
