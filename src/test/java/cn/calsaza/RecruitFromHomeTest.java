/*
 * Robolectric tests that drive the app's recruitment screens from the home page against a local
 * server. Each test first opens the recruit home through toRecruitHome, which also dismisses the
 * intention sheet. It then taps, types and waits through AppDriver, and reads the outcome off the
 * view tree with textOf, find and collect. The server field is shared state: a test may stop it or
 * replace it, and stopServer stops whatever instance the field holds when the test ends. Filter
 * checks cut the list's text at 没有更多了 so that only the filtered results are compared.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.SiteCityUtils;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionCategoryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListPositionNatureExpandView;

import stubserver.StubServer;

/** Jobs from Home's 招聘 entry: the server's positions and their filters, a position's detail and delivery, the job fairs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruitFromHomeTest {

    /**
     * The instance that stopServer stops; a test that swaps or restarts the server assigns the new
     * one here, so the teardown reaches it.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is started before each test drives the app, so every test has a server
        // running from its first request.
        server = StubServer.fromSettings().start();
        // a new process: no sign-in page counted as open (a test that ends on one leaves the count behind)
        cn.calsaza.uikit.ui.login.SignInActivity.openCount = 0;
    }

    @After
    public void stopServer() {
        // Stops the instance the field holds at the end of the test, which may be a replacement
        // that the test itself created.
        server.stop();
    }

    /**
     * Takes the app to the home of the given city, taps 招聘 and moves the driver onto the opened
     * activity. It waits two seconds for the page to load, then dismisses the intention sheet. If
     * the sheet is not shown, the click fails and the assertion message carries the whole screen
     * text.
     */
    private static AppDriver toRecruitHome(String city) {
        AppDriver driver = new AppDriver();
        driver.toHome(city);
        assertTrue(driver.click("招聘"));
        driver.follow();
        driver.settle(2000);
        // a first visit opens the intention sheet over the home: it shows its choices, and passing it closes it
        assertTrue(driver.screenText(), driver.click("暂不选择"));
        // Assumes the intention sheet is the latest dialog, so its no longer showing proves the
        // 暂不选择 tap closed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return driver;
    }

    @Test
    public void homesJobEntryListsPositionsWhoseDeliveryGoesThroughSignInToTheServer() throws Exception {
        AppDriver driver = toRecruitHome("北京");
        assertEquals("cn.calsaza.uikit.ui.ModuleActivity", driver.current().getClass().getName());
        driver.screenshot("recruit-home");
        // with no intention chosen, a tap on its add button expands the category panel: a sheet at the window's bottom over a mask
        assertTrue(driver.clickId("iv_job_intention_add"));
        Activity home = driver.current();
        ViewGroup content = home.findViewById(android.R.id.content);
        View sheet = null;
        // Polls up to 20 times, waiting 500 ms each time, for at most ten seconds. Each pass takes
        // the content's last child, because the panel is added above the page. The loop stops as
        // soon as that child is a shown category panel.
        for (int i = 0; i < 20 && !(sheet instanceof RecruitHome2PositionCategoryExpandView && sheet.isShown()); i++) {
            sheet = content.getChildAt(content.getChildCount() - 1);
            driver.settle(500);
        }
        View ground = sheet.findViewById(com.ditie.portal.R.id.enterprise_home2_region_ground);
        // The region's bottom edge equal to the sheet's height puts the region flush against the
        // sheet's bottom.
        assertEquals(sheet.getHeight(), ground.getBottom());
        // The mask being taller than the region means it covers the space above the region as
        // well.
        assertTrue(sheet.findViewById(com.ditie.portal.R.id.enterprise_home2_mask).getHeight() > ground.getHeight());
        // the title bar's channel name stands before the city, and the menu banner's tab strip leaves its pages room
        View titleBar = home.findViewById(com.ditie.portal.R.id.titleBar);
        // Both arrays receive an x, y pair from getLocationOnScreen; at is reused later for the
        // vertical checks.
        int[] at = new int[2], city = new int[2];
        titleBar.findViewById(com.ditie.portal.R.id.headerText).getLocationOnScreen(city);
        titleBar.findViewById(com.ditie.portal.R.id.titleText).getLocationOnScreen(at);
        // The title's right edge, its x plus its width, must not pass the city's left x. For
        // example, a title at x 40 with width 100 ends at 140, which passes against a city at 150.
        assertTrue(at[0] + titleBar.findViewById(com.ditie.portal.R.id.titleText).getWidth() <= city[0]);
        View banner = home.findViewById(com.ditie.portal.R.id.customMenuView).findViewById(com.ditie.portal.R.id.VIEW_ID_BANNER);
        // A tab strip shorter than half the banner leaves the other half or more to the banner's
        // pages.
        assertTrue(banner.findViewById(com.ditie.portal.R.id.tabLayout).getHeight() < banner.getHeight() / 2);
        String text = driver.screenText();
        // the list's first positions (the list stands under the home's other parts) and a general-labour post
        for (String position : new String[]{"Java开发工程师", "仓库管理员", "电子厂普工"}) {
            assertTrue(position + " in " + text, text.contains(position));
        }
        // the home's parts stand one under another: the menu, the position selection, the tabs, the list
        int bottom = 0;
        // bottom holds the previous part's lower edge, and each part's top must be at or below it.
        // For example, a menu at y 100 that is 300 tall sets bottom to 400, so the position
        // selection must start at 400 or lower. Starting from 0, the first part only needs a
        // non-negative y.
        for (int id : new int[]{com.ditie.portal.R.id.customMenuView, com.ditie.portal.R.id.positionSelectionView,
                com.ditie.portal.R.id.contentLayout, com.ditie.portal.R.id.contentPager}) {
            home.findViewById(id).getLocationOnScreen(at);
            assertTrue(home.getResources().getResourceEntryName(id) + " at " + at[1] + " below " + bottom, at[1] >= bottom);
            bottom = at[1] + home.findViewById(id).getHeight();
        }
        // the search sends its keyword with the list's filters: only the matching position comes back
        assertTrue(driver.clickId("topFrame"));
        // The search sheet is the topmost window, the last one in the driver's list, and its first
        // edit text is taken as the search field.
        List<EditText> search = new ArrayList<>();
        collect(driver.windows().get(driver.windows().size() - 1), search);
        search.get(0).setText("仓库");
        // Sends the keyboard's search action straight to the field, which starts the search the
        // way the search key would.
        search.get(0).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitScreen(driver, "RecruitSearchListActivity");
        driver.settle(2000);
        driver.screenshot("recruit-search");
        // Reading only the result list keeps the typed keyword and the screens underneath out of
        // the compared text.
        text = textOf(driver.current().findViewById(com.ditie.portal.R.id.select_list), new StringBuilder()).toString();
        assertTrue(text, text.contains("仓库管理员") && !text.contains("Java开发工程师") && !text.contains("餐厅店长"));
        assertTrue(driver.click("仓库管理员"));
        assertEquals("RecruitPositionDetailActivity", driver.follow().getClass().getSimpleName());
        driver.settle(2000);
        driver.screenshot("recruit-position");
        text = driver.screenText();
        // the title bar shows the position's name, and the page's parts start under the bar
        Activity detail = driver.current();
        TextView positionName = detail.findViewById(com.ditie.portal.R.id.positionName);
        assertTrue(positionName.getText().toString().equals("仓库管理员") && positionName.getWidth() > 0 && positionName.getHeight() > 0);
        View bar = detail.findViewById(com.ditie.portal.R.id.iv_background);
        bar.getLocationOnScreen(at);
        int barBottom = at[1] + bar.getHeight();
        detail.findViewById(com.ditie.portal.R.id.recruit_position_desc_view).getLocationOnScreen(at);
        assertTrue(at[1] >= barBottom);
        assertTrue(text, text.contains("6-8千") && text.contains("五险一金，双休。"));
        // the enterprise card names the position's company
        TextView company = detail.findViewById(com.ditie.portal.R.id.tv_enterprise_name);
        assertTrue(company.getText().toString(), company.getText().toString().equals("浦江物流集团") && company.isShown());
        // With no one signed in, this tap leads to the sign-in screen instead of delivering.
        assertTrue(driver.click("投递简历"));
        // signed in as alice (her default resume is checked), the delivery reaches the server
        MessageTabTest.signIn(driver, awaitScreen(driver, "SignInActivity"), "alice", "secret1");
        // After sign-in the app comes back to the position's detail, so the delivery tap has to be
        // repeated to reach the server.
        awaitScreen(driver, "RecruitPositionDetailActivity");
        driver.settle(2000);
        assertTrue(driver.click("投递简历"));
        driver.settle(2000);
        // The toast uses its own view, so the success text is read from its toast_text child and
        // compared with the app's string.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(driver.current().getString(com.ditie.portal.R.string.string_senfd_success),
                ((TextView) toast.findViewById(com.ditie.portal.R.id.toast_text)).getText().toString());
        // 批量投递 on a search's list: two more positions share 师 with Java开发工程师, of two companies; fingers on both select both
        server.stop();
        // Records at indexes 2 and 1 are copied under ids 4 and 5 with new titles. Because the
        // field is reassigned, the teardown stops this server.
        server = serverWithPositionCopies(new String[]{"2", "4", "咖啡烘焙师"}, new String[]{"1", "5", "数据分析师"});
        // Backs out of the detail page and then the search results, and follow moves the driver
        // onto the home again.
        driver.current().onBackPressed();
        awaitScreen(driver, "RecruitSearchListActivity").onBackPressed();
        driver.follow();
        assertTrue(driver.clickId("topFrame"));
        search.clear();
        collect(driver.windows().get(driver.windows().size() - 1), search);
        search.get(0).setText("师");
        search.get(0).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = awaitScreen(driver, "RecruitSearchListActivity");
        driver.settle(2000);
        // Touching the deliver button first puts the list into choosing rows, so the row touches
        // that follow select those rows.
        driver.touch(results.findViewById(com.ditie.portal.R.id.deliverButton));
        for (String row : new String[]{"咖啡烘焙师", "数据分析师"}) {
            driver.touch(driver.find(results.findViewById(com.ditie.portal.R.id.select_list), row));
        }
        // The two touched rows show as 2, the first number of the count text.
        assertEquals("(2/30)", ((TextView) results.findViewById(com.ditie.portal.R.id.selectedCountText)).getText().toString());
        // 投递, then 确定 on the sheet: the server delivers to each position, and each row shows as delivered (a faded check)
        driver.touch(results.findViewById(com.ditie.portal.R.id.deliverButtonContainer));
        // The confirm sheet's 确定 is looked up in the results activity's own window.
        driver.touch(driver.find(results.getWindow().getDecorView(), "确定"));
        driver.settle(2000);
        driver.screenshot("recruit-batch-delivered");
        for (String row : new String[]{"咖啡烘焙师", "数据分析师"}) {
            View item = driver.find(results.findViewById(com.ditie.portal.R.id.select_list), row);
            while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
            View check = item.findViewById(com.ditie.portal.R.id.checkIcon);
            // A faded check is compared exactly, since 0.3f is the same float literal that the
            // row's alpha is expected to hold.
            assertTrue(row, check.isShown() && check.getAlpha() == 0.3f);
        }
    }

    @Test
    public void theAreaAndSalaryMenusReloadThePositionsWithTheChosenSelection() throws Exception {
        AppDriver driver = toRecruitHome("北京");
        Activity home = driver.current();
        // The city button's text is the city prefix string followed by the current site city's
        // name.
        assertTrue(driver.click(home.getString(com.ditie.portal.R.string.RECRUIT_CITY_PREFIX) + SiteCityUtils.getCityName(home)));
        // Picks 朝阳区 in the first list, then 全部 in the lower list, and the confirm button applies
        // both.
        assertTrue(driver.clickIn("VIEW_ID_FIRST", "朝阳区"));
        assertTrue(driver.clickIn("VIEW_ID_LOWER", "全部"));
        assertTrue(driver.clickId("VIEW_ID_CONFIRM"));
        driver.settle(2000);
        driver.screenshot("recruit-area-filter");
        String list = textOf(home.findViewById(com.ditie.portal.R.id.contentPager), new StringBuilder()).toString();
        // the results end at 没有更多了; the recommended positions below it are not filtered
        list = list.substring(0, Math.max(0, list.indexOf("没有更多了")));
        assertTrue(list, list.contains("Java开发工程师") && list.contains("餐厅店长") && !list.contains("仓库管理员"));
        allMatchesShow(home);
        assertTrue(driver.click(home.getString(com.ditie.portal.R.string.RECRUIT_FILTER)));
        // the panel's own salary row (the home strip has a row of the same id)
        View panel = find(home.getWindow().getDecorView(), RecruitHome2ParamSelectionExpandView.class, null);
        // With a null type, find matches a text view whose text equals the given string, here
        // within the enterprise nature row.
        assertTrue(find(panel.findViewById(com.ditie.portal.R.id.selection_enterprise_nature), null, "民营企业") != null);
        find(panel.findViewById(com.ditie.portal.R.id.selection_salary), null, "1万-1.5万").performClick();
        TextView confirm = panel.findViewById(com.ditie.portal.R.id.tv_confirm);
        // After one choice, the confirm button reads its label followed by a space and the count
        // 1.
        assertEquals(home.getString(com.ditie.portal.R.string.confirm) + " 1", confirm.getText().toString());
        confirm.performClick();
        driver.settle(2000);
        driver.screenshot("recruit-salary-filter");
        list = textOf(home.findViewById(com.ditie.portal.R.id.contentPager), new StringBuilder()).toString();
        list = list.substring(0, Math.max(0, list.indexOf("没有更多了")));
        assertTrue(list, list.contains("Java开发工程师") && !list.contains("餐厅店长"));
        allMatchesShow(home);
    }

    @Test
    public void aCustomSalaryWithOnlyAMinimumListsThePositionsFromThatMinimum() throws Exception {
        AppDriver driver = toRecruitHome("北京");
        Activity home = driver.current();
        assertTrue(driver.click(home.getString(com.ditie.portal.R.string.RECRUIT_FILTER)));
        View panel = find(home.getWindow().getDecorView(), RecruitHome2ParamSelectionExpandView.class, null);
        View salary = panel.findViewById(com.ditie.portal.R.id.selection_salary);
        // the custom salary, with 10000 typed as its minimum and the maximum left empty
        salary.findViewById(com.ditie.portal.R.id.salaryOptionView).performClick();
        EditText min = salary.findViewById(com.ditie.portal.R.id.minSalaryEdit);
        min.performClick();
        min.setText("10000");
        panel.findViewById(com.ditie.portal.R.id.tv_confirm).performClick();
        driver.settle(2000);
        driver.screenshot("recruit-salary-min-only");
        // a lower limit: Java开发工程师 (10000 and up) is listed, 餐厅店长 (from 8000) is not
        String list = textOf(home.findViewById(com.ditie.portal.R.id.contentPager), new StringBuilder()).toString();
        list = list.substring(0, Math.max(0, list.indexOf("没有更多了")));
        assertTrue(list, list.contains("Java开发工程师") && !list.contains("餐厅店长"));
        allMatchesShow(home);
    }

    @Test
    public void highPayMenuOpensTheFullTimePositionsAndTheNatureTabListsThePartTimeOnes() throws Exception {
        AppDriver driver = toRecruitHome("北京");
        assertTrue(driver.click("高薪急聘"));
        // 高薪急聘 opens a separate position list activity instead of filtering the home list.
        Activity list = awaitScreen(driver, "RecruitPositionListActivity");
        driver.settle(2000);
        driver.screenshot("recruit-position-list");
        View positions = list.findViewById(com.ditie.portal.R.id.primaryList);
        String text = textOf(positions, new StringBuilder()).toString();
        assertTrue(text, text.contains("Java开发工程师") && !text.contains("仓库管理员") && !text.contains("餐厅店长"));
        // 职位性质 drops its panel: 兼职, then its confirm button (确定 and the count)
        driver.touch(list.findViewById(com.ditie.portal.R.id.natureTab));
        View panel = find(list.getWindow().getDecorView(), RecruitPositionListPositionNatureExpandView.class, null);
        driver.touch(driver.find(panel.findViewById(com.ditie.portal.R.id.natureSelectionView), "兼职"));
        driver.touch(panel.findViewById(com.ditie.portal.R.id.confirmButton));
        driver.settle(2000);
        // The same list view is read again, because confirming reloads its rows in place.
        text = textOf(positions, new StringBuilder()).toString();
        assertTrue(text, text.contains("仓库管理员") && !text.contains("Java开发工程师"));
    }

    /** The filtered list is as tall as its rows: each match shows in full. */
    private static void allMatchesShow(Activity home) {
        // The home's visible list is the primaryListId list inside contentPager.
        androidx.recyclerview.widget.RecyclerView matches = home.findViewById(com.ditie.portal.R.id.contentPager).findViewById(com.ditie.portal.R.id.primaryListId);
        // With every adapter item bound as a child, the list holds all its rows at once. A last
        // row whose bottom lies within the list's height is shown uncut. Requiring rows > 0 makes
        // an empty result fail.
        int rows = matches.getChildCount();
        assertTrue(rows + " of " + matches.getAdapter().getItemCount(), rows > 0 && rows == matches.getAdapter().getItemCount()
                && matches.getChildAt(rows - 1).getBottom() <= matches.getHeight());
    }

    @Test
    public void jobFairsOpenFromTheJobMenuAndALiveFairsRegistrationReachesTheServer() throws Exception {
        AppDriver driver = toRecruitHome("上海");
        assertTrue(driver.click("名企招聘会专场"));
        assertEquals("RecruitJobFairHomeActivity", driver.follow().getClass().getSimpleName());
        driver.settle(2000);
        assertTrue(driver.screenText().contains("徐汇区高校毕业生专场招聘会"));
        assertTrue(driver.click("浦东人才市场春季现场招聘会"));
        assertEquals("RecruitLiveJobFairDetailActivity", driver.follow().getClass().getSimpleName());
        driver.settle(2000);
        driver.screenshot("recruit-job-fair");
        assertTrue(driver.screenText().contains("上海市浦东新区世纪大道100号"));
        assertTrue(driver.clickId("registerLayout"));
        List<EditText> fields = new ArrayList<>();
        // Polls up to 20 times, 500 ms apart, until the top window holds at least three edit
        // texts. They are then filled in layout order: company, phone and code.
        for (int i = 0; i < 20 && fields.size() < 3; i++) {
            driver.settle(500);
            List<View> windows = driver.windows();
            fields.clear();
            collect(windows.get(windows.size() - 1), fields);
        }
        fields.get(0).setText("星辰科技");
        fields.get(1).setText("13800000009");
        fields.get(2).setText("1234");
        // Tapping 获取验证码 starts a countdown, and its text shows on the screen at once.
        assertTrue(driver.click("获取验证码") && driver.screenText().contains("秒后重新获取"));
        assertTrue(driver.clickId("registerButton"));
        // The base address the app uses for its server, which the test queries directly.
        String domain = MetaDataReader.getDomain(RuntimeEnvironment.getApplication());
        String joins = "";
        for (int i = 0; i < 20 && !joins.contains("星辰科技"); i++) {
            driver.settle(500);
            // Reads the fair registrations from the server every 500 ms, up to 20 times, until the
            // company's name appears.
            try (InputStream in = new URL(domain + "/include/ajax.php?service=job&action=fairJoins").openStream()) {
                joins = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // The registration must name the company and carry fid 1, the id of the fair that was
        // registered for.
        assertTrue(joins, joins.contains("星辰科技") && joins.contains("\"fid\":\"1\""));
    }

    @Test
    public void aLiveFairsDetailThatFailsToLoadSaysSo() throws Exception {
        AppDriver driver = toRecruitHome("上海");
        assertTrue(driver.click("名企招聘会专场"));
        driver.follow();
        driver.settle(2000);
        // the network is gone when a listed fair is tapped: its detail cannot load
        server.stop();
        // Toasts counted before the tap, so any toast shown afterwards raises the count.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(driver.click("浦东人才市场春季现场招聘会"));
        Activity detail = driver.follow();
        assertEquals("RecruitLiveJobFairDetailActivity", detail.getClass().getSimpleName());
        driver.settle(2000);
        driver.screenshot("recruit-job-fair-failed");
        assertTrue("a toast says why", ShadowToast.shownToastCount() > toasts);
        assertFalse("the loading view does not stay", detail.findViewById(com.ditie.portal.R.id.loadingView).isShown());
        // Restarts the server and stores it in the field, so the teardown has a running instance
        // to stop.
        server = StubServer.fromSettings().start();
    }

    @Test
    public void aNewWordInTheResultsSearchListsItsPositions() throws Exception {
        AppDriver driver = toRecruitHome("北京");
        assertTrue(driver.clickId("topFrame"));
        List<EditText> search = new ArrayList<>();
        collect(driver.windows().get(driver.windows().size() - 1), search);
        search.get(0).setText("Java");
        search.get(0).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitScreen(driver, "RecruitSearchListActivity");
        driver.settle(2000);
        // the results' own search field opens the search sheet again: a new word there lists its positions, not the old word's
        assertTrue(driver.clickId("titleBarSearchEdit"));
        driver.settle(1000);
        search.clear();
        collect(driver.windows().get(driver.windows().size() - 1), search);
        search.get(0).setText("仓库");
        search.get(0).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // follow returns the new results activity opened for the second word.
        Activity results = driver.follow();
        assertEquals("RecruitSearchListActivity", results.getClass().getSimpleName());
        driver.settle(2000);
        driver.screenshot("recruit-search-again");
        String text = textOf(results.findViewById(com.ditie.portal.R.id.select_list), new StringBuilder()).toString();
        assertTrue(text, text.contains("仓库管理员") && !text.contains("Java开发工程师"));
    }

    @Test
    public void aDeliveryAnsweredAfterTheCompaniesTabIsShownMarksItsPosition() throws Exception {
        AppDriver driver = toRecruitHome("北京");
        // signed in as alice from the results' 投递, the search again lists 仓库管理员 with her resume at hand
        Activity results = null;
        // The first pass ends at sign-in and backs out to the home. The second pass searches again
        // while signed in, and results keeps the second pass's activity.
        for (int pass = 0; pass < 2; pass++) {
            assertTrue(driver.clickId("topFrame"));
            List<EditText> search = new ArrayList<>();
            collect(driver.windows().get(driver.windows().size() - 1), search);
            search.get(0).setText("仓库");
            search.get(0).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            results = awaitScreen(driver, "RecruitSearchListActivity");
            driver.settle(2000);
            driver.touch(results.findViewById(com.ditie.portal.R.id.deliverButton));
            if (pass == 0) {
                MessageTabTest.signIn(driver, awaitScreen(driver, "SignInActivity"), "alice", "secret1");
                // Back from the results shown after sign-in leaves them, and follow moves the
                // driver onto the home for the next pass's tap.
                awaitScreen(driver, "RecruitSearchListActivity").onBackPressed();
                driver.follow();
            }
        }
        driver.touch(driver.find(results.findViewById(com.ditie.portal.R.id.select_list), "仓库管理员"));
        // 投递 sends the delivery with her resume, and 企业 is tapped before its answer comes
        results.findViewById(com.ditie.portal.R.id.deliverButtonContainer).performClick();
        results.findViewById(com.ditie.portal.R.id.findRecruiterTab).performClick();
        driver.settle(2000);
        driver.screenshot("recruit-delivered-on-companies-tab");
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(results.getString(com.ditie.portal.R.string.uikit_recruit_delivery_list_toast_deliver_success),
                ((TextView) toast.findViewById(com.ditie.portal.R.id.toast_text)).getText().toString());
        View item = driver.find(results.findViewById(com.ditie.portal.R.id.select_list), "仓库管理员");
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        // A delta of 0 requires the check's alpha to be exactly 0.3.
        assertEquals("the position shows as delivered", 0.3f, item.findViewById(com.ditie.portal.R.id.checkIcon).getAlpha(), 0f);
    }

    @Test
    public void generalLaboursSearchListsThePostsOfItsWord() throws Exception {
        AppDriver driver = toRecruitHome("北京");
        // The 普工招聘 entry must first be brought into view, and only then is it tapped.
        assertTrue(driver.reveal("普工招聘") && driver.click("普工招聘"));
        EditText word = awaitScreen(driver, "RecruitGeneralLaborHomeActivity").findViewById(com.ditie.portal.R.id.SEARCH_EDIT);
        word.setText("仓库");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity search = awaitScreen(driver, "RecruitGeneralLaborSearchActivity");
        driver.settle(2000);
        driver.screenshot("general-labour-search");
        String text = textOf(search.findViewById(com.ditie.portal.R.id.main_recycler_view), new StringBuilder()).toString();
        assertTrue(text, text.contains("仓库搬运工") && !text.contains("电子厂普工"));
        // the bar's own field searches again: a word with no match leaves the empty text
        word = search.findViewById(com.ditie.portal.R.id.searchInput);
        // The search page's field carries over the word typed on the general labour home.
        assertTrue(word.isShown() && word.getText().toString().equals("仓库"));
        word.performClick();
        word.setText("无此岗位");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(2000);
        driver.screenshot("general-labour-search-none");
        text = textOf(search.findViewById(com.ditie.portal.R.id.main_recycler_view), new StringBuilder()).toString();
        assertTrue(text, !text.contains("仓库搬运工") && text.contains("暂无数据"));
        // 返回 leaves the search
        assertTrue(driver.click("返回"));
        assertEquals("RecruitGeneralLaborHomeActivity", driver.follow().getClass().getSimpleName());
    }

    /** A stand-in server whose job/postList has, after its own records, copies of some: {index of the record, new id, new title} each. */
    static StubServer serverWithPositionCopies(String[]... copies) throws Exception {
        // Parses the position list that the server serves from the directory named by the
        // server.data system property.
        com.google.gson.JsonObject positions = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(System.getProperty("server.data"), "job/postList.json").toPath()), "UTF-8")).getAsJsonObject();
        for (String[] copy : copies) {
            // deepCopy keeps the new id and title off the record being copied. An index counts
            // from 0, and it can also point at a copy appended earlier in the same call.
            com.google.gson.JsonObject position = positions.getAsJsonArray("records").get(Integer.parseInt(copy[0])).getAsJsonObject().deepCopy();
            position.addProperty("id", copy[1]);
            position.addProperty("title", copy[2]);
            positions.getAsJsonArray("records").add(position);
        }
        // The edited JSON replaces job/postList.json in the server that
        // HomeModuleFromConfigTest.serverWithTemplate builds and returns.
        return HomeModuleFromConfigTest.serverWithTemplate("A", "job/postList.json", positions.toString());
    }

    /** The sign-in state is read off the main thread: waits up to ten seconds for the named screen. */
    static Activity awaitScreen(AppDriver driver, String name) {
        // Each pass moves the driver onto the top activity and stops once its simple name matches;
        // 20 waits of 500 ms give the ten seconds.
        for (int i = 0; i < 20 && !driver.follow().getClass().getSimpleName().equals(name); i++) {
            driver.settle(500);
        }
        // On failure, the message shows the screen text of whatever activity was reached instead.
        assertEquals(driver.screenText(), name, driver.current().getClass().getSimpleName());
        return driver.current();
    }

    /** The text that the activity's own window shows (the screen's text also holds the screens underneath). */
    static String textOf(Activity activity) {
        // Starts the walk at the decor view so only this activity's window is read.
        return textOf(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    private static StringBuilder textOf(View view, StringBuilder text) {
        // Only shown text views count, so hidden text stays out of the result. Each text is
        // followed by a newline, in depth-first order.
        if (view.isShown() && view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // The instanceof test in the loop condition makes a view that is not a group simply return
        // its text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textOf(((ViewGroup) view).getChildAt(i), text);
        }
        return text;
    }

    /** The first view of the given type, or else the first text view showing the given text. */
    private static View find(View view, Class<?> type, String text) {
        // A non-null type is matched by instance alone and the text is ignored; a null type needs
        // a non-null text to compare. The walk is depth-first with parents first, so a matching
        // parent wins over its children.
        if (type != null ? type.isInstance(view) : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Appends every edit text in depth-first layout order to the given list. Callers clear the
     * list before reusing it, so fields from earlier windows do not stay at the front.
     */
    static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }
}
