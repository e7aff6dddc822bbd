package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** Circle from Home's 圈子 entry: the server's dynamics per tab, a like, a comment (an empty one is not sent), a short video with its comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CircleFromHomeTest {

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
    public void circleListsDynamicsPerTabAndTakesLikesAndComments() throws Exception {
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        driver.follow();
        assertTrue(driver.click("首页"));
        assertTrue(driver.click("圈子"));
        driver.follow();
        driver.screenshot("circle-home");
        String home = driver.screenText();
        assertTrue(home, home.contains("周末去湿地公园拍的照片，天气真好") && home.contains("我家橘猫今天又胖了") && home.contains("#周末去哪儿#"));
        // the recommended rows offer no follow box: only the followed tab's rows do
        View box = null;
        try {
            box = find(driver, v -> v.getId() == R.id.cb_follow && v.getGlobalVisibleRect(new android.graphics.Rect()));
        } catch (AssertionError none) {
        }
        assertEquals("a follow box on 推荐", null, box);
        // the 推荐 list's column is taller than its scroller: it reports the room left, so a finger drag scrolls it
        ViewGroup column = (ViewGroup) find(driver, v -> v.getId() == R.id.scrollView);
        View last = column.getChildAt(column.getChildCount() - 1);
        assertTrue(last.getBottom() + " in " + column.getHeight(), last.getBottom() > column.getHeight() && column.canScrollVertically(1));
        // the other tabs: the followed dynamics, the videos, the dynamics nearby with their distance
        String[][] tabs = {{"关注", "\n周末去湿地公园拍的照片，天气真好 ￼\n"}, {"视频", "\n胡同里的早点铺子\n"}, {"附近", "\n1.2km\n"}};
        for (String[] tab : tabs) {
            // back on 推荐 its column stands scrolled down: a finger swipes the tab row back into the window
            driver.revealIn("main_func_recycler", tab[0]);
            assertTrue(driver.clickIn("main_func_recycler", tab[0]));
            // the pager scrolls as it is drawn; the tab loads once it has settled
            for (int i = 0; i < 3; i++) {
                driver.screenshot("circle-tab-" + tab[0]);
                driver.settle(1000);
            }
            String text = driver.screenText();
            // the recommended tab shows the dynamic once; the followed tab shows it a second time
            int shown = text.split(tab[1], -1).length - 1;
            assertTrue(tab[0] + ": " + text, tab[0].equals("关注") ? shown == 2 : shown == 1);
            assertTrue(driver.clickIn("topContainer", "推荐"));
            driver.screenshot("circle-tab-back");
        }

        // the topic tab: the server's topics ranked, then their dynamics
        driver.revealIn("main_func_recycler", "话题");
        assertTrue(driver.clickIn("main_func_recycler", "话题"));
        for (int i = 0; i < 3; i++) {
            driver.screenshot("circle-tab-topic");
            driver.settle(1000);
        }
        String topics = driver.screenText();
        assertTrue(topics, topics.contains("\n#周末去哪儿\n128\n#城市美食地图\n96\n#晒晒我家宠物\n75\n参与话题\n查看更多\n周末去哪儿\n小林\n")
                && topics.contains("\n230浏览\n128人参与\n"));
        // the pinned tab row ends in the charts entry
        assertEquals("榜单", ((TextView) find(driver, v -> v.getId() == R.id.lastTabText)).getText().toString());
        assertTrue(driver.clickIn("topContainer", "推荐"));

        // a like reaches the server and the count goes up
        tap(driver, v -> v.getId() == R.id.cb_up);
        assertTrue(driver.screenText().contains("\n周末去哪儿\n北京\n2\n13\n"));

        // following 小林 from the followed tab: the server stores it for the signed-in user (alice, id 1), the button says so
        driver.revealIn("main_func_recycler", "关注");
        assertTrue(driver.clickIn("main_func_recycler", "关注"));
        driver.settle(2000);
        tap(driver, v -> v.getId() == R.id.cb_follow && v.hasOnClickListeners());
        driver.screenshot("circle-follow");
        assertTrue(driver.screenText().contains("\n小林\n2小时前\n已关注\n"));
        String follows = new String(new java.net.URL("http://localhost:" + server.port()
                + "/include/ajax.php?service=member&action=follows").openStream().readAllBytes(), "UTF-8").replace(" ", "");
        assertTrue(follows, follows.contains("\"fid\":\"2\"") && follows.contains("\"uid\":\"1\""));
        assertTrue(driver.clickIn("topContainer", "推荐"));

        // the reply dialog: an empty comment is not sent, a written one is
        tap(driver, v -> v.getId() == R.id.ctv_reply);
        driver.screenshot("circle-reply");
        EditText input = (EditText) find(driver, v -> v.getId() == R.id.commentInput);
        // the dialog floats over the list: its window is see-through around the input bar
        assertTrue(input.getRootView().getBackground().getOpacity() != android.graphics.PixelFormat.OPAQUE);
        tap(driver, v -> v.getId() == R.id.sendView);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShown());
        input.setText("拍得真好");
        tap(driver, v -> v.getId() == R.id.sendView);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // a video dynamic opens the short video, whose comments come from the server
        tap(driver, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("新开的烤鸭店探店视频"));
        assertEquals("ShortVideoActivity", driver.follow().getClass().getSimpleName());
        tap(driver, v -> v.getId() == R.id.comment_layout);
        driver.screenshot("circle-video-comments");
        String video = driver.screenText();
        assertTrue(video, video.contains("2条评论") && video.contains("这家烤鸭看着就香") && video.contains("周末就去尝尝"));
        // each under its commenter's name
        assertTrue(video, video.contains("大刘") && video.contains("街坊阿明"));
        EditText videoInput = (EditText) find(driver, v -> v instanceof EditText);
        videoInput.setText("看着真香");
        videoInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        driver.settle(1500);
        assertTrue(driver.screenText(), driver.screenText().contains("3条评论") && driver.screenText().contains("看着真香"));
    }

    @Test
    public void aDynamicsRewardIsPaidByBalance() throws Exception {
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        driver.follow();
        assertTrue(driver.click("首页") && driver.click("圈子"));
        driver.follow();
        // a dynamic's share button offers 打赏, paid by balance with her pay password
        tap(driver, v -> v.getId() == R.id.iv_share);
        tap(driver, v -> v.getId() == R.id.rewardView);
        // she first types 1 . 5 on the other amount's keypad: the dialog stays open and shows 1.5
        tap(driver, v -> v.getId() == R.id.rewardAmountOther);
        TextView other = (TextView) find(driver, v -> v.getId() == R.id.et_reward_other_amount);
        tap(driver, v -> v.getId() == R.id.tv_number_1);
        tap(driver, v -> v.getId() == R.id.tv_dot);
        assertTrue("the dot key closed the reward dialog", other.isShown());
        tap(driver, v -> v.getId() == R.id.tv_number_5);
        driver.screenshot("circle-reward-other");
        assertEquals("1.5", other.getText().toString());
        tap(driver, v -> v.getId() == R.id.rewardAmountFirst);
        driver.screenshot("circle-reward-pay");
        PayTest.enterPassword(driver, "123456");
        for (int i = 0; i < 30 && !driver.screenText().contains("打赏成功"); i++) driver.settle(100);
        driver.screenshot("circle-reward-paid");
        assertTrue(driver.screenText(), driver.screenText().contains("打赏成功"));
        // the ¥1 came off alice's ¥128.50
        String users = new String(new java.net.URL("http://localhost:" + server.port() + "/include/ajax.php?service=member&action=users").openStream().readAllBytes(), "UTF-8").replace(" ", "");
        assertTrue(users, users.contains("\"money\":\"127.50\""));
    }

    @Test
    public void nearbyPeopleFollowedOneAfterTheOtherEachShowTheirOwnAnswer() throws Exception {
        AppDriver driver = new AppDriver();
        MessageTabTest.signIn(driver, MessageTabTest.toSignIn(driver), "alice", "secret1");
        driver.follow();
        assertTrue(driver.click("首页") && driver.click("圈子"));
        driver.follow();
        driver.revealIn("main_func_recycler", "附近");
        assertTrue(driver.clickIn("main_func_recycler", "附近"));
        for (int i = 0; i < 3; i++) driver.settle(1000);
        tap(driver, v -> v.getId() == R.id.checkBoxPeople);
        // circle/nearbypeople: 小林 not followed, then 阿美 followed; she taps both before the first answer is back
        RecyclerView people = (RecyclerView) find(find(driver, v -> v.getId() == R.id.circle_people_list), v -> v instanceof RecyclerView);
        for (int i = 0; i < 2; i++) people.getLayoutManager().findViewByPosition(i).findViewById(R.id.cb_follow).performClick();
        driver.settle(1500);
        driver.screenshot("circle-nearby-people-followed");
        CheckBox first = people.getLayoutManager().findViewByPosition(0).findViewById(R.id.cb_follow);
        CheckBox second = people.getLayoutManager().findViewByPosition(1).findViewById(R.id.cb_follow);
        assertTrue(first.getText() + " / " + second.getText(), first.isChecked() && "已关注".equals(first.getText().toString()) && !second.isChecked());
    }

    /** The top-most shown view that matches, on the windows on screen. */
    private static View find(AppDriver driver, Predicate<View> match) {
        List<View> windows = driver.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), match);
            if (found != null) return found;
        }
        throw new AssertionError("not shown");
    }

    private static View find(View view, Predicate<View> match) {
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the matching view as a finger would: the nearest view up from it that takes clicks. */
    private static void tap(AppDriver driver, Predicate<View> match) {
        View view = find(driver, match);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        driver.settle(1500);
    }
}
