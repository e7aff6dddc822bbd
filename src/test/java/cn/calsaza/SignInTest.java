package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.util.UserSessionManager;
import stubserver.StubServer;

/** Password sign-in refused by the server: the page stays, shows the login error, keeps no user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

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
    public void wrongPasswordShowsTheLoginError() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = MessageTabTest.toSignIn(driver);
        MessageTabTest.signIn(driver, page, "alice", "wrong");
        driver.screenshot("sign-in-wrong-password");
        assertEquals(page, driver.follow());
        String text = driver.screenText();
        assertTrue(text, text.contains("账号或密码错误"));
        assertEquals("", UserSessionManager.getCurrentUserId(page));
    }
}
