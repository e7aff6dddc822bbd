/*
 * Opens the live room the way a page would, taking the first room from the stub server's live list
 * and routing it through ReflectRouter. It then checks what the room shows and how back is
 * handled. The ajax helper calls the server's ajax.php over plain HTTP, both to read the room list
 * and to push a chat message. The first test signs in before it opens the room; the second does
 * not. The second test moves the main looper's clock forward so that the room's time-limit dialog
 * comes up, then checks that back does not close it.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.common.ReflectRouter;
import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.uikit.ui.live.dialog.ExitLiveDialogFragment;
import cn.calsaza.uikit.ui.live.dialog.LiveTimeLimitDialogFragment;
import stubserver.StubServer;

/**
 * The live room: its route opens it with a room of the server (as a page hands it to the bridge's
 * createLive), the room's chat texts arrive over the chat socket, and leaving asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the address from the portal.server property and reads the body as UTF-8. Gson's
     * getAsJsonObject throws if the body is not a JSON object.
     */
    private static JsonObject ajax(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("portal.server")
                + "/include/ajax.php?" + query).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Test
    public void roomOpensWithItsChatAndLeavingAsks() throws Exception {
        AppDriver driver = new AppDriver();
        // Alice signs in first, so the screen the driver follows to afterwards is the signed-in
        // home.
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        Activity home = driver.follow();
        // get(0) throws if the server lists no live rooms.
        JsonObject room = ajax("service=live&action=alive").getAsJsonObject("info").getAsJsonArray("list").get(0).getAsJsonObject();
        // Gson fills LiveInfoModel from the room's JSON by field name, the shape a page passes to
        // createLive.
        ReflectRouter.openKumanLive(home, new Gson().fromJson(room, LiveInfoModel.class));
        Activity live = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.live.KumanLiveActivity", live.getClass().getName());
        driver.settle(2000);
        // Posts a chat text as another user. URLEncoder percent-encodes the Chinese text as UTF-8,
        // and the settle after it gives the chat socket time to deliver it.
        ajax("service=siteConfig&action=sendImChatRoom&from=token-bob&userid=2&mark=1&contentType=text&content="
                + URLEncoder.encode("主播晚上好", "UTF-8"));
        driver.settle(2000);
        driver.screenshot("live-room");
        String text = driver.screenText();
        assertTrue(text, text.contains("城市夜景直播") && text.contains("28人在线") && text.contains("主播晚上好"));
        live.onBackPressed();
        driver.settle(1000);
        // After back, the room is still open with the exit dialog in its fragment manager.
        assertTrue(((FragmentActivity) live).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ExitLiveDialogFragment));
        driver.screenshot("live-exit");
        assertTrue(driver.screenText().contains("确定要结束直播吗？\n取消\n确定")); // the question, then its two buttons
    }

    @Test
    public void backLeavesTheTimeLimitDialogShowing() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = driver.toHome("北京");
        JsonObject room = ajax("service=live&action=alive").getAsJsonObject("info").getAsJsonArray("list").get(0).getAsJsonObject();
        ReflectRouter.openKumanLive(home, new Gson().fromJson(room, LiveInfoModel.class));
        FragmentActivity live = (FragmentActivity) driver.follow();
        // the room's limit is 60 minutes: an hour on air brings up the time-limit dialog
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(61));
        driver.settle(1000);
        // The lookup returns null if no fragment has the tag. instanceof is then false and &&
        // stops, so the assertion fails with its message instead of a NullPointerException.
        DialogFragment limit = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("liveTimeLimit");
        assertTrue("the time-limit dialog shows", limit instanceof LiveTimeLimitDialogFragment && limit.getDialog().isShowing());
        // back reaches the dialog, the top window; only its button ends the live
        limit.getDialog().onBackPressed();
        driver.settle(1000);
        driver.screenshot("live-time-limit");
        // isAdded and the null check come before isShowing, so a dismissed dialog fails the
        // assertion instead of throwing.
        assertTrue("back leaves the dialog showing", limit.isAdded() && limit.getDialog() != null && limit.getDialog().isShowing());
        assertTrue(driver.screenText(), driver.screenText().contains("分钟上限"));
        assertFalse(live.isFinishing());
    }
}
