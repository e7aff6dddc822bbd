package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 房产相关API接口
 */
public interface HouseService {
    
    // 获取房产首页广告一
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=house&title=APP_房产_首页_广告一")
    Call<JsonObject> getAdBannerOne(@Query("cityid") String cityid);
    
    // 获取房产团购汇总
    @GET("/include/ajax.php?service=house&action=tuantotal&pageSize=4")
    Call<JsonObject> getGroupBuyTotal(@Query("cityid") String cityid);
    
    // 获取资讯列表
    @GET("/include/ajax.php?service=house&action=news&page=1&pageSize=6")
    Call<JsonObject> getNewsList(@Query("cityid") String cityid);
    
    // 获取房产首页导航菜单
    @GET("/include/ajax.php?service=house&action=touchHomePageMenu")
    Call<JsonObject> getHomeMenu();
    
    // 获取房产首页导航
    @GET("/include/ajax.php?service=house&action=touchHomePageNav")
    Call<JsonObject> getHomeNav();
    
    // 获取广告二
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=house&title=APP_房产_首页_广告二")
    Call<JsonObject> getAdBannerTwo(@Query("cityid") String cityid);
    
    // 获取楼盘价格
    @GET("/include/ajax.php?service=house&action=touchLoupanPrice")
    Call<JsonObject> getLoupanPrice(@Query("cityid") String cityid);
    
    // 获取资讯列表
    @GET("/include/ajax.php?service=house&action=news&page=1&pageSize=5")
    Call<JsonObject> getLatestNews(@Query("cityid") String cityid);
    
    // 获取户型列表
    @GET("/include/ajax.php?service=house&action=touchHouseRoom")
    Call<JsonObject> getHouseRooms(@Query("cityid") String cityid);
    
    // 获取楼盘列表
    @GET("/include/ajax.php?service=house&action=loupanList&pageSize=4")
    Call<JsonObject> getLoupanList(@Query("cityid") String cityid);
    
    // 获取区域列表
    @GET("/include/ajax.php?service=house&action=touchArea")
    Call<JsonObject> getAreaList(@Query("type") String type);
    
    // 获取中介公司列表
    @GET("/include/ajax.php?service=house&action=zjComList&addrid=0&page=1&pageSize=4")
    Call<JsonObject> getAgentCommunityList(@Query("cityid") String cityid);
    
    // 获取经纪人列表
    @GET("/include/ajax.php?service=house&action=zjUserList&page=1&pageSize=10")
    Call<JsonObject> getAgentUserList(@Query("cityid") String cityid);
}
