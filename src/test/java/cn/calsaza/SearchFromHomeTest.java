package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import cn.calsaza.uikit.model.LoadUrl;
import stubserver.StubServer;

/** The home's search button: hot words from the server, then a query opens the site search page for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchFromHomeTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void hotWordsShowAndAQueryOpensItsResults() {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickId("iv_search"));
        Activity search = driver.follow();
        assertEquals("SearchActivity", search.getClass().getSimpleName());
        String text = driver.screenText();
        // siteConfig/hotkeywords
        assertTrue(text, text.contains("二手房") && text.contains("美食"));
        EditText edit = search.findViewById(search.getResources().getIdentifier("searchEdit", "id", search.getPackageName()));
        edit.setText("花展");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = driver.follow();
        assertEquals("LoadActivity", results.getClass().getSimpleName());
        String url = ((LoadUrl) results.getIntent().getParcelableExtra("LoadActivity.loadUrl")).getUrl();
        assertTrue(url, url.contains("siteSearch.html") && url.contains("keywords=花展"));
    }

    /**
     * History lives in the localStorage of a WebView that the screen never shows; the test plays
     * that WebView's part, answering each script the screen evaluates.
     */
    @Test
    public void historyIsKeptAndCleared() {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        driver.clickId("iv_search");
        Activity search = driver.follow();
        WebView webView = ReflectionHelpers.getField(search, "webView");
        ShadowWebView web = shadowOf(webView);
        EditText edit = search.findViewById(search.getResources().getIdentifier("searchEdit", "id", search.getPackageName()));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("an empty query searches nothing", search, driver.follow());

        edit.setText("花展");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("'[\"花展\"]'"));
        driver.follow().onBackPressed();
        assertEquals(search, driver.follow());
        // the page that the screen reloads on resume finishes: the stored history is read back, an
        // earlier 灯会 and then 花展, and shows as its tags, the newest first
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().contains("getItem('index_history_search')"));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"[\\\"灯会\\\",\\\"花展\\\"]\"");
        View history = search.findViewById(search.getResources().getIdentifier("historyLayout", "id", search.getPackageName()));
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(driver.screenText(), driver.screenText().contains("\n花展\n灯会\n"));

        // the clear control shows a picture with a size that a finger can reach
        android.widget.ImageView clear = search.findViewById(search.getResources().getIdentifier("clearHistoryImage", "id", search.getPackageName()));
        assertTrue(clear.getWidth() > 0 && clear.getHeight() > 0 && clear.getDrawable() != null);
        driver.clickId("clearHistoryImage");
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(web.getLastEvaluatedJavascript().contains("removeItem('index_history_search')"));
    }
}
