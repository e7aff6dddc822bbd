/*
 * Singleton that creates the OkHttp interceptors BaseApiClient uses: cookie and User-Agent
 * headers, body-level logging with the Cookie header redacted, response-body progress reporting,
 * and token headers. The token interceptor acts only on requests that carry the header NeedToken:
 * true, and it strips that header. Before adding headers it resolves an access token. When the
 * access token has expired it refreshes it through AppDataRepository. When the refresh token has
 * also expired it cancels the shared dispatcher's calls and posts EventOnTokenExpired.
 */
package app.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.common.event.EventOnTokenExpired;
import cn.calsaza.nativeui.server.resp.LoginTokenResp;

import progress.ProgressListener;
import progress.ProgressResponseBody;

import app.data.remote.AppDataRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import app.util.UserSessionManager;
import app.util.AppInfoUtils;

public class InterceptorFactory {

    private static InterceptorFactory instance;

    public static String escapeNonAscii(String str) {
        if (TextUtils.isEmpty(str)) return "";

        StringBuilder strBuf = new StringBuilder();

        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (c > 31 && c < 127) {
                strBuf.append(c);
            } else {
                strBuf.append(String.format("\\u%04x", (int) c));
            }
        }
        return strBuf.toString();
    }

    /**
     * Created lazily on first use; the second null check inside the lock stops two threads from
     * both creating an instance.
     */
    public static InterceptorFactory getInstance() {

        if (instance == null) {

            synchronized (InterceptorFactory.class) {

                if (instance == null) {

                    instance = new InterceptorFactory();
                }
            }
        }
        return instance;
    }

    private InterceptorFactory() {}

    /**
     * If the access token has not expired, it is returned as stored. If the refresh token has also
     * expired, the method cancels calls, posts the event and returns "". If the refresh fails, it
     * rechecks the stored token and returns it if still valid, otherwise gives up the same way. On
     * success it saves both tokens.
     */
    private String resolveToken(Context context) {

        if (AppInfoUtils.isAccessTokenExpired(context)) {

            if (AppInfoUtils.isRefreshTokenExpired(context)) {

                BaseApiClient.cancelAll();
                EventBus.getDefault().post(new EventOnTokenExpired());
                return "";
            }

            AppDataRepository dataRepository = new AppDataRepository(context);

            // Blocking refresh request made on the interceptor's thread, so the intercepted
            // request waits for it to finish.
            LoginTokenResp tokenResp = dataRepository.getLoginToken(AppInfoUtils.getRefreshTokenString(context));

            if (tokenResp == null) {

                if (AppInfoUtils.isAccessTokenExpired(context)) {

                    BaseApiClient.cancelAll();
                    EventBus.getDefault().post(new EventOnTokenExpired());
                    return "";
                }
                return AppInfoUtils.getAccessTokenString(context);
            }

            AppInfoUtils.saveAccessToken(context, tokenResp.getAccessToken());
            AppInfoUtils.saveRefreshToken(context, tokenResp.getRefreshToken());
            return tokenResp.getAccessToken();
        }
        return AppInfoUtils.getAccessTokenString(context);
    }

    private Response addTokenHeaders(Context context, Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        // Marker header set by callers; only the exact value "true" enables the token headers.
        String needToken = request.header("NeedToken");

        if (needToken != null && needToken.equals("true")) {

            String token = resolveToken(context);
            // The timestamp is in whole seconds, and a null token is sent as an empty access_token
            // value.
            requestBuilder
                    .addHeader("platform_name", "android")
                    .addHeader("platform_timestamp", String.valueOf((System.currentTimeMillis() / 1_000)))
                    .addHeader("platform_version", "an")
                    .addHeader("access_token", token == null ? "" : token);
        }

        // NeedToken is removed in every case so the marker does not reach the server; the method
        // and body are copied unchanged.
        return chain.proceed(requestBuilder.removeHeader("NeedToken").method(request.method(), request.body()).build());
    }

    private static Response proceedWithProgress(
            @Nullable ProgressListener listener,
            Interceptor.Chain chain)
            throws IOException {

        Response originalResponse = chain.proceed(chain.request());

        // The body is wrapped after the response arrives, so progress is reported as the caller
        // reads the body.
        ProgressResponseBody responseBody = new ProgressResponseBody(originalResponse.body(), (bytesRead, contentLength, done) -> notifyProgress(listener, bytesRead, contentLength, done));

        return originalResponse
                .newBuilder()
                .body(responseBody)
                .build();
    }

    private static void notifyProgress(
            @Nullable ProgressListener listener,
            long bytesRead,
            long contentLength,
            boolean done) {

        // A null listener is allowed; progress callbacks are then dropped.
        if (listener != null) {

            listener.onProgress(bytesRead, contentLength, done);
        }
    }

    private static Response addRequestHeaders(
            String cookie,
            Interceptor.Chain chain)
            throws IOException {

        Request originalRequest = chain.request();

        // addHeader appends, so a Cookie or User-Agent already on the request is kept alongside
        // these values rather than replaced.
        Request.Builder requestBuilder =
                originalRequest
                        .newBuilder()
                        .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; DVC-AN20 Build/HUAWEIDVC-AN20; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36;AppClient/1.0.8(android);appclient_Android;")
                        .addHeader("Cookie", escapeNonAscii(cookie));

        return chain.proceed(requestBuilder.build());
    }

    private static Response proceedUnchanged(Interceptor.Chain chain) throws IOException {

        return chain.proceed(chain.request());
    }

    private static void logMessage(String message) {

        Log.d("BaseServerClient", message);
    }

    Interceptor progressInterceptor(@Nullable ProgressListener listener) {

        return chain -> proceedWithProgress(listener, chain);
    }

    Interceptor cookieInterceptor(String cookie) {

        // The cookie string is captured when the interceptor is built, so cookies saved later
        // reach requests only after BaseApiClient rebuilds its client.
        return chain -> addRequestHeaders(cookie, chain);
    }

    HttpLoggingInterceptor loggingInterceptor() {

        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(message -> logMessage(message));
        // BODY level logs headers and full request and response bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep session cookies out of the log
        loggingInterceptor.redactHeader("Cookie");
        return loggingInterceptor;
    }

    Interceptor tokenInterceptor(Context context) {

        // The user id is read once, when the interceptor is built; with no logged-in user,
        // requests pass through untouched and keep any NeedToken header.
        String user = UserSessionManager.getCurrentUserId(context);
        if (!TextUtils.isEmpty(user)) {

            return chain -> addTokenHeaders(context, chain);

        } else {

            return chain -> proceedUnchanged(chain);
        }
    }
}
