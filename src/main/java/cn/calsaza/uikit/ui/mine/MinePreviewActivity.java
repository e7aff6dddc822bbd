/*
 * Hosts a single MineFragment above a bottom navigation bar whose entries are fetched from the
 * server. onCreate drops restored fragment state, registers with EventBus and inflates the layout.
 * It then runs onPrepareLayout, which finds the views, seeds the message badge and adds the
 * fragment, followed by onPrepare, which requests the nav items. Two main-thread EventBus
 * subscribers keep the screen current: a reconnect event repeats the request while the bar has
 * nothing to show, and a message-count event updates the badge.
 */
package cn.calsaza.uikit.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;

import java.util.ArrayList;
import java.util.List;

import api.ApiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.UserSessionManager;

public class MinePreviewActivity extends BaseActivity {
    /**
     * Holds this activity as a Context; it is set in onCreate before onPrepareLayout uses it to
     * read the stored message count.
     */
    private Context activity;

    private ModuleBottomNavBar bottomNav;

    /**
     * Mirrors the last successful nav response; it stays empty until a request succeeds, which the
     * reconnect handler checks.
     */
    private List<BottomNavigationResp> navItems = new ArrayList<>();

    private ViewGroup container;

    public static void open(Activity from) {
        // A null caller, or one that is finishing or destroyed, starts nothing.
        if (from == null || from.isFinishing() || from.isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(from, MinePreviewActivity.class);
        // With CLEAR_TOP, an instance already in the task is brought forward and the activities
        // above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop restored fragment state so the fragment is added fresh below
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        activity = this;
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach only a
        // live activity.
        EventBus.getDefault().register(this);
        setContentView(LayoutIds.activity_mine_preview);
        onPrepareLayout();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Swipe-to-go-back is turned off on this screen.
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {
        // Requests again only when the bar has no data: the view is missing, the bar is hidden, or
        // no earlier request has succeeded.
        if (bottomNav == null || bottomNav.getVisibility() == View.GONE || navItems.isEmpty()) {
            onPrepare();
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadBottomNav();
    }

    @Override
    protected void onPrepareLayout() {
        container = findViewTyped(ViewIds.container);
        bottomNav = findViewTyped(ViewIds.bottom_nav_bar);
        // Starts from the stored count; later counts arrive through showMsgCount.
        bottomNav.setMessageBadge(UserSessionManager.getMessageCount(activity));

        MineFragment fragment = MineFragment.newInstance(true, false);
        getSupportFragmentManager()
                .beginTransaction()
                .add(ViewIds.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (bottomNav == null) {
            return;
        }
        // A null event resets the badge to 0.
        int count = event == null ? 0 : event.getMsgCount();
        bottomNav.setMessageBadge(count);
    }

    private void loadBottomNav() {
        apiClient.getBottomNavigation("", new ResultCallback<List<BottomNavigationResp>, ApiError>() {

            @Override
            public void onSuccess(List<BottomNavigationResp> list) {
                navItems.clear();
                navItems.addAll(list);
                // The last entry is selected; for example, 4 items select index 3, and an empty
                // list passes -1.
                int selectedIndex = list.size() - 1;
                bottomNav.setData(selectedIndex, list);
            }

            @Override
            public void onFail(ApiError apiError) {

            }

        });
    }

}
