/*
 * Full-screen offline page that the back key cannot close. It leaves only when a network-connected
 * event arrives on the main thread while the inherited offlineDialogShown flag is set. It then
 * clears the flag, posts a refresh event and finishes through the parent's back handling. It
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so events reach it
 * only between those two calls.
 */
package cn.calsaza.uikit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.common.event.EventOnConnectNetWork;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.ui.widget.OfflineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LanguageStorage;

public class OfflineActivity extends BaseActivity {

    private OfflineView offlineView;

    private void applySiteConfig() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(this);
        if (siteConfig == null) {
            return;
        }

        offlineView.bindConfig(siteConfig);
    }

    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.startActivity(new Intent(activity, OfflineActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectNetwork(EventOnConnectNetWork event) {
        // Connect events are ignored unless the flag is set; clearing it first turns any later
        // event into a no-op.
        if (!offlineDialogShown) {
            return;
        }
        offlineDialogShown = false;
        EventBus.getDefault().post(new EventOnRefreshAfterConnectNetwork());
        // Calls the parent directly because this class's own back override does nothing.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(LayoutIds.activityOffline);
        offlineView = findViewTyped(ViewIds.offlineView);
        // Must follow the view lookup; with no stored config the offline view keeps its defaults.
        applySiteConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
    }
}
