/*
 * Collects member-center requests: the user's profile, membership package, per-module order
 * counts, messages, store details, business and hiring statistics, and a free-form getUrl. Every
 * method carries the NeedToken:true header.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MemberService {
    // 获取用户信息
    @GET("/include/ajax.php?service=member&action=detail")
    @Headers("NeedToken:true")
    Call<JsonObject> getMemberDetail(@Query("id") String id, @Query("need_data") String needData);
    
    // 获取会员套餐信息
    @GET("/include/ajax.php?service=member&action=memberPackage")
    @Headers("NeedToken:true")
    Call<JsonObject> getMemberPackage();
    
    // 获取各模块订单数量
    @GET("/include/ajax.php?service=member&action=getModuleOrderCount")
    @Headers("NeedToken:true")
    Call<JsonObject> getModuleOrderCount(@Query("need_data") String needData);
    
    // 消息列表
    @GET("/include/ajax.php?service=member&action=message&page=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getMessages(@Query("pageSize") int pageSize);
    
    // 店铺详情
    @GET("/include/ajax.php?service=business&action=storeDetail")
    @Headers("NeedToken:true")
    Call<JsonObject> getStoreDetail();
    
    // 商家模块通用请求
    @GET("/include/ajax.php?service=business&u=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getBusiness(@Query("action") String action);

    // 获取招聘企业统计
    @GET("/include/ajax.php?service=job&action=getCompanyStatistics")
    @Headers("NeedToken:true")
    Call<JsonObject> getCompanyStatistics(@Query("ids") String ids);
    
    // 获取商家统计
    @GET("/include/ajax.php?service=member&action=getBusinessStatistics")
    @Headers("NeedToken:true")
    Call<JsonObject> getBusinessStatistics(@Query("ids") String ids);
    
    // 请求指定地址
    @GET
    @Headers("NeedToken:true")
    Call<JsonObject> getUrl(@Url String url);
}
