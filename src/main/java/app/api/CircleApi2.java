/*
 * Declares the Retrofit endpoints behind a circle dynamic's detail screen: loading the dynamic,
 * paging its comments, child comments and related videos, and the actions a user takes on it
 * (like, follow, report, comment, reply). Each method only builds a Call, and nothing is sent
 * until the caller executes or enqueues it. Every path is relative, so Retrofit resolves it
 * against the base URL of the instance that creates this interface. Each @Query argument is
 * appended after the fixed parameters already written in the path.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Paged methods take only a page number, because the page size is fixed at 10 in the path, so the
 * server always receives page and pageSize=10 together. Calls that change data (like, follow,
 * report, send, like comment, reply) carry the NeedToken:true header, while the four read-only
 * loaders send none. A null String argument is left out of the query by Retrofit rather than sent
 * as an empty value.
 */
public interface CircleApi2 {

    /** 获取圈子动态浏览 */
    @GET("/include/ajax.php?service=circle&action=dynamicbrowse")
    Call<JsonObject> getCircleDynamic(@Query("id") String dynamicId);

    /** 获取评论列表 */
    @GET("/include/ajax.php?service=member&action=getComment&type=circle-dynamic&son=1&pageSize=10")
    Call<JsonObject> getComments(@Query("aid") String aid, @Query("page") int page);

    /** 获取子评论列表 */
    @GET("/include/ajax.php?service=member&action=getChildComment&pageSize=10")
    Call<JsonObject> getChildComments(@Query("pid") String pid, @Query("page") int page);

    /** 点赞动态 */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=circle&action=Fabulous")
    Call<JsonObject> likeDynamic(@Query("did") String did,
                                                          @Query("fbuid") String fbuid,
                                                          @Query("dzuid") String dzuid);

    /** 关注用户 */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=followMember")
    Call<JsonObject> followMember(@Query("id") String id);

    /** 举报投诉 */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&template=complain&dopost=detail")
    Call<JsonObject> reportComplaint(@Query("module") String module,
                                                             @Query("aid") String aid,
                                                             @Query("type") String type,
                                                             @Query("desc") String desc,
                                                             @Query("phone") String phone);

    /** 发送评论 */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=sendComment&check=1&type=circle-dynamic")
    Call<JsonObject> sendComment(@Query("aid") String dynamicId,
                                                          @Query("content") String content);

    /** 动态视频列表 */
    @GET("/include/ajax.php?service=circle&action=tlist&pageSize=10&orderby=getviedo")
    Call<JsonObject> getDynamicVideos(@Query("dynamicid") String dynamicId, @Query("page") int page);

    /** 点赞评论 */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=dingComment&id=10904")
    Call<JsonObject> likeComment(@Query("id") String commentId,
                                                           @Query("type") String type);

    /** 回复评论 */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=replyComment&check=1")
    Call<JsonObject> replyComment(@Query("id") String commentId,
                                                           @Query("content") String content);
}
