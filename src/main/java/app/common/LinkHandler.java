/*
 * Routes a tapped home link. If the link's code names a module that AppInfoUtils reports as
 * native, the app navigates to that module directly. Otherwise the link's type value chooses
 * between the scanner, a phone call, or loading refer as a page. The activity and fragment
 * variants keep this order but differ in how they treat a null link and how they start the
 * scanner.
 */
package app.common;

import android.text.TextUtils;

import app.util.AppInfoUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.scan.CaptureActivity;

public class LinkHandler {

    /**
     * Does nothing if either argument is null. refer is the phone number for type 4 and the page
     * address for any other type.
     */
    public static void handleHomeLink(BaseActivity activity, CustomHomeLinkInfoResp link, String refer) {
        if (link == null || activity == null) return;
        String module = link.getCode();
        // The native-module check runs before the type switch, so a link with a native code never
        // reaches the scanner or the phone branch, whatever its type.
        if (!TextUtils.isEmpty(module) && AppInfoUtils.isModuleNative(activity, module)) {
            activity.navigate(module, "");
            return;
        }
        int linkType = link.getTypeValue();
        //2：扫码 4：拨打电话
        switch (linkType) {
            case 2:
                CaptureActivity.open(activity);
                break;
            case 4:
                CommonUtil.callPhone(activity, refer);
                break;
            default:
                activity.openLoadPage(refer);
        }
    }

    /**
     * Precondition: the host activity must be a BaseActivity, or the cast throws. Unlike
     * handleHomeLink, a null link still loads refer as a page.
     */
    public static void handleFragmentHomeLink(BaseFragment fragment, CustomHomeLinkInfoResp link, String refer) {
        if (fragment == null || fragment.getActivity() == null) return;
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (link == null) {
            activity.openLoadPage(refer);
            return;
        }

        String module = link.getCode();
        if (!TextUtils.isEmpty(module) && AppInfoUtils.isModuleNative(fragment.getActivity(), module)) {
            activity.navigate(module, "");
            return;
        }

        int linkType = link.getTypeValue();
        //2：扫码 4：拨打电话
        switch (linkType) {
            case 2:
                CaptureActivity.openFromFragment(fragment);
                break;
            case 4:
                CommonUtil.callPhone(activity, refer);
                break;
            default:
                activity.openLoadPage(refer);
        }
    }

}
