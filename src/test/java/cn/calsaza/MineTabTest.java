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

/** The mine tab signed out: the sign-in entry and the cards of the server's user-center config, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MineTabTest {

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
    public void signedOutMineTabShowsSignInAndTheServersCards() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("我的"));
        driver.settle(2000);
        driver.screenshot("mine");
        String text = driver.screenText();
        for (String shown : new String[]{"登录/注册", "我的发布", "我的收藏", "帮助中心", "关于我们"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        assertTrue(driver.click("帮助中心"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", page.getComponent().getClassName());
        LoadUrl url = page.getExtras().getParcelable("LoadActivity.loadUrl");
        assertTrue(url.getUrl(), url.getUrl().endsWith("/help.html"));
        assertTrue(driver.click("登录/注册"));
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SignInActivity", signIn.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
