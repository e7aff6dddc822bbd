/*
 * Declares the Retrofit calls behind the third home-page template: four ad slots, topic rankings,
 * site statistics, server time and short lists from the dating, house, event, article, business,
 * job, info, live and tieba services. Nearly every parameter is fixed in the paths, so most
 * methods take no arguments. Page sizes are set per list and range from 1 for the hnList call to
 * 30 for the topic ranking.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getBusinessList is the only method taking arguments: a type id, a longitude and a latitude, all
 * Strings passed into the query unchanged, with a null one left out. None of these methods sends
 * the NeedToken header.
 */
public interface HomeTemplate3Api {

    /** 获取广告一 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告一")
    Call<JsonObject> getTemplate3Ad1();

    /** 获取广告二 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告二")
    Call<JsonObject> getTemplate3Ad2();

    /** 获取圈子排名话题 */
    @GET("/include/ajax.php?service=circle&action=ranking&mold=0&page=1&pageSize=30&flag=h&type=topic")
    Call<JsonObject> getRankingTopics();

    /** 获取统计数据 */
    @GET("/include/ajax.php?service=siteConfig&action=getStatistics")
    Call<JsonObject> getStatistics();

    /** 获取交友会员列表 */
    @GET("/include/ajax.php?service=dating&action=memberList&orderby=5&pageSize=4")
    Call<JsonObject> getMemberList();

    /** 获取广告三 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告三")
    Call<JsonObject> getTemplate3Ad3();

    /** 获取广告四 */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告四")
    Call<JsonObject> getTemplate3Ad4();

    /** 获取房产销售列表 */
    @GET("/include/ajax.php?service=house&action=saleList&page=1&pageSize=4")
    Call<JsonObject> getSaleList();

    /** 获取交友 hnList 列表 */
    @GET("/include/ajax.php?service=dating&action=hnList&pageSize=1")
    Call<JsonObject> getHnList();

    /** 获取活动列表 */
    @GET("/include/ajax.php?service=huodong&action=hlist&page=1&pageSize=4&keywords=&typeid=0")
    Call<JsonObject> getHuodongList();

    /** 获取文章列表 */
    @GET("/include/ajax.php?service=article&action=alist&flag=h&pageSize=10")
    Call<JsonObject> getArticleList();

    /** 获取系统时间 */
    @GET("/include/ajax.php?service=system&action=getSysTime")
    Call<JsonObject> getSysTime();

    /** 获取商家分类 */
    @GET("/include/ajax.php?service=business&action=type&pageSize=5")
    Call<JsonObject> getBusinessTypes();

    /** 获取商家列表 */
    @GET("/include/ajax.php?service=business&action=blist&store=2&page=1&pageSize=10")
    Call<JsonObject> getBusinessList(@Query("typeid") String typeId,
                                                         @Query("lng") String lng,
                                                         @Query("lat") String lat);

    /** 获取招聘列表 */
    @GET("/include/ajax.php?service=job&action=postList&pageSize=2")
    Call<JsonObject> getJobPostList();

    /** 获取信息列表 */
    @GET("/include/ajax.php?service=info&action=ilist_v2&orderby=1&pageSize=3")
    Call<JsonObject> getInfoList();

    /** 获取直播列表 */
    @GET("/include/ajax.php?service=live&action=alive&orderby=click&state=1")
    Call<JsonObject> getLiveAlive();

    /** 获取贴吧置顶列表 */
    @GET("/include/ajax.php?service=tieba&action=tlist&istop=1&page=1&pageSize=5")
    Call<JsonObject> getTiebaList();
}
