/*
 * Declares the Retrofit calls behind the fourth home-page template: site modules, hot keywords,
 * two ad slots, a six-item takeaway shop list for a given position and a paged group-buy list
 * limited to ten per page.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getShopList takes latitude before longitude, the reverse of the lng-then-lat order used by the
 * other position-based methods.
 */
public interface HomeTemplate4Api {

    /** 获取站点模块列表 */
    @GET("/include/ajax.php?service=siteConfig&action=siteModule&type=1")
    Call<JsonObject> getSiteModules();

    /** 获取热门搜索关键词 */
    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=index")
    Call<JsonObject> getHotKeywords();

    /** 获取广告一 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板四_广告一")
    Call<JsonObject> getTemplate4Ad1();

    /** 获取广告二 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板四_广告二")
    Call<JsonObject> getTemplate4Ad2();

    /** 获取外卖店铺列表 */
    @GET("/include/ajax.php?service=waimai&action=shopList&orderby=1&page=1&pageSize=6")
    Call<JsonObject> getShopList(@Query("lat") String lat, @Query("lng") String lng);

    /** 获取团购列表 */
    @GET("/include/ajax.php?service=tuan&action=tlist&iscity=1&rec=1&orderby=1&pageSize=10")
    Call<JsonObject> getTuanList(@Query("page") int page);
}
