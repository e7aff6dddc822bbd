/*
 * Shows a nearby tab that can switch between a dynamics list and a nearby-people list, with a
 * horizontal business strip above them, all inside one consecutive scroll view wrapped in a
 * pull-to-refresh layout. After the view is created, setupView fetches the circle config first and
 * only then builds the views and starts loading, so hotValue and the config reach the dynamics
 * adapter before it is set up. Loads go through circleService and read coordinates from the home
 * fragment, which must be set through setHomeFragment before any load runs. Each list keeps its
 * own page counter; the load callbacks update the counter and end the refresh layout's load-more
 * state. The currentTab field decides which list pull-up paging and pull-down refresh act on.
 */
package cn.calsaza.uikit.ui.circle;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleBusinessResp;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.NearbySexType;
import cn.calsaza.uikit.ui.circle.adapter.NearbyBusinessAdapter;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleNearbyPeopleLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import res.ColorIds;
import app.res3.LayoutIds;
import app.res.ids.ViewIds;

import app.data.remote.AppDataRepository;
import app.data.remote.CircleService;

import java.util.List;

import config.AppEnvironment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DensityUtil;
import app.util.PaintFactory;

import app.callback.ResultCallback;

public class CircleNearbyTabFragment extends BaseTabFragment {

    /**
     * Set in onCreate to the hosting activity, which may be null if the fragment is not attached;
     * it is then used for service clients, density conversion and paints.
     */
    private Context context;
    /**
     * currentTab is 0 while the dynamics list is shown and 1 while the people list is shown;
     * hotValue keeps its default unless the config fetch succeeds with a non-null response.
     */
    private int currentTab = 0, hotValue = 100000;
    private ConsecutiveScrollerLayout scrollerLayout;
    private ConsecutiveScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private Space anchorSpace;

    private CheckBox dynamicsCheck, peopleCheck, panelCheck;
    private TextView moreText;
    private CircleDynamicsLayout dynamicsLayout;
    private CircleNearbyPeopleLayout peopleLayout;

    private ImageView emptyImage;

    private NearbySexType.NearbySex nearbySex = NearbySexType.NearbySex.ALL;

    private int screenWidth;
    private NearbyBusinessAdapter businessAdapter;
    private RecyclerView businessRecycler;
    /**
     * Null until the module URL callback arrives, and an empty string if that fetch fails;
     * onBusinessMoreClick treats both cases the same.
     */
    private String businessUrl;

    private AppDataRepository appDataRepository;
    private CircleService circleService;
    private CircleConfigResp circleConfigResp;
    private CircleHomeFragment circleHomeFragment;

    /**
     * Set on every vertical scroll of the outer view, even when no home fragment is attached to
     * receive it.
     */
    private boolean scrolledPast = false;
    /**
     * Makes the first switch to the people tab trigger a refresh, and only that first switch.
     */
    private boolean peopleLoaded = false;

