/*
 * Declares Retrofit GET endpoints on the siteConfig service for finding a city: by coordinates, by
 * IP, by id, as the first site, or as the full site list.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The getSiteCities argument, named tuan, is sent under the module query key.
 */
public interface CityApi {

    // 获取最近的城市
    @GET("/include/ajax.php?service=siteConfig&action=nearbyCity")
    Call<JsonObject> getNearbyCity(@Query("lat") String latitude, @Query("lng") String longitude,
                                   @Query("cityid") String cityId);

    // 站点城市列表
    @GET("/include/ajax.php?service=siteConfig&action=siteCity")
    Call<JsonObject> getSiteCities(@Query("module") String tuan);

    // 根据IP获取城市信息
    @GET("/include/ajax.php?service=siteConfig&action=cityInfoByIp")
    Call<JsonObject> getCityByIp();

    // 根据id获取分站信息
    @GET("/include/ajax.php?service=siteConfig&action=siteCityById")
    Call<JsonObject> getCityById(@Query("id") String cityId);

    // 获取第一个分站信息
    @GET("/include/ajax.php?service=siteConfig&action=siteCityFirst")
    Call<JsonObject> getFirstCity();
}
