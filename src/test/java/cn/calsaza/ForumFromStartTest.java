package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ditie.portal.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import android.media.MediaRecorder;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.post.widget.PostVideoLayout;
import stubserver.StubServer;

/**
 * Forum from the start: Home's 贴吧 entry opens the forum home with the server's posts and
 * categories; a category lists its own posts; a post opens with its replies and takes a reply
 * sent through the reply dialog, an empty one is not sent; a new post is refused without content
 * and, with text and an image, is listed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ForumFromStartTest {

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
    public void forumListsPostsByCategoryAndAPostTakesAReply() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("贴吧"));
        driver.follow();
        driver.screenshot("forum-home");
        String home = driver.screenText();
        assertTrue(home, home.contains("新开的面馆味道不错") && home.contains("寻找一起晨跑的伙伴"));
        // dragged by a finger to the end of 推荐置顶, the list asks the server for page 2
        View column = driver.current().findViewById(R.id.scrollView);
        for (int i = 0; i < 12 && driver.find(column, "视频：广场舞大赛现场") == null; i++) {
            driver.drag(column, 600);
        }
        assertTrue(driver.reveal("视频：广场舞大赛现场"));
        driver.drag(column, 600);
        driver.screenshot("forum-home-page-2");

        // the category 生活 lists its posts only
        assertTrue(driver.clickIn("navView", "生活"));
        driver.follow();
        driver.screenshot("forum-category");
        assertEquals("TiebaCategoryListActivity", driver.current().getClass().getSimpleName());
        String category = text(driver.current().getWindow().getDecorView());
        assertTrue(category, category.contains("寻找一起晨跑的伙伴") && !category.contains("新开的面馆味道不错"));
        // the sort row names its orders: the server's own, by publish date, by views
        assertTrue(category, category.contains("综合排序\n最新发布\n热门\n"));
        // a finger drags the page on to the category's last post
        assertTrue(driver.reveal("视频：广场舞大赛现场"));
        driver.screenshot("forum-category-end");
        // the list's pager fills the page under the settled sticky header
        View pager = driver.current().findViewById(R.id.viewPager);
        assertEquals(((View) pager.getParent()).getHeight() - driver.current().findViewById(R.id.stickyHeader).getHeight(), pager.getHeight());
        // 热门 lists them by views, most viewed first
        assertTrue(driver.click("热门"));
        driver.settle(1000);
        category = driver.currentText();
        assertTrue(category, category.indexOf("视频：广场舞大赛现场") >= 0 && category.indexOf("视频：广场舞大赛现场") < category.indexOf("分享几张晚霞照片"));
        driver.current().finish();
        driver.follow();

        assertTrue(driver.reveal("新开的面馆味道不错") && driver.click("新开的面馆味道不错"));
        driver.follow();
        driver.screenshot("forum-post");
        assertEquals("TiebaInfoActivity", driver.current().getClass().getSimpleName());
        String post = text(driver.current().getWindow().getDecorView());
        // the post's title and author, and the names of its two replies from the server
        assertTrue(post, post.contains("老张") && post.contains("小红同学") && post.contains("街坊阿明"));
        // each reply's text goes into its row's content view (a web view, which Robolectric does not draw)
        String replies = loaded(driver.current().getWindow().getDecorView());
        assertTrue(replies, replies.contains("同意，汤很好喝。") && replies.contains("排队的人有点多。"));

        // replying asks a guest to sign in first, then opens the reply dialog
        assertTrue(driver.clickId("infoSecondText"));
        if (signedInWhenAsked(driver)) {
            assertTrue(driver.clickId("infoSecondText"));
        }
        EditText input = driver.windows().get(driver.windows().size() - 1).findViewById(R.id.replyInput);
        int[] inputAt = new int[2];
        input.getLocationInWindow(inputAt);
        assertTrue("the reply input lies in the window's lower half", inputAt[1] > input.getRootView().getHeight() / 2);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1000);
        assertFalse("an empty reply is not sent", text(driver.current().getWindow().getDecorView()).contains("Alice"));
        input.setText("下次一起去吃");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1500);
        driver.screenshot("forum-replied");
        assertTrue(text(driver.current().getWindow().getDecorView()).contains("Alice"));

        // reopened, the post lists the reply under her name, as the server stored it
        driver.current().finish();
        driver.follow();
        assertTrue(driver.click("新开的面馆味道不错"));
        driver.follow();
        driver.settle(1500);
        String reopened = text(driver.current().getWindow().getDecorView());
        assertTrue(reopened, reopened.contains("Alice") && !reopened.contains("{param"));
        // her like (the call names no user: the session does) is stored for her
        assertTrue(driver.clickId("checkBoxThree"));
        String zans = new String(new java.net.URL("http://localhost:" + server.port() + "/include/ajax.php?service=member&action=zans").openStream().readAllBytes(), "UTF-8").replace(" ", "");
        assertTrue(zans, zans.contains("\"module\":\"tieba\"") && zans.contains("\"uid\":\"1\""));
        // the menu offers 消息 with her unread count, which the count service (started at sign-in) polls
        Intent refresh = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            refresh = next.getComponent().getClassName().equals(RefreshUserInfoService.class.getName()) ? next : refresh;
        }
        Robolectric.buildService(RefreshUserInfoService.class, refresh).create().startCommand(0, 1);
        driver.settle(3000);
        assertTrue(driver.clickId("moreCheckBox"));
        driver.settle(500);
        driver.screenshot("forum-post-menu");
        String menu = text(driver.current().getWindow().getDecorView());
        assertTrue(menu, menu.contains("6\n消息\n"));
    }

    @Test
    public void aReplyToACommentShowsUnderItWithItsAuthor() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("贴吧"));
        driver.follow();
        assertTrue(driver.reveal("新开的面馆味道不错") && driver.click("新开的面馆味道不错"));
        driver.follow();
        driver.settle(1500);
        // a tap on 小红同学's comment (its time) replies to it; a guest signs in first
        assertTrue(driver.reveal("12-14 14:03") && driver.click("12-14 14:03"));
        if (signedInWhenAsked(driver)) {
            driver.settle(1500);
            assertTrue(driver.reveal("12-14 14:03") && driver.click("12-14 14:03"));
        }
        EditText input = driver.windows().get(driver.windows().size() - 1).findViewById(R.id.replyInput);
        input.setText("我也常去");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1500);
        driver.screenshot("forum-comment-replied");
        // the reply, to the comment itself (no user named), stands under it with her name
        String post = text(driver.current().getWindow().getDecorView());
        assertTrue(post, post.contains("Alice: 我也常去"));
    }

    @Test
    @Config(shadows = ForumFromStartTest.CameraClip.class)
    public void aPostWithoutContentIsRefusedAndOneWithTextAndImageIsListed() throws Exception {
        // the device's position, and the location permission granted at the system prompt
        System.setProperty("location", "39.91,116.40");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("贴吧"));
        driver.follow();
        assertTrue(driver.clickIn("navView", "生活"));
        driver.follow();
        assertTrue(driver.clickId("publishButton"));
        if (signedInWhenAsked(driver)) {
            assertTrue(driver.clickId("publishButton"));
        }
        Activity post = driver.follow();
        // city, category (生活 > 亲子) and place, each picked on its own screen
        assertTrue(driver.clickId("layout_city"));
        driver.follow();
        assertTrue(driver.click("北京"));
        driver.follow();
        assertTrue(driver.clickId("layout_category"));
        driver.follow();
        assertTrue(driver.clickIn("categoryList", "生活") && driver.clickIn("categoryList", "亲子"));
        driver.follow();
        assertTrue(driver.clickId("layout_address"));
        driver.follow();
        assertTrue(driver.click("不显示位置"));
        driver.follow();
        ((EditText) post.findViewById(R.id.et_title)).setText("周末一起去爬山");
        assertTrue(driver.clickId("tv_post"));
        assertEquals("请填写帖子内容", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.et_content)).setText("周六早上八点在公园东门集合。");
        // a photo from the gallery (a device has one installed) is uploaded into the post
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        shadowOf(post.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        assertTrue(driver.clickId("iv_picture"));
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(post.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(post).receiveResult(shadowOf(post.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        driver.settle(2000);
        // a clip held and confirmed in the post's video recorder (camera and microphone allowed) comes back into the post
        DeviceMedia.serve();
        assertTrue(driver.clickId("iv_video"));
        Activity recorder = driver.follow();
        // the device's back camera with its recording profile; its preview, once drawn, opens it
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(30, 1, 2, 2, 2000000, 30, 640, 480, 3, 64000, 44100, 1));
        TextureView preview = (TextureView) ((ViewGroup) recorder.findViewById(R.id.previewContainer)).getChildAt(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        View record = recorder.findViewById(R.id.recordButton);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        driver.settle(1500); // held: the long press starts the clip
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        driver.screenshot("post-video-recorder");
        assertTrue(driver.clickId("confirmButton"));
        assertEquals(post, driver.follow());
        driver.settle(3000);
        driver.screenshot("post-video-added");
        assertTrue(AppDriver.tappable(find(post.getWindow().getDecorView(), PostVideoLayout.class)));
        // the recorder's album: a video of the device's gallery goes into the post too
        try (FileOutputStream out = new FileOutputStream(new java.io.File(DeviceMedia.folder, "park.mp4"))) {
            out.write(new byte[1024]);
        }
        assertTrue(driver.clickId("iv_video"));
        driver.follow();
        assertTrue(driver.clickId("albumButton"));
        Activity album = driver.follow();
        // the album's service, started as Android starts it, lists the gallery's videos
        Intent request = null;
        for (Intent next; (next = shadowOf(album.getApplication()).getNextStartedService()) != null; ) {
            request = next.getComponent().getClassName().endsWith("RequestAlbumService") ? next : request;
        }
        Robolectric.buildService(cn.calsaza.uikit.ui.post.RequestAlbumService.class, request).create().startCommand(0, 1);
        driver.settle(2000);
        driver.screenshot("post-video-album");
        ((androidx.recyclerview.widget.RecyclerView) album.findViewById(R.id.videoList)).getChildAt(0).performClick();
        driver.follow();
        assertEquals(post, driver.follow());
        driver.settle(3000);
        driver.screenshot("post-video-picked");
        assertEquals(2, count(post.getWindow().getDecorView(), PostVideoLayout.class));
        assertTrue(driver.clickId("tv_post"));
        assertTrue(post.isFinishing());

        // the forum home, opened again, lists the new post first under 最新发布 (it is not pinned)
        driver.current().finish();
        driver.follow();
        driver.current().finish();
        driver.follow();
        assertTrue(driver.click("贴吧"));
        driver.follow();
        ((TabLayout) driver.current().findViewById(R.id.tabLayout)).getTabAt(1).select();
        driver.settle(2000);
        driver.screenshot("forum-published");
        ViewPager tabs = driver.current().findViewById(R.id.viewPager);
        String home = text(((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView());
        assertTrue(home, home.indexOf("周末一起去爬山") >= 0 && home.indexOf("周末一起去爬山") < home.indexOf("新开的面馆味道不错"));
    }

    @Test
    public void aPostsRewardIsPaidByBalanceAndAWrongPasswordIsRefused() throws Exception {
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        driver.follow();
        assertTrue(driver.click("首页") && driver.click("贴吧"));
        driver.follow();
        assertTrue(driver.click("新开的面馆味道不错"));
        driver.follow();
        driver.settle(1500);
        assertTrue(driver.reveal("打赏") && driver.clickId("frameLayoutTwo") && driver.clickId("rewardAmountFirst"));
        driver.screenshot("forum-reward-pay");
        PayTest.enterPassword(driver, "111111");
        driver.settle(1000);
        driver.screenshot("forum-reward-wrong-password");
        assertTrue(PrivacyPhoneTest.toastText().contains("支付密码错误"));
        PayTest.enterPassword(driver, "123456");
        driver.settle(1500);
        // the success page counts itself closed within seconds: it is opened here as started and drawn at once
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity paid = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        for (int i = 0; i < 20 && !text(paid.getWindow().getDecorView()).contains("RW1"); i++) driver.settle(100);
        driver.screenshot("forum-reward-paid");
        assertTrue(text(paid.getWindow().getDecorView()), text(paid.getWindow().getDecorView()).contains("打赏成功"));
        // it lists the order just paid, as the server recorded it: ¥1 for this post, order RW1
        assertTrue(text(paid.getWindow().getDecorView()), text(paid.getWindow().getDecorView()).contains("打赏金额\n¥1\n打赏内容\n新开的面馆味道不错\n打赏时间\n20") && text(paid.getWindow().getDecorView()).contains("订单编号\nRW1\n"));
        // the ¥1 came off alice's ¥128.50
        String users = new String(new java.net.URL("http://localhost:" + server.port() + "/include/ajax.php?service=member&action=users").openStream().readAllBytes(), "UTF-8").replace(" ", "");
        assertTrue(users, users.contains("\"money\":\"127.50\""));
    }

    /** A guest is sent to sign in first (alice); a member signed in before goes on. */
    private static boolean signedInWhenAsked(AppDriver driver) {
        Activity next = driver.follow();
        if (!next.getClass().getSimpleName().equals("SignInActivity")) {
            return false;
        }
        MessageTabTest.signIn(driver, next, "alice", "secret1");
        driver.follow();
        return true;
    }

    /** The device's recorder: a stopped recording leaves a one-second video clip (one blank frame) where the output path says. */
    @Implements(MediaRecorder.class)
    public static class CameraClip extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            super.stop();
            Movie clip = new Movie();
            clip.addTrack(new AbstractTrack("camera") {
                public SampleDescriptionBox getSampleDescriptionBox() {
                    SampleDescriptionBox box = new SampleDescriptionBox();
                    box.addBox(new VisualSampleEntry("avc1"));
                    return box;
                }
                public long[] getSampleDurations() { return new long[]{1000}; }
                public TrackMetaData getTrackMetaData() {
                    TrackMetaData meta = new TrackMetaData();
                    meta.setTimescale(1000);
                    return meta;
                }
                public String getHandler() { return "vide"; }
                public List<Sample> getSamples() { return Collections.singletonList(new SampleImpl(ByteBuffer.wrap(new byte[16]))); }
                public void close() { }
            });
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                new DefaultMp4Builder().build(clip).writeContainer(out.getChannel());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** How many views of that type the view holds. */
    private static int count(View view, Class<?> type) {
        int found = type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found += count(((ViewGroup) view).getChildAt(i), type);
        return found;
    }

    /** The first view of that type in the view, or null. */
    private static View find(View view, Class<?> type) {
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(view) ? view : null;
    }

    private static String loaded(View view) {
        StringBuilder html = new StringBuilder();
        if (view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL() != null) {
            html.append(shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL().data).append('\n');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            html.append(loaded(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return html.toString();
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView && view.isShown()) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
