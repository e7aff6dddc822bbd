/*
 * Declares the Retrofit calls the app shell relies on. These cover startup and configuration (app
 * config, global config, language pack, navigation, footer, download URL, launch log), phone login
 * and token refresh, and city and address lookup. They also cover message stats, member detail,
 * live-room calls, dating media deletion, code verification and a generic file download. Three
 * methods map responses to typed classes: the ImageAdResp list, AllFuncNavigationResp and
 * LiveOnlineResp. The rest return a raw JsonObject, or the ResponseBody for downloads.
 */
package app.api;

import cn.calsaza.nativeui.server.resp.AllFuncNavigationResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.LiveOnlineResp;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MainApi {
    /**
     * 首页广告列表
     */
    @GET("/include/json.php?action=adjs&model=siteConfig&title=appHomeAdv&type=json")
    Call<List<ImageAdResp>> getAppHomeAdList(@Query("cityid") String cityid);

    /**
     * 友盟Umeng手机端注册/登录
     */
    @GET("/include/ajax.php?service=member&action=umengPhoneVerifyLogin&deviceType=android")
    Call<JsonObject> umengPhoneVerifyLogin(@Query("token") String token,
                                           @Query("deviceTitle") String deviceTitle,
                                           @Query("deviceSerial") String deviceSerial);

    /**
     * 验证是否授权
     */
    @GET("https://www.vendor.example/include/ajax.php?action=verifyAuthorization")
    Call<JsonObject> verifyAuthorization(@Query("domain") String domain,
                                         @Query("accesskey_id") String accessKey_id);

    /**
     * 验证城市域名
     */
    @GET("/include/ajax.php?service=siteConfig&action=verifyCityDomain")
    Call<JsonObject> verifyCityDomain(@Query("domain") String domain);

    /**
     * 发布动态
     */
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=dating&action=putCircle&app=1")
    Call<JsonObject> putCircle(@Body JsonObject body);

    /**
     * 获取消息统计
     */
    @GET("/include/ajax.php?service=member&action=message&type=tongji&im=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getMessageStats(@Query("userid") String userid);

    /**
     * 获取语言包
     */
    @GET("/include/json.php?action=lang&type=app")
    Call<JsonObject> getLangPack(@Query("region") String region);

    /**
     * 获取首页模块导航
     */
    @GET("/include/ajax.php?service=siteConfig&action=siteModule&page=touchHome")
    Call<AllFuncNavigationResp> getNavigationModules();

    /**
     * 全局配置接口
     */
    @GET("/include/ajax.php?action=config")
    Call<JsonObject> getConfig(@Query("service") String service);

    /**
     * 刷新 token
     */
    @GET("/include/ajax.php?service=member&action=updateAccessToken")
    Call<JsonObject> updateAccessToken(@Query("refresh_token") String refreshToken);

    /**
     * 获取 touchAllBlock 配置
     */
    @GET("/include/ajax.php?service=siteConfig&action=touchAllBlock")
    Call<JsonObject> getTouchAllBlock();

    /**
     * 首页tab底部导航
     */
    @GET("/include/ajax.php?service=siteConfig&action=touchHomePageFooter&version=2.0")
    Call<JsonObject> getTouchHomeFooter(@Query("module") String module);

    /**
     * App配置文件
     */
    @Headers({"NeedToken:false"})
    @GET("/api/appConfig.json")
    Call<JsonObject> getAppConfig(@Query("v") double version, @Query("customer") String customer);

    /**
     * 应用下载地址
     */
    @GET("/include/ajax.php?service=siteConfig&action=appDownloadUrl")
    Call<JsonObject> getAppDownloadUrl(@Query("channel") String channel, @Query("appid") String appId);

    /**
     * APP启动日志
     */
    @GET("/include/ajax.php?service=member&action=openAppLog")
    Call<JsonObject> openAppLog();

    /**
     * 获取贴吧广告
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tieba")
    Call<JsonObject> getTiebaAd(@Query("title") String title);

    /**
     * 获取直播聊天详情
     */
    @GET("/include/ajax.php?service=live&action=getChatDetail&type=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getChatDetail(@Query("h_id") String h_id);

    /**
     * 用户详情
     */
    @GET("/include/ajax.php?service=member&action=detail")
    @Headers("NeedToken:true")
    Call<JsonObject> getMemberDetail(@Query("id") String id);

    /**
     * 创建直播间
     */
    @GET("/include/ajax.php?service=live&action=createRoom")
    @Headers("NeedToken:true")
    Call<JsonObject> createLiveRoom(@Query("userid") String userid, @Query("id") int id);

    /**
     * 删除相册图片
     */
    @Headers("NeedToken:true")
    @POST("/include/upload.inc.php?mod=dating&type=delatlas")
    Call<JsonObject> deleteAtlasPic(@Query("picpath") String picpath);

    /**
     * 删除视频
     */
    @Headers("NeedToken:true")
    @POST("/include/upload.inc.php?mod=dating&type=delVideo")
    Call<JsonObject> deleteVideo(@Query("picpath") String picpath);

    /**
     * 获取地区列表
     */
    @GET("/include/ajax.php?service=siteConfig&action=addr&son=1")
    Call<JsonObject> getAddrList(@Query("type") String cityId);

    /**
     * 通过经纬度获取地址（逆地理编码）
     */
    @GET("/include/ajax.php?service=siteConfig&action=getLocationByGeocoding")
    Call<JsonObject> getLocationByGeocoding(@Query("location") String location);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取在线人数
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=live&action=describeLiveStreamOnlineUserNum")
    Call<LiveOnlineResp> getOnlineUserNum(@Query("StreamName") String streamName);

    /**
     * 验证城市
     */
    @GET("/include/ajax.php?service=siteConfig&action=verifyCity")
    Call<JsonObject> verifyCity(@Query("region") String region,
                                @Query("city") String city,
                                @Query("district") String district,
                                @Query("town") String town,
                                @Query("module") String module);

    /**
     * 更新直播时间
     * @param id 直播间id
     * @param time 直播的时间
     * @param livetime 直播的开始时间
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=live&action=updateTime")
    Call<JsonObject> updateLiveTime(@Query("id") int id, @Query("time") String time,  @Query("livetime") String livetime);

    /**
     * 获取直播人数
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=live&action=getLiveNum")
    Call<JsonObject> getLiveNum(@Query("Streamname") String streamName);

    /**
     * 校验验证码 (target: phone or email, type: what the code is for)
     */
    @GET("/include/ajax.php?service=siteConfig&action=verify")
    Call<JsonObject> verify(@Query("target") String target, @Query("code") String code, @Query("type") String type);
}
