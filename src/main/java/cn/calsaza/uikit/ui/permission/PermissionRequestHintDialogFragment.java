/*
 * A top-anchored dialog shown before a permission request, with a title and a message. onCreate
 * reads both texts from the arguments. onCreateDialog builds a full-width window placed just below
 * the status bar, inflates the layout and passes it to attachRootView, which fills in the two
 * texts. showing becomes true when the dialog is built and false again in onDismiss.
 */
package cn.calsaza.uikit.ui.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import app.common.WindowUtil;
import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

/***
 * 申请权限前提示弹窗
 */
public class PermissionRequestHintDialogFragment extends BaseDialogFragment {

    private Context context;
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;
    /**
     * True from onCreateDialog until onDismiss; nothing in this class reads it.
     */
    private boolean showing = false;

    @Override
    protected void attachRootView(View rootView) {
        // The base class attaches first, then the two text views are looked up and filled with the
        // values read in onCreate.
        super.attachRootView(rootView);
        this.titleView = findView(rootView, ViewIds.tvTitle);
        this.titleView.setText(this.title);
        this.contentView = findView(rootView, ViewIds.tvRequestContent);
        this.contentView.setText(this.content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        Bundle bundle = getArguments();
        // These keys must match whoever builds the arguments. Missing arguments give empty
        // strings.
        this.title = bundle == null ? "" : bundle.getString("PermissionRequestHintDialogFragment.title", "");
        this.content = bundle == null ? "" : bundle.getString("PermissionRequestHintDialogFragment.content", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getActivity() == null
                ? super.onCreateDialog(savedInstanceState)
                : new Dialog(getActivity(), StyleIds.topDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup root = null;
        if (window != null) {
            root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams dwl = window.getAttributes();
            dwl.gravity = Gravity.TOP;
            dwl.width = WindowManager.LayoutParams.MATCH_PARENT;
            dwl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dwl.windowAnimations = StyleIds.topDialogAnimation;
            // The host must be a BaseActivity for this cast. With TOP gravity, y moves the window
            // down by the status bar height so it sits just below the status bar.
            dwl.y = ((BaseActivity) getActivity()).getStatusBarHeight();
            window.setAttributes(dwl);
            WindowUtil.setStatusBarTransparent(window);
        }

        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.permissionRequestHint, root, false);
        attachRootView(rootView);
        this.showing = true;
        dialog.setContentView(rootView);
        // This dialog closes on back or an outside tap, and both also reach onDismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        this.showing = false;
    }
}
