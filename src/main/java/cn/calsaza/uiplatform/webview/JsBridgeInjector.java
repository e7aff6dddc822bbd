/*
 * Reads a script file from the app's assets and runs it in the web view's page through a
 * javascript: url.
 */
package cn.calsaza.uiplatform.webview;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs a script from the app's assets in the loaded page (the bridge script, once per page).
 */
public class JsBridgeInjector {

    public static void loadLocalJs(WebView view, String assetName) {
        if (view == null) {
            return;
        }
        // The asset is read whole in 4 KB chunks and decoded as UTF-8; try-with-resources closes
        // it, and a missing or unreadable asset only prints the stack trace.
        try (InputStream in = view.getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            view.loadUrl("javascript:" + out.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
