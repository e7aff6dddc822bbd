/*
 * Declares Retrofit GET endpoints for the waimai home screen: shop types, recommended shops near a
 * point, sale records, coupons and two ad slots. Only getWaimaiCoupon carries the NeedToken
 * header.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface WaimaiApi {

    @GET("/include/ajax.php?service=waimai&action=shopType&nav=1")
    Call<JsonObject> getShopTypes();

    /**
     * Longitude is the first argument and is sent as lng, with latitude second as lat, so swapping
     * the call arguments swaps the coordinates.
     */
    @GET("/include/ajax.php?service=waimai&action=shopList&recBrand=1&orderby=1&page=1&pageSize=6")
    Call<JsonObject> getShopList(@Query("lng") String longitude,@Query("lat") String latitude);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=waimai&title=APP_外卖_首页_广告一")
    Call<JsonObject> getWaimaiAdOne();

    @GET("/include/ajax.php?service=waimai&action=getWaimaiQuan")
    @Headers("NeedToken:true")
    Call<JsonObject> getWaimaiCoupon(@Query("qid") String qid);

    @GET("/include/ajax.php?service=waimai&action=saleRec&page=1&pageSize=8")
    Call<JsonObject> getSaleRecords();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=waimai&title=APP_外卖_首页_广告二")
    Call<JsonObject> getWaimaiAdTwo();

    @GET("/include/ajax.php?service=waimai&action=receiveQuanList&recommend=1&pageSize=3&getype=2")
    Call<JsonObject> getReceivableCoupons();

}
