/*
 * Screen shown after a reward payment fails. It offers a retry button and a title bar whose more
 * toggle opens a menu panel of modules fetched from the server. start passes the share info
 * through the ValueCache singleton rather than the Intent, and onCreate reads it back. onCreate
 * then builds the layout before onPrepare requests the module list, because the request callbacks
 * touch the title bar and panel. Retry posts EventOnRetryReward on EventBus and leaves the screen,
 * leaving the retry to subscribers of that event. The screen stays registered with EventBus from
 * onCreate to onDestroy to receive message-count updates.
 */
package cn.calsaza.uikit.ui.pay;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnRetryReward;
import cn.calsaza.uikit.databinding.ActivityRewardFailBinding;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ValueCache;

import app.resource.StringRes2;

import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * 打赏失败界面。
 */
public class RewardFailActivity extends BaseBindingActivity<ActivityRewardFailBinding> {

    /**
     * Cache key shared by start, which stores the share info, and onCreate, which reads it.
     */
    private static final String SHARE_INFO_KEY = RewardFailActivity.class.getSimpleName() + ".shareInfo";

    private Context context;
    /**
     * Created hidden in onPrepareLayout. The callbacks null-check it before use.
     */
    private MenuPanelView menuPanel;

    /**
     * May be null if nothing was cached under the key. The share action then falls back to an
     * empty URL.
     */
    private ShareInfoModel shareInfo;

    /**
     * 重新打赏。
     */
    private void onRetryClick(View view) {
        // Skips the tap when no binding is available.
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().retryButton)) return;

        // The event is posted first, then the screen closes through the base back handling.
        EventBus.getDefault().post(new EventOnRetryReward());
        super.onBackPressed();
    }

    /**
     * 打开打赏失败界面。
     */
    public static void start(Activity activity, ShareInfoModel shareInfo) {
        // A null or destroyed activity caches nothing and starts nothing.
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, RewardFailActivity.class);
        ValueCache cache = ValueCache.getInstance();
        // Stored before startActivity so the value is already in the cache when the new screen's
        // onCreate reads it.
        cache.put(SHARE_INFO_KEY, shareInfo);
        activity.startActivity(intent);
    }

    /**
     * On failure, the more button is disabled. On success, it is enabled and each module is copied
     * field by field into a FuncResp for the menu panel.
     */
    private void loadMenuModules() {
        apiClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // The binding may be gone if the response arrives after the screen is torn down.
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                if (getBinding() == null) return;

                getBinding().titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                // Expects a non-null list. An empty list gives the panel an empty function list.
                for (MoreModuleResp module : data) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    funcList.add(func);
                }
                if (menuPanel != null) {
                    menuPanel.setFuncList(funcList);
                }
            }
        });
    }

    @Override
    protected ActivityRewardFailBinding createBinding(Context context) {
        return ActivityRewardFailBinding.inflate(LayoutInflater.from(context));
    }

    protected void showToast() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    protected void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        context = this;
        // Paired with unregister in onDestroy so showMsgCount only receives events while the
        // screen exists.
        EventBus.getDefault().register(this);
        ValueCache cache = ValueCache.getInstance();
        // Falls back to null when the cache has no entry for the key.
        shareInfo = (ShareInfoModel) cache.takeOrDefault(SHARE_INFO_KEY, null);

        // The layout must exist before onPrepare starts the fetch, whose callbacks use the title
        // bar and menu panel.
        onPrepareLayout();

        showToast();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadMenuModules();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        int statusHeight = getStatusBarHeight();
        // 为状态栏留出顶部空间
        getBinding().titleBar.setPaddingRelative(0, statusHeight, 0, 0);
        getBinding().titleBar.setTitle(getString(StringRes2.reward_fail_title));
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                RewardFailActivity.this.onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChange(boolean selected) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        // Added hidden over the whole content area; the title bar's more toggle shows and hides
        // it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts from the count stored in the user session. showMsgCount updates it afterwards.
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onReport() {

            }

            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                // Opens the chosen module using its code and URL.
                RewardFailActivity.this.navigate(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onClose() {
                // Opens the share dialog; with no share info, the share config gets an empty URL.
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(shareInfo == null ? "" : shareInfo.getUrl());
                RewardFailActivity.this.showShareDialog(shareInfo, shareFuncConfig);
            }
        });
        // Gives the retry button a two-color background gradient running left to right.
        getBinding().retryButton.setBackground(DrawableUtils.createGradientDrawable(context,
                new int[]{Color.parseColor("#FFFF922B"), Color.parseColor("#FFFF6501")},
                GradientDrawable.Orientation.LEFT_RIGHT, 0f, Color.TRANSPARENT, 20f, 20f, 20f, 20f));
        getBinding().retryButton.setOnClickListener(this::onRetryClick);
    }

    /**
     * Runs on the main thread. For example, a count of 3 sets the panel count to 3 and shows the
     * tag, while a null event sets 0 and hides the tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }
}
