/*
 * Opens the group-buy module from Home, against a StubServer started before each test and stopped
 * after it. The grid is first swiped on with the helper shared with BusinessFromHomeTest. The
 * first test reads the listed shops and deals, the size styling of one price, the banner slide
 * nearest the pager's scroll position and the link it starts, and the first recommended row's
 * cover. The second test types a keyword containing '&' into the search input. It checks that the
 * LoadActivity this opens carries the whole keyword in one query parameter.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ditie.portal.R;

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
        // '¥ 10' has four characters: index 0 is '¥', index 1 the space, and indices 2 and 3 the
        // digits. A span query from 2 to the end therefore covers only the digits, and a small
        // span ending at index 2 is not counted.
        assertEquals("¥ 10", price.toString());
        assertEquals(0, price.getSpans(2, price.length(), RelativeSizeSpan.class).length);
        // the slide in view (the nearest, as auto-play may be moving the pager) shows its picture, and a tap on it opens its link
        ViewPager slides = driver.current().findViewById(R.id.bannerViewPager);
        View slide = null;
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < slides.getChildCount(); i++) {
            // Each child is measured from its left edge to the pager's scroll offset. For example,
            // with scrollX 720 and children at 0, 720 and 1440, the distances are 720, 0 and 720,
            // so the middle child wins.
            int distance = Math.abs(slides.getChildAt(i).getLeft() - slides.getScrollX());
            if (distance < nearest) {
                nearest = distance;
                slide = slides.getChildAt(i).findViewById(R.id.advTagLayout);
            }
        }
        // A zero-size slide means its picture area never got laid out; the message prints both
        // sizes.
        assertTrue("slide " + slide.getWidth() + "x" + slide.getHeight(), slide.getHeight() > 0 && slide.getWidth() > 0);
        driver.tap(slide, null);
        // Robolectric records the activity that the tap started; the LoadUrl extra of that
        // activity must point at a /tuan/ad/ path.
        assertTrue(((LoadUrl) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("LoadActivity.loadUrl")).getUrl().contains("/tuan/ad/"));
        // a finger drags the page on to 为你推荐's last deal
        assertTrue(driver.revealIn("recommend_list", "电影双人票"));
        // a 为你推荐 row begins with its picture
        View cover = ((RecyclerView) driver.current().findViewById(R.id.recommend_list)).getChildAt(0).findViewById(R.id.tuanCover);
        // A cover top no greater than the parent's top padding means nothing in the row is laid
        // out above the picture.
        assertTrue("cover at " + cover.getTop(), cover.getHeight() > 0 && cover.getTop() <= ((View) cover.getParent()).getPaddingTop());
        driver.screenshot("tuan-last-deal");
    }

    @Test
    public void searchOpensTheListWithTheWholeKeywordThoughItHoldsAnAmpersand() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        BusinessFromHomeTest.swipeFuncGridOn(driver);
        assertTrue(driver.click("团购"));
        driver.follow();
        driver.settle(2000);
        // a tap on the search bar, a keyword with '&', the keyboard's search key
        assertTrue(driver.clickId("searchBar"));
        EditText input = driver.current().findViewById(R.id.searchInput);
        input.setText("火锅&烧烤");
        driver.screenshot("tuan-search");
        // Fires the keyboard's search action directly; this starts the results page that follow()
        // returns.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = driver.follow();
        assertEquals("LoadActivity", results.getClass().getSimpleName());
        String url = ((LoadUrl) results.getIntent().getParcelableExtra("LoadActivity.loadUrl")).getUrl();
        assertTrue(url, url.contains("/list.html?"));
        // getQueryParameter decodes the value. It can equal 火锅&烧烤 only if the '&' was
        // percent-encoded in the URL; a bare '&' would end the parameter early and leave 火锅.
        assertEquals(url, "火锅&烧烤", Uri.parse(url).getQueryParameter("search_keyword"));
    }
}
