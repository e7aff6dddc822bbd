package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ditie.portal.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Share from a forum post: the share button opens the dialog with the code's targets; a target
 * goes to the share stand-in, which cancels, and the dialog closes with nothing reported; the
 * poster entry opens the QR dialog, whose image decodes to the post's share link; the scan entry
 * opens the poster of the post's page, and saving it writes a picture to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = ShareFromDetailTest.ShadowLaidOutWebView.class)
public class ShareFromDetailTest {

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
    public void shareDialogOffersTargetsAndTheQrCodeCarriesTheLink() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.click("贴吧"));
        driver.follow();
        assertTrue(driver.click("新开的面馆味道不错"));
        driver.follow();

        assertTrue(driver.clickId("infoLayoutTwo"));
        driver.screenshot("share-dialog");
        String dialog = driver.screenText();
        for (String target : new String[]{"微信", "朋友圈", "微博", "QQ好友", "面对面扫码"}) {
            assertTrue(target + " in " + dialog, dialog.contains(target));
        }
        int windows = driver.windows().size();
        int toasts = ShadowToast.shownToastCount();
        assertTrue(driver.click("微信"));
        assertEquals("the dialog closes", windows - 1, driver.windows().size());
        assertEquals("a cancelled share reports nothing", toasts, ShadowToast.shownToastCount());

        // the poster entry (labelled with the string the code reads for it, "cancel") opens the QR dialog
        assertTrue(driver.clickId("infoLayoutTwo"));
        assertTrue(driver.click("生成海报"));
        driver.settle(2000);
        driver.screenshot("share-qr");
        ImageView qr = driver.windows().get(driver.windows().size() - 1).findViewById(R.id.qrCodeImage);
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertTrue(link, link.endsWith("/detail?id=2"));

        // scan code in person, once the post's page has loaded: the poster of the captured page; saving writes a picture
        File pictures = new File(DeviceMedia.serve().getParentFile().getParentFile(), "Pictures");
        shadowOf(driver.current().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(driver.clickId("cancelButton"));
        WebView page = driver.current().findViewById(R.id.webView);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertTrue(driver.clickId("infoLayoutTwo"));
        assertTrue(driver.click("面对面扫码"));
        driver.settle(3000);
        driver.screenshot("share-poster");
        assertTrue(driver.clickId("saveButton"));
        assertEquals("the save is confirmed", "已保存到相册", PrivacyPhoneTest.toastText());
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertEquals(720, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    /**
     * Robolectric's WebView has no engine: nothing takes its frame (Android's WebView hands setFrame
     * to its engine) and its page has no height. Here it keeps its frame as a View does, and the
     * post's page stands 600 px tall at scale 1.
     */
    @Implements(WebView.class)
    public static class ShadowLaidOutWebView extends ShadowWebView {
        @RealObject
        private WebView realView;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(ViewFrame.class, realView).setFrame(left, top, right, bottom);
        }

        @Implementation
        protected int getContentHeight() {
            return 600;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
