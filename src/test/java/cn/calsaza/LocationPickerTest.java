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

import cn.calsaza.uikit.ui.post.PostActivity;
import stubserver.StubServer;

/**
 * The post screen's location picker (AMap, as the server's app config names): it opens at the
 * location stand-in's position, lists the places the search stand-in finds nearby, and hands the
 * chosen one back; a keyword that matches nothing empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationPickerTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        System.setProperty("location", "39.9087,116.3975");
        System.setProperty("location.city", "北京市");
        System.setProperty("location.places", "天安门广场|北京市东城区长安街|39.9055,116.3976;"
                + "王府井大街|北京市东城区王府井|39.9130,116.4100;颐和园|北京市海淀区新建宫门路|39.9999,116.2755");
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
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        // what the forum's publish button calls for a signed-in user
        PostActivity.open(driver.follow());
        Activity post = driver.follow();
        shadowOf(post.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(driver.clickId("layout_address"));
        Activity picker = driver.follow();
        assertEquals("AmapLocationActivity", picker.getClass().getSimpleName());
        driver.screenshot("location-picker");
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
}
