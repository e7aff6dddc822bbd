/*
 * Shows a recording dialog that is anchored to the bottom of the screen and hosts a RecordView and
 * a RecordHintView. onCreate reads the dating-intro flag from the arguments. onCreateDialog then
 * sizes the window, inflates the layout and wires the views through attachRootView. RecordView's
 * callbacks switch the hint view and close the dialog. The fragment stays registered on the
 * default EventBus from onCreate to onDestroy. In that span, slide events lock or unlock paging
 * and outside-touch cancel, and record-finish events dismiss it. Each dismissal releases the
 * RecordView.
 */
package cn.calsaza.uikit.ui.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.record.RecordHintView;
import cn.calsaza.uikit.ui.widget.record.RecordView;

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.res3.ViewIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.PageCallbacks;

/**
 * 录音界面
 */
public class RecordDialogFragment extends BaseDialogFragment {

    /**
     * The key is namespaced with the full class name so it cannot collide with other entries in
     * the arguments bundle.
     */
    private static final String DATING_KEY = "cn.calsaza.uikit.ui.record.RecordDialogFragment.isDatingVoiceIntro";

    private RecordView recordView;
    private RecordHintView recordHintView;
    private Dialog dialog;
    private boolean isDatingVoiceIntro = false;


    /**
     * The flag goes into the arguments rather than a field, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static RecordDialogFragment newInstance(boolean isDatingVoiceIntro) {
        RecordDialogFragment recordDialogFragment = new RecordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(DATING_KEY, isDatingVoiceIntro);
        recordDialogFragment.setArguments(bundle);
        return recordDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, and the two @Subscribe
        // handlers only receive events between them.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to false, which is the same as the field default.
            isDatingVoiceIntro = arguments.getBoolean(DATING_KEY, false);
        }
    }

    @Override
    public void attachRootView(View rootView) {
        super.attachRootView(rootView);
        // Allowing state loss lets the close button work even after the host has saved its
        // instance state.
        findView(rootView, ViewIds.layout_close).setOnClickListener(v -> dismissAllowingStateLoss());
        recordView = rootView.findViewById(ViewIds.record_view);
        // These callbacks read recordHintView, which is only assigned further down, so RecordView
        // must not invoke them before attachRootView returns.
        recordView.setShowRecordHintListener(new PageCallbacks() {
            @Override
            public void onLoadStart() {
                recordHintView.showStartHint();
            }

            @Override
            public void onLoadSuccess() {
                recordHintView.hide();
                dismissAllowingStateLoss();
            }

            @Override
            public void onLoadFailed() {
                // A recording that is too short keeps the dialog open so the user can try again,
                // unlike success and finish, which both dismiss.
                recordHintView.showTooShortHint();
            }

            @Override
            public void onLoadFinish() {
                recordHintView.flashHintThenHide();
                dismissAllowingStateLoss();
            }
        });

        recordView.init(getActivity());
        recordView.setRecordDating(isDatingVoiceIntro);

        recordHintView = rootView.findViewById(ViewIds.record_hint_view);
        // The hint starts hidden and only appears once onLoadStart fires.
        recordHintView.hide();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an attached activity this falls back to the base dialog. Otherwise it uses the
        // bottomDialog style.
        dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.bottomDialog);
        // Android requires window features to be requested before setContentView, which is why
        // this runs ahead of the content setup below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup dectorView = null;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dectorView = (ViewGroup) dialogWindow.getDecorView();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // For example, a 2340 px screen with an 80 px status bar gives 2260, so the dialog
            // fills everything below the status bar.
            lp.height = BaseActivity.screenHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = StyleIds.BottomToTopAnimation;
            dialogWindow.setAttributes(lp);
        }
        // Passing the decor view as parent, without attaching, lets the layout's root params be
        // resolved.
        View inflate = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_record, dectorView, false);
        attachRootView(inflate);
        dialog.setContentView(inflate);
        // This is the default. onNoSlide can later turn outside-touch cancelling off.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Native recording resources are freed on every dismissal, whatever path caused it.
        recordView.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoSlide(EventOnIsPageCanSlide slide) {
        recordView.setPagerSlide(slide.isPageCanSlide());
        // One flag drives both settings, so while paging is locked a touch outside the dialog
        // cannot close it either.
        dialog.setCanceledOnTouchOutside(slide.isPageCanSlide());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStop(EventOnRecordFinish finish) {
        dismissAllowingStateLoss();
    }

}
