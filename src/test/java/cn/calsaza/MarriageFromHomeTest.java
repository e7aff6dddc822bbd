package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Home's 婚嫁 entry opens the marriage home: hotels and the plan meals of the first tab (marry/*), a tab without records shows the no-data row, and the 婚礼策划 tab its cases with their tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarriageFromHomeTest {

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
    public void marriageEntryShowsTheServersHotelsAndSetsAndAnEmptyTabShowsNoData() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // 婚嫁 stands on the home grid's second page: a finger swipes the grid to it
        assertTrue(driver.reveal("婚嫁"));
        assertTrue(driver.click("婚嫁"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("marriage-home");
        String text = driver.screenText();
        for (String item : new String[]{"喜结良缘婚庆", "简约西式套餐", "中式喜宴套餐"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        // a hotel shows its price, its tables and its tags
        for (String item : new String[]{"2888", "0 - 30桌", "免费停车"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        // (Home underneath has empty lists of its own)
        int noDataRows = text.split("暂无数据", -1).length;
        // a tap on the third tab (婚礼跟拍: plan meals of type 4, none on the server)
        com.google.android.material.tabs.TabLayout tabs = driver.current().findViewById(com.ditie.portal.R.id.tab_layout);
        // the user scrolls the tabs and their pages into view first
        ((com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) driver.current().findViewById(com.ditie.portal.R.id.marriage_scroll_view)).scrollToChild(tabs);
        driver.settle(500);
        tabs.getTabAt(2).view.performClick();
        driver.settle(3000); // the code builds a page once the pager has settled on it
        driver.screenshot("marriage-empty-tab");
        text = driver.screenText();
        assertEquals(text, noDataRows + 1, text.split("暂无数据", -1).length);
        // the second tab (婚礼策划: the plan cases, each with its tags)
        tabs.getTabAt(1).view.performClick();
        driver.settle(3000);
        driver.screenshot("marriage-plan-tab");
        text = driver.screenText();
        for (String item : new String[]{"森系草坪婚礼", "浪漫", "西式"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        // the no-more text stands below the cases, not above them
        assertTrue(text, text.indexOf("没有更多了", text.indexOf("海边浪漫婚礼")) > 0);
    }
}
