/*
 * Declares the Retrofit calls that fill the education home screen: the category list, a paged
 * course list with six per page, a two-entry store list and three ad slots picked by a fixed title
 * in the path.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Apart from the course page number, every parameter is fixed in the paths, and no method sends
 * the NeedToken header.
 */
public interface EducationApi {

    /** 获取教育分类 */
    @GET("/include/ajax.php?service=education&action=educationtype")
    Call<JsonObject> getEducationTypes();

    /** 获取课程列表 */
    @GET("/include/ajax.php?service=education&action=coursesList&orderby=1&pageSize=6")
    Call<JsonObject> getCoursesList(@Query("page") int page);

    /** 获取教育商店列表 */
    @GET("/include/ajax.php?service=education&action=storeList&orderby=3&pageSize=2")
    Call<JsonObject> getEducationStoreList();

    /** 获取教育广告1 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=education&title=APP_教育_首页_广告一")
    Call<JsonObject> getEducationAd1();

    /** 获取教育广告2 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=education&title=APP_教育_首页_广告二")
    Call<JsonObject> getEducationAd2();

    /** 获取教育广告3 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=education&title=APP_教育_首页_广告三")
    Call<JsonObject> getEducationAd3();
}
