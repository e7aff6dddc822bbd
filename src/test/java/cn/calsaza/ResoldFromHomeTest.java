/*
 * Drives the app through AppDriver from Home, with Beijing chosen, into the 分类信息 section, against
 * a StubServer started for each test. One test walks from the list to a category, then to a detail
 * that needs sign-in before a reply, then a poster save, the poster's shop page with unfollow and
 * follow, and a chat. The other runs two searches from the search bar. Many results arrive
 * asynchronously, so steps poll with settle up to a bound before asserting. replyField finds the
 * first EditText in the topmost window, which is where dialog inputs appear.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Classified info from Home's 分类信息 entry: lists by category, a detail with its replies, a signed-in user's reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResoldFromHomeTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        // a new process: no sign-in page counted as open (a test that ends on one leaves the count behind)
        cn.calsaza.uikit.ui.login.SignInActivity.openCount = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsByCategoryThenARepliedDetailTakesAReplyButNotAnEmptyOne() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // click returns whether a view with that text was found and tapped; asserting it catches a
        // missing entry.
        assertTrue(driver.click("分类信息"));
        driver.follow();
        driver.settle(2000);
        String text = driver.screenText();
        // The first screen mixes infos from different categories.
        assertTrue(text, text.contains("房屋出租") && text.contains("九成新自行车转让"));
        assertTrue(driver.click("房屋出租"));
        driver.follow();
        driver.settle(2000);
        driver.screenshot("resold-level1");
        text = RecruitFromHomeTest.textOf(driver.current());
        // After choosing 房屋出租, the bicycle info from another category must be gone.
        assertTrue(text, text.contains("两室一厅整租") && !text.contains("九成新自行车转让"));

        assertTrue(driver.click("两室一厅整租"));
        assertEquals("ResoldInfoActivity", driver.follow().getClass().getSimpleName());
        driver.settle(2000);
        assertTrue(driver.screenText().contains("请问在哪个小区？"));
        // The reply's author shows, and neither the deregistered-user marker nor the expired
        // marker appears.
        assertTrue(driver.screenText().contains("王师傅") && !driver.screenText().contains("用户已注销") && !driver.screenText().contains("已失效"));
        // Signed out, this tap leads to SignInActivity; alice signs in and the test waits to
        // return to the detail.
        assertTrue(driver.click("说点什么吧…"));
        MessageTabTest.signIn(driver, RecruitFromHomeTest.awaitScreen(driver, "SignInActivity"), "alice", "secret1");
        RecruitFromHomeTest.awaitScreen(driver, "ResoldInfoActivity");
        // The same tap now opens the reply dialog.
        assertTrue(driver.click("说点什么吧…"));
        EditText reply = replyField(driver);
        // Toast count taken before the empty send, to prove that nothing is reported.
        int toasts = ShadowToast.shownToastCount();
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1000);
        assertTrue("an empty reply keeps the dialog open", reply.isShown());
        assertEquals("and sends nothing", toasts, ShadowToast.shownToastCount());
        reply.setText("还在卖吗");
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Up to 20 passes of 500 ms for the success toast.
        for (int i = 0; i < 20 && !"留言成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            driver.settle(500);
        }
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        // A successful reply closes the dialog.
        assertFalse(reply.isShown());

        // Finishing and reopening the detail reloads it, so the new reply must come back from the
        // server.
        driver.current().finish();
        driver.follow();
        assertTrue(driver.click("两室一厅整租"));
        driver.follow();
        driver.settle(2000);
        driver.screenshot("resold-info");
        assertTrue(driver.screenText().contains("还在卖吗"));
        // Storage write permission is granted before the poster is requested.
        org.robolectric.Shadows.shadowOf(driver.current().getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(driver.click("海报"));
        // saveButton is tapped on every pass and its result is ignored, so passes before the
        // poster window exists do no harm.
        for (int i = 0; i < 20 && !"海报已保存到相册".equals(ShadowToast.getTextOfLatestToast()); i++) {
            driver.settle(500);
            driver.clickId("saveButton");
        }
        driver.screenshot("resold-poster");
        assertEquals("the poster is made and saved", "海报已保存到相册", ShadowToast.getTextOfLatestToast());
        // Short-circuit: follow runs only if the author name was tapped.
        assertTrue(driver.click("王师傅") && "ResoldBusinessActivity".equals(driver.follow().getClass().getSimpleName()));
        // the poster's page: his shop with only his items; 联系卖家 opens the chat with him
        driver.settle(2000);
        driver.screenshot("resold-poster-page");
        text = driver.currentText();
        assertTrue(text, text.contains("旧物新用工作室") && text.contains("两室一厅整租") && !text.contains("九成新自行车转让") && !text.contains("儿童书桌低价出"));
        // his follow label unfollows him after a confirm, and a second tap follows him again
        android.widget.CheckBox follow = driver.current().findViewById(com.ditie.portal.R.id.cb_follow);
        assertTrue(follow.isChecked() && driver.clickId("cb_follow_alt"));
        // the confirm dialog's 确认: its window reports the buttons below its own bottom, so the driver cannot tap it
        List<View> windows = driver.windows();
        // The last window is the confirm dialog; its button is clicked directly.
        windows.get(windows.size() - 1).findViewById(com.ditie.portal.R.id.tv_confirm).performClick();
        // Polls until the unfollow lands and unchecks the box.
        for (int i = 0; i < 20 && follow.isChecked(); i++) {
            driver.settle(500);
        }
        assertFalse(follow.isChecked());
        // Following again needs no confirm, so the next poll waits for the box to be checked.
        assertTrue(driver.clickId("cb_follow_alt"));
        for (int i = 0; i < 20 && !follow.isChecked(); i++) {
            driver.settle(500);
        }
        driver.screenshot("resold-shop-followed");
        assertTrue("the follow request went out", follow.isChecked());
        assertTrue(driver.click("联系卖家"));
        assertEquals("KumanChatActivity", driver.follow().getClass().getSimpleName());
    }

    /** The classified home's search bar: a word in a title lists its infos, a word in none shows the empty text. */
    @Test
    public void aSearchFromTheBarListsItsHitsOrTheEmptyText() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("分类信息"));
        driver.follow();
        // Each pair is a query and the text expected: a hit for 书桌, the empty text for 金毛.
        for (String[] search : new String[][] {{"书桌", "儿童书桌低价出"}, {"金毛", "暂无数据"}}) {
            assertTrue(driver.clickId("searchBar"));
            // The search input is the first EditText in the topmost window, so replyField serves
            // here too.
            EditText input = replyField(driver);
            input.setText(search[0]);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("ResoldLevel2Activity", driver.follow().getClass().getSimpleName());
            driver.settle(2000);
            driver.screenshot("resold-search-" + search[0]);
            String text = driver.currentText();
            assertTrue(text, text.contains(search[1]) && !text.contains("九成新儿童自行车转让"));
            // Back to the classified home so the next query starts from the same screen.
            driver.current().finish();
            driver.follow();
        }
    }

    /**
     * Takes the last entry of driver.windows() as the topmost window; the assertion fails if it
     * holds no EditText.
     */
    private static EditText replyField(AppDriver driver) {
        List<View> windows = driver.windows();
        EditText field = find(windows.get(windows.size() - 1));
        assertNotNull(field);
        return field;
    }

    /**
     * Depth-first in child order, returning the first EditText found. A view that is not a
     * ViewGroup and not an EditText skips the loop and yields null.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
