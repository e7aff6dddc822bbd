/*
 * Shows a custom home fragment in a container, above a bottom navigation bar whose tabs are loaded
 * from the server. onCreate runs a fixed order: it drops saved fragment state, registers with
 * EventBus, inflates the layout, finds the views and adds the fragment in onPrepareLayout, then
 * loads the tabs in onPrepare. Two EventBus events drive later work on the main thread. A network
 * reconnect reloads the tabs if none are shown yet, and a message-count event updates the badge.
 * onDestroy unregisters so events stop reaching a finished activity.
 */
package cn.calsaza.uikit.ui.customHome;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.UserSessionManager;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

public class CustomHomePreviewActivity extends BaseActivity {

    private ViewGroup container;

    private Context context;

    private ModuleBottomNavBar bottomNavBar;

    /**
     * 底部导航栏数据
     */
    private List<BottomNavigationResp> businessGroups = new ArrayList<>();

    public static void open(Activity activity){
        // A missing, finishing or destroyed caller cannot start activities, so the call does
        // nothing.
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        activity.startActivity(new Intent(activity, CustomHomePreviewActivity.class));
    }

    /**
     * 加载底部导航栏数据
     */
    private void loadBusinessGroups(){
        apiClient.getBottomNavigation("", new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> tabs) {
                // Replaces the cached tabs rather than adding to them, so a reload after a
                // reconnect does not duplicate entries.
                businessGroups.clear();
                businessGroups.addAll(tabs);

                // 加载完成之后，设置重新选择的index
                bottomNavBar.setData(0, tabs);
            }

            // On failure the cached list stays as it was; if it is still empty, the next reconnect
            // event retries.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved fragment state stops the old fragment from being
        // restored, so the one added in onPrepareLayout is the only one.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // Set before super.onCreate because onPrepareLayout reads it to fetch the stored message
        // count.
        context = this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(LayoutIds.activityCustomHomePreview);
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
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {
        // Reloads only when the bar is missing or hidden or no tabs have loaded, so a working bar
        // is not refetched on every reconnect.
        if (bottomNavBar == null || bottomNavBar.getVisibility() == View.GONE || businessGroups.isEmpty()) {
            onPrepare();
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // 设置底部导航栏数据
        loadBusinessGroups();
    }

    @Override
    protected void onPrepareLayout() {
        container = (ViewGroup) findViewTyped(ViewIds.previewContainer);

        bottomNavBar = (ModuleBottomNavBar) findViewTyped(ViewIds.bottomNavBar);
        // 设置消息未读条数
        bottomNavBar.setMessageBadge(UserSessionManager.getMessageCount(context));

        CustomHomeFragment fragment = CustomHomeFragment.newInstance(true);
        // 添加fragment 到 fragmentManager中
        getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    /**
     * 监听消息数刷新
     * @param event 消息数刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event){
        if(bottomNavBar != null){
            // A null event clears the badge to 0.
            bottomNavBar.setMessageBadge(event == null ? 0 : event.getMsgCount());
        }
    }
}
