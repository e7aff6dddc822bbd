/*
 * Holds the mall-module requests: news, notices by city, a three-item coupon list, coupon
 * claiming, store map data and the server time. Only getCoupon carries the NeedToken header.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * getStoreMap sends its five filters as strings in the order title, addrid, industry, opentime,
 * discount, and Retrofit leaves out any that are null.
 */
public interface ShopService {
    // 获取商城资讯
    @GET("/include/ajax.php?service=shop&action=news")
    Call<JsonObject> getShopNews();
    
    // 获取商家公告
    @GET("/include/ajax.php?service=shop&action=notice")
    Call<JsonObject> getShopNotice(@Query("cityid") String cityid);
    
    // 获取优惠券列表
    @GET("/include/ajax.php?service=shop&action=quanList&quantype=1&pageSize=3")
    Call<JsonObject> getCouponList();
    
    // 领取优惠券
    @GET("/include/ajax.php?service=shop&action=getQuan")
    @Headers("NeedToken:true")
    Call<JsonObject> getCoupon(@Query("qid") String qid);
    
    // 获取商家地图数据
    @GET("/include/ajax.php?service=siteConfig&action=store_map&moduletype=shop")
    Call<JsonObject> getStoreMap(@Query("title") String title,@Query("addrid") String addrid,@Query("industry") String industry,@Query("opentime") String opentime,@Query("discount") String discount);
    
    // 获取服务器时间
    @GET("/include/ajax.php?service=system&action=getSysTime")
    Call<JsonObject> getSystemTime();
}
