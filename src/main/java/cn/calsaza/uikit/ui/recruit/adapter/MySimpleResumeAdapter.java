/*
 * Shows the user's resumes as a single-choice list, with one placeholder row when the list is
 * empty. Only resumes that are both essentially completed and checked can be chosen; the others
 * get a hint suffix and greyed styling. The chosen row is tracked by selectedIndex. selectPosition
 * moves the selection by posting Bundle payloads, which the payload overload of onBindViewHolder
 * turns into a style-only rebind. A tap goes through handleItemClick, which selects the row and
 * then reports it to itemClickListener. replaceResumes clears the selection before loading new
 * data; appendResumes only adds rows.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

/**
 * Description: recruit - My Simple Resume Adapter
 */
public class MySimpleResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Bundle key carried by selection payloads; its boolean value is never read, only the presence
     * of the key matters.
     */
    private static final String PAYLOAD_REFRESH_SELECT_STATUS = "refreshSelectStatus";
    /**
     * May contain null entries; binding skips their content, and selectResume passes over them.
     */
    private final List<RecruitResumeDetailResp> resumes = new ArrayList<>();
    private Context context;
    private DataCallback<RecruitResumeDetailResp> itemClickListener;
    private String noDataText;
    private String uncheckedHint;
    private String incompleteHint;
    /**
     * Index of the chosen row in resumes, or -1 when nothing is chosen.
     */
    private int selectedIndex = -1;
    /**
     * Row that held the selection before the last selectPosition call; it is rebound so its
     * highlight is removed.
     */
    private int previousIndex = -1;

    /**
     * The three hint strings are resolved once here and reused on every bind.
     */
    public MySimpleResumeAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringResIds.resume_empty);
        uncheckedHint = context.getString(StringResIds.resume_not_checked);
        incompleteHint = context.getString(StringResIds.resume_incomplete);
    }

    /**
     * Null or empty input changes nothing. Going from empty to filled needs a full refresh,
     * because the placeholder row (count 1) gives way to real rows. Otherwise the new rows are
     * inserted at the end: adding 3 to 2 existing rows inserts positions 2 to 4 and rebinds
     * position 1.
     */
    public void appendResumes(List<RecruitResumeDetailResp> resumes) {
        if (resumes == null || resumes.isEmpty()) {
            return;
        }

        if (this.resumes.isEmpty()) {
            this.resumes.addAll(resumes);
            notifyDataSetChanged();
        } else {
            this.resumes.addAll(resumes);
            notifyItemRangeInserted(this.resumes.size() - resumes.size(), resumes.size());
            // The previous last row is no longer last, so its bottom padding must be rebound.
            notifyItemChanged(this.resumes.size() - resumes.size() - 1);
        }
    }

    /**
     * Clears first, then appends. The selection indexes are reset, so no resume is selected
     * afterwards.
     */
    public void replaceResumes(List<RecruitResumeDetailResp> resumes) {
        selectedIndex = -1;
        previousIndex = -1;
        // Clears only when there is something to clear, which avoids a needless full refresh when
        // the adapter is already empty.
        if (!this.resumes.isEmpty()) {
            this.resumes.clear();
            notifyDataSetChanged();
        }

        appendResumes(resumes);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder bound in onBindViewHolder.
        return this.resumes.isEmpty() ? 1 : this.resumes.size();
    }

    /**
     * Every real row gets its own view type equal to its position, so a holder is only reused for
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks the empty-list placeholder
        return resumes.isEmpty() ? -1 : position;
    }

    public void setOnItemClickListener(DataCallback<RecruitResumeDetailResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Ignores positions out of range or already selected. It does not test completeness or check
     * status; an ineligible row still renders greyed, because both bind paths test that again.
     * Each of the two rows gets its own Bundle so the payload bind restyles only those rows.
     */
    public void selectPosition(int position) {
        if (position < 0 || position >= resumes.size() || selectedIndex == position) {
            return;
        }
        previousIndex = selectedIndex;
        selectedIndex = position;
        Bundle unselectPayload = new Bundle();
        unselectPayload.putBoolean(PAYLOAD_REFRESH_SELECT_STATUS, false);
        notifyItemChanged(previousIndex, unselectPayload);
        Bundle selectPayload = new Bundle();
        selectPayload.putBoolean(PAYLOAD_REFRESH_SELECT_STATUS, true);
        notifyItemChanged(selectedIndex, selectPayload);
    }

    /**
     * Finds the first non-null entry whose id equals the given resume's id and selects it; if
     * nothing matches, the selection is left as it was.
     */
    public void selectResume(RecruitResumeDetailResp resume) {
        if (resume == null || resumes.isEmpty()) {
            return;
        }
        for (int i = 0; i < resumes.size(); i++) {
            RecruitResumeDetailResp item = resumes.get(i);
            if (item == null) {
                continue;
            }
            if (resume.getId()
                         .equals(item.getId())) {
                selectPosition(i);
                return;
            }
        }
    }

    /**
     * The guards run in a fixed order: debounce taps, reject ineligible resumes, ignore the row
     * already chosen. Only then is the row selected and the listener told, with the bound position
     * and the entity.
     */
    private void handleItemClick(ResumeHolder holder, @NonNull RecruitResumeDetailResp entity, int position, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (!entity.isEssentiallyCompleted() || !entity.hasCheck()) {
            return;
        }

        if (position == selectedIndex) {
            return;
        }

        selectPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, entity);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder only shows the empty-list text.
        if (-1 == getItemViewType(position)) {
            NoDataHolder h = (NoDataHolder) holder;
            h.messageView.setText(noDataText);
            return;
        }

        ResumeHolder h = (ResumeHolder) holder;
        // Padding is set before the null check, so null rows still get it. The first row has 20dp
        // on top and the last has 20dp at the bottom; all other edges use 15dp. With a single row,
        // both edges are 20dp.
        h.rootView.setPaddingRelative(0,
                0 == position ?
                        DensityUtil.dp2px(context, 20) : DensityUtil.dp2px(context, 15),
                0,
                position == resumes.size() - 1 ?
                        DensityUtil.dp2px(context, 20) : DensityUtil.dp2px(context, 15)
        );

        RecruitResumeDetailResp entity = resumes.get(position);
        // A null entry keeps the title, style and click listener left on the holder by any earlier
        // bind.
        if (null == entity) {
            return;
        }

        // The incomplete hint takes priority over the unchecked hint. A title "A" for an
        // incomplete resume shows as "A(" + incompleteHint + ")".
        if (!entity.isEssentiallyCompleted()) {
            h.titleView.setText(entity.getTitle() + "(" + incompleteHint + ")");
        } else if (!entity.hasCheck()) {
            h.titleView.setText(entity.getTitle() + "(" + uncheckedHint + ")");
        } else {
            h.titleView.setText(entity.getTitle());
        }

        if (!entity.isEssentiallyCompleted() || !entity.hasCheck()) {
            h.bindUnselected();
        } else {
            h.applyState(selectedIndex == position);
        }

        // The lambda holds the position and entity from this bind; a later payload bind does not
        // replace it.
        h.rootView.setOnClickListener(v -> {
            handleItemClick(h, entity, position, v);
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The -1 type from getItemViewType selects the placeholder layout; every other type uses
        // the resume row layout.
        if (-1 == viewType) {
            View root = LayoutInflater.from(context)
                                      .inflate(IdResIds.item_no_data,
                                              parent,
                                              false);
            return new NoDataHolder(root);
        }

        View root = LayoutInflater.from(context)
                                  .inflate(IdResIds.item_my_simple_resume,
                                          parent,
                                          false);
        return new ResumeHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads this falls back to the full bind, including padding, title and click
        // listener.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        ResumeHolder h = (ResumeHolder) holder;
        // Only the first payload Bundle is read; the cast to ResumeHolder relies on payloads
        // coming only from selectPosition, which targets real rows.
        Bundle payload = (Bundle) payloads.get(0);
        for (String key : payload.keySet()) {
            if (PAYLOAD_REFRESH_SELECT_STATUS.equals(key)) {
                RecruitResumeDetailResp resp = resumes.get(position);
                if (resp == null) {
                    return;
                }

                // This branch tests both completeness and the check status.
                if (!resp.isEssentiallyCompleted() || !resp.hasCheck()) {
                    // 未填写必要字段时设置为不可选
                    h.bindUnselected();
                } else {
                    h.applyState(selectedIndex == position);
                }
            }
        }
    }

    /**
     * Holds the views of one resume row; rootView doubles as the click target and the key for the
     * fast-click check.
     */
    static class ResumeHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final View rootView;
        private final ImageView iconView;

        public ResumeHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(ViewIds.tv_resume_title);
            iconView = itemView.findViewById(ViewIds.iv_resume_selected);
        }

        /**
         * Greyed, regular, 15sp title, with the title view disabled. The selection icon is not
         * touched here.
         */
        void bindUnselected() {
            titleView.setTextColor(Color.parseColor("#FFB3B3B3"));
            titleView.getPaint().setTypeface(Typeface.DEFAULT);
            titleView.setTextSize(15);

            titleView.setEnabled(false);
            titleView.setClickable(false);
        }

        /**
         * Selected rows get a dark bold 17sp title and a visible icon; unselected rows return to a
         * regular 15sp title with the icon gone.
         */
        void applyState(boolean selected) {
            if (selected) {
                titleView.setTextColor(Color.parseColor("#FF141933"));
                titleView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextSize(17);
                iconView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(Color.parseColor("#FF49494D"));
                titleView.getPaint().setTypeface(Typeface.DEFAULT);
                titleView.setTextSize(15);
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
