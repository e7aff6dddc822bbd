package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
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
 * Forum from the start: Home's 贴吧 entry opens the forum home with the server's posts and
 * categories; a category lists its own posts; a post opens with its replies and takes a reply
 * sent through the reply dialog, an empty one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ForumFromStartTest {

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
    public void forumListsPostsByCategoryAndAPostTakesAReply() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("贴吧"));
        driver.follow();
        driver.screenshot("forum-home");
        String home = driver.screenText();
        assertTrue(home, home.contains("新开的面馆味道不错") && home.contains("寻找一起晨跑的伙伴"));

        // the category 生活 lists its posts only
        assertTrue(driver.clickIn("navView", "生活"));
        driver.follow();
        driver.screenshot("forum-category");
        assertEquals("TiebaCategoryListActivity", driver.current().getClass().getSimpleName());
        String category = text(driver.current().getWindow().getDecorView());
        assertTrue(category, category.contains("寻找一起晨跑的伙伴") && !category.contains("新开的面馆味道不错"));
        driver.current().finish();
        driver.follow();

        assertTrue(driver.click("新开的面馆味道不错"));
        driver.follow();
        driver.screenshot("forum-post");
        assertEquals("TiebaInfoActivity", driver.current().getClass().getSimpleName());
        String post = text(driver.current().getWindow().getDecorView());
        // the post's title and author, and the names of its two replies from the server
        assertTrue(post, post.contains("老张") && post.contains("小红同学") && post.contains("街坊阿明"));

        // replying asks a guest to sign in first, then opens the reply dialog
        assertTrue(driver.clickId("infoSecondText"));
        MessageTabTest.signIn(driver, driver.follow(), "alice", "secret1");
        driver.follow();
        assertTrue(driver.clickId("infoSecondText"));
        EditText input = driver.windows().get(driver.windows().size() - 1).findViewById(R.id.replyInput);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1000);
        assertFalse("an empty reply is not sent", text(driver.current().getWindow().getDecorView()).contains("Alice"));
        input.setText("下次一起去吃");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1500);
        driver.screenshot("forum-replied");
        assertTrue(text(driver.current().getWindow().getDecorView()).contains("Alice"));
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView && view.isShown()) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
