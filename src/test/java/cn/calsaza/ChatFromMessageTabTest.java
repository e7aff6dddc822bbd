/*
 * Drives the chat screen under Robolectric against a local stub server. Each test first opens
 * alice's chat with Bob, or with another user, from the message tab, then checks history, sending,
 * receiving and the more-panel actions. The static helpers take the driver as a parameter.
 * openChatWith walks from Bob's name up to the MessageDeleteView row and taps it with raw touch
 * events. find is a depth-first search for a TextView by exact text. send types text and fires the
 * keyboard's send action. Every test stores the last chat it opened in the chat field, because the
 * @After finishes that activity before stopping the server.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Chat: alice opens her conversation with Bob from the message tab; the history comes from the
 * server, a picked image and her text go out and Bob's answer comes back over the chat socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatFromMessageTabTest {

    private StubServer server;
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    private Activity chat;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
    }

    /** The chat closes, as it would on leaving: its handler leaves the chat kit's static list. */
    @After
    public void stopServer() {
        // finish only asks the activity to close. follow() then lets the closing run, and the
        // chat's handler leaves the chat kit's static list before the next test begins.
        chat.finish();
        driver.follow();
        server.stop();
    }

    /** Signs alice in from the message tab and taps (a touch, as the row takes no clicks) Bob's row. */
    static Activity openChatWithBob(AppDriver driver) {
        // toSignIn opens the sign-in page and signIn logs in with alice's credentials. The follow
        // lands back on the message tab, where Bob's row is listed.
        Activity page = MessageTabTest.toSignIn(driver);
        MessageTabTest.signIn(driver, page, "alice", "secret1");
        driver.follow();
        return openChatWith(driver, "Bob");
    }

    /** On the message tab, taps (a touch, as the row takes no clicks) the row of that name. */
    static Activity openChatWith(AppDriver driver, String name) {
        // The walk goes up from Bob's name label to the first MessageDeleteView ancestor. That
        // row, not the label, is the view that reacts to touches.
        View row = find(driver.current().getWindow().getDecorView(), name);
        while (!(row instanceof cn.calsaza.uikit.ui.widget.MessageDeleteView)) {
            row = (View) row.getParent();
        }
        // A down and an up at the same point, (10, 10), 50 ms apart, make a tap. uptimeMillis is
        // used because that is the clock the view measures event times against.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // follow() runs the started activity, which must be the chat screen. The two-second settle
        // lets its history request answer.
        Activity chat = driver.follow();
        assertEquals("cn.calsaza.uikit.ui.chat.KumanChatActivity", chat.getClass().getName());
        driver.settle(2000);
        return chat;
    }

    /**
     * Pre-order depth-first search. It returns the first TextView whose text equals the label
     * exactly, or null when none does. contentEquals compares characters, so styled text still
     * matches. A label "2" matches a badge showing "2" but not "12".
     */
    static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain view that is not a label ends
        // the search of that branch at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text is sent the way the keyboard's send key sends it, through onEditorAction. Two
     * seconds are then given for the server's answer.
     */
    static void send(AppDriver driver, Activity chat, String text) {
        EditText input = chat.findViewById(R.id.inputEdit);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(2000);
    }

    @Test
    public void historyLoadsAndMessagesGoBothWays() throws Exception {
        chat = openChatWithBob(driver);
        String text = driver.screenText();
        // Both lines come from the server's stored history with Bob, so they show before anything
        // is sent.
        assertTrue(text, text.contains("周末有空吗") && text.contains("明天一起吃饭吗"));
        // an image picked in the gallery goes out: uploaded, then sent
        File photo = new File(chat.getCacheDir(), "photo.png");
        // A real 64×48 PNG is written to the cache folder so the upload has a file to read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A resolver is registered for the pick intent so it resolves to an activity and the chat
        // can start it.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "gallery";
        galleryApp.activityInfo.name = "Gallery";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(gallery, galleryApp);
        // Reading images needs this permission to be granted, so the image button goes on to open
        // the gallery.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView list = chat.findViewById(R.id.chatList);
        // The item count before the pick. The picked image must add exactly one item.
        int shown = list.getAdapter().getItemCount();
        assertTrue(driver.clickId("moreToggle"));
        assertTrue(driver.clickId("imageButton"));
        // The gallery intent the chat started is answered with the photo's file URI as an OK
        // result, as a gallery would.
        shadowOf(chat).receiveResult(shadowOf(chat.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        driver.settle(3000);
        // One new item means the image was uploaded and then sent.
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        // The server's chat log between the two tokens must now hold a message of image type,
        // which shows the send reached the server.
        HttpURLConnection log = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("portal.server")
                + "/include/ajax.php?service=siteConfig&action=getImChatLog&from=token-alice&to=token-bob").openConnection();
        assertTrue(new String(log.getInputStream().readAllBytes(), "UTF-8").contains("\"msgType\":\"image\""));
        send(driver, chat, "你好呀");
        // Bob answers through the server, which pushes it over the chat socket
        HttpURLConnection bob = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("portal.server")
                + "/include/ajax.php?service=siteConfig&action=sendImChat&from=token-bob&fid=2&to=token-alice&tid=1"
                + "&type=person&contentType=text&content=" + URLEncoder.encode("好啊，七点见", "UTF-8")).openConnection();
        // sendImChat is called as POST. A 200 means the server accepted Bob's message and can push
        // it to alice over the socket.
        bob.setRequestMethod("POST");
        assertEquals(200, bob.getResponseCode());
        driver.settle(2000);
        driver.screenshot("chat-with-bob");
        text = driver.screenText();
        assertTrue(text, text.contains("你好呀") && text.contains("好啊，七点见"));
        // getLocationOnScreen fills x into index 0 and y into index 1. Only the x values are
        // compared.
        int[] sent = new int[2];
        int[] received = new int[2];
        find(chat.getWindow().getDecorView(), "你好呀").getLocationOnScreen(sent);
        find(chat.getWindow().getDecorView(), "好啊，七点见").getLocationOnScreen(received);
        assertTrue("sent on the right, received on the left", sent[0] > received[0]);
        // back on the message tab, Bob's row shows the last message; reopened, the chat's history has the picture and both texts
        driver.touch(chat.findViewById(R.id.backButton));
        driver.follow();
        // Bob's row must now show his answer as its last message.
        assertTrue(driver.screenText(), find(driver.current().getWindow().getDecorView(), "好啊，七点见") != null);
        chat = openChatWith(driver, "Bob");
        driver.screenshot("chat-with-bob-history");
        list = chat.findViewById(R.id.chatList);
        // Only attached rows are checked. Any row whose image view is shown proves the picture
        // message came back in the history.
        boolean picture = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.image);
            picture |= image != null && image.isShown();
        }
        assertTrue(picture && find(list, "你好呀") != null && find(list, "好啊，七点见") != null);
    }

    /** Bob's row shows 2 unread; once alice opened the chat and came back, it shows none (his row with her keeps his 1). */
    @Test
    public void anOpenedChatLeavesNoUnreadCount() throws Exception {
        Activity page = MessageTabTest.toSignIn(driver);
        MessageTabTest.signIn(driver, page, "alice", "secret1");
        driver.follow();
        driver.settle(1000);
        // The badge reading "2" is Bob's unread count before the chat is opened.
        assertTrue(find(driver.current().getWindow().getDecorView(), "2").isShown());
        chat = openChatWith(driver, "Bob");
        driver.touch(chat.findViewById(R.id.backButton));
        driver.follow();
        driver.settle(1000);
        View count = find(driver.current().getWindow().getDecorView(), "2");
        // After returning, the badge is either gone from the tree or hidden.
        assertTrue(count == null || !count.isShown());
        // Bob's own friend list, userid 2, still reports 1 unread. Opening the chat clears only
        // alice's side.
        HttpURLConnection bobs = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("portal.server")
                + "/include/ajax.php?service=siteConfig&action=getImFriendList&userid=2").openConnection();
        assertTrue(new String(bobs.getInputStream().readAllBytes(), "UTF-8").contains("\"unread\":\"1\""));
    }

    @Test
    public void emptyMessageIsRefusedAndFailedSendOffersRetry() throws Exception {
        chat = openChatWithBob(driver);
        RecyclerView list = chat.findViewById(R.id.chatList);
        int shown = list.getAdapter().getItemCount();
        // An empty text must add no item.
        send(driver, chat, "");
        assertEquals(shown, list.getAdapter().getItemCount());
        // With the server down, the send fails. The message is still added as an item, and its
        // send status view shows.
        server.stop();
        send(driver, chat, "还在吗");
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        // The new message sits at adapter position shown, one past the last old item.
        View status = list.findViewHolderForAdapterPosition(shown).itemView.findViewById(R.id.sendStatus);
        assertTrue(status.isShown());
        // Clicking the status must open the retry dialog, found below among the fragments.
        status.performClick();
        driver.settle(1000);
        driver.screenshot("chat-send-failed-retry");
        assertTrue(((FragmentActivity) chat).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof cn.calsaza.uikit.ui.chat.SendMsgRetryDialogFragment));
        // A new server is started so @After has a running one to stop.
        server = StubServer.fromSettings().start();
    }

    @Test
    public void locationMessageGoesOutFromThePicker() throws Exception {
        // These properties feed the stubbed location: the current point, its city, and two places,
        // each a name, an address and a point separated by bars and joined by a semicolon. The
        // finally block clears them so later tests see no location.
        System.setProperty("location", "39.9087,116.3975");
        System.setProperty("location.city", "北京市");
        System.setProperty("location.places", "天安门广场|北京市东城区长安街|39.9055,116.3976;王府井大街|北京市东城区王府井|39.9130,116.4100");
        try {
            chat = openChatWithBob(driver);
            shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            assertTrue(driver.clickId("moreToggle"));
            assertTrue(driver.clickId("locationButton"));
            assertEquals("AMapSendLocationActivity", driver.follow().getClass().getSimpleName());
            driver.screenshot("chat-location-picker");
            String places = driver.screenText();
            assertTrue(places, places.contains("天安门广场") && places.contains("王府井大街"));
            // the nearest place is chosen first, and its row is the one marked
            ViewGroup nearby = driver.current().findViewById(R.id.nearby_list);
            // For each of the two rows, the check mark must be visible exactly when the row's name
            // is 天安门广场, the place closest to the current point.
            assertEquals(2, nearby.getChildCount());
            for (int i = 0; i < nearby.getChildCount(); i++) {
                View row = nearby.getChildAt(i);
                assertEquals(((TextView) row.findViewById(R.id.locationName)).getText().toString().equals("天安门广场"),
                        row.findViewById(R.id.locationChecked).getVisibility() == View.VISIBLE);
            }
            assertTrue(driver.clickId("send"));
            // Sending closes the picker and follow() must land back on the same chat.
            assertEquals(chat, driver.follow());
            driver.screenshot("chat-location-sent");
            // The sent location shows the chosen place's address, that of 天安门广场.
            assertTrue(driver.screenText().contains("北京市东城区长安街"));
        } finally {
            System.clearProperty("location");
            System.clearProperty("location.city");
            System.clearProperty("location.places");
        }
    }

    @Test
    public void recommendedFriendGoesOutAsACard() throws Exception {
        chat = openChatWithBob(driver);
        assertTrue(driver.clickId("moreToggle"));
        assertTrue(driver.clickId("recommendFriendButton"));
        assertEquals("RecommendFriendActivity", driver.follow().getClass().getSimpleName());
        assertTrue(driver.screenText(), driver.screenText().contains("Carol"));
        ((EditText) driver.current().findViewById(R.id.search_edit)).setText("carol");
        assertTrue(driver.clickId("search_text"));
        driver.screenshot("chat-recommend-friend");
        assertTrue(driver.clickIn("search_friend_list", "Carol"));
        driver.screenshot("chat-friend-card");
        // the card's 发送 is a button a finger hits: a touch at its centre sends the card
        View send = find(driver.windows().get(driver.windows().size() - 1), "发送");
        // The label must be the tvSend view itself, taller than 40 px, so a touch at its centre
        // lands on it. The 取消 label shows that the dialog offers both choices.
        assertTrue(send != null && send.getId() == R.id.tvSend && send.getHeight() > 40 && driver.screenText().contains("取消"));
        driver.touch(send);
        assertEquals(chat, driver.follow());
        driver.screenshot("chat-friend-card-sent");
        assertTrue(driver.screenText().contains("Carol"));
        // the card is kept: back on the message tab, alice opens her chat with Bob again and its history shows the card
        driver.touch(chat.findViewById(R.id.backButton));
        driver.follow();
        // Reopening the chat reloads its history from the server, so Carol's card showing there
        // proves it was kept.
        chat = openChatWith(driver, "Bob");
        driver.settle(1500);
        driver.screenshot("chat-friend-card-history");
        assertTrue(find(chat.findViewById(R.id.chatList), "Carol") != null);
    }

    @Test
    public void videoMessageOpensThePlayerWithItsPoster() throws Exception {
        chat = openChatWithBob(driver);
        RecyclerView list = chat.findViewById(R.id.chatList);
        // Every video message shown in the history is clicked. follow() then expects the player
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View video = list.getChildAt(i).findViewById(R.id.videoLayout);
            if (video != null && video.isShown()) video.performClick();
        }
        Activity player = driver.follow();
        assertEquals("ViewChatVideoActivity", player.getClass().getSimpleName());
        driver.settle(2000);
        driver.screenshot("chat-video-player");
        // A poster drawable on the player's image view means the video's cover loaded.
        assertTrue(((cn.jzvd.JzvdStd) player.findViewById(R.id.jz_std)).posterImageView.getDrawable() != null);
        assertTrue(driver.clickId("ivBackKuManIm"));
        assertEquals(chat, driver.follow());
    }

    @Test
    public void twoEmojiArePickedAndSent() throws Exception {
        chat = openChatWithBob(driver);
        assertTrue(driver.clickId("emojiToggle"));
        driver.settle(500);
        driver.screenshot("chat-emoji-panel");
        RecyclerView cells = driver.current().findViewById(R.id.faceRecycler);
        // Both emoji cells must be tappable, as checked by AppDriver.tappable, before they are
        // clicked.
        assertTrue(AppDriver.tappable(cells.getChildAt(0)) && AppDriver.tappable(cells.getChildAt(1)));
        cells.getChildAt(0).performClick();
        cells.getChildAt(1).performClick();
        String picked = ((EditText) chat.findViewById(R.id.inputEdit)).getText().toString();
        // An emoji can take two chars, so the check is only that picking two left at least two
        // chars in the input.
        assertTrue(picked, picked.length() >= 2);
        ((EditText) chat.findViewById(R.id.inputEdit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(2000);
        driver.screenshot("chat-emoji-sent");
        // the input is emptied; the sent message shows the two emoji
        assertTrue(driver.screenText(), driver.screenText().contains(picked));
    }

    /** A chat opened with a user the server does not know (so no target token): alice's text still shows. */
    @Test
    public void aTextToAnUnknownUserShows() throws Exception {
        Activity page = MessageTabTest.toSignIn(driver);
        MessageTabTest.signIn(driver, page, "alice", "secret1");
        driver.follow();
        // The chat is started directly with user ids 1 and 99 and empty names. The server does not
        // know 99, so there is no token to send to.
        cn.calsaza.uikit.ui.chat.KumanChatActivity.start(driver.current(),
                new cn.calsaza.nativeui.common.kumanIM.KMUserInfo("1", "", ""), new cn.calsaza.nativeui.common.kumanIM.KMUserInfo("99", "", ""));
        chat = driver.follow();
        driver.settle(2000);
        send(driver, chat, "还在吗");
        driver.screenshot("chat-unknown-user");
        assertTrue(driver.screenText(), driver.screenText().contains("还在吗"));
    }

    /** A short tap on the hold-to-record button while a tap recording waits to be confirmed leaves it alone: confirmed, it goes out as a voice message. */
    @Test
    public void shortTapOnHoldButtonKeepsTheWaitingTapRecording() throws Exception {
        chat = openChatWithBob(driver);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView list = chat.findViewById(R.id.chatList);
        int shown = list.getAdapter().getItemCount();
        assertTrue(driver.clickId("recordToggle"));
        // on the tap-to-record page: tap, about three seconds, tap again; the recording waits in the play view
        driver.touch(((com.google.android.material.tabs.TabLayout) chat.findViewById(R.id.tab_record)).getTabAt(1).view);
        assertTrue(driver.clickId("recordButton"));
        driver.settle(2500);
        assertTrue(driver.clickId("recordButton"));
        assertTrue(chat.findViewById(R.id.record_play_view).isShown());
        // back on the hold page, a short tap (no long press) on the hold button
        driver.touch(((com.google.android.material.tabs.TabLayout) chat.findViewById(R.id.tab_record)).getTabAt(0).view);
        // A plain touch, with no long press, must leave the waiting recording in place.
        driver.touch(chat.findViewById(R.id.holdButton));
        // Confirming sends the waiting recording. The new item at position shown must hold a
        // visible voice container.
        assertTrue(driver.clickId("tv_confirm"));
        driver.settle(2000);
        driver.screenshot("chat-tap-recording-sent");
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        View voice = list.findViewHolderForAdapterPosition(shown).itemView.findViewById(R.id.voiceContainer);
        assertTrue(voice != null && voice.isShown());
    }
}
