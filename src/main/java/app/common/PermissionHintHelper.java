/*
 * Static helpers for the permission hint banner and the "never ask again" dialog. showHint builds
 * a hint view and attachHint displays it. showHintDelayed posts the dialog 100 ms later on the
 * hint view. The dialog's confirm and cancel both hide the hint, and confirm also opens this app's
 * system settings page. dispatchPermissionResult picks a callback branch from the current grant
 * state.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.permission.PermissionNeverAskHintDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import app.callback.ConfirmCallback;

import permissions.dispatcher.PermissionUtils;

public class PermissionHintHelper {

    public static void hideHint(PermissionRequestHintView hintView) {
        if (hintView == null) {
            return;
        }
        hintView.hideAnimation();
    }

    /**
     * 权限请求提示
     */
    public static PermissionRequestHintView showHint(BaseActivity activity, String text, String permission) {
        // Returns null for a destroyed activity; attachHint and showHintDelayed ignore a null
        // view.
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        // The view is built and given its texts here but not shown; attachHint does that.
        PermissionRequestHintView hintView = new PermissionRequestHintView(activity);
        hintView.setTexts(text, permission);
        return hintView;
    }

    /**
     * 用户选择了永不询问的提示
     */
    private static void showNeverAskDialog(PermissionRequestHintView hintView, BaseActivity activity, String text) {
        // Checked again at run time, because the activity can be destroyed during the posting
        // delay.
        if (hintView == null || activity == null || activity.isDestroyed()) {
            return;
        }
        PermissionNeverAskHintDialogFragment dialog = PermissionNeverAskHintDialogFragment.newInstance(text);
        dialog.setListener(new PermissionNeverAskHintDialogFragment.ActionListener() {
            @Override
            public void onConfirm() {
                hideHint(hintView);
                openAppSettings(activity);
            }

            @Override
            public void onCancel() {
                hideHint(hintView);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. The fragment tag is empty.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    /**
     * 去设置页
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK allows the settings screen to be started as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name, so the settings screen opens this
        // app's details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * 权限弹窗回调
     */
    public static void dispatchPermissionResult(BaseActivity activity, String[] permissions, ConfirmCallback callback) {
        // hasSelfPermissions is true only when every listed permission is granted. In that case
        // onCancel runs, and if any is missing onConfirm runs.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onCancel();
            }
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * 延时展示提示弹窗
     */
    public static void showHintDelayed(BaseActivity activity, String text, PermissionRequestHintView hintView) {
        if (hintView == null) {
            return;
        }
        // Runs on the hint view's message queue, so it is dropped with the view's handler.
        hintView.postDelayed(() -> showNeverAskDialog(hintView, activity, text), 100);
    }

    public static void attachHint(BaseActivity activity, PermissionRequestHintView hintView) {
        if (activity == null) {
            return;
        }
        if (hintView == null) {
            return;
        }
        hintView.show(activity);
    }
}
