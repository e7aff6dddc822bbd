package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Circle publish: from the circle's publish page, the recorder's album, a picture, text; the dynamic is stored and listed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CirclePublishTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromSettings().start();
        File camera = DeviceMedia.serve();
        DeviceMedia.picture("park.png", Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(camera, "walk.mp4"))) {
            out.write(new byte[1024]);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dynamicWithAPictureIsStoredAndListed() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = toPublishPage(driver);
        // what the publish page's openVideoRecorder command opens: the recorder, then publishing
        ShortVideoRecordActivity.launchFromActivity(page, true, true);
        Activity recorder = driver.follow();
        assertTrue(driver.clickId("tv_album"));
        Activity album = driver.follow();
        // alice taps the short video, previews it and taps 选择视频: the publish page opens with it; she goes back
        RecyclerView grid = (RecyclerView) ((ViewGroup) album.findViewById(R.id.all_album_view)).getChildAt(1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType() == 1) driver.tap(grid.getChildAt(i), null);
        }
        assertEquals("AlbumPreviewActivity", driver.follow().getClass().getSimpleName());
        driver.screenshot("album-video-preview");
        assertTrue(driver.click("选择视频"));
        Activity videoPage = driver.follow();
        assertEquals("PublishAlbumActivity", videoPage.getClass().getSimpleName());
        assertEquals(1, ((RecyclerView) videoPage.findViewById(R.id.rv_album)).getAdapter().getItemCount());
        assertTrue(driver.clickId("iv_back"));
        assertEquals(album, driver.follow());
        assertEquals(1, DeviceMedia.pickPictures(album));
        // the picked picture brings up 确定, laid out by the next frame
        driver.settle(500);
        assertTrue(driver.clickId("confirm_button"));
        Activity publish = driver.follow();
        assertEquals("PublishAlbumActivity", publish.getClass().getSimpleName());
        // the picture uploads as it is shown; then the text and 发表
        driver.settle(2000);
        ((EditText) publish.findViewById(R.id.et_content)).setText("湿地公园的晚霞");
        driver.screenshot("circle-publish");
        assertTrue(driver.clickId("tv_publish"));
        driver.settle(1500);
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        // the circle lists the stored dynamic first
        driver.follow();
        ModuleActivity.startModule(driver.current(), "circle", "");
        driver.follow();
        driver.settle(2000);
        driver.screenshot("circle-published");
        String list = driver.screenText();
        String shown = list.substring(list.lastIndexOf("\n热门\n"));
        assertTrue(shown, shown.indexOf("湿地公园的晚霞") < shown.indexOf("周末去湿地公园拍的照片"));
        assertTrue(shown, shown.contains("湿地公园的晚霞"));
        // its row shows alice as the author, and the picture
        View row = driver.find(driver.current().getWindow().getDecorView(), "湿地公园的晚霞");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        assertTrue(driver.find(row, "Alice") != null && shown(row, "CircleImageContainer"));
        // alice likes it and takes the like back: its count reads 1, then nothing
        TextView likes = row.findViewById(R.id.tv_up_count);
        driver.drag(row, 400);
        driver.touch(row.findViewById(R.id.cb_up));
        driver.settle(1000);
        assertEquals("1", likes.getText().toString());
        driver.touch(row.findViewById(R.id.cb_up));
        driver.settle(1000);
        assertEquals("", likes.getText().toString());
    }

    /** Whether a view of that class is shown in the view. */
    private static boolean shown(View view, String className) {
        if (view.getClass().getSimpleName().equals(className)) return view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), className)) return true;
        }
        return false;
    }

    /** Signed in as alice: Home → 圈子 → the publish button; returns the publish page. */
    static Activity toPublishPage(AppDriver driver) {
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        driver.follow();
        assertTrue(driver.click("首页"));
        assertTrue(driver.click("圈子"));
        driver.follow();
        assertTrue(driver.clickId("publishButton"));
        return driver.follow();
    }
}
