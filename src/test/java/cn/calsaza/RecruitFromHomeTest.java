package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Jobs from the start: Home's 招聘 entry opens the job module, whose home lists the server's positions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RecruitFromHomeTest {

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
    public void homesJobEntryOpensTheRecruitHomeWithTheServersPositions() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("招聘"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("recruit-home");
        String text = driver.screenText();
        for (String position : new String[]{"Java开发工程师", "仓库管理员", "餐厅店长", "RecruitGeneralLaborRecruitment title 1"}) {
            assertTrue(position + " in " + text, text.contains(position));
        }
    }
}
