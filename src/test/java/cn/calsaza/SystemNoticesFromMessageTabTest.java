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

    @Test
    public void deletingNoticesOneByOneRemovesEachTappedRowThenShowsTheEmptyHint() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = MessageTabTest.toSignIn(driver);
        MessageTabTest.signIn(driver, page, "alice", "secret1");
        driver.follow();
        assertTrue(driver.click("系统通知"));
        Activity notices = driver.follow();
        String text = driver.screenText();
        assertTrue(text, text.contains("您的实名认证已通过") && text.contains("您发布的信息已审核通过") && text.contains("欢迎加入城市门户"));
        // the top row goes, the two below it move up
        String top = rowTitleAt(notices, 0);
        String middle = rowTitleAt(notices, 1);
        String last = rowTitleAt(notices, 2);
        deleteRow(driver, notices, top, true);
        text = driver.currentText();
        assertTrue(text, !text.contains(top) && text.contains(middle) && text.contains(last));
        // then the row now on top and, before the list lays its rows out again, the row below it: the last one left
        deleteRow(driver, notices, middle, false);
        deleteRow(driver, notices, last, false);
        driver.settle(1500);
        driver.screenshot("system-notices-all-deleted");
        text = driver.currentText();
        assertTrue(text, text.contains("暂无系统通知") && !text.contains(top) && !text.contains(middle) && !text.contains(last));
        assertEquals("cn.calsaza.uikit.ui.message.SystemNotificationActivity", driver.current().getClass().getName());
    }

    /** The title that the notices list's row at that position shows. */
    private static String rowTitleAt(Activity notices, int position) {
        String title = shownTitle(noticeList(notices).findViewHolderForAdapterPosition(position).itemView);
        assertTrue("no title in row " + position, title != null);
        return title;
    }

    /** The title that a notice row shows: a text notice's or an order card's. */
    private static String shownTitle(android.view.View row) {
        for (int id : new int[]{com.ditie.portal.R.id.tv_title, com.ditie.portal.R.id.tv_order_title}) {
            android.widget.TextView title = row.findViewById(id);
            if (title != null && title.isShown()) {
                return title.getText().toString();
            }
        }
        return null;
    }

    private static androidx.recyclerview.widget.RecyclerView noticeList(Activity notices) {
        android.view.ViewGroup layout = notices.findViewById(com.ditie.portal.R.id.notification_activity_layout);
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(layout);
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof androidx.recyclerview.widget.RecyclerView) {
                return (androidx.recyclerview.widget.RecyclerView) view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no notices list");
    }

    /** As a user does: long-presses the row showing that title, then taps the row's delete; lets the list settle in between and after, or not. */
    private static void deleteRow(AppDriver driver, Activity notices, String title, boolean settle) {
        androidx.recyclerview.widget.RecyclerView list = noticeList(notices);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (!title.equals(shownTitle(row))) {
                continue;
            }
            assertTrue(row.findViewById(com.ditie.portal.R.id.layout_content).performLongClick());
            if (settle) {
                driver.settle(500);
            }
            android.view.View delete = row.findViewById(com.ditie.portal.R.id.layout_delete);
            assertTrue(title, delete.isShown());
            delete.performClick();
            if (settle) {
                driver.settle(1500);
            }
            return;
        }
        throw new AssertionError("no row shows " + title);
    }
}
