/*
 * Moves cookie pairs between the string stored by CookieRealmHelper and Android's WebView
 * CookieManager for the environment URL. The read methods return the stored string, falling back
 * to the WebView cookie. The sync and update methods split a "; "-separated string with
 * parseCookies, set each pair on a URL one by one, and flush so the pairs persist. The update
 * methods clear every WebView cookie and re-set the stored pairs with one value replaced; they do
 * not change the stored preference string.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import app.user.session.ValueHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import config.AppEnvironment;

public class WebCookieManager {

    public static String getWebCookie() {
        // Reads the WebView cookies sent to the environment's base URL.
        String cookie = android.webkit.CookieManager.getInstance().getCookie(AppEnvironment.getInstance().getUrl());
        if (TextUtils.isEmpty(cookie)) {
            return "";
        } else {
            String result = "";
            try {
                // URL-decodes the header, so %XX sequences and "+" are turned into characters.
                // UTF-8 is a charset every JVM must support, so the catch branch, which would
                // leave "", is not expected to run.
                result = URLDecoder.decode(cookie, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    @NonNull
    public static String getSavedCookie(Context mContext) {
        String cookie;
        ValueHolder value = CookieRealmHelper.getStoredCookie(mContext);
        if (value != null) {
            cookie = value.getValue();
        } else {
            cookie = WebCookieManager.getWebCookie();
        }
        return cookie;
    }


    public static void clearCookies(Context context) {
        // Session cookies are removed first, then all cookies, and flush persists the emptied
        // store.
        if (context == null) return;
        android.webkit.CookieManager.getInstance().removeSessionCookies(null);
        android.webkit.CookieManager.getInstance().removeAllCookie();
        android.webkit.CookieManager.getInstance().flush();
    }

    /**
     * Each entry is split at the first "=" only, so a value containing "=" is kept whole.
     * An entry without "=" maps its trimmed name to "". Keys
     * are trimmed, values are not.
     */
    public static Map<String, String> parseCookies(String[] cookie) {
        Map<String, String> maps = new HashMap<>();
        // Null or empty input gives an empty map. For a repeated key, the last occurrence wins.
        if (cookie == null || cookie.length == 0) return maps;
        for (String string : cookie) {
            String[] kvs = string.split("=", 2);
            if (kvs.length == 1) {
                maps.put(kvs[0].trim(), "");
            } else {
                maps.put(kvs[0].trim(), kvs[1]);
            }
        }
        return maps;
    }

    /**
     * 将SharedPreference 中cookie信息设置到web环境中
     */
    public static void syncCookiesToDomain(Context mContext, String domain) {
        String url = AppEnvironment.getInstance().getUrl();
        String cookie;
        ValueHolder value = CookieRealmHelper.getStoredCookie(mContext);
        if (value != null) {
            cookie = value.getValue();
        } else {
            // With nothing stored, the WebView's own cookie for the URL is re-set.
            cookie = android.webkit.CookieManager.getInstance().getCookie(url);
        }
        if (TextUtils.isEmpty(cookie)) return;
        CookieManager cookieManager = CookieManager.getInstance();
        Map<String, String> maps = WebCookieManager.parseCookies(cookie.trim().split(";"));
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed before re-setting, so the parsed pairs replace them.
        // Persistent cookies are kept.
        cookieManager.removeSessionCookies(null);
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            String key = entry.getKey().trim();
            String value1 = entry.getValue();
            // A non-empty domain overrides the environment URL as the target of every pair.
            String url0 = TextUtils.isEmpty(domain) ? url : domain;
            cookieManager.setCookie(url0, key + "=" + value1);
        }
        // Flush writes the newly set cookies to persistent storage.
        android.webkit.CookieManager.getInstance().flush();
    }

    public static void updateSiteCityCookie(Context mContext, String cityJson) {
        ValueHolder value = CookieRealmHelper.getStoredCookie(mContext);
        // Returns with no WebView change when nothing is stored.
        if (value == null) return;
        String cookie = value.getValue();
        if (TextUtils.isEmpty(cookie)) return;
        CookieManager cookieManager = CookieManager.getInstance();
        // Splits on "; ", the separator CookieRealmHelper writes between pairs.
        Map<String, String> maps = WebCookieManager.parseCookies(cookie.trim().split("; "));
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(null);
        // Every WebView cookie is cleared, so afterwards only the stored pairs remain.
        cookieManager.removeAllCookies(null);
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            String key = entry.getKey().trim();
            String value1 = entry.getValue();
            // Only an existing HN_siteCityInfo pair is replaced. If the stored string lacks that
            // key, the new city is not added.
            if ("HN_siteCityInfo".equals(key)) {
                cookieManager.setCookie(AppEnvironment.getInstance().getUrl(), "HN_siteCityInfo" + "=" + cityJson);
            } else {
                cookieManager.setCookie(AppEnvironment.getInstance().getUrl(), key + "=" + value1);
            }
        }
        android.webkit.CookieManager.getInstance().flush();
    }

    public static void updateLangCookie(Context mContext, String lang) {
        ValueHolder value = CookieRealmHelper.getStoredCookie(mContext);
        if (value == null) return;
        String cookie = value.getValue();
        if (TextUtils.isEmpty(cookie)) return;
        CookieManager cookieManager = CookieManager.getInstance();
        Map<String, String> maps = WebCookieManager.parseCookies(cookie.trim().split("; "));
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            String key = entry.getKey().trim();
            String value1 = entry.getValue();
            // Only an existing HN_lang pair is replaced, and the stored preference still holds the
            // old language.
            if ("HN_lang".equals(key)) {
                cookieManager.setCookie(AppEnvironment.getInstance().getUrl(), "HN_lang" + "=" + lang);
            } else {
                cookieManager.setCookie(AppEnvironment.getInstance().getUrl(), key + "=" + value1);
            }
        }
        android.webkit.CookieManager.getInstance().flush();
    }

    /**
     * 将WebView中的cookie设置到环境中
     */
    public static void syncWebCookies(Context mContext, String domain) {
        String url = AppEnvironment.getInstance().getUrl();
        // Uses only the WebView's own cookie, re-setting its pairs on the same URL or the given
        // domain. The stored preference is not read.
        String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) return;
        CookieManager cookieManager = CookieManager.getInstance();
        Map<String, String> maps = WebCookieManager.parseCookies(cookie.trim().split(";"));
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(null);
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            String key = entry.getKey().trim();
            String value1 = entry.getValue();
            // When domain is empty, the pairs are written back to the URL they were read from.
            String url0 = TextUtils.isEmpty(domain) ? url : domain;
            cookieManager.setCookie(url0, key + "=" + value1);
        }
        android.webkit.CookieManager.getInstance().flush();
    }
}
