/*
 * Opens the car home from Home under Robolectric and checks what it shows from the stub server.
 * Both tests reach it through toCarHome, which goes to Home for 北京, taps 汽车 and expects a
 * ModuleActivity. Each test starts its own server as its first step, because the second needs a
 * server built with an extra store folder. The shared @After stops whichever server the test
 * assigned. The first test switches the car tabs and checks the intent a tapped car starts. The
 * second checks the no-data row shown when the car news action answers with no records.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import cn.calsaza.uikit.model.LoadUrl;
import stubserver.StubServer;

/** Home's 汽车 entry opens the car home: the server's types, cars, stores and news; its tabs switch the car list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarFromHomeTest {

    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Shared path to the car home. It waits two seconds after following the tap so the module's
     * server calls can fill the screen before anything is read.
     */
    private static AppDriver toCarHome() {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("汽车"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        return driver;
    }

    @Test
    public void carHomeShowsTheServersCarsAndItsTabsSwitchTheList() throws Exception {
        server = StubServer.fromSettings().start();
        AppDriver driver = toCarHome();
        driver.screenshot("car-home");
        String text = driver.currentText();
        for (String shown : new String[]{"轿车", "SUV", "丰田卡罗拉 2020款 双擎", "诚信二手车行", "新能源汽车购置税减免政策延续"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        // This model belongs only to the hot-model tab, so it must be absent before the switch.
        // That proves the later tab change is what brings it in.
        assertFalse(text, text.contains("宝马3系 2019款 325Li"));

        TabLayout tabs = driver.current().findViewById(R.id.tab_layout);
        // getTabAt is zero-based, so index 2 is the third tab.
        tabs.getTabAt(2).select(); // the 热门车型 tab
        driver.settle(2000); // the pager scrolls to the tab as the screen draws
        ((ConsecutiveScrollerLayout) tabs.getParent()).scrollToChild(tabs); // the user scrolls down to the list
        driver.settle(500);
        driver.screenshot("car-hot-models");
        text = driver.currentText();
        assertTrue(text, text.contains("宝马3系 2019款 325Li") && text.contains("本田雅阁 2022款 260TURBO"));

        assertTrue(driver.click("本田雅阁 2022款 260TURBO"));
        // The tap is not followed. The intent is taken straight from the application's queue, so
        // the LoadActivity it names is checked without launching it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", opened.getComponent().getClassName());
        // The page to load travels as a LoadUrl parcelable under this extra key.
        LoadUrl url = opened.getParcelableExtra("LoadActivity.loadUrl");
        // The hot car tapped above is detail 4, so its URL carries that id on the running server's
        // port.
        assertEquals("http://localhost:" + server.port() + "/car/detail/4", url.getUrl());
    }

    @Test
    public void noCarNewsOnTheServerShowsTheNoDataRow() throws Exception {
        // the server's store (read before its data folder) holds the car news action with no records
        Path store = Files.createTempDirectory("store");
        // An empty records list makes the car/news action answer with no news, while every other
        // action still comes from the data folder.
        Files.createDirectories(store.resolve("car"));
        Files.write(store.resolve("car/news.json"), "{\"op\": \"list\", \"records\": []}".getBytes(StandardCharsets.UTF_8));
        // The port comes from server.port, then portal.server, then 18080. With neither property
        // set, the server listens on 18080 and its second port is 18081.
        int port = Integer.getInteger("server.port", Integer.getInteger("portal.server", 18080));
        // The data folder also comes from a system property, with stubs/server/data as its
        // fallback. The temporary store is passed last.
        server = new StubServer(port, port + 1, new File(System.getProperty("server.data", "stubs/server/data")), store.toFile()).start();
        AppDriver driver = toCarHome();
        driver.screenshot("car-no-news");
        String text = driver.currentText();
        assertTrue(text, text.contains("丰田卡罗拉 2020款 双擎") && !text.contains("新能源汽车购置税减免政策延续"));
        RecyclerView news = driver.current().findViewById(R.id.rv_news);
        // With no news, the list holds exactly one child: the no-data row.
        assertEquals(1, news.getChildCount());
        TextView row = news.getChildAt(0).findViewById(R.id.noDataText);
        assertTrue(row.isShown());
        assertEquals("暂无数据", row.getText().toString()); // the language pack's no-data text
    }
}
