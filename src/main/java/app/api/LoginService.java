/*
 * Gathers the sign-in requests: password login, SMS-code login, two requests that send a
 * verification code to a phone, and third-party logins through Alipay, Facebook and a generic
 * callback. The two code requests take three geetest_* values along with the area code and phone
 * number. Every answer is a raw JsonObject that the caller must read.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * No method here adds the NeedToken header, so all of these requests go out without it.
 */
public interface LoginService {

    // 密码登录
    @GET("/loginCheck.html?platform=app&rsaEncrypt=1")
    Call<JsonObject> loginWithPassword(@Query("username") String username,
                                     @Query("password") String password);
    /**
     * Takes no arguments, so whatever the caller needs for Alipay login must be read from the
     * returned JsonObject.
     */
    @GET("/include/ajax.php?service=member&action=getAlipayAppLoginParams")
    Call<JsonObject> getAlipayLoginParams();

    /**
     * Identical to getSmsLoginVerify except that the fixed type is verify instead of sms_login.
     * Retrofit leaves a null geetest argument out of the URL instead of sending it empty.
     */
    @GET("/include/ajax.php?service=siteConfig&action=getPhoneVerify&type=verify&terminal=mobile&rsaEncrypt=1")
    Call<JsonObject> getPhoneVerifyCode(@Query("areaCode") String areaCode,
                                       @Query("phone") String phone,
                                       @Query("geetest_challenge") String challenge,
                                       @Query("geetest_validate") String validate,
                                       @Query("geetest_seccode") String seccode);

    // 短信登录
    @GET("/include/ajax.php?service=member&action=smsLogin&platform=app&rsaEncrypt=1")
    Call<JsonObject> loginWithSmsCode(@Query("areaCode") String areaCode,
                                     @Query("phone") String phone,
                                     @Query("code") String code);

    
    /**
     * Takes no arguments and returns the login-connect settings as raw JSON.
     */
    @GET("/include/ajax.php?service=siteConfig&action=getLoginConnect")
    Call<JsonObject> getLoginConnect();
    
    /**
     * The long argument is sent as the query parameter t; for example, 42 becomes t=42.
     */
    @GET("/include/ajax.php?service=siteConfig&action=geetest&terminal=mobile")
    Call<JsonObject> getGeetestChallenge(@Query("t") long timestamp);
    
    /**
     * Shares the appback endpoint with loginWithAppCallback, but fixes type=facebook. It sends
     * uid, iconurl and name instead of access_token, openid and unionid.
     */
    @GET("/api/login.php?action=appback&platform=app&type=facebook")
    Call<JsonObject> loginWithFacebook(@Query("deviceTitle") String deviceTitle,
                                     @Query("deviceType") String deviceType,
                                     @Query("deviceSerial") String deviceSerial,
                                     @Query("uid") String uid,
                                     @Query("iconurl") String iconurl,
                                     @Query("name") String name);
    
    /**
     * Takes no arguments; the caller reads the returned sections from raw JSON.
     */
    @GET("/include/ajax.php?service=siteConfig&action=internationalPhoneSection")
    Call<JsonObject> getInternationalPhoneSections();
    
    /**
     * App端回调登录接口，用于第三方登录
     */
    @GET("/api/login.php?action=appback&platform=app")
    Call<JsonObject> loginWithAppCallback(@Query("type") String type, 
                                    @Query("deviceTitle") String deviceTitle,
                                    @Query("deviceType") String deviceType,
                                    @Query("deviceSerial") String deviceSerial,
                                    @Query("access_token") String accessToken,
                                    @Query("openid") String openid,
                                    @Query("unionid") String unionid);

    /**
     * 获取短信登录验证码
     * @return 验证码获取结果
     */
    @GET("/include/ajax.php?service=siteConfig&action=getPhoneVerify&type=sms_login&terminal=mobile&rsaEncrypt=1")
    Call<JsonObject> getSmsLoginVerify(@Query("areaCode") String areaCode,
                                    @Query("phone") String phone,
                                    @Query("geetest_challenge") String challenge,
                                    @Query("geetest_validate") String validate,
                                    @Query("geetest_seccode") String seccode);
}
