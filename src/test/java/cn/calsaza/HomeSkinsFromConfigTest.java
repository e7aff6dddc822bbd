package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Home tab: the server's template_android picks the skin, whose sections show the server's lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSkinsFromConfigTest {

    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts with the given template and checks the skin's fragment and the texts that it shows. */
    private AppDriver homeShows(String template, String skin, String... items) throws Exception {
        server = HomeModuleFromConfigTest.serverWithTemplate(template);
        AppDriver driver = new AppDriver();
        FragmentActivity home = (FragmentActivity) driver.toHome("北京");
        driver.settle(2000);
        assertEquals(skin, home.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        driver.screenshot("home-" + template);
        String text = driver.screenText();
        for (String item : items) {
            assertTrue(item + " in " + text, text.contains(item));
        }
        return driver;
    }

    @Test
    public void skinBShowsNewsActivitiesRentalsAndResold() throws Exception {
        // article/alist, huodong/hlist, house/zuList (price format from the language pack), info/ilist
        AppDriver driver = homeShows("skin2", "HomeBFragment", "招聘", "地铁新线路今日开通试运营", "CityActivity title 1", "EstateRent title 2", "1元/月", "CityResold title 1");
        // a rental opens its page
        assertTrue(driver.click("EstateRent title 1"));
        driver.follow();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", driver.current().getClass().getName());
    }

    @Test
    public void skinCShowsTopicsPostsJobsAndEstates() throws Exception {
        // circle/ranking, tieba posts with the pack's reply format, job positions, house resold
        homeShows("skin3", "HomeCFragment", "Topic title 1", "周末哪里可以带孩子玩？", "2人参与讨论", "Java开发工程师", "EstateResold title 1");
    }

    @Test
    public void skinDShowsRestaurantsAndRankedGroupBuys() throws Exception {
        // waimai/shopList, tuan/tlist
        homeShows("skin4", "HomeDFragment", "TakeOutBusiness shopname 1", "RankTuan title 1", "RankTuan title 2");
    }

    @Test
    public void skinEShowsGroupBuyTabsAndTheirList() throws Exception {
        // the pack's tuan tab names, tuan/tlist
        homeShows("skin5", "HomeEFragment", "tuan tab first", "RankTuan title 1", "RankTuan title 3");
    }

    @Test
    public void skin6ShowsItsNewsTab() throws Exception {
        // article/alist_index8
        homeShows("skin6", "Home6Fragment", "招聘", "地铁新线路今日开通试运营", "编辑小王", "老城区道路改造进入收尾阶段");
    }

    @Test
    public void customHomeShowsTheCardsOfItsConfigAndItsListTab() throws Exception {
        // siteConfig/sitePageDiy: a button group, a title card, a list tab of article/alist
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "便民服务", "求职招聘", "房屋出租", "热门推荐", "本地资讯", "地铁新线路今日开通试运营", "本周末城市公园举办花展");
        // a button opens its link
        assertTrue(driver.click("求职招聘"));
        driver.follow();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", driver.current().getClass().getName());
    }
}
