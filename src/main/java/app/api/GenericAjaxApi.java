package app.api;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Catch-all endpoints for calls with no dedicated method. Every map entry is sent as a query
 * parameter, even on the POST, so the request body stays empty.
 */
public interface GenericAjaxApi {

    /**
     * 通用 POST 请求
     * @param params 请求参数（包含 service、action 等）
     */
    @POST("/include/ajax.php")
    Call<JsonObject> postRequest(@QueryMap Map<String, String> params);

    /**
     * 通用 GET 请求（带 NeedToken）
     * @param params 请求参数（包含 service、action 等）
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> getRequest(@QueryMap Map<String, String> params);
}
