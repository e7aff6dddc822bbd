package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/** The recruit home's entries to companies, general labour, career news and job fairs, each down to an item's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruitDetailsFromHomeTest {

    private StubServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void toRecruitHome() throws Exception {
        server = StubServer.fromSettings().start();
        driver.toHome("北京");
        assertTrue(driver.click("招聘"));
        driver.follow();
        driver.settle(2000);
        // a first visit asks what the user came for: looking for work opens the category panel
        assertTrue(driver.click("我要找工作"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the view with the given text or id name (none: already tapped); returns the text of the screen that opens. */
    private String tapTo(String label, String screen) throws Exception {
        if (label != null) {
            driver.reveal(label);
        }
        assertTrue(label, label == null || driver.click(label) || driver.clickId(label));
        assertEquals(screen, driver.follow().getClass().getSimpleName());
        driver.settle(2000);
        driver.screenshot(screen);
        return driver.currentText();
    }

    @Test
    public void aFamousCompanysDetailShowsItsInfoAndOnlyItsPositions() throws Exception {
        assertTrue(tapTo("famousEnterpriseContainer", "RecruitEnterpriseListActivity").contains("上海星辰科技有限公司"));
        String text = tapTo("浦江物流集团", "RecruitEnterpriseDetailActivity");
        assertTrue(text, text.contains("09:00-18:00") && text.contains("包吃住") && text.contains("浦江物流集团成立于2010年，业务覆盖全国。")
                && text.contains("仓库管理员") && !text.contains("Java开发工程师"));
    }

    @Test
    public void aCompanyPosterOfTwoPositionsIsMadeFromATemplate() throws Exception {
        // a second open position at 浦江物流集团: two picked positions make a company poster
        server.stop();
        server = RecruitFromHomeTest.serverWithPositionCopies(new String[]{"1", "9", "叉车司机"});
        tapTo("famousEnterpriseContainer", "RecruitEnterpriseListActivity");
        tapTo("浦江物流集团", "RecruitEnterpriseDetailActivity");
        assertTrue(driver.clickId("tv_poster"));
        android.view.ViewGroup positions = driver.current().findViewById(com.ditie.portal.R.id.select_position_view).findViewById(com.ditie.portal.R.id.recycler_view);
        assertEquals(2, positions.getChildCount());
        positions.getChildAt(0).performClick();
        positions.getChildAt(1).performClick();
        driver.screenshot("recruit-enterprise-poster-positions");
        // 确定 stands in the white sheet at the bottom, below the title bar
        int[] confirm = new int[2], bar = new int[2];
        driver.current().findViewById(com.ditie.portal.R.id.tv_confirm).getLocationOnScreen(confirm);
        driver.current().findViewById(com.ditie.portal.R.id.title_bar).getLocationOnScreen(bar);
        assertTrue(confirm[1] + " " + bar[1], confirm[1] > bar[1] + driver.current().findViewById(com.ditie.portal.R.id.title_bar).getHeight());
        assertTrue(driver.clickId("tv_confirm"));
        driver.settle(2000);
        android.view.ViewGroup templates = driver.current().findViewById(com.ditie.portal.R.id.rvPosterTemplate);
        driver.screenshot("recruit-enterprise-poster-templates");
        templates.getChildAt(0).findViewById(com.ditie.portal.R.id.posterTitle).performClick();
        driver.settle(1000);
        for (int i = 0; i < 20 && ((android.widget.ImageView) driver.windows().get(driver.windows().size() - 1).findViewById(com.ditie.portal.R.id.iv_poster)).getDrawable() == null; i++) {
            driver.settle(500);
        }
        driver.screenshot("recruit-enterprise-poster");
        assertTrue("the company poster is made", ((android.widget.ImageView) driver.windows().get(driver.windows().size() - 1).findViewById(com.ditie.portal.R.id.iv_poster)).getDrawable() != null);
    }

    @Test
    public void generalLabourListsEachPostOnceAndAPostsDetailShowsItsRequirements() throws Exception {
        String text = tapTo("普工招聘", "RecruitGeneralLaborHomeActivity");
        // the list after the city's list leaves out the posts already shown (it sends their ids)
        assertEquals(text, 1, text.split("电子厂普工", -1).length - 1);
        // 区域: 海淀区 (北京 lists only its own districts) by 确定 leaves the posts of other districts out (then 重置 brings them back)
        assertTrue(driver.clickId("layout_fourth_tab") && driver.clickIn("areaSelectionItemView", "海淀区") && driver.click("确定 1"));
        assertTrue(listed("招工"), listed("招工").contains("小区保洁员") && !listed("招工").contains("电子厂普工") && driver.clickId("layout_fourth_tab") && driver.click("重置"));
        // each filter tab opens its own panel: 招工's 全部 the recruitment filter, 找活's 经验 the experience; 找活's 全部 filters by 学历
        assertTrue(driver.clickId("layout_second_tab"));
        assertTrue(driver.screenText(), driver.screenText().contains("本周"));
        assertTrue(driver.click("找活") && driver.clickId("layout_first_tab"));
        assertTrue(driver.screenText(), driver.screenText().contains("3-5年"));
        assertTrue(driver.clickId("layout_sixth_tab") && driver.click("本科"));
        driver.screenshot("RecruitGeneralLaborHomeActivity-job-search-panel");
        assertTrue(driver.screenText(), driver.click("确定 1"));
        driver.settle(2000);
        driver.screenshot("RecruitGeneralLaborHomeActivity-job-search-filter");
        text = driver.currentText();
        // the matches end at 没有更多了; the seekers below it are not filtered
        text = text.substring(text.indexOf("求职"), text.indexOf("没有更多了", text.indexOf("求职")));
        assertTrue(text, text.contains("求职保安") && !text.contains("求职普工") && !text.contains("求职保洁"));
        // 经验 3-5年 alone (全部 reset) leaves out 求职普工 (1-3年) and 求职保洁 (5-8年)
        assertTrue(driver.clickId("layout_sixth_tab") && driver.click("重置") && driver.clickId("layout_first_tab") && driver.click("3-5年") && driver.click("确定 1"));
        assertTrue(listed("求职"), listed("求职").contains("求职保安") && !listed("求职").contains("求职普工") && !listed("求职").contains("求职保洁"));
        // 年龄 18-30 alone (经验 reset), typed into the age panel's fields, leaves 求职普工 only
        assertTrue(driver.clickId("layout_first_tab") && driver.click("重置") && driver.clickId("layout_third_tab") && typeAge("18", "30") && driver.click("确定 1"));
        assertTrue(listed("求职"), listed("求职").contains("求职普工") && !listed("求职").contains("求职保安") && !listed("求职").contains("求职保洁"));
        // the row shows the seeker's age as age_name gives it
        assertTrue(listed("求职"), listed("求职").contains("25岁"));
        assertTrue(driver.click("招工"));
        text = tapTo("仓库搬运工", "RecruitGeneralLaborRecruitmentDetailActivity");
        assertTrue(text, text.contains("基本要求：年龄20-50岁，学历不限，有1年经验") && text.contains("上海市嘉定区物流园8号") && text.contains("上海 嘉定区"));
    }

    @Test
    public void aPostWithoutTagsShowsNoneInTheRowItTakesOverAfterAFilter() throws Exception {
        tapTo("普工招聘", "RecruitGeneralLaborHomeActivity");
        // 区域: 海淀区 lists 小区保洁员 and 超市理货员 (no nature, education or experience) in rows that showed tagged posts
        assertTrue(driver.clickId("layout_fourth_tab") && driver.clickIn("areaSelectionItemView", "海淀区") && driver.click("确定 1"));
        driver.settle(2000);
        driver.screenshot("RecruitGeneralLaborHomeActivity-area-untagged");
        assertTrue(listed("招工"), listed("招工").contains("超市理货员") && !listed("招工").contains("电子厂普工"));
        android.view.View row = driver.find(driver.current().getWindow().getDecorView(), "超市理货员");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        assertEquals(textOf(row), 0, ((android.view.ViewGroup) row.findViewById(com.ditie.portal.R.id.tagFlow)).getChildCount());
    }

    @Test
    public void aLoneDotTypedIntoTheMinAgeIsClearedAndTheMaxAgeAloneFilters() throws Exception {
        tapTo("普工招聘", "RecruitGeneralLaborHomeActivity");
        // 找活's 年龄: 30 typed as the max, then a lone "." as the min, which the field drops
        assertTrue(driver.click("找活") && driver.clickId("layout_third_tab") && typeAge("", "30"));
        android.widget.EditText min = driver.current().findViewById(com.ditie.portal.R.id.item_age_selection).findViewById(com.ditie.portal.R.id.minAgeInput);
        min.performClick();
        min.setText(".");
        assertEquals("", min.getText().toString());
        // 确定 filters by the max age alone: 求职普工 (18-30) only
        assertTrue(driver.screenText(), driver.click("确定 1"));
        driver.settle(2000);
        driver.screenshot("RecruitGeneralLaborHomeActivity-job-search-max-age-only");
        assertTrue(listed("求职"), listed("求职").contains("求职普工") && !listed("求职").contains("求职保安") && !listed("求职").contains("求职保洁"));
    }

    /** A list's matches: the text from the first word up to 没有更多了 (the items below it are not filtered). */
    private String listed(String first) {
        String text = driver.currentText();
        return text.substring(text.indexOf(first), text.indexOf("没有更多了", text.indexOf(first)));
    }

    /** Types an age range into the open age panel's two fields, as a finger taps each and types. */
    private boolean typeAge(String min, String max) {
        android.view.View panel = driver.current().findViewById(com.ditie.portal.R.id.item_age_selection);
        ((android.widget.EditText) panel.findViewById(com.ditie.portal.R.id.minAgeInput)).performClick();
        ((android.widget.EditText) panel.findViewById(com.ditie.portal.R.id.minAgeInput)).setText(min);
        ((android.widget.EditText) panel.findViewById(com.ditie.portal.R.id.maxAgeInput)).performClick();
        ((android.widget.EditText) panel.findViewById(com.ditie.portal.R.id.maxAgeInput)).setText(max);
        return true;
    }

    @Test
    public void aPositionsSimilarPositionsLeaveItOut() throws Exception {
        // the positions stand below the window: the position is found by the home's search, as a user does
        assertTrue(driver.click("取消"));
        assertTrue(driver.clickId("topFrame"));
        java.util.List<android.widget.EditText> search = new java.util.ArrayList<>();
        RecruitFromHomeTest.collect(driver.windows().get(driver.windows().size() - 1), search);
        search.get(0).setText("Java");
        search.get(0).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecruitFromHomeTest.awaitScreen(driver, "RecruitSearchListActivity");
        driver.settle(2000);
        tapTo("Java开发工程师", "RecruitPositionDetailActivity");
        String similar = textOf(driver.current().findViewById(com.ditie.portal.R.id.rl_similar_position));
        assertTrue(similar, similar.contains("仓库管理员") && !similar.contains("Java开发工程师"));
    }

    @Test
    public void aPostingsOwnerOpensItsEditorWithThePositionsId() throws Exception {
        // dave owns 上海星辰科技有限公司, whose Java开发工程师 (id 1) the home's search finds
        assertTrue(driver.click("取消"));
        assertTrue(driver.clickId("topFrame"));
        java.util.List<android.widget.EditText> search = new java.util.ArrayList<>();
        RecruitFromHomeTest.collect(driver.windows().get(driver.windows().size() - 1), search);
        search.get(0).setText("Java");
        search.get(0).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecruitFromHomeTest.awaitScreen(driver, "RecruitSearchListActivity");
        driver.settle(2000);
        tapTo("Java开发工程师", "RecruitPositionDetailActivity");
        // a guest's 投递简历 asks to sign in; back on the page, its owner gets the edit button instead
        assertTrue(driver.click("投递简历"));
        MessageTabTest.signIn(driver, RecruitFromHomeTest.awaitScreen(driver, "SignInActivity"), "dave", "secret4");
        RecruitFromHomeTest.awaitScreen(driver, "RecruitPositionDetailActivity");
        driver.settle(2000);
        assertTrue(driver.clickId("rl_edit"));
        android.app.Activity editor = driver.follow();
        assertEquals("LoadActivity", editor.getClass().getSimpleName());
        driver.screenshot("recruit-position-editor");
        // the editor page gets the position's id as it is, with nothing after it
        String url = ((cn.calsaza.uikit.model.LoadUrl) editor.getIntent().getParcelableExtra("LoadActivity.loadUrl")).getUrl();
        assertTrue(url, url.endsWith("/supplier/job/add_post.html?id=1"));
    }

    private static String textOf(android.view.View view) {
        StringBuilder text = new StringBuilder(view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            text.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void theCareerNewsMenuEntryListsNewsAndANewsDetailShowsItsSource() throws Exception {
        // the third entry of the server's menu (求职干货资讯) links the news page
        ((RecyclerView) driver.current().findViewById(com.ditie.portal.R.id.VIEW_ID_MENU)).getChildAt(2).performClick();
        String text = tapTo(null, "RecruitNewsActivity");
        assertTrue(text, text.contains("职场资讯") && text.contains("面试中常见的十个问题"));
        text = tapTo("简历怎样写才能被HR看到", "RecruitNewsDetailActivity");
        assertTrue(text, text.contains("本站原创") && text.contains("250阅读"));
    }

    @Test
    public void aNewsTypesTabListsNews() throws Exception {
        ((RecyclerView) driver.current().findViewById(com.ditie.portal.R.id.VIEW_ID_MENU)).getChildAt(2).performClick();
        tapTo(null, "RecruitNewsActivity");
        // the server's second type, 职场资讯, has its own tab: tapped, it lists that type's news alone
        ((com.google.android.material.tabs.TabLayout) driver.current().findViewById(com.ditie.portal.R.id.tab_layout)).getTabAt(2).view.performClick();
        driver.settle(2000);
        driver.screenshot("RecruitNewsActivity-type-tab");
        RecyclerView shown = null;
        for (androidx.fragment.app.Fragment tab : ((androidx.fragment.app.FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isResumed() && tab.getView() != null) {
                shown = tab.getView().findViewById(com.ditie.portal.R.id.recycler_view);
            }
        }
        assertTrue("the shown tab's list has news", shown != null && shown.getChildCount() > 0);
        assertTrue(textOf(shown), textOf(shown).contains("简历怎样写才能被HR看到") && !textOf(shown).contains("求职指南"));
    }

    @Test
    public void aCompanyPosterIsMadeAgainWhenTheScreenTurns() throws Exception {
        server.stop();
        server = RecruitFromHomeTest.serverWithPositionCopies(new String[]{"1", "9", "叉车司机"});
        tapTo("famousEnterpriseContainer", "RecruitEnterpriseListActivity");
        tapTo("浦江物流集团", "RecruitEnterpriseDetailActivity");
        assertTrue(driver.clickId("tv_poster"));
        android.view.ViewGroup positions = driver.current().findViewById(com.ditie.portal.R.id.select_position_view).findViewById(com.ditie.portal.R.id.recycler_view);
        positions.getChildAt(0).performClick();
        positions.getChildAt(1).performClick();
        assertTrue(driver.clickId("tv_confirm"));
        driver.settle(2000);
        ((android.view.ViewGroup) driver.current().findViewById(com.ditie.portal.R.id.rvPosterTemplate)).getChildAt(0).findViewById(com.ditie.portal.R.id.posterTitle).performClick();
        driver.settle(2000);
        // as a turn of the screen does, the page and its poster dialog are made anew: the new dialog asks for the same poster
        driver.current().recreate();
        android.widget.ImageView poster = null;
        for (int i = 0; i < 20 && (poster == null || poster.getDrawable() == null); i++) {
            driver.settle(500);
            // the new dialog's window is added before the new page's own
            for (android.view.View window : driver.windows()) {
                poster = window.findViewById(com.ditie.portal.R.id.iv_poster) != null ? window.findViewById(com.ditie.portal.R.id.iv_poster) : poster;
            }
        }
        driver.screenshot("recruit-enterprise-poster-turned");
        assertTrue("the company poster is made again", poster != null && poster.getDrawable() != null);
    }

    @Test
    public void anInternetJobFairsDetailShowsItsHostsAndJoinedCompanies() throws Exception {
        tapTo("名企招聘会专场", "RecruitJobFairHomeActivity");
        assertTrue(driver.click("网络招聘会"));
        driver.settle(2000); // the internet page loads when the pager's scroll ends
        driver.screenshot("RecruitJobFairHomeActivity-internet");
        String text = tapTo("线上制造业人才双选会", "RecruitInternetJobFairDetailActivity");
        assertTrue(text, text.contains("线上制造业人才双选会") && text.contains("上海市人才服务中心, 区人力资源和社会保障局")
                && text.contains("浦江物流集团") && text.contains("上海星辰科技有限公司") && !text.contains("申城餐饮管理有限公司"));
        // 立即报名 asks a guest to sign in; dave (上海星辰科技有限公司's owner) signs the company up from the re-opened page
        assertTrue(driver.clickId("bottomBar"));
        MessageTabTest.signIn(driver, RecruitFromHomeTest.awaitScreen(driver, "SignInActivity"), "dave", "secret4");
        RecruitFromHomeTest.awaitScreen(driver, "RecruitInternetJobFairDetailActivity").finish();
        assertEquals("RecruitJobFairHomeActivity", driver.follow().getClass().getSimpleName());
        assertTrue(driver.click("网络招聘会"));
        driver.settle(2000);
        tapTo("线上制造业人才双选会", "RecruitInternetJobFairDetailActivity");
        assertTrue(driver.clickId("bottomBar"));
        driver.settle(2000);
        driver.screenshot("RecruitJobFairInternetRegistrationWithLoginDialogFragment");
        assertTrue(driver.clickId("submitButton"));
        driver.settle(2000);
        String joins = new String(new java.net.URL("http://localhost:" + server.port() + "/include/ajax.php?service=job&action=fairJoins").openStream().readAllBytes(), "UTF-8").replace(" ", "");
        assertTrue(joins, joins.contains("上海星辰科技有限公司"));
    }

    @Test
    public void aJobSeekerIsToldThatAFairsSignUpNeedsACompany() throws Exception {
        tapTo("名企招聘会专场", "RecruitJobFairHomeActivity");
        assertTrue(driver.click("网络招聘会"));
        driver.settle(2000);
        tapTo("线上制造业人才双选会", "RecruitInternetJobFairDetailActivity");
        assertTrue(driver.clickId("bottomBar"));
        MessageTabTest.signIn(driver, RecruitFromHomeTest.awaitScreen(driver, "SignInActivity"), "alice", "secret1");
        RecruitFromHomeTest.awaitScreen(driver, "RecruitInternetJobFairDetailActivity").finish();
        driver.follow();
        assertTrue(driver.click("网络招聘会"));
        driver.settle(2000);
        tapTo("线上制造业人才双选会", "RecruitInternetJobFairDetailActivity");
        assertTrue(driver.clickId("bottomBar"));
        driver.settle(2000);
        driver.screenshot("RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment");
        // alice has no company: the sheet says so and offers both buttons, sized and worded
        android.view.View sheet = driver.windows().get(driver.windows().size() - 1);
        for (int id : new int[]{com.ditie.portal.R.id.enterpriseInfoButton, com.ditie.portal.R.id.addPostButton}) {
            android.widget.TextView button = sheet.findViewById(id);
            assertTrue(button.getText() + "", button.getWidth() > 0 && button.getHeight() > 0 && button.getText().length() > 0);
        }
        assertTrue(driver.screenText().contains("需要企业身份") && driver.click("补充企业信息"));
        assertEquals("LoadActivity", driver.follow().getClass().getSimpleName());
    }
}
