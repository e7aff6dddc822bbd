/*
 * Sends a form-encoded POST over HttpURLConnection. send appends the request's query parameters to
 * the URL, sets headers and the request's timeouts, and connects. It hands the output stream to
 * writeForm for the body, then wraps the response stream in an HttpResponse, taking the error
 * stream for any status other than 200. Failures inside the connection block are rewrapped as
 * RuntimeException, and anything reaching the outer catch is rethrown unchecked through
 * sneakyThrow.
 */
package app.http;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class HttpUtils {

    public static HttpResponse send(final HttpRequest httpRequest) {
        try {
            String reqUrl = httpRequest.url;

            final BaseBundle bundle = httpRequest.queryParams;
            // Query parameters are merged only when there is at least one and the URL is
            // non-empty. Each value goes through String.valueOf, so a null value is sent as the
            // text "null", and Uri.Builder percent-encodes keys and values.
            if (bundle != null && bundle.size() != 0 && !TextUtils.isEmpty(reqUrl)) {
                Uri uri = Uri.parse(reqUrl);
                if (!bundle.isEmpty()) {
                    Uri.Builder builder = uri.buildUpon();

                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        builder.appendQueryParameter(key, String.valueOf(value));
                    }
                    uri = builder.build();
                }

                if (uri != null) {
                    reqUrl = uri.toString();
                }
            }

            URL url = new URL(reqUrl);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            try {
                httpConn.setRequestMethod("POST");
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Charset", "UTF-8");

                // header
                final Bundle headers = new Bundle();
                headers.putString("Content-Type", "application/x-www-form-urlencoded");
                addHeaders(httpConn, headers);

                httpConn.setDoInput(true);
                httpConn.setDoOutput(true);
                httpConn.setUseCaches(false);

                httpConn.setReadTimeout(httpRequest.readTimeout);
                httpConn.setConnectTimeout(httpRequest.connectTimeout);

                httpConn.connect();

                writeForm(httpConn.getOutputStream(), httpRequest);
                InputStream inputStream;
                // Only exactly 200 reads the normal stream. A 201 or 204, for example, goes
                // through getErrorStream, which returns null when the server sent no error body.
                if (httpConn.getResponseCode() == 200) {
                    inputStream = httpConn.getInputStream();
                } else {
                    inputStream = httpConn.getErrorStream();
                }

                return new HttpResponse(inputStream);
            } catch (Exception e) {
                // The original exception is kept as the cause, with its type and stack trace.
                throw new RuntimeException(e.getMessage(), e);
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        } catch (Throwable t) {
            // Returning RuntimeException lets this be written as a throw statement. The original
            // throwable reaches the caller unchanged, including a checked MalformedURLException
            // from new URL.
            throw sneakyThrow(t);
        }
    }

    /**
     * formParams must be non-null, because keySet is called on it directly. Pairs are joined as
     * key=value with '&' and both parts are URL-encoded, so {q: "a b", n: 1} becomes q=a+b&n=1, in
     * the map's iteration order.
     */
    public static void writeForm(final OutputStream outs, final HttpRequest httpRequest) {
        final BaseBundle params = httpRequest.formParams;

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : params.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }

            Object value1 = params.get(key);
            String value = String.valueOf(value1);
            try {
                sb.append(URLEncoder.encode(key, "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(outs);
            String data = sb.toString();
            dos.write(data.getBytes("UTF-8"));
            // Closing the wrapper also closes the connection's output stream, which ends the
            // request body before the response is read.
            dos.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    public static void addHeaders(HttpURLConnection conn, Bundle headers) {
        for (String key : headers.keySet()) {
            Object value = headers.get(key);
            conn.addRequestProperty(key, String.valueOf(value));
        }
    }

    // Rethrows any throwable without declaring it on the caller's signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
