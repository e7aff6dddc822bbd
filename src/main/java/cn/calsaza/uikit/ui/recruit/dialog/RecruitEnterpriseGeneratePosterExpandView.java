/*
 * A view that slides a poster-template panel up over a translucent backdrop and slides it away
 * again, summarising the selected recruit positions and loading poster templates for their count.
 * initData creates the repository and reads the count format string; initView inflates the layout
 * into this view and wires up the backdrop, the close button and the horizontal template list.
 * setSelectedPositionList keeps only the entries marked selected, fills in the count and names,
 * and starts the template request. toggle, animateIn and collapse switch the view between shown
 * and GONE. Close taps and template choices go to ExpandPosterActionListener, while a backdrop tap
 * only collapses the panel.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PosterTemplateResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseMiniPosterTemplateAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;
import util.DividerUtil;

import api.ApiError;
import app.callback.ResultCallback;

/**
 * The view's own visibility is the expanded state: GONE means collapsed, and anything else counts
 * as expanded.
 */
public class RecruitEnterpriseGeneratePosterExpandView extends BaseView {

    /**
     * 关闭
     */
    private ViewGroup closeContainer;

    /**
     * 数量
     */
    private TextView countText;

    /**
     * 职位名称
     */
    private TextView positionNamesText;

    /**
     * 海报模版列表
     */
    private RecyclerView templateRecycler;

    /**
     * 半透明背景
     */
    private View backdrop;

    /**
     * 展开的面板
     */
    private ViewGroup panel;

    /**
     * 展开的高度
     */
    private int expandHeightPx = DensityUtil.dp2px(context, 560.0f);


    /**
     * Handed to the listener by reference on each template choice and rebuilt by
     * setSelectedPositionList.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Its size is both the count shown and the number sent with the template request.
     */
    private List<RecruitPositionResp> selectedPositions = new ArrayList<>();
    private String subtitleFormat;


    private RecruitEnterpriseMiniPosterTemplateAdapter templateAdapter;

    private RecruitRepository posterGenerator;

    private ExpandPosterActionListener posterActionListener;

    public interface ExpandPosterActionListener {
        void onClose();

        void onTemplateChosen(List<String> positionIds, String templateId);
    }


    public RecruitEnterpriseGeneratePosterExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseGeneratePosterExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseGeneratePosterExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Uses BaseView's context field; the repository must exist before setSelectedPositionList
        // starts a load.
        this.posterGenerator = new RecruitRepository(this.context);

