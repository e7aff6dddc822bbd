/*
 * Shows a bottom sheet offering retry, exit and cancel. The host activity is captured in onCreate.
 * onCreateDialog then styles the window, anchors it full width at the bottom, calls
 * WindowUtil.setStatusBarTransparent, inflates the layout, wires click handlers in attachRootView
 * and then fills texts in bindTexts. Retry and exit are forwarded to the OnExitListener from
 * setListener and leave the dialog showing. Cancel or a tap on the background dismisses it with
 * state loss allowed.
 */
package cn.calsaza.uikit.ui.dynamic.dialog;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.common.WindowUtil;

import app.util.LanguageStorage;

public class ExitVideoDialogFragment extends BaseDialogFragment {

  /**
   * Captured in onCreate, which precedes onCreateDialog, and used only as the context for the site
   * config lookup.
   */
  private Context activity;
  private TextView retryView;
  private TextView exitView;
  private TextView cancelView;

  public static ExitVideoDialogFragment newInstance() {
    return new ExitVideoDialogFragment();
  }

  /**
   * When LanguageStorage returns no config, the three buttons keep their layout text. It must run
   * after attachRootView, because otherwise the view fields are still null.
   */
  private void bindTexts() {
    TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(activity);
    if (siteConfig == null) {
      return;
    }

    exitView.setText(siteConfig.getTextExit());
    retryView.setText(siteConfig.getTextCaptureVideoRetry());
    cancelView.setText(siteConfig.getTextCancel());
  }

  @Override
  protected void attachRootView(View rootView) {
    super.attachRootView(rootView);

    // A tap on the sheet's background, not taken by a button, closes the dialog without notifying
    // the listener.
    rootView.setOnClickListener(this::onRootViewClick);

    retryView = rootView.findViewById(ViewIds.tv_capture_retry);
    retryView.setOnClickListener(this::onRetryClick);

    exitView = rootView.findViewById(ViewIds.tv_exit);
    exitView.setOnClickListener(this::onExitClick);

    cancelView = rootView.findViewById(ViewIds.tv_cancel);
    cancelView.setOnClickListener(this::onCancelClick);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity = getActivity();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog;
    // Without an activity, the default dialog replaces the bottom-sheet style, while the gravity,
    // size, dim and animation attributes below are still set.
    if (getActivity() == null) {
      dialog = super.onCreateDialog(savedInstanceState);
    } else {
      dialog = new Dialog(getActivity(), StyleIds.BottomDialogStyle);
    }
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    ViewGroup container = null;
    Window window = dialog.getWindow();
    if (window != null) {
      // Used only so inflation can build layout params for the root; attachToRoot is false below,
      // so the view is not added here.
      container = (ViewGroup) window.getDecorView();
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.dimAmount = 0.3f;
      layoutParams.windowAnimations = StyleIds.BottomDialogAnimation;
      window.setAttributes(layoutParams);
      WindowUtil.setStatusBarTransparent(window);
    }

    View rootView =
        LayoutInflater.from(getActivity())
            .inflate(LayoutIds.dialog_exit_video, container, false);
    // The fields must be assigned by attachRootView before bindTexts sets text on them.
    attachRootView(rootView);
    bindTexts();

    dialog.setContentView(rootView);

    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  private OnExitListener listener;

  public void setListener(OnExitListener listener) {
    this.listener = listener;
  }

  private void onRootViewClick(View view) {
    dismissAllowingStateLoss();
  }

  private void onRetryClick(View view) {
    // Rapid repeat taps reported by CommonUtil.isFastDoubleClick are ignored, so onRetry fires at
    // most once per accepted tap.
    if (CommonUtil.isFastDoubleClick(retryView)) {
      return;
    }
    if (listener != null) {
      listener.onRetry();
    }
  }

  private void onExitClick(View view) {
    if (CommonUtil.isFastDoubleClick(exitView)) {
      return;
    }
    // The dialog is not dismissed here, so an implementer that leaves the screen or wants the
    // sheet gone must close it itself.
    if (listener != null) {
      listener.onExit();
    }
  }

  private void onCancelClick(View view) {
    if (CommonUtil.isFastDoubleClick(cancelView)) {
      return;
    }
    dismissAllowingStateLoss();
  }


  /**
   * Neither callback is followed by a dismiss in this class; closing the dialog is up to the
   * implementer.
   */
  public interface OnExitListener {
    void onRetry();

    void onExit();
  }
}
