package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import stubserver.StubServer;

/**
 * Asking for a job's phone number while the server's config sells it: the server makes an order
 * and the dialog offers to pay its amount or to watch a reward ad; the ad stand-in has no ad, so
 * the code says so and opens the pay dialog instead; once paid, the number shows. A payer with no
 * bound phone binds one first (a mistyped number is refused).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyPhoneTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        freshApp();
    }

    @After
    public void stopServer() {
        server.stop();
        freshApp();
    }

    /** A fresh app: no sign-in page, pay dialog or toast left from an earlier test. */
    static void freshApp() {
        SignInActivity.openCount = 0;
        CommonPayDialogFragment.activeInstances = 0;
        CommonUtil.toast = null;
        CommonUtil.handler = null;
    }

    /** Alice signs in, opens a general-labor job from the recruit home and taps its phone button. */
    static Activity askForPhone(AppDriver driver) {
        return askForPhone(driver, "alice", "secret1");
    }

    static Activity askForPhone(AppDriver driver, String user, String password) {
        MessageTabTest.signIn(driver, MineTabTest.toSignIn(driver), user, password);
        driver.follow();
        assertTrue(driver.click("首页"));
        assertTrue(driver.click("招聘"));
        driver.follow();
        assertTrue(driver.click("电子厂普工"));
        Activity job = driver.follow();
        assertTrue(driver.clickId("tv_privacy_phone"));
        return job;
    }

    /** The text of a view in the top window. */
    static String shown(AppDriver driver, int id) {
        List<View> windows = driver.windows();
        return ((TextView) windows.get(windows.size() - 1).findViewById(id)).getText().toString();
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void phoneDialogOffersThePaidOrderAndTheRewardAdFallsBackToPay() throws Exception {
        AppDriver driver = new AppDriver();
        Activity job = askForPhone(driver);
        driver.screenshot("privacy-phone-style");
        assertTrue("unpaid, the page has no number", !driver.currentText().contains("13800000001"));
        String text = driver.screenText();
        for (String shown : new String[]{"查看联系电话", "付费或观看视频后即可查看联系电话", "¥1.00", "付费查看", "看视频查看"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        assertTrue(driver.click("看视频查看"));
        Activity ad = driver.follow();
        assertEquals("RewardVideoAdActivity", ad.getClass().getSimpleName());
        assertEquals("暂无广告，请付费查看", toastText());
        driver.screenshot("privacy-phone-no-ad");
        text = driver.screenText();
        assertTrue("the pay dialog for the order: " + text, text.contains("¥1.00\n余额支付"));
        PayTest.enterPassword(driver, "123456");
        driver.settle(3000);
        assertEquals("paid, the ad page closes", job, driver.follow());
        // asked again, the server makes no new order for this user and item: the number shows
        assertTrue(driver.clickId("tv_privacy_phone"));
        driver.settle(2000);
        driver.screenshot("privacy-phone-revealed");
        assertEquals("13800000001", shown(driver, R.id.tv_privacy_name));
        // opened again, the paid job's page shows its number
        assertTrue(driver.clickId("iv_privacy_close"));
        job.finish();
        driver.follow();
        assertTrue(driver.click("电子厂普工"));
        driver.follow();
        assertTrue(driver.currentText(), driver.currentText().contains("13800000001"));
    }

    @Test
    public void aPayerWithoutABoundPhoneBindsOneAndThenSeesTheNumber() throws Exception {
        AppDriver driver = new AppDriver();
        askForPhone(driver, "dave", "secret4");
        assertTrue(driver.click("付费查看"));
        PayTest.enterPassword(driver, "123456");
        driver.settle(3000);
        driver.screenshot("privacy-phone-bind");
        List<View> windows = driver.windows();
        View bind = windows.get(windows.size() - 1);
        // a mistyped number is refused with a toast, the view stays for another try
        ((EditText) bind.findViewById(R.id.phoneInput)).setText("1397777");
        assertTrue(driver.click("获取验证码"));
        assertEquals(bind.getContext().getString(R.string.phoneInvalid), toastText());
        driver.settle(1500); // a second tap within a second counts as a double tap
        ((EditText) bind.findViewById(R.id.phoneInput)).setText("13900000004");
        assertTrue(driver.click("获取验证码"));
        ((EditText) bind.findViewById(R.id.codeInput)).setText("2468");
        assertTrue(driver.clickId("submit"));
        driver.settle(2000);
        driver.screenshot("privacy-phone-bound");
        // the title words the user's own bound number, masked, as the one to call from
        assertEquals("请使用139****0004拨打", shown(driver, R.id.tv_privacy_title));
        assertEquals("13800000001", shown(driver, R.id.tv_privacy_name));
        assertTrue(driver.clickId("iv_privacy_close")); // the dialog counts as open until it closes
    }

    @Test
    public void aJobLeftBeforeTheNumberCameShowsItWhenAskedAgain() throws Exception {
        AppDriver driver = new AppDriver();
        Activity job = askForPhone(driver);
        assertTrue(driver.click("付费查看"));
        PayTest.enterPassword(driver, "123456");
        driver.settle(3000);
        assertTrue(driver.clickId("iv_privacy_close"));
        // asked again, and the page left before the server answers
        job.findViewById(R.id.tv_privacy_phone).performClick();
        job.finish();
        driver.follow();
        driver.settle(2000);
        assertTrue(driver.click("电子厂普工"));
        driver.follow();
        assertTrue(driver.clickId("tv_privacy_phone"));
        driver.settle(2000);
        List<View> windows = driver.windows();
        assertTrue("the number's dialog opens", windows.get(windows.size() - 1).findViewById(R.id.tv_privacy_name) != null);
        driver.screenshot("privacy-phone-asked-again");
        assertEquals("13800000001", shown(driver, R.id.tv_privacy_name));
        assertTrue(driver.clickId("iv_privacy_close"));
    }
}
