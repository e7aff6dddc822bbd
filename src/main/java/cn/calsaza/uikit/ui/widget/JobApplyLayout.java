/*
 * Builds a tabbed section of six list pages, each backed by its own adapter. Every item tap and
 * the "more" tap go through open, which starts LoadActivity only when an activity is set and not
 * finishing and the URL is non-empty. Page titles start empty and are filled by applyTextConfig,
 * which takes six configured texts in page order. Each show method replaces one adapter's data,
 * using an empty list for null, then requests layout.
 */
package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.ui.tabs.TitledView;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.CareerNews;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.home.adapter.CareerNewsAdapter;
import cn.calsaza.uikit.ui.home.adapter.JobApplyPagerAdapter;
import cn.calsaza.uikit.ui.home.adapter.JobEnterpriseRecruitAdapter;
import cn.calsaza.uikit.ui.home.adapter.NewestEnterpriseAdapter;
import cn.calsaza.uikit.ui.home.adapter.NewestResumeAdapter;
import cn.calsaza.uikit.ui.home.adapter.ShortJobRecruitmentAdapter;
import cn.calsaza.uikit.ui.home.adapter.ShortJobSearchAdapter;

/**
 * Home A jobs block: tabs of positions, general labour recruitment and job seekers, resumes,
 * career news and enterprises. Entries open their pages in the activity; "more" opens the jobs
 * module.
 */
public class JobApplyLayout extends HomeModuleLayout {

    private final JobEnterpriseRecruitAdapter positionAdapter;
    private final ShortJobRecruitmentAdapter recruitmentAdapter;
    private final ShortJobSearchAdapter jobSearchAdapter;
    private final NewestResumeAdapter resumeAdapter;
    private final CareerNewsAdapter newsAdapter;
    private final NewestEnterpriseAdapter enterpriseAdapter;
    private final JobApplyPagerAdapter pagerAdapter = new JobApplyPagerAdapter();
    /**
     * Page order here is tab order and must line up with the titles array in applyTextConfig.
     */
    private final List<TitledView> pages = new ArrayList<>();
    /**
     * Null until setPossessActivity is called, and while it is null every tap is ignored.
     */
    private Activity activity;
    private String baseUrl;

    public JobApplyLayout(@NonNull Context context) {
        this(context, null);
    }

    public JobApplyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobApplyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildTabbedSection(pagerAdapter);
        positionAdapter = new JobEnterpriseRecruitAdapter(context);
        // A null item gives a null URL, which open ignores.
        positionAdapter.setOnItemClickListener((id, position, item) -> open(item == null ? null : item.getUrl()));
        recruitmentAdapter = new ShortJobRecruitmentAdapter(context);
        recruitmentAdapter.setOnItemClickListener((id, position, item) -> open(item == null ? null : item.getUrl()));
        jobSearchAdapter = new ShortJobSearchAdapter(context);
        jobSearchAdapter.setOnItemClickListener((id, position, item) -> open(item == null ? null : item.getUrl()));
        resumeAdapter = new NewestResumeAdapter(context);
        resumeAdapter.setOnResumeClickListener((id, position, url) -> open(url));
        newsAdapter = new CareerNewsAdapter(context);
        newsAdapter.setOnItemClickListener((id, position, url) -> open(url));
        enterpriseAdapter = new NewestEnterpriseAdapter(context);
        enterpriseAdapter.setOnEnterpriseClickListener((id, position, item) -> open(item == null ? null : item.getUrl()));
        // These six adds fix the tab order. Inserting or moving a page needs the same change in
        // the titles array of applyTextConfig.
        pages.add(new TitledView("", listPage(positionAdapter)));
        pages.add(new TitledView("", listPage(recruitmentAdapter)));
        pages.add(new TitledView("", listPage(jobSearchAdapter)));
        pages.add(new TitledView("", listPage(resumeAdapter)));
        pages.add(new TitledView("", listPage(newsAdapter)));
        pages.add(new TitledView("", listPage(enterpriseAdapter)));
        pagerAdapter.setPages(pages);
        // baseUrl is read at tap time, so a later setBaseUrl takes effect without rebinding.
        moreView.setOnClickListener(v -> open(baseUrl));
        // Hides "more" until a non-empty URL is given.
        setBaseUrl(null);
    }

    @Override
    public String getModuleType() {
        return "job";
    }

    /**
     * The activity that opens the entries' pages.
     */
    public void setPossessActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * URL of the jobs module, opened by "more".
     */
    public void setBaseUrl(@Nullable String baseUrl) {
        this.baseUrl = baseUrl;
        // A null or empty URL hides "more", and any other value shows it.
        moreView.setVisibility(TextUtils.isEmpty(baseUrl) ? GONE : VISIBLE);
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        // A null config leaves every text and title as it was.
        if (config == null) return;
        titleView.setText(config.getTextRecruitApply());
        moreView.setText(config.getTextViewMoreJobs());
        emptyView.setText(config.getTextNoData());
        positionAdapter.updateTexts(config);
        resumeAdapter.updateTexts(config);
        enterpriseAdapter.updateTexts(config);
        // One title per page in page order. The loop below runs over pages.size(), so this array
        // needs at least as many entries as there are pages.
        String[] titles = {config.getTabEnterpriseRecruit(), config.getTabShortRecruit(), config.getTextJobHunting(),
                config.getTabNewestResume(), config.getTextCareerNews(), config.getTextNewestEnterprise()};
        for (int i = 0; i < pages.size(); i++) {
            // A missing title becomes an empty string; for example, with no job hunting text the
            // third tab stays untitled.
            pages.get(i).setTitle(TextUtils.isEmpty(titles[i]) ? "" : titles[i]);
        }
        // Setting the pages again passes the new titles to the pager adapter.
        pagerAdapter.setPages(pages);
    }

    public void showPositions(@Nullable List<RecruitPositionResp> positions) {
        // The adapter never receives null, only the given list or a fresh empty one. Layout is
        // then requested because the page's content height may change.
        positionAdapter.setPositions(positions == null ? new ArrayList<>() : positions);
        requestLayout();
    }

    public void showRecruitments(@Nullable List<RecruitGeneralLaborRecruitmentResp> recruitments) {
        recruitmentAdapter.setData(recruitments == null ? new ArrayList<>() : recruitments);
        requestLayout();
    }

    public void showJobSearches(@Nullable List<RecruitGeneralLaborJobSearchResp> searches) {
        jobSearchAdapter.setData(searches == null ? new ArrayList<>() : searches);
        requestLayout();
    }

    public void showResumes(@Nullable List<NewestResumeResp> resumes) {
        resumeAdapter.setResumes(resumes == null ? new ArrayList<>() : resumes);
        requestLayout();
    }

    public void showCareerNews(@Nullable List<CareerNews> news) {
        newsAdapter.setItems(news == null ? new ArrayList<>() : news);
        requestLayout();
    }

    public void showEnterprises(@Nullable List<RecruitEnterpriseResp> enterprises) {
        enterpriseAdapter.setEnterprises(enterprises == null ? new ArrayList<>() : enterprises);
        requestLayout();
    }

    private void open(@Nullable String url) {
        // All three conditions must hold, otherwise the tap does nothing.
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(url)) {
            LoadActivity.open(activity, url);
        }
    }
}
