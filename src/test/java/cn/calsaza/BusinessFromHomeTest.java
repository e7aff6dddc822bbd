package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Home's 商家 entry opens the directory home with the server's businesses; a business opens what it routes to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessFromHomeTest {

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
    public void businessEntryShowsTheServersBusinessesAndOpensOne() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        swipeFuncGridOn(driver);
        assertTrue(driver.click("商家"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("business-home");
        assertTrue("最新入驻's name has a height", driver.current().findViewById(R.id.tv_settle_title).getHeight() > 0);
        String text = driver.screenText();
        // business/blist
        for (String item : new String[]{"老街坊小馆", "悦己美容美发"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        // the recommended list's second business stands below the window: a finger scrolls the page to it
        View second = driver.find(driver.current().findViewById(R.id.recommend_layout), "悦己美容美发");
        second.requestRectangleOnScreen(new Rect(0, 0, second.getWidth(), second.getHeight()), true);
        driver.settle(500);
        assertTrue(driver.click("悦己美容美发"));
        driver.follow();
        // the business's link is a page of the site: the app opens it as a web page
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", driver.current().getClass().getName());
    }

    /** The home's func grid shows ten entries a page; as a finger does, this swipes it on to its second page. */
    static void swipeFuncGridOn(AppDriver driver) {
        ViewPager funcPages = driver.current().findViewById(R.id.vp_pager);
        funcPages.setCurrentItem(1, false);
        driver.settle(500);
    }
}
