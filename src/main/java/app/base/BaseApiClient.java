/*
 * Builds and caches the Retrofit instances that subclasses use to call the backend. A static block
 * prepares shared OkHttp and Retrofit builders with 5-second timeouts, a Gson converter and one
 * dispatcher with no request cap, so cancelAll can stop calls made through the cached client.
 * obtainRetrofit and obtainRetrofitWithHost compare the current language, city or host, and user
 * id with values saved through AppInfoUtils. When these differ they rebuild the static client, and
 * they rebuild the static Retrofit when the client was rebuilt or the base URL changed. Subclasses
 * must call init before toParamMap, which uses the buffer init creates.
 */
package app.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import json.GsonAdapterFactory;

import progress.ProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import config.AppEnvironment;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;
import app.util.WebCookieManager;

public abstract class BaseApiClient {

    private final String tag = BaseApiClient.class.getSimpleName();

    /**
     * Shared client reused by obtainRetrofit and obtainRetrofitWithHost until one of them sees
     * changed request state; resetClient sets it to null to force a rebuild.
     */
    private static OkHttpClient httpClient;

    /**
     * Cached Retrofit, rebuilt whenever the client is rebuilt or the base URL differs from the
     * last stored one.
     */
    private static Retrofit retrofit;

    /**
     * Static and reused across rebuilds, so its interceptor list must be cleared before each
     * rebuild.
     */
    private static OkHttpClient.Builder clientBuilder;

    private static Retrofit.Builder retrofitBuilder;

    private static Dispatcher dispatcher;

    private String apiHost, apiPath, apiKey;

    /**
     * Reused buffer that toParamMap clears and refills with key=value& pairs; it stays null until
     * init runs.
     */
    private StringBuilder queryBuilder;

    static {

        clientBuilder = new OkHttpClient.Builder()
                .writeTimeout(5_000, TimeUnit.MILLISECONDS)
                .readTimeout(5_000, TimeUnit.MILLISECONDS)
                .connectTimeout(5_000, TimeUnit.MILLISECONDS);

        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(BaseApiClient.createGson()));

