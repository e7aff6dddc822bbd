/*
 * Declares Retrofit calls for a shop screen: a buy list, successful bargain and group-buy lists,
 * article categories with children, and hot keywords, all with fixed parameters.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * No method takes arguments or sends the NeedToken header.
 */
public interface ShopApi {

    /** 获取购买列表 */
    @GET("/include/ajax.php?service=shop&action=buyList&huodong=2")
    Call<JsonObject> getBuyList();

    /** 获取砍价成功列表 */
    @GET("/include/ajax.php?service=shop&action=kanSuccessList")
    Call<JsonObject> getKanSuccessList();

    /** 获取拼团成功列表 */
    @GET("/include/ajax.php?service=shop&action=pinSuccessList")
    Call<JsonObject> getPinSuccessList();

    /** 获取文章分类列表 */
    @GET("/include/ajax.php?service=article&action=type&son=1")
    Call<JsonObject> getArticleTypes();

    /** 获取热门关键词 */
    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=index")
    Call<JsonObject> getHotKeywords();
}
