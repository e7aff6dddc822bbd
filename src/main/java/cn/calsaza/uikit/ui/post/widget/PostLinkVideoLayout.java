/*
 * Shows a web link as an embedded player in a WebView, with a delete button. setVideoLink stores
 * the link, builds an iframe for it with Jsoup and loads that markup as page data. The client
 * answers any navigation by reloading the same markup, so the page stays on the embed. A delete
 * tap hands this block to the listener set by the content layout.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.calsaza.uiplatform.webview.BridgeWebView;

import res.ColorRes2;
import app.resource2.LayoutRes2;
import app.res2.ViewIds;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PostLinkVideoLayout extends RelativeLayout {
    private final String TAG = PostLinkVideoLayout.class.getSimpleName();
    private BridgeWebView webView;
    /**
     * Empty until setVideoLink is called; getVideoLink returns it as it was given.
     */
    private String videoLink = "";
    private LinkDeleteListener deleteListener;
    /**
     * Iframe markup from the last setVideoLink, reused whenever navigation is intercepted.
     */
    private String html;

    public PostLinkVideoLayout(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.postLinkVideo, this);

        // Inflating with this as root returns this layout, so the listener receives the block
        // itself; a listener must be set before the button is tapped.
        view.findViewById(ViewIds.linkVideoDelete).setOnClickListener(v -> onDeleteClick(view, v));

        webView = findViewById(ViewIds.linkVideoWeb);
        webView.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.linkVideoBackground));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Instead of following the link, the stored iframe markup is reloaded, and
                // returning true stops the WebView from loading the requested address.
                String html = "<html><body>" + PostLinkVideoLayout.this.html + "</body></html>";
                view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                return true;
            }
        });
    }

    private void onDeleteClick(View view, View v) {
        deleteListener.onDelete(view);
    }

    /**
     * Jsoup puts the link into the src attribute of a fixed iframe template, so quotes and markup
     * in the link are escaped when the element is written back out.
     */
    private String buildIframe(String link) {
        String source = "<iframe frameborder=\"0\" width=\"100%\" height=\"100%\" " +
                "src=\"\" allowfullscreen></iframe>";
        Document doc = Jsoup.parse(source);
        Elements iframes = doc.getElementsByTag("iframe");
        iframes.attr("src", link);
        return iframes.toString();
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setOnDeleteVideoListener(LinkDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
        html = buildIframe(videoLink);
        String data = "<html><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    interface LinkDeleteListener {
        void onDelete(View view);
    }
}
