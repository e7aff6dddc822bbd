/*
 * Shows a small drop-down menu of three entries that act through the fragment given by
 * setFragment: one opens the scan screen, the other two open a web page under the app's base URL
 * when the user is logged in and ask the fragment to log in otherwise. Until a fragment is set,
 * taps do nothing and the popup stays open.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.scan.CaptureActivity;

import config.AppEnvironment;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.UserSessionManager;

/**
 * 更多菜单弹出框
 */
public class MoreMenuPopup extends PopupWindow {

    private BaseFragment fragment;

    public MoreMenuPopup(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = View.inflate(context, LayoutIds.moreMenuPopup, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        // Size is fixed at 115 x 150 dp converted to pixels.
        setWidth(DensityUtil.dip2px(context, 115));
        setHeight(DensityUtil.dip2px(context, 150));

        TextView tvShare = view.findViewById(ViewIds.scanEntry);
        tvShare.setOnClickListener(v -> {
            // Taps for which isFastDoubleClick returns true are dropped, here and in the other two
            // entries.
            if (CommonUtil.isFastDoubleClick(tvShare)) {
                return;
            }
            if (fragment != null) {
                CaptureActivity.openFromFragment(fragment);
                dismiss();
            }
        });
        TextView tvFabu = view.findViewById(ViewIds.publishEntry);
        tvFabu.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(tvFabu)) {
                return;
            }
            if (fragment == null) {
                return;
            }
            // The login check answers through a callback, so the page opens and the popup closes
            // only once the result arrives; dismiss runs for both outcomes.
            UserSessionManager.getInstance().isLoggedIn(login -> {
                if (login) {
                    fragment.openUrl(AppEnvironment.getInstance().getBaseUrl() + "/u/fabuJoin_touch_popup_3.4.html");
                } else {
                    fragment.login();
                }
                dismiss();
            });
        });

        TextView tvQuan = view.findViewById(ViewIds.quanEntry);
        tvQuan.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(tvQuan)) {
                return;
            }
            if (fragment == null) {
                return;
            }
            UserSessionManager.getInstance().isLoggedIn(login -> {
                if (login) {
                    fragment.openUrl(AppEnvironment.getInstance().getBaseUrl() + "/u/quan.html");
                } else {
                    fragment.login();
                }
                dismiss();
            });
        });
    }

    public void setFragment(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    public void showAt(View view, int xOff, int yOff) {
        // Anchors below the view with Gravity.END, aligning the popup to the anchor's end edge
        // before xOff and yOff apply.
        showAsDropDown(view, xOff, yOff, Gravity.END);
    }
}
