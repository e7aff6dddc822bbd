package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Home's 商城 entry opens the mall home with the server's categories and local offers; its 分类 tab shows the category tree. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MallFromHomeTest {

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
    public void mallHomeShowsTheServersSectionsAndCategoryTree() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("商城"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("mall-home");
        String text = driver.currentText();
        for (String shown : new String[]{"美食", "休闲娱乐", "丽人", "地图找店", "海底捞火锅(国贸店)", "金钱豹自助餐厅", "双人套餐立减", "9.8折代金券"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }

        assertTrue(driver.clickIn("module_bottom_nav", "分类"));
        driver.settle(2000);
        driver.screenshot("mall-category");
        text = driver.currentText();
        for (String shown : new String[]{"火锅", "川味火锅", "老北京涮肉", "烧烤", "烤鱼"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
    }

    /** A category of the mall home's nav opens the search list on its goods; a keyword narrows it. */
    @Test
    public void searchListShowsACategorysGoodsAndKeywordMatches() throws Exception {
        AppDriver driver = toSearchList();
        String text = driver.currentText();
        assertTrue(text, text.contains("进口牛排礼盒") && text.contains("精品咖啡豆500g"));
        text = search(driver, "咖啡");
        assertTrue(text, text.contains("精品咖啡豆500g") && !text.contains("进口牛排礼盒"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() throws Exception {
        String text = search(toSearchList(), "榴莲");
        assertTrue(text, text.contains("没有找到相关商品，换个关键词试试") && !text.contains("精品咖啡豆500g"));
    }

    private AppDriver toSearchList() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("商城"));
        driver.follow();
        driver.settle(2000);
        assertTrue(driver.click("美食"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.mall.MallSearchListActivity", driver.current().getClass().getName());
        return driver;
    }

    private String search(AppDriver driver, String keyword) throws Exception {
        ((EditText) driver.current().findViewById(R.id.et_search)).setText(keyword);
        assertTrue(driver.clickId("tv_search"));
        driver.settle(2000);
        driver.screenshot("mall-search-" + keyword);
        return driver.currentText();
    }
}
