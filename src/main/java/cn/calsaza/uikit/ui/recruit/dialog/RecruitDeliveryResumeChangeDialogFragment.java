/*
 * Bottom-anchored list dialog that fetches the user's resumes and reports the one tapped. onCreate
 * reads the preselected resume from the arguments. onCreateDialog inflates the layout, wires the
 * close button and the RecyclerView adapter, then starts the list request. When the list arrives
 * the adapter is filled, and the preselected resume is highlighted only if it is essentially
 * completed and checked. A row tap goes to the listener without dismissing; the close button, back
 * and outside taps dismiss.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;
import app.callback.ResultCallback;
import app.common.WindowUtil;
import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;
import app.util.LanguageStorage;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.MySimpleResumeAdapter;

import java.util.List;

public class RecruitDeliveryResumeChangeDialogFragment extends BaseDialogFragment {

    public interface OnResumeChangeListener {
        void onSelected(RecruitResumeDetailResp resume);
    }

    private static final String selectedResumeKey = RecruitDeliveryResumeChangeDialogFragment.class.getSimpleName() + ".selectedResume";

    private Context context;
    private RecruitRepository resumeLoader;

    /**
     * May be null. It is used only to decide which row to highlight after loading.
     */
    private RecruitResumeDetailResp selectedResume;

    private OnResumeChangeListener listener;

    private TextView titleView;
    private ImageView closeButton;
    private RecyclerView resumeList;
    private MySimpleResumeAdapter adapter;

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        titleView = findView(rootView, ViewIds.tv_title);

        closeButton = findView(rootView, ViewIds.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

        resumeList = findView(rootView, ViewIds.rv_resume);
        // Vertical, non-reversed list. The adapter is built with the context from onCreate, so
        // attachRootView must run after onCreate.
        resumeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MySimpleResumeAdapter(context);
        resumeList.setAdapter(adapter);
        // Row taps arrive with position, item type and resume, and only the resume is passed on.
        adapter.setOnItemClickListener(this::onResumeSelected);
    }

    public static RecruitDeliveryResumeChangeDialogFragment newInstance(RecruitResumeDetailResp resume) {
        Bundle args = new Bundle();
        args.putParcelable(selectedResumeKey, resume);
        RecruitDeliveryResumeChangeDialogFragment fragment = new RecruitDeliveryResumeChangeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupDialogCommon() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        resumeLoader = new RecruitRepository(context);

        Bundle arguments = getArguments();
        selectedResume = arguments == null ? null : arguments.getParcelable(selectedResumeKey);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // Uses the list_dialog style. Without an activity it falls back to the base dialog.
            dialog = new Dialog(getActivity(), StyleIds.list_dialog);
        }
        ViewGroup dialogParent = null;
        Window window = dialog.getWindow();
        if (window != null) {
            dialogParent = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window sits at the screen bottom, full width and as tall as its content. No
            // dimAmount is set here.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialog_animation;
            window.setAttributes(layoutParams);
            WindowUtil.setStatusBarTransparent(window);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView = layoutInflater.inflate(IdResIds.dialog_resume_change, dialogParent, false);
        attachRootView(rootView);
        setupDialogCommon();

        // Called after attachRootView, because the callbacks write into adapter and resumeList.
        loadInitialData();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setListener(OnResumeChangeListener listener) {
        this.listener = listener;
    }

    private void loadInitialData() {
        loadResumes();
    }

    private void loadResumes() {
        resumeLoader.getResumeList(new ResultCallback<List<RecruitResumeDetailResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitResumeDetailResp> result) {
                // The whole list is replaced, then made visible.
                adapter.replaceResumes(result);
                resumeList.setVisibility(View.VISIBLE);
                // Example: a preselected resume that is completed but not checked still appears in
                // the list, but is not highlighted.
                if (selectedResume != null && selectedResume.isEssentiallyCompleted() && selectedResume.hasCheck()) {
                    adapter.selectResume(selectedResume);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // On failure the adapter is handed null in place of a list, and the list view is
                // still made visible.
                adapter.replaceResumes(null);
                resumeList.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onCloseClick(View v) {
        if (CommonUtil.isFastDoubleClick(closeButton)) {
            return;
        }
        // dismissAllowingStateLoss lets the dialog close even after the activity's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    /**
     * Does not dismiss; the listener decides what happens next.
     */
    private void onResumeSelected(int position, int itemType, RecruitResumeDetailResp resume) {
        if (listener != null) {
            listener.onSelected(resume);
        }
    }
}
