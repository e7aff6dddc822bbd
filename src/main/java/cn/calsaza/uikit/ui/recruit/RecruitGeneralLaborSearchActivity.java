/*
 * Shows general-labor search results in a two-page ViewPager. Page 0 is recruitments and page 1 is
 * job seekers, and each page's fragment has its own filter object carrying the keyword. Both
 * fragments share the activity's single refresh layout. Pull-down reloads both lists, while
 * load-more is sent only to the fragment on the current page. Tab clicks move the pager, and page
 * changes update the title bar's back title. A search from the title bar writes the new keyword
 * into both filters and asks both fragments to rebuild.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitGeneralLaborSearchBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSearchTabSelectionView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSearchTitleBar;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

/**
 * Search results of general labor: recruitments (first tab) and job seekers (second tab) that
 * match the keyword, each list paged by its own tab fragment.
 */
public class RecruitGeneralLaborSearchActivity extends BaseBindingActivity<ActivityRecruitGeneralLaborSearchBinding> {
    private static final String EXTRA_KEYWORD = RecruitGeneralLaborSearchActivity.class.getSimpleName() + ".keyword";
    private static final String EXTRA_SELECT_FIRST_TAB = RecruitGeneralLaborSearchActivity.class.getSimpleName() + ".isSelectFirstTab";

    /**
     * Each tab gets its own instance. The same objects go to the fragments in onPrepareLayout, and
     * search() only changes their keyword before the reload.
     */
    private final RecruitGeneralLaborFilterParams recruitmentFilter = new RecruitGeneralLaborFilterParams();
    private final RecruitGeneralLaborFilterParams jobSearchFilter = new RecruitGeneralLaborFilterParams();
    /**
     * Order fixes the page index: index 0 is the recruitment fragment and index 1 is the
     * job-seeker fragment. currentFragment indexes this list by pager position.
     */
    private final List<FragmentHolder> pageItemList = new ArrayList<>();
    private RecruitGeneralLaborRecruitmentTabFragment recruitmentTabFragment;
    private RecruitGeneralLaborJobSearchTabFragment jobSearchTabFragment;
    private String keyword;
    /**
     * Defaults to true when the intent has no such extra, which opens the recruitment page.
     */
    private boolean isSelectFirstTab;

    /**
     * Opens the results for the keyword, on the recruitment tab when selectFirstTab is true and on
     * the job-seeker tab otherwise.
     */
    public static void open(Activity activity, String keyword, boolean selectFirstTab) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitGeneralLaborSearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_SELECT_FIRST_TAB, selectFirstTab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword stays null when the caller passed none, and it is copied as is into both
        // filters.
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        isSelectFirstTab = getIntent().getBooleanExtra(EXTRA_SELECT_FIRST_TAB, true);
        recruitmentFilter.setKeyword(keyword);
        jobSearchFilter.setKeyword(keyword);
        // Layout setup runs after the extras are read, because it uses keyword and
        // isSelectFirstTab.
        onPrepareLayout();
    }

    @Override
    protected ActivityRecruitGeneralLaborSearchBinding createBinding(Context context) {
        // The binding is inflated without a parent view.
        return ActivityRecruitGeneralLaborSearchBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        RecruitGeneralLaborSearchTitleBar titleBar = getBinding().titleBar;
        titleBar.setPossessActivity(this);
        titleBar.setDefaultKeyword(keyword);
        titleBar.setOnClickSearchListener(new RecruitGeneralLaborSearchTitleBar.OnSearchListener() {
            @Override
            public void onSearchFieldClick() {
            }

            @Override
            public void onSearch(String input) {
                search(input);
            }
        });
        // Passes isSelectFirstTab so the tab view starts from the same choice as the pager below.
        getBinding().tabSelectionView.setTabMode(false, true, isSelectFirstTab);
        getBinding().tabSelectionView.setOnClickTabSelectionListener(new TabListener());

        recruitmentTabFragment = RecruitGeneralLaborRecruitmentTabFragment.newInstance();
        recruitmentTabFragment.setFilterParams(recruitmentFilter);
        // Both fragments receive the same refresh layout, so one pull gesture serves whichever
        // page is showing.
        recruitmentTabFragment.setRefreshLayout(getBinding().refreshLayout);
        pageItemList.add(new FragmentHolder(recruitmentTabFragment, false));
        jobSearchTabFragment = RecruitGeneralLaborJobSearchTabFragment.newInstance();
        jobSearchTabFragment.setFilterParams(jobSearchFilter);
        jobSearchTabFragment.setRefreshLayout(getBinding().refreshLayout);
        pageItemList.add(new FragmentHolder(jobSearchTabFragment, false));
        NoTitleFragmentPagerAdapter pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        getBinding().viewPager.setAdapter(pagerAdapter);
        // The pager adapter is attached first and then given its items, in the fixed index order.
        pagerAdapter.setItems(pageItemList);
        // The listener is added after the initial page is set, so it reacts only to later page
        // changes.
        getBinding().viewPager.setCurrentItem(isSelectFirstTab ? 0 : 1);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The back title is set for page 0 and cleared for any other page.
                getBinding().titleBar.setBackTitle(position == 0);
            }
        });
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more goes only to the visible fragment, found by comparing the current
                // page's fragment to the recruitment fragment.
                if (currentFragment() == recruitmentTabFragment) {
                    recruitmentTabFragment.loadMore();
                } else {
                    jobSearchTabFragment.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reloadLists();
                // The refresh indicator is finished at once, not when the fragments' requests
                // complete.
                layout.finishRefresh();
            }
        });
    }

    private Fragment currentFragment() {
        // getCurrentItem is 0 or 1 here, matching the two entries in pageItemList.
        return pageItemList.get(getBinding().viewPager.getCurrentItem()).getFragment();
    }

    /**
     * A new keyword filters both lists; each reloads from its first page.
     */
    private void search(String input) {
        // The keyword field is updated too, so it always matches what the filters hold.
        keyword = input;
        recruitmentFilter.setKeyword(input);
        jobSearchFilter.setKeyword(input);
        // The keyboard is hidden before the lists reload.
        getBinding().titleBar.hideKeyboard();
        reloadLists();
    }

    private void reloadLists() {
        // A fragment whose view has not been created yet is skipped; any other is rebuilt with its
        // existing root view.
        if (recruitmentTabFragment.getView() != null) {
            recruitmentTabFragment.setupView(recruitmentTabFragment.getView());
        }
        if (jobSearchTabFragment.getView() != null) {
            jobSearchTabFragment.setupView(jobSearchTabFragment.getView());
        }
    }

    /**
     * The recruitment tab shows page 0 and the job-seeker tab page 1; the search screen offers
     * no filter panels, so the option rows only keep the keyword's results.
     */
    private class TabListener implements RecruitGeneralLaborSearchTabSelectionView.TabSelectionListener {
        @Override
        public void onRecruitmentTabSelected() {
            getBinding().viewPager.setCurrentItem(0);
        }

        @Override
        public void onJobTabSelected() {
            getBinding().viewPager.setCurrentItem(1);
        }

        @Override
        public void onOption1() {
        }

        @Override
        public void onOption2() {
        }

        @Override
        public void onOption3() {
        }

        @Override
        public void onOption4() {
        }

        @Override
        public void onOption5() {
        }

        @Override
        public void onOption6() {
        }

        @Override
        public void onOption7() {
        }

        @Override
        public void onOption9() {
        }
    }
}