        dispatcher = new Dispatcher();
        // Integer.MAX_VALUE lifts OkHttp's limit on concurrent requests, so the dispatcher does
        // not hold queued calls back.
        dispatcher.setMaxRequests(Integer.MAX_VALUE);
        clientBuilder.dispatcher(dispatcher);
    }

    /**
     * 取消请求
     */
    public static void cancelAll() {

        // The static block assigns dispatcher before any static method can run, so this is only a
        // guard.
        if (dispatcher == null) {

            return;

        }

        // Cancels queued and running calls on the shared dispatcher; clients from createRetrofit
        // and createDefaultRetrofit get their own dispatchers and are not affected.
        dispatcher.cancelAll();
    }

    /**
     * 重置HTTP客户端
     */
    public static void resetClient() {

        // Clearing only the client is enough: the next obtainRetrofit call sees null, rebuilds the
        // client, and that forces a new Retrofit too.
        httpClient = null;
    }

    private String getBaseUrl() {

        // Read on every call so that a changed environment URL is caught by the cache check in
        // obtainRetrofit.
        return AppEnvironment.getInstance().getBaseUrl();
    }

    public static Gson createGson() {

        // Lenient parsing accepts slightly malformed JSON, and serializeNulls writes null fields
        // instead of dropping them.
        return new GsonBuilder()
                .setLenient()
                .serializeNulls()
                .registerTypeAdapterFactory(new GsonAdapterFactory())
                .create();
    }

    protected Retrofit createRetrofit(@Nullable ProgressListener listener) {

        // A fresh client per call carries the given listener in a network interceptor that wraps
        // each response body to report download progress; the listener may be null.
        OkHttpClient client =
                new OkHttpClient.Builder()
                        .addInterceptor(InterceptorFactory.getInstance().loggingInterceptor())
                        .addNetworkInterceptor(InterceptorFactory.getInstance().progressInterceptor(listener))
                        .build();

        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .build();
    }

    protected Retrofit createDefaultRetrofit() {

        // Uncached client with logging and 5-second timeouts, without the cookie and token
        // interceptors that obtainRetrofit adds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(InterceptorFactory.getInstance().loggingInterceptor())
                .writeTimeout(5_000, TimeUnit.MILLISECONDS)
                .readTimeout(5_000, TimeUnit.MILLISECONDS)
                .connectTimeout(5_000, TimeUnit.MILLISECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();
    }

    protected Retrofit obtainRetrofit(@Nonnull Context context) {

        String language = AppInfoUtils.getLanguage(context);
        String user = UserSessionManager.getCurrentUserId(context);
        String city = SiteCityUtils.getCityId(context);
        String baseUrl = getBaseUrl();

        // Values saved at the previous rebuild; an empty saved language or city always triggers a
        // rebuild.
        String lastLanguage = AppInfoUtils.getRequestLastLanguage(context);
        String lastToken = AppInfoUtils.getRequestLastUser(context);
        String lastCity = AppInfoUtils.getRequestLastCity(context);
        String lastBaseUrl = AppInfoUtils.getRequestLastBaseUrl(context);

        // Records whether the client was rebuilt, which forces a new Retrofit as well, because the
        // old Retrofit still holds the old client.
        boolean b = false;

        // rebuild the shared client when language, city or user changed
        if (httpClient == null
                || (TextUtils.isEmpty(lastLanguage) || !language.equals(lastLanguage))
                || (TextUtils.isEmpty(lastCity) || !city.equals(lastCity))
                || !user.equals(lastToken)) {

            // Saved before building so that the next call compares against the state this client
            // was built with.
            AppInfoUtils.setRequestLastLanguage(context, language);
            AppInfoUtils.setRequestLastCity(context, city);
            AppInfoUtils.setRequestLastUser(context, user);

            b = true;

            // addInterceptor appends, so without this each rebuild would stack another copy of all
            // three interceptors.
            clientBuilder.interceptors().clear();
            // Application interceptors run in this order, so logging sees the request before the
            // token headers are added; the token interceptor reads the user id now, which is why a
            // user change must trigger a rebuild.
            httpClient =
                    clientBuilder
                            .addInterceptor(InterceptorFactory.getInstance().cookieInterceptor(WebCookieManager.getSavedCookie(context)))
                            .addInterceptor(InterceptorFactory.getInstance().loggingInterceptor())
                            .addInterceptor(InterceptorFactory.getInstance().tokenInterceptor(context))
                            .build();

        }
        clientBuilder.dispatcher(dispatcher);
        // Example: the user is unchanged but the environment switched the base URL from A to B; b
        // stays false, yet A differs from B, so only the Retrofit is rebuilt on the existing
        // client.
        if (retrofit == null || b || TextUtils.isEmpty(lastBaseUrl) || !baseUrl.equals(lastBaseUrl)) {

            AppInfoUtils.setRequestLastBaseUrl(context, baseUrl);
            retrofit = retrofitBuilder.baseUrl(getBaseUrl()).client(httpClient).build();
        }
        return retrofit;
    }

    /**
     * Same flow as obtainRetrofit, except that a non-empty host takes the city id's place in the
     * comparison and in the saved value; the base URL still comes from the environment.
     */
    protected Retrofit obtainRetrofitWithHost(@Nonnull Context context, String host) {

        String language = AppInfoUtils.getLanguage(context);
        String user = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(host)) {

            // An empty or null host falls back to the city id. Because the host is saved as the
            // last city, alternating between this method and obtainRetrofit with different values
            // rebuilds the client each time.
            host = SiteCityUtils.getCityId(context);
        }
        String baseUrl = getBaseUrl();

        String lastLanguage = AppInfoUtils.getRequestLastLanguage(context);
        String lastToken = AppInfoUtils.getRequestLastUser(context);
        String lastCity = AppInfoUtils.getRequestLastCity(context);
        String lastBaseUrl = AppInfoUtils.getRequestLastBaseUrl(context);

        boolean b = false;

        if (httpClient == null
                || (TextUtils.isEmpty(lastLanguage) || !language.equals(lastLanguage))
                || (TextUtils.isEmpty(lastCity) || !host.equals(lastCity))
                || !user.equals(lastToken)) {

            AppInfoUtils.setRequestLastLanguage(context, language);
            AppInfoUtils.setRequestLastCity(context, host);
            AppInfoUtils.setRequestLastUser(context, user);

            b = true;

            clientBuilder.interceptors().clear();
            httpClient =
                    clientBuilder
                            .addInterceptor(InterceptorFactory.getInstance().cookieInterceptor(WebCookieManager.getSavedCookie(context)))
                            .addInterceptor(InterceptorFactory.getInstance().loggingInterceptor())
                            .addInterceptor(InterceptorFactory.getInstance().tokenInterceptor(context))
                            .build();

        }
        clientBuilder.dispatcher(dispatcher);
        if (retrofit == null || b || TextUtils.isEmpty(lastBaseUrl) || !baseUrl.equals(lastBaseUrl)) {

            AppInfoUtils.setRequestLastBaseUrl(context, baseUrl);
            retrofit = retrofitBuilder.baseUrl(getBaseUrl()).client(httpClient).build();
        }
        return retrofit;
    }

    /**
     * A null or empty list yields an empty map. For duplicate keys the map keeps the last value
     * while the buffer keeps every pair, e.g. [(a,1),(a,2)] gives {a=2} and "a=1&a=2&".
     */
    protected Map<String, String> toParamMap(List<HttpParam> params) {

        if (params == null || params.isEmpty()) {

            params = new ArrayList<>();
        }

        // Requires init to have run; otherwise queryBuilder is null and this throws
        // NullPointerException.
        queryBuilder.delete(0, queryBuilder.length());

        Map<String, String> maps = new HashMap<>();

        for (HttpParam param : params) {

            queryBuilder.append(param.getKey())
                    .append("=")
                    .append(param.getValue())
                    .append("&");

            maps.put(param.getKey(), param.getValue());
        }

        return maps;
    }

    /**
     * Subclasses call this before toParamMap, since it creates the buffer that method clears.
     */
    protected void init(String host, String path, String key) {

        apiHost = host;
        apiPath = path;
        apiKey = key;

        queryBuilder = new StringBuilder();
    }

}
