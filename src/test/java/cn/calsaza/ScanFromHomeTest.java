/*
 * Drives Home's scan button into CaptureActivity and answers its gallery pick with generated PNG
 * files: one blank, one carrying a QR code for a PDF link on the StubServer. Setup registers a
 * camera and grants the camera permission before the screen opens. After a successful decode, the
 * test hands the capture's result to HomeAFragment itself, then follows to the PDF viewer.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.calsaza.uikit.ui.home.HomeAFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Scan from Home: a picture from the album with a QR code is decoded and its link opens; one without shows the message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ScanFromHomeTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        // the device: a back camera, and the camera permission granted
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pictureWithACodeOpensItsLinkAndOneWithoutShowsTheMessage() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = driver.toHome("北京");
        assertTrue(driver.clickId("iv_scan"));
        Activity capture = driver.follow();
        assertEquals("CaptureActivity", capture.getClass().getSimpleName());
        driver.screenshot("scan");

        // A blank picture gives the 扫描失败 toast and leaves the capture screen on top.
        pick(driver, capture, picture(null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("扫描失败"));
        assertEquals(capture, driver.current());

        // The port comes from the portal.server system property.
        pick(driver, capture, picture("http://localhost:" + System.getProperty("portal.server") + "/docs/guide.pdf"));
        // A decoded code finishes the capture screen.
        assertTrue(capture.isFinishing());
        // as Android does, the scanner's answer goes to the Home fragment that asked for it (request 997)
        driver.follow();
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeAFragment) {
                // Passes the result code and intent that the capture recorded when it finished.
                fragment.onActivityResult(997, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            }
        }
        // Picks up the activity that the fragment started for the link.
        driver.follow();
        driver.settle(1500);
        driver.screenshot("scan-result");
        assertEquals("PdfViewerActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screenText().contains("guide.pdf"));
    }

    /** Taps the album button and answers the gallery pick with the picture. */
    private static void pick(AppDriver driver, Activity capture, Uri picture) {
        assertTrue(driver.clickId("albumButton"));
        // The album tap starts a pick intent; it is taken from the application's started-activity
        // queue and answered with RESULT_OK and the picture's uri.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        driver.settle(1500);
    }

    /** A white picture, with the text's QR code drawn on it when there is one. */
    private static Uri picture(String text) throws Exception {
        // 300 × 300 matches the encode size, so each matrix cell maps to exactly one pixel.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    // Only dark modules are painted; the rest stays white from eraseColor.
                    if (code.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        // Index 0 for the blank picture and 1 for a coded one, so the two don't share a file; a
        // second call of the same kind overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + (text == null ? 0 : 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
