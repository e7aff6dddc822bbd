/*
 * Drives the app under Robolectric against a stub server that is started before each test and
 * stopped after it. Each test builds an AppDriver and opens Home with 北京 as the city. It then
 * taps, types, scrolls and sends touches to views found by resource name, and checks the text on
 * screen and the city that SiteCityUtils reports. The second test supplies the device position and
 * located city through system properties, and stopServer clears them.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.util.SiteCityUtils;
import stubserver.StubServer;

/** The home's city button opens the server's city list; a search narrows it; the city picked is kept, shown on Home and asked for by its requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CitySwitchFromHomeTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Left set, these properties would stay in the JVM for any test that runs afterwards,
        // which would then start with a located city.
        System.clearProperty("location");
        System.clearProperty("location.city");
    }

    @Test
    public void pickingAnotherCityShowsItOnHome() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = driver.toHome("北京");
        assertTrue(driver.clickId("tv_city_name"));
        // follow() returns the activity the click started, and it is checked by simple class name
        // only.
        assertEquals("CitySelectActivity", driver.follow().getClass().getSimpleName());
        String list = driver.screenText();
        assertTrue(list, list.contains("杭州") && list.contains("上海"));
        driver.screenshot("city-select");
        Activity cities = driver.current();
        // the index bar: a finger set down on a letter shows that letter, and sliding onto the
        // second-to-last letter selects that one
        ViewGroup bar = cities.findViewById(home.getResources().getIdentifier("city_alpha_bar", "id", home.getPackageName()));
        // Every id here is resolved by name through Home's resources and package, because the city
        // screen's views use the same package.
        RecyclerView letters = bar.findViewById(home.getResources().getIdentifier("alphabetList", "id", home.getPackageName()));
        TextView indicator = cities.findViewById(home.getResources().getIdentifier("tv_alpha_indicator", "id", home.getPackageName()));
        int count = letters.getChildCount();
        // At least four rows keep row 1 and row count-2 apart: with exactly 4 rows they are rows 1
        // and 2.
        assertTrue("letters: " + count, count >= 4);
        // Each pair holds a touch action and a child row index: a press on row 1, then a move onto
        // row count-2, so with 6 rows the move lands on row 4.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_MOVE, count - 2}}) {
            View row = letters.getChildAt(touch[1]);
            // The touch's y is the row's middle in the bar's coordinates, because letters.getTop()
            // adds the list's offset inside the bar; x is the bar's horizontal centre.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], bar.getWidth() / 2f, letters.getTop() + (row.getTop() + row.getBottom()) / 2f, 0));
            assertEquals(((TextView) row.findViewById(home.getResources().getIdentifier("alphabet_letter", "id", home.getPackageName()))).getText().toString(), indicator.getText().toString());
        }
        EditText search = cities.findViewById(home.getResources().getIdentifier("et_search", "id", home.getPackageName()));
        RecyclerView results = cities.findViewById(home.getResources().getIdentifier("rv_search_result", "id", home.getPackageName()));
        search.setText("纽约");
        assertEquals("no match lists no city", 0, results.getAdapter().getItemCount());
        search.setText("杭");
        assertEquals(1, results.getAdapter().getItemCount());
        driver.settle(500);
        assertTrue(driver.click("杭州"));
        // Getting the same Home instance back shows that the picker closed and did not start a new
        // Home.
        assertEquals(home, driver.follow());
        TextView city = home.findViewById(home.getResources().getIdentifier("tv_city_name", "id", home.getPackageName()));
        assertEquals("杭州", city.getText().toString());
        assertEquals("杭州", SiteCityUtils.getCityName(home));
        // modules reload for the new city as they come into view: scrolled to the estates, they ask
        // for cityid=3 (house/loupanList's 杭州 variant)
        View estates = home.findViewById(home.getResources().getIdentifier("layout_estate_recommend", "id", home.getPackageName()));
        home.findViewById(home.getResources().getIdentifier("home_scroll_view", "id", home.getPackageName())).scrollTo(0, estates.getTop());
        driver.settle(2000);
        String text = driver.screenText();
        assertTrue(text, text.contains("西溪湿地旁新盘") && !text.contains("东方悦府"));
    }

    /** With auto-locate on in the server's config, Home offers the located city and switches to it. */
    @Test
    public void toggleDialogOffersTheLocatedCity() {
        // The properties are set before the driver opens Home, so that Home reads them on its
        // first start.
        System.setProperty("location", "30.27,120.15");
        System.setProperty("location.city", "杭州");
        AppDriver driver = new AppDriver();
        Activity home = driver.toHome("北京");
        driver.settle(500);
        String text = driver.screenText();
        assertTrue(text, text.contains("杭州"));
        // Confirming the offered city, then settling, lets the switch finish before the stored
        // city is read.
        assertTrue(driver.clickId("tv_confirm"));
        driver.settle(500);
        assertEquals("杭州", SiteCityUtils.getCityName(home));
    }
}
