package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * These paths are absolute URLs, so Retrofit ignores the base URL and calls the Google Places web
 * service directly. Results are requested in Chinese, and the key is sent with each call.
 */
public interface PlacesApi {

    /**
     * 附近搜索
     * @param location 经纬度字符串
     * @param radius 半径（米）
     * @param pagetoken 翻页 token
     * @param key Google API Key
     */
    @GET("https://maps.googleapis.com/maps/api/place/nearbysearch/json?language=zh-CN")
    Call<JsonObject> searchNearby(@Query("location") String location,
                                               @Query("radius") String radius,
                                               @Query("pagetoken") String pagetoken,
                                               @Query("key") String key);

    /**
     * 文本搜索（按关键词）
     * @param query 搜索关键词
     * @param key Google API Key
     */
    @GET("https://maps.googleapis.com/maps/api/place/textsearch/json?language=zh-CN")
    Call<JsonObject> searchByText(@Query("query") String query, @Query("key") String key);

    /**
     * 附近文本搜索（按关键词 + 位置）
     * @param query 搜索关键词
     * @param location 经纬度字符串
     * @param radius 半径（米）
     * @param key Google API Key
     */
    @GET("https://maps.googleapis.com/maps/api/place/textsearch/json?language=zh-CN")
    Call<JsonObject> searchTextNearby(@Query("query") String query,
                                                    @Query("location") String location,
                                                    @Query("radius") String radius,
                                                    @Query("key") String key);
}
