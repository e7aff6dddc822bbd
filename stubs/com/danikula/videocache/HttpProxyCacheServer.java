/*
 * Stand-in for AndroidVideoCache's proxy server (com.danikula.videocache), which no registry
 * here serves. The real library proxies a video through a local caching server; here a URL that
 * was already fetched into the cache folder is handed back as a file URL, and any other URL is
 * handed back as it is, so the player plays it straight from its source.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File cached = new File(cacheDir, Integer.toHexString(url.hashCode()));
        return cached.isFile() && cached.length() > 0 ? android.net.Uri.fromFile(cached).toString() : url;
    }
}
