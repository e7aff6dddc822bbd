/*
 * Declares the Retrofit calls that fill a local-services screen. They cover business, house sale,
 * rental and housing-project lists, and job posts, job seekers, companies, resumes and job news.
 * They also cover article lists and categories, info listings and hot keywords. Most list calls
 * fix pageSize at 5 in the path. The two housing-project lists use 4, the info list uses 6 and the
 * hot article list uses 10.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The house, business, article and info methods take a city id. The job methods and getHotKeywords
 * take none, and getNearbyBusinessList also adds longitude and latitude. Nothing here sends the
 * NeedToken header.
 */
public interface LocalServiceApi {

    /** 获取附近商家列表 */
    @GET("/include/ajax.php?service=business&action=blist&store=2&pageSize=5")
    Call<JsonObject> getNearbyBusinessList(@Query("cityid") String cityId,
                                                          @Query("lng") String lng,
                                                          @Query("lat") String lat);

    /** 获取商家列表 */
    @GET("/include/ajax.php?service=business&action=blist&pageSize=5")
    Call<JsonObject> getBusinessList(@Query("cityid") String cityId);

    /** 获取房产列表 */
    @GET("/include/ajax.php?service=house&action=saleList&pageSize=5")
    Call<JsonObject> getSaleList(@Query("cityid") String cityId);

    /** 获取招聘列表 */
    @GET("/include/ajax.php?service=job&action=postList&pageSize=5")
    Call<JsonObject> getPostList();

    /** 获取求职列表 */
    @GET("/include/ajax.php?service=job&action=qzList&pageSize=5")
    Call<JsonObject> getQzList();

    /** 获取 pgList 列表 */
    @GET("/include/ajax.php?service=job&action=pgList&pageSize=5")
    Call<JsonObject> getPgList();

    /** 获取企业列表 */
    @GET("/include/ajax.php?service=job&action=companyList&pageSize=5")
    Call<JsonObject> getCompanyList();

    /** 获取简历列表 */
    @GET("/include/ajax.php?service=job&action=resumeList&pageSize=5")
    Call<JsonObject> getResumeList();

    /** 获取推荐楼盘 */
    @GET("/include/ajax.php?service=house&action=loupanList&filter=rec&pageSize=4")
    Call<JsonObject> getLoupanRecList(@Query("cityid") String cityId);

    /** 获取招聘资讯 */
    @GET("/include/ajax.php?service=job&action=news&pageSize=5")
    Call<JsonObject> getJobNews();

    /** 获取出租房列表 */
    @GET("/include/ajax.php?service=house&action=zuList&pageSize=5")
    Call<JsonObject> getRentList(@Query("cityid") String cityId);

    /** 获取文章图片列表 */
    @GET("/include/ajax.php?service=article&action=alist&pageSize=5&group_img=1")
    Call<JsonObject> getArticleImgList(@Query("cityid") String cityId);

    /** 获取热搜关键词 */
    @GET("/include/ajax.php?service=siteConfig&module=index&action=hotkeywords")
    Call<JsonObject> getHotKeywords();

    /** 获取信息列表 */
    @GET("/include/ajax.php?service=info&action=ilist&pageSize=6")
    Call<JsonObject> getInfoList(@Query("cityid") String cityId);

    /** 获取热门楼盘列表 */
    @GET("/include/ajax.php?service=house&action=loupanList&filter=hot&pageSize=4")
    Call<JsonObject> getHotLoupanList(@Query("cityid") String cityId);

    /** 获取文章分类列表 */
    @GET("/include/ajax.php?service=article&action=type")
    Call<JsonObject> getArticleTypes(@Query("cityid") String cityId);

    /** 获取热门文章列表 */
    @GET("/include/ajax.php?service=article&action=alist&flag=h&pageSize=10")
    Call<JsonObject> getHotArticles(@Query("cityid") String cityId);

}
