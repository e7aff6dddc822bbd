/*
 * Full-screen preview of the business member page. It hosts a MineFragment created in preview and
 * business mode, above a bottom navigation bar filled from the server. onCreate registers with
 * EventBus, sets the layout, runs onPrepareLayout (views, badge, fragment) and then onPrepare
 * (navigation request). onDestroy unregisters. Two EventBus events, reconnect and message count,
 * retry the navigation load and update the bar's badge.
 */
package cn.calsaza.uikit.ui.mine;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * 商家会员页面预览
 */
public class BusinessMinePreviewActivity extends BaseActivity {

    /**
     * Last navigation entries received. It stays empty until a load succeeds, and the reconnect
     * handler checks this to retry.
     */
    private List<BottomNavigationResp> navItems = new ArrayList<>();
    private Context context;
    private ViewGroup container;
    private ModuleBottomNavBar bottomNavBar;
    /**
     * Does nothing if the caller is null, finishing or destroyed. Otherwise it starts the preview
     * with CLEAR_TOP and NEW_TASK and an empty extras bundle.
     */
    public static void open(Activity context) {

        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }

        Bundle mBundle = new Bundle();

        Intent intent = new Intent(context, BusinessMinePreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Removes the support library's saved fragment state before super.onCreate, so no fragment
        // is restored. Only the fragment added in onPrepareLayout is shown.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        this.context = this;
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(LayoutIds.activity_business_mine_preview);

        // Views must exist before onPrepare, because the navigation callback writes to
        // bottomNavBar.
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
        // Swipe-to-close is disabled after creation finishes.
        super.onPostCreate(savedInstanceState);

        // 禁用滑动关闭功能
        getSwipeBackLayout().setEnableGesture(false);
    }

    /**
     * 网络连接成功后，如果获取配置信息失败时，重新获取配置信息
     *
     * @param event 数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {

        // Reloads the navigation only if it never arrived: the bar is missing or hidden, or no
        // entries are stored. A failed load leaves navItems empty, so the next reconnect event
        // retries.
        if (bottomNavBar == null || bottomNavBar.getVisibility() == View.GONE || navItems.isEmpty()) {
            onPrepare();
        }
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();

        // 底部导航栏
        loadNavigation();
    }

    @Override
    protected void onPrepareLayout() {
        container = findViewTyped(ViewIds.layout_container);

        bottomNavBar = findViewTyped(ViewIds.module_bottom_nav_bar);
        // Initial badge from the stored count; showMsgCount updates it later.
        bottomNavBar.setMessageBadge(UserSessionManager.getMessageCount(context));

        // Preview mode on, showing the business member page.
        MineFragment fragment = MineFragment.newInstance(true, true);
        getSupportFragmentManager()
                .beginTransaction()
                .add(ViewIds.layout_mine_fragment, fragment)
                .commitAllowingStateLoss();

    }

    /**
     * 接收通知消息数量变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (bottomNavBar != null) {
            // A null event clears the badge to 0.
            bottomNavBar.setMessageBadge(event == null ? 0 : event.getMsgCount());
        }
    }

    /**
     * 导航栏
     */
    private void loadNavigation() {

        apiClient.getBottomNavigation(
                "",
                new ResultCallback<List<BottomNavigationResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<BottomNavigationResp> response) {

                        // Replaces the stored entries so a retry does not duplicate them.
                        navItems.clear();
                        navItems.addAll(response);

                        // Both marks and selects the last entry. With 4 entries, tab 3 is
                        // selected.
                        bottomNavBar.setData(response.size()-1, response);
                        bottomNavBar.selectTab(response.size()-1);
                    }

                    @Override
                    public void onFail(ApiError error) {

                    }
                }
        );
    }
}
