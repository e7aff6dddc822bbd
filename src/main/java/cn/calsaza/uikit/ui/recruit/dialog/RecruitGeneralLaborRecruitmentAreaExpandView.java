/*
 * Provides a drop-down panel for picking one or more recruitment areas of the current city, with
 * reset and confirm actions reported to a listener. The constructor fetches the areas through
 * AppDataRepository. On success the list is prefixed with a "-1" entry that starts selected; on
 * failure or an empty result the selection widget is hidden. selectedCount tracks picks as they
 * are made and drives the summary label, while filterParams holds only what was last confirmed.
 * Confirm copies the selected ids into filterParams, and closing without confirming restores the
 * widget and the count from it. Opening and closing slide the panel and fade the backdrop.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import app.data.remote.AppDataRepository;

import api.ApiError;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.SiteCityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callback.ResultCallback;

public class RecruitGeneralLaborRecruitmentAreaExpandView extends BaseView {
    /**
     * Number of picks shown after the summary text. updateSelection raises and lowers it, reset
     * zeroes it, and it is reloaded from filterParams when changes are discarded.
     */
    private int selectedCount = 0;
    private RecruitmentAreaListener listener;
    private RecruitmentAreaHandler handler;
    private ViewGroup panel;
    private View backdrop;
    private TextView titleView;
    private String titleText;
    private ViewGroup resetButton;
    private TextView summaryView;
    private String summaryText;
    private ViewGroup confirmButton;
    /**
     * Last confirmed selection; its area ids and count are the state that restoreFromParams brings
     * the widget back to.
     */
    private RecruitGeneralLaborFilterParams filterParams;
    private AppDataRepository areaLoader;
    private RecruitGeneralLaborSelectionItemView selectionItemView;

    public RecruitGeneralLaborRecruitmentAreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborRecruitmentAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborRecruitmentAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Runs after the super constructor, so it depends on areaLoader and selectionItemView having
     * been set by initData and initView before this point.
     */
    private void init() {
        this.loadAreaOptions();
    }

    /**
     * Every adapter callback goes through the delayed path of updateSelection.
     */
    private void onItemSelected(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter, RecruitSelectionParamResp resp, int position, int count, boolean selected) {
        this.updateSelection(this.selectionItemView, resp, count, selected, true);
    }

    private void onBackdropClick(View view) {
        this.restoreAndHide();
    }

    /**
     * Hides first, then clears the widget, params and count, and only then notifies, so the
     * listener sees params that are already reset.
     */
    private void onResetClick(View view) {
        if (!CommonUtil.isFastDoubleClick(this.resetButton)) {
            this.hideWithAnimation();
            this.reset();
            if (this.listener != null) {
                this.listener.onReset();
            }

        }
    }

    /**
     * The selected ids are written to filterParams before onConfirm, so the listener receives the
     * new area list together with the current count.
     */
    private void onConfirmClick(View view) {
        if (!CommonUtil.isFastDoubleClick(this.confirmButton)) {
            this.hideWithAnimation();
            this.applySelectedAreas();
            if (this.listener != null) {
                this.listener.onConfirm(this.filterParams, this.selectedCount);
            }

        }
    }

    /**
     * Runs on the handler 200 ms after a selected callback. It subtracts the reported count,
     * clears the widget's multi-selection and updates the label. Example: a counter of 3 with a
     * reported count of 3 leaves 0 and the bare summary.
     */
    private void deselectItem(int count, RecruitGeneralLaborSelectionItemView itemView) {
        this.selectedCount -= count;
        itemView.clearMultiSelection();
        this.refreshSummary();
    }

    private void applySelectedAreas() {
        this.filterParams.setAreaIdList(this.selectionItemView.getMultiSelectedSelectionParamIdList());
    }

    /**
     * A null resp changes nothing. When selected is true, the delayed flag chooses between posting
     * deselectItem after 200 ms and a plain increment. When selected is false, the resp's own flag
     * decides. A selected "-1" entry subtracts count, any other selected entry adds one, and an
     * unselected ordinary entry subtracts one only while the counter is above zero. Example: with
     * a counter of 2, selecting an ordinary area gives 3, unselecting it gives 2 again, and
     * selecting "-1" with a count of 2 gives 0.
     */
    private void updateSelection(RecruitGeneralLaborSelectionItemView itemView, RecruitSelectionParamResp resp, int count, boolean selected, boolean delayed) {
        if (resp != null) {
            if (selected) {
                if (delayed) {
                    this.handler.postDelayed(() -> this.deselectItem(count, itemView), 200L);
                } else {
                    ++this.selectedCount;
                    this.refreshSummary();
                }
            } else {
                if (resp.isSelected()) {
                    if ("-1".equals(resp.getId())) {
                        this.selectedCount -= count;
                    } else {
                        ++this.selectedCount;
                    }
                } else if (!"-1".equals(resp.getId()) && this.selectedCount > 0) {
                    --this.selectedCount;
                }

                this.refreshSummary();
            }

        }
    }

    /**
     * Zero or less shows the bare summary text; a positive counter is appended after a space, so a
     * counter of 2 shows the summary followed by " 2".
     */
    private void refreshSummary() {
        if (this.selectedCount <= 0) {
            this.summaryView.setText(this.summaryText);
        } else {
            this.summaryView.setText(this.summaryText + " " + this.selectedCount);
        }

    }

    private void loadAreaOptions() {
        // The area list is requested for the city id returned by SiteCityUtils; the callback then
        // fills or hides selectionItemView.
        String cityId = SiteCityUtils.getCityId(this.context);
        this.areaLoader.getAreaList(cityId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                RecruitGeneralLaborRecruitmentAreaExpandView.this.selectionItemView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<AreaParamResp> areas) {
                if (areas != null && !areas.isEmpty()) {
                    List<RecruitSelectionParamResp> options = new ArrayList<>();
                    // The "-1" entry is always first and marked selected; its id is the one
                    // updateSelection treats differently from real areas.
                    RecruitSelectionParamResp unlimited = new RecruitSelectionParamResp("-1", "不限");
                    unlimited.setSelected(true);
                    options.add(unlimited);
                    Iterator<AreaParamResp> iterator = areas.iterator();

                    while(iterator.hasNext()) {
                        AreaParamResp area = iterator.next();
                        // Null entries in the response are skipped, so they never become blank
                        // options.
                        if (area != null) {
                            options.add(new RecruitSelectionParamResp(area.getId(), area.getName()));
                        }
                    }

                    RecruitGeneralLaborRecruitmentAreaExpandView.this.selectionItemView.setParamList(options);
                    // Runs after setParamList, so it acts on the newly set options.
                    RecruitGeneralLaborRecruitmentAreaExpandView.this.selectionItemView.clearSelection();
                } else {
                    RecruitGeneralLaborRecruitmentAreaExpandView.this.selectionItemView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Discards unconfirmed changes. The widget is re-selected from the stored area ids, and the
     * counter is taken from filterParams' recruitment selection count rather than recomputed.
     */
    private void restoreFromParams() {
        this.selectionItemView.restoreSelection(this.filterParams.getAreaIdList());
        this.selectedCount = this.filterParams == null ? 0 : this.filterParams.getRecruitmentSelectSelectionCount();
        this.refreshSummary();
    }

    /**
     * initView reads titleText and summaryText, so this must run first. The handler is bound to
     * the calling thread's looper, so delayed deselects run on that thread.
     */
    @Override
    public void initData() {
        this.titleText = this.context.getString(StringResIds.selectionTitle);
        this.summaryText = this.context.getString(StringResIds.defaultSummary);
        this.filterParams = new RecruitGeneralLaborFilterParams();
        this.areaLoader = new AppDataRepository(this.context);
        this.handler = new RecruitmentAreaHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        View rootView = View.inflate(this.context, IdResIds.areaLayout, this);
        this.selectionItemView = this.findView(rootView, ViewIds.areaSelectionItemView);
        // Multi-choice listener: each tap is forwarded with the count and selected flag that the
        // widget reports.
        this.selectionItemView.setOnClickMultiParamListener((adapter, resp, position, count, selected) -> {
            this.onItemSelected(adapter, resp, position, count, selected);
        });

        this.backdrop = this.findView(rootView, ViewIds.backdrop);
        this.backdrop.setOnClickListener(v -> this.onBackdropClick(v));
        this.panel = this.findView(rootView, ViewIds.panel);
        this.titleView = this.findView(rootView, ViewIds.titleView);
        this.titleView.setText(this.titleText);
        this.resetButton = this.findView(rootView, ViewIds.resetButton);
        this.resetButton.setOnClickListener(v -> this.onResetClick(v));
        this.summaryView = this.findView(rootView, ViewIds.summaryView);
        this.summaryView.setText(this.summaryText);
        this.confirmButton = this.findView(rootView, ViewIds.confirmButton);
        this.confirmButton.setOnClickListener(v -> this.onConfirmClick(v));
    }

    /**
     * Slides the panel up by its own height over 200 ms and fades the backdrop out over 150 ms;
     * the view is set GONE from the fade's end callback.
     */
    public void hideWithAnimation() {
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        translate.setDuration(200L);
        this.panel.startAnimation(translate);
        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setDuration(150L);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                RecruitGeneralLaborRecruitmentAreaExpandView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.backdrop.startAnimation(fade);
    }

    /**
     * VISIBLE is set first so the slide-down and fade-in are drawn; the panel starts one panel
     * height above its resting place.
     */
    public void showWithAnimation() {
        this.setVisibility(VISIBLE);
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translate.setDuration(200L);
        this.panel.startAnimation(translate);
        AlphaAnimation fade = new AlphaAnimation(0.0F, 1.0F);
        fade.setDuration(150L);
        this.backdrop.startAnimation(fade);
    }

    public void setOnClickRecruitmentAreaListener(RecruitmentAreaListener listener) {
        this.listener = listener;
    }

    public void reset() {
        this.selectionItemView.resetSelection();
        this.filterParams.resetRecruitmentParams();
        this.selectedCount = 0;
        this.refreshSummary();
    }

    public void restoreAndHide() {
        this.restoreFromParams();
        this.hideWithAnimation();
    }

    /**
     * GONE means closed, so the panel opens. Any other visibility closes it by restoring the last
     * confirmed state, which drops unconfirmed picks.
     */
    public void toggle() {
        if (this.getVisibility() == GONE) {
            this.showWithAnimation();
        } else {
            this.restoreAndHide();
        }

    }

    /**
     * Called once the panel has started hiding: onReset after a reset, and onConfirm with the
     * confirmed params and the current counter.
     */
    public interface RecruitmentAreaListener {
        void onReset();

        void onConfirm(RecruitGeneralLaborFilterParams params, int count);
    }

    /**
     * handleMessage does nothing; the handler exists to post the delayed deselect runnables.
     */
    static class RecruitmentAreaHandler extends WeakHandler<RecruitGeneralLaborRecruitmentAreaExpandView> {
        public RecruitmentAreaHandler(Looper looper, RecruitGeneralLaborRecruitmentAreaExpandView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborRecruitmentAreaExpandView view, Message message) {
        }
    }
}
