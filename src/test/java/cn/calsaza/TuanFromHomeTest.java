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

/** Home's 团购 entry opens the group-buy home with the server's deals and recommended shops. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TuanFromHomeTest {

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
    public void tuanEntryShowsTheServersDealsAndShops() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        BusinessFromHomeTest.swipeFuncGridOn(driver);
        assertTrue(driver.click("团购"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("tuan-home");
        String text = driver.screenText();
        // tuan/storeList, tList
        for (String item : new String[]{"老北京涮肉馆", "川味小馆", "TuanCommodity title 1", "TuanCommodity title 2"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
    }
}
