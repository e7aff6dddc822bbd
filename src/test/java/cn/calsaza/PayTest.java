/*
 * Tests the pay dialog reached by asking to see a phone number and tapping 付费查看. enterPassword is
 * shared with other tests, such as the reward test in NewsFromStartTest: it presses 确认支付 and taps
 * keypad keys found by resource name in the topmost window. One test pays by balance and then
 * opens a second order to see the lowered balance. The others check the server's wrong-password
 * message and that Alipay and WeChat leave the dialog unpaid.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.ditie.portal.R;
import stubserver.StubServer;

/**
 * The pay dialog for the server's order to see a phone number: balance pay with the stored pay
 * password succeeds; a wrong password shows the server's message; WeChat and Alipay stand-ins
 * leave the order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        // freshApp runs both before and after each test, so a test neither inherits nor leaves
        // behind whatever state it resets.
        PrivacyPhoneTest.freshApp();
    }

    @After
    public void stopServer() {
        server.stop();
        PrivacyPhoneTest.freshApp();
    }

    private static void openPayDialog(AppDriver driver) {
        PrivacyPhoneTest.askForPhone(driver);
        assertTrue(driver.click("付费查看"));
        String text = driver.screenText();
        // The "\n" in each expected string requires the two texts to appear as adjacent lines of
        // the screen text.
        assertTrue(text, text.contains("¥1.00\n余额支付") && text.contains("支付宝\n微信支付"));
    }

    /** Types the pay password on the dialog's keypad; the last key is pressed without moving the clock. */
    static void enterPassword(AppDriver driver, String password) {
        assertTrue(driver.click("确认支付"));
        assertTrue(driver.screenText().contains("请输入密码"));
        // The keypad is taken to be the last window, looked up once before typing begins.
        List<View> windows = driver.windows();
        Activity page = driver.current();
        for (int i = 0; i < password.length(); i++) {
            // For "123456" this looks up tv_number_1 through tv_number_6. Only digit characters
            // name a key, and an unknown name gives id 0, which makes the lookup fail.
            int key = page.getResources().getIdentifier("tv_number_" + password.charAt(i), "id", page.getPackageName());
            windows.get(windows.size() - 1).findViewById(key).performClick();
        }
    }

    @Test
    public void balancePayWithTheStoredPasswordSucceeds() throws Exception {
        AppDriver driver = new AppDriver();
        openPayDialog(driver);
        driver.screenshot("pay-dialog");
        enterPassword(driver, "123456");
        // the success dialog closes itself after half a second
        String text = SignInTest.waitFor(driver, "支付成功");
        driver.screenshot("pay-paid");
        assertTrue(text, text.contains("支付成功"));
        // the ¥1.00 came off alice's ¥128.50: the next order's dialog offers ¥127.50
        driver.settle(3000);
        // Closes the current screen and follows back so another order (仓库搬运工) can be opened.
        driver.current().finish();
        driver.follow();
        assertTrue(driver.click("仓库搬运工"));
        driver.follow();
        assertTrue(driver.clickId("tv_privacy_phone"));
        assertTrue(driver.click("付费查看"));
        text = driver.screenText();
        // Checking that 128.50 is absent shows the dialog uses the new balance, not the old one.
        assertTrue(text, text.contains("127.50") && !text.contains("128.50"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        AppDriver driver = new AppDriver();
        openPayDialog(driver);
        enterPassword(driver, "111111");
        driver.settle(1000);
        assertTrue(PrivacyPhoneTest.toastText().contains("支付密码错误"));
        assertFalse(driver.screenText().contains("支付成功"));
        // typed again, a digit shows in its boxed cell
        View panel = driver.windows().get(driver.windows().size() - 1);
        panel.findViewById(R.id.tv_number_1).performClick();
        driver.settle(300);
        driver.screenshot("pay-password");
        TextView cell = panel.findViewById(R.id.tv_password_digit);
        // A width above zero means the cell was laid out, and one character means exactly one
        // digit shows.
        assertTrue("a typed digit shows in its cell", cell.getWidth() > 0 && cell.getText().length() == 1);
    }

    @Test
    public void weChatAndAlipayStandInsLeaveTheOrderUnpaid() throws Exception {
        AppDriver driver = new AppDriver();
        openPayDialog(driver);
        assertTrue(driver.click("支付宝"));
        // the chosen method is marked: every check shows a picture, the checked one (支付宝's) another than the rest
        List<CheckedTextView> checks = new ArrayList<>();
        collectChecks(driver.windows().get(driver.windows().size() - 1), checks);
        Drawable.ConstantState on = null, off = null;
        for (CheckedTextView check : checks) {
            assertTrue(check.getCheckMarkDrawable() != null && check.getWidth() > 0);
            if (check.isChecked()) {
                // At most one check may be checked, so on must still be null when one is found.
                assertEquals(null, on);
                // getCurrent picks the drawable for the current checked state, and the
                // ConstantState references are compared by identity below.
                on = check.getCheckMarkDrawable().getCurrent().getConstantState();
                assertEquals("支付宝", ((TextView) ((View) check.getParent()).findViewById(R.id.tv_pay_name)).getText().toString());
            } else {
                off = check.getCheckMarkDrawable().getCurrent().getConstantState();
            }
        }
        assertTrue(on != null && off != null && on != off);
        driver.screenshot("pay-alipay-chosen");
        assertTrue(driver.click("确认支付"));
        driver.settle(3000);
        driver.screenshot("pay-alipay-unpaid");
        String text = driver.screenText();
        assertTrue("the dialog stays for another try: " + text, text.contains("¥1.00\n余额支付"));
        assertTrue(driver.click("微信支付"));
        assertTrue(driver.click("确认支付"));
        assertTrue(PrivacyPhoneTest.toastText().contains("请先安装微信客户端"));
        assertFalse(text.contains("支付成功"));
    }

    private static void collectChecks(View view, List<CheckedTextView> found) {
        // Hidden check views are skipped.
        if (view.getId() == R.id.ctv_pay_check && view.isShown()) {
            found.add((CheckedTextView) view);
        }
        // Walks depth-first in child-index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectChecks(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
