/*
 * Displays a full-screen modal hint whose content is chosen by the int passed to newInstance: a
 * loading progress, a short message that closes itself, or an upload progress. onCreate reads that
 * value from the arguments and creates the main-looper handler. onCreateDialog then sizes the
 * window and inflates the layout, and setupViews toggles visibility and starts the timed dismiss.
 * onDestroy removes anything still pending on the handler, so a delayed dismiss cannot run after
 * the fragment is destroyed.
 */
package cn.calsaza.uikit.ui.dynamic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.util.LanguageStorage;

import handler.WeakHandler;

/**
 * 参数: <br>
 * showContent: 显示内容 1-视频加载 2-视频超出限定数量 3-视频上传 <br>
 */
public class ProgressHintDialogFragment extends DialogFragment {

  /**
   * Bundle key under which newInstance stores the content mode that onCreate reads back.
   */
  private static final String ARG_PARAM_SHOW_CONTENT = "ProgressHintDialogFragment.showContent";

  /**
   * Created in onCreate, before onCreateDialog calls setupViews, which posts to it in mode 2.
   */
  private DismissHandler handler;

  // 显示内容
  // 1-视频加载
  // 2-视频超出限定数量
  // 3-视频上传
  private int showContent;

  private TextView loadingText;
  private TextView uploadText;
  private TextView tooFullText;

  /**
   * Runs dismissAllowingStateLoss, so the timed close does not fail if state was already saved
   * when it fires.
   */
  private final Runnable dismissRunnable = this::dismissAllowingStateLoss;

  private void setupViews(View rootView) {
    loadingText = rootView.findViewById(ViewIds.tv_loading);
    uploadText = rootView.findViewById(ViewIds.tv_uploading);
    LinearLayout horizontalLayout = rootView.findViewById(ViewIds.layout_progress);
    tooFullText = rootView.findViewById(ViewIds.tv_video_too_full);

    // Values other than 1, 2 or 3 change no visibility here, so the layout's defaults are shown.
    switch (showContent) {
      case 1:
        horizontalLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        uploadText.setVisibility(View.GONE);
        tooFullText.setVisibility(View.GONE);
        break;
      case 2:
        horizontalLayout.setVisibility(View.GONE);
        tooFullText.setVisibility(View.VISIBLE);
        // Mode 2 closes itself after 3000 ms on the main looper; modes 1 and 3 stay until the
        // caller dismisses them.
        handler.postDelayed(dismissRunnable, 3000L);
        break;
      case 3:
        horizontalLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        uploadText.setVisibility(View.VISIBLE);
        tooFullText.setVisibility(View.GONE);
        break;
    }

    bindTexts();
  }

  public static ProgressHintDialogFragment newInstance(int showContent) {

    Bundle args = new Bundle();

    ProgressHintDialogFragment fragment = new ProgressHintDialogFragment();
    fragment.setArguments(args);

    // Stored after setArguments, but it still reaches onCreate because the fragment holds this
    // same Bundle object.
    args.putInt(ARG_PARAM_SHOW_CONTENT, showContent);

    return fragment;
  }

  private void bindTexts() {
    TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(getContext());
    if (siteConfig == null) {
      return;
    }

    loadingText.setText(siteConfig.getTextInLoading());
    tooFullText.setText(siteConfig.getTextVideoTooFullToDelete());
    uploadText.setText(siteConfig.getTextInUpload());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new DismissHandler(Looper.getMainLooper(), this);
    // A missing arguments bundle or key falls back to mode 1, loading.
    showContent = (getArguments() != null ? getArguments().getInt(ARG_PARAM_SHOW_CONTENT, 1) : 1);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

    Dialog dialog;
    if (getActivity() == null) {
      dialog = super.onCreateDialog(savedInstanceState);
    } else {
      dialog = new Dialog(getActivity(), StyleIds.ProgressDialogStyle);
    }
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();

      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      // This is an assignment rather than a bitwise OR, so every flag already in the attributes is
      // replaced by FLAG_FULLSCREEN alone.
      layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

      window.setAttributes(layoutParams);
    }

    View rootView =
        LayoutInflater.from(getActivity())
            .inflate(LayoutIds.dialog_progress_hint, null, false);
    setupViews(rootView);

    dialog.setContentView(rootView);
    // Only touches outside are blocked; cancelable is left at its default.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (handler != null) {
      // A null token clears every pending callback and message, including a dismissRunnable still
      // waiting out its 3000 ms.
      handler.removeCallbacksAndMessages(null);
    }
  }

  private static class DismissHandler extends WeakHandler<ProgressHintDialogFragment> {

    DismissHandler(Looper looper, ProgressHintDialogFragment owner) {
      super(looper, owner);
    }

    @Override
    protected void handleMessage(ProgressHintDialogFragment owner, Message msg) {}
  }
}
