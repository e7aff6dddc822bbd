package config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The address of the site the app works with. It starts as the manifest's domain (AppConfig) and
 * is moved by the splash screen to the host the server's app configuration names. Every getter
 * gives that address without a trailing slash, for callers to append paths to.
 */
public class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private String baseUrl;

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public static AppEnvironment getConfig() {
        return INSTANCE;
    }

    public static AppEnvironment getEnvironment() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        if (TextUtils.isEmpty(baseUrl)) {
            return AppConfig.getInstance().getBaseUrl();
        }
        return baseUrl;
    }

    /**
     * Moves the site to scheme://host. When the host is the one already in use, its port is kept,
     * so a site served on its own port stays reachable.
     */
    public void setBaseUrl(String scheme, String host) {
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return;
        }
        String port = "";
        String current = getBaseUrl();
        if (!TextUtils.isEmpty(current)) {
            Uri uri = Uri.parse(current);
            if (host.equals(uri.getHost()) && uri.getPort() != -1) {
                port = ":" + uri.getPort();
            }
        }
        baseUrl = scheme + "://" + host + port;
    }

    public String getHost() {
        return getBaseUrl();
    }

    public String getBaseHost() {
        return getBaseUrl();
    }

    public String getHostUrl() {
        return getBaseUrl();
    }

    public String getSiteUrl() {
        return getBaseUrl();
    }

    public String getH5Url() {
        return getBaseUrl();
    }

    /** The site address, under which the web cookies are kept. */
    public String getUrl() {
        return getBaseUrl();
    }

    /** The site's home page: what a share code or start page shows when no other page is given. */
    public String getDefaultUrl() {
        return getBaseUrl();
    }

    public String getDefaultText() {
        return getBaseUrl();
    }

    public String getDefaultIndex() {
        return getBaseUrl();
    }
}
