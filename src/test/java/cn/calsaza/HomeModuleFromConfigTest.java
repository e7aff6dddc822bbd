package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/** The server's template_android names the home: a module code opens that module on its own with its footer tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeModuleFromConfigTest {

    private StubServer server;

    /** The stand-in with its data, whose app config (kept in a store folder read first) names the given home template; more store files come as path, content pairs. */
    static StubServer serverWithTemplate(String template, String... storeFiles) throws Exception {
        File store = Files.createTempDirectory("store").toFile();
        for (int i = 0; i + 1 < storeFiles.length; i += 2) {
            File file = new File(store, storeFiles[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), storeFiles[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        File config = new File(store, "api/appConfig.json");
        config.getParentFile().mkdirs();
        String data = new String(Files.readAllBytes(new File(System.getProperty("server.data"), "api/appConfig.json").toPath()), StandardCharsets.UTF_8);
        Files.write(config.toPath(), data.replace("\"template_android\": \"A\"", "\"template_android\": \"" + template + "\"").getBytes(StandardCharsets.UTF_8));
        int port = Integer.getInteger("portal.server", 18080);
        return new StubServer(port, port + 1, new File(System.getProperty("server.data")), store).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void jobTemplateOpensTheRecruitModuleWithItsFooter() throws Exception {
        server = serverWithTemplate("job");
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        driver.follow();
        assertEquals("cn.calsaza.uikit.ui.home.HomeModuleActivity", driver.current().getClass().getName());
        driver.screenshot("home-module-job");
        String text = driver.screenText();
        // siteConfig/touchHomePageFooter (module=job), job positions
        for (String item : new String[]{"招聘", "消息", "我的", "Java开发工程师", "仓库管理员"}) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        assertFalse("home's own footer is not shown: " + text, text.contains("首页"));
    }

    @Test
    public void moduleWithoutFooterOpensAloneAsItsWebPage() throws Exception {
        server = StubServer.fromSettings().start();
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // 直播 is no native module and the server has no footer for it: the module screen shows its page alone
        // 直播 stands on the home grid's second page: a finger swipes the grid to it
        assertTrue(driver.reveal("直播"));
        assertTrue(driver.click("直播"));
        driver.follow();
        FragmentActivity module = (FragmentActivity) driver.current();
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", module.getClass().getName());
        assertEquals("PageLoadFragment", module.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        android.webkit.WebView web = module.findViewById(com.ditie.portal.R.id.web_view);
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://localhost:" + server.port() + "/live.html?appIndex=1"));
    }

    @Test
    public void unknownTemplateFallsBackToSkinA() throws Exception {
        server = serverWithTemplate("no_such_module");
        FragmentActivity home = (FragmentActivity) new AppDriver().toHome("北京");
        assertEquals("cn.calsaza.uikit.ui.home.HomeActivity", home.getClass().getName());
        assertEquals("HomeAFragment", home.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }
}
