package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        return homeShows(new String[0], template, skin, items);
    }

    private AppDriver homeShows(String[] storeFiles, String template, String skin, String... items) throws Exception {
        server = HomeModuleFromConfigTest.serverWithTemplate(template, storeFiles);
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

    /** Taps the text and checks the screen that it opens. */
    private void tapOpens(AppDriver driver, String text, String screen) {
        driver.reveal(text);
        assertTrue(driver.click(text));
        driver.follow();
        assertEquals(screen, driver.current().getClass().getName());
    }

    @Test
    public void skinBShowsNewsActivitiesRentalsAndResold() throws Exception {
        // article/alist, huodong/hlist, house/zuList (price format from the language pack), info/ilist
        AppDriver driver = homeShows("skin2", "HomeBFragment", "招聘", "地铁新线路今日开通试运营", "周末亲子农场采摘", "合租 主卧带阳台", "1元/月");
        // the resold rows stand below the window: a finger scrolls the home to them
        assertTrue(driver.reveal("海量信息免费发布"));
        assertTrue(driver.screenText(), driver.screenText().contains("九成新儿童自行车转让"));
        // a rental opens its page
        tapOpens(driver, "整租 精装一室 拎包入住", "cn.calsaza.uikit.ui.LoadActivity");
    }

    @Test
    public void skinCShowsTopicsPostsJobsAndEstates() throws Exception {
        // circle/ranking, tieba posts with the pack's reply format, job positions, house resold
        AppDriver driver = homeShows("skin3", "HomeCFragment", "城市随手拍", "周末哪里可以带孩子玩？", "2人参与讨论", "Java开发工程师", "南北通透三房 满五唯一");
        tapOpens(driver, "Java开发工程师", "cn.calsaza.uikit.ui.recruit.RecruitPositionDetailActivity");
        // the count tiles take their share of the screen's width, so a finger opens their module
        driver.current().finish();
        driver.follow();
        tapOpens(driver, "二手信息", "cn.calsaza.uikit.ui.ModuleActivity");
    }

    @Test
    public void skinCShowsAnEstatesTotalPriceWithItsHundredths() throws Exception {
        // house/saleList: a total price of 120.05 keeps the zero before its 5
        String sales = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("server.data"), "house/saleList.json")), "UTF-8");
        AppDriver driver = homeShows(new String[]{"house/saleList.json", sales.replace("\"price\": \"1\"", "\"price\": \"120.05\"")}, "skin3", "HomeCFragment", "南北通透三房 满五唯一");
        assertTrue(driver.screenText(), driver.screenText().contains("120.05"));
    }

    @Test
    public void skinCShowsAResoldPostWhosePosterHasNoNickname() throws Exception {
        // info/ilist (which ilist_v2 lists): the first post's member comes without a nickname; its row shows all the same
        String infos = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("server.data"), "info/ilist.json")), "UTF-8");
        AppDriver driver = homeShows(new String[]{"info/ilist.json", infos.replaceFirst("(\"member\": \\{\\s*\"userid\": \"1\",)\\s*\"nickname\": \"陈先生\",", "$1")}, "skin3", "HomeCFragment");
        assertTrue(driver.reveal("二手闲置 九成新儿童自行车转让"));
        driver.screenshot("home-skin3-resold");
    }

    @Test
    public void skinCListsEachEstateOnceWithRowsOverlappingUpToTheLast() throws Exception {
        // house/saleList: its three houses are listed once however often the home loads, and each row
        // but the list's last keeps the -20dp bottom margin
        AppDriver driver = homeShows("skin3", "HomeCFragment", "南北通透三房 满五唯一");
        androidx.recyclerview.widget.RecyclerView list = driver.current().findViewById(com.ditie.portal.R.id.rv_selection_house);
        assertEquals(3, list.getAdapter().getItemCount());
        int last = list.getAdapter().getItemCount() - 1;
        int overlap = app.util.DensityUtil.dpToPx(list.getContext(), -20f);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            assertEquals("row " + position + " of " + (last + 1), position == last ? 0 : overlap, ((android.view.ViewGroup.MarginLayoutParams) row.getLayoutParams()).bottomMargin);
        }
    }

    @Test
    public void skinDShowsRestaurantsAndRankedGroupBuys() throws Exception {
        // waimai/shopList, tuan/tlist
        AppDriver driver = homeShows("skin4", "HomeDFragment", "老北京炸酱面馆", "双人火锅套餐", "单人自助午餐");
        tapOpens(driver, "老北京炸酱面馆", "cn.calsaza.uikit.ui.LoadActivity");
    }

    @Test
    public void skinEShowsGroupBuyTabsAndTheirList() throws Exception {
        // the group-buy tab names, tuan/tlist
        AppDriver driver = homeShows("skin5", "HomeEFragment", "好评优先", "双人火锅套餐", "KTV欢唱三小时");
        tapOpens(driver, "双人火锅套餐", "cn.calsaza.uikit.ui.LoadActivity");
    }

    @Test
    public void skin6ShowsItsNewsTab() throws Exception {
        // article/alist_index8 with three more records, so the list fills its page; the news tabs' titles from the language pack
        String news = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("server.data"), "article/alist_index8.json")), "UTF-8");
        String more = "";
        for (int i = 4; i <= 6; i++) more += ",{\"type\": \"article\", \"title\": \"同城快讯" + i + "\", \"data\": {\"id\": \"" + i + "\", \"title\": \"同城快讯" + i + "\", \"writer\": \"通讯员小周\", \"click\": \"1\"}}";
        AppDriver driver = homeShows(new String[]{"article/alist_index8.json", news.replace("\n ],\n \"search\"", more + "\n ],\n \"search\"")}, "skin6", "Home6Fragment", "招聘", "地铁新线路今日开通试运营", "编辑小王", "老城区道路改造进入收尾阶段", "精选资讯", "为你精选", "同城新闻");
        // the list's end text stands under the list, with a height
        android.view.View end = driver.current().findViewById(com.ditie.portal.R.id.tv_no_more);
        assertTrue(end.isShown() && end.getHeight() > 0 && end.getTop() >= ((android.view.View) end.getParent()).findViewById(com.ditie.portal.R.id.rv_news).getBottom());
        // the first record (the grid of icons and names puts the third under the first screen)
        tapOpens(driver, "地铁新线路今日开通试运营", "cn.calsaza.uikit.ui.news.NewsDetailActivity");
    }

    @Test
    public void customHomeShowsTheCardsOfItsConfigAndItsListTab() throws Exception {
        // siteConfig/sitePageDiy: a button group, a title card, list tabs; article/alist paged by 2 up to its 23rd record
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "便民服务", "求职招聘", "房屋出租", "热门推荐", "本地资讯", "身边新鲜事", "二手信息", "地铁新线路今日开通试运营", "本周末城市公园举办花展", "专题：花展志愿者故事");
        // a button opens its link
        tapOpens(driver, "求职招聘", "cn.calsaza.uikit.ui.LoadActivity");
    }

    @Test
    public void customHomeShowsEveryKindOfComponent() throws Exception {
        // siteConfig/sitePageDiy: one of each kind between the title and the list tabs; the marketing cards' goods from shop/proHuodongList, pros shop/slist, busis business/blist
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "顶部美食", "圈子", "橱窗同城活动", "公告地铁末班车延时", "关注公众号同城", "领券中心",
                "限时抢购", "进口车厘子2kg", "整点秒杀", "秒杀蓝牙耳机", "拼团特惠", "拼团有机大米5kg", "砍价免费拿", "砍价电饭煲", "好物推荐", "川味火锅双人套餐", "附近好店", "老街坊小馆");
        // a finger on the footer's 资讯 opens 资讯 (the home slides its floating buttons out), and 首页 brings the home back
        android.view.View footer = driver.current().findViewById(com.ditie.portal.R.id.bottom_nav_bar);
        driver.touch(texts(footer, "资讯", new java.util.ArrayList<>()).get(0));
        assertTrue(((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof cn.calsaza.uikit.ui.news.NewsHomeFragment && f.isVisible()));
        driver.touch(texts(footer, "首页", new java.util.ArrayList<>()).get(0));
        // the swiper, the picture ad and the floating button show pictures only
        for (Class<?> kind : new Class<?>[]{cn.calsaza.uikit.ui.customHome.widget.CHomeBannerView.class, cn.calsaza.uikit.ui.customHome.widget.CHomeAdvCardView.class, cn.calsaza.uikit.ui.customHome.widget.CHomeFloatingBtnView.class}) {
            assertTrue(kind.getSimpleName(), shows(driver.current().getWindow().getDecorView(), kind));
        }
        // a top button and a coupon open their links
        tapOpens(driver, "顶部美食", "cn.calsaza.uikit.ui.LoadActivity");
        driver.current().finish();
        driver.follow();
        tapOpens(driver, "全场通用", "cn.calsaza.uikit.ui.LoadActivity");
        // a good of each marketing card, a good, a showcase link, the swiper's slide and each floating button open their pages (publishing asks a guest to sign in)
        java.util.List<Object> shut = new java.util.ArrayList<>();
        for (Object item : new Object[]{"进口车厘子2kg", "秒杀蓝牙耳机", "拼团有机大米5kg", "砍价电饭煲", "川味火锅双人套餐", "橱窗同城活动", com.ditie.portal.R.id.bannerImageView, 0, 1, 2, 3}) {
            if (!(driver.current() instanceof cn.calsaza.uikit.ui.home.HomeActivity)) driver.current().finish();
            driver.follow();
            if (item instanceof String) {
                driver.reveal((String) item);
                driver.click((String) item);
            } else {
                android.view.ViewGroup page = driver.current().findViewById(com.ditie.portal.R.id.fragment_container);
                android.view.View view = item.equals(com.ditie.portal.R.id.bannerImageView) ? page.findViewById((Integer) item) : floatingBtn(page, (Integer) item);
                if (view instanceof android.widget.ImageView) driver.reveal("轮播新线路开通");
                if (view != null) driver.tap(view, null);
            }
            driver.follow();
            if (!(driver.current() instanceof cn.calsaza.uikit.ui.LoadActivity || driver.current() instanceof cn.calsaza.uikit.ui.login.SignInActivity)) shut.add(item);
        }
        assertEquals("[]", shut.toString());
        // the official account card shows its code
        driver.current().finish();
        driver.follow();
        driver.reveal("关注公众号同城");
        assertTrue(driver.click("关注公众号同城"));
        driver.screenshot("home-diy-wechat");
        assertTrue(((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof cn.calsaza.uikit.ui.mine.dialog.MinePublicAccountCodeDialogFragment));
    }

    /** The n-th floating button on the page, shown with a height. */
    private static android.view.View floatingBtn(android.view.ViewGroup page, int n) {
        for (int i = 0; i < page.getChildCount(); i++) {
            android.view.View child = page.getChildAt(i);
            if (child instanceof cn.calsaza.uikit.ui.customHome.widget.CHomeFloatingBtnView && child.isShown() && child.getHeight() > 0 && n-- == 0) return child;
        }
        return null;
    }

    private static boolean shows(android.view.View view, Class<?> kind) {
        if (kind.isInstance(view) && view.isShown() && view.getHeight() > 0) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), kind)) return true;
        }
        return false;
    }

    @Test
    public void customHomeInfoTabLoadsWhenChosen() throws Exception {
        // 本地资讯 is the default tab; choosing 二手信息 loads info/ilist (pages of 2): its first page and the next, loaded as the list ends
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "二手信息", "闲置好物");
        assertFalse(driver.screenText().contains("九成新自行车转让"));
        // the cards above push the tabs below the window
        assertTrue(driver.reveal("二手信息"));
        assertTrue(driver.click("二手信息"));
        driver.settle(2000);
        driver.screenshot("home-diy-info-tab");
        String text = driver.screenText();
        assertTrue(text, text.contains("九成新自行车转让") && text.contains("儿童书桌低价出") && text.contains("两室一厅整租"));
        assertTrue("a row's title comes before its poster", text.indexOf("九成新自行车转让") < text.indexOf("陈先生"));
        tapOpens(driver, "九成新自行车转让", "cn.calsaza.uikit.ui.resold.ResoldInfoActivity");
    }

    @Test
    public void customHomeDropsAnEmptyListTabAndShowsAStyle3GoodsCardAndAFiniteList() throws Exception {
        // an info tab is checked for records first, and left out without them
        String noInfo = "{\"op\": \"list\", \"records\": []}";
        // siteConfig/sitePageDiy with its goods card in style 3 (two goods a page) and its 本地资讯 list finite (20 of article/alist's 24 records, in pages of 16)
        String diy = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("server.data"), "siteConfig/sitePageDiy.json")), "UTF-8")
                .replaceFirst("(\"typename\": \"pros\",\\s*\"content\": \\{\\s*\"styletype\": )\"1\"", "$1\"3\"")
                .replaceFirst("\"listCount\": \"2\"(?=,\\s*\"interface\": \\{\\s*\"service\": \"shop\")", "\"listCount\": \"2\", \"singleShow\": \"2\"")
                .replaceFirst("\"load\": \"1\"(?=[^}]*\"service\": \"article\")", "\"load\": \"0\"");
        AppDriver driver = homeShows(new String[]{"info/ilist.json", noInfo, "siteConfig/sitePageDiy.json", diy}, "diy", "CustomHomeFragment", "本地资讯", "地铁新线路今日开通试运营");
        assertFalse(driver.screenText().contains("二手信息"));
        // the style-3 goods card shows its title and its goods (shop/slist)
        android.view.View card = first(driver.current().getWindow().getDecorView(), cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupStyle3View.class);
        assertTrue(card != null && texts(card, "好物推荐", new java.util.ArrayList<>()).get(0).isShown() && texts(card, "川味火锅双人套餐", new java.util.ArrayList<>()).get(0).isShown());
        // the news list's end shows as the home opens, so its second page loads: a finger drags to its 20th record, the last (no 21st), and the end row closes it
        assertTrue(driver.reveal("地铁新线路今日开通试运营"));
        assertTrue(driver.reveal("专题：沿线站点周边探访"));
        android.view.View row = driver.find(driver.current().getWindow().getDecorView(), "专题：沿线站点周边探访");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
        driver.drag(list, 400);
        driver.screenshot("home-diy-news-end");
        android.view.View end = list.getChildAt(list.getChildCount() - 1);
        assertEquals(19, list.getChildAdapterPosition(row));
        assertTrue(end.findViewById(com.ditie.portal.R.id.tv_no_more) != null && list.getChildAdapterPosition(end) == 20 && list.getAdapter().getItemCount() == 21);
        assertFalse(driver.screenText().contains("专题：换乘指南"));
    }

    @Test
    public void customHomeSearchButtonKeepsItsLayoutHeightWithoutABoxHeight() throws Exception {
        // siteConfig/sitePageDiy with a search bar that shows its filled button and gives its box no height
        String diy = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("server.data"), "siteConfig/sitePageDiy.json")), "UTF-8")
                .replaceFirst("\"pageSetFormData\":", "\"searchColFormData\": {\"showMods\": [\"4\"]}, \"pageSetFormData\":");
        AppDriver driver = homeShows(new String[]{"siteConfig/sitePageDiy.json", diy}, "diy", "CustomHomeFragment", "便民服务");
        android.view.View button = first(driver.current().getWindow().getDecorView(), cn.calsaza.uikit.ui.customHome.widget.CHomeSearchBar.class).findViewById(com.ditie.portal.R.id.tvSearchBtn);
        driver.screenshot("home-diy-search-button");
        assertTrue(button.isShown());
        assertEquals("the layout's height", android.view.ViewGroup.LayoutParams.WRAP_CONTENT, button.getLayoutParams().height);
    }

    @Test
    public void customHomeListTabsListTheirRecords() throws Exception {
        // a tab for each list service and house list; each loads its list (service/action of its interface) when chosen
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "同城贴吧");
        String[][] tabs = {{"同城贴吧", "周末哪里可以带孩子玩？"}, {"二手房", "南北通透三房 满五唯一"}, {"租房", "整租 精装一室 拎包入住"}, {"商铺", "临街旺铺 地铁口餐饮铺"},
                {"厂房", "标准厂房 层高8米 可分租"}, {"车位", "地下固定车位 近电梯口"}, {"写字楼", "甲级写字楼 精装整层"}, {"小区", "阳光花园小区"}, {"新楼盘", "东方悦府"},
                {"顺风车", "两人出行，有一个行李箱"}, {"商家", "老街坊小馆"}, {"职位", "Java开发工程师"}, {"求职", "求职普工"}, {"普工", "电子厂普工"},
                {"商城好物", "川味火锅双人套餐"}, {"团购好物", "川味火锅双人套餐"}, {"到店团购", "川味火锅双人套餐"}, {"电商精选", "进口牛排礼盒"}};
        // the cards above push the tabs below the window
        assertTrue(driver.reveal("同城贴吧"));
        androidx.recyclerview.widget.RecyclerView strip = driver.current().findViewById(com.ditie.portal.R.id.page_tab_expanded_list);
        for (int i = 0; i < tabs.length; i++) {
            // the tab row scrolls sideways, a quarter of the width a tab
            strip.scrollToPosition(Math.min(i + 3, strip.getAdapter().getItemCount() - 1));
            driver.settle(300);
            int shown = driver.screenText().split(tabs[i][1], -1).length;
            assertTrue(tabs[i][0], driver.click(tabs[i][0]));
            driver.settle(1000);
            assertTrue(tabs[i][0] + " lists " + tabs[i][1], driver.screenText().split(tabs[i][1], -1).length > shown);
        }
    }

    @Test
    public void customHomeListRowsOpenTheirDetail() throws Exception {
        // a finger on a row's text of the 二手房, 租房, 商家 and 职位 tabs opens the row's detail
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "同城贴吧");
        String[][] rows = {{"1", "二手房", "南北通透三房 满五唯一", "cn.calsaza.uikit.ui.LoadActivity"}, {"2", "租房", "[整租]整租 精装一室 拎包入住", "cn.calsaza.uikit.ui.LoadActivity"},
                {"10", "商家", "老街坊小馆", "cn.calsaza.uikit.ui.LoadActivity"}, {"11", "职位", "Java开发工程师", "cn.calsaza.uikit.ui.recruit.RecruitPositionDetailActivity"}};
        for (String[] row : rows) {
            if (!(driver.current() instanceof cn.calsaza.uikit.ui.home.HomeActivity)) driver.current().finish();
            driver.follow();
            androidx.recyclerview.widget.RecyclerView strip = driver.current().findViewById(com.ditie.portal.R.id.page_tab_expanded_list);
            // the tab at the strip's start, where it stays in view whatever the widths of the tabs before it
            ((androidx.recyclerview.widget.LinearLayoutManager) strip.getLayoutManager()).scrollToPositionWithOffset(Integer.parseInt(row[0]), 0);
            driver.settle(300);
            assertTrue(driver.reveal(row[1]));
            assertTrue(row[1], driver.click(row[1]));
            driver.settle(1000);
            // the list's row comes after the cards (the busis card shows 老街坊小馆 too)
            java.util.List<android.view.View> found = texts(driver.current().getWindow().getDecorView(), row[2], new java.util.ArrayList<>());
            android.view.View text = found.get(found.size() - 1);
            for (android.view.View v = text; v.getParent() instanceof android.view.View; v = (android.view.View) v.getParent()) if (v.getClass().getSimpleName().equals("ConsecutiveScrollerLayout")) driver.drag(v, 300);
            driver.screenshot("home-diy-list-" + row[0]);
            assertTrue(row[2], text.isShown() && text.getHeight() > 0);
            driver.tap(text, null);
            driver.follow();
            assertEquals(row[2], row[3], driver.current().getClass().getName());
        }
    }

    private static java.util.List<android.view.View> texts(android.view.View view, String label, java.util.List<android.view.View> found) {
        if (view instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) view).getText())) found.add(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts(((android.view.ViewGroup) view).getChildAt(i), label, found);
        }
        return found;
    }

    @Test
    public void customHomeSwiperDotsFollowItsSlides() throws Exception {
        // siteConfig/sitePageDiy: the swiper has two slides, a dot each, the dot of the slide shown lit
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "轮播新线路开通");
        android.view.View slide = driver.find(driver.current().getWindow().getDecorView(), "轮播新线路开通");
        while (!(slide.getParent() instanceof androidx.viewpager.widget.ViewPager)) slide = (android.view.View) slide.getParent();
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) slide.getParent();
        com.google.android.material.tabs.TabLayout tabs = ((android.view.View) pager.getParent()).findViewById(com.ditie.portal.R.id.bannerTabLayout);
        String lit = litDot(tabs);
        driver.screenshot("home-diy-swiper-1");
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertTrue(lit + " then " + litDot(tabs), lit.matches("[12]") && litDot(tabs).matches("[12]") && !lit.equals(litDot(tabs)));
        driver.screenshot("home-diy-swiper-2");
    }

    /** The number of the one shown dot of the tab strip that is not dimmed, "" with none or more. */
    private static String litDot(com.google.android.material.tabs.TabLayout tabs) {
        String lit = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            android.view.View tab = tabs.getTabAt(i).getCustomView();
            android.widget.ImageView dot = tab == null ? null : tab.findViewById(com.ditie.portal.R.id.bannerIndicator);
            if (dot != null && dot.isShown() && dot.getWidth() > 0 && tabs.getHeight() > 0 && ((android.graphics.drawable.GradientDrawable) dot.getDrawable()).getColor().getDefaultColor() == android.graphics.Color.parseColor("#ff6600")) lit += i;
        }
        return lit;
    }

    /** The first view of that kind in the view that shows with a height, or null. */
    private static android.view.View first(android.view.View view, Class<?> kind) {
        if (kind.isInstance(view) && view.isShown() && view.getHeight() > 0) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = first(((android.view.ViewGroup) view).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of the kind inside the view whose part shows on the screen (a pager's side pages do not). */
    private static android.view.View onScreen(android.view.View view, Class<?> kind) {
        if (kind.isInstance(view) && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = onScreen(((android.view.ViewGroup) view).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void customHomeMoreLinksAndAdvOpenTheirPages() throws Exception {
        // siteConfig/sitePageDiy: the picture ad and the marketing cards' more links carry a linkInfo
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "秒杀更多");
        android.view.View adv = first(driver.current().getWindow().getDecorView(), cn.calsaza.uikit.ui.customHome.widget.CHomeAdvCardView.class);
        assertTrue(AppDriver.tappable(adv));
        driver.screenshot("home-diy-adv");
        driver.touch(onScreen(adv, android.widget.ImageView.class));
        driver.follow();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", driver.current().getClass().getName());
        driver.screenshot("home-diy-adv-opened");
        for (String more : new String[]{"抢购更多", "秒杀更多", "拼团更多", "砍价更多"}) {
            driver.current().finish();
            driver.follow();
            tapOpens(driver, more, "cn.calsaza.uikit.ui.LoadActivity");
        }
        driver.screenshot("home-diy-more-opened");
    }

    @Test
    public void customHomeBusisShopOpensOnAFingerTap() throws Exception {
        // the 附近好店 card's shop row has a height, and a finger on the shop's name opens its page
        AppDriver driver = homeShows("diy", "CustomHomeFragment", "附近好店", "老街坊小馆");
        android.view.View card = texts(driver.current().getWindow().getDecorView(), "附近好店", new java.util.ArrayList<>()).get(0);
        while (!(card instanceof cn.calsaza.uikit.ui.customHome.widget.CHomeBusinessGroupStyle1View)) card = (android.view.View) card.getParent();
        android.view.View shop = texts(card, "老街坊小馆", new java.util.ArrayList<>()).get(0);
        assertTrue(driver.reveal("老街坊小馆"));
        driver.screenshot("home-diy-busis");
        assertTrue(shop.isShown() && shop.getHeight() > 0);
        driver.touch(shop);
        driver.follow();
        assertEquals("cn.calsaza.uikit.ui.LoadActivity", driver.current().getClass().getName());
        // a finger on the card's 更多商家, its arrow beside it, opens the directory of businesses
        driver.current().finish();
        driver.follow();
        assertTrue(driver.reveal("更多商家"));
        android.view.View more = texts(driver.current().getWindow().getDecorView(), "更多商家", new java.util.ArrayList<>()).get(0);
        assertTrue(((android.view.View) more.getParent()).findViewById(com.ditie.portal.R.id.firstImageView).isShown());
        driver.touch(more);
        driver.follow();
        driver.settle(2000);
        driver.screenshot("home-diy-busis-more-opened");
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        assertTrue(driver.screenText().contains("老街坊小馆"));
    }
}
