/*
 * Shows job positions as rows with a name and a salary, in one of two layouts fixed at
 * construction by isSearch. The same flag picks the holder class in onCreateViewHolder and the
 * cast in onBindViewHolder, so each holder matches the branch that binds it. Data enters through
 * replacePositions or appendPositions into one backing list. A row tap, guarded against fast
 * repeats, sends the row index, type 0 and the position id to the listener set through
 * setOnPositionClickListener.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetJoinedPositionBinding;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.recruit.res.ColorResIds;
import app.recruit.res.DrawableIds;
import app.recruit.res.StringResIds;

import app.resource.DrawableResIds;

import span.FontFallbackSpan;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class RecruitJobFairInternetJoinedPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positions = new ArrayList<>();
    private final Context context;
    /**
     * Set only in the constructor. It decides both the holder class that is created and the branch
     * that binds it.
     */
    private boolean isSearch;
    private DataCallback<String> listener;
    /**
     * Text shown in place of a salary range for negotiable positions; read once from resources.
     */
    private String negotiableText;

    public RecruitJobFairInternetJoinedPositionAdapter(Context context, boolean isSearch) {
        this.context = context;
        this.isSearch = isSearch;
        negotiableText = context.getString(StringResIds.negotiableSalary);
    }

    public void appendPositions(List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positions) {
        // Null or empty input is dropped without any notification, so the view keeps what it
        // already shows.
        if (null == positions || positions.isEmpty()) {
            return;
        }
        // The first fill redraws everything. Later appends report only their range: with 2 rows
        // held and 3 added, the insert starts at 5 - 3 = 2 with a count of 3.
        if (this.positions.isEmpty()) {
            this.positions.addAll(positions);
            notifyDataSetChanged();
        } else {
            this.positions.addAll(positions);
            notifyItemRangeInserted(this.positions.size() - positions.size(), positions.size());
        }
    }

    public void replacePositions(List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positions) {
        // The clear is notified on its own, so a null or empty replacement still leaves the view
        // empty.
        if (!this.positions.isEmpty()) {
            this.positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(positions);
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public void setOnPositionClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition item = positions.get(position);
        // A null entry leaves the recycled row as it was, with no text or listener changes.
        if (null == item) {
            return;
        }
        if (isSearch) {
            final SearchPositionHolder searchPositionHolder = (SearchPositionHolder) holder;
            // Only odd positions get a background. The last row, if odd, uses a drawable instead
            // of a plain color. Even positions get the layout's own background back.
            if ((position % 2) == 1) {
                //偶数
                if (position == positions.size() - 1) {
                    // With four rows, index 3 is both odd and last and gets the drawable, while
                    // index 1 gets the color. With three rows, the last index 2 is even and keeps
                    // the default background.
                    searchPositionHolder.binding.getRoot().setBackgroundResource(DrawableIds.lastItemBackground);
                } else {
                    searchPositionHolder.binding.getRoot().setBackgroundColor(DrawableUtils.getColor(context, ColorResIds.colorSecondary));
                }
            } else {
                // defaultBackground was captured when the holder was created, so a recycled row
                // that earlier got a color or drawable gets the layout's own background back.
                searchPositionHolder.binding.getRoot().setBackground(searchPositionHolder.defaultBackground);
            }
            searchPositionHolder.binding.positionNameText.setText(item.getPositionName());
            // Negotiable positions show the fixed text and force the size to 14sp.
            if (item.isNegotiate()) {
                searchPositionHolder.binding.salaryText.setText(negotiableText);
                searchPositionHolder.binding.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                // The salary range is built from the minimum and maximum salary. It uses a
                // typeface made from the font resource in normal style, plus a fallback span sized
                // at 14sp converted to pixels. A null result clears the text, so a recycled row
                // shows no old salary.
                final Typeface boldTypeface = Typeface.create(ResourcesCompat.getFont(context, DrawableResIds.FONT_RES_ID), Typeface.NORMAL);
                SpannableString stringName = RecruitPositionResp.getSalaryRange(item.getMinSalary(), item.getMaxSalary(), false, boldTypeface,
                        new FontFallbackSpan(DensityUtil.spToPx(context, 14.0F), -2.0F));
                if (null == stringName) {
                    searchPositionHolder.binding.salaryText.setText("");
                } else {
                    searchPositionHolder.binding.salaryText.setText(stringName);
                }
            }
            searchPositionHolder.binding.getRoot().setOnClickListener(v -> onSearchPositionClick(searchPositionHolder, position, item, v));
        } else {
            // The non-search layout applies the same name and salary rules but never changes the
            // row background.
            final PositionHolder positionHolder = (PositionHolder) holder;
            positionHolder.binding.positionNameText.setText(item.getPositionName());
            if (item.isNegotiate()) {
                positionHolder.binding.salaryText.setText(negotiableText);
                positionHolder.binding.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                final Typeface boldTypeface = Typeface.create(ResourcesCompat.getFont(context, DrawableResIds.FONT_RES_ID), Typeface.NORMAL);
                SpannableString stringName = RecruitPositionResp.getSalaryRange(item.getMinSalary(), item.getMaxSalary(), false, boldTypeface,
                        new FontFallbackSpan(DensityUtil.spToPx(context, 14.0F), -2.0F));
                if (null == stringName) {
                    positionHolder.binding.salaryText.setText("");
                } else {
                    positionHolder.binding.salaryText.setText(stringName);
                }
            }
            positionHolder.binding.getRoot().setOnClickListener(v -> onPositionClick(positionHolder, position, item, v));
        }
    }

    private void onPositionClick(final PositionHolder holder, final int position, final RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition item, View v) {
        // A tap that CommonUtil.isFastDoubleClick flags as a fast repeat is ignored. Otherwise the
        // listener gets the row index within this list, type 0 and the position id.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 0, item.getId());
        }
    }

    private void onSearchPositionClick(final SearchPositionHolder holder, final int position, final RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition item, View v) {
        // Same guard and payload as the non-search click, keyed on the search row's root view.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 0, item.getId());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is not consulted, only the isSearch flag.
        if (isSearch) {
            return new SearchPositionHolder(RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return new PositionHolder(RecyclerItemRecruitJobFairInternetJoinedPositionBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    static class SearchPositionHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding binding;
        /**
         * The inflated layout's background, kept so even rows can restore it after recycling.
         */
        private final Drawable defaultBackground;

        SearchPositionHolder(RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultBackground = binding.getRoot().getBackground();
        }

    }

    static class PositionHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairInternetJoinedPositionBinding binding;

        PositionHolder(RecyclerItemRecruitJobFairInternetJoinedPositionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
