/*
 * Drives the app from Home into the takeout module, against a StubServer started before each test
 * and stopped after it. The first test opens 外卖 as a guest, closes the coupon dialog, and checks
 * the categories and shops. It then runs a keyword search and an empty search on the search page.
 * The second test signs alice in, opens the address picker from the takeout title and chooses a
 * saved address. It checks that LocationStorage and the reloaded shop list both follow that
 * choice.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.util.LocationStorage;
import stubserver.StubServer;

/** Home's 外卖 entry opens the takeout home with the server's shops, offers and coupons; its search lists the matches; a chosen address reloads the shops around it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakeoutFromHomeTest {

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
    public void takeoutHomeListsTheServersShopsAndItsSearchFindsTheMatches() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("外卖"));
        driver.follow();
        driver.settle(2000);
        // The 2000 ms settle before this check gives the server's shop and coupon answers time to
        // reach the screen.
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("takeout-home");
        String coupons = driver.screenText();
        assertTrue(coupons, coupons.contains("外卖满减券") && coupons.contains("新人红包"));
        // the coupon dialog takes no back key: its close control has a size and closes it
        int windows = driver.windows().size();
        View close = driver.windows().get(windows - 1).findViewById(R.id.iv_close);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        assertTrue(driver.clickId("iv_close"));
        assertEquals(windows - 1, driver.windows().size());
        String home = driver.currentText();
        for (String shown : new String[]{"美食", "甜点饮品", "¥19.9", "老北京炸酱面馆", "川味小厨", "鲜果时光", "便利蜂"}) {
            assertTrue(shown + " in " + home, home.contains(shown));
        }

        // The search bar is found by its hint text, and the click opens a separate search page,
        // which follow() picks up.
        assertTrue(driver.click("请输入关键词搜索"));
        driver.follow();
        EditText input = driver.current().findViewById(R.id.et_search);
        input.setText("川味");
        // Sends the search as the keyboard's search key would, through the editor action, with no
        // real input method.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(2000);
        driver.screenshot("takeout-search");
        String found = driver.currentText();
        assertTrue(found, found.contains("川味小厨"));
        // 鲜果时光 is listed on the takeout home, so its absence here shows that the results were
        // filtered by 川味.
        assertFalse(found, found.contains("鲜果时光"));
        // the sort bar is one row of worded choices
        for (int id : new int[]{R.id.cb_first_option, R.id.cb_second_option, R.id.cb_third_option}) {
            View sort = driver.current().findViewById(id);
            // Being in one row is tested by each choice sharing cb_sort_category's top edge; a
            // choice that wrapped to a second row would have a larger top.
            assertEquals(driver.current().findViewById(R.id.cb_sort_category).getTop(), sort.getTop());
            assertTrue(((android.widget.TextView) sort).getText().length() > 0);
        }
        // an empty search sends no keyword: every shop is listed again
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(2000);
        String all = driver.currentText();
        assertTrue(all, all.contains("鲜果时光") && all.contains("便利蜂"));
    }

    @Test
    public void aChosenSavedAddressIsStoredAndTheShopsReloadAroundIt() throws Exception {
        AppDriver driver = new AppDriver();
        // MessageTabTest's helpers reach and fill the sign-in page. follow() then picks up the
        // page shown after sign-in, and 首页 brings Home back.
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        driver.follow();
        assertTrue(driver.click("首页"));
        assertTrue(driver.click("外卖"));
        Activity takeout = driver.follow();
        driver.settle(2000);
        assertTrue(driver.clickId("TITLE_TEXT_MSG"));
        assertEquals("SelectTakeoutAddressActivity", driver.follow().getClass().getSimpleName());
        driver.settle(1000);
        driver.screenshot("takeout-address");
        // a signed-in user's saved addresses; the chosen one goes back to the takeout home
        assertTrue(driver.click("中关村软件园 3号楼501"));
        // The picker must return to the very same takeout activity, not a new one, so the shops
        // reload in place.
        assertEquals(takeout, driver.follow());
        driver.settle(2000);
        View shops = takeout.findViewById(R.id.rv_business);
        // The true argument scrolls at once, without animation, so the screenshot shows the
        // reloaded shop list. It changes no data.
        shops.requestRectangleOnScreen(new Rect(0, 0, shops.getWidth(), shops.getHeight()), true);
        driver.screenshot("takeout-home-moved");
        // The latitude is kept as text; together with the name, it shows that the chosen address
        // was written to storage and not only shown.
        assertEquals("40.043", LocationStorage.getLatitudeText(takeout));
        assertEquals("中关村软件园", LocationStorage.getCurrentName(takeout));
        String home = driver.currentText();
        assertTrue(home, home.contains("中关村软件园") && home.contains("中关村烤鸭店") && home.contains("五道口拉面"));
        // brands and shops both come from the server's list for the new coordinates
        assertFalse(home, home.contains("老北京炸酱面馆"));
    }
}
