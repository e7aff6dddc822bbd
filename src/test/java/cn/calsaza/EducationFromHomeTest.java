package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Home's 教育 entry opens the education home with the server's categories, recommended schools and hot courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EducationFromHomeTest {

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
    public void educationEntryShowsTheServersCategoriesSchoolsAndCourses() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // 教育 stands on the home grid's second page: a finger swipes the grid to it
        assertTrue(driver.reveal("教育"));
        assertTrue(driver.click("教育"));
        driver.follow();
        driver.settle(2000);
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("education-home");
        String text = driver.screenText();
        // education/educationtype, storeList, coursesList
        for (String item : new String[]{"语言培训", "艺术培训", "启明教育培训中心", "博雅艺术学校", "少儿英语启蒙班", "小学数学思维课"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
    }
}
