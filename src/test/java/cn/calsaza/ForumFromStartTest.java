package cn.calsaza;

import static org.junit.Assert.assertTrue;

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
        cn.calsaza.uikit.ui.ModuleActivity.startModule(driver.current(), "tieba", "");
        driver.follow();
        driver.settle(2000);
        driver.screenshot("forum-home");
        System.out.println("FORUM HOME " + driver.current().getClass().getName() + ":\n" + driver.screenText());
        assertTrue(driver.click("周末哪里可以带孩子玩？"));
        driver.follow();
        driver.settle(2000);
        driver.screenshot("forum-post");
        System.out.println("FORUM POST " + driver.current().getClass().getName() + ":\n" + driver.screenText());
    }
}
