package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import stubserver.StubServer;

/**
 * News from the start: the 资讯 tab shows the server's channels and top list, scrolling to its end
 * brings page 2, an atlas and a normal article open; a comment sent through the reply dialog
 * shows and comes back from the server, an empty one is not sent. The video and short-video tabs
 * list the server's videos and open their details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NewsFromStartTest {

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
    public void newsTabListsChannelsPagesAndTakesAComment() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // the bottom tab (Home's func grid also has a 资讯 entry, which opens the module screen)
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        driver.screenshot("news-home");
        String list = driver.screenText();
        assertTrue(list, list.contains("本地") && list.contains("热点") && list.contains("地铁新线路今日开通试运营"));
        assertFalse(list.contains("航拍：夏日里的城市天际线"));

        // dragged by a finger to the end of the first page (the list scrolls itself once the
        // column has brought it to the top), the list asks the server for page 2
        RecyclerView top = driver.current().findViewById(R.id.news_recycler_view);
        View more = driver.current().findViewById(R.id.more_recycler_view);
        for (int i = 0; i < 12 && !more.isShown(); i++) {
            driver.drag((View) top.getParent(), 600);
        }
        assertTrue("the list scrolled itself to its end and page 2 came", top.canScrollVertically(-1) && more.isShown());
        driver.settle(2000);
        driver.drag((View) top.getParent(), 600);
        driver.screenshot("news-page-2");
        // an atlas from page 2 opens on its first of three images
        assertTrue(driver.click("航拍：夏日里的城市天际线"));
        driver.follow();
        driver.screenshot("news-atlas");
        assertTrue(driver.screenText().contains("航拍：夏日里的城市天际线（1/3）"));
        // the title bar is one row whose follow box carries its word
        assertEquals("关注", ((android.widget.TextView) driver.current().findViewById(R.id.cb_follow)).getText().toString());
        driver.current().onBackPressed();
        driver.follow();

        // dragged back down, the list scrolls back to its first row before the column to its top
        for (int i = 0; i < 12 && top.getParent() instanceof View && ((View) top.getParent()).canScrollVertically(-1); i++) {
            driver.drag((View) top.getParent(), -500);
        }
        assertFalse(top.canScrollVertically(-1));
        assertTrue(driver.click("地铁新线路今日开通试运营"));
        driver.follow();
        driver.screenshot("news-detail");
        assertEquals("NewsDetailActivity", driver.current().getClass().getSimpleName());
        String detail = driver.screenText();
        assertTrue(detail, detail.contains("生活频道") && detail.contains("试运营第一天就去坐了，很平稳。"));
        // the media row's follow box starts with its word, and the rewarders' count shows beside their avatars
        assertTrue(detail, detail.contains("读者小红等2人觉得很赞") && "关注".contentEquals(((android.widget.TextView) driver.current().findViewById(R.id.normal_top_view).findViewById(R.id.cb_follow)).getText()));
        // the bottom bar's comment box shows the configured hint
        assertEquals("说点什么吧…", String.valueOf(((android.widget.TextView) driver.current().findViewById(R.id.tv_comment_input)).getHint()));

        // commenting asks a guest to sign in first, then opens the reply dialog
        assertTrue(driver.clickId("tv_comment_input"));
        MessageTabTest.signIn(driver, driver.follow(), "alice", "secret1");
        driver.follow();
        assertTrue(driver.clickId("tv_comment_input"));
        EditText input = (EditText) driver.windows().get(driver.windows().size() - 1).findViewById(R.id.INPUT_EDIT);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1000);
        assertTrue("an empty comment is not sent: the dialog stays", input.isShown());
        input.setText("我也想去看看");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        driver.settle(1500);
        driver.screenshot("news-commented");
        assertTrue(driver.screenText().contains("我也想去看看"));

        // opened again, the article's comments from the server hold it
        driver.current().onBackPressed();
        driver.follow();
        assertTrue(driver.click("地铁新线路今日开通试运营"));
        driver.follow();
        assertTrue(driver.screenText().contains("我也想去看看"));
    }

    @Test
    public void aRecreatedNewsDetailShowsItsArticleAgain() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        assertTrue(driver.click("地铁新线路今日开通试运营"));
        driver.follow();
        // turned, as the fullscreen video forces, or restored: the screen is built again from its saved state
        android.app.Activity shown = driver.current();
        shown.recreate();
        driver.settle(3000);
        assertTrue(driver.current() != shown && shown.isDestroyed());
        driver.screenshot("news-detail-recreated");
        assertEquals("NewsDetailActivity", driver.current().getClass().getSimpleName());
        String detail = driver.currentText();
        assertTrue(detail, detail.contains("地铁新线路今日开通试运营") && detail.contains("生活频道") && detail.contains("试运营第一天就去坐了，很平稳。"));
    }

    @Test
    public void videoTabsListTheServersVideosAndOpenTheirDetails() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        // a tab's list loads only once the pager has come to rest on it
        assertFalse(driver.screenText().contains("视频：花展现场直击"));
        assertTrue(driver.clickIn("categoryList", "视频"));
        driver.settle(1500);
        driver.screenshot("news-video-tab");
        String videos = driver.screenText();
        assertTrue(videos, videos.contains("视频：地铁新线路首班车实拍") && videos.contains("视频：花展现场直击") && videos.contains("01:25"));
        assertTrue(driver.click("视频：地铁新线路首班车实拍"));
        driver.follow();
        driver.screenshot("news-video-detail");
        View poster = driver.current().findViewById(R.id.poster);
        assertTrue("the poster fills the player", poster.getHeight() > 0 && poster.getHeight() == driver.current().findViewById(R.id.video_player).getHeight());
        assertEquals("NewsDetailActivity", driver.current().getClass().getSimpleName());
        String video = driver.currentText();
        assertTrue(video, video.contains("视频：地铁新线路首班车实拍。") && video.contains("生活频道") && video.contains("205"));
        // the app bar reports its offset as it lays out; had the detail set the bar's scroll flags
        // on each report, every layout would ask for another, and the page would never rest
        long relayouts = relayoutRequests();
        driver.current().getWindow().getDecorView().requestLayout();
        driver.settle(500);
        assertEquals(relayouts, relayoutRequests());
        driver.current().onBackPressed();
        driver.follow();

        assertTrue(driver.clickIn("categoryList", "小视频"));
        driver.settle(1500);
        driver.screenshot("news-short-video-tab");
        String shorts = driver.screenText();
        assertTrue(shorts, shorts.contains("短视频：夜市美食一分钟") && shorts.contains("编辑小王"));
        assertTrue(driver.click("短视频：街头快闪合唱"));
        driver.follow();
        driver.screenshot("news-short-video-detail");
        assertEquals("NewsDetailActivity", driver.current().getClass().getSimpleName());
        String clip = driver.currentText();
        assertTrue(clip, clip.contains("短视频：街头快闪合唱") && clip.contains("生活频道"));
        driver.current().onBackPressed();
        driver.follow();
        // any short video opens, its detail listing the others after it
        assertTrue(driver.click("短视频：江边日落延时"));
        driver.follow();
        driver.screenshot("news-short-video-added");
        assertEquals("NewsDetailActivity", driver.current().getClass().getSimpleName());
        clip = driver.currentText();
        assertTrue(clip, clip.contains("短视频：江边日落延时") && clip.contains("生活频道"));
    }

    /** The warnings Android logs when a view asks for a layout while it is being laid out. */
    private static long relayoutRequests() {
        return ShadowLog.getLogs().stream().filter(log -> String.valueOf(log.msg).contains("improperly called")).count();
    }

    @Test
    public void specificTabListsTheServersTopicsAndOpensOneWithItsArticles() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        assertTrue(driver.clickIn("categoryList", "专题"));
        driver.settle(1500);
        driver.screenshot("news-specific-tab");
        String topics = driver.screenText();
        assertTrue(topics, topics.contains("专题：沿线站点周边探访") && topics.contains("专题：花展赏花路线推荐"));
        assertTrue(driver.click("去看专题"));
        driver.follow();
        driver.settle(1500);
        driver.screenshot("news-specific-detail");
        assertEquals("NewsSpecificDetailActivity", driver.current().getClass().getSimpleName());
        String topic = driver.currentText();
        assertTrue(topic, topic.contains("地铁新线路开通专题报道") && topic.contains("首日观察") && topic.contains("出行指南")
                && topic.contains("专题：沿线站点周边探访") && topic.contains("专题：换乘指南"));
    }

    @Test
    public void rewardIsPaidByBalanceUpToTheMaximum() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        assertTrue(driver.click("地铁新线路今日开通试运营"));
        driver.follow();
        assertTrue(driver.clickId("tv_comment_input"));
        MessageTabTest.signIn(driver, driver.follow(), "alice", "secret1");
        driver.follow();
        // 打赏: a typed 2001 is cut back to the maximum under its hint; 20 is then paid by balance
        driver.reveal("打赏");
        assertTrue(driver.clickId("layout_reward"));
        driver.screenshot("reward-dialog");
        assertTrue(driver.clickId("rewardAmountOther"));
        for (String key : new String[]{"2", "0", "0", "1"}) assertTrue(driver.clickId("tv_number_" + key));
        driver.settle(500);
        driver.screenshot("reward-max");
        assertTrue(driver.screenText(), driver.screenText().contains("¥\n200\n最多可打赏200元"));
        assertTrue(driver.clickId("iv_delete") && driver.clickId("tv_confirm"));
        PayTest.enterPassword(driver, "123456");
        for (int i = 0; i < 30 && !driver.screenText().contains("打赏成功"); i++) driver.settle(100);
        driver.screenshot("reward-paid");
        assertTrue(driver.screenText().contains("打赏成功"));
        // the ¥20 came off alice's ¥128.50 and she is among the rewarders: the next reward's pay dialog offers ¥108.50
        driver.settle(3000);
        assertTrue(driver.screenText().contains("Alice等3人觉得很赞"));
        assertTrue(driver.clickId("layout_reward") && driver.clickId("rewardAmountFirst"));
        assertTrue(driver.screenText(), driver.screenText().contains("108.50") && !driver.screenText().contains("128.50"));
    }

    @Test
    public void anEmptyMediaListShowsItsEmptyText() throws Exception {
        server.stop();
        server = HomeModuleFromConfigTest.serverWithTemplate("A", "article/selfmedia.json", "{\"op\": \"list\", \"records\": []}");
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        assertTrue(driver.click("号榜"));
        driver.settle(2000);
        driver.screenshot("news-media-empty");
        assertTrue(driver.screenText(), driver.screenText().contains("暂无数据"));
    }

    @Test
    public void aChannelConfigThatFailsStillShowsTheTopNewsAndTheCategories() throws Exception {
        server.stop();
        server = HomeModuleFromConfigTest.serverWithTemplate("A", "article/config.json", "{\"op\": \"find\", \"records\": [], \"error\": \"频道配置读取失败\"}");
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        driver.screenshot("news-config-failed");
        String list = driver.screenText();
        assertTrue(list, list.contains("头条") && list.contains("本地") && list.contains("地铁新线路今日开通试运营"));
    }

    @Test
    public void mediaRankShowsItsFieldsAndASecondFieldsMedia() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        assertTrue(driver.click("号榜"));
        driver.settle(2000);
        driver.screenshot("news-media-fields");
        assertTrue(driver.screenText(), driver.screenText().contains("新闻资讯") && driver.screenText().contains("城市日报"));
        // a finger on the second field shows only its media
        // the field list stands beside or above the media list, not pushed below it by a long list
        View field = shownWithText(driver.current().getWindow().getDecorView(), "生活娱乐");
        View fields = (View) field.getParent().getParent();
        View media = ((View) fields.getParent()).findViewById(R.id.y);
        int[] fieldsAt = new int[2], mediaAt = new int[2];
        fields.getLocationInWindow(fieldsAt);
        media.getLocationInWindow(mediaAt);
        assertTrue(fieldsAt[1] <= mediaAt[1] && fields.getHeight() > 0 && media.getHeight() > 0);
        driver.touch(field);
        driver.settle(2000);
        driver.screenshot("news-media-field-2");
        ArrayList<View> others = new ArrayList<>();
        media.findViewsWithText(others, "城市日报", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shownWithText(media, "生活频道").isShown() && others.isEmpty());
    }

    @Test
    public void aFingerOnTheShortVideosHeartLikesIt() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        assertTrue(driver.clickIn("bottom_nav_bar", "资讯"));
        driver.settle(1500);
        assertTrue(driver.clickIn("categoryList", "小视频"));
        driver.settle(1500);
        assertTrue(driver.click("短视频：街头快闪合唱"));
        driver.follow();
        // a guest's heart asks for sign-in first
        driver.touch(driver.current().findViewById(R.id.cb_praise));
        MessageTabTest.signIn(driver, driver.follow(), "alice", "secret1");
        driver.follow();
        driver.settle(1500);
        TextView count = driver.current().findViewById(R.id.tv_up_count);
        int before = Integer.parseInt(count.getText().toString());
        driver.touch(driver.current().findViewById(R.id.cb_praise));
        driver.settle(3000);
        driver.screenshot("news-short-video-liked");
        count = driver.current().findViewById(R.id.tv_up_count);
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertTrue(((android.widget.CheckBox) driver.current().findViewById(R.id.cb_praise)).isChecked());
    }

    /** The view under the given one that shows the text. */
    private static View shownWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }
}
