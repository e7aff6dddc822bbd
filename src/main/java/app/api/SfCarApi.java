/*
 * Declares Retrofit GET endpoints for sfcar listings: the list, detail, click count, one ad slot,
 * and adding or removing a favourite. None of them carry the NeedToken header.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * collectSfCarDetail and cancelCollectSfCar share the member collect action with module=sfcar and
 * temp=detail fixed, and differ only in type=add versus type=del.
 */
public interface SfCarApi {

    // 顺风车列表
    @GET("/include/ajax.php?service=sfcar&action=getsfcarlist&page=1&pageSize=10")
    Call<JsonObject> getSfCarList(@Query("page") int page,@Query("cityid") String cityid,
                                  @Query("type") int type,@Query("cartype") String cartype,
                                  @Query("orderby") int orderby,@Query("startplace") String startplace,
                                  @Query("endplace") String endplace);


    @GET("/include/ajax.php?service=sfcar&action=detail")
    Call<JsonObject> getSfCarDetail(@Query("id") String id);

    // 收藏顺风车详情
    @GET("/include/ajax.php?service=member&action=collect&module=sfcar&temp=detail&type=add")
    Call<JsonObject> collectSfCarDetail(@Query("id") String id);

    @GET("/include/ajax.php?service=sfcar&action=updateClick")
    Call<JsonObject> updateClick(@Query("id") String id);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=sfcar&title=APP_顺风车_首页_广告一")
    Call<JsonObject> getSfCarAdOne();

    // 取消收藏顺风车
    @GET("/include/ajax.php?service=member&action=collect&module=sfcar&temp=detail&type=del")
    Call<JsonObject> cancelCollectSfCar(@Query("id") String id);
}
