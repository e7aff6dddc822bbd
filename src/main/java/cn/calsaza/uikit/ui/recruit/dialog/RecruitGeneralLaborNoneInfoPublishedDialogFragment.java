/*
 * Shows a bottom-anchored dialog with two buttons, each of which opens a web page in the hosting
 * activity and then closes the dialog. onCreateDialog sets up the window, inflates the layout and
 * calls attachRootView to wire both buttons, so the click handlers exist only after the dialog has
 * been created. Both handlers build their URL the same way. They take the user index from the app
 * config, or the configured base URL plus "/u" when no config is available, and append a fixed
 * page name. The context captured in onCreate is what the config lookup and reportExposure use.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Activity;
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

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.common.WindowUtil;

import config.AppConfig;

import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import app.util.AppInfoUtils;
import app.util.LanguageStorage;

public class RecruitGeneralLaborNoneInfoPublishedDialogFragment extends BaseDialogFragment {
    /**
     * Captured in onCreate, which runs before onCreateDialog, so it is set by the time either
     * click handler or reportExposure reads it.
     */
    private Context appContext;

    private TextView postSeekButton;
    private TextView workerSeekButton;

    private void openPostSeekPage(View view) {
        // Taps that CommonUtil reports as a fast double click are ignored, so the page is not
        // opened twice from one burst of taps.
        if (!CommonUtil.isFastDoubleClick(this.postSeekButton)) {
            // The host activity must be a BaseActivity; otherwise the cast below throws
            // ClassCastException.
            if (this.getActivity() != null) {
                AppConfigModel config = AppInfoUtils.getAppConfig(appContext);
                String userIndex;
                if (config == null) {
                    // Fallback when no app config is stored: a base URL B gives
                    // B/u/fabu_post_seek.html.
                    userIndex = AppConfig.getInstance().getBaseUrl() + "/u";
                } else {
                    userIndex = config.getUserIndex();
                }

                String url = userIndex + "/fabu_post_seek.html";
                ((BaseActivity)this.getActivity()).openLoadPage(url);
                // dismissAllowingStateLoss closes the dialog even after the activity has saved its
                // state, where dismiss would throw.
                this.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Same flow as openPostSeekPage; only the page name appended to the user index differs.
     */
    private void openWorkerSeekPage(View view) {
        if (!CommonUtil.isFastDoubleClick(this.workerSeekButton)) {
            if (this.getActivity() != null) {
                AppConfigModel config = AppInfoUtils.getAppConfig(appContext);
                String userIndex;
                if (config == null) {
                    userIndex = AppConfig.getInstance().getBaseUrl() + "/u";
                } else {
                    userIndex = config.getUserIndex();
                }

                String url = userIndex + "/fabu_worker_seek.html";
                ((BaseActivity)this.getActivity()).openLoadPage(url);
                this.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * The arguments are an empty Bundle, and the dialog reads none of them.
     */
    public static RecruitGeneralLaborNoneInfoPublishedDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        RecruitGeneralLaborNoneInfoPublishedDialogFragment fragment = new RecruitGeneralLaborNoneInfoPublishedDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void reportExposure() {
        LanguageStorage.getSiteConfig(appContext);
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        this.postSeekButton = this.findView(rootView, ViewIds.postSeekBtn);
        this.postSeekButton.setOnClickListener(v -> openPostSeekPage(v));
        this.workerSeekButton = this.findView(rootView, ViewIds.workerSeekBtn);
        this.workerSeekButton.setOnClickListener(v -> openWorkerSeekPage(v));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this.getContext();
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an attached activity, the base class dialog is used and the bottom style is not
        // applied.
        if (this.getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(this.getActivity(), StyleIds.bottomDialogStyle);
        }
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup)window.getDecorView();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Bottom gravity, full width and wrapped height make the window a bottom sheet; the
            // changed attributes take effect only once passed back through setAttributes.
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.windowAnimations = StyleIds.bottomDialogAnim;
            attributes.dimAmount = 0.5F;
            window.setAttributes(attributes);
            WindowUtil.setStatusBarTransparent(window);
        }
        Activity activity = this.getActivity();
        // decorView only supplies layout parameters for the inflated root because attachToRoot is
        // false; it stays null when the dialog has no window.
        View contentView = LayoutInflater.from(activity).inflate(IdResIds.noneInfoLayout, decorView, false);
        // The buttons are wired before setContentView, so the listeners are in place when the
        // dialog first shows.
        this.attachRootView(contentView);
        this.reportExposure();
        dialog.setContentView(contentView);
        // Back press and a touch outside the window both dismiss the dialog without opening any
        // page.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

}
