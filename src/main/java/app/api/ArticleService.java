package app.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 新闻资讯相关API接口
 */
public interface ArticleService {
    
    // 获取资讯列表
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10&mold=3")
    Call<JsonObject> getArticleList(@Query("from") String from, @Query("cityid") String cityid, @Query("page") int page);
    
    // 获取动态资讯列表
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10&mold=3")
    Call<JsonObject> getDynamicArticleList(@Query("dynamicid") String dynamicid, @Query("from") String from, @Query("cityid") String cityid, @Query("page") int page);
    
    // 更新资讯点击数
    @GET("/include/ajax.php?service=article&action=updateClick")
    Call<JsonObject> updateClick(@Query("id") String id);
    
    // 获取资讯列表(mold=2)
    @GET("/include/ajax.php?service=article&action=alist&mold=2&pageSize=5")
    Call<JsonObject> getMoldTwoArticles(@Query("cityid") String cityid, @Query("page") int page);
    
    // 专题资讯请求
    @FormUrlEncoded
    @POST("/include/ajax.php")
    Call<JsonObject> postTopicRequest(@Field("service") String service,
                                      @Field("action") String action,
                                      @Field("pageSize") int pageSize,
                                      @Field("zhuanti") String zhuanti,
                                      @Field("page") int page);
    
    // 获取资讯详情
    @GET("/include/ajax.php?service=article&action=detail")
    @Headers("NeedToken:true")
    Call<JsonObject> getArticleDetail(@Query("id") String id);
    
    // 资讯通用请求
    @FormUrlEncoded
    @POST("/include/ajax.php")
    Call<JsonObject> postArticleRequest(@Field("service") String service, 
                                        @Field("action") String action, 
                                        @Field("id") String id);
    
    // 点赞资讯
    @GET("/include/ajax.php?service=member&action=getZan&module=article&temp=detail")
    @Headers("NeedToken:true")
    Call<JsonObject> likeArticle(@Query("uid") String uid, @Query("id") String id);
    
    // 关注自媒体
    @GET("/include/ajax.php?service=member&action=followMember&for=media")
    @Headers("NeedToken:true")
    Call<JsonObject> followMediaMember(@Query("from") String from, @Query("id") String id);
    
    // 收藏资讯
    @GET("/include/ajax.php?service=member&action=collect&module=article&temp=detail")
    @Headers("NeedToken:true")
    Call<JsonObject> collectArticle(@Query("id") String id, @Query("type") String type);
    
    // 获取用户文章列表(mold=2)
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10&mold=2")
    Call<JsonObject> getArticleListByUid(@Query("page") int page, @Query("uid") String uid);
    
    // 点赞
    @GET("/include/ajax.php?service=member&action=getZan&module=article&temp=detail")
    @Headers("NeedToken:true")
    Call<JsonObject> likeArticleForUser(@Query("uid") String uid, @Query("id") String id);

    // 获取头条幻灯
    @GET("/include/json.php?action=adjs&model=siteConfig&title=新闻资讯_APP_头条幻灯&type=json")
    Call<JsonArray> getNewsSlideshow(@Query("cityid") String cityid);
    
    // 获取资讯分类
    @GET("/include/ajax.php?service=article&action=type")
    Call<JsonObject> getArticleTypes(@Query("cityid") String cityid);
    
    // 获取资讯列表(普通)
    @GET("/include/ajax.php?service=article&action=alist&orderby=1&pageSize=10")
    Call<JsonObject> getArticleListExcluding(@Query("cityid") String cityid, @Query("page") int page, @Query("notid") String notid);
    
    // 获取资讯列表(按分类)
    @GET("/include/ajax.php?service=article&action=alist&orderby=1&pageSize=10&mold=0")
    Call<JsonObject> getArticleListByType(@Query("cityid") String cityid, @Query("typeid") String typeid, @Query("page") int page);
    
    // 获取资讯列表(mold=1)
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10&mold=1")
    Call<JsonObject> getMoldOneArticles(@Query("cityid") String cityid, @Query("page") int page);
    
    // 获取用户文章列表
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10")
    Call<JsonObject> getArticleListByPage(@Query("page") int page, @Query("uid") String uid);
    
    // 获取自媒体(按领域)
    @GET("/include/ajax.php?service=article&action=selfmedia&pageSize=20")
    Call<JsonObject> getSelfMediaByField(@Query("from") String from, @Query("ac_field") String ac_field, @Query("cityid") String cityid, @Query("page") int page);
    
    // 获取自媒体分类
    @GET("/include/ajax.php?service=article&action=selfmedia_field")
    Call<JsonObject> getSelfMediaFields(@Query("cityid") String cityid);
    
    // 获取专题列表
    @GET("/include/ajax.php?service=article&action=zhuantiList&orderby=time&get_news=1&thumb=1")
    Call<JsonObject> getTopicListByTime(@Query("cityid") String cityid, @Query("page") int page);
    
    // 获取专题列表
    @GET("/include/ajax.php?service=article&action=zhuantiList&get_news=1&h=is&thumb=1&page=1&pageSize=1")
    Call<JsonObject> getTopicList(@Query("cityid") String cityid);
    
    // 获取专题幻灯
    @GET("/include/json.php?action=adjs&model=siteConfig&title=新闻资讯_APP_专题幻灯&type=json")
    Call<JsonArray> getNewsSlideshowTopics(@Query("cityid") String cityid);
    
    // 获取头条新闻
    @GET("/include/ajax.php?service=article&action=alist&orderby=1&page=1&flag=h&pageSize=2")
    Call<JsonObject> getArticleListTopTwo(@Query("cityid") String cityid);
    
    // 获取自媒体列表
    @GET("/include/ajax.php?service=article&action=selfmedia&page=1&pageSize=5")
    Call<JsonObject> getSelfMediaArticles(@Query("from") String from, @Query("cityid") String cityid);
    
    // 获取文章打赏列表
    @GET("/include/ajax.php?service=article&action=rewardList")
    Call<JsonObject> getRewardList(@Query("aid") String aid);
    
    // 获取资讯频道信息
    @GET("/include/ajax.php?action=config&service=article")
    Call<JsonObject> getArticleConfig();
}
