package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import stubserver.StubServer;

/**
 * The message tab: its title bar asks a guest to sign in; alice signs in with her password (sent
 * RSA encrypted with the app config's key) and the tab shows her conversations from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTabTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the message tab as a guest and taps its search, which leads to the sign-in page. */
    static Activity toSignIn(AppDriver driver) {
        driver.toHome("北京");
        assertTrue(driver.click("消息"));
        // notices are a user's own: a guest gets none of alice's
        assertTrue(driver.screenText(), !driver.screenText().contains("您的实名认证已通过"));
        assertTrue(driver.clickId("message_search"));
        Activity signIn = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.login.SignInActivity", signIn.getClass().getName());
        return signIn;
    }

    static void signIn(AppDriver driver, Activity page, String user, String password) {
        ((EditText) page.findViewById(R.id.et_account)).setText(user);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) page.findViewById(R.id.sign_in_check_agreement)).setChecked(true);
        assertTrue(driver.clickId("tv_login"));
    }

    @Test
    public void signedInUserSeesTheServersConversations() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("消息"));
        // a guest's 全部已读 asks for sign-in, as the tab's search does
        assertTrue(driver.click("全部已读"));
        Activity page = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.login.SignInActivity", page.getClass().getName());
        signIn(driver, page, "alice", "secret1");
        assertEquals("cn.calsaza.uikit.ui.home.HomeActivity", driver.follow().getClass().getName());
        driver.settle(1000);
        driver.screenshot("message-tab");
        String text = driver.screenText();
        for (String shown : new String[]{"消息", "Bob", "明天一起吃饭吗", "Carol", "资料已经发你了"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        assertTrue("bob's conversation is not alice's: " + text, !text.contains("好的"));
    }

    @Test
    public void aUserWithoutConversationsSeesTheNoDataView() {
        AppDriver driver = new AppDriver();
        signIn(driver, toSignIn(driver), "carol", "secret3");
        driver.follow();
        String text = driver.screenText();
        assertTrue(text, text.contains("暂无消息") && !text.contains("Bob") && !text.contains("您的实名认证已通过"));
    }
}
