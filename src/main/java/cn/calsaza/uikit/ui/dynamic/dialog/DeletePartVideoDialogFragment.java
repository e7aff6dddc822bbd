/*
 * Shows a bottom-anchored confirmation dialog with a hint text, a delete action and a cancel
 * action. onCreate stores the host activity. onCreateDialog then builds a full-width window at the
 * bottom, inflates the layout, wires the views through attachRootView and fills their texts from
 * the site config in bindTexts. A delete tap is only forwarded to the OnDeletePartListener set
 * through setListener and does not close the dialog. A cancel tap or a tap on the background
 * closes it.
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

import app.util.LanguageStorage;

/** 编辑视频: 删除碎片 dialog. */
public class DeletePartVideoDialogFragment extends BaseDialogFragment {

  /**
   * Set in onCreate, which runs before onCreateDialog in the DialogFragment lifecycle, so
   * bindTexts can pass it to LanguageStorage.
   */
  private Context activity;

  private TextView confirmTextView;
  private TextView deleteView;
  private TextView cancelView;

  public static DeletePartVideoDialogFragment newInstance() {
    return new DeletePartVideoDialogFragment();
  }

  /**
   * If no site config is available, this returns early and all three views keep the text from the
   * layout. It relies on attachRootView having already assigned the views.
   */
  private void bindTexts() {
    TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(activity);
    if (siteConfig == null) {
      return;
    }

    confirmTextView.setText(siteConfig.getTextConfirmDeleteLastVideoPart());

    deleteView.setText(siteConfig.getTextDelete());
    cancelView.setText(siteConfig.getTextCancel());
  }

  @Override
  protected void attachRootView(View rootView) {
    super.attachRootView(rootView);

    // Taps on the root that the child buttons do not consume close the dialog without calling the
    // listener.
    rootView.setOnClickListener(this::onRootViewClick);

    confirmTextView = rootView.findViewById(ViewIds.tv_delete_part_hint);

    deleteView = rootView.findViewById(ViewIds.tv_delete);
    deleteView.setOnClickListener(this::onDeleteClick);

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
    // With no attached activity, the base dialog is used and the bottom style is skipped, but the
    // window attributes below are still applied.
    if (getActivity() == null) {
      dialog = super.onCreateDialog(savedInstanceState);
    } else {
      dialog = new Dialog(getActivity(), StyleIds.BottomDialogStyle);
    }
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    ViewGroup container = null;
    Window window = dialog.getWindow();
    if (window != null) {
      // The decor view serves only as the parent for inflation, so the root's layout params can be
      // resolved; with attachToRoot false it is not added to it.
      container = (ViewGroup) window.getDecorView();
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.dimAmount = 0.3f;
      layoutParams.windowAnimations = StyleIds.BottomDialogAnimation;
      window.setAttributes(layoutParams);
    }

    View rootView =
        LayoutInflater.from(getActivity())
            .inflate(LayoutIds.dialog_delete_part_video, container, false);
    // bindTexts writes into fields that attachRootView assigns, so swapping these two calls would
    // dereference null views.
    attachRootView(rootView);
    bindTexts();

    dialog.setContentView(rootView);

    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  private OnDeletePartListener listener;

  public void setListener(OnDeletePartListener listener) {
    this.listener = listener;
  }

  private void onRootViewClick(View view) {
    dismissAllowingStateLoss();
  }

  private void onDeleteClick(View view) {
    // Taps that CommonUtil.isFastDoubleClick flags are dropped so onConfirm is not sent twice in a
    // row; the dialog stays open and the listener decides what follows.
    if (CommonUtil.isFastDoubleClick(deleteView)) {
      return;
    }
    if (listener != null) {
      listener.onConfirm();
    }
  }

  private void onCancelClick(View view) {
    if (CommonUtil.isFastDoubleClick(cancelView)) {
      return;
    }
    dismissAllowingStateLoss();
  }


  public interface OnDeletePartListener {
    /** 删除按钮. */
    void onConfirm();
  }
}
