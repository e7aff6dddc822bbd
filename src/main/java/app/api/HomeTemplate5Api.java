/*
 * Declares the Retrofit calls behind the fifth home-page template: two ad slots and a city
 * group-buy list whose page, sort order and position are chosen by the caller.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * None of these methods sends the NeedToken header, and the orderby value is sent as a plain
 * integer.
 */
public interface HomeTemplate5Api {

    /** 获取广告一 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板五_广告一")
    Call<JsonObject> getTemplate5Ad1();

    /** 获取广告二 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板五_广告二")
    Call<JsonObject> getTemplate5Ad2();

    /** 获取团购列表 */
    @GET("/include/ajax.php?service=tuan&action=tlist&iscity=1&page=1&pageSize=10")
    Call<JsonObject> getTuanListOrdered(@Query("page") int page,
                                                  @Query("orderby") int orderby,
                                                  @Query("lng") String lng,
                                                  @Query("lat") String lat);
}
