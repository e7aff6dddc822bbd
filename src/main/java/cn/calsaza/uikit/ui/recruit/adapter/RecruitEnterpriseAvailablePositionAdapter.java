/*
 * Backs a RecyclerView list of job positions, binding each RecruitPositionResp to a row with name,
 * salary, address, working years and education. Callers fill it through replacePositions or
 * appendPositions, which change the positions list and then notify the RecyclerView so bound rows
 * match it. Binding chooses between a fixed negotiable label and a styled salary span, and hides
 * optional fields that are empty. Row taps pass a fast-double-click filter before reaching the
 * DataCallback given to setListener.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class RecruitEnterpriseAvailablePositionAdapter extends RecyclerView.Adapter<RecruitEnterpriseAvailablePositionAdapter.PositionViewHolder> {

    /**
     * Sole backing list for getItemCount and onBindViewHolder; only replacePositions and
     * appendPositions change it, and they notify after each change.
     */
    private final List<RecruitPositionResp> positions = new ArrayList<>();

    private Context context;

    /**
     * Read once from the string resource in the constructor and reused for every row whose salary
     * is negotiable.
     */
    private String negotiateText;

    private DataCallback<RecruitPositionResp> listener;

    public RecruitEnterpriseAvailablePositionAdapter(Context context) {
        this.context = context;
        this.negotiateText = context.getString(StringResIds.negotiable);
    }

    public void setListener(DataCallback<RecruitPositionResp> listener) {
        this.listener = listener;
    }

    /**
     * Old rows are cleared and announced before appending, so a null or empty positionList leaves
     * the adapter empty rather than unchanged.
     */
    public void replacePositions(List<RecruitPositionResp> positionList) {
        if (!this.positions.isEmpty()) {
            this.positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(positionList);
    }

    public void appendPositions(List<RecruitPositionResp> positionList) {
        if (positionList == null || positionList.isEmpty()) return;
        // An empty list gets a full refresh; otherwise only the new tail is announced, starting at
        // the old size: with 10 rows and 5 appended, size becomes 15 and the range starts at 15 -
        // 5 = 10 with count 5.
        if (this.positions.isEmpty()) {
            this.positions.addAll(positionList);
            notifyDataSetChanged();
        } else {
            this.positions.addAll(positionList);
            notifyItemRangeInserted(this.positions.size() - positionList.size(), positionList.size());
        }
    }

    @Override
    public int getItemCount() {
        return this.positions.size();
    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(IdResIds.availablePositionItem, parent, false);
        return new PositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        RecruitPositionResp data = this.positions.get(position);
        if (null == data) return;
        holder.positionNameView.setText(data.getPositionName());
        if (data.isNegotiateSalary()) {
            holder.salaryView.setText(this.negotiateText);
            holder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            // Text size is set in both branches because holders are recycled, so a row bound after
            // a negotiable one must reset from 14sp.
            holder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // getSalaryRange builds the span from the font resource wrapped as a normal-style
            // Typeface and from a FontFallbackSpan given 14dp converted to pixels.
            final SpannableString salaryText = data.getSalaryRange(
                    Typeface.create(ResourcesCompat.getFont(this.context, LayoutResIds.layoutId),
                            Typeface.NORMAL),
                    new FontFallbackSpan(DensityUtil.dpToPx(context, 14), -3)
            );
            // A null span clears the view so a recycled holder does not keep the previous row's
            // salary.
            if (null == salaryText) {
                holder.salaryView.setText("");
            } else {
                holder.salaryView.setText(salaryText);
            }
        }
        holder.addressView.setText(data.getJobAddressName());
        // Each optional field is both set and switched between GONE and VISIBLE, since a recycled
        // row may have hidden it earlier.
        holder.addressView.setVisibility(TextUtils.isEmpty(data.getJobAddressName()) ? View.GONE : View.VISIBLE);
        holder.workingYearsView.setText(data.getWorkingYears());
        holder.workingYearsView.setVisibility(TextUtils.isEmpty(data.getWorkingYears()) ? View.GONE : View.VISIBLE);
        holder.educationView.setText(data.getEducation());
        holder.educationView.setVisibility(TextUtils.isEmpty(data.getEducation()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, position, data, v));
    }

    private void handleItemClick(PositionViewHolder holder, int position, RecruitPositionResp data, View view) {
        // Repeat taps caught by isFastDoubleClick are dropped; otherwise the bound index, 0 and
        // the row data reach the listener, and nothing happens when none is set.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
        if (null != listener) listener.onData(position, 0, data);
    }

    static class PositionViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView positionNameView;
        private final TextView salaryView;
        private final TextView addressView;
        private final TextView workingYearsView;
        private final TextView educationView;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.positionNameView = itemView.findViewById(ViewIds.positionName);
            this.salaryView = itemView.findViewById(ViewIds.salary);
            this.addressView = itemView.findViewById(ViewIds.address);
            this.workingYearsView = itemView.findViewById(ViewIds.workingYears);
            this.educationView = itemView.findViewById(ViewIds.education);
        }
    }
}
