package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ditie.portal.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Share from a forum post: the share button opens the dialog with the code's targets; a target
 * goes to the share stand-in, which cancels, and the dialog closes with nothing reported; the
 * poster entry opens the QR dialog, whose image decodes to the post's share link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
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
        for (String target : new String[]{"微信", "朋友圈", "微博", "QQ好友", "scan code in person"}) {
            assertTrue(target + " in " + dialog, dialog.contains(target));
        }
        int windows = driver.windows().size();
        int toasts = ShadowToast.shownToastCount();
        assertTrue(driver.click("微信"));
        assertEquals("the dialog closes", windows - 1, driver.windows().size());
        assertEquals("a cancelled share reports nothing", toasts, ShadowToast.shownToastCount());

        // the poster entry (labelled with the cancel text by the code) opens the QR dialog
        assertTrue(driver.clickId("infoLayoutTwo"));
        assertTrue(driver.click("cancel"));
        driver.settle(2000);
        driver.screenshot("share-qr");
        ImageView qr = driver.windows().get(driver.windows().size() - 1).findViewById(R.id.qrCodeImage);
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertTrue(link, link.endsWith("/detail?id=2"));
    }
}
