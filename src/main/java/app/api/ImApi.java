/*
 * Declares Retrofit endpoints for instant messaging: the messaging token, the temporary friend
 * list, chat and chat-room logs, joining and posting to chat rooms, member search, friend requests
 * and private messages. Every method here carries the NeedToken header.
 */
package app.api;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * sendImChat is a POST with no body. Every entry of the caller's map is encoded into the query
 * string, so the map must hold all message fields, including the content.
 */
public interface ImApi {

    @GET("/include/ajax.php?service=siteConfig&action=getImToken")
    @Headers("NeedToken:true")
    Call<JsonObject> getImToken(@Query("userid") String userid);


    @GET("/include/ajax.php?service=siteConfig&action=getImFriendList&type=temp")
    @Headers("NeedToken:true")
    Call<JsonObject> getImFriendList(@Query("userid") String userId);


    /**
     * The private log names both sides with from and to, and sends time alongside page. The page
     * size is fixed at twenty, against ten for getImChatRoomLog, which identifies the room by mark
     * instead of a to value.
     */
    @GET("/include/ajax.php?service=siteConfig&action=getImChatLog&pageSize=20")
    @Headers("NeedToken:true")
    Call<JsonObject> getImChatLog(@Query("userid") String userid,
                                  @Query("from") String from,
                                  @Query("to") String to,
                                  @Query("time") String time,
                                  @Query("page") int page);


    // 加入聊天室
    @GET("/include/ajax.php?service=siteConfig&action=joinChatRoom")
    @Headers("NeedToken:true")
    Call<JsonObject> joinChatRoom(@Query("from") String from,
                                  @Query("userid") String userid,
                                  @Query("mark") String mark);

    // 获取聊天室消息记录
    @GET("/include/ajax.php?service=siteConfig&action=getImChatRoomLog&pageSize=10")
    @Headers("NeedToken:true")
    Call<JsonObject> getImChatRoomLog(@Query("from") String from,
                                      @Query("userid") String userid,
                                      @Query("mark") String mark,
                                      @Query("time") String time,
                                      @Query("page") int page);

    /**
     * Uses the same getImToken action as getImToken but sends a from value alongside userid.
     */
    @GET("/include/ajax.php?service=siteConfig&action=getImToken")
    @Headers("NeedToken:true")
    Call<JsonObject> getImTokenFrom(@Query("from") String from,@Query("userid") String userid);

    @GET("/include/ajax.php?service=siteConfig&action=searchMember")
    @Headers("NeedToken:true")
    Call<JsonObject> searchMember(@Query("keywords") String keywords);

    /**
     * The note value is fixed to the literal test in the path, so callers cannot supply their own
     * request note.
     */
    @GET("/include/ajax.php?service=siteConfig&action=applyFriend&note=test")
    @Headers("NeedToken:true")
    Call<JsonObject> applyFriend(@Query("userid") String userid,@Query("tid") String tid);


    // 聊天室聊天
    @GET("/include/ajax.php?service=siteConfig&action=sendImChatRoom")
    @Headers("NeedToken:true")
    Call<JsonObject> sendImChatRoom(@Query("from") String from,
                                    @Query("userid") String userid,
                                    @Query("mark") String mark,
                                    @Query("contentType") String contentType,
                                    @Query("content") String content);

    // 私聊
    @POST("/include/ajax.php?service=siteConfig&action=sendImChat")
    @Headers("NeedToken:true")
    Call<JsonObject> sendImChat(@QueryMap Map<String, String> params);
}
