package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Random;

import stubserver.StubServer;

/** Media from the circle's publish page: a previewed picture saved to the gallery; a picture compressed to a smaller file as it is published. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MediaSaveAndCompressTest {

    private StubServer server;
    private File picture;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        picture = new File(DeviceMedia.serve(), "street.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a photo-like picture (noise): its PNG is large, a JPEG of it much smaller
        int[] pixels = new int[1200 * 900];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, 1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void previewedPictureIsSavedToTheGalleryAndAPublishedOneCompressed() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = CirclePublishTest.toPublishPage(driver);

        // the page's previewImage command shows the picture large; a long press offers 保存图片, which writes it to the gallery
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        send(driver, web, "previewImage", "{\"currentPosition\":0,\"urls\":[\"file://" + picture.getPath() + "\"]}");
        driver.settle(2000);
        View large = null;
        for (View window : driver.windows()) large = largeImage(window, large);
        // a finger held on the picture (its gesture detector tells a long press)
        large.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_DOWN, 300, 300, 0));
        driver.settle(1500);
        large.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 300, 300, 0));
        driver.settle(1000);
        driver.screenshot("media-save");
        assertTrue(driver.click("保存图片"));
        driver.settle(2000);
        File[] saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().endsWith(".jpg") && BitmapFactory.decodeFile(saved[0].getPath()).getWidth() == 1200);

        // publishing the picture: the compressor writes a smaller file before the upload
        ShortVideoRecordActivity.launchFromActivity(page, true, true);
        driver.follow();
        assertTrue(driver.clickId("tv_album"));
        assertEquals(1, DeviceMedia.pickPictures(driver.follow()));
        driver.settle(500); // the confirm shows once the picks are laid out
        assertTrue(driver.clickId("confirm_button"));
        assertEquals("PublishAlbumActivity", driver.follow().getClass().getSimpleName());
        driver.settle(2000);
        File compressed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compress/image/IMAGE_street.png");
        assertTrue(compressed.length() + " of " + picture.length(), compressed.length() > 0 && compressed.length() < picture.length() / 2);
    }

    @Test
    public void anEarlierCompressedPictureIsKeptWhenTheNextIsCompressed() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = CirclePublishTest.toPublishPage(driver);
        File first = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compress/image/IMAGE_street.png");
        File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compress/image/IMAGE_road.png");
        for (int round = 0; round < 2; round++) {
            // the second time the camera folder holds only another picture
            if (round == 1) assertTrue(picture.renameTo(new File(picture.getParentFile(), "road.png")));
            ShortVideoRecordActivity.launchFromActivity(page, true, true);
            driver.follow();
            assertTrue(driver.clickId("tv_album"));
            assertEquals(1, DeviceMedia.pickPictures(driver.follow()));
            driver.settle(500); // the confirm shows once the picks are laid out
            assertTrue(driver.clickId("confirm_button"));
            assertEquals("PublishAlbumActivity", driver.follow().getClass().getSimpleName());
            driver.settle(2000);
        }
        // the first publish's compressed file is still there after the second compression
        assertTrue(second.length() > 0);
        assertTrue(first.length() > 0);
    }

    /** The large picture view of the preview. */
    private static View largeImage(View view, View found) {
        if (view.getId() == R.id.large_image) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found = largeImage(((android.view.ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** As the page script sends a command: it asks native code to fetch its queue, then hands it over. */
    private static void send(AppDriver driver, WebView web, String handler, String data) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + com.alibaba.fastjson.JSON.toJSONString(data) + "}]";
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        driver.settle(1500);
    }
}
