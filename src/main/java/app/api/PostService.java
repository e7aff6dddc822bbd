/*
 * Declares the forum-module requests: format and category lookups, several paged post lists that
 * differ only in fixed filters, post details, likes, rewards, the video-link lookup and
 * publishing. The two category methods and getVideoLink decode into typed response classes, while
 * the rest return a raw JsonObject. sendPost is the only POST; it sends its JsonObject as the
 * request body with the NeedToken header.
 */
package app.api;

import cn.calsaza.nativeui.server.resp.PostCategoryListResp;
import cn.calsaza.nativeui.server.resp.PostVideoLinkResp;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PostService {

    @GET("/include/ajax.php?service=tieba&action=getFormat")
    Call<JsonObject> getPostFormat();

    /**
     * Uses the same endpoint as getPostCategories and getPostTypes; this one adds the caller's
     * type filter.
     */
    @GET("/include/ajax.php?service=tieba&action=type")
    Call<PostCategoryListResp> getPostCategoryList(@Query("type") String type);

    @GET("/include/ajax.php?service=tieba&action=type")
    Call<PostCategoryListResp> getPostCategories();

    @GET("/include/ajax.php?service=tieba&action=typeDetail")
    Call<JsonObject> getPostTypeDetail(@Query("id") String id);

    @GET("/include/ajax.php?service=tieba&action=tlist&ispic=1&pageSize=10")
    Call<JsonObject> getPostListWithPics(@Query("page") int page);

    @GET("/include/ajax.php?service=tieba&action=tlist&pageSize=10")
    Call<JsonObject> getPostListByType(@Query("page") int page, @Query("typeid") String typeid, @Query("orderby") String orderby);

    @GET("/include/ajax.php?service=tieba&action=tlist&istop=1&pageSize=10")
    Call<JsonObject> getTopPostList(@Query("page") int page);

    /**
     * Reads the same type endpoint as the two typed category calls, but leaves the response as raw
     * JSON.
     */
    @GET("/include/ajax.php?service=tieba&action=type")
    Call<JsonObject> getPostTypes();

    /**
     * Differs from getPostListWithPics only in ispic=2.
     */
    @GET("/include/ajax.php?service=tieba&action=tlist&ispic=2&pageSize=10")
    Call<JsonObject> getPostListPicsOnly(@Query("page") int page);

    @GET("/include/ajax.php?service=member&action=upList&type=0&page=1&pageSize=10&temp=detail&module=tieba")
    Call<JsonObject> getUpList(@Query("tid") String tid);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tieba&title=APP_贴吧_幻灯")
    Call<JsonObject> getAdBanner();

    /**
     * 获取视频播放地址
     */
    @GET("/include/videoUrl.php")
    Call<PostVideoLinkResp> getVideoLink(
            @Query("url") String videoUrl
    );

    /**
     * Ordering is fixed to pubdate here, whereas getPostListByType takes orderby from the caller.
     */
    @GET("/include/ajax.php?service=tieba&action=tlist&orderby=pubdate&pageSize=10")
    Call<JsonObject> getPostListByPubdate(@Query("page") int page);

    @GET("/include/ajax.php?service=tieba&action=rewardList")
    Call<JsonObject> getPostRewardList(@Query("aid") String aid);

    @GET("/include/ajax.php?action=config&service=tieba")
    Call<JsonObject> getPostConfig();

    @GET("/include/ajax.php?service=tieba&action=detail")
    Call<JsonObject> getPostDetail(@Query("id") String id);

    /**
     * Sends only the post id, with no NeedToken header.
     */
    @GET("/include/ajax.php?service=member&action=getZan&module=tieba&temp=detail")
    Call<JsonObject> likePost(@Query("id") String id);

    // 发布贴子
    @POST("/include/ajax.php?service=tieba&action=sendPublish&app=1")
    @Headers({"NeedToken: true"})
    Call<JsonObject> sendPost(@Body JsonObject params);

}
