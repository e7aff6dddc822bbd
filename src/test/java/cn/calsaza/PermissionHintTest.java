/*
 * Checks the city list's location-permission flow under Robolectric, which shows no system
 * permission prompt, so each denial is delivered by hand. The retry tap shows the permission hint.
 * When a denial comes back with the rationale flag still true, the hint must go away. When the
 * flag is false, the case of a "never ask again" denial, a dimmed dialog offers to open the
 * settings. Tapping it must start the system's application-details settings screen.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Locating from the city list asks for the location permission: denied, the hint goes; never-ask, the settings hint opens the app's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PermissionHintTest {

    /**
     * Both location permissions in one request; DENIED holds one result per entry, in the same
     * order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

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
    public void deniedHidesTheHintAndNeverAskOffersTheSettings() {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        driver.clickId("tv_city_name");
        Activity cities = driver.follow();
        // The expected text is read from the app's resources, so the assertion follows the strings
        // actually shown.
        String hint = cities.getString(com.ditie.portal.R.string.location_permission_hint_title);

        assertTrue(driver.clickId("tv_loc_retry"));
        assertTrue(driver.screenText(), driver.screenText().contains(hint));
        // A rationale flag of true after a denial means the user may still be asked again, so the
        // page only drops its hint.
        shadowOf(cities.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        shadowOf(cities.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[1], true);
        cities.onRequestPermissionsResult(8, LOCATION, DENIED);
        driver.settle(1000);
        assertTrue(driver.screenText(), !driver.screenText().contains(hint));

        assertTrue(driver.clickId("tv_loc_retry"));
        // A false flag after a denial is how the platform signals "never ask again", which leads
        // to the settings hint.
        shadowOf(cities.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], false);
        shadowOf(cities.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[1], false);
        cities.onRequestPermissionsResult(8, LOCATION, DENIED);
        driver.settle(1000);
        String text = driver.screenText();
        assertTrue(text, text.contains(cities.getString(com.ditie.portal.R.string.location_permission_denied_hint)));
        // the hint has its own dialog window, the page behind it dimmed
        View dialog = driver.windows().get(driver.windows().size() - 1);
        assertTrue(dialog.findViewById(com.ditie.portal.R.id.tvGoSetting) != null);
        assertTrue((((WindowManager.LayoutParams) dialog.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertTrue(driver.clickId("tvGoSetting"));
        // Robolectric records each started intent; the next one must be the settings screen opened
        // by the button.
        Intent settings = shadowOf(cities.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
