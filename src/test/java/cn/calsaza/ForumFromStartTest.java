package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.calsaza.uikit.ui.ModuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Forum from the start: Home's 贴吧 entry opens the forum home with the server's posts; one opens with its content. */
@RunWith(RobolectricTestRunner.class)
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
    public void forumEntryListsPostsAndOneOpens() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // what a tap on Home's 贴吧 module entry (BaseFragment.openFunc) calls
        ModuleActivity.startModule(driver.current(), "tieba", "");
        driver.follow();
        // the forum home asks for its city first
        if (driver.current().getClass().getSimpleName().equals("CitySelectActivity")) {
            driver.click("北京");
            driver.follow();
        }
        driver.settle(1500);
        driver.screenshot("forum-home");
        String list = driver.screenText();
        assertTrue(list, list.contains("新开的面馆味道不错") && list.contains("寻找一起晨跑的伙伴"));

        assertTrue(driver.click("新开的面馆味道不错"));
        driver.follow();
        driver.settle(1500);
        driver.screenshot("forum-post");
        String post = driver.screenText();
        assertEquals("TiebaInfoActivity", driver.current().getClass().getSimpleName());
        // the post's window, drawn over the list: its title and author from the server
        String detail = post.substring(post.lastIndexOf("帖子正文"));
        assertTrue(post, detail.contains("新开的面馆味道不错") && detail.contains("老张"));
    }
}
