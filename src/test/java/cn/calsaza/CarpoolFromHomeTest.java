package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Carpool from Home's 顺风车 entry: the server's trips, re-sorted by the request, a trip's info screen, the empty driver list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarpoolFromHomeTest {

    private StubServer server;
    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("顺风车"));
        driver.follow();
        driver.settle(2000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tripsListNewestFirstSortByStartAndOpenInTheirInfoScreen() throws Exception {
        String text = driver.screenText();
        assertTrue(text, text.contains("共3条用车信息"));
        assertTrue(text, text.indexOf("提示：两人出行，有一个行李箱") < text.indexOf("提示：高速直达，途中可停服务区"));
        // a trip's tag row measured narrow first, as a parent's trial pass does, shows its tag again at its full width
        View tag = driver.find(driver.current().getWindow().getDecorView(), "不吸烟");
        View tags = (View) tag.getParent().getParent();
        tags.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.requestLayout();
        driver.settle(500);
        assertTrue(tag.isShown() && tag.getWidth() > 0);
        assertTrue(driver.click("最近出发"));
        driver.settle(2000);
        driver.screenshot("carpool-home");
        View city = driver.current().findViewById(R.id.tv_city);
        assertTrue("the city clears the back icon", city.getLeft() >= driver.current().findViewById(R.id.backButton).getRight());
        text = driver.screenText();
        assertTrue(text, text.indexOf("提示：高速直达，途中可停服务区") < text.indexOf("提示：两人出行，有一个行李箱"));
        assertTrue(driver.click("提示：车况良好，空调开放"));
        assertEquals("SFCInfoActivity", driver.follow().getClass().getSimpleName());
        driver.settle(1000);
        driver.screenshot("carpool-info");
        View start = driver.find(driver.current().getWindow().getDecorView(), "每天 2025-12-15 09:30"); // 出发时间's value
        assertEquals("its label on one line", 1, ((TextView) ((ViewGroup) start.getParent()).getChildAt(0)).getLineCount());
        text = driver.screenText();
        for (String field : new String[]{"徐汇区到杭州", "车况良好，空调开放", "拼车"}) {
            assertTrue(field + " in " + text, text.contains(field));
        }
        // the start with its clock, the publishing time as a date (not the server's time stamp)
        assertTrue(text, text.contains("2025-12-15 09:30") && !text.contains("1765692800") && text.contains("2025-12-14 "));
        // opening a trip neither adds it to the favourites nor shows the favourite call's answer
        assertTrue(text, !text.contains("收藏"));
        String collects = new String(new java.net.URL("http://localhost:" + server.port()
                + "/include/ajax.php?service=member&action=collects").openStream().readAllBytes(), "UTF-8");
        assertTrue(collects, !collects.contains("sfcar"));
    }

    @Test
    public void theDriverListWithoutTripsShowsTheNoDataView() {
        assertTrue(driver.click("我是车主"));
        driver.settle(2000);
        String text = driver.screenText();
        assertTrue(text, text.contains("共0条用车信息") && text.contains("暂无相关结果"));
    }
}
