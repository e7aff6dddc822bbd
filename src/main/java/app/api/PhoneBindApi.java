/*
 * Declares Retrofit endpoints around a user's phone number: changing it, confirming it with a
 * code, paying for and creating a private number, and checking whether a number is bound.
 * changePhone and createPrivateNumber fix areaCode=86 in the path, so neither sends a
 * caller-chosen area code.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PhoneBindApi {

    @GET("/include/ajax.php?service=member&action=updateAccount&do=chphone&areaCode=86")
    Call<JsonObject> changePhone(@Query("phone") String phone,
                                 @Query("vdimgck") String vdimgck);

    @GET("/include/ajax.php?service=job&action=pgConfirmPhone")
    @Headers("NeedToken:true")
    Call<JsonObject> confirmPhone(@Query("phone") String phone,
                                  @Query("vercode") String vercode);

    /**
     * A POST with no body: module, temp and aid all travel in the query string, and
     * createPrivateNumber uses the same three keys.
     */
    @POST("/include/ajax.php?service=siteConfig&action=payPhoneDeal")
    @Headers("NeedToken:true")
    Call<JsonObject> payPhoneDeal(@Query("module") String module,
                                  @Query("temp") String temp,
                                  @Query("aid") String aid);

    @GET("/include/ajax.php?service=siteConfig&action=createPrivateNumber&areaCode=86")
    @Headers("NeedToken:true")
    Call<JsonObject> createPrivateNumber(@Query("module") String module,
                                     @Query("temp") String temp,
                                     @Query("aid") String aid,
                                     @Query("phone") String phone,
                                     @Query("vercode") String vercode);

    @GET("/include/ajax.php?service=siteConfig&action=checkPhoneBindState")
    Call<JsonObject> checkPhoneBindState(@Query("phone") String phone);
}
