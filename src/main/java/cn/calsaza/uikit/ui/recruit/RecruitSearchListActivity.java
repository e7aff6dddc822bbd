/*
 * Runs the recruitment search results screen as a two-page pager. Page 0 lists positions and page
 * 1 lists enterprises, and each page's fragment works from its own RecruitFilterParams. The title
 * bar and the area, sort and filter panels write into those params, then call refreshPositionTab,
 * refreshEnterpriseTab or refreshTabFragments, which pass the params to the fragments and reload
 * them. onPageSelected keeps currentTabIndex, the labels and the deliver button in step with the
 * pager. On page 0 a delivery flow checks login, may show a hint, switches the list into select
 * mode with a bottom bar, and posts a resume with the selected position ids through
 * RecruitRepository. onCreate and onNewIntent must run field setup, then onPrepareLayout, then
 * onPrepare, because setupTabs needs the adapter and refresh layout built in onPrepareLayout.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.callback.ConfirmCallback;
import app.common.LocationHelper2;
import app.common.PermissionHintHelper;
import app.common.AddressCache;
import app.core.FragmentHolder;
import app.data.remote.RecruitRepository;
import res.R;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.dialog.DeliveryHintDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeChangeDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSearchListTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.callback.ResultCallback;

@RuntimePermissions
public class RecruitSearchListActivity extends BaseActivity {
    /**
     * The extras keys are prefixed with the simple class name. open writes them and onCreate and
     * onNewIntent read them, so all three must use these same constants.
     */
    private static final String KEY_KEYWORD = RecruitSearchListActivity.class.getSimpleName() + ".keyword";
    private static final String KEY_IS_SELECT_FIRST_TAB = RecruitSearchListActivity.class.getSimpleName() + ".isSelectFirstTab";
    /**
     * Page 0 is the position list and page 1 is the enterprise list. onNewIntent resets
     * currentTabIndex to this value.
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    private PermissionRequestHintView permissionHintView;
    private ViewGroup topContainer, filterBarContainer;
    private String defaultFilterLabel, defaultSortLabel;
    private TextView positionSortLabel, positionFilterLabel;
    private String defaultSearchText;
    private String positionTabText;
    private String enterpriseTabText;
    private RecruitSearchListTabView positionTab;
    private RecruitSearchListTabView enterpriseTab;
    private ConsecutivePager pager;
    private NoTitleFragmentPagerAdapter pagerAdapter;
    /**
     * Holds the two page fragments in pager order: index 0 is the position fragment and index 1
     * the enterprise fragment. setupTabs rebuilds the list. A holder's enabled flag marks a page
     * that was reset while off screen; onPageScrollStateChanged runs setupView on it when the
     * pager next settles there.
     */
    private List<FragmentHolder> tabs = new ArrayList<>();
    private ConsecutiveScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private ViewGroup deliverButton, expandedBottomBar;
    private ViewGroup bottomBar;
    private ViewGroup positionSortContainer;
    private CheckBox selectAllCheckBox;
    private TextView selectedCountText;
    private ViewGroup deliverButtonContainer;
    private RecruitPositionListAreaExpandView positionAreaView;
    private RecruitPositionListSortExpandView positionSortView;// 职位列表排序筛选视图
    private RecruitPositionListParamSelectionExpandView positionParamView;// 职位列表筛选视图
    private String locationPermissionRationale;
    private ViewGroup filterContainer;
    private TextView enterpriseSortLabel, enterpriseFilterLabel;
    private RecruitEnterpriseListSortExpandView enterpriseSortView;// 招聘单位列表排序筛选视图
    private RecruitEnterpriseListParamSelectionExpandView enterpriseParamView;// 招聘单位列表筛选视图
    private String deliverSuccessToast;
    private String deliveryHintTitle ;
    private String deliveryHintContent;
    private RecruitDeliveryResumeConfirmAskExpandView deliverConfirmView;
    private RecruitHome2ResumeHintView resumeHintView;
    private String emptyDeliverToast;
    private String completeResumeButtonText, incompleteResumeButtonText;
    private String completeResumeTitle, completeResumeSubtitle;
    private String incompleteResumeTitle, incompleteResumeSubtitle;
    /**
     * Set to true only by onAddressChosen in the area panel. onConfirm, onExpand and onCollapse of
     * that panel clear it, and so does onNewIntent. refreshTabFragments and setupTabs pass it to
     * both fragments together with userAddress.
     */
    private boolean isUserAddressSelected = false;
    /**
     * For a verified enterprise this flag flips on every deliver click; onDeliveryLoginChecked
     * shows the sequence.
     */
    private boolean isDeliveryHintShown = false;     // 投递提示是否已显示
    /**
     * Search state for each page: keyword, area ids, sort id and selection params. onNewIntent and
     * onSelectCity replace these with new instances. The fragments still hold the old objects
     * until setupTabs or refreshTabFragments passes them the new ones.
     */
    private RecruitFilterParams positionFilterParams;
    private RecruitFilterParams enterpriseFilterParams;
    private RecruitSearchListTitleBar titleBar;
    private Context context;
    /**
     * Set from whether getCompanyDetail succeeds. While it is true, loadResumeDetail never shows
     * the resume hint and the deliver click may show the delivery hint dialog first.
     */
    private boolean isEnterpriseVerified = false;    // 是否已认证企业、初始为未认证
    /**
     * Assigned only by onPageSelected and onNewIntent. Most handlers read the fragment at
     * tabs.get(currentTabIndex) and cast it to the position fragment when the index is 0.
     */
    private int currentTabIndex = DEFAULT_TAB_INDEX;
    /**
     * When false, setupTabs moves the pager to page 1. Only onNewIntent reads this from the
     * extras.
     */
    private boolean selectFirstTab = true;
    /**
     * Stays null until a location lookup succeeds or onActivityResult receives an address. While
     * it is non-null, both callbacks in requestLocationPermission return without requesting.
     */
    private Location currentLocation;
    /**
     * The result of getMyResume. When it is null, onDeliverButtonClick shows the create-resume
     * hint instead of delivering.
     */
    private RecruitResumeDetailResp resumeDetail;
    /**
     * The nearby address picked in the area panel. It is passed to both fragments and set to null
     * when the panel collapses.
     */
    private UserTakeoutAddressResp userAddress;
    /**
     * contentTopMargin is the status bar height plus 89dp. At density 3 with a 72px status bar
     * that is 72 + 267 = 339px. It is the top margin of each expand panel added over the content.
     */
    private int statusBarHeight, contentTopMargin;
    private RecruitRepository recruitRepository;
    private LoadingFooter loadingFooter;// 加载更多指示器
    private String initialKeyword; // 搜索关键词
    /**
     * When true, the area text in the title bar is hidden and onSelectCity ignores every city
     * event.
     */
    private boolean isCityFixed;        // 当前站点是否为单城市
    /**
     * Set when onCreate opens the city picker. onSelectCity clears it as soon as any event passes
     * the first two checks.
     */
    private boolean waitingForCitySelect = false;    // 等待用户选择城市的标志位
    /**
     * The city the lists are for. saveSelectedCity creates it on first use and then overwrites its
     * fields. onSelectCity compares its id with the incoming one to skip unchanged cities.
     */
    private SiteCity selectedCity;
    /**
     * The city returned with the last successful location lookup or the address chosen in
     * onActivityResult.
     */
    private SiteCity currentSiteCity;

    /**
     * Switches to page 1 unless it is already selected. The position sort, area and filter panels
     * are closed first so none stays open over the enterprise list. onPageSelected then updates
     * the index, the labels and the deliver button.
     */
    private void onEnterpriseTabClick(View v) {
        if (enterpriseTab.isItemSelected()) return;
        positionSortView.hide();
        positionAreaView.cancelSelection();
        positionParamView.applyAndHide();
        pager.setCurrentItem(1);
    }

    /**
     * Receives the login check made when the deliver button is clicked. A logged-out user goes to
     * sign-in.
     */
    private void onDeliveryLoginChecked(Boolean isLogin) {
        // Only a logged-in user reaches the delivery steps below.
        if (!isLogin) {
            goToLogin();
            return;
        }
        // For a verified enterprise, the first click shows the hint dialog and sets the flag. The
        // next click clears the flag and enters select mode, so the two alternate. A user who is
        // not verified goes straight to select mode on every click.
        if (!isDeliveryHintShown && isEnterpriseVerified) {
            isDeliveryHintShown = true;
            DeliveryHintDialogFragment hintDialogFragment = DeliveryHintDialogFragment.newInstance(deliveryHintTitle, deliveryHintContent);
            // commitAllowingStateLoss adds the dialog even after the activity state has been
            // saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().add(hintDialogFragment, "").commitAllowingStateLoss();
        } else {
            isDeliveryHintShown = false;
            enterPositionFilterMode();
        }
    }

    /**
     * Used as the callback for loadSiteCity in onCreate. It stores the located city, keeping an
     * empty id as "0", and shows the city name in the title bar unless the site has a fixed city.
     */
    private void applyCity(SiteCity city) {
        saveSelectedCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!isCityFixed && titleBar != null) {
            titleBar.getAreaTV().setText(city.getChineseName());
        }
    }

    /**
     * Puts the position page into select mode. Nothing happens unless page 0 is current, its
     * fragment exists and it reports positions. Pull-to-refresh is turned off, the refresh layout
     * gets a 60dp bottom margin while the expanded bottom bar is shown, and the deliver button and
     * filter bar are hidden. exitPositionFilterMode undoes each of these steps.
     */
    private void enterPositionFilterMode() {
        if (currentTabIndex != 0) return;
        Fragment fragment = tabs.get(currentTabIndex).getFragment();
        if (fragment == null) return;
        RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)fragment;
        if (!tabFragment.hasPositions()) return;
        refreshLayout.setEnableRefresh(false);
        // The layout params are changed in place and then set back, so the refresh layout is laid
        // out again with the new margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)refreshLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 60);
        refreshLayout.setLayoutParams(marginLayoutParams);
        titleBar.showTitleMode();
        deliverButton.setVisibility(View.GONE);
        expandedBottomBar.setVisibility(View.VISIBLE);
        filterBarContainer.setVisibility(View.GONE);
        // Select mode is entered unless the fragment already reports select mode.
        if (!tabFragment.isInSelectMode()) tabFragment.enterSelectMode();
    }

    /**
     * Reverses enterPositionFilterMode on page 0: refresh is turned back on, the margin returns to
     * 0, the bottom bar is hidden, and the deliver button and filter bar are shown. Unlike entry,
     * it does not require positions to exist. It leaves the title bar alone; onBackPressed
     * restores the search mode itself.
     */
    private void exitPositionFilterMode() {
        if (currentTabIndex != 0) return;
        Fragment fragment = tabs.get(currentTabIndex).getFragment();
        if (fragment == null) return;
        RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)fragment;
        refreshLayout.setEnableRefresh(true);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)refreshLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = 0;
        refreshLayout.setLayoutParams(marginLayoutParams);
        expandedBottomBar.setVisibility(View.GONE);
        deliverButton.setVisibility(View.VISIBLE);
        filterBarContainer.setVisibility(View.VISIBLE);
        if (tabFragment.isInSelectMode()) tabFragment.exitSelectMode();
    }

    /**
     * Passes the current params, the address flag and the address to both fragments, reloads the
     * current page and resets the other. The other page's holder is marked enabled and the current
     * one disabled, so the reset page gets setupView when the pager next settles on it. Area,
     * address, city and page-reload changes call this because they affect both pages.
     */
    private void refreshTabFragments() {
        for (int i = 0; i < tabs.size(); i++) {
            FragmentHolder holder = tabs.get(i);
            if (holder == null) continue;
            if (holder.getFragment() != null) {
                holder.setEnabled(i != currentTabIndex);
                Fragment fragment = holder.getFragment();
                if (fragment instanceof RecruitSearchPositionTabFragment) {
                    RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)fragment;
                    tabFragment.setFilterParams(positionFilterParams);
                    tabFragment.setUseAddressSearch(isUserAddressSelected);
                    tabFragment.setAddress(userAddress);
                    if (i == currentTabIndex) {
                        tabFragment.refreshData();
                    } else {
                        tabFragment.resetState();
                    }
                } else {
                    RecruitSearchEnterpriseTabFragment tabFragment = (RecruitSearchEnterpriseTabFragment)fragment;
                    tabFragment.setFilterParams(enterpriseFilterParams);
                    tabFragment.setUseLocation(isUserAddressSelected);
                    tabFragment.setUserAddress(userAddress);
                    if (i == currentTabIndex) {
                        tabFragment.refreshData();
                    } else {
                        tabFragment.resetViews();
                    }
                }
            }
        }
    }


    private void refreshData() {
    }

    /**
     * Returns the title bar, the four labels and the params to their defaults. Both params receive
     * the text typed in the title bar as keyword and sort id 1. The area text goes back to the
     * site city name. Only the position params have their area list cleared here. No fragment is
     * reloaded; callers do that themselves.
     */
    private void resetSearchFilters() {
        // 搜索关键词
        String searchContent = titleBar.getSearchContent();
        positionFilterParams.setKeyword(searchContent);
        enterpriseFilterParams.setKeyword(searchContent);
        // 搜索地区范围
        titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
        titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
        positionFilterParams.setAreaIdList(null);
        // 排序
        positionSortLabel.setText(defaultSortLabel);
        positionSortLabel.setTextColor(Color.parseColor("#212121"));
        // Sort id 1 matches selectSort(1) and selectSortOrder(1), which onPrepareLayout calls when
        // it builds the sort panels, so labels, panels and params start on the same sort.
        positionFilterParams.setSortId(String.valueOf(1));
        // 筛选
        positionFilterLabel.setText(defaultFilterLabel);
        positionFilterLabel.setTextColor(Color.parseColor("#212121"));
        // 招聘单位Tab页筛选与排序
        enterpriseFilterLabel.setText(defaultFilterLabel);
        enterpriseFilterLabel.setTextColor(Color.parseColor("#212121"));
        enterpriseSortLabel.setText(defaultSortLabel);
        enterpriseSortLabel.setTextColor(Color.parseColor("#212121"));
        enterpriseFilterParams.setSortId(String.valueOf(1));
    }

    /**
     * Reloads the enterprise page with enterpriseFilterParams, and does nothing unless page 1 is
     * current. The holder is marked disabled, so when the pager next goes idle it takes the
     * load-more branch instead of calling setupView.
     */
    private void refreshEnterpriseTab() {
        if (currentTabIndex != 1) return;
        FragmentHolder enterpriseTabFragmentHolder = tabs.get(currentTabIndex);
        if (enterpriseTabFragmentHolder == null || enterpriseTabFragmentHolder.getFragment() == null) return;
        enterpriseTabFragmentHolder.setEnabled(false);
        RecruitSearchEnterpriseTabFragment enterpriseTabFragment = (RecruitSearchEnterpriseTabFragment)enterpriseTabFragmentHolder.getFragment();
        enterpriseTabFragment.setFilterParams(enterpriseFilterParams);
        enterpriseTabFragment.refreshData();
    }

    /**
     * Does the same as refreshEnterpriseTab for the position page: it needs page 0 to be current,
     * uses positionFilterParams, and marks the holder disabled.
     */
    private void refreshPositionTab() {
        if (currentTabIndex != 0) return;
        FragmentHolder positionTabFragmentHolder = tabs.get(currentTabIndex);
        if (positionTabFragmentHolder == null || positionTabFragmentHolder.getFragment() == null) return;
        positionTabFragmentHolder.setEnabled(false);
        RecruitSearchPositionTabFragment positionTabFragment = (RecruitSearchPositionTabFragment)positionTabFragmentHolder.getFragment();
        positionTabFragment.setFilterParams(positionFilterParams);
        positionTabFragment.refreshData();
    }

    private void loadLocalConfig() {
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * Hands both location permissions to PermissionHintHelper.dispatchPermissionResult. Its
     * confirm and cancel callbacks both start the generated permission check; only confirm also
     * attaches the hint view. Both callbacks skip the request once a location is known.
     */
    private void requestLocationPermission() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (currentLocation != null) return;
                PermissionHintHelper.attachHint(RecruitSearchListActivity.this, permissionHintView);
                // The generated dispatcher calls requestLocation at once if both permissions are
                // granted. Otherwise it asks for them, and the answer comes back through
                // onRequestPermissionsResult.
                RecruitSearchListActivityPermissionsDispatcher.requestLocationWithPermissionCheck(RecruitSearchListActivity.this);
            }

            @Override
            public void onCancel() {
                if (currentLocation != null) return;
                RecruitSearchListActivityPermissionsDispatcher.requestLocationWithPermissionCheck(RecruitSearchListActivity.this);
            }
        });

    }

    /**
     * Keeps one SiteCity for the life of the activity and overwrites its three fields, creating it
     * only on the first call.
     */
    private void saveSelectedCity(String cityId, String domain, String name) {
        if (selectedCity == null) {
            selectedCity = new SiteCity();
        }
        selectedCity.setCityId(cityId);
        selectedCity.setDomain(domain);
        selectedCity.setChineseName(name);
    }

    /**
     * 将简历投递到所选职位
     *
     * @param resumeId    简历ID
     * @param positionIds 职位ID列表
     */
    private void deliverResumeToPositions(String resumeId, List<String> positionIds) {
        // Sends one request carrying all position ids. On failure, the error message is shown in a
        // fail toast, or an empty message when there is no error object.
        recruitRepository.getDeliverResults(resumeId, positionIds, new ResultCallback<List<RecruitDeliverResultResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToastWithGravity(context, error == null ? "" : error.getMessage(), Gravity.CENTER, -DensityUtil.dpToPx(context, 50), R.layout.toast_fail);
            }

            @Override
            public void onSuccess(List<RecruitDeliverResultResp> result) {
                // Results are read from last to first. Each success marks its position as
                // delivered in the position fragment, and each failure overwrites failedResp, so
                // the failure reported is the earliest one in list order. Example: for [fail A, ok
                // B, fail C], B is marked delivered and A's title is shown.
                if (result == null) return;
                List<String> deliverSuccessIds = new ArrayList<>();
                RecruitDeliverResultResp failedResp = null;
                for (int i = result.size() - 1; i >= 0; i--) {
                    RecruitDeliverResultResp resultResp = result.get(i);
                    if (resultResp == null) continue;
                    if (resultResp.isSuccess()) {
                        deliverSuccessIds.add(resultResp.getPositionId());
                        // 更新职位TabFragment中职位的投递状态
                        RecruitSearchPositionTabFragment fragment = (RecruitSearchPositionTabFragment)tabs.get(0).getFragment();
                        if (fragment != null) {
                            fragment.setDeliveredId(resultResp.getPositionId());
                        }
                    } else {
                        failedResp = resultResp;
                    }
                }
                // The success toast needs every entry to be a success. With 3 results and 2
                // successes, the failed entry's title is shown instead. A null entry is skipped
                // above, so it also counts as not a success here.
                if (deliverSuccessIds.size() == result.size()) {
                    CommonUtil.showToastWithGravity(context, deliverSuccessToast, Gravity.CENTER, -DensityUtil.dpToPx(context, 50), R.layout.toast_success);
                } else {

                    CommonUtil.showToastWithGravity(context, failedResp == null ? "" : failedResp.getTitle(), Gravity.CENTER, -DensityUtil.dpToPx(context, 50), R.layout.toast_fail);
                }
            }
        });
    }

    /**
     * Starts the chain of login check, enterprise detail and then resume detail. When the user is
     * logged out, nothing further is loaded.
     */
    private void observeLoginState() {
        UserSessionManager.getInstance().isLoggedIn((isLogin) -> {
            loadEnterpriseDetail(isLogin);
        });
    }

    /**
     * Caches the user's resume, and for users not verified as an enterprise it decides the resume
     * hint. A failed load or an empty result shows the create-resume texts. A resume that is not
     * essentially completed shows the complete-resume texts. A completed resume shows no hint.
     */
    private void loadResumeDetail() {
        recruitRepository.getMyResume(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (!isEnterpriseVerified) {
                    resumeHintView.setTexts(incompleteResumeTitle, incompleteResumeSubtitle, incompleteResumeButtonText);
                    resumeHintView.showHint(true);
                }
            }

            @Override
            public void onSuccess(RecruitResumeDetailResp result) {
                // resumeDetail is stored before the verified check, so delivery can use the cached
                // resume for verified users as well.
                resumeDetail = result;
                if (isEnterpriseVerified) return;
                if (resumeDetail == null) {
                    resumeHintView.setTexts(incompleteResumeTitle, incompleteResumeSubtitle, incompleteResumeButtonText);
                    resumeHintView.showHint(true);
                } else if (!resumeDetail.isEssentiallyCompleted()) {
                    resumeHintView.setTexts(completeResumeTitle, completeResumeSubtitle, completeResumeButtonText);
                    resumeHintView.showHint(true);
                }
            }
        });
    }

    /**
     * Builds both fragments from scratch with the current params, the address state and the shared
     * refresh layout. It hands them to the adapter in page order, and both holders start disabled.
     * It needs pagerAdapter and refreshLayout from onPrepareLayout, which is why onPrepare runs
     * after it.
     */
    private void setupTabs() {
        tabs.clear();
        RecruitSearchPositionTabFragment recruitSearchPositionTabFragment = RecruitSearchPositionTabFragment.newInstance();
        recruitSearchPositionTabFragment.setFilterParams(positionFilterParams);
        recruitSearchPositionTabFragment.setUseAddressSearch(isUserAddressSelected);
        recruitSearchPositionTabFragment.setAddress(userAddress);
        recruitSearchPositionTabFragment.setRefreshLayout(refreshLayout);
        recruitSearchPositionTabFragment.setParentActivity(this);
        tabs.add(new FragmentHolder(recruitSearchPositionTabFragment, false));
        RecruitSearchEnterpriseTabFragment recruitSearchEnterpriseTabFragment = RecruitSearchEnterpriseTabFragment.newInstance();
        recruitSearchEnterpriseTabFragment.setFilterParams(enterpriseFilterParams);
        recruitSearchEnterpriseTabFragment.setUseLocation(isUserAddressSelected);
        recruitSearchEnterpriseTabFragment.setUserAddress(userAddress);
        recruitSearchEnterpriseTabFragment.setRefreshLayout(refreshLayout);
        tabs.add(new FragmentHolder(recruitSearchEnterpriseTabFragment, false));
        pagerAdapter.setItems(tabs);
        // When selectFirstTab is false the pager jumps to the enterprise page, and onPageSelected
        // then sets currentTabIndex to 1.
        if (!selectFirstTab && pager != null) pager.setCurrentItem(1);
    }

    /**
     * Launches this screen with a keyword and the first-tab flag, and does nothing for a null or
     * destroyed caller. FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the task to
     * the front. In that case the extras arrive through onNewIntent rather than onCreate.
     */
    public static void open(Activity activity, String keyword, boolean isSelectFirstTab) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, RecruitSearchListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        bundle.putBoolean(KEY_IS_SELECT_FIRST_TAB, isSelectFirstTab);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Only runs for a logged-in user. A successful company detail lookup counts as verified and a
     * failure as not verified. Either way the resume is loaded afterwards, so the hint decision
     * sees the final flag.
     */
    private void loadEnterpriseDetail(Boolean isLogin) {
        if (!isLogin) return;
        recruitRepository.getCompanyDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                isEnterpriseVerified = false;
                loadResumeDetail();
            }

            @Override
            public void onSuccess(RecruitEnterpriseDetailResp result) {
                isEnterpriseVerified = true;
                loadResumeDetail();
            }
        });
    }

    /**
     * Loads all strings first, then the city state, then registers for events, and only then
     * builds the layout and tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        deliverSuccessToast = getString(R.string.uikit_recruit_delivery_list_toast_deliver_success);
        completeResumeButtonText = getString(R.string.uikit_recruit_list_btn_complete_resume);
        incompleteResumeButtonText = getString(R.string.uikit_recruit_list_btn_create_resume);
        incompleteResumeTitle = getString(R.string.uikit_recruit_list_incomplete_resume_title);
        incompleteResumeSubtitle = getString(R.string.uikit_recruit_list_incomplete_resume_subtitle);
        completeResumeTitle = getString(R.string.uikit_recruit_position_list_essentially_resume_title);
        completeResumeSubtitle = getString(R.string.uikit_recruit_position_list_essentially_resume_subtitle);
        defaultFilterLabel = getString(R.string.uikit_recruit_position_list_filter_default);
        defaultSearchText = getString(R.string.uikit_recruit_list_right_title_bar_vacancies_hint);
        positionTabText = getString(R.string.uikit_recruit_company_employer_detail_recruit);
        enterpriseTabText = getString(R.string.uikit_recruit_delivery_folder_tab_enterprise);
        locationPermissionRationale = getString(R.string.uikit_recruit_hint_location_permission);
        deliveryHintTitle = getString(R.string.uikit_recruit_dialog_delivery_hint_title);
        deliveryHintContent = getString(R.string.uikit_recruit_list_invest_hint_text);
        defaultSortLabel = getString(R.string.uikit_recruit_filter_default);
        emptyDeliverToast = getString(R.string.uikit_recruit_toast_select_no_position);
        isCityFixed = SiteCityUtils.isSingleSiteCity(context);
        recruitRepository = new RecruitRepository(context);
        statusBarHeight = getStatusBarHeight();
        // 89dp below the status bar is the top margin that onPrepareLayout gives to each expand
        // panel.
        contentTopMargin = statusBarHeight + DensityUtil.dpToPx(context, 89);
        positionFilterParams = new RecruitFilterParams();
        enterpriseFilterParams = new RecruitFilterParams();
        // A missing intent or missing extras give an empty keyword. The first-tab flag is not read
        // here, so the first launch starts on page 0.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        initialKeyword = bundle == null ? "" : bundle.getString(KEY_KEYWORD, "");

        // 获取不到城市信息时，有定位权限则定位，否则弹城市选择页
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            // A stored city name counts as a known city. An empty stored id is kept as "0", the
            // same rule applyCity uses.
            saveSelectedCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
        } else {
            // With no stored city, selectedCity holds id "0" with a blank name and domain until
            // applyCity or onSelectCity replaces them.
            saveSelectedCity("0", "", "");
            if (!waitingForCitySelect) {
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // The located city is passed to applyCity, which saves it and fills the area
                    // text.
                    loadSiteCity(this::applyCity);
                } else {
                    waitingForCitySelect = true;
                    // The flag stays set until onSelectCity receives a city event.
                    CitySelectActivity.open(this, false);
                }
            }
        }

        // This registration pairs with unregister in onDestroy. onPageReload and onSelectCity run
        // on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.uikit_recruit_fragment_search_list);
        // onPrepareLayout must come before onPrepare: it creates pagerAdapter and refreshLayout,
        // and setupTabs in onPrepare uses both.
        onPrepareLayout();
        loadLocalConfig();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when open reaches an existing instance. It resets the keyword, first-tab flag, tab
     * index, address flag, repository and both params, then runs the same three setup steps as
     * onCreate. As a result the views are looked up again, the panels are created and added again,
     * and setupTabs builds new fragments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent == null ? null : intent.getExtras();
        initialKeyword = bundle != null ? bundle.getString(KEY_KEYWORD, "") : "";
        // A missing bundle or missing key counts as selecting the first tab.
        selectFirstTab = bundle == null || bundle.getBoolean(KEY_IS_SELECT_FIRST_TAB, true);
        currentTabIndex = DEFAULT_TAB_INDEX;
        isUserAddressSelected = false;
        isCityFixed = SiteCityUtils.isSingleSiteCity(context);
        recruitRepository = new RecruitRepository(context);
        statusBarHeight = getStatusBarHeight();
        contentTopMargin = statusBarHeight + DensityUtil.dpToPx(context, 89);
        positionFilterParams = new RecruitFilterParams();
        enterpriseFilterParams = new RecruitFilterParams();

        onPrepareLayout();
        loadLocalConfig();
        onPrepare();
    }

    /**
     * Handles a forced reload posted on EventBus. It reloads the local config, then reloads the
     * current page and resets the other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        loadLocalConfig();
        refreshData();
        refreshTabFragments();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher maps the grant result to requestLocation,
        // onLocationPermissionDenied or onLocationPermissionNeverAskAgain.
        RecruitSearchListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Applies a city chosen elsewhere. The event is ignored on a fixed-city site, for separate
     * selections, for a null city, or when the id matches selectedCity. Otherwise the city is
     * stored both here and in SiteCityUtils, the screen moves to page 0, every panel and both
     * params are reset, and both fragments are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (isCityFixed) return;
        if (event.isSeparateCitySelect()) return;
        // The flag is cleared before the id comparison, so a pending picker counts as answered
        // even when the same city comes back.
        waitingForCitySelect = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        // Ids are compared as strings. A null city gives an empty id and returns below. Example: a
        // stored "0" against a new "12" continues, while "12" against "12" returns.
        String cityId = selectedCity == null ? "" : selectedCity.getCityId();
        String cityIdNew = siteCityResp == null ? "" : siteCityResp.getCityId();
        if (cityId.equals(cityIdNew) || siteCityResp == null) return;

        saveSelectedCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
        SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
        SiteCityUtils.setCityId(context, siteCityResp.getCityId());
        SiteCityUtils.setDomain(context, siteCityResp.getDomain());
        if (titleBar != null) {
            titleBar.getAreaTV().setText(siteCityResp.getChineseName());
            titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
        }
        recruitRepository = new RecruitRepository(context);
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        // performClick runs onPositionTabClick, which closes the enterprise panels and moves the
        // pager to page 0.
        if (currentTabIndex != 0) positionTab.performClick();
        positionAreaView.loadTopAreas();
        positionParamView.resetAllParams();
        positionSortView.resetAdapter();
        enterpriseParamView.resetSelections();
        enterpriseSortView.clearSelection();
        // New params objects replace the old ones. The fragments keep the previous instances until
        // refreshTabFragments below hands over these new ones.
        positionFilterParams = new RecruitFilterParams();
        enterpriseFilterParams = new RecruitFilterParams();
        // This must run after the new params exist, because it writes the keyword and the sort
        // defaults into them.
        resetSearchFilters();
        refreshData();
        refreshTabFragments();
    }

    /**
     * Runs after onPrepareLayout in both onCreate and onNewIntent. It starts the login, enterprise
     * and resume chain and then rebuilds the tabs.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        refreshData();
        observeLoginState();
        setupTabs();
    }

    /**
     * Looks up the layout views and wires their listeners. It adds six views with addContentView:
     * five panels placed contentTopMargin below the top, and the delivery confirm view aligned to
     * the bottom. It puts the resume hint inside topContainer, creates the pager adapter, and
     * finally resets labels and params.
     */
    @Override
    protected void onPrepareLayout() {
        permissionHintView = PermissionHintHelper.showHint(this, getString(R.string.uikit_recruit_hint_permission), getString(R.string.uikit_recruit_button_permission));
        topContainer = findViewTyped(R.id.preBottomContainer);
        // The top padding equals the status bar height, so the container's content starts below
        // the status bar.
        topContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        setKeyboardListener(topContainer, (isShow) -> onSearchBarStateChanged(isShow));
        scrollView = findViewTyped(R.id.scrollView);
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(v, scrollY, oldScrollY, scrollState));
        filterBarContainer = findViewTyped(R.id.restaurantFilterBarContainer);

        titleBar = findViewTyped(R.id.rightTitleBar);
        // The intent keyword fills the title bar. resetSearchFilters at the end of this method
        // copies the bar's text into both params.
        titleBar.setDefaultKeyword(initialKeyword);
        // On a fixed-city site the area text is hidden entirely. Otherwise it starts with
        // selectedCity's name, or an empty string when there is none.
        if (isCityFixed) {
            titleBar.getAreaTV().setVisibility(View.GONE);
        } else {
            String cityName = selectedCity == null ? "" : selectedCity.getChineseName();
            titleBar.getAreaTV().setText(cityName);
            titleBar.getAreaTV().setVisibility(View.VISIBLE);
        }
        titleBar.setOnClickRecruitSearchListTitleBarListener(new RecruitSearchListTitleBar.RecruitSearchListTitleBarListener() {
            // keyword (the word the dialog opened with) is not used. The search opens the list
            // again with the submitted result through REORDER_TO_FRONT, which resets this instance
            // via onNewIntent with tab 0 selected.
            private void openSearchList(String keyword, String result) {
                RecruitSearchListActivity.open(RecruitSearchListActivity.this, result, true);
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }

            // Closes every panel, then opens the search dialog with the current keyword. A
            // submitted result relaunches this screen through openSearchList.
            @Override
            public void onKeywordChanged(String keyword) {
                positionParamView.applyAndHide();
                positionSortView.hide();
                enterpriseParamView.applyAndHide();
                enterpriseSortView.hideWithAnimation();
                positionAreaView.cancelSelection();
                SearchDialogFragment fragment = SearchDialogFragment.newInstance("job", keyword);
                fragment.setKeywordListener(result -> openSearchList(keyword, result));
                getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
            }

            @Override
            public void onAreaClick() {
                // Hide existing view first.
                positionParamView.applyAndHide();
                positionSortView.hide();
                enterpriseParamView.applyAndHide();
                enterpriseSortView.hideWithAnimation();
                // Show area selection view.
                positionAreaView.toggleVisibility();
            }

            // Leaves select mode on page 0. On page 1, exitPositionFilterMode returns at once.
            @Override
            public void onSearchClick() {
                exitPositionFilterMode();
            }
        });
        // This one container handles sorting for both pages; onPositionSortClick branches on
        // currentTabIndex.
        positionSortContainer = findViewTyped(R.id.positionSortContainer);
        // Sort option.
        positionSortContainer.setOnClickListener((v) -> onPositionSortClick(v));
        positionSortLabel = findViewTyped(R.id.positionSortLabel);
        // Enterprise sort option.
        enterpriseSortLabel = findViewTyped(R.id.enterpriseSortLabel);
        filterContainer = findViewTyped(R.id.filterContainer);
        // filterContainer likewise serves both pages; onEnterpriseFilterClick picks the panel by
        // tab.
        filterContainer.setOnClickListener((v) -> onEnterpriseFilterClick(v));
        positionFilterLabel = findViewTyped(R.id.positionFilterLabel);
        enterpriseFilterLabel = findViewTyped(R.id.enterpriseFilterLabel);
        // Setup enterprise list sort view.
        enterpriseSortView = new RecruitEnterpriseListSortExpandView(context);
        enterpriseSortView.setVisibility(View.GONE);// Hide first.
        enterpriseSortView.setOnClickPositionSortListener((sortType, sortText) -> {
            onEnterpriseSortSelected(sortType, sortText);
        });
        RelativeLayout.LayoutParams sortViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sortViewLayoutParam.topMargin = contentTopMargin;
        addContentView(enterpriseSortView, sortViewLayoutParam);
        // Preselects sort 1, the same id that resetSearchFilters writes into
        // enterpriseFilterParams.
        enterpriseSortView.selectSortOrder(1);

        // Enterprise param selection view.
        enterpriseParamView = new RecruitEnterpriseListParamSelectionExpandView(context);
        enterpriseParamView.setVisibility(View.GONE);// Hide first.
        // Both callbacks update the enterprise label and params, then reload only the enterprise
        // page, and only when it is current.
        enterpriseParamView.setOnConfigParamListener(new RecruitEnterpriseListParamSelectionExpandView.OnConfigParamListener() {
            @Override
            public void onReset() {
                enterpriseFilterLabel.setText(defaultFilterLabel);
                enterpriseFilterLabel.setTextColor(Color.parseColor("#212121"));
                enterpriseFilterParams.resetEnterpriseListSelectionParams();
                refreshEnterpriseTab();
            }

            @Override
            public void onConfirm(RecruitFilterParams params, int selectedCount) {
                if (selectedCount > 0) {
                    // A positive count is appended to the label in brackets, in the colour used
                    // for an active choice. For three selections the label is the default text
                    // plus "(3)". A count of zero falls back to the plain default in the default
                    // colour.
                    enterpriseFilterLabel.setText(defaultFilterLabel + "(" + selectedCount + ")");
                    enterpriseFilterLabel.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    enterpriseFilterLabel.setText(defaultFilterLabel);
                    enterpriseFilterLabel.setTextColor(Color.parseColor("#212121"));
                }
                enterpriseFilterParams.setEnterpriseListSelectionParams(params);
                refreshEnterpriseTab();
            }
        });
        RelativeLayout.LayoutParams paramSelectionViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramSelectionViewLayoutParam.topMargin = contentTopMargin;
        addContentView(enterpriseParamView, paramSelectionViewLayoutParam);
        enterpriseParamView.setBaseActivity(this);
        // Position sort view.
        positionSortView = new RecruitPositionListSortExpandView(context);
        positionSortView.setVisibility(View.GONE);// Hide first.
        positionSortView.setOnClickPositionSortListener((sortType, sortText) -> {
            onPositionSortSelected(sortType, sortText);
        });
        sortViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sortViewLayoutParam.topMargin = contentTopMargin;
        addContentView(positionSortView, sortViewLayoutParam);
        // Preselects sort 1 to match the sort id that resetSearchFilters stores in
        // positionFilterParams.
        positionSortView.selectSort(1);

        // Position param selection view.
        positionParamView = new RecruitPositionListParamSelectionExpandView(context);
        positionParamView.setVisibility(View.GONE);// Hide first.
        positionParamView.setOnConfigParamListener(new RecruitPositionListParamSelectionExpandView.OnConfigParamListener() {
            @Override
            public void onReset() {
                positionFilterLabel.setText(defaultFilterLabel);
                positionFilterLabel.setTextColor(Color.parseColor("#212121"));
                positionFilterParams.resetPositionListSelectionParams();
                refreshPositionTab();
            }

            // Works like the enterprise onConfirm, but uses the position label and params and
            // reloads only the position page.
            @Override
            public void onConfirm(RecruitFilterParams params, int selectedCount) {
                if (selectedCount > 0) {
                    positionFilterLabel.setText(defaultFilterLabel + "(" + selectedCount + ")");
                    positionFilterLabel.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    positionFilterLabel.setText(defaultFilterLabel);
                    positionFilterLabel.setTextColor(Color.parseColor("#212121"));
                }
                positionFilterParams.setPositionListSelectionParams(params);
                refreshPositionTab();
            }
        });
        paramSelectionViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramSelectionViewLayoutParam.topMargin = contentTopMargin;
        addContentView(positionParamView, paramSelectionViewLayoutParam);
        positionParamView.setBaseActivity(this);
        // Position area selection.
        positionAreaView = new RecruitPositionListAreaExpandView(context);
        positionAreaView.setPossessActivity(this);
        positionAreaView.setVisibility(View.GONE);// Hide first.
        // Every area callback below changes the address flag or the area ids in both params, then
        // calls refreshTabFragments, because the area applies to both pages.
        positionAreaView.setOnClickAreaExpandListener(new RecruitPositionListAreaExpandView.AreaExpandListener() {
            // Location is only requested after the privacy prompt has been shown. Otherwise
            // showPrivacy runs first, with retryLocation as its follow-up.
            @Override
            public void onLocateRequest() {
                if (AppInfoUtils.isPrivacyShown(context)) {
                    requestLocationPermission();
                } else {
                    showPrivacy(this::retryLocation);
                }
            }

            private void retryLocation() {
                requestLocationPermission();
            }

            // A nearby address switches both pages to address search, and the area text shows the
            // address name in the active colour. A null address still sets the flag and sets
            // userAddress to null.
            @Override
            // 选择附近地址
            public void onAddressChosen(UserTakeoutAddressResp address) {
                isUserAddressSelected = true;
                if (address != null) {
                    titleBar.getAreaTV().setText(address.getLocationName());
                    titleBar.getAreaTV().setTextColor(Color.parseColor("#256CFA"));
                }
                userAddress = address;
                refreshTabFragments();
            }

            // Switches from address search to area ids. With zero selections the text falls back
            // to the site city name in the default colour. The id list is still stored in both
            // params even then.
            @Override
            // 所选地址范围的确定
            public void onConfirm(List<String> areaIdList, int selectionCount, List<AreaParamResp> areaParams, String areaInfo) {
                isUserAddressSelected = false;
                if (selectionCount > 0) {
                    titleBar.getAreaTV().setText(areaInfo);
                    titleBar.getAreaTV().setTextColor(Color.parseColor("#256CFA"));
                } else {
                    titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
                    titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
                }
                positionFilterParams.setAreaIdList(areaIdList);
                enterpriseFilterParams.setAreaIdList(areaIdList);
                refreshTabFragments();
            }

            // Opening the panel clears the area and address filters from both params and reloads,
            // but keeps userAddress. onCollapse clears userAddress as well.
            @Override
            public void onExpand() {
                isUserAddressSelected = false;
                titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
                titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
                positionFilterParams.setAreaIdList(null);
                enterpriseFilterParams.setAreaIdList(null);
                refreshTabFragments();
            }

            @Override
            public void onCollapse() {
                isUserAddressSelected = false;
                titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
                titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
                positionFilterParams.setAreaIdList(null);
                enterpriseFilterParams.setAreaIdList(null);
                userAddress = null;
                refreshTabFragments();
            }
        });
        paramSelectionViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramSelectionViewLayoutParam.topMargin = contentTopMargin;
        addContentView(positionAreaView, paramSelectionViewLayoutParam);
        // 招聘职位.
        positionTab = findViewTyped(R.id.recruitPositionTab);
        positionTab.bindData(positionTabText, true);
        positionTab.setOnClickListener(v -> onPositionTabClick(v));
        // 找招聘方
        enterpriseTab = findViewTyped(R.id.findRecruiterTab);
        enterpriseTab.bindData(enterpriseTabText, false);
        enterpriseTab.setOnClickListener((v) -> onEnterpriseTabClick(v));
        pager = findViewTyped(R.id.pager);
        // 禁用 ViewPager 左右滑动
        pager.setTouchEnabled(false);
        // Both pages fit within this offscreen limit, so switching tabs does not tear down either
        // page's view.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // When the pager settles, an enabled holder means refreshTabFragments reset that page
            // while it was off screen; its views are set up once and the flag is cleared.
            // Otherwise the shared footer and refresh layout are set to match whether the page can
            // load more.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder holder = tabs.get(currentTabIndex);
                    if (holder == null || holder.getFragment() == null) return;
                    Fragment fragment = holder.getFragment();
                    if (holder.getEnabled()) {
                        tabs.get(currentTabIndex).setEnabled(false);
                        if (fragment instanceof RecruitSearchPositionTabFragment) {
                            RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)fragment;
                            tabFragment.setupView(tabFragment.getView());
                        } else {
                            RecruitSearchEnterpriseTabFragment tabFragment = (RecruitSearchEnterpriseTabFragment)fragment;
                            tabFragment.setupView(tabFragment.getView());
                        }
                    } else {
                        if (fragment instanceof RecruitSearchPositionTabFragment) {
                            RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)fragment;
                            if (tabFragment.canLoadMore()) {
                                loadingFooter.setNoMoreData(false);
                                refreshLayout.setNoMoreData(false);
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            RecruitSearchEnterpriseTabFragment tabFragment = (RecruitSearchEnterpriseTabFragment)fragment;
                            if (tabFragment.canLoadMore()) {
                                loadingFooter.setNoMoreData(false);
                                refreshLayout.setNoMoreData(false);
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
            }

            // Updates the title hint, the deliver button and the tab states, and shows only the
            // selected page's filter and sort labels.
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                if (position == 0) {
                    titleBar.useDefaultHint();
                    RecruitSearchPositionTabFragment fragment = (RecruitSearchPositionTabFragment)tabs.get(0).getFragment();
                    // On page 0 the deliver button is shown only while the fragment reports select
                    // mode. Page 1 always hides it.
                    if (fragment != null && fragment.isInSelectMode()) {
                        deliverButton.setVisibility(View.VISIBLE);
                    } else {
                        deliverButton.setVisibility(View.GONE);
                    }
                } else {
                    titleBar.useAlternateHint();
                    deliverButton.setVisibility(View.GONE);
                }
                positionTab.setSelectStatus(position == 0);
                enterpriseTab.setSelectStatus(position == 1);
                positionFilterLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                enterpriseFilterLabel.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                positionSortLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                enterpriseSortLabel.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                titleBar.setAreaStyle(position == 0);
            }
        });
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // 刷新布局
        refreshLayout = findViewTyped(R.id.refreshLayout);
        // 设置刷新和加载更多监听器
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Reloads only the current page and finishes the refresh at once, without waiting for
            // the fragment. No-more-data is cleared so load more works again.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (currentTabIndex == 0) {
                    refreshPositionTab();
                } else {
                    refreshEnterpriseTab();
                }
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            // Passes load more to the current page's fragment. That fragment was given this same
            // refresh layout in setupTabs.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                FragmentHolder holder = tabs.get(currentTabIndex);
                if (holder == null || holder.getFragment() == null) return;
                Fragment fragment = holder.getFragment();
                if (fragment instanceof RecruitSearchPositionTabFragment) {
                    ((RecruitSearchPositionTabFragment)fragment).loadMore();
                } else {
                    ((RecruitSearchEnterpriseTabFragment)fragment).loadMore();
                }
            }
        });
        loadingFooter = findViewTyped(R.id.loadingFooter);
        deliverButton = findViewTyped(R.id.deliverButton);
        deliverButton.setOnClickListener((v) -> onDeliverClick(v));
        expandedBottomBar = findViewTyped(R.id.expandedBottomBar);
        bottomBar = findViewTyped(R.id.bottomBar);
        selectAllCheckBox = findViewTyped(R.id.selectAllCheckBox);
        // select all is read after the click has toggled the checkbox; onSelectAllClick uses the
        // new state.
        selectAllCheckBox.setOnClickListener(v -> onSelectAllClick(v));
        selectedCountText = findViewTyped(R.id.selectedCountText);
        deliverButtonContainer = findViewTyped(R.id.deliverButtonContainer);
        deliverButtonContainer.setOnClickListener(v -> onDeliverButtonClick(v));
        deliverConfirmView = new RecruitDeliveryResumeConfirmAskExpandView(context);
        deliverConfirmView.setVisibility(View.GONE);
        deliverConfirmView.setOnClickResumeConfirmAskListener(new RecruitDeliveryResumeConfirmAskExpandView.OnResumeConfirmAskExpandListener() {
            // Shows the resume picked in the change dialog on the confirm view, then closes the
            // dialog.
            private void onResumeChosen(RecruitDeliveryResumeChangeDialogFragment changeDialogFragment, RecruitResumeDetailResp resume) {
                deliverConfirmView.updateResume(resume);
                changeDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onMoreClick(RecruitResumeDetailResp resume) {
                RecruitDeliveryResumeChangeDialogFragment changeDialogFragment = RecruitDeliveryResumeChangeDialogFragment.newInstance(resume);
                changeDialogFragment.setListener(chosenResume -> onResumeChosen(changeDialogFragment, chosenResume));
                getSupportFragmentManager().beginTransaction().add(changeDialogFragment, "").commitAllowingStateLoss();
            }

            // Delivers the chosen resume to the position page's selected ids. Nothing happens for
            // a null resume or on page 1.
            @Override
            public void onConfirm(RecruitResumeDetailResp resume) {
                if (resume == null) return;
                if (currentTabIndex == 0) {
                    RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)tabs.get(currentTabIndex).getFragment();
                    if (tabFragment == null) return;
                    deliverResumeToPositions(resume.getId(), tabFragment.getSelectedIds());
                }
            }
        });
        RelativeLayout.LayoutParams paramConfirmViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The confirm view fills the content and aligns to the bottom, without the top margin the
        // panels use.
        paramConfirmViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addContentView(deliverConfirmView, paramConfirmViewParam);

        resumeHintView = new RecruitHome2ResumeHintView(context);
        resumeHintView.setPossessActivity(this);
        resumeHintView.setVisibility(View.GONE);// Hide first.
        RelativeLayout.LayoutParams hintViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintViewLayoutParam.alignWithParent = true;
        hintViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The resume hint is added inside topContainer, centred at the bottom, rather than over
        // the whole content.
        topContainer.addView(resumeHintView, hintViewLayoutParam);

        // This runs last because it needs the title bar and all four labels found above, and the
        // params created in onCreate or onNewIntent.
        resetSearchFilters();
    }

    /**
     * Only reacts when the keyboard opens: it calls the title bar's showSoftKeyboard and clears
     * the salary choice in the position filter. Nothing happens when the keyboard hides.
     */
    private void onSearchBarStateChanged(boolean isShowKeyboard) {
        if (isShowKeyboard) {
            if (titleBar != null) {
                titleBar.showSoftKeyboard();
            }
            if (positionParamView != null) positionParamView.clearSalarySelection();
        }
    }

    // 投递按钮
    private void onDeliverClick(View v) {
        // isFastDoubleClick drops rapid repeat taps before the asynchronous login check starts.
        if (CommonUtil.isFastDoubleClick(deliverButton)) return;
        UserSessionManager.getInstance().isLoggedIn((isLogin) -> {
            onDeliveryLoginChecked(isLogin);
        });
    }

    // 全选按钮
    private void onSelectAllClick(View v) {
        // Only page 0 has a selection. The checkbox state after the click decides: checked selects
        // the visible items, unchecked clears all selected items.
        if (currentTabIndex == 0) {
            // 招聘职位
            Fragment fragment = tabs.get(currentTabIndex).getFragment();
            if (fragment == null) return;
            RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)fragment;
            if (selectAllCheckBox.isChecked()) {
                tabFragment.selectVisibleItems();
            } else {
                tabFragment.clearSelectedItems();
            }
        }
    }

    // 底部投递到按钮
    private void onDeliverButtonClick(View v) {
        // An empty selection shows a fail toast. When isDeliveryFirst is false or
        // isPromptDeliveryDefaultResume is true, the cached resume is delivered directly, or the
        // create-resume hint is shown when no resume is cached. Otherwise the resume confirm view
        // is toggled so a resume can be picked.
        if (CommonUtil.isFastDoubleClick(deliverButtonContainer)) return;
        if (currentTabIndex == 0) {
            // 招聘职位
            Fragment fragment = tabs.get(currentTabIndex).getFragment();
            if (fragment == null) return;
            RecruitSearchPositionTabFragment tabFragment = (RecruitSearchPositionTabFragment)fragment;
            List<String> ids = tabFragment.getSelectedIds();
            if (ids == null || ids.isEmpty()) {
                CommonUtil.showToastWithGravity(context, emptyDeliverToast, Gravity.CENTER, -DensityUtil.dpToPx(context, 50), R.layout.toast_fail);
                return;
            }
            if (!tabFragment.isDeliveryFirst() || AppInfoUtils.isPromptDeliveryDefaultResume(context)) {
                if (resumeDetail == null) {
                    resumeHintView.setTexts(incompleteResumeTitle, incompleteResumeSubtitle, incompleteResumeButtonText);
                    resumeHintView.showHint(false);
                } else {
                    deliverResumeToPositions(resumeDetail.getId(), ids);
                }
            } else {
                deliverConfirmView.toggleSlide();
            }
        }
    }

    /**
     * Any vertical scroll calls the title bar's showSoftKeyboard. The scroll values are not used.
     */
    private void onScrollChanged(View sender, int scrollY, int oldScrollY, int scrollState) {
        if (titleBar != null) {
            titleBar.showSoftKeyboard();
        }
    }

    /**
     * Handles the shared sort container. On page 0 it closes the area and position filter panels
     * and toggles the position sort. On page 1 it closes the area and enterprise filter panels and
     * toggles the enterprise sort.
     */
    private void onPositionSortClick(View view) {
        if (currentTabIndex == 0) {
            // Hide before show position sort view 招聘职位
            positionAreaView.cancelSelection();
            positionParamView.applyAndHide();
            positionSortView.toggle();
        } else {
            // 招聘单位
            positionAreaView.cancelSelection();
            enterpriseParamView.applyAndHide();
            enterpriseSortView.toggleVisibility();
        }
    }

    /**
     * Handles the shared filter container. On either page it closes that page's sort panel and the
     * area panel, then toggles that page's filter panel.
     */
    private void onEnterpriseFilterClick(View view) {
        if (currentTabIndex == 0) {
            // Hide before show position param selection view 招聘职位
            positionSortView.hide();
            positionAreaView.cancelSelection();
            positionParamView.toggleVisibility();
        } else {
            // 招聘单位
            enterpriseSortView.hideWithAnimation();
            positionAreaView.cancelSelection();
            enterpriseParamView.toggleVisibility();
        }
    }

    /**
     * Shows the chosen sort text in the active colour and stores the sort type as a string, so
     * type 2 becomes "2". It then reloads the enterprise page if that page is current.
     */
    private void onEnterpriseSortSelected(int newSortOrderType, String newSortText) {
        // Update sort label first.
        enterpriseSortLabel.setText(newSortText);
        enterpriseSortLabel.setTextColor(Color.parseColor("#FF256CFA"));
        enterpriseFilterParams.setSortId(String.valueOf(newSortOrderType));
        refreshEnterpriseTab();
    }

    /**
     * Does the same as onEnterpriseSortSelected for the position label and params.
     */
    private void onPositionSortSelected(int newSortOrderType, String newSortText) {
        positionSortLabel.setText(newSortText);
        positionSortLabel.setTextColor(Color.parseColor("#FF256CFA"));
        positionFilterParams.setSortId(String.valueOf(newSortOrderType));
        refreshPositionTab();
    }

    // 招聘职位tab 点击事件
    private void onPositionTabClick(View v) {
        // Returns when page 0 is already selected, so the enterprise panels and the pager are left
        // unchanged.
        if (positionTab.isItemSelected()) return;
        enterpriseSortView.hideWithAnimation();
        enterpriseParamView.applyAndHide();
        pager.setCurrentItem(0);
    }

    /**
     * Shows the selection count over 30 and colours only the digits of the count. Count 12 gives
     * "(12/30)" with a span from index 1 to 3, which covers "12". A count of zero or less also
     * unchecks select all; a positive count leaves the checkbox alone.
     */
    public void updateSelectedCount(int count) {
        if (count <= 0) {
            selectAllCheckBox.setChecked(false);
            selectedCountText.setText("(0/30)");
        } else {
            String countStr = "(" + count + "/30)";
            SpannableString styledCount = new SpannableString(countStr);
            styledCount.setSpan(new ForegroundColorSpan(Color.parseColor("#FF196DF3")), 1, String.valueOf(count).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            selectedCountText.setText(styledCount);
        }
    }

    /**
     * Runs once both location permissions are granted. It hides the hint, takes the map type from
     * the app config or uses "baidu" when none is set, and starts a location lookup. A failure
     * passes null to the area panel.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocation() {
        PermissionHintHelper.hideHint(permissionHintView);
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String mapType = null;
        if (config == null || TextUtils.isEmpty(config.getCurrentMapType())) {
            mapType = "baidu";
        } else {
            mapType = config.getCurrentMapType();
        }
        LocationHelper2 locationHelper = new LocationHelper2(context);
        locationHelper.startLocatingUnverified(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                positionAreaView.setCurrentLocAddress(null);
            }

            @Override
            public void onSuccess(SiteCity result) {
                // The coordinates, name and address are read back from LocationStorage rather than
                // from the callback result. Empty coordinate text becomes 0.
                currentSiteCity = result;
                currentLocation = new Location();
                currentLocation.setLatitude(TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLatitudeText(context)));
                currentLocation.setLongitude(TextUtils.isEmpty(LocationStorage.getLongitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLongitudeText(context)));
                currentLocation.setLocationName(LocationStorage.getCurrentName(context));
                currentLocation.setAddress(LocationStorage.getCurrentAddress(context));
                positionAreaView.setCurrentLocAddress(currentLocation);
            }
        });
    }

    /**
     * Hides the hint and passes null to the area panel, so it has no current location to show.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
        positionAreaView.setCurrentLocAddress(null);
    }

    /**
     * Shows the rationale text on the hint view after a delay. The area panel is not updated on
     * this path.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, locationPermissionRationale, permissionHintView);
    }

    /**
     * Handles request code 9 by reading the location and city extras under
     * SelectRecruitAddressActivity's keys. When a location is present, it stores the location and
     * city, saves both in AddressCache, and builds a UserTakeoutAddressResp for the area panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (9 == requestCode) {
            // 选择了附近地址
            Location location = data == null ? null : data.getParcelableExtra(SelectRecruitAddressActivity.KEY_LOCATION);
            SiteCity city = data == null ? null : data.getParcelableExtra(SelectRecruitAddressActivity.KEY_CITY);
            // Without a location nothing changes, even if a city came back.
            if (location == null) return;
            currentSiteCity = city;
            currentLocation = location;
            AddressCache.getInstance().saveLocation(currentLocation, currentSiteCity);
            UserTakeoutAddressResp address = new UserTakeoutAddressResp();
            address.setLocationName(currentLocation.getLocationName());
            address.setAddress(currentLocation.getAddress());
            // The coordinates are turned into strings with String.valueOf, so 31.5 becomes "31.5".
            address.setLat(String.valueOf(currentLocation.getLatitude()));
            address.setLng(String.valueOf(currentLocation.getLongitude()));
            address.setCityId(currentSiteCity.getCityId());
            address.setCityName(currentSiteCity.getChineseName());

            if (positionAreaView != null) positionAreaView.onNearbyAddressPicked(address);

        }
    }

    /**
     * On page 0 in select mode, Back restores the search title bar and leaves select mode instead
     * of closing the screen. In every other case it closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (currentTabIndex == 0) {
            Fragment fragment = tabs.get(0).getFragment();
            RecruitSearchPositionTabFragment positionTabFragment = (RecruitSearchPositionTabFragment)fragment;
            if (positionTabFragment != null && positionTabFragment.isInSelectMode()) {
                titleBar.showSearchMode();
                exitPositionFilterMode();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