        this.subtitleFormat = this.context.getString(StringResIds.recruitPosterPositionCount);
    }



    @Override
    public void initView() {
        // Inflating with this view as the root attaches the layout directly to it, so the lookups
        // below search its children.
        View rootView = View.inflate(context, IdResIds.viewRecruitEnterpriseGeneratePosterExpand, this);

        this.panel = findView(rootView, ViewIds.layoutExpandPanel);

        backdrop = findView(rootView, ViewIds.viewBackdrop);
        // A backdrop tap collapses the panel without notifying the listener.
        backdrop.setOnClickListener(this::onBackdropClicked);

        closeContainer = findView(rootView, ViewIds.layoutClose);
        closeContainer.setOnClickListener(this::onCloseClicked);

        countText = findView(rootView, ViewIds.tvPositionCount);
        positionNamesText = findView(rootView, ViewIds.tvPositionNames);
        templateRecycler = findView(rootView, ViewIds.rvPosterTemplate);

        templateRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        VerticalDividerItemDecoration recyclerItemDecoration = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(DividerUtil.createDivider(this.context, ColorResIds.colorDivider, 10))
                .edgePaint(DividerUtil.createDivider(this.context, ColorResIds.colorDivider, 20))
                .showLastDivider(true)
                .build();
        templateRecycler.addItemDecoration(recyclerItemDecoration);

        this.templateAdapter = new RecruitEnterpriseMiniPosterTemplateAdapter(this.context);
        templateRecycler.setAdapter(this.templateAdapter);
        this.templateAdapter.setListener(this::onTemplateSelected);
    }

    private void onBackdropClicked(View view) {
        collapse();
    }

    private void onCloseClicked(View view) {
        // Ignores a second tap that arrives too soon. The close tap only notifies the listener and
        // does not collapse the view itself.
        if (CommonUtil.isFastDoubleClick(closeContainer)) {
            return;
        }

        if (posterActionListener != null) {
            posterActionListener.onClose();
        }
    }

    private void onTemplateSelected(int dataIndex, int eventType, PosterTemplateResp dataItem) {
        if (this.posterActionListener != null) {
            this.posterActionListener.onTemplateChosen(this.selectedIds, dataItem.getId());
        }
    }

    public void setExpandHeightPx(int expandHeightPx) {
        // When the panel already exists, its layout height is changed in place; before initView,
        // only the field is updated.
        this.expandHeightPx = expandHeightPx;

        if (panel != null) {
            panel.getLayoutParams().height = expandHeightPx;
        }
    }


    /**
     * Plays the out-animation; the view turns GONE when the backdrop fade ends.
     */
    public void collapse() {
        resetState();
        animateOut();
    }

    private void resetState() {
    }

    /**
     * 收起动画
     */
    private void animateOut() {
        // Moves the panel down by 100% of its own height, so it ends fully below its resting
        // place, over 200 ms.
        Animation transAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        transAnim.setDuration(200);
        panel.startAnimation(transAnim);

        Animation alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(150);
        // The view becomes GONE when the 150 ms backdrop fade ends, which is before the panel's
        // 200 ms slide finishes, so the last 50 ms of the slide is not seen.
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backdrop.startAnimation(alphaAnim);
    }


    public void toggle() {
        // Only GONE counts as collapsed, so VISIBLE or INVISIBLE leads to a collapse. A tap during
        // a running collapse collapses again, because the view stays VISIBLE until the fade ends.
        if (getVisibility() == View.GONE) {
            animateIn();
        } else {
            collapse();
        }
    }

    private void animateIn() {
        // Made visible first so the animations below can be drawn.
        setVisibility(View.VISIBLE);

        // Slides the panel up from one own-height below its resting place over 200 ms, while the
        // backdrop fades in over 150 ms.
        Animation transAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        transAnim.setDuration(200);
        panel.startAnimation(transAnim);

        Animation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(150);
        backdrop.startAnimation(alphaAnim);

    }


    public void setOnClickGeneratePosterListener(ExpandPosterActionListener listener) {
        this.posterActionListener = listener;
    }


    public void setSelectedPositionList(List<RecruitPositionResp> dataList) {
        // Null or empty input returns without touching the previous selection, the texts or the
        // templates.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        this.selectedPositions.clear();
        this.selectedIds.clear();

        List<String> selectedNames = new ArrayList<>();
        for (RecruitPositionResp dataItem : dataList) {
            // Only entries marked selected are kept. For example, five positions with two selected
            // show a count of 2 and request templates for 2.
            if (dataItem == null || !dataItem.isSelected()) {
                continue;
            }

            this.selectedPositions.add(dataItem);

            this.selectedIds.add(dataItem.getId());

            selectedNames.add(dataItem.getPositionName());
        }

        // Same joining as in the dialog: the brackets are stripped from the deepToString output,
        // including any brackets inside a name.
        String selectedNamesText = Arrays.deepToString(selectedNames.toArray()).replace("[", "").replace("]", "");
        positionNamesText.setText(selectedNamesText);

        countText.setText(String.format(this.subtitleFormat, this.selectedPositions.size()));

        loadTemplates();
    }

    private void loadTemplates() {
        // On failure setItems is not called, and the adapter only gets updateSelection(null).
        this.posterGenerator.getPosterTemplates(this.selectedPositions.size(), new ResultCallback<List<PosterTemplateResp>, ApiError>() {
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
