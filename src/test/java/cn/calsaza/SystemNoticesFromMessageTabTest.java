package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The message tab's system notices: the row shows the newest notice from the server, the notices
 * screen lists them, deletes one and clears them through the server, then shows its no-data view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemNoticesFromMessageTabTest {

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
    public void noticesListAndClearThroughTheServer() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = MessageTabTest.toSignIn(driver);
        MessageTabTest.signIn(driver, page, "alice", "secret1");
        driver.follow();
        assertTrue(driver.screenText().contains("您的实名认证已通过"));
        assertTrue(driver.click("系统通知"));
        Activity notices = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.message.SystemNotificationActivity", notices.getClass().getName());
        driver.screenshot("system-notices");
        String text = driver.screenText();
        // a text notice shows its body's text
        assertTrue(text, text.contains("您发布的信息已审核通过") && text.contains("欢迎加入城市门户\n欢迎使用，祝您生活愉快。\n"));
        // a long press offers a row's delete; the server's answer is toasted as its text
        assertTrue(notices.findViewById(com.ditie.portal.R.id.layout_content).performLongClick());
        driver.settle(500);
        assertTrue(driver.clickId("layout_delete"));
        assertEquals("删除成功", PrivacyPhoneTest.toastText());
        assertTrue(driver.clickId("clearAllText"));
        assertTrue(driver.clickId("clearNoticeConfirm"));
        driver.settle(1000);
        driver.screenshot("system-notices-cleared");
        assertEquals("清空成功", PrivacyPhoneTest.toastText());
        text = driver.screenText();
        assertTrue(text, text.contains("暂无系统通知") && !text.contains("欢迎加入城市门户"));
        notices.finish();
        driver.follow();
        assertFalse(driver.screenText().contains("您的实名认证已通过"));

        // 全部已读 with no notices left clears the conversations' unread on the server: shown again, bob's 2 are gone
        assertTrue(driver.screenText().contains("\n2\nBob\n"));
        assertTrue(driver.click("全部已读"));
        driver.settle(1000);
        assertTrue(driver.click("首页"));
        assertTrue(driver.click("消息"));
        driver.settle(1000);
        driver.screenshot("message-tab-all-read");
        text = driver.screenText();
        assertTrue(text, text.contains("\nBob\n") && !text.contains("\n2\nBob\n"));
    }
}
