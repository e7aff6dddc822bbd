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

/** Home's 活动 entry opens the events home with the server's event types, hot and recommended events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsFromHomeTest {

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
    public void eventsEntryShowsTheServersTypesAndEvents() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // 活动 stands on the home grid's second page: a finger swipes the grid to it
        assertTrue(driver.reveal("活动"));
        assertTrue(driver.click("活动"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("events-home");
        String text = driver.screenText();
        // huodong/type, hlist (flag 0 hot, flag 1 recommended)
        for (String item : new String[]{"亲子", "运动", "周末亲子农场采摘", "城市夜跑挑战赛", "摄影爱好者外拍"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
    }
}
