package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** News from the start: the 资讯 tab lists the server's articles; one opens with its title and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NewsFromStartTest {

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
    public void newsTabListsArticlesAndOneOpens() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // the bottom tab (Home's func grid also has a 资讯 entry, which opens the module screen)
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        driver.screenshot("news-home");
        String list = driver.screenText();
        assertTrue(list, list.contains("地铁新线路今日开通试运营") && list.contains("本周末城市公园举办花展"));

        assertTrue(driver.click("地铁新线路今日开通试运营"));
        driver.follow();
        driver.settle(1500);
        driver.screenshot("news-detail");
        assertEquals("NewsDetailActivity", driver.current().getClass().getSimpleName());
        String detail = driver.screenText();
        // the article's channel and its comments from the server
        assertTrue(detail, detail.contains("生活频道") && detail.contains("试运营第一天就去坐了，很平稳。"));
    }
}
