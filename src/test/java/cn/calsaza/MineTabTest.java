package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.calsaza.nativeui.server.resp.MineOrderCardResp;
import cn.calsaza.uikit.model.LoadUrl;
import cn.calsaza.uikit.ui.login.SignInActivity;
import stubserver.StubServer;

/** The mine tab: the cards of the server's user-center config, for a guest and for a signed-in user, and where taps lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        SignInActivity.openCount = 0; // a fresh app: no sign-in page open from an earlier test
    }

    @After
    public void stopServer() {
        server.stop();
        SignInActivity.openCount = 0;
    }

    /** Opens the mine tab as a guest and taps its sign-in entry. */
    static Activity toSignIn(AppDriver driver) {
        driver.toHome("北京");
        assertTrue(driver.click("我的"));
        assertTrue(driver.click("登录/注册"));
        Activity signIn = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.login.SignInActivity", signIn.getClass().getName());
        return signIn;
    }

    private static String opened(AppDriver driver, String label) {
        driver.reveal(label);
        assertTrue(driver.click(label));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", page.getComponent().getClassName());
        return ((LoadUrl) page.getExtras().getParcelable("LoadActivity.loadUrl")).getUrl();
    }

    @Test
    public void guestSeesTheFirstThreeCardsAndTheSignInEntry() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("我的"));
        driver.screenshot("mine");
        String text = driver.screenText();
        for (String shown : new String[]{"登录/注册", "我的发布", "我的收藏", "帮助中心", "关于我们", "我的钱包"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        assertFalse("a guest sees three cards: " + text, text.contains("我的订单"));
        assertTrue(opened(driver, "帮助中心").endsWith("/help.html"));
        // 商家中心 opens its page inside the mine tab, and the tab is left as before
        // a finger on its text meets the button laid over it
        android.view.View business = driver.find(driver.current().getWindow().getDecorView(), "商家中心");
        driver.touch(business);
        driver.settle(2000);
        driver.screenshot("mine-business");
        assertTrue(driver.current().findViewById(com.ditie.portal.R.id.layout_diy_page).isShown());
        assertTrue(driver.clickIn("bottom_nav_bar", "首页"));
        assertFalse(driver.current().findViewById(com.ditie.portal.R.id.layout_diy_page).isShown());
    }

    @Test
    public void signedInUserSeesTheirDataCountsAndCards() throws Exception {
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, toSignIn(driver), "alice", "secret1");
        driver.follow();
        driver.screenshot("mine-signed-in");
        String text = driver.screenText();
        // the profile row opens the member card; the VIP card shows its one button (round or square), so 立即开通 once
        assertTrue(AppDriver.tappable(driver.current().findViewById(com.ditie.portal.R.id.layoutProfile)));
        assertEquals(text, text.indexOf("立即开通"), text.lastIndexOf("立即开通"));
        for (String shown : new String[]{"Alice", "普通会员", "收藏\n9\n足迹\n36\n粉丝\n12", "余额\n¥128.50", "我的订单\n1\n待付款\n2\n待发货"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        assertFalse(text.contains("登录/注册"));
        // an order entry's count stands over its icon, clear of its name; the wallet's title stands above its figures
        android.view.View count = driver.current().findViewById(com.ditie.portal.R.id.order_label);
        android.view.View name = ((android.view.View) count.getParent()).findViewById(com.ditie.portal.R.id.title_text);
        assertTrue(count.getBottom() <= name.getTop());
        int[] title = new int[2], figures = new int[2];
        android.view.View header = driver.current().findViewById(com.ditie.portal.R.id.finance_relative_layout);
        header.getLocationOnScreen(title);
        driver.current().findViewById(com.ditie.portal.R.id.finance_recycler_view).getLocationOnScreen(figures);
        assertTrue(figures[1] >= title[1] + header.getHeight());
        assertTrue(opened(driver, "待付款").endsWith("/u/order.html?state=1"));
        assertTrue(opened(driver, "我的发布").endsWith("/u/manage.html"));
    }

    @Test
    public void aBusinessPageWhoseMemberCardHasNoDataShowsTheCardsAfterIt() throws Exception {
        server.stop();
        // the business center's native page is on; its member card comes without its card data, a title card after it
        String config = new String(java.nio.file.Files.readAllBytes(new java.io.File(System.getProperty("server.data"), "api/appConfig.json").toPath()), java.nio.charset.StandardCharsets.UTF_8);
        server = HomeModuleFromConfigTest.serverWithTemplate("A", "api/appConfig.json", config.replace("\"cfg_busiCenterDiy\": \"0\"", "\"cfg_busiCenterDiy\": \"1\""),
                "business/storeDetail.json", "{\"op\": \"info\", \"info\": {\"id\": \"1\", \"title\": \"城市小店\"}}",
                "siteConfig/busiCenterDiy.json", "{\"op\": \"info\", \"info\": {\"noVIPInd\": \"0\", \"pageSet\": {}, \"compsArr\": ["
                        + "{\"id\": 1, \"typename\": \"busiInfo\", \"noVipShow\": \"1\"}, "
                        + "{\"id\": 2, \"typename\": \"title\", \"noVipShow\": \"1\", \"content\": {\"title\": {\"type\": \"0\", \"text\": \"店铺动态\", \"style\": {\"fontSize\": \"32\"}}, \"style\": {\"height\": \"88\", \"marginLeft\": \"24\"}}}]}}");
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, toSignIn(driver), "alice", "secret1");
        driver.follow();
        driver.touch(driver.find(driver.current().getWindow().getDecorView(), "商家中心"));
        driver.settle(2000);
        driver.screenshot("mine-business-no-member-card");
        assertTrue(driver.current().findViewById(com.ditie.portal.R.id.business_mine_page_view).isShown());
        assertTrue(driver.screenText(), driver.screenText().contains("店铺动态"));
    }

    /** "more" of show type 1 keeps the first four order entries and ends the row with the 全部 entry. */
    @Test
    public void orderCardOfMoreTypeOneEndsWithTheAllEntry() {
        StringBuilder options = new StringBuilder("{\"id\": 9, \"text\": \"全部\"}");
        for (int id = 1; id <= 6; id++) options.append(", {\"id\": ").append(id).append(", \"text\": \"s").append(id).append("\"}");
        MineOrderCardResp card = new com.google.gson.Gson().fromJson("{\"more\": {\"showType\": \"1\"}, \"showItems\": [1,2,3,4,5,6], \"orderOption\": [" + options + "]}", MineOrderCardResp.class);
        java.util.List<MineOrderCardResp.OrderItemInfo> items = card.getShowOrderItemInfoWithAllList();
        assertEquals(5, items.size());
        assertEquals("s4", items.get(3).getText());
        assertEquals("全部", items.get(4).getText());
    }
}