    /**
     * The arguments bundle is empty, so the fragment reads no arguments.
     */
    public static CircleNearbyTabFragment newInstance() {

        Bundle args = new Bundle();
        CircleNearbyTabFragment fragment = new CircleNearbyTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getActivity();

        // Copied once, so a later change to BaseActivity.screenWidth does not resize the business
        // items.
        screenWidth = BaseActivity.screenWidth;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.frag_nearby, container, false);
    }

    /**
     * Runs on the main thread. It rebuilds both service clients and hands the new one to the
     * dynamics and people lists, which otherwise keep the old client. The load methods use
     * circleService, which is reassigned here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // onReloadView has an empty body here, so this call has no effect; the rest rebuilds the
        // clients.
        onReloadView();
        appDataRepository = new AppDataRepository(context);
        circleService = new CircleService(context);
        if(null != dynamicsLayout){
            dynamicsLayout.setCircleClientFactory(circleService);
        }
        if(null != peopleLayout){
            peopleLayout.setCircleClientFactory(circleService);
        }
    }

    @Override
    protected void onReloadView() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupView calls fetchCircleConfig on this field, so this assignment has to happen before
        // setupView runs.
        circleService = new CircleService(context);

        appDataRepository = new AppDataRepository(context);
        // Runs in parallel with the config fetch. The result is only read when the "more" text is
        // clicked.
        appDataRepository.getModuleUrl("business", new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                businessUrl = "";
            }

            @Override
            public void onSuccess(String url) {
                businessUrl = url;
            }
        });
    }

    @Override
    public void setupView(View v) {
        // initViews runs in both callbacks, so the views exist whether or not the config loads.
        // Until one of them returns, every view field is null, which is why the public scroll
        // helpers check for null.
        circleService.fetchCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                initViews(v);
                onReloadView();
                onReloadData();
            }

            @Override
            public void onSuccess(CircleConfigResp successResp) {
                circleConfigResp = successResp;
                if (null != circleConfigResp) {
                    // Assigned before initViews so that setupAdapter in initViews gets the
                    // configured value and not the default.
                    hotValue = circleConfigResp.getHotValue();
                }

                initViews(v);
                onReloadView();
                onReloadData();
            }
        });
    }

    private void initViews(View v) {
        anchorSpace = v.findViewById(ViewIds.circle_home_nearby_anchor);

        emptyImage = v.findViewById(ViewIds.emptyImage);

        // Converts 410dp to pixels once for the scroll lambda. At density 3 this gives 1230 px, so
        // the back-to-top control shows once scrollY passes 1230.
        int scrollTop = DensityUtil.dip2px(context, 410f);
        scrollView = v.findViewById(ViewIds.consecutive_scroll_view);
        scrollView.setOnVerticalScrollChangeListener((view, scrollY, oldScrollY, scrollState) -> onVerticalScroll(scrollTop, view, scrollY, oldScrollY, scrollState));
        scrollerLayout = v.findViewById(ViewIds.consecutive_scroller_layout);

        refreshLayout = v.findViewById(ViewIds.circle_home_nearby_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging follows the tab that is shown. Any other currentTab value does nothing
                // and leaves the load-more indicator running.
                if (0 == currentTab) {
                    if (dynamicsLayout.isLoadMore()) {
                        loadDynamics(dynamicsLayout);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else if (1 == currentTab) {
                    if (peopleLayout.isLoadingMore()) {
                        loadNearbyPeople(nearbySex);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Businesses reload on every pull-down, whichever tab is shown.
                loadBusinesses();
                if (0 == currentTab) {
                    // resetPaging runs here and again inside refreshDynamics, and the refresh
                    // indicator ends as soon as the request is sent, without waiting for its
                    // response.
                    dynamicsLayout.resetPaging();
                    refreshDynamics(dynamicsLayout);
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                } else if (1 == currentTab) {
                    peopleLayout.resetPaging();
                    refreshPeople();
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                }
            }
        });

        businessRecycler = v.findViewById(ViewIds.business_recycler);
        businessRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Inner dividers are drawn with a 6px white stroke and the edges with a 15px white stroke.
        // showLastDivider adds one after the last item as well.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.white, 6f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.white, 15f))
                .showLastDivider(true).build();
        businessRecycler.addItemDecoration(divider);
        // Item sizes are fractions of the screen width. For a 1080 px screen, (int)(1080 * 0.44) =
        // 475 and (int)(1080 * 0.363) = 392.
        businessAdapter = new NearbyBusinessAdapter(context, (int) (screenWidth * 0.44), (int) (screenWidth * 0.363));
        businessRecycler.setAdapter(businessAdapter);
        businessAdapter.setOnItemClickListener((hostId, position, url) -> onBusinessItemClick(hostId, position, url));

        moreText = v.findViewById(ViewIds.more_text);
        moreText.setOnClickListener(this::onBusinessMoreClick);

        dynamicsCheck = v.findViewById(ViewIds.checkBoxFriends);
        dynamicsCheck.setOnClickListener(this::onDynamicsTabClick);
        // Clicks switch the tab, and the checked-change listener only recolors the label. Calling
        // setChecked from showDynamicsTab or showPeopleTab also fires it.
        dynamicsCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onDynamicsChecked(buttonView, isChecked));

        peopleCheck = v.findViewById(ViewIds.checkBoxPeople);
        peopleCheck.setOnClickListener(this::onPeopleTabClick);
        peopleCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onPeopleChecked(buttonView, isChecked));

        panelCheck = v.findViewById(ViewIds.checkBoxPanel);
        // The panel checkbox has no checked-change listener. Its checked state is set together
        // with the people tab.
        panelCheck.setOnClickListener(this::onPanelTabClick);

        dynamicsLayout = v.findViewById(ViewIds.circle_dynamics_list);
        dynamicsLayout.setPossessFragment(this);
        // On a failed config fetch this passes null, and hotValue keeps its default.
        dynamicsLayout.setCircleConfigResp(circleConfigResp);
        dynamicsLayout.setCircleClientFactory(circleService);
        if (null != getActivity()) {
            dynamicsLayout.setWindowWidth(BaseActivity.screenWidth);
        }
        // Runs after setCircleConfigResp, setCircleClientFactory and setWindowWidth, so the
        // adapter is built with those values already in place.
        dynamicsLayout.setupAdapter(3, hotValue);
        // 20dp in pixels, shared by both list scroll listeners below.
        int backTop = DensityUtil.dip2px(context, 20);
        dynamicsLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (null != circleHomeFragment) {
                    // The filter shows only while the list is past backTop and scrolling up. With
                    // backTop 60, going from 250 to 200 gives true, but going from 150 to 200
                    // gives false.
                    circleHomeFragment.setThirdFilterVisible(scrollY > backTop && scrollY < oldScrollY);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });

        peopleLayout = v.findViewById(ViewIds.circle_people_list);
        peopleLayout.setPossessFragment(this);
        // The people list gets no config or adapter setup here. It only loads when the people tab
        // is first shown.
        peopleLayout.setCircleClientFactory(circleService);
        peopleLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (null != circleHomeFragment) {
                    circleHomeFragment.setThirdFilterVisible(scrollY > backTop && scrollY < oldScrollY);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * scrollTop is the 410dp threshold captured in initViews. The view, old position and state are
     * not used.
     */
    private void onVerticalScroll(int scrollTop, View view, int scrollY, int oldScrollY, int scrollState) {
        scrolledPast = scrollY > scrollTop;
        if (null == circleHomeFragment) {
            return;
        }

        // Sends only the state of this moment, so the home fragment sees a change on each scroll
        // event.
        circleHomeFragment.setBackToTopVisible(scrolledPast);
    }

    private void onBusinessItemClick(int hostId, int position, String url) {
        // Only the URL is used. The host id and position are ignored.
        openUrl(url);
    }

    private void onBusinessMoreClick(View v) {
        // Ignores a repeated tap that isDoubleClick judges too fast, so the page does not open
        // twice.
        if (CommonUtil.isFastDoubleClick(moreText)) {
            return;
        }

        // TextUtils.isEmpty is true for null and for "", so this fallback covers a module URL that
        // has not arrived yet and one that failed to load.
        if (TextUtils.isEmpty(businessUrl)) {
            openUrl(AppEnvironment.getInstance().getBaseUrl() + "/business/list.html");
            return;
        }
        openUrl(businessUrl + "/list.html");
    }

    private void onDynamicsTabClick(View v) {
        showDynamicsTab();
    }

    private void onDynamicsChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dynamicsCheck.setTextColor(Color.parseColor("#FF000000"));
        } else {
            dynamicsCheck.setTextColor(Color.parseColor("#FFB3B3B3"));
        }
    }

    private void onPeopleTabClick(View v) {
        showPeopleTab();
    }

    private void onPeopleChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            peopleCheck.setTextColor(Color.parseColor("#FF000000"));

        } else {
            peopleCheck.setTextColor(Color.parseColor("#FFB3B3B3"));
        }
    }

    private void onPanelTabClick(View v) {
        // Scrolls the outer view to 300dp before switching tabs, so the people list comes into
        // view as the panel opens.
        scrollView.scrollTo(0, DensityUtil.dip2px(context, 300));
        showPeopleTab();
        if (null != circleHomeFragment) {
            circleHomeFragment.setNearbyPanelVisible(true);
        }
    }

    /**
     * The boolean given to updateList is true only for page 1, the same rule the loaded callbacks
     * use. A null list is passed so the layout can show its failure state.
     */
    private void onDynamicsFailed(CircleDynamicsLayout dynamicsLayout) {
        refreshLayout.finishLoadMore(false);
        if (dynamicsLayout.getCurrentPage() == 1) {
            dynamicsLayout.updateList(true, null);
        } else {
            dynamicsLayout.updateList(false, null);
        }
    }

    /**
     * A null response is handled like a failed request, so the load-more indicator is finished.
     */
    private void onDynamicsLoaded(PageCircleDynamicInfoResp resp, CircleDynamicsLayout dynamicsLayout) {
        if (null == resp) {
            onDynamicsFailed(dynamicsLayout);
            return;
        }

        PageInfoResp pageInfoResp = resp.getPageInfo();
        // The server's page number is used when a page info is present. Without one, the local
        // counter stays as it is and paging stops.
        dynamicsLayout.setCurrentPage(null == pageInfoResp ? dynamicsLayout.getCurrentPage() : pageInfoResp.getCurrentPage());
        // Example: currentPage 2 of totalPage 3 gives true. Page 3 of 3 gives false, which
        // finishes the indicator with no more data below.
        dynamicsLayout.setLoadMore(null != pageInfoResp && dynamicsLayout.getCurrentPage() < pageInfoResp.getTotalPage());

        if (dynamicsLayout.getCurrentPage() == 1) {
            dynamicsLayout.updateList(true, resp.getDynamicList());
        } else {
            dynamicsLayout.updateList(false, resp.getDynamicList());
        }

        if (dynamicsLayout.isLoadMore()) {
            // The counter now points at the next page to request, so the next loadDynamics asks
            // for page 3 after page 2 arrives.
            dynamicsLayout.setCurrentPage(dynamicsLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Mirrors onDynamicsFailed for the people list, which is always the peopleLayout field.
     */
    private void onPeopleFailed() {
        refreshLayout.finishLoadMore(false);
        if (peopleLayout.getCurrentPage() == 1) {
            peopleLayout.updateList(true, null);
        } else {
            peopleLayout.updateList(false, null);
        }
    }

    private void onPeopleLoaded(PageCircleNearbyPeopleResp resp) {
        if (null == resp) {
            onPeopleFailed();
            return;
        }

        PageInfoResp pageInfoResp = resp.getPageInfo();
        peopleLayout.setCurrentPage(null == pageInfoResp ? peopleLayout.getCurrentPage() : pageInfoResp.getCurrentPage());
        // Same rule as for dynamics: more pages only when page info exists and the current page is
        // below the total.
        peopleLayout.setLoadMore(null != pageInfoResp && peopleLayout.getCurrentPage() < pageInfoResp.getTotalPage());

        if (peopleLayout.getCurrentPage() == 1) {
            peopleLayout.updateList(true, resp.getNearbyPeopleList());
        } else {
            peopleLayout.updateList(false, resp.getNearbyPeopleList());
        }

        // This reads isLoadingMore, the same getter onLoadMore checks for this tab, right after
        // setLoadMore has been set.
        if (peopleLayout.isLoadingMore()) {
            peopleLayout.setCurrentPage(peopleLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void loadDynamics(CircleDynamicsLayout dynamicsLayout) {
        // The request uses the current page of the layout, which onDynamicsLoaded has already
        // moved forward. circleHomeFragment must be set, because its coordinates are read
        // directly.
        circleService.fetchNearbyDynamics(dynamicsLayout.getCurrentPage(), circleHomeFragment.longitude, circleHomeFragment.latitude, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                onDynamicsFailed(dynamicsLayout);
            }

            @Override
            public void onSuccess(PageCircleDynamicInfoResp successResp) {
                onDynamicsLoaded(successResp, dynamicsLayout);
            }
        });
    }

    private void loadNearbyPeople(NearbySexType.NearbySex nearbySex) {
        // "" for all, "1" for male, "0" otherwise
        String sex = nearbySex.ordinal() == NearbySexType.NearbySex.ALL.ordinal() ? "" :
                nearbySex.ordinal() == NearbySexType.NearbySex.MALE.ordinal() ? "1" : "0";
        // The enum constants are compared by ordinal, which here gives the same result as
        // comparing the constants themselves.
        circleService.fetchNearbyPeople(peopleLayout.getCurrentPage(), sex, circleHomeFragment.longitude, circleHomeFragment.latitude, new ResultCallback<PageCircleNearbyPeopleResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                onPeopleFailed();
            }

            @Override
            public void onSuccess(PageCircleNearbyPeopleResp successResp) {
                onPeopleLoaded(successResp);
            }
        });
    }

    private void loadBusinesses() {
        circleService.fetchBusinessList(circleHomeFragment.longitude, circleHomeFragment.latitude, new ResultCallback<List<CircleBusinessResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failed request clears the strip by passing null. Both outcomes hide the
                // placeholder image.
                businessAdapter.setItems(null);
                hideEmptyImage();
            }

            @Override
            public void onSuccess(List<CircleBusinessResp> resp) {
                businessAdapter.setItems(resp);
                hideEmptyImage();
            }
        });
    }

    private void hideEmptyImage() {
        if (null == emptyImage) {
            return;
        }

        // Returns early once the image is gone, so the recycler is made visible only on the first
        // hide.
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }

        emptyImage.setVisibility(View.GONE);
        if (null != businessRecycler) {
            businessRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the no-more-data flag and the paging, then asks for the first page again. The null
     * checks make this a no-op for a layout that does not exist yet.
     */
    private void refreshDynamics(CircleDynamicsLayout dynamicsLayout) {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        if (null != dynamicsLayout) {
            dynamicsLayout.resetPaging();
        }

        if (null != dynamicsLayout) {
            loadDynamics(dynamicsLayout);
        }
    }

    private void refreshPeople() {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        if (null != peopleLayout) {
            peopleLayout.resetPaging();
        }

        // No null check on peopleLayout here, so loadNearbyPeople needs the layout to exist.
        loadNearbyPeople(nearbySex);
    }

    /**
     * Called from selectTab and by other classes in this package. It does nothing before initViews
     * has run.
     */
    void scrollToTop() {
        if (null != scrollView) {
            scrollView.scrollTo(0, 0);
        }
    }

    private void showDynamicsTab() {
        if (null != dynamicsCheck) {
            dynamicsCheck.setChecked(true);
        }
        if (null != peopleCheck) {
            peopleCheck.setChecked(false);
        }
        if (null != panelCheck) {
            panelCheck.setChecked(false);
        }

        // Unlike the checkboxes, the two list layouts are not null-checked, so this needs
        // initViews to have run.
        dynamicsLayout.setVisibility(View.VISIBLE);
        peopleLayout.setVisibility(View.GONE);

        currentTab = 0;
    }

    private void showPeopleTab() {
        if (null != peopleCheck) {
            peopleCheck.setChecked(true);
        }
        // The panel checkbox is checked together with the people tab, and the dynamics tab clears
        // it.
        if (null != panelCheck) {
            panelCheck.setChecked(true);
        }
        if (null != dynamicsCheck) {
            dynamicsCheck.setChecked(false);
        }

        dynamicsLayout.setVisibility(View.GONE);
        // The first display triggers refreshPeople. Later switches keep the loaded list, and the
        // sex filter or pull-down refresh reload it.
        if (!peopleLoaded) {
            peopleLoaded = true;
            refreshPeople();
        }
        peopleLayout.setVisibility(View.VISIBLE);

        currentTab = 1;
    }

    /**
     * anchorSpace comes from the layout and marks where scrollToChild stops.
     */
    void scrollToAnchor() {
        if (null != scrollView) {
            scrollView.scrollToChild(anchorSpace);
        }
    }

    @Override
    protected void onReloadData() {
        // This puts the dynamics tab in front again and reloads businesses and the first page of
        // dynamics. It is also the first load after setupView.
        showDynamicsTab();

        loadBusinesses();

        refreshDynamics(dynamicsLayout);
    }

    void setHomeFragment(CircleHomeFragment circleHomeFragment) {
        this.circleHomeFragment = circleHomeFragment;
    }

    /**
     * Stores the filter before the people list reloads, so loadNearbyPeople sends the new sex
     * value.
     */
    void setNearbySex(NearbySexType.NearbySex sex) {
        this.nearbySex = sex;

        // scrollerLayout is used without a null check, so this needs initViews to have run.
        scrollerLayout.scrollTo(0, 0);

        showPeopleTab();

        refreshPeople();
    }

    /**
     * Tab 0 shows dynamics. Tab 1 only scrolls to the top and leaves the tab as it is. Any other
     * value, such as 2, shows the people tab.
     */
    void selectTab(int tab) {
        if (0 == tab) {
            showDynamicsTab();
        } else if (1 == tab) {
            scrollToTop();
        } else {
            showPeopleTab();
        }
    }
}
