package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.calsaza.uikit.model.LoadUrl;
import stubserver.StubServer;

/** Home's 商城 entry opens the mall home with the server's categories, activity sections and local offers; its 分类 tab shows the category tree. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallFromHomeTest {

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
    public void mallHomeShowsTheServersSectionsAndCategoryTree() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("商城"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("mall-home");
        String text = driver.currentText();
        assertFalse("the image search's loading text waits for an image search: " + text, text.contains("正在识别图片"));
        for (String shown : new String[]{"美食", "休闲娱乐", "丽人", "地图找店", "海底捞火锅(国贸店)", "金钱豹自助餐厅", "双人套餐立减", "9.8折代金券"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        // the activity sections (shop/huodongOpen's numbered lists): the hot group's title and goods
        for (String shown : new String[]{"热门团购", "川味火锅双人套餐"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }

        assertTrue(driver.clickIn("module_bottom_nav", "分类"));
        driver.settle(2000);
        driver.screenshot("mall-category");
        text = driver.currentText();
        for (String shown : new String[]{"火锅", "川味火锅", "老北京涮肉", "烧烤", "烤鱼"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
    }

    /** A category of the mall home's nav opens the search list on its goods; a keyword narrows it. */
    @Test
    public void searchListShowsACategorysGoodsAndKeywordMatches() throws Exception {
        AppDriver driver = toSearchList();
        String text = driver.currentText();
        assertTrue(text, text.contains("进口牛排礼盒") && text.contains("精品咖啡豆500g"));
        text = search(driver, "咖啡");
        assertTrue(text, text.contains("精品咖啡豆500g") && !text.contains("进口牛排礼盒"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() throws Exception {
        // the list shows the code's empty view, and the unfiltered goods below it as recommendations
        AppDriver driver = toSearchList();
        String text = search(driver, "榴莲");
        assertTrue(text, text.contains("没有找到相关商品，换个关键词试试"));
        // the message stands inside the list's window
        android.view.View message = null;
        for (Fragment tab : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isResumed()) {
                message = tab.getView().findViewById(R.id.mallList).findViewById(R.id.noDataMessage);
            }
        }
        int[] at = new int[2];
        message.getLocationOnScreen(at);
        assertTrue("message at " + at[1], at[1] + message.getHeight() <= driver.current().getWindow().getDecorView().getHeight());
        assertTrue("message " + message.getWidth() + "x" + message.getHeight(), message.isShown() && message.getHeight() > 0 && message.getLocalVisibleRect(new android.graphics.Rect()));
        String below = text.substring(text.indexOf("没有找到相关商品"));
        assertTrue(below, below.contains("为你推荐") && below.contains("精品咖啡豆500g"));
    }

    /** The search list pages (ten goods, then the next page on load-more) and filters (同城购 keeps the city-wide goods). */
    @Test
    public void searchListPagesAndFilters() throws Exception {
        AppDriver driver = toSearchList();
        RecyclerView list = null;
        for (Fragment tab : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isResumed()) {
                list = tab.getView().findViewById(R.id.mallList); // the shown tab's list
            }
        }
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) driver.current().findViewById(R.id.refresh_layout)).autoLoadMore();
        driver.settle(3000);
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(AppDriver.tappable(driver.current().findViewById(R.id.mall_list_param_filter_category_container)));
        assertTrue(driver.clickIn("view_param_filter", "同城购"));
        driver.settle(3000);
        String text = driver.currentText();
        assertTrue(text, text.contains("精品咖啡豆500g") && text.contains("有机蔬菜礼包") && !text.contains("进口牛排礼盒"));
    }

    /** The search bar's camera: a picture from the album is sent to the server, whose answer (its address) the search page opens with. */
    @Test
    public void searchByImageSendsThePictureAndOpensItsResult() throws Exception {
        DeviceMedia.serve();
        DeviceMedia.picture("shoe.png", Color.RED);
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("商城"));
        driver.follow();
        driver.settle(2000);
        assertTrue(driver.clickId("iv_capture"));
        driver.follow();
        assertTrue(driver.clickId("albumText"));
        Activity album = driver.follow();
        assertEquals(1, DeviceMedia.pickPictures(album));
        driver.settle(500); // 确定 turns visible with the pick and gets its size on the next layout pass
        assertTrue(driver.clickId("confirm_button"));
        driver.follow(); // the album hands the picture to the chooser, which hands it to the mall
        driver.follow();
        driver.settle(3000);
        // the server's answer (the stored picture's address) opens the mall's image search page
        Activity page = driver.follow();
        assertEquals("LoadActivity", page.getClass().getSimpleName());
        String host = "http://localhost:" + server.port();
        String url = ((LoadUrl) page.getIntent().getParcelableExtra("LoadActivity.loadUrl")).getUrl();
        assertTrue(url, url.startsWith(host + "/shop/search_image.html?image=" + host + "/uploads/"));
    }

    /** The home's 地图找店 opens the map screen, which lists the server's stores around the map stand-in's location. */
    @Test
    public void mapToStoreListsTheStoresAroundTheLocation() throws Exception {
        System.setProperty("location", "39.9087,116.3975");
        try {
            AppDriver driver = toMapToStore();
            driver.screenshot("mall-map-to-store");
            String text = driver.currentText();
            assertEquals("MallMapToStoreActivity", driver.current().getClass().getSimpleName());
            for (String store : new String[]{"海底捞火锅(国贸店)", "星聚会KTV", "鲜品生鲜超市"}) {
                assertTrue(store + " in " + text, text.contains(store));
            }
            // the filter row names its three filters; no search result stands over the stores
            assertTrue(text, text.contains("区域\n全部\n商家\n") && !text.contains("没有找到相关门店"));
            driver.current().finish();
            driver.follow();
            // 推荐好店 (recStore) lists the stores, whatever location the app sends
            assertTrue(driver.click("推荐好店"));
            driver.follow();
            driver.follow();
            driver.settle(3000);
            driver.screenshot("mall-recommend-stores");
            text = driver.currentText();
            assertTrue(text, text.contains("海底捞火锅(国贸店)"));
        } finally {
            System.clearProperty("location");
        }
    }

    /** On the map screen, 取消 after a search typed in the box takes the result panel away, and the title's back then closes the screen. */
    @Test
    public void mapToStoreCancelledSearchLeavesTheMapAndBackCloses() throws Exception {
        System.setProperty("location", "39.9087,116.3975");
        try {
            AppDriver driver = toMapToStore();
            Activity map = driver.current();
            assertEquals("MallMapToStoreActivity", map.getClass().getSimpleName());
            // the search box: a tap enters search mode, typing a store's name shows the result panel
            assertTrue(driver.clickId("et_search"));
            ((EditText) map.findViewById(R.id.et_search)).setText("海底捞");
            driver.settle(3000);
            android.view.View panel = map.findViewById(R.id.layout_search_result);
            assertTrue("the result panel shows while searching", panel.isShown());
            assertTrue(driver.click("取消"));
            driver.settle(1000);
            driver.screenshot("mall-map-to-store-search-cancelled");
            assertEquals("the result panel after 取消", android.view.View.GONE, panel.getVisibility());
            // the title's back closes the map screen, back to the mall home
            assertTrue(driver.clickId("backButton"));
            assertTrue("the map screen finishes on back", map.isFinishing());
            assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.follow().getClass().getName());
        } finally {
            System.clearProperty("location");
        }
    }

    /** Home, 商城 with the location granted, then 地图找店: the map screen is the current one. */
    private static AppDriver toMapToStore() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("商城"));
        driver.follow();
        driver.settle(2000);
        shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(driver.click("地图找店"));
        driver.follow();
        driver.settle(2000);
        driver.follow();
        driver.settle(3000);
        return driver;
    }

    private AppDriver toSearchList() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("商城"));
        driver.follow();
        driver.settle(2000);
        assertTrue(driver.clickIn("nav_layout", "美食")); // the search bar's hot words may show 美食 too
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.mall.MallSearchListActivity", driver.current().getClass().getName());
        return driver;
    }

    private String search(AppDriver driver, String keyword) throws Exception {
        ((EditText) driver.current().findViewById(R.id.et_search)).setText(keyword);
        assertTrue(driver.clickId("tv_search"));
        driver.settle(3000);
        driver.screenshot("mall-search-" + keyword);
        return driver.currentText();
    }
}
