/*
 * Declares Retrofit endpoints for the business section. Each one is a GET against ajax.php: the
 * service and action query values pick the server handler, and the reply comes back as a raw Gson
 * JsonObject. The store, orderby and collect values are fixed in the paths, so the caller can vary
 * only page and the coordinates in the nearby list.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BusinessApi {

    @GET("/include/ajax.php?service=business&action=type")
    Call<JsonObject> getBusinessTypes();

    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=4")
    Call<JsonObject> getBusinessListByRank();

    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=1&collect=1")
    Call<JsonObject> getCollectedBusinesses();

    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=1")
    Call<JsonObject> getNearbyBusinesses(@Query("page") int page, @Query("lng") String lng, @Query("lat") String lat);

    /**
     * The five ad calls differ only in the fixed title value, which names the ad slot to fetch
     * from the siteConfig adv action.
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告一")
    Call<JsonObject> getBusinessAdOne();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告二")
    Call<JsonObject> getBusinessAdTwo();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告三")
    Call<JsonObject> getBusinessAdThree();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告四")
    Call<JsonObject> getBusinessAdFour();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告五")
    Call<JsonObject> getBusinessAdFive();
}
