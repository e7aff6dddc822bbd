package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Home's 便民查询 entry (a link, no module code) opens its page in LoadActivity; the page's bridge calls reach their handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageBridgeTest {

    private StubServer server;
    private WebView webView;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pageLoadsAndItsBridgeCallsAreAnswered() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        BusinessFromHomeTest.swipeFuncGridOn(driver);
        assertTrue(driver.click("便民查询"));
        driver.follow();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", driver.current().getClass().getName());
        android.app.Activity page = driver.current();
        webView = page.findViewById(com.ditie.portal.R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:" + server.port() + "/page/convenience.html"));
        // the page has loaded: the client injects the bridge script
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        driver.screenshot("web-page");
        // the params command hands the config's cfg_loginconnect ids and keys to the share SDK's platform config
        assertEquals("wx00a1", PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN).getAppid());
        assertEquals("qqkey01", PlatformConfig.configs.get(SHARE_MEDIA.QQ).getAppSecret());
        assertEquals("sinasecret02", PlatformConfig.configs.get(SHARE_MEDIA.SINA).getAppSecret());

        // the title bar's 发布 stays hidden until the page asks for it
        View post = page.findViewById(com.ditie.portal.R.id.circlePostText);
        assertFalse(post.isShown());
        answer(driver, "toggleFabuCircleBtn", "{\"value\":\"on\"}", "f1");
        assertTrue(post.isShown());

        assertTrue(answer(driver, "updateAPPBadgeValue", "{\"badge\":\"3\"}", "b1").contains("\"responseData\":\"success\""));
        // the pay stand-in answers unpaid (cancelled): the page hears "fail"
        assertTrue(answer(driver, "aliPay", "{\"orderInfo\":\"order=1\"}", "p1").contains("\"responseData\":\"fail\""));
        // the sign-in stand-in cancels: the hint shows, the page gets no answer
        assertFalse(answer(driver, "wechatLogin", "{}", "w1").contains("w1"));
        assertEquals(View.VISIBLE, page.findViewById(com.ditie.portal.R.id.login_hint_view).getVisibility());
        // a command no handler is registered for gets no answer
        assertFalse(answer(driver, "noSuchCommand", "{}", "u1").contains("u1"));
        // a link to the member home (cfg_user_index) opens Home at its 我的 tab, and no page
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:" + server.port() + "/u");
        driver.settle(1500);
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(page.getApplication()).getNextStartedActivity()) != null; ) opened.add(next.getComponent().getClassName());
        assertTrue(opened.toString(), opened.contains("cn.calsaza.uikit.ui.home.HomeActivity") && !opened.contains("cn.calsaza.uikit.ui.LoadActivity"));
        // sign-out: the user id goes to the push unbind, tokens are cleared and the page closes
        answer(driver, "appLogout", "{}", "l1");
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkToANewPageKeepsItsEncodedQuery() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        BusinessFromHomeTest.swipeFuncGridOn(driver);
        assertTrue(driver.click("便民查询"));
        driver.follow();
        android.app.Activity page = driver.current();
        webView = page.findViewById(com.ditie.portal.R.id.web_view);
        // the page has loaded (the page takes touches once its progress passes 20)
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // the user taps a link whose query value holds an encoded "&" and "+": it opens in a new page
        // (the web view has no size under Robolectric, so the finger's down and up go to it directly)
        long now = android.os.SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        webView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        String link = "http://localhost:" + server.port() + "/page/a.html?title=a%26b%2Bc";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        android.app.Activity next = driver.follow();
        assertTrue(next != page);
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", next.getClass().getName());
        WebView opened = next.findViewById(com.ditie.portal.R.id.web_view);
        String url = shadowOf(opened).getLastLoadedUrl();
        driver.screenshot("web-page-encoded-link");
        // the new page gets the link as it was written: its title reads "a&b+c", not "a" and a stray "b c"
        assertTrue(url, url.startsWith(link));
        assertEquals("a&b+c", android.net.Uri.parse(url).getQueryParameter("title"));
    }

    /** As the page script sends a message: it asks native code to fetch its queue, then hands it over. */
    private String answer(AppDriver driver, String handler, String data, String callbackId) throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + com.alibaba.fastjson.JSON.toJSONString(data)
                + ",\"callbackId\":\"" + callbackId + "\"}]";
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        driver.settle(1500);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
