package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.calsaza.uikit.model.LoadUrl;
import stubserver.StubServer;

/** Home's 房产 entry opens the house home with the server's listings; an item opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HouseFromHomeTest {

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
    public void houseHomeShowsTheServersListingsAndAnItemOpensItsPage() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("房产"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("house-home");
        String text = driver.currentText();
        for (String shown : new String[]{"朝阳区", "2万以下", "一居", "EstateHot title 2", "EstateResold title 2",
                "EstateNews title 2", "EstateIntermediary title 2", "EstateManager nickname 1"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }

        assertTrue(driver.click("EstateResold title 2"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", opened.getComponent().getClassName());
        LoadUrl url = opened.getParcelableExtra("LoadActivity.loadUrl");
        assertEquals("http://localhost:" + server.port() + "/estateresold/2", url.getUrl());
    }
}
