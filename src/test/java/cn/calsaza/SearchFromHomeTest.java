package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
