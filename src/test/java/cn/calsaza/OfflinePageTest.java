/*
 * Checks that the app's NetworkService reacts to connectivity. The test reaches Home, finds that
 * service's start intent among the services the application asked to start, then removes every
 * network and runs the service with that intent. It expects OfflineActivity to come up, then adds
 * the saved networks back and expects the same Home activity to return.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

import cn.calsaza.uikit.service.NetworkService;
import stubserver.StubServer;

/** The network service that the app starts in the foreground: offline, the offline page shows; back online, it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class OfflinePageTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stop() {
        // Stops the service before the server after each test.
        NetworkService.stop();
        server.stop();
    }

    @Test
    public void offlinePageShowsUntilTheNetworkIsBack() {
        AppDriver driver = new AppDriver();
        Activity home = driver.toHome("北京");
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Drains the recorded start intents until one names NetworkService; the loop body is empty
        // and started ends as null if there is none.
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !NetworkService.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertNotNull("the app starts NetworkService in the foreground", started);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        // The networks and their infos are saved before clearing so the same ones can be added
        // back later.
        Network[] networks = cm.getAllNetworks();
        NetworkInfo[] infos = new NetworkInfo[networks.length];
        for (int i = 0; i < networks.length; i++) {
            infos[i] = cm.getNetworkInfo(networks[i]);
        }
        network.clearAllNetworks();
        // Robolectric only records a started service, so the test builds it from the captured
        // intent and runs onCreate and onStartCommand itself.
        Robolectric.buildService(NetworkService.class, started).create().startCommand(0, 1);
        driver.settle(2500);
        Activity offline = driver.follow();
        assertEquals("OfflineActivity", offline.getClass().getSimpleName());

        for (int i = 0; i < networks.length; i++) {
            network.addNetwork(networks[i], infos[i]);
        }
        driver.settle(2500);
        // The same Home instance must come back, not a new one.
        assertEquals(home, driver.follow());
    }
}
