/*
 * Declares Retrofit GET endpoints for the car section. Every call hits ajax.php with fixed
 * service, action, orderby and pageSize values and returns the reply as an unparsed JsonObject.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarApi {

    // 查询汽车列表
    @GET("/include/ajax.php?service=car&action=car&orderby=1&flags=0&pageSize=5")
    Call<JsonObject> getCarListFlagZero(@Query("page") int page);

    @GET("/include/ajax.php?service=car&action=type&pageSize=10")
    Call<JsonObject> getCarTypes();

    /**
     * The three paged car lists share pageSize=5 and orderby=1 and differ only in the flags
     * filter: 0 in getCarListFlagZero, 3 here, and none in getCarListOrdered. Page is the one
     * value the caller picks.
     */
    @GET("/include/ajax.php?service=car&action=car&orderby=1&flags=3&pageSize=5")
    Call<JsonObject> getCarListFlagThree(@Query("page") int page);

    @GET("/include/ajax.php?service=car&action=car&orderby=1&pageSize=5")
    Call<JsonObject> getCarListOrdered(@Query("page") int page);

    /**
     * Unlike the other car lists, this one takes no page argument, so it sends no page parameter
     * at all.
     */
    @GET("/include/ajax.php?service=car&action=car&orderby=1&usertype=0&pageSize=5")
    Call<JsonObject> getCarListByUserType();

    @GET("/include/ajax.php?service=car&action=news&orderby=1&pageSize=3")
    Call<JsonObject> getCarNews();

    @GET("/include/ajax.php?service=car&action=storeList&orderby=1&pageSize=5")
    Call<JsonObject> getCarStoreList();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告一")
    Call<JsonObject> getCarAdOne();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告二")
    Call<JsonObject> getCarAdTwo();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告三")
    Call<JsonObject> getCarAdThree();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告四")
    Call<JsonObject> getCarAdFour();
}
