/*
 * Backs a RecyclerView list of job positions that can switch between a normal browsing mode and a
 * multi-select mode for bulk delivery. Callers feed pages through loadPositions, replacePositions
 * or appendPositions, and they keep the paging fields and the selected count current themselves.
 * While the list is empty, a single loading row (before any load) or a no-data row (after one) is
 * shown instead. Selection changes set flags on the RecruitPositionResp objects, then refresh
 * single rows with Bundle payloads that the payload overload of onBindViewHolder applies without a
 * full rebind. Taps go through onItemClick and setItemChecked, and results are reported through
 * PositionSelectListener.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

public class RecruitListPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bundle keys used as payloads for notifyItemChanged. Each key maps to one partial update in
     * the payload overload of onBindViewHolder, so a new key needs a matching branch there.
     */
    private final String keyClickViewDetail = "clickViewDetail";
    private final String keyCannotSelect = "setPositionToCannotSelectStatus";
    private final String keyCanSelect = "setPositionToCanSelectStatus";
    private final String keySetSelectStatus = "setSelectStatus";
    private final String keyDeliveredSuccess = "updatePositionDeliveredSuccess";
    /**
     * When true, rows show check icons and rows that cannot be chosen are collapsed. Appended rows
     * that are delivered or belong to the user's own company are also hidden.
     */
    private boolean selectMode;
    /**
     * When true, the per-row top tag is never shown, whatever the row's top flag says.
     */
    private boolean showTopBadge;
    private PositionSelectListener listener;
    private List<RecruitPositionResp> positions = new ArrayList<>();
    private Context context;
    /**
     * Count of positions already selected, as kept by the caller through setSelectedCount. The
     * adapter compares it with the limit of 30 but never changes it itself.
     */
    private int selectedCount = 0;
    /**
     * Indices of rows put into the cannot-select state because a row of the same company was
     * already selected. Unchecking a row re-enables the recorded rows of its company. Only
     * clearPositions and replacePositions empty this list.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private String negotiateText;
    private String noDataText;
    private String famousLabel;
    /**
     * True until the first load, and again after clearPositions, so that an empty list shows the
     * loading row rather than the no-data row.
     */
    private boolean initialLoad = true;
    /**
     * Paging state held for the caller; the adapter itself never advances the page or sets the end
     * flag.
     */
    private int pageIndex = 1;
    private boolean reachedEnd = false;

    public RecruitListPositionAdapter(Context context) {
        this.selectMode = false;
        this.showTopBadge = false;
        this.context = context;
        // These texts are resolved once here and reused on every bind.
        this.negotiateText = context.getString(StringResIds.negotiateSalary);
        this.noDataText = context.getString(StringResIds.noPosition);
        this.famousLabel = context.getString(StringResIds.famousCompany);
    }

    /**
     * Same as the single-argument constructor, but top tags are suppressed when showTopBadge is
     * true.
     */
    public RecruitListPositionAdapter(Context context, boolean showTopBadge) {
        this(context);
        this.showTopBadge = showTopBadge;
    }

    // ==================== 分页 ====================

    public void resetPaging() {
        // Restarts paging at page 1 and clears the end flag; the list contents are untouched.
        this.pageIndex = 1;
        this.reachedEnd = false;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    public void setListener(PositionSelectListener listener) {
        this.listener = listener;
    }

    // ==================== 外部 API ====================

    public void bindSiteConfig(@NonNull TextSiteConfigResp config) {}

    public void clearPositions() {
        // Setting initialLoad back to true makes the now-empty list show the loading row again
        // instead of the no-data row.
        initialLoad = true;
        selectedPositions.clear();
        if (!positions.isEmpty()) {
            positions.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every selected row through setItemChecked, so each one notifies the listener and
     * re-enables rows of the same company. Rows rejected by that method's guards (delivered or
     * hidden) keep their flag.
     */
    public void clearSelection() {
        for (int i = 0; i < positions.size(); i++) {
            RecruitPositionResp resp = positions.get(i);
            if (resp != null && resp.isSelected()) {
                setItemChecked(i, false, false);
            }
        }
    }

    /**
     * Dispatches on replace: true discards the current rows and selection bookkeeping first, while
     * false adds the items after the existing rows.
     */
    public void loadPositions(boolean replace, List<RecruitPositionResp> items) {
        if (replace) {
            replacePositions(items);
        } else {
            appendPositions(items);
        }
    }

    public void replacePositions(List<RecruitPositionResp> items) {
        // Loading is marked done before clearing, so replacing with an empty or null list ends in
        // the no-data row. The intermediate full refresh is only issued when there were rows to
        // remove.
        initialLoad = false;
        selectedPositions.clear();
        if (!positions.isEmpty()) {
            positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(items);
    }

    public void appendPositions(List<RecruitPositionResp> items) {
        initialLoad = false;
        // An empty or null page still needs a refresh: with initialLoad now false, an empty list
        // switches from the loading row to the no-data row.
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // In select mode, new rows that are already delivered or belong to the current user's
        // company are flagged hidden before being added. bindItemLayout then collapses them just
        // like the rows enterSelectMode hides.
        if (selectMode) {
            String userId = UserSessionManager.getCurrentUserId(context);
            for (RecruitPositionResp resp : items) {
                if (resp != null && !resp.isHide()
                        && (resp.hasDelivered() || resp.getCompanyUserId().equals(userId))) {
                    resp.setHide(true);
                }
            }
        }
        // When the list was empty, the single placeholder row has to be replaced wholesale, so a
        // full refresh is used; otherwise only the appended range is announced. Example: 10
        // existing rows plus 5 new ones gives size 15 and notifyItemRangeInserted(10, 5).
        if (positions.isEmpty()) {
            positions.addAll(items);
            notifyDataSetChanged();
        } else {
            positions.addAll(items);
            notifyItemRangeInserted(positions.size() - items.size(), items.size());
        }
    }

    /**
     * Switches to select mode and hides the leading run of rows that cannot be chosen: delivered,
     * intention mismatch, company delivery limit, or own company. It scans at most the first 30
     * rows and stops at the first selectable one. Example: rows [delivered, own, selectable,
     * delivered] hide indices 0 and 1 only, and index 3 stays visible.
     */
    public void enterSelectMode() {
        selectMode = true;
        String userId = UserSessionManager.getCurrentUserId(context);
        if (positions.isEmpty()) return;
        int maxCount = Math.min(positions.size(), 30);
        for (int i = 0; i < maxCount; i++) {
            RecruitPositionResp position = positions.get(i);
            if (position == null) continue;
            // 遇到第一个可选职位即停止
            if (!position.hasDelivered()
                    && !position.isDeliveryIntentionNotMatch()
                    && !position.isLimitCurrentDeliveryCompany()
                    && !position.getCompanyUserId().equals(userId)) {
                break;
            }
            position.setHide(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves select mode and resets the selected, cannot-select and hidden flags on every non-null
     * row. It then rebinds everything so rows regain their normal layout.
     */
    public void exitSelectMode() {
        selectMode = false;
        if (positions.isEmpty()) return;
        for (int i = 0; i < positions.size(); i++) {
            RecruitPositionResp position = positions.get(i);
            if (position == null) continue;
            position.setSelected(false);
            position.setHasCannotSelectLayer(false);
            position.setHide(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 标记职位投递成功
     */
    public void markDeliveredSuccess(int position) {
        // Marks the row as delivered successfully, selected and non-selectable, then sends a
        // payload that draws a faded checked icon with the disabled appearance. Out-of-range
        // indices and null rows are ignored.
        if (position < 0 || position >= positions.size()) return;
        RecruitPositionResp resp = positions.get(position);
        if (resp == null) return;
        resp.setDeliveredSuccess(true);
        resp.setSelected(true);
        resp.setHasCannotSelectLayer(true);
        Bundle payload = new Bundle();
        payload.putBoolean(keyDeliveredSuccess, true);
        notifyItemChanged(position, payload);
    }

    /**
     * 根据职位 ID 标记投递成功
     */
    public void markDeliveredById(String positionId) {
        // Marks the first row whose id equals positionId as delivered. Rows with empty ids are
        // skipped, and nothing happens when no row matches.
        if (positions.isEmpty() || TextUtils.isEmpty(positionId)) return;
        for (int i = 0; i < positions.size(); i++) {
            RecruitPositionResp resp = positions.get(i);
            if (resp == null || TextUtils.isEmpty(resp.getId())) continue;
            if (positionId.equals(resp.getId())) {
                markDeliveredSuccess(i);
                return;
            }
        }
    }

    // ==================== 选择逻辑 ====================

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    /**
     * Remaining picks under the fixed limit of 30; for example, a selected count of 28 leaves 2.
     */
    public int getRemainingSelectable() {
        return 30 - selectedCount;
    }

    /**
     * Checks the company ids of the currently selected rows. getSelectedCompanyIds returns null
     * outside select mode or for an empty list, so the answer is false in those cases.
     */
    public boolean isCompanySelected(String companyId) {
        List<String> selectedIds = getSelectedCompanyIds();
        return selectedIds != null && !selectedIds.isEmpty() && selectedIds.contains(companyId);
    }

    /**
     * Clears both the selected and cannot-select flags, then refreshes the row so it shows an
     * unchecked icon and is enabled again.
     */
    public void markCanSelect(int position) {
        if (position < 0 || position >= positions.size()) return;
        RecruitPositionResp positionResp = positions.get(position);
        positionResp.setSelected(false);
        positionResp.setHasCannotSelectLayer(false);
        Bundle payload = new Bundle();
        payload.putBoolean(keyCanSelect, true);
        notifyItemChanged(position, payload);
    }

    /**
     * Clears selection but sets the cannot-select flag, so the row shows the cannot-select icon
     * instead of its check icon and is faded and made unclickable.
     */
    public void markCannotSelect(int position) {
        if (position < 0 || position >= positions.size()) return;
        RecruitPositionResp positionResp = positions.get(position);
        positionResp.setSelected(false);
        positionResp.setHasCannotSelectLayer(true);
        Bundle payload = new Bundle();
        payload.putBoolean(keyCannotSelect, true);
        notifyItemChanged(position, payload);
    }

    /**
     * Main toggle for select mode. It ignores out-of-range or null rows, rows already in the
     * requested state, and rows that are delivered or hidden. Checking is asynchronous: the
     * current user id is fetched first and trySelect runs in its callback, so the row only changes
     * when that callback arrives. Unchecking happens at once. showLimitToast controls only the
     * same-company toast.
     */
    public void setItemChecked(int position, boolean checked, boolean showLimitToast) {
        if (position < 0 || position >= positions.size()) return;
        RecruitPositionResp positionResp = positions.get(position);
        if (positionResp == null) return;
        if (positionResp.isSelected() == checked) return;

        boolean isSelectable = !positionResp.hasDelivered() && !positionResp.isHide();
        if (!isSelectable) return;

        if (checked) {
            UserSessionManager.getInstance().fetchUserId(userId ->
                    trySelect(position, positionResp, showLimitToast, userId));
        } else {
            setItemSelected(position, false);
            if (listener != null) {
                listener.onSelectChanged(position, false, positionResp);
            }
            // After unchecking, rows recorded in selectedPositions that share this row's company
            // id are made selectable again, since the one-per-company rule no longer blocks them.
            for (int index : selectedPositions) {
                RecruitPositionResp checkedResp = positions.get(index);
                if (checkedResp == null) continue;
                if (positionResp.getCompanyId().equals(checkedResp.getCompanyId())) {
                    markCanSelect(index);
                }
            }
        }
    }

    /**
     * Applies the selection rules in order. With no user id, nothing happens. If the selected
     * count is already 30, the row stays unchecked and onLimitReached is reported. A row from the
     * user's own company is marked non-selectable with a toast. If the company already has a
     * selected row, this row is recorded and marked non-selectable. Otherwise the row is checked
     * and the listener is told.
     */
    private void trySelect(int position, RecruitPositionResp positionResp, boolean showLimitToast, String current) {
        if (TextUtils.isEmpty(current)) return;
        if (selectedCount >= 30) {
            setItemSelected(position, false);
            if (listener != null) {
                listener.onLimitReached();
            }
            return;
        }
        if (current.equals(positionResp.getCompanyUserId())) {
            markCannotSelect(position);
            CommonUtil.showToastWithGravity(context, context.getString(StringResIds.ownCompanyPosition),
                    Gravity.CENTER, -DensityUtil.dpToPx(context, 50), IdResIds.toast);
            return;
        }
        // The index is recorded so that unchecking the already-selected row of the same company
        // can re-enable this one.
        if (isCompanySelected(positionResp.getCompanyId())) {
            selectedPositions.add(position);
            markCannotSelect(position);
            if (showLimitToast) {
                String msg = "已经选择该公司的其他职位，最多只能选择同公司的一个职位";
                CommonUtil.showToastWithGravity(context, msg, Gravity.CENTER,
                        -DensityUtil.dpToPx(context, 50), IdResIds.toast);
            }
            return;
        }
        setItemSelected(position, true);
        if (listener != null) {
            listener.onSelectChanged(position, true, positionResp);
        }
    }

    /**
     * Sets only the selected flag and sends a payload that redraws the check icon from that flag;
     * the row's other visuals are left as they are.
     */
    private void setItemSelected(int position, boolean selected) {
        if (position < 0 || position >= positions.size()) return;
        RecruitPositionResp posData = positions.get(position);
        if (posData == null) return;
        posData.setSelected(selected);
        Bundle payload = new Bundle();
        payload.putBoolean(keySetSelectStatus, selected);
        notifyItemChanged(position, payload);
    }

    // ==================== 点击处理（ViewHolder 外） ====================

    private void onItemClick(PositionViewHolder holder, int position, RecruitPositionResp positionResp, boolean deliveredTag, View view) {
        // In select mode, a tap on the row acts as a tap on its check icon, whose listener toggles
        // the selection. Otherwise a fast repeated tap is dropped and the listener's onSelect is
        // called. A non-delivered row is also flagged as viewed, and its title is greyed through a
        // payload.
        if (selectMode) {
            holder.checkIcon.performClick();
            return;
        }
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (listener != null) {
            listener.onSelect(position, positionResp);
        }
        if (!deliveredTag) {
            positionResp.setClickViewDetail(true);
            markViewDetailClicked(position);
        }
    }

    /**
     * Requests the opposite of the row's current selected flag, with the same-company toast
     * enabled.
     */
    private void onSelectClick(RecruitPositionResp position, int index, View v) {
        setItemChecked(index, !position.isSelected(), true);
    }

    /**
     * With no rows, the only row is the placeholder, which the payload bind would wrongly cast to
     * a PositionViewHolder, so no payload is sent.
     */
    private void markViewDetailClicked(int position) {
        if (positions.isEmpty()) return;
        Bundle payload = new Bundle();
        payload.putBoolean(keyClickViewDetail, true);
        notifyItemChanged(position, payload);
    }

    /**
     * Runs in a task posted from the full bind, after layout, so the measured widths are
     * available. The title may use the status container's width minus the delivered tag's width
     * and a 5 dp gap. For example, a 300 px container, an 80 px tag and a 15 px gap leave 205 px.
     * Delivered rows always get a blue title.
     */
    private void bindPositionName(boolean deliveredTag, PositionViewHolder positionHolder, RecruitPositionResp positionResp) {
        int tagWidth = deliveredTag ? (positionHolder.deliveredTag.getMeasuredWidth() + DensityUtil.dpToPx(context, 5)) : 0;
        float maxWidth = positionHolder.statusContainer.getMeasuredWidth() - tagWidth;
        positionHolder.positionName.setMaxWidth((int) maxWidth);
        positionHolder.positionName.setText(positionResp.getPositionName());
        positionHolder.positionName.setTextColor(Color.parseColor("#1861F2"));
    }

    // ==================== 状态查询 ====================

    public List<RecruitPositionResp> getPositions() {
        return positions;
    }

    /**
     * Joins ids by taking the list's bracketed string form and stripping the brackets, so ids
     * ["a", "b"] give "a, b", with a comma and a space between them. An empty list gives an empty
     * string, and null rows are skipped.
     */
    public String joinPositionIds() {
        if (positions == null || positions.isEmpty()) return "";
        List<String> ids = new ArrayList<>();
        for (RecruitPositionResp p : positions) {
            if (p == null) continue;
            ids.add(p.getId());
        }
        String result = Arrays.deepToString(ids.toArray());
        result = result.replace("[", "");
        result = result.replace("]", "");
        return result;
    }

    /**
     * Returns null outside select mode or when there are no rows. Otherwise it returns a list,
     * possibly empty, of the company id of each selected row, with repeats kept.
     */
    public List<String> getSelectedCompanyIds() {
        if (!selectMode) return null;
        if (positions.isEmpty()) return null;
        List<String> ids = new ArrayList<>();
        for (RecruitPositionResp position : positions) {
            if (position == null || !position.isSelected()) continue;
            ids.add(position.getCompanyId());
        }
        return ids;
    }

    /**
     * Follows the same rules as getSelectedCompanyIds but collects position ids.
     */
    public List<String> getSelectedPositionIds() {
        if (!selectMode) return null;
        if (positions.isEmpty()) return null;
        List<String> ids = new ArrayList<>();
        for (RecruitPositionResp position : positions) {
            if (position == null || !position.isSelected()) continue;
            ids.add(position.getId());
        }
        return ids;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean hasReachedEnd() {
        return reachedEnd;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * An empty list still reports one item, the loading or no-data placeholder.
     */
    @Override
    public int getItemCount() {
        return positions.isEmpty() ? 1 : positions.size();
    }

    /**
     * Placeholders use -2 (loading, before the first load) and -1 (no data). Every real row uses
     * its own index as its view type, so the RecyclerView only reuses a holder for the same index.
     * onCreateViewHolder maps every non-negative type to a position row.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (positions.isEmpty()) {
            if (initialLoad) {
                type = -2;
            } else {
                type = -1;
            }
        } else {
            type = position;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                View noData = LayoutInflater.from(context).inflate(IdResIds.noData, parent, false);
                return new NoDataHolder(noData);
            case -2:
                View loading = LayoutInflater.from(context).inflate(IdResIds.loading, parent, false);
                return new LoadingHolder(loading);
            default:
                View itemView = LayoutInflater.from(context).inflate(IdResIds.positionItem, parent, false);
                return new PositionViewHolder(itemView);
        }
    }

    /**
     * Applies partial updates. With no payload it falls back to the full bind; otherwise each
     * Bundle key triggers its own change. The cannot-select and can-select keys reset the check
     * icon and set the disabled or enabled state. The select-status key redraws the icon from the
     * row's selected flag, and the delivered-success key draws the faded checked icon.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object rawPayload : payloads) {
            if (rawPayload == null) continue;
            Bundle payload = (Bundle) rawPayload;
            Set<String> keys = payload.keySet();
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) continue;
                // A viewed-detail row's title is greyed here; a later full bind keeps the grey from
                // the row's viewed flag, or shows blue once delivered.
                if (keyClickViewDetail.equals(key)) {
                    ((PositionViewHolder) holder).positionName.setTextColor(Color.parseColor("#80000000"));
                }
                if (keyCannotSelect.equals(key)) {
                    PositionViewHolder ph = (PositionViewHolder) holder;
                    ph.setCheckedIcon(false);
                    final RecruitPositionResp resp = positions.get(position);
                    if (resp != null) {
                        ph.bindSelectState(true, false);
                    }
                }
                if (keyCanSelect.equals(key)) {
                    PositionViewHolder ph = (PositionViewHolder) holder;
                    ph.setCheckedIcon(false);
                    final RecruitPositionResp resp = positions.get(position);
                    if (resp != null) {
                        ph.bindSelectState(false, false);
                    }
                }
                if (keySetSelectStatus.equals(key)) {
                    RecruitPositionResp resp = positions.get(position);
                    if (resp == null) return;
                    PositionViewHolder ph = (PositionViewHolder) holder;
                    ph.setCheckedIcon(resp.isSelected());
                }
                if (keyDeliveredSuccess.equals(key)) {
                    RecruitPositionResp resp = positions.get(position);
                    PositionViewHolder ph = (PositionViewHolder) holder;
                    if (resp != null) {
                        ph.bindSelectState(true, true);
                    }
                }
            }
        }
    }

    /**
     * Full bind of one row. Placeholder rows are handled first: the loading row gets a fixed 260
     * dp height and the no-data row gets its message. A position row then gets its salary, title,
     * tags, company details and click listeners, and finally its layout and selection state for
     * the current mode.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (-2 == type) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dpToPx(context, 260);
            return;
        }
        if (-1 == type) {
            NoDataHolder nd = (NoDataHolder) holder;
            nd.messageView.setText(noDataText);
            return;
        }
        final RecruitPositionResp positionResp = positions.get(position);
        if (positionResp == null) return;

        final PositionViewHolder positionHolder = (PositionViewHolder) holder;

        // Negotiable salaries show the fixed text at 14 sp. Other salaries show a styled range at
        // 16 sp, built by the row with the layout's font. A null range clears the text, so a
        // rebind never keeps an earlier value.
        if (positionResp.isNegotiateSalary()) {
            positionHolder.salaryText.setText(negotiateText);
            positionHolder.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            positionHolder.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            SpannableString spannableResult = positionResp.getSalaryRange(
                    Typeface.create(
                            ResourcesCompat.getFont(context, LayoutResIds.layoutId),
                            Typeface.NORMAL),
                    new FontFallbackSpan(DensityUtil.dpToPx(context, 14), -3));

            if (spannableResult == null) {
                positionHolder.salaryText.setText("");
            } else {
                positionHolder.salaryText.setText(spannableResult);
            }
        }

        // The tag shows only when top badges are not suppressed and the row is marked top.
        // bindTopState repeats the same rule in normal mode, while bindPosition hides the tag in
        // select mode.
        positionHolder.topTag.setVisibility(showTopBadge || !positionResp.isTop() ? View.GONE : View.VISIBLE);

        boolean deliveredTag = positionResp.hasDelivered();
        positionHolder.deliveredTag.setVisibility(deliveredTag ? View.VISIBLE : View.GONE);

        // Delivered rows size their title against the tag's measured width, which is only known
        // after layout, so their title is set in a posted task. Other rows get their title now,
        // greyed when the detail has been viewed.
        if (deliveredTag) {
            positionHolder.deliveredTag.postDelayed(
                    () -> bindPositionName(deliveredTag, positionHolder, positionResp),
                    0);
        } else {
            positionHolder.positionName.setText(positionResp.getPositionName());
            positionHolder.positionName.setTextColor(Color.parseColor(positionResp.isClickViewDetail() ? "#80000000" : "#ff000000"));
        }

        // Tags are rebuilt from the list on each bind; an empty or missing list hides the tag row.
        if (positionResp.getAllTagList() == null || positionResp.getAllTagList().isEmpty()) {
            positionHolder.tagLayout.setVisibility(View.GONE);
        } else {
            positionHolder.tagLayout.setVisibility(View.VISIBLE);
            positionHolder.bindTags(context, positionResp.getAllTagList());
        }

        GlideImageLoader.loadUrl(
                context,
                positionResp.getCompanyLogo(),
                3f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                DrawableIds.companyLogoPlaceholder,
                positionHolder.companyLogo
        );
        positionHolder.companyName.setText(positionResp.getCompanyName());
        positionHolder.famousLabel.setText(famousLabel);
        positionHolder.famousLabel.setVisibility(positionResp.isCompanyFamous() ? View.VISIBLE : View.GONE);

        String companyNature = positionResp.getCompanyNature();
        String companyIndustry = positionResp.getCompanyIndustry();
        // The nature container appears only when both nature and industry are non-empty, while the
        // industry text alone is shown whenever industry is non-empty.
        positionHolder.natureContainer.setVisibility(!TextUtils.isEmpty(companyNature) && !TextUtils.isEmpty(companyIndustry) ? View.VISIBLE : View.GONE);
        positionHolder.companyNature.setText(companyNature);
        if (TextUtils.isEmpty(companyIndustry)) {
            positionHolder.companyIndustry.setVisibility(View.GONE);
        } else {
            positionHolder.companyIndustry.setVisibility(View.VISIBLE);
            positionHolder.companyIndustry.setText(positionResp.getCompanyIndustry());
        }

        positionHolder.jobAddress.setText(positionResp.getJobAddressName());

        // The listeners capture the bind-time index and row object, so they act on the row as it
        // was when bound.
        positionHolder.rootView.setOnClickListener(v -> onItemClick(positionHolder, position, positionResp, deliveredTag, v));
        positionHolder.checkIcon.setOnClickListener(v -> onSelectClick(positionResp, position, v));

        // Delivered or hidden rows collapse to zero height in select mode; in normal mode the flag
        // has no effect on layout.
        boolean hidden = deliveredTag || positionResp.isHide();
        positionHolder.bindItemLayout(context, position, selectMode, hidden);

        // Select mode draws the check or cannot-select icons from the row's flags. Normal mode
        // hides them, shows the top tag by the same rule as above, and re-enables the row.
        if (selectMode) {
            positionHolder.bindPosition(positionResp);
        } else {
            positionHolder.bindTopState(showTopBadge, positionResp.isTop());
        }
    }

    // ==================== ViewHolder ====================

    static class PositionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of one position row, looked up once in the constructor. The methods below switch
         * them between the normal, selectable, non-selectable and delivered looks.
         */
        private final View rootView;
        private final TextView topTag;
        private final TextView positionName;
        private final TextView salaryText;
        private final SingleLineFlowLayout tagLayout;
        private final ImageView companyLogo;
        private final TextView companyName;
        private final TextView famousLabel;
        private final TextView companyNature;
        private final View natureContainer;
        private final TextView companyIndustry;
        private final TextView jobAddress;
        private final TextView deliveredTag;
        private final ViewGroup statusContainer;
        private final ImageView checkIcon;
        private final ImageView cannotSelectIcon;
        private final ViewGroup contentGroup;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            topTag = itemView.findViewById(ViewIds.topTag);
            positionName = itemView.findViewById(ViewIds.positionName);
            salaryText = itemView.findViewById(ViewIds.salaryText);
            tagLayout = itemView.findViewById(ViewIds.tagLayout);
            companyLogo = itemView.findViewById(ViewIds.companyLogo);
            companyName = itemView.findViewById(ViewIds.companyName);
            famousLabel = itemView.findViewById(ViewIds.famousLabel);
            companyNature = itemView.findViewById(ViewIds.companyNature);
            natureContainer = itemView.findViewById(ViewIds.natureContainer);
            companyIndustry = itemView.findViewById(ViewIds.companyIndustry);
            jobAddress = itemView.findViewById(ViewIds.jobAddress);
            deliveredTag = itemView.findViewById(ViewIds.deliveredTag);
            statusContainer = itemView.findViewById(ViewIds.statusContainer);
            checkIcon = itemView.findViewById(ViewIds.checkIcon);
            cannotSelectIcon = itemView.findViewById(ViewIds.cannotSelectIcon);
            contentGroup = itemView.findViewById(ViewIds.contentGroup);
        }

        /**
         * Draws the checked or unchecked checkbox image; the icon's visibility and opacity are
         * left unchanged.
         */
        void setCheckedIcon(boolean checked) {
            checkIcon.setImageResource(checked ? DrawableIds.checkboxChecked : DrawableIds.checkboxUnchecked);
        }

        /**
         * Normal-mode state: the check and cannot-select icons are hidden and the icon is reset to
         * unchecked. The top tag is shown only when badges are not suppressed and the second
         * argument is true, and full opacity and clickability are restored.
         */
        void bindTopState(boolean showTopBadge, boolean position) {
            checkIcon.setVisibility(View.GONE);
            setCheckedIcon(false);
            cannotSelectIcon.setVisibility(View.GONE);
            topTag.setVisibility(!showTopBadge && position ? View.VISIBLE : View.GONE);
            setEnabledAppearance();
        }

        /**
         * When both selectMode and bottomBar are true, the row is collapsed to zero height and
         * zero margins, so it stays in the list but takes no space. Otherwise the row wraps its
         * content with a 9 dp bottom margin, plus a 9 dp top margin on the first row only. Both
         * branches set every value they touch, because a holder is bound again after a mode
         * change.
         */
        void bindItemLayout(Context context, int position, boolean selectMode, boolean bottomBar) {
            if (selectMode && bottomBar) {
                rootView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                params.height = 0;
                rootView.setLayoutParams(params);
                ViewGroup.MarginLayoutParams marginParams =
                        (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                marginParams.topMargin = 0;
                marginParams.bottomMargin = 0;
                rootView.setLayoutParams(marginParams);
            } else {
                rootView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rootView.setLayoutParams(params);
                ViewGroup.MarginLayoutParams marginParams =
                        (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                marginParams.topMargin = position == 0 ? DensityUtil.dpToPx(context, 9) : 0;
                marginParams.bottomMargin = DensityUtil.dpToPx(context, 9);
                rootView.setLayoutParams(marginParams);
            }
        }

        /**
         * Replaces the tag views with one tag per non-empty string. A null context or an empty
         * list returns before the old views are removed; the full bind hides the layout in that
         * case.
         */
        public void bindTags(Context context, List<String> allTagList) {
            if (context == null || allTagList == null || allTagList.isEmpty()) return;
            tagLayout.removeAllViews();
            for (int j = 0; j < allTagList.size(); j++) {
                String tagText = allTagList.get(j);
                if (TextUtils.isEmpty(tagText)) continue;
                tagLayout.addView(RecruitHome2PositionTag.createTag(context, tagText));
            }
        }

        /**
         * A first argument of true means non-selectable. With the second argument also true, the
         * row shows a checked icon at 30% opacity, as for a delivered row; otherwise the
         * cannot-select icon replaces the check icon. Both cases fade the row and make it
         * unclickable. A first argument of false shows the check icon, checked per the second
         * argument, with the row enabled.
         */
        void bindSelectState(boolean position, boolean delivered) {
            if (position) {
                if (delivered) {
                    cannotSelectIcon.setVisibility(View.GONE);
                    setCheckedIcon(true);
                    checkIcon.setAlpha(0.3f);
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    cannotSelectIcon.setVisibility(View.VISIBLE);
                    setCheckedIcon(false);
                    checkIcon.setAlpha(1f);
                    checkIcon.setVisibility(View.GONE);
                }
                setDisabledAppearance();
            } else {
                cannotSelectIcon.setVisibility(View.GONE);
                setCheckedIcon(delivered);
                checkIcon.setAlpha(1f);
                checkIcon.setVisibility(View.VISIBLE);
                setEnabledAppearance();
            }
        }

        /**
         * Select-mode state taken from the row's flags: the top tag is hidden, and bindSelectState
         * receives the cannot-select flag and the selected flag. A selected row with the
         * cannot-select flag, as set by markDeliveredSuccess, therefore shows a faded checked
         * icon.
         */
        void bindPosition(@NonNull RecruitPositionResp position) {
            final boolean isTop = position.isTop();
            final boolean selected = position.isSelected();
            checkIcon.setVisibility(View.VISIBLE);
            setCheckedIcon(selected);
            cannotSelectIcon.setVisibility(View.GONE);
            topTag.setVisibility(View.GONE);
            final boolean cannotSelect = position.hasCannotSelectLayer();
            if (cannotSelect) {
                bindSelectState(true, selected);
            } else {
                bindSelectState(false, selected);
            }
        }

        /**
         * Fades the row's texts to between 40% and 60% opacity and disables the root view, so row
         * taps no longer reach onItemClick.
         */
        void setDisabledAppearance() {
            positionName.setAlpha(0.4f);
            salaryText.setAlpha(0.5f);
            tagLayout.setAlpha(0.5f);
            contentGroup.setAlpha(0.4f);
            companyNature.setAlpha(0.5f);
            natureContainer.setAlpha(0.5f);
            companyIndustry.setAlpha(0.5f);
            jobAddress.setAlpha(0.6f);
            rootView.setEnabled(false);
            rootView.setClickable(false);
        }

        /**
         * Undoes setDisabledAppearance exactly, restoring full opacity and clickability.
         */
        void setEnabledAppearance() {
            positionName.setAlpha(1f);
            salaryText.setAlpha(1f);
            tagLayout.setAlpha(1f);
            contentGroup.setAlpha(1f);
            companyNature.setAlpha(1f);
            natureContainer.setAlpha(1f);
            companyIndustry.setAlpha(1f);
            jobAddress.setAlpha(1f);
            rootView.setEnabled(true);
            rootView.setClickable(true);
        }
    }

    /**
     * Callbacks to the screen: onSelect for a row tap outside select mode, onSelectChanged after a
     * row is checked or unchecked, and onLimitReached when a check is refused because 30 positions
     * are already selected.
     */
    public interface PositionSelectListener {
        void onSelect(int position, RecruitPositionResp result);

        void onSelectChanged(int position, boolean checked, RecruitPositionResp result);

        void onLimitReached();
    }
}
