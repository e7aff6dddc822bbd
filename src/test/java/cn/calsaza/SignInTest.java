/*
 * Exercises the sign-in page through AppDriver against a StubServer started for each test; each
 * test reaches the page through a helper of MineTabTest or MessageTabTest.
 * SignInActivity.openCount is static and outlives a test, so it is reset both before and after
 * each test. waitFor polls the screen with real sleeps and looper idling instead of settle. The
 * tests cover phone-code sign-in, a wrong password, empty fields, the privacy box, and the
 * third-party and one-key entries.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.util.UserSessionManager;
import cn.calsaza.uikit.ui.login.SignInActivity;
import stubserver.StubServer;

/**
 * Sign-in: a phone code signs a stored user in; the server's message for a wrong password, the
 * page's refusal of empty fields and of an unticked privacy box; third-party and one-key login
 * answered by their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        SignInActivity.openCount = 0; // a fresh app: no sign-in page open from an earlier test
    }

    @After
    public void stopServer() {
        server.stop();
        // Reset after the test as well, so a test that ends on the page leaves no count behind.
        SignInActivity.openCount = 0;
    }

    /** The error line shows for two seconds: read it without moving the clock. */
    static String waitFor(AppDriver driver, String shown) throws InterruptedException {
        String text = "";
        // Up to 100 passes of 50 ms, about five seconds. idle runs only tasks due now, so the
        // two-second hide never comes due. The last text is returned even without a match, and
        // callers assert on it.
        for (int i = 0; i < 100 && !text.contains(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            text = driver.screenText();
        }
        return text;
    }

    @Test
    public void phoneCodeSignsTheStoredUserIn() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = MineTabTest.toSignIn(driver);
        assertTrue(driver.click("验证码登录"));
        // Tapped with the phone field still empty, so the refusal text shows.
        page.findViewById(R.id.tv_get_verify_code_button).performClick();
        assertTrue("empty phone refused", waitFor(driver, "请输入手机号").contains("请输入手机号"));
        driver.settle(1500); // a second tap within a second counts as a double tap
        ((EditText) page.findViewById(R.id.ip_login_phone)).setText("13800000002");
        assertTrue(driver.clickId("tv_get_verify_code_button"));
        // The countdown text shows that the code request succeeded.
        assertTrue("the server sent the code", driver.screenText().contains("秒后重试"));
        ((EditText) page.findViewById(R.id.ip_login_verify)).setText("2468");
        ((CheckBox) page.findViewById(R.id.sign_in_check_agreement)).setChecked(true);
        assertTrue(driver.clickId("tv_login_button"));
        assertEquals("cn.calsaza.uikit.ui.home.HomeActivity", driver.follow().getClass().getName());
        // The session holds the stored user's id, "2".
        assertEquals("2", UserSessionManager.getCurrentUserId(page));
        driver.screenshot("sign-in-phone-code");
        assertTrue(driver.screenText().contains("Bob"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = MessageTabTest.toSignIn(driver);
        ((EditText) page.findViewById(R.id.et_account)).setText("alice");
        ((EditText) page.findViewById(R.id.et_password)).setText("wrong");
        ((CheckBox) page.findViewById(R.id.sign_in_check_agreement)).setChecked(true);
        // Clicked directly on the view, bypassing the driver.
        page.findViewById(R.id.tv_login).performClick();
        String text = waitFor(driver, "用户名或密码错误");
        driver.screenshot("sign-in-wrong-password");
        assertTrue(text, text.contains("用户名或密码错误"));
        // The page stays on top.
        assertEquals(page, driver.follow());
        // With no one signed in, the session id is an empty string.
        assertEquals("", UserSessionManager.getCurrentUserId(page));
    }

    @Test
    public void emptyFieldAndUntickedPrivacyBoxAreRefused() {
        AppDriver driver = new AppDriver();
        Activity page = MessageTabTest.toSignIn(driver);
        EditText password = page.findViewById(R.id.et_password);
        ((EditText) page.findViewById(R.id.et_account)).setText("alice");
        password.setText("secret1");
        // Filling and then clearing the field lets the page react to it becoming empty, which
        // disables the login button.
        password.setText("");
        assertFalse(page.findViewById(R.id.tv_login).isEnabled());
        password.setText("secret1");
        // The privacy box is still unticked, so the tap brings up the agreement card instead of
        // signing in.
        assertTrue(driver.clickId("tv_login"));
        assertTrue(driver.screenText().contains("请阅读并同意《用户协议》和《隐私政策》"));
        // The topmost window is the card; its layout params carry the dim flag and amount.
        WindowManager.LayoutParams card = (WindowManager.LayoutParams) driver.windows().get(driver.windows().size() - 1).getLayoutParams();
        assertTrue("the agreement card dims the page", (card.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0 && card.dimAmount > 0);
        // Declining closes the card, and no one is signed in.
        assertTrue(driver.click("不同意"));
        assertEquals(page, driver.follow());
        assertFalse(driver.screenText().contains("请阅读并同意"));
        assertEquals("", UserSessionManager.getCurrentUserId(page));
    }

    @Test
    public void thirdPartyAndOneKeyLoginAnswerThroughTheirStandIns() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = MessageTabTest.toSignIn(driver);
        RecyclerView platforms = page.findViewById(R.id.sign_in_third_platform_list);
        // The list has three entries: wechat, qq and one-key.
        assertEquals("wechat, qq and one-key", 3, platforms.getAdapter().getItemCount());
        // The first entry asks for privacy consent first; agreeing ticks the box.
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle(500);
        driver.screenshot("sign-in-privacy");
        assertTrue("privacy asked first; its confirm reads 同意", driver.click("同意"));
        assertTrue(((CheckBox) page.findViewById(R.id.sign_in_check_agreement)).isChecked());
        // The third entry is one-key; any toast counts as its message.
        platforms.findViewHolderForAdapterPosition(2).itemView.performClick();
        driver.settle(1000);
        assertNotNull("one-key shows why it cannot sign in", ShadowToast.getTextOfLatestToast());
        assertEquals(page, driver.follow());
        assertEquals("", UserSessionManager.getCurrentUserId(page));
    }
}
