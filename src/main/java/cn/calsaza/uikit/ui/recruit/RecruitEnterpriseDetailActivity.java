/*
 * Shows an enterprise's detail page, opened through open() with the enterprise id as an intent
 * extra. onCreate sets the content view, wires every view in onPrepareLayout and then starts two
 * requests: the detail feeds the head view, the info tab, the title and sharing, and the first
 * page of positions feeds the poster flow. The poster flow goes from the poster button to the
 * position chooser, then to the template panel, then to the poster dialog. Saving a poster keeps
 * its bitmap in pendingPoster until the storage permission helper calls back into one of the three
 * package-private methods at the end. Pull-to-refresh reloads the detail and the positions tab,
 * and load-more works only on the positions tab.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import api.ApiError;

import app.callback.ResultCallback;
import app.common.MediaSaver;
import app.data.remote.RecruitRepository;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseAllWelfareDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseGeneratePosterExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterprisePosterDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseSelectedPositionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseDetailShimmerView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseDetailTabView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

/**
 * 企业详情: the enterprise head (name, tags, welfare, address), a tab with its registered info and
 * one with its open positions, and a poster made from chosen positions that can be saved or
 * shared.
 */
public class RecruitEnterpriseDetailActivity extends BaseActivity {

    /**
     * The key carries the class's simple name as a prefix, so it cannot clash with extras of other
     * screens.
     */
    private static final String EXTRA_ENTERPRISE_ID = RecruitEnterpriseDetailActivity.class.getSimpleName() + ".enterpriseId";

    /**
     * Holds this activity, set first thing in onCreate; the repository, toasts and app checks all
     * use it.
     */
    private Context context;
    private String enterpriseId;
    private RecruitRepository repository;
    /**
     * Null until the first successful detail response; share() then falls back to empty strings
     * and showAllWelfare() does nothing.
     */
    private RecruitEnterpriseDetailResp detailResp;
    /** Open positions of the enterprise, offered for the poster. */
    private final List<RecruitPositionResp> posterPositions = new ArrayList<>();
    /** The poster image waiting for the storage permission. */
    private Bitmap pendingPoster;

    private ModuleTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecruitEnterpriseDetailShimmerView shimmerView;
    private RecruitEnterpriseDetailInfoView infoView;
    private RecruitEnterpriseDetailTabView infoTabView;
    private RecruitEnterpriseDetailTabView positionTabView;
    private ViewPager pager;
    private TextView posterButton;
    private RecruitEnterpriseSelectedPositionExpandView selectPositionView;
    private RecruitEnterpriseGeneratePosterExpandView generatePosterView;

    /**
     * Both tab references can be replaced in onPrepareLayout or in instantiateItem when the
     * fragment manager already holds restored tabs.
     */
    private RecruitEnterpriseInfoTabFragment infoTab;
    private RecruitEnterpriseAvailablePositionTabFragment positionTab;

    /**
     * Does nothing when the caller is null or already destroyed.
     */
    public static void open(Activity activity, String enterpriseId) {
        // A destroyed caller cannot start an activity, so the call is dropped instead.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitEnterpriseDetailActivity.class);
        intent.putExtra(EXTRA_ENTERPRISE_ID, enterpriseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        repository = new RecruitRepository(context);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        // Without an intent, extras or the key, the id is the empty string, and the requests below
        // are still made with it.
        enterpriseId = extras == null ? "" : extras.getString(EXTRA_ENTERPRISE_ID, "");
        // The layout has to be set before onPrepareLayout, which looks up every view by id.
        setContentView(R.layout.activity_recruit_enterprise_detail);
        onPrepareLayout();
        onPrepare();
    }

    @Override
    protected void onPrepareLayout() {
        titleBar = findViewTyped(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        titleBar.setTitle(getString(R.string.recruit_enterprise_detail_title));
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Goes through the outer class's super so that the base back handling runs
                // directly.
                RecruitEnterpriseDetailActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                // Sharing starts on every change of the "more" state, whether it turns checked or
                // unchecked.
                share();
            }

            @Override
            public void onCirclePostClick() {
            }
        });

        shimmerView = findViewTyped(R.id.shimmer_view);
        infoView = findViewTyped(R.id.info_view);
        infoView.setOnClickEnterpriseInfoListener(new RecruitEnterpriseDetailInfoView.OnEnterpriseInfoClickListener() {
            @Override
            public void onWelfareListClick(List<RecruitEnterpriseDetailResp.IconWelfare> welfareList) {
                showAllWelfare();
            }

            @Override
            public void onLocationClick(String latitude, String longitude, String address) {
                showNavigation(latitude, longitude, address);
            }
        });

