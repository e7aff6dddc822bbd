package app.http;

import android.os.BaseBundle;

/**
 * A form POST for HttpUtils.send: the address, its query and form parameters and the timeouts in
 * milliseconds.
 */
public class HttpRequest {

    public String url;
    public BaseBundle queryParams;
    public BaseBundle formParams;
    public int readTimeout = 15000;
    public int connectTimeout = 15000;
}
