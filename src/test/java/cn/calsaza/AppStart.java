package cn.calsaza;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (README): starts the server stand-in, launches the app from its launcher,
 * agrees to the privacy dialog, passes the guide, follows it to Home and writes a PNG of each
 * screen to target/screens/, printing the text on each. Run only when named:
 * {@code mvn test -Dtest=AppStart [-Dscreen=TAB]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    private AppDriver driver;

    private int step;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.fromSettings().start();
        try {
            driver = new AppDriver();
            driver.launch();
            show("splash");
            if (driver.clickId("agreeButton")) {
                show("privacy agreed");
            }
            driver.clickId("welcomeSkip");
            driver.follow();
            show("home");
            String screen = System.getProperty("screen", "");
            if (!screen.isEmpty() && driver.click(screen)) {
                driver.follow();
                show(screen);
            }
        } finally {
            server.stop();
        }
    }

    private void show(String name) throws Exception {
        Activity activity = driver.current();
        String file = (++step) + "-" + name.replace(' ', '-');
        System.out.println("== " + file + ": " + activity.getClass().getName() + " -> " + driver.screenshot(file));
        System.out.println(driver.screenText());
    }
}
