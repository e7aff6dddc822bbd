/*
 * Shows a bottom-sheet dialog that summarises a list of recruit positions, with their count and
 * comma-separated names, and loads poster templates for that count into a horizontal list. The
 * positions arrive through ValueCache under a fixed key and are read in onCreate, which also
 * creates the repository and reads the count format string. onCreateDialog binds the views first
 * and then calls bindPositions, which collects the position ids and starts the template request.
 * Choosing a template or tapping close is reported through PosterActionListener; the dialog does
 * not close itself.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PosterTemplateResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseMiniPosterTemplateAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import util.DividerUtil;
import app.util.LanguageStorage;

import api.ApiError;
import app.callback.ResultCallback;

/**
 * 企业海报列表
 */
public class RecruitEnterpriseGeneratePosterDialogFragment extends BaseDialogFragment {

    /**
     * ValueCache key for the positions; nothing in this class stores a value under it, so a caller
     * must put the list there before onCreate runs.
     */
    private static final String ARG_DEFAULT_PAGE_POSITION_LIST = RecruitEnterpriseGeneratePosterDialogFragment.class.getSimpleName() + ".defaultPagePositionList";

    private ViewGroup closeContainer;
    private TextView countText;
    private TextView positionNamesText;
    private RecyclerView templateRecycler;
    private List<RecruitPositionResp> positions;
    /**
     * Rebuilt on every bindPositions call and handed to the listener by reference, so a later
     * rebind changes the list that a listener still holds.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Format string from resources, filled in with the position count.
     */
    private String subtitleFormat;
    private Context context;
    private RecruitEnterpriseMiniPosterTemplateAdapter templateAdapter;

    private RecruitRepository posterGenerator;

    private PosterActionListener posterActionListener;

    public interface PosterActionListener {
        void onClose();

        void onTemplateChosen(List<String> positionIds, String templateId);
    }


    public RecruitEnterpriseGeneratePosterDialogFragment() {

    }

    public void setPosterActionListener(PosterActionListener posterActionListener) {
        this.posterActionListener = posterActionListener;
    }

    private void hideSoftInput() {
        LanguageStorage.getSiteConfig(this.context);
    }

    private void onCloseClick(View view) {
        // Ignores a second tap that arrives too soon; the close tap only notifies the listener.
        if (CommonUtil.isFastDoubleClick(closeContainer)) {
            return;
        }

        if (posterActionListener != null) {
            posterActionListener.onClose();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getContext();

        posterGenerator = new RecruitRepository(this.context);

        // Defaults to an empty list when nothing is cached, which shows a count of 0 and no names,
        // and still requests templates for zero positions. The cast is unchecked.
        this.positions = (List<RecruitPositionResp>) ValueCache.getInstance().takeOrDefault(ARG_DEFAULT_PAGE_POSITION_LIST, new ArrayList<RecruitPositionResp>());
        this.subtitleFormat = getString(StringResIds.recruitPosterPositionCount);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }

        ViewGroup dialogContainer = null;
        Window window = dialog.getWindow();
        if (window != null) {
            dialogContainer = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.bottomDialogAnimation;
            params.dimAmount = 0.5f;

            window.setAttributes(params);

            WindowUtil.setStatusBarTransparent(window);
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(IdResIds.dialogRecruitEnterpriseGeneratePoster, dialogContainer, false);

        // Must run before bindPositions, which writes to countText, positionNamesText and the
        // adapter created here.
        attachRootView(contentView);

        hideSoftInput();

        bindPositions();
        dialog.setContentView(contentView);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }


    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        closeContainer = findView(rootView, ViewIds.layoutClose);
        closeContainer.setOnClickListener(this::onCloseClick);

        countText = findView(rootView, ViewIds.tvPositionCount);
        positionNamesText = findView(rootView, ViewIds.tvPositionNames);
        templateRecycler = findView(rootView, ViewIds.rvPosterTemplate);

        // Templates scroll sideways in a single row.
        templateRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        VerticalDividerItemDecoration recyclerItemDecoration = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(DividerUtil.createDivider(this.context, ColorResIds.colorDivider, 10))
                .edgePaint(DividerUtil.createDivider(this.context, ColorResIds.colorDivider, 20))
                .showLastDivider(true)
                .build();
        templateRecycler.addItemDecoration(recyclerItemDecoration);

        this.templateAdapter = new RecruitEnterpriseMiniPosterTemplateAdapter(this.context);
        templateRecycler.setAdapter(this.templateAdapter);
        // Template taps are routed to onTemplateSelected.
        this.templateAdapter.setListener(this::onTemplateSelected);

    }

    /**
     * Only the tapped template's id is used; dataIndex and eventType are ignored. Reports the ids
     * collected by bindPositions together with that template id.
     */
    private void onTemplateSelected(int dataIndex, int eventType, PosterTemplateResp dataItem) {
        if (this.posterActionListener != null) {
            this.posterActionListener.onTemplateChosen(this.selectedIds, dataItem.getId());
        }
    }


    private void bindPositions() {
        // Cleared first so that repeated binds don't append duplicate ids.
        this.selectedIds.clear();

        List<String> selectedNames = new ArrayList<>();
        for (RecruitPositionResp dataItem : positions) {
            // Null entries are skipped for names and ids but are still counted by positions.size()
            // below. For example, three entries with one null show a count of 3 but pass only two
            // ids.
            if (dataItem == null) {
                continue;
            }

            selectedNames.add(dataItem.getPositionName());

            selectedIds.add(dataItem.getId());
        }

        // Arrays.deepToString yields "[Cook, Driver]", and stripping the brackets leaves "Cook,
        // Driver"; every bracket is removed, including any inside a position name.
        String selectedNamesText = Arrays.deepToString(selectedNames.toArray()).replace("[", "").replace("]", "");
        positionNamesText.setText(selectedNamesText);

        countText.setText(String.format(this.subtitleFormat, this.positions.size()));

        loadTemplates();
    }

    private void loadTemplates() {
        // The count requested is the full positions size. On failure setItems is not called, and
        // the adapter only gets updateSelection(null).
        this.posterGenerator.getPosterTemplates(this.positions.size(), new ResultCallback<List<PosterTemplateResp>, ApiError>() {
            @Override
            public void onSuccess(List<PosterTemplateResp> data) {
                templateAdapter.setItems(data);
            }

            @Override
            public void onFail(ApiError error) {
                templateAdapter.updateSelection(null);
            }
        });
    }
}
