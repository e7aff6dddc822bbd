/*
 * Shows a vertical list of nearby people and turns item taps into page opens or follow requests.
 * The adapter reports each tap with a type code: one code carries a URL opened through the owning
 * fragment, the other carries a person record that triggers a login check and then a call on the
 * injected service. Paging state is only stored here; callers read and set the page number and
 * loading flag and feed results in through updateList. Site text config parsed from stored
 * language JSON is applied to the adapter during construction.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ResultCallback;

import app.data.remote.CircleService;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.circle.adapter.NearbyPeopleAdapter;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.google.gson.Gson;

import api.ApiError;

import app.res3.LayoutIds;
import app.res.ids.PairIds;
import app.res.ids.ViewIds;

import java.util.List;


import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.UserSessionManager;

public class CircleNearbyPeopleLayout extends HomeNestedScrollView {
    private RecyclerView recyclerView;
    private NearbyPeopleAdapter adapter;
    private ImageView emptyView;
    private int currentPage = 1;
    private boolean loadingMore = false;
    private BaseTabFragment possessFragment;
    private CircleService service;
    private Context context;
    /**
     * Told the adapter position of a person after a successful follow call.
     */
    ResultCallback<Integer> followListener;

    public CircleNearbyPeopleLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleNearbyPeopleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNearbyPeopleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView must run before loadSiteConfig, which writes to the adapter it creates.
        initView();
        loadSiteConfig();
    }

    private void initView() {
        View view = inflate(context, LayoutIds.m, this);

        emptyView = view.findViewById(ViewIds.C);

        recyclerView = view.findViewById(ViewIds.q0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.b, 10))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, PairIds.b, 0))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        adapter = new NearbyPeopleAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, type, value) -> dispatchEvent(position, type, value));
    }

    private void hideEmptyView() {
        if (emptyView == null) return;
        // When already hidden nothing changes, so the list's visibility is set only on the first
        // refresh after the empty view was shown.
        if (View.GONE == emptyView.getVisibility()) return;

        emptyView.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
    }

    private void dispatchEvent(int position, int type, Object value) {
        // Types other than these two are ignored; each code fixes the runtime type of value, so a
        // mismatched value fails its cast.
        switch (type) {
            case 1001:
                String url = (String) value;
                openUrl(url);
                break;

            case 1002:
                CircleNearbyPeopleResp resp = (CircleNearbyPeopleResp) value;
                checkLoginAndFollow(position, resp);
                break;
        }
    }

    private void openUrl(String url) {
        // Without a URL or an owning fragment the tap does nothing.
        if (TextUtils.isEmpty(url) || possessFragment == null) return;
        LoadActivity.openFromFragment(possessFragment, url);
    }

    private void checkLoginAndFollow(int position, CircleNearbyPeopleResp resp) {
        // The login state comes back through a callback; the follow request is made only in
        // onLoginChecked.
        UserSessionManager.getInstance().isLoggedIn((isLogin) -> onLoginChecked(resp, position, isLogin));
    }

    private void onLoginChecked(CircleNearbyPeopleResp resp, int position, Boolean isLogin) {
        if (isLogin) {
            // With no service set the follow is dropped; logged-out users are sent to the
            // fragment's login instead.
            if (service == null) return;
            service.fetchTopicInfo(resp.getUserId(), new app.callback.ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String value) {
                    // Reports the original adapter position so the caller can update that row.
                    if (followListener != null) followListener.onResult(position);
                }

                @Override
                public void onFail(ApiError error) {
                    CommonUtil.showToast(context, error.getMessage());
                }
            });
        } else {
            if (possessFragment != null) possessFragment.login();
        }
    }

    private void loadSiteConfig() {
        if (context == null) return;

        String json = LanguageStorage.getMultiLanguageJson(context);
        // Gson returns null for null or empty JSON, so each step checks for null and leaves the
        // adapter unchanged when no config is found.
        MultiLanguageTextResp multiLanguageTextResp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = multiLanguageTextResp == null ? null : multiLanguageTextResp.getSiteConfig();
        if (siteConfig == null) return;
        adapter.applyTextConfig(siteConfig);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void updateList(boolean isRefresh, List<CircleNearbyPeopleResp> list) {
        // A refresh reveals the list and replaces its items; a later page is appended without
        // touching the empty view.
        if (isRefresh) {
            hideEmptyView();
            adapter.setItems(list);
        } else {
            adapter.appendItems(list);
        }
    }

    public void setCircleClientFactory(CircleService service) {
        this.service = service;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFollowListener(ResultCallback<Integer> followListener) {
        this.followListener = followListener;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    public void setPossessFragment(BaseTabFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public void resetPaging() {
        // Returns to the first page and clears the loading flag.
        currentPage = 1;
        loadingMore = false;
    }
}
