/*
 * Base fragment that gives subclasses login routing, keyboard-visibility tracking, function-entry
 * navigation and reload-on-reconnect. onCreate registers the fragment with the default EventBus
 * and onDestroy unregisters it. While the fragment is resumed, a reconnect event calls
 * onReloadData and then onReloadView, unless setRefreshOnReconnect(false) was called. Keyboard
 * tracking needs setupKeyboardListener first. After that, registerLayoutListener and
 * unregisterLayoutListener add and remove a global-layout listener that reports only changes
 * between shown and hidden.
 */
package cn.calsaza.uikit.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.login.OneKeyLoginActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import config.AppConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AppInfoUtils;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    private ViewTreeObserver treeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private BaseActivity.OnKeyboardVisibilityListener keyboardListener;

    private final Rect visibleRect = new Rect();
    private int lastVisibleHeight;
    private boolean keyboardHidden = true;

    /**
     * -1 means no tab matched. BaseHomeFragment's routeToTab resets this value and then fills it.
     */
    int selectedIndex = -1;

    private boolean resumed = true; // 页面是否可见，在界面onPause时为false，在onResume时为true
    private boolean refreshOnReconnect = true;


    /**
     * Does nothing when the fragment has no activity. When the app config enables one-key login,
     * the UMVerify helper checks the environment: a token success opens the one-key login page and
     * a failure falls back to sign-in. Otherwise the flow goes straight to sign-in.
     */
    public static void startLoginFlow(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(fragment.getActivity());
        if (appConfig != null && appConfig.isOpenOneKeyLogin()) {
            UMVerifyHelper helper = UMVerifyHelper.getInstance(fragment.getActivity(), new UMTokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {
                    OneKeyLoginActivity.open(fragment.getActivity());
                }

                @Override
                public void onTokenFailed(String s) {
                    // 一键登录失败 不展示理由
                    SignInActivity.startFromFragment(fragment);
                }
            });
            helper.setAuthSDKInfo(AppConfig.getInstance().getAuthSdkInfo());
            helper.checkEnvAvailable(2);
        } else {
            SignInActivity.startFromFragment(fragment);
        }
    }

    private void onGlobalLayout(View rootView) {
        checkKeyboardVisibility(rootView);
    }

    private void checkKeyboardVisibility(View rootView) {
        // visibleRect will be populated with the area of the window that is still visible.
        rootView.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.bottom - visibleRect.top;
        int totalHeight = rootView.getHeight();

        // Unlike the dialog base, this class does not resize the layout. The listener is notified
        // only when keyboardHidden actually flips, so height changes while the keyboard stays in
        // the same state produce no callback.
        if (visibleHeight != lastVisibleHeight) {
            // 键盘隐藏或弹出
            int keyboardHeight = totalHeight - visibleHeight;
            // Example: totalHeight 1600 and visibleHeight 1000 give a gap of 600. That is above
            // 1600/4 = 400, so the keyboard counts as shown.
            if (keyboardHeight > totalHeight / 4) {
                if (keyboardHidden) {
                    // 键盘弹出
                    keyboardHidden = false;
                    if (keyboardListener != null) keyboardListener.onKeyboardVisibilityChanged(false);
                }
            } else {
                if (!keyboardHidden) {
                    keyboardHidden = true;
                    // 键盘隐藏
                    if (keyboardListener != null) keyboardListener.onKeyboardVisibilityChanged(true);
                }
            }

            lastVisibleHeight = visibleHeight;
        }
    }

    public void openFunc(FuncResp func, String currentCode) {
        // A null func becomes an empty code and URL, which ends in openUrl ignoring the empty URL.
        String code = func == null ? "" : func.getCode();
        String url = func == null ? "" : func.getUrl();
        if (!TextUtils.isEmpty(code)) {
            // currentCode must be non-null here. A code equal to it means that module is already
            // showing, so nothing opens.
            if (currentCode.equals(code)) {
                return;
            }
            ModuleActivity.startModule(getActivity(), code, url);
        } else {
            openUrl(url);
        }
    }

    /**
     * Returns the first entry whose code equals the given one. Returns null for a null or empty
     * list, an empty code or no match.
     */
    protected FuncResp findFunc(List<FuncResp> funcs, String code) {
        if (funcs == null || funcs.isEmpty() || TextUtils.isEmpty(code)) {
            return null;
        }
        for (FuncResp func : funcs) {
            if (code.equals(func.getCode())) {
                return func;
            }
        }
        return null;
    }

    /**
     * Runs the same search as findFunc but returns the entry's URL, or an empty string instead of
     * null when the lookup fails.
     */
    protected String findFuncUrl(List<FuncResp> funcs, String code) {
        if (funcs == null || funcs.isEmpty() || TextUtils.isEmpty(code)) {
            return "";
        }
        for (FuncResp func : funcs) {
            if (code.equals(func.getCode())) {
                return func.getUrl();
            }
        }
        return "";
    }

    /**
     * Looks up the platform's status_bar_height dimension by name, and returns 0 when no such
     * resource id exists.
     */
    public int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 寻ID
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E findView(View view, int id) {
        if (view == null) {
            throw new NullPointerException("fragment 不可为空");
        }

        return (E) view.findViewById(id);
    }

    /**
     * Does nothing until setupKeyboardListener has supplied a listener. A stored observer that is
     * no longer alive is replaced with a fresh one from rootView.
     */
    public void registerLayoutListener() {
        if (keyboardListener != null) {
            if (treeObserver == null || !treeObserver.isAlive()) {
                treeObserver = rootView.getViewTreeObserver();
            }
            treeObserver.addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Mirrors registerLayoutListener and removes the same layoutListener instance it added.
     */
    public void unregisterLayoutListener() {
        if (keyboardListener != null) {
            if (treeObserver == null || !treeObserver.isAlive()) {
                treeObserver = rootView.getViewTreeObserver();
            }
            if (treeObserver.isAlive()) {
                treeObserver.removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoadActivity.openFromFragment(this, url);
    }

    public void login() {
        startLoginFlow(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber with no @Subscribe methods, and
        // onRefreshAfterConnectNetwork supplies one for every subclass.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * The event is delivered on the main thread. A paused fragment, or one with refresh turned
     * off, ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork e) {
        if (resumed && refreshOnReconnect) {
            onReloadData();
            onReloadView();
        }
    }

    /**
     * Empty hook that subclasses override to refetch data after a reconnect.
     */
    protected void onReloadData() {
    }

    protected void onReloadView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    protected void setRefreshOnReconnect(boolean refresh) {
        refreshOnReconnect = refresh;
    }

    /**
     * Only stores the root, the listener and a lambda. Nothing is observed until
     * registerLayoutListener runs.
     */
    public void setupKeyboardListener(View rootView, BaseActivity.OnKeyboardVisibilityListener keyboardListener) {
        this.rootView = rootView;
        this.keyboardListener = keyboardListener;
        this.treeObserver = rootView.getViewTreeObserver();
        this.layoutListener = () -> onGlobalLayout(rootView);
    }
}
