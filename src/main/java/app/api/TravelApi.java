/*
 * Declares Retrofit GET endpoints for the travel home screen: hotels, tickets, strategies, videos,
 * configuration and two ad slots.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TravelApi {

    /**
     * The hotel and ticket lists fix page=1 in the path, so only the first four hotels or six
     * tickets can be reached. Only rec varies for tickets, and getVideoList is the only call paged
     * by the caller.
     */
    @GET("/include/ajax.php?service=travel&action=hotelList&page=1&orderby=1&pageSize=4")
    Call<JsonObject> getHotelList();



    @GET("/include/ajax.php?service=travel&action=ticketList&page=1&orderby=1&pageSize=6")
    Call<JsonObject> getTicketList(@Query("rec") int rec);

    @GET("/include/ajax.php?service=travel&action=config")
    Call<JsonObject> getTravelConfig();

    @GET("/include/ajax.php?service=travel&action=strategyList")
    Call<JsonObject> getStrategyList();

    @GET("/include/ajax.php?service=travel&action=videoList&pageSize=10")
    Call<JsonObject> getVideoList(@Query("page") int page);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=travel&title=APP_旅游_首页_广告一")
    Call<JsonObject> getTravelAdOne();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=travel&title=APP_旅游_首页_广告二")
    Call<JsonObject> getTravelAdTwo();

}
