package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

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

    /** The stand-in with its data, whose app config (kept in a store folder read first) names the given home template; more store files come as path, content pairs (an app config among them is the one changed). */
    static StubServer serverWithTemplate(String template, String... storeFiles) throws Exception {
        File store = Files.createTempDirectory("store").toFile();
        for (int i = 0; i + 1 < storeFiles.length; i += 2) {
            File file = new File(store, storeFiles[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), storeFiles[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        File config = new File(store, "api/appConfig.json");
        config.getParentFile().mkdirs();
        String data = new String(Files.readAllBytes((config.exists() ? config : new File(System.getProperty("server.data"), "api/appConfig.json")).toPath()), StandardCharsets.UTF_8);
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
    public void aModuleLeftOutOfTheNativeListOpensAsItsWebPageThoughALongerNameIsIn() throws Exception {
        // native_module without car but with sfcar: 汽车 is no native module, so its module screen shows its page
        String config = new String(Files.readAllBytes(new File(System.getProperty("server.data"), "api/appConfig.json").toPath()), StandardCharsets.UTF_8);
        server = serverWithTemplate("A", "api/appConfig.json", config.replace(",car,", ","));
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("汽车"));
        FragmentActivity module = (FragmentActivity) driver.follow();
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", module.getClass().getName());
        assertEquals("PageLoadFragment", module.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    @Test
    public void unknownTemplateFallsBackToSkinA() throws Exception {
        server = serverWithTemplate("no_such_module");
        FragmentActivity home = (FragmentActivity) new AppDriver().toHome("北京");
        assertEquals("cn.calsaza.uikit.ui.home.HomeActivity", home.getClass().getName());
        assertEquals("HomeAFragment", home.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    @Test
    public void aMenuLinkThatMatchesNoFooterTabOpensItsPageWithItsQuery() throws Exception {
        // the module menu's 消息 (touchAllBlock) links to a page with a query; no tab of tuan's footer (团购, 我的) has its url
        server = serverWithTemplate("tuan", "siteConfig/touchAllBlock.json", "{\"op\": \"list\", \"paged\": false, \"from\": \"siteConfig/siteModule\", "
                + "\"records\": [{\"id\": \"message\", \"code\": \"message\", \"name\": \"消息\", \"url\": \"http://{host}/u/message?id=2\"}]}");
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        driver.follow();
        String message = "http://localhost:" + server.port() + "/u/message?id=2";
        // the user opens the title bar's menu and taps 消息: its page opens, query and all
        assertTrue(driver.clickId("moreCheckBox"));
        assertTrue(driver.click("消息"));
        WebView web = driver.follow().findViewById(com.ditie.portal.R.id.web_view);
        assertEquals(message, shadowOf(web).getLastLoadedUrl());
        // the page links to the member home (cfg_user_index, the 我的 tab's url): the module screen opens again, at 我的
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:" + server.port() + "/u");
        driver.settle(1500);
        Activity module = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.home.HomeModuleActivity", module.getClass().getName());
        // there the user goes to 团购 and taps 消息 again: the page opens with its query (the first module screen,
        // underneath, opens it too), and this screen stays at 团购 rather than going back to the 我的 it was opened at
        assertTrue(driver.clickIn("bottomNavBar", "团购"));
        assertTrue(driver.clickId("moreCheckBox"));
        assertTrue(driver.click("消息"));
        driver.settle(1500);
        web = driver.follow().findViewById(com.ditie.portal.R.id.web_view);
        assertEquals(message, shadowOf(web).getLastLoadedUrl());
        String text = RecruitFromHomeTest.textOf(module);
        assertTrue("the module screen stays at 团购: " + text, text.contains("美食团购") && !text.contains("登录/注册"));
    }
}
