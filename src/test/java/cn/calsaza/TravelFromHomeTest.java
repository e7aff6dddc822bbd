package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.ditie.portal.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.calsaza.uikit.ui.login.SignInActivity;
import stubserver.StubServer;

/** Home's 旅游 entry opens the travel home with the server's hotels, strategies and videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TravelFromHomeTest {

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
    public void travelEntryShowsTheServersHotelsStrategiesAndVideos() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // 旅游 stands on the home grid's second page: a finger swipes the grid to it
        assertTrue(driver.reveal("旅游"));
        assertTrue(driver.click("旅游"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("travel-home");
        String text = driver.screenText();
        // travel/hotelList, strategyList, videoList
        for (String item : new String[]{"长城脚下度假酒店", "后海四合院客栈", "故宫一日游攻略", "北京胡同漫步攻略", "航拍长城日出", "798艺术区探店"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        // five strategies make two pages: a finger on tab 2 turns the list to page 2, tab 1 again unlights tab 2
        View strategies = driver.current().findViewById(R.id.strategy_layout);
        TabLayout tabs = strategies.findViewById(R.id.tabLayout);
        assertTrue(driver.revealIn("strategy_layout", "故宫一日游攻略"));
        driver.touch(tabs.getTabAt(1).view);
        driver.screenshot("travel-strategy-page2");
        assertTrue(AppDriver.tappable(driver.find(strategies, "长城徒步攻略")) && !AppDriver.tappable(driver.find(strategies, "故宫一日游攻略")));
        driver.touch(tabs.getTabAt(0).view);
        assertFalse(((RadioButton) tabs.getTabAt(1).getCustomView().findViewById(R.id.radioButton)).isChecked());
    }
    @Test
    public void signingInFromTheTravelPageKeepsItsNavigationNames() throws Exception {
        SignInActivity.openCount = 0; // a fresh app: no sign-in page counted as open from an earlier test
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.reveal("旅游"));
        assertTrue(driver.click("旅游"));
        driver.follow();
        driver.settle(2000);
        Activity travel = driver.current();
        View grid = travel.findViewById(R.id.func_module_layout);
        assertNotNull(driver.find(grid, "景点门票"));
        // the travel page's 我的 tab lets a guest sign in; the sign-in reloads the open pages
        assertTrue(driver.click("我的"));
        assertTrue(driver.click("登录/注册"));
        Activity signIn = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.login.SignInActivity", signIn.getClass().getName());
        MessageTabTest.signIn(driver, signIn, "alice", "secret1");
        assertEquals(travel, driver.follow());
        assertTrue(driver.currentText().contains("Alice"));
        assertTrue(driver.click("旅游"));
        driver.settle(1000);
        driver.screenshot("travel-after-sign-in");
        String text = driver.currentText();
        // the grid keeps the travel names (config.json shows no air or rail ticket), no wedding ones
        for (String name : new String[]{"景点门票", "旅行社", "酒店民宿", "一日游", "跟团游", "租车", "旅行视频", "签证"}) {
            assertNotNull(name + " in " + text, driver.find(grid, name));
        }
        assertNull("no wedding names on the travel grid: " + text, driver.find(grid, "婚宴酒店"));
    }
}
