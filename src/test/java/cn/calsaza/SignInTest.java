package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ditie.portal.R;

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
        ((EditText) page.findViewById(R.id.et_account)).setText("alice");
        ((EditText) page.findViewById(R.id.et_password)).setText("wrong");
        ((CheckBox) page.findViewById(R.id.sign_in_check_agreement)).setChecked(true);
        page.findViewById(R.id.tv_login).performClick();
        // the error shows for two seconds after the server's answer: wait for it without moving the clock
        String text = "";
        for (int i = 0; i < 100 && !text.contains("账号或密码错误"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            text = driver.screenText();
        }
        driver.screenshot("sign-in-wrong-password");
        assertTrue(text, text.contains("账号或密码错误"));
        assertEquals(page, driver.follow());
        assertEquals("", UserSessionManager.getCurrentUserId(page));
    }
}
