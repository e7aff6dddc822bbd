/*
 * Checks the app's background services under Robolectric against a local stub server that each
 * test starts before and stops after. The first test signs alice in through the message tab
 * helpers, drains the services the app asked to start, runs the user-info refresh service by hand,
 * and counts the message-count events this object receives while it is registered on the default
 * EventBus. It then sends the app to the background and checks that the count stops growing. The
 * second test feeds the push message service a notification intent, then a click intent, and
 * checks the notification shown and the screen its link opens.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import app.util.AppInfoUtils;
import app.util.UserSessionManager;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import stubserver.StubServer;

/**
 * Background services: in the foreground the app starts its services, which refresh the signed-in
 * user's message count from the server every few seconds, until the app goes to the background;
 * a push notification delivered to the message service shows and its tap opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BackgroundServicesTest {

    /**
     * The Robolectric application, shared by the shadows that read the started services, the
     * started activities and the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Counts refresh events. It only changes while this object is registered on EventBus, so it is
     * meaningful only between the register and unregister calls in the first test.
     */
    private int counts;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * EventBus calls this for each EventOnRefreshMsgCount posted while this object is registered.
     * Its only effect is to raise the counter.
     */
    @Subscribe
    public void onCount(EventOnRefreshMsgCount event) {
        counts++;
    }

    @Test
    public void foregroundStartsServicesAndBackgroundStopsThem() {
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        driver.follow();
        Set<String> started = new HashSet<>();
        Intent refresh = null;
        // Each getNextStartedService call takes one queued start request, so the loop drains the
        // whole queue and stops at null. The refresh intent is kept so the service can be run with
        // the extras the app gave it.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(next.getComponent().getClassName());
            refresh = next.getComponent().getClassName().equals(RefreshUserInfoService.class.getName()) ? next : refresh;
        }
        // Printing the whole set as the message shows which services did start if NetworkService
        // or the refresh service is missing.
        assertTrue(started.toString(), started.contains("cn.calsaza.uikit.service.NetworkService") && refresh != null);
        EventBus.getDefault().register(this);
        // Robolectric does not run started services by itself, so the refresh service is built
        // from the app's own intent and started once with start id 1.
        Robolectric.buildService(RefreshUserInfoService.class, refresh).create().startCommand(0, 1);
        // Six seconds is enough for at least two polls, which the check on counts below requires.
        driver.settle(6000);
        // the larger of the server's total (3) and the sum of its parts (1+1+1+3)
        assertEquals(6, UserSessionManager.getMessageCount(app));
        assertTrue("polled twice: " + counts, counts >= 2);
        // After this call the app must report itself as not in the foreground; the polls are
        // expected to stop on that.
        driver.background();
        assertFalse(AppInfoUtils.isAppOnForeground(app));
        // The first settle lets a poll that was already scheduled run out. Only then is the count
        // taken, and the second six seconds must add no events.
        driver.settle(6000);
        int stopped = counts;
        driver.settle(6000);
        assertEquals(stopped, counts);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pushNotificationShowsAndOpensItsLink() {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // The portal.server system property holds the server's port, so the link points at the
        // running stub.
        String link = "http://localhost:" + System.getProperty("portal.server") + "/news/1.html";
        // The extraMap JSON carries the notification id 7. The notification is then looked up
        // under that same id in the notification manager.
        Robolectric.buildService(MyMessageIntentService.class, new Intent("notification")
                .putExtra("title", "新闻推送").putExtra("summary", "今日要闻")
                .putExtra("extraMap", "{\"badge\":\"2\",\"_ALIYUN_NOTIFICATION_ID_\":\"7\"}")).create().startCommand(0, 1);
        driver.settle(1000);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("新闻推送", shown.extras.getString(Notification.EXTRA_TITLE));
        // A second start, with start id 2, delivers the click. Its extraMap names a link type and
        // the URL to open.
        Robolectric.buildService(MyMessageIntentService.class, new Intent("clicked").putExtra("title", "新闻推送")
                .putExtra("extraMap", "{\"type\":\"link\",\"url\":\"" + link + "\"}")).create().startCommand(0, 2);
        driver.settle(1000);
        // peekNextStartedActivity leaves the intent queued, so follow() below can still launch it.
        Intent opened = shadowOf(app).peekNextStartedActivity();
        assertEquals(link, opened.getStringExtra("cn.calsaza.uikit.ui.home.specifyUrl"));
        driver.follow();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", driver.current().getClass().getName());
        // a tapped push that carries no extras opens nothing (as the service's worker hands it on)
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class).create().get();
        service.onNotificationClickedWithNoAction(service, "新闻推送", "今日要闻", null);
        // Null here means the call queued no activity to start.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }
}
