package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ditie.portal.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Home's 家政 entry opens the homemaking home: the server's service types and services; its tabs list services and stores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomemakingFromHomeTest {

    private StubServer server;

    /** The server's data with these recommended stores (records of homemaking/storeList). */
    private StubServer serverWithStores(String records) throws Exception {
        File data = new File(System.getProperty("server.data", "stubs/server/data"));
        Path copy = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(data.toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(data.toPath().relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.write(copy.resolve("homemaking/storeList.json"), ("{\"op\": \"list\", \"records\": [" + records + "]}").getBytes(StandardCharsets.UTF_8));
        int port = Integer.getInteger("server.port", Integer.getInteger("portal.server", 18080));
        return new StubServer(port, port + 1, copy.toFile(), null);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homemakingHomeShowsTheServersServicesAndItsTabsListThem() throws Exception {
        server = StubServer.fromSettings().start();
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        BusinessFromHomeTest.swipeFuncGridOn(driver);
        assertTrue(driver.click("家政"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("homemaking-home");
        // the banner leaves the screen to the services and lists below it
        assertTrue(driver.current().findViewById(R.id.refresh_layout).getHeight() > 0);
        // the loading footer is the refresh layout's own (shown on load-more), not a row of the scrolling column
        assertEquals(driver.current().findViewById(R.id.refresh_layout), driver.current().findViewById(R.id.loading_footer).getParent());
        String text = driver.currentText();
        for (String shown : new String[]{"日常保洁", "家电清洗", "月嫂育婴", "日常保洁 3小时", "深度开荒保洁", "油烟机清洗"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }

        TabLayout tabs = driver.current().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select(); // the 推荐商家 tab
        driver.settle(2000);
        text = driver.currentText();
        assertTrue(text, text.contains("好帮手家政") && text.contains("洁净家家政服务") && text.contains("金牌商家"));

        // the server now lists 好帮手家政 without its tag: a city picked on the page reloads the tab into the row that showed it
        server.stop();
        server = serverWithStores("{\"id\": \"1\", \"title\": \"好帮手家政\", \"address\": \"朝阳区建国路88号\", \"distance\": \"1.2km\", \"rec\": \"1\", \"tag\": \"\"}").start();
        assertTrue(driver.clickId("tv_city"));
        assertEquals("CitySelectActivity", driver.follow().getClass().getSimpleName());
        assertTrue(driver.click("杭州"));
        driver.follow();
        driver.settle(2000);
        driver.reveal("朝阳区建国路88号");
        driver.screenshot("homemaking-stores-refreshed");
        text = driver.currentText();
        assertTrue(text, text.contains("好帮手家政") && !text.contains("洁净家家政服务") && !text.contains("金牌商家"));
    }

    @Test
    public void anEmptyStoresTabShowsTheNoDataRow() throws Exception {
        server = serverWithStores("").start();
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        BusinessFromHomeTest.swipeFuncGridOn(driver);
        assertTrue(driver.click("家政"));
        driver.follow();
        driver.settle(2000);
        TabLayout tabs = driver.current().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select(); // the 推荐商家 tab
        driver.settle(2000);
        String text = driver.currentText();
        assertTrue(text, text.contains("深度开荒保洁"));
        assertFalse(text, text.contains("洁净家家政服务"));
        assertTrue(text, text.contains("暂无数据")); // the language pack's no-data text
    }
}
