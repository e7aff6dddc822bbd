/*
 * Drives the app from its home screen into the 房产 module against a stub server that is started
 * before each test and stopped after it. toHouseHome takes a fresh driver through home, the 房产
 * entry and a two-second settle, and checks that the module screen is showing. rentTab then
 * switches the estate pager to its third tab. The tests check the rendered text, single views of
 * the first activity card and tab layout, and the intent a tapped listing starts: a LoadActivity
 * whose LoadUrl points at the stub server's own port.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.calsaza.uikit.model.LoadUrl;
import stubserver.StubServer;

/** Home's 房产 entry opens the house home with the server's listings; an item opens its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HouseFromHomeTest {

    /**
     * Set per test by startServer; its port is the one the expected listing URLs are built from.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call builds a new AppDriver. The city picks which of the server's data the module
     * shows; 杭州 has no rentals.
     */
    private static AppDriver toHouseHome(String city) {
        AppDriver driver = new AppDriver();
        driver.toHome(city);
        assertTrue(driver.click("房产"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        return driver;
    }

    /** The user taps the estate pager's 租房 tab (its title from the language pack); the pager settles on its page. */
    private static String rentTab(AppDriver driver, String screen) throws Exception {
        TabLayout tabs = driver.current().findViewById(R.id.tabLayoutId);
        // Index 2 is the third tab. Checking its title before the click makes a reordered pager
        // fail here, not later on a page with the wrong text.
        assertEquals("租房", String.valueOf(tabs.getTabAt(2).getText()));
        // Clicks the tab's own view, going through its click handling as a tap would, rather than
        // calling select().
        tabs.getTabAt(2).view.performClick();
        driver.settle(2000);
        driver.screenshot(screen);
        return driver.currentText();
    }

    @Test
    public void houseHomeShowsTheServersListingsAndAnItemOpensItsPage() throws Exception {
        AppDriver driver = toHouseHome("北京");
        driver.screenshot("house-home");
        String text = driver.currentText();
        for (String shown : new String[]{"朝阳区", "2万以下", "一居", "江南华府", "2.0元/㎡", "20㎡", "地铁口精装两房",
                "公积金贷款新政解读", "链城置业", "刘经理"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        // 看房活动's first card: the sign-up count in its count spot, the online label as its label.
        View card = ((RecyclerView) driver.current().findViewById(R.id.activityList)).getChildAt(0);
        assertEquals("1人报名", ((TextView) card.findViewById(R.id.tv_sign_num)).getText().toString());
        assertEquals("线上活动", ((TextView) card.findViewById(R.id.tv_activity_label)).getText().toString());
        assertEquals("01-01", ((TextView) card.findViewById(R.id.tv_begin_date)).getText().toString());

        driver.reveal("地铁口精装两房");
        assertTrue(driver.click("地铁口精装两房"));
        // Robolectric records each activity start on the application. Reading the next one here
        // checks where the tap leads without the driver following it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", opened.getComponent().getClassName());
        LoadUrl url = opened.getParcelableExtra("LoadActivity.loadUrl");
        // The expected address is built from server.port(), so the check holds on whatever port
        // the stub server was started on.
        assertEquals("http://localhost:" + server.port() + "/estateresold/2", url.getUrl());
    }

    @Test
    public void theRentTabListsTheServersRentalsAndOneOpensItsPage() throws Exception {
        AppDriver driver = toHouseHome("北京");
        String text = rentTab(driver, "house-rent");
        assertTrue(text, text.contains("整租 精装一室 拎包入住") && text.contains("合租 主卧带阳台"));
        // the tab's list follows its tab strip; the 特价楼盘 grid stands above the strip, not between
        View grid = driver.current().findViewById(R.id.recyclerId);
        // A bottom no lower than the strip's top means the grid ends at or above the tabs.
        assertTrue(grid.getBottom() <= driver.current().findViewById(R.id.tabLayoutId).getTop());
        driver.reveal("合租 主卧带阳台");
        assertTrue(driver.click("合租 主卧带阳台"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoadUrl url = opened.getParcelableExtra("LoadActivity.loadUrl");
        assertEquals("http://localhost:" + server.port() + "/estaterent/2", url.getUrl());
    }

    @Test
    public void aCityWithoutRentalsShowsTheNoDataText() throws Exception {
        AppDriver driver = toHouseHome("杭州"); // the server lists no rentals for 杭州
        String before = driver.currentText();
        String text = rentTab(driver, "house-rent-empty");
        // The fallback title shows up only if a rental row was drawn, so its absence means the
        // list has no rows.
        assertFalse(text, text.contains("EstateRent title"));
        // A limit of -1 keeps trailing empty pieces, so the piece count is always the number of
        // occurrences plus one. If the home already showed 暂无数据 once (2 pieces), the rent tab must
        // give 3 pieces: exactly one more no-data text.
        assertEquals(text, before.split("暂无数据", -1).length + 1, text.split("暂无数据", -1).length);
    }
}
