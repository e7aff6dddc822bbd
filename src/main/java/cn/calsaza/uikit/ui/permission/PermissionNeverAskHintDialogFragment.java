/*
 * A modal dialog telling the user that a permission was refused, offering to open system settings
 * or to cancel. newInstance puts the message in the fragment arguments and makes the fragment
 * non-cancelable; onCreate reads the message back and captures the context. onCreateDialog styles
 * a centered, full-width window, inflates the layout and wires the views through initViews. Only
 * after that does it override the title and button texts from the site configuration. Either
 * button reports to the optional ActionListener and then dismisses the dialog.
 */
package cn.calsaza.uikit.ui.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.common.WindowUtil;
import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

/***
 * 权限请求失败，告知用户去系统设置的弹窗
 */
public class PermissionNeverAskHintDialogFragment extends DialogFragment {

    private String content;

    private ViewGroup rootLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView settingButton;

    /**
     * Kept only in this field, not in the arguments, so an instance the system re-creates has no
     * listener until setListener is called again.
     */
    private ActionListener listener;

    private Context context;

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        // Dismissing with state loss allowed means a click that arrives after the host has saved
        // its state closes the dialog instead of throwing.
        dismissAllowingStateLoss();
    }

    private void onSettingClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismissAllowingStateLoss();
    }

    /***
     * 创建实例
     */
    public static PermissionNeverAskHintDialogFragment newInstance(String content) {
        PermissionNeverAskHintDialogFragment instance = new PermissionNeverAskHintDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PermissionNeverAskHintDialogFragment.content", content);
        instance.setArguments(bundle);
        // Together with the dialog-level flags set in onCreateDialog, this stops the back key and
        // outside touches from closing the dialog, leaving the two buttons as the only way out.
        instance.setCancelable(false);
        return instance;
    }

    /***
     * 绑定配置
     */
    private void bindSiteConfig() {
        // Uses the context captured in onCreate. A null config leaves the layout's default texts
        // in place.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(this.context);
        if (config == null) {
            return;
        }
        this.titleView.setText(config.getTextRequestPermission());
        this.cancelButton.setText(config.getTextCancel());
        this.settingButton.setText(config.getTextGoSetting());
    }

    /***
     * 初始化控件
     */
    protected void initViews(View rootView) {
        this.rootLayout = rootView.findViewById(ViewIds.rootLayout);
        this.titleView = rootView.findViewById(ViewIds.tvTitle);
        this.contentView = rootView.findViewById(ViewIds.tvNeverAskContent);
        // content is filled in onCreate, which runs before onCreateDialog, so it is ready here.
        // Missing arguments give an empty string.
        this.contentView.setText(this.content);
        this.cancelButton = rootView.findViewById(ViewIds.tvCancel);
        this.cancelButton.setOnClickListener(this::onCancelClick);
        this.settingButton = rootView.findViewById(ViewIds.tvGoSetting);
        this.settingButton.setOnClickListener(this::onSettingClick);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        Bundle bundle = getArguments();
        this.content = bundle == null ? "" : bundle.getString("PermissionNeverAskHintDialogFragment.content", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Falls back to the default dialog when no activity is attached; otherwise the
        // centerDialog style is used.
        Dialog dialog = getActivity() == null
                ? super.onCreateDialog(savedInstanceState)
                : new Dialog(getActivity(), StyleIds.centerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup root = null;
        if (window != null) {
            // The decor view is passed to inflate only so the layout's params resolve.
            // attachToRoot is false, and setContentView adds the view later.
            root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams dwl = window.getAttributes();
            dwl.gravity = Gravity.CENTER;
            dwl.width = WindowManager.LayoutParams.MATCH_PARENT;
            dwl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dwl.windowAnimations = StyleIds.centerDialogAnimation;
            // Dims the content behind the dialog to half.
            dwl.dimAmount = 0.5f;
            window.setAttributes(dwl);
            WindowUtil.setStatusBarTransparent(window);
        }

        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.permissionNeverAskHint, root, false);
        initViews(rootView);
        // Must come after initViews, because it writes to the views found there.
        bindSiteConfig();
        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
