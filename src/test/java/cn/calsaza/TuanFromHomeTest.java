package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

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
        for (String item : new String[]{"老北京涮肉馆", "川味小馆", "四人烧烤套餐", "商务午餐"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        // a deal's price: the currency and one separator drawn small, the digits whole
        Spanned price = (Spanned) ((TextView) driver.current().findViewById(R.id.pinPrice)).getText();
        assertEquals("¥ 10", price.toString());
        assertEquals(0, price.getSpans(2, price.length(), RelativeSizeSpan.class).length);
        // a finger drags the page on to 为你推荐's last deal
        assertTrue(driver.revealIn("recommend_list", "电影双人票"));
        driver.screenshot("tuan-last-deal");
    }
}
