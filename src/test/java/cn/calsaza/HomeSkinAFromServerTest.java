package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Home tab: the server's template_android "A" picks skin A, whose modules show the server's lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeSkinAFromServerTest {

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
    public void skinAShowsTheServersNewsResoldEstatesAndBusinesses() {
        AppDriver driver = new AppDriver();
        FragmentActivity home = (FragmentActivity) driver.toHome("北京");
        driver.settle(2000);
        assertEquals("HomeAFragment", home.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        String text = driver.screenText();
        // siteConfig/siteModule, article/alist, info/ilist, house/loupanList
        for (String item : new String[]{"北京", "招聘", "地铁新线路今日开通试运营", "儿童书桌低价出"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        // the estates stand below the window: a finger scrolls the home to them
        assertTrue(driver.reveal("房产信息"));
        text = driver.screenText();
        assertTrue(text, text.contains("东方悦府"));
        // a convenience tool opens the site search for its word
        assertTrue(driver.reveal("超市"));
        assertTrue(driver.click("超市"));
        android.app.Activity tool = driver.follow();
        assertTrue(((cn.calsaza.uikit.model.LoadUrl) tool.getIntent().getParcelableExtra("LoadActivity.loadUrl")).getUrl().contains("siteSearch.html?appFullScreen&currentPageOpen=1&keywords=超市"));
        tool.finish();
        driver.follow();
        // a top news headline opens its news
        driver.reveal("地铁新线路今日开通试运营");
        assertTrue(driver.click("地铁新线路今日开通试运营"));
        assertEquals("cn.calsaza.uikit.ui.news.NewsDetailActivity", driver.follow().getClass().getName());
    }
}
