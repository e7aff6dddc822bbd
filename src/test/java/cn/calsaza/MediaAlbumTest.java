package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;

import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** Media: the album lists the device's pictures and videos; a selection goes back to the page that asked, choosing nothing cancels; the recorder hands back its photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MediaAlbumTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        File camera = DeviceMedia.serve();
        for (int i = 0; i < 2; i++) {
            DeviceMedia.picture("photo" + i + ".png", i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(camera, "clip" + i + ".mp4"))) {
                out.write(new byte[1024]);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void albumListsTheDevicesPicturesAndReturnsTheSelection() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = CirclePublishTest.toPublishPage(driver);
        // what the publish page's chooseAlbum command opens: the pictures, up to nine
        AlbumSelectActivity.startForShortVideo(page, 2, 9);
        Activity album = driver.follow();
        driver.settle(2000);
        driver.screenshot("album");
        String text = driver.screenText();
        // albums by name and count, videos by their length
        assertTrue(text, text.contains("所有照片 (4)") && text.contains("Camera (4)") && text.contains("00:08"));
        assertTrue("the album header names the default album at open", ("\n" + text).contains("\n所有照片\n"));
        // the grid holds the two pictures and the two videos; the pictures are picked
        assertEquals(2, DeviceMedia.pickPictures(album));
        driver.settle(500); // the confirm shows once the picks are laid out
        assertTrue(driver.clickId("confirm_button"));
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        List<String> chosen = shadowOf(album).getResultIntent().getStringArrayListExtra("ShortVideoRecordActivity.circlePathList");
        assertEquals(2, chosen.size());
        assertTrue(chosen.toString(), chosen.get(0).endsWith(".png") && chosen.get(1).endsWith(".png"));

        // choosing nothing: cancel goes back without a selection
        driver.follow();
        AlbumSelectActivity.startForShortVideo(page, 2, 9);
        Activity again = driver.follow();
        assertTrue(driver.clickId("cancel_button"));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());

        // the page's invokeCircleDynamic command: the recorder (the device stand-in) takes a photo and hands its file back
        driver.follow();
        ShortVideoRecordActivity.launchForResult(page, true, true);
        Activity recorder = driver.follow();
        assertTrue(driver.clickId("btn_capture"));
        driver.settle(2000);
        driver.screenshot("recorder-photo");
        assertTrue(driver.clickId("tv_confirm"));
        driver.settle(1000);
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        List<String> photo = shadowOf(recorder).getResultIntent().getStringArrayListExtra("ShortVideoRecordActivity.circlePathList");
        assertTrue(photo.toString(), photo.size() == 1 && new File(photo.get(0)).length() > 0);

        // the video tab (inside the tab scroller) switches to recording; a clip is recorded
        driver.follow();
        ShortVideoRecordActivity.launchForResult(page, true, true);
        Activity video = driver.follow();
        driver.settle(500);
        assertTrue(driver.clickId("captureSecondTab"));
        driver.settle(1000);
        driver.screenshot("recorder-video-tab");
        assertTrue(driver.clickId("btn_capture"));
        driver.settle(1500);
        driver.screenshot("recorder-recording");
        // while recording, the label counts the clip's time
        assertTrue(driver.currentText(), ("\n" + driver.currentText()).matches("(?s).*\\n\\d+\\.\\d+s\\n.*"));
        assertTrue(driver.clickId("btn_capture"));
        driver.settle(500);
        driver.screenshot("recorder-video");
        // the clip is kept: delete and finish are offered
        assertTrue(video.findViewById(com.ditie.portal.R.id.iv_finish).isShown());
        // confirming hands the recorded video back to the page
        assertTrue(driver.clickId("iv_finish"));
        driver.settle(1000);
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertTrue(shadowOf(video).getResultIntent().getBooleanExtra("ShortVideoRecordActivity.circleIsVideo", false));
        // the clip comes back with its length (whole seconds) and its file, written where the recorder was told
        assertTrue(shadowOf(video).getResultIntent().getLongExtra("ShortVideoRecordActivity.circleVideoDuration", 0) > 0);
        List<String> clip = shadowOf(video).getResultIntent().getStringArrayListExtra("ShortVideoRecordActivity.circlePathList");
        assertTrue(clip.toString(), clip.size() == 1 && new File(clip.get(0)).length() > 0);
    }
}