        refreshLayout = findViewTyped(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Both reloads are asynchronous and finishRefresh is called at once, so the
                // spinner closes before new data arrives; the poster positions are not reloaded
                // here.
                loadDetail();
                positionTab.onRefresh();
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Only the positions tab pages; the info tab has nothing more to load.
                if (pager.getCurrentItem() == 1 && positionTab.canLoadMore()) {
                    positionTab.loadMore();
                } else {
                    // Marks no more data; selectTab clears that flag again when the positions tab
                    // is selected.
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // The pager restores its tabs after recreation under these tags; reuse them if present.
        Fragment savedInfoTab = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        // These tags follow FragmentPagerAdapter's naming scheme of the pager id plus the
        // position, which holds while getItemId is left at its default.
        Fragment savedPositionTab = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        infoTab = savedInfoTab instanceof RecruitEnterpriseInfoTabFragment
                ? (RecruitEnterpriseInfoTabFragment) savedInfoTab : RecruitEnterpriseInfoTabFragment.newInstance();
        positionTab = savedPositionTab instanceof RecruitEnterpriseAvailablePositionTabFragment
                ? (RecruitEnterpriseAvailablePositionTabFragment) savedPositionTab
                : RecruitEnterpriseAvailablePositionTabFragment.newInstance(enterpriseId);
        // The positions tab gets the refresh layout so that it can end load-more itself.
        positionTab.setRefreshLayout(refreshLayout);
        List<Fragment> tabs = new ArrayList<>();
        tabs.add(infoTab);
        tabs.add(positionTab);
        pager = findViewTyped(R.id.view_pager);
        // With this behaviour only the visible tab is resumed; the other one stops at the started
        // state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The base class returns a fragment already held under the switcher tag if there
                // is one, so it can differ from the list entry built earlier.
                Fragment tab = (Fragment) super.instantiateItem(container, position);
                if (tab != tabs.get(position)) {
                    tabs.set(position, tab);
                    // If the positions tab was swapped, the field and its refresh layout are
                    // rewired so refresh and load-more reach the fragment actually on screen.
                    if (tab instanceof RecruitEnterpriseAvailablePositionTabFragment) {
                        positionTab = (RecruitEnterpriseAvailablePositionTabFragment) tab;
                        positionTab.setRefreshLayout(refreshLayout);
                    }
                }
                return tab;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        infoTabView = findViewTyped(R.id.first_tab);
        // The info tab starts selected, matching the pager's first page.
        infoTabView.bind(getString(R.string.recruit_enterprise_info_tab), true);
        infoTabView.setOnClickListener(v -> pager.setCurrentItem(0));
        positionTabView = findViewTyped(R.id.second_tab);
        positionTabView.bind(getString(R.string.recruit_enterprise_position_tab), false);
        positionTabView.setOnClickListener(v -> pager.setCurrentItem(1));

        posterButton = findViewTyped(R.id.tv_poster);
        posterButton.setOnClickListener(this::onPosterClick);

        selectPositionView = findViewTyped(R.id.select_position_view);
        // The chooser's confirm hands the chosen positions to onPositionsChosen, which opens the
        // template panel.
        selectPositionView.setOnConfirmSelectedPositionListener(this::onPositionsChosen);
        generatePosterView = findViewTyped(R.id.generate_poster_view);
        generatePosterView.setOnClickGeneratePosterListener(new RecruitEnterpriseGeneratePosterExpandView.ExpandPosterActionListener() {
            @Override
            public void onClose() {
                generatePosterView.collapse();
            }

            @Override
            public void onTemplateChosen(List<String> positionIds, String templateId) {
                // The template panel is collapsed before the poster dialog is added on top.
                generatePosterView.collapse();
                showPoster(positionIds, templateId);
            }
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The shimmer runs until the detail request returns, whether it succeeds or fails.
        shimmerView.startShimmer();
        loadDetail();
        // The two requests run independently, and their callbacks may arrive in either order.
        loadPosterPositions();
    }

    private void selectTab(int position) {
        infoTabView.setSelectStatus(position == 0);
        positionTabView.setSelectStatus(position == 1);
        // On the info tab load-more reports no more data at once; on the positions tab the flag is
        // cleared again.
        refreshLayout.setNoMoreData(position == 0);
    }

    private void loadDetail() {
        repository.getCompanyDetail(enterpriseId, new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitEnterpriseDetailResp data) {
                // A response can arrive after the activity is destroyed; its views are then left
                // alone.
                if (isDestroyed()) {
                    return;
                }
                shimmerView.stopShimmer();
                shimmerView.hide();
                detailResp = data;
                infoView.bind(data);
                infoTab.setDetailResp(data);
                // The title keeps its default text unless the response has a non-empty enterprise
                // name.
                if (data != null && !TextUtils.isEmpty(data.getEnterpriseTitle())) {
                    titleBar.setTitle(data.getEnterpriseTitle());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (isDestroyed()) {
                    return;
                }
                shimmerView.stopShimmer();
                shimmerView.hide();
                // A toast shows only when the error carries a non-empty message; otherwise the
                // failure is silent.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showCenterToast(context, error.getMessage());
                }
            }
        });
    }

    /**
     * The first page of open positions is what the poster can be made from; without any the
     * poster button stays hidden.
     */
    private void loadPosterPositions() {
        // Only page 1 is requested, so the poster can only be made from the first page of
        // positions.
        repository.getCompanyPositions(enterpriseId, 1, new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp data) {
                if (isDestroyed()) {
                    return;
                }
                // Clearing first keeps repeated loads from doubling the list.
                posterPositions.clear();
                if (data != null && data.getPositionList() != null) {
                    posterPositions.addAll(data.getPositionList());
                }
                // An empty result hides the poster button; a response with a null list counts as
                // empty.
                posterButton.setVisibility(posterPositions.isEmpty() ? View.GONE : View.VISIBLE);
                selectPositionView.setSelectPositionList(posterPositions);
            }

            @Override
            public void onFail(ApiError error) {
                if (!isDestroyed()) {
                    // On failure the button stays hidden, so the poster flow cannot start.
                    posterButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onPosterClick(View v) {
        // A quick second tap is dropped so the chooser does not toggle twice.
        if (CommonUtil.isFastDoubleClick(posterButton)) {
            return;
        }
        selectPositionView.toggle();
    }

    private void onPositionsChosen(List<RecruitPositionResp> positions) {
        // The chooser closes even when nothing was chosen; an empty or null choice then stops
        // here.
        selectPositionView.dismiss();
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // The chosen positions go to the template panel before it is toggled open.
        generatePosterView.setSelectedPositionList(positions);
        generatePosterView.toggle();
    }

    private void showPoster(List<String> positionIds, String templateId) {
        RecruitEnterprisePosterDialogFragment dialog = RecruitEnterprisePosterDialogFragment.newInstance(positionIds, templateId);
        dialog.setPosterListener(new RecruitEnterprisePosterDialogFragment.OnPosterLoadListener() {
            @Override
            public void onSaveImage(Bitmap bitmap) {
                // The bitmap is held until the permission result, when savePosterImage saves it or
                // the denial handlers drop it.
                pendingPoster = bitmap;
                RecruitDetailStoragePermissions.requestStoragePermission(RecruitEnterpriseDetailActivity.this);
            }

            @Override
            public void onShare() {
                share();
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the state has been saved, at
        // the cost of losing it if that state is restored.
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    private void showAllWelfare() {
        // Nothing shows before the detail has loaded, or while the dialog's static flag says one
        // is already open.
        if (detailResp == null || RecruitEnterpriseAllWelfareDialogFragment.isShowing) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(RecruitEnterpriseAllWelfareDialogFragment.newInstance(detailResp), "")
                .commitAllowingStateLoss();
    }

    private void showNavigation(String latitude, String longitude, String address) {
        // Empty coordinates become 0.0. The four install checks are passed in a fixed order, one
        // for each map app package name written here.
        NavMapInfo info = new NavMapInfo(address,
                TextUtils.isEmpty(latitude) ? 0.0 : Double.parseDouble(latitude),
                TextUtils.isEmpty(longitude) ? 0.0 : Double.parseDouble(longitude),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"), CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"), CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps"));
        getSupportFragmentManager().beginTransaction().add(MapDialogFragment.newInstance(info, null), "")
                .commitAllowingStateLoss();
    }

    private void share() {
        // Before the detail loads, every share field, the URL included, is the empty string.
        String url = detailResp == null ? "" : detailResp.getUrl();
        ShareInfoModel shareInfo = new ShareInfoModel(
                detailResp == null ? "" : detailResp.getEnterpriseTitle(),
                detailResp == null ? "" : detailResp.getEnterpriseFullName(),
                url, detailResp == null ? "" : detailResp.getEnterpriseLogo());
        showShareDialog(shareInfo, new ShareFuncConfig(url));
    }

    /** Called by RecruitDetailStoragePermissions once writing to storage is allowed. */
    void savePosterImage() {
        // The check makes each pending bitmap save at most once, and the field is cleared right
        // after.
        if (pendingPoster != null) {
            MediaSaver.saveBitmapToGallery(context, pendingPoster, getString(R.string.recruit_poster_saved), null);
            pendingPoster = null;
        }
    }

    void onStoragePermissionDenied() {
        // A denial drops the waiting bitmap, so the user has to tap save again after granting.
        pendingPoster = null;
    }

    void onStoragePermissionNeverAskAgain() {
        // Drops the waiting bitmap and shows the rationale text in a toast.
        pendingPoster = null;
        CommonUtil.showCenterToast(context, getString(R.string.recruit_storage_permission_rationale));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go to the permission helper.
        RecruitDetailStoragePermissions.onPermissionsResult(this, requestCode, grantResults);
    }
}
