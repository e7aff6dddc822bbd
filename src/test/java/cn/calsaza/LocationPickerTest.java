package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.calsaza.uikit.ui.post.PostActivity;
import stubserver.StubServer;

/**
 * The post screen's location picker, of the map type the server's app config names (AMap, Baidu
 * or Google): it opens at the location stand-in's position, lists the places the search stand-in
 * finds nearby, and hands the chosen one back; with AMap a keyword that matches nothing empties the
 * list. Google's place lists come from its web service, which is not rebuilt: its picker opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationPickerTest {

    private StubServer server;

    @Before
    public void setLocation() {
        System.setProperty("location", "39.9087,116.3975");
        System.setProperty("location.city", "北京市");
        System.setProperty("location.places", "国家博物馆|北京市东城区东长安街16号|39.9050,116.4010;天安门广场|北京市东城区长安街|39.9055,116.3976;"
                + "王府井大街|北京市东城区王府井|39.9130,116.4100;颐和园|北京市海淀区新建宫门路|39.9999,116.2755");
    }

    /** The stand-in with its data, whose app config (kept in a store folder read first) names the given map type. */
    private static StubServer serverWithMapType(String mapType) throws Exception {
        File config = new File(Files.createTempDirectory("store").toFile(), "api/appConfig.json");
        config.getParentFile().mkdirs();
        String data = new String(Files.readAllBytes(new File(System.getProperty("server.data"), "api/appConfig.json").toPath()), StandardCharsets.UTF_8);
        Files.write(config.toPath(), data.replace("\"cfg_map_current\": \"amap\"", "\"cfg_map_current\": \"" + mapType + "\"").getBytes(StandardCharsets.UTF_8));
        int port = Integer.getInteger("portal.server", 18080);
        return new StubServer(port, port + 1, new File(System.getProperty("server.data")), config.getParentFile().getParentFile()).start();
    }

    /** Signed in, the post screen (what the forum's publish button calls) with location granted. */
    private static Activity toPost(AppDriver driver) {
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        PostActivity.open(driver.follow());
        Activity post = driver.follow();
        shadowOf(post.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return post;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("location");
        System.clearProperty("location.city");
        System.clearProperty("location.places");
    }

    @Test
    public void pickerListsNearbyPlacesAndReturnsTheChosenOne() throws Exception {
        server = StubServer.fromSettings().start();
        AppDriver driver = new AppDriver();
        Activity post = toPost(driver);
        assertTrue(driver.clickId("layout_address"));
        Activity picker = driver.follow();
        assertEquals("AmapLocationActivity", picker.getClass().getSimpleName());
        driver.screenshot("location-picker");
        assertEquals("取消", ((TextView) picker.findViewById(R.id.f_location_close_back)).getText().toString());
        String text = driver.screenText();
        // nearby within 2 km, nearest first; the far one is left out
        assertTrue(text, text.indexOf("天安门广场") < text.indexOf("王府井大街") && !text.contains("颐和园"));

        EditText search = picker.findViewById(R.id.f_location_search);
        search.setText("没有这个地方");
        driver.settle(1000);
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.f_location_list)).getAdapter().getItemCount());
        search.setText("王府井");
        driver.settle(1000);
        assertTrue(driver.click("王府井大街"));
        assertTrue(picker.isFinishing());
        // the driver hands the picker's result back to the post screen, as Android does
        assertEquals(post, driver.follow());
        assertEquals("王府井大街", ((TextView) post.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void baiduPickerListsPlacesWithinItsRadiusAndSuggestsByKeyword() throws Exception {
        server = serverWithMapType("baidu");
        AppDriver driver = new AppDriver();
        Activity post = toPost(driver);
        assertTrue(driver.clickId("layout_address"));
        Activity picker = driver.follow();
        assertEquals("BaiduLocationActivity", picker.getClass().getSimpleName());
        driver.settle(1000);
        driver.screenshot("location-picker-baidu");
        String text = driver.screenText();
        // the reverse geocode's places within 1 km, nearest first, after the entry that shows none
        assertTrue(text, text.indexOf("不显示位置") < text.indexOf("天安门广场")
                && text.indexOf("天安门广场") < text.indexOf("国家博物馆") && !text.contains("王府井大街"));

        ((EditText) picker.findViewById(R.id.f_location_search)).setText("王府井");
        driver.settle(1000);
        assertTrue(driver.click("王府井大街"));
        assertEquals(post, driver.follow());
        assertEquals("王府井大街", ((TextView) post.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void googleHomeOpensAndItsPickerOpensFromTheAddressRow() throws Exception {
        server = serverWithMapType("google");
        // no current place: the nearby list would come from Google's web service, which is not rebuilt
        System.clearProperty("location");
        AppDriver driver = new AppDriver();
        toPost(driver);
        assertTrue(driver.clickId("layout_address"));
        Activity picker = driver.follow();
        assertEquals("GoogleLocationActivity", picker.getClass().getSimpleName());
        driver.settle(1000);
        driver.screenshot("location-picker-google");
        String text = driver.currentText();
        assertTrue(text, text.contains("选择位置"));
        assertTrue(driver.clickId("backImage"));
        assertTrue(picker.isFinishing());
    }
}
