/*
 * Shows a small popup menu of three text buttons near the top of the screen and reports which one
 * was tapped to a DataCallback set through setCallback. onCreateDialog builds the window, inflates
 * the layout, wires the click listeners in initViews and then relabels the buttons from the stored
 * multi-language site configuration. Each button sends one of the SVMoreDialogBtnType codes and
 * leaves closing the menu to the caller. A tap on the root view that no button handles closes the
 * dialog.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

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

import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.LanguageStorage;

/***
 * 更多菜单对话框
 */

public class SVMoreDialogFragment extends DialogFragment {

    /**
     * Set from the hosting activity in onCreate, and read later by loadSiteText and by the dp
     * conversion in onCreateDialog.
     */
    private Context context;

    /**
     * Button codes passed as the second argument of DataCallback.onData; the first argument is
     * always 0 and the data argument is always null.
     */
    public interface SVMoreDialogBtnType{
        int HOME = 11;
        int REPORT = 12;
        int NEWLY_FRAME = 13;
    }

    private TextView homeButton;
    private TextView reportButton;
    private TextView publishButton;
    private DataCallback callback;

    private void initViews(View rootView) {

        // Taps on the root that no button handles fall through to this listener and close the
        // menu.
        rootView.setOnClickListener(this::onCloseClick);
        homeButton = rootView.findViewById(ViewIds.Me);
        homeButton.setOnClickListener(this::onHomeClick);
        reportButton = rootView.findViewById(ViewIds.ki);
        reportButton.setOnClickListener(this::onReportClick);
        publishButton = rootView.findViewById(ViewIds.Eh);
        publishButton.setOnClickListener(this::onPublishClick);
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onHomeClick(View view) {

        // Without a callback the tap has no effect and the menu stays open.
        if (callback != null) {
            callback.onData(0, SVMoreDialogBtnType.HOME, null);
        }
    }

    private void onReportClick(View view) {
        if (callback != null) {
            callback.onData(0, SVMoreDialogBtnType.REPORT, null);
        }
    }

    private void onPublishClick(View view) {
        if (callback != null) {
            callback.onData(0, SVMoreDialogBtnType.NEWLY_FRAME, null);
        }
    }

    public static SVMoreDialogFragment newInstance() {
        SVMoreDialogFragment fragment = new SVMoreDialogFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initViews, because it writes to the three buttons; when the stored JSON is
     * absent or carries no site config, the labels from the layout are kept.
     */
    private void loadSiteText() {
        String jsonSiteText = LanguageStorage.getMultiLanguageJson(context);
        MultiLanguageTextResp response = new Gson().fromJson(jsonSiteText, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = response == null ? null : response.getSiteConfig();
        if (siteConfig == null) {
            return;
        }

        homeButton.setText(siteConfig.getTextHomepage());
        reportButton.setText(siteConfig.getTextReport());
        publishButton.setText(siteConfig.getTextPublish());
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // The themed dialog style is used whenever an activity is attached; otherwise the
            // default DialogFragment dialog is used.
            dialog = new Dialog(getActivity(), StyleIds.g);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup root = null;
        Window window = dialog.getWindow();
        if (window != null) {
            root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            // The window is placed 232 dp below the top edge, spans the full width, wraps its
            // height to the menu and dims the background to 47 percent.
            lp.y = DensityUtil.dp2px(context, 232);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.l;
            lp.dimAmount = 0.47f;
            window.setAttributes(lp);
        }
        // The decor view is passed only so the layout parameters resolve; attachToRoot is false,
        // and setContentView adds the view afterwards.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.k0, root, false);
        initViews(view);
        loadSiteText();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
