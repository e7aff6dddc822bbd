/*
 * Defines the payment requests: listing payment methods, setting a payment password from two
 * entries, fetching a trade's pay result, checking an order, rewarding an article and requesting
 * any URL. The first four carry the NeedToken header; rewardArticle and checkOrder are sent
 * without it.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PaymentService {
    // 获取支付方式列表
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=siteConfig&action=payment&app=1")
    Call<JsonObject> getPaymentMethods(@Query("type") String type);

    // 设置支付密码
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=updateAccount&do=paypwdAdd")
    Call<JsonObject> setPayPassword(@Query("pay1") String pay1,@Query("pay2") String pay2);

    // 请求指定地址
    @Headers("NeedToken:true")
    @GET
    Call<JsonObject> getUrl(@Url String url);

    // 获取支付结果
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=tradePayResult&type=1")
    Call<JsonObject> getTradePayResult(@Query("order") String order,@Query("type") String type);

    /**
     * The service argument chooses the module, so one endpoint can take rewards for different
     * modules. The amount is sent as text exactly as passed, for example "5.00".
     */
    @GET("/include/ajax.php?action=reward")
    Call<JsonObject> rewardArticle(@Query("service") String service, @Query("aid") String aid, @Query("amount") String amount);

    // 订单检查
    @GET("/include/ajax.php?action=checkOrder")
    Call<JsonObject> checkOrder(@Query("service") String service,@Query("ordernum") String ordernum);
}
