package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The start: launcher, privacy dialog, guide, then Home with the tabs of the server's footer config. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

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
    public void launcherLeadsToHomeWithTheServersTabs() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.screenshot("start-privacy");
        assertTrue("privacy dialog shows on first run", driver.clickId("agreeButton"));
        toHome(driver);
        driver.screenshot("start-home");
        // a tab icon keeps its size while its picture has not loaded
        assertTrue(driver.current().findViewById(com.ditie.portal.R.id.navItemUnselectedIcon).getHeight() > 0);
        assertTrue(app.util.AppInfoUtils.isPrivacyShown(driver.current()));
        String text = driver.screenText();
        for (String tab : new String[]{"北京", "首页", "资讯", "消息", "我的"}) {
            assertTrue(tab + " in " + text, text.contains(tab));
        }
        // the footer's 发布 picture opens the server's publish entries; an entry's publish page asks a guest to sign in
        driver.screenshot("home-footer");
        driver.tap(driver.current().findViewById(com.ditie.portal.R.id.nav_center_unselected), null);
        driver.screenshot("home-publish");
        assertTrue(driver.screenText(), driver.screenText().contains("快捷发布\n分类信息\n二手闲置\n房屋出租\n圈子\n发动态"));
        assertTrue(driver.click("二手闲置"));
        assertEquals("SignInActivity", driver.follow().getClass().getSimpleName());
        driver.current().finish();
        // started again in the same run (the version kept at the first start is compared), the server's splash ad
        // fills the screen with 跳过 in its corner, which goes to Home
        driver.launch();
        driver.screenshot("start-splash-ad");
        View skip = driver.current().findViewById(com.ditie.portal.R.id.splashAdSkip);
        assertTrue(skip.getHeight() > 0 && ((TextView) skip).getText().toString().startsWith("跳过"));
        driver.touch(skip);
        assertEquals("HomeActivity", driver.follow().getClass().getSimpleName());
        driver.screenshot("start-second-home");
        // a tap on the ad opens its link
        driver.launch();
        driver.touch(driver.current().findViewById(com.ditie.portal.R.id.splashAdImage));
        assertEquals("LoadActivity", driver.follow().getClass().getSimpleName());
        driver.screenshot("start-splash-ad-link");
    }

    @Test
    public void decliningPrivacyGoesOnWithoutConsent() {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertTrue(driver.clickId("disagreeButton"));
        // the server's config does not ask to quit (disagreePrivacy 0): the app goes on, consent unrecorded
        toHome(driver);
        assertFalse(app.util.AppInfoUtils.isPrivacyShown(driver.current()));
    }

    /** Guide, then the city that the home page asks for while none is kept, then Home. */
    private static void toHome(AppDriver driver) {
        driver.clickId("welcomeSkip");
        driver.follow();
        if (driver.current().getClass().getSimpleName().equals("CitySelectActivity")) {
            assertTrue(driver.click("北京"));
            driver.follow();
        }
        assertEquals("cn.calsaza.uikit.ui.home.HomeActivity", driver.current().getClass().getName());
    }
}
