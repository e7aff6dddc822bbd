/*
 * Base fragment for home pages that declares setup hooks and routes a function entry by its code.
 * index opens the home page. message checks login and posts a message event. cart opens the cart
 * inside the current module host or a new module activity. member asks the server for the bottom
 * navigation and opens home when the URL matches a tab, otherwise it opens the URL as a page. Any
 * other non-empty code opens its module unless it equals currentCode, and an empty code opens the
 * URL.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.text.TextUtils;

import api.ApiError;

import app.callback.ResultCallback;

import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.data.remote.AppDataRepository;
import app.common.AppRouteHelper;
import app.util.UserSessionManager;

public abstract class BaseHomeFragment extends BaseFragment {
    public abstract void initView();
    public abstract void initData();
    public abstract void initListeners();

    /**
     * The base version ignores index and returns this unchanged.
     */
    public BaseHomeFragment createWithViewType(int index) {
        return this;
    }

    public void onHomeShown() {

    }

    public void onHomeHidden() {

    }

    /**
     * Opens the cart inside the current host activity when it is one of the two module kinds, and
     * starts a new module activity only otherwise.
     */
    private void openCartTab(String url) {
        if (getActivity() instanceof ModuleActivity) {
            ModuleActivity act = (ModuleActivity) getActivity();
            act.navigateToModuleOrCart("cart", url);
        } else if (getActivity() instanceof HomeModuleActivity) {
            HomeModuleActivity act = (HomeModuleActivity) getActivity();
            act.openModuleUrl("cart", url);
        } else {
            ModuleActivity.startModule(getActivity(), "cart", url);
        }
    }

    private void routeToTab(Context ctx, String url) {
        AppDataRepository repo;
        // Reuses the host activity's apiClient when there is one, and otherwise builds a
        // repository on the given context.
        if (getActivity() instanceof BaseActivity) {
            repo = ((BaseActivity) getActivity()).apiClient;
        } else {
            repo = new AppDataRepository(ctx);
        }
        repo.getBottomNavigation(AppRouteHelper.getSkin(ctx), new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> nav_res) {
                if (nav_res == null || nav_res.isEmpty()) {
                    openUrl(url);
                } else {
                    // Compares only the part before the first '?', without a trailing '/'.
                    String check_url = url;
                    // Example: "/member/?tab=1" becomes "/member", which matches a tab whose page
                    // URL is "/member/".
                    if (check_url.contains("?")) {
                        check_url = check_url.substring(0, check_url.indexOf("?"));
                    }
                    if (check_url.endsWith("/")) {
                        check_url = check_url.substring(0, check_url.length() - 1);
                    }
                    selectedIndex = -1;
                    for (int i = 0; i < nav_res.size(); ++i) {
                        String item_url = nav_res.get(i).getPageUrl();
                        if (item_url.contains("?")) {
                            item_url = item_url.substring(0, item_url.indexOf("?"));
                        }
                        if (item_url.endsWith("/")) {
                            item_url = item_url.substring(0, item_url.length() - 1);
                        }

                        if (item_url.equals(check_url)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    // selectedIndex is a field and is reset before the search, so only a match from
                    // this call routes to home.
                    if (selectedIndex == -1) {
                        // No tab matched, so the URL opens as an ordinary page.
                        openUrl(url);
                    } else {
                        // The full URL, query included, is passed on with the current skin.
                        HomeActivity.openHome(getActivity(), url, AppRouteHelper.getSkin(ctx));
                    }
                }
            }

            @Override
            public void onFail(ApiError api_error) {
                // A failed request falls back to opening the URL as a page.
                openUrl(url);
            }
        });
    }

    private void onLoginResult(Boolean is_logged) {
        // The Boolean is unboxed, so the callback must not pass null. Login starts only when the
        // user is logged out.
        if (!is_logged) {
            login();
        }
    }

    public void routeFunc(Context ctx, FuncResp func, String currentCode) {
        if (func == null) {
            return;
        }

        String code = func.getCode();
        String url = func.getUrl();
        // code must not be null, because switching on a null String throws NullPointerException.
        switch (code) {
            case "index":
                HomeActivity.openHome(getActivity(), "", AppRouteHelper.getSkin(ctx));
                break;
            case "message":
                // 消息需要登录态
                UserSessionManager session = UserSessionManager.getInstance();
                session.isLoggedIn(this::onLoginResult);
                // The event is posted whatever the login result. onLoginResult only adds a login
                // prompt for a logged-out user.
                EventBus.getDefault().post(new EventOnToMessage(url));
                break;
            case "cart":
                openCartTab(url);
                break;
            case "member":
                routeToTab(ctx, url);
                break;
            default:
                if (TextUtils.isEmpty(code)) {
                    openUrl(url);
                } else {
                    // currentCode must be non-null. An entry for the page already showing opens
                    // nothing.
                    if (currentCode.equals(code)) {
                        return;
                    }
                    ModuleActivity.startModule(getActivity(), code, url);
                }
                break;
        }
    }
}
