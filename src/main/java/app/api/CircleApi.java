/*
 * Declares Retrofit GET endpoints for the circle feature: topic feeds, nearby stores and people,
 * config, following a member and liking a topic. Only followMember and likeTopic carry the
 * NeedToken header.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CircleApi {

    @GET("/include/ajax.php?service=circle&action=ryTopic")
    Call<JsonObject> getRyTopics();


    /**
     * Reuses the business blist action with store=2, caps results at five and sends no page, so
     * only a single page of nearby stores is ever requested.
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&pageSize=5")
    Call<JsonObject> getNearbyStores(@Query("lng") String lng, @Query("lat") String lat);

    @GET("/include/ajax.php?service=circle&action=nearbypeople&ac_field=0&pageSize=10")
    Call<JsonObject> getNearbyPeople(@Query("page") int page,@Query("sex") String sex,
                                     @Query("lng") String lng, @Query("lat") String lat);



    @GET("/include/ajax.php?service=circle&action=tlist")
    Call<JsonObject> getTopicList(@Query("page") int page, @Query("pageSize") int pageSize,
                                  @Query("orderby") String orderby, @Query("type") String type,
                                  @Query("lng") String lng, @Query("lat") String lat,
                                  @Query("module") String module);

    @GET("/include/ajax.php?service=circle&action=topicquery&pageSize=10")
    Call<JsonObject> queryTopics(@Query("page") int page, @Query("type") String type);


    @GET("/include/ajax.php?service=member&action=followMember")
    @Headers("NeedToken:true")
    Call<JsonObject> followMember(@Query("id") String memberId);

    @GET("/include/ajax.php?service=circle&action=config")
    Call<JsonObject> getCircleConfig();


    @GET("/include/ajax.php?service=circle&action=Fabulous")
    @Headers("NeedToken:true")
    Call<JsonObject> likeTopic(@Query("did") String topicId, @Query("fbuid") String userId,
                               @Query("dzuid") String dzUserId);



    @GET("/include/ajax.php?service=circle&action=tjTopic")
    Call<JsonObject> getRecommendedTopics();


}
