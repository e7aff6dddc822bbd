/*
 * Lists the sort choices for one mode, three in passenger mode and two in driver mode, and tracks
 * which one is chosen. selectedPosition indexes into sorts and starts at 0. A tap updates the
 * tapped row directly, refreshes the row it replaced and reports the sort with its label to the
 * listener. setSelectedSort changes the choice from code and refreshes both rows without calling
 * the listener. Labels are looked up from the sort value through the three text fields, which
 * applyTextConfig can replace.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory.SFCSort;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import res.Ids;
import res.Layouts;
import res.Strings;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

    private Context context;
    private List<SFCSort> sorts = new ArrayList<>();
    private OnSortSelectedListener listener;
    /**
     * selectedPosition is the index of the chosen sort, and previousPosition keeps the row that
     * lost the selection so it can be redrawn.
     */
    private int selectedPosition = 0, previousPosition = 0;

    // 最新发布
    private String newestText;
    // 近期开始
    private String recentText;
    // 每天出发
    private String everydayText;

    public SortAdapter(Context context, boolean passengerMode) {
        this.context = context;
        this.newestText = context.getString(Strings.sfc_text_newest_post);
        this.recentText = context.getString(Strings.sfc_text_recent_start);
        this.everydayText = context.getString(Strings.sfc_text_everyday_start);
        // The list order sets each row's position: newest comes first in both modes, so position
        // 0, the default selection, is always the newest sort.
        if (passengerMode) {
            sorts.add(SFCSort.SORT_PASSENGER_NEWEST);
            sorts.add(SFCSort.SORT_PASSENGER_RECENT);
            sorts.add(SFCSort.SORT_PASSENGER_EVERYDAY);
        } else {
            sorts.add(SFCSort.SORT_DRIVER_NEWEST);
            sorts.add(SFCSort.SORT_DRIVER_RECENT);
        }
    }

    /**
     * A tap on the selected row is ignored. Otherwise only the old row is rebound, and the tapped
     * row is switched by hand to show the check mark and primary label.
     */
    private void onSortClick(int position, SortViewHolder viewHolder, SFCSort sort, View view) {
        if (position == selectedPosition) {
            return;
        }
        previousPosition = selectedPosition;
        // The holder's current adapter position is used, not the captured one, so the stored index
        // follows the row that was actually tapped.
        selectedPosition = viewHolder.getAdapterPosition();
        notifyItemChanged(previousPosition);

        if (listener != null) {
            // The label sent is the primary label's current text, which onBindViewHolder set from
            // the text fields.
            listener.onSortSelected(sort, viewHolder.primaryLabel.getText().toString());
        }
        viewHolder.checkView.setVisibility(View.VISIBLE);
        viewHolder.showPrimaryLabel();
    }

    /**
     * Falls back to the passenger newest sort only when the list is null or empty; otherwise it
     * returns the entry at the selected index.
     */
    public SFCSort getSelectedSort() {
        return sorts == null || sorts.isEmpty() ? SFCSort.SORT_PASSENGER_NEWEST
                : sorts.get(selectedPosition);
    }

    /**
     * Maps the selected sort to its display text. Passenger and driver variants of the same sort
     * share one text, and any other value falls back to the newest text.
     */
    public String getSelectedLabel() {
        SFCSort sort = sorts == null || sorts.isEmpty() ? SFCSort.SORT_PASSENGER_NEWEST
                : sorts.get(selectedPosition);
        switch (sort) {
            case SORT_PASSENGER_NEWEST:
            case SORT_DRIVER_NEWEST:
                return newestText;
            case SORT_PASSENGER_RECENT:
            case SORT_DRIVER_RECENT:
                return recentText;
            case SORT_PASSENGER_EVERYDAY:
                return everydayText;
            default:
                return newestText;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        // A null entry returns before any label, check mark, divider or click listener is set.
        SFCSort sort = sorts.get(position);

        if (sort == null) {
            return;
        }
        // Primary and secondary labels always get the same text; they differ only in which one is
        // visible.
        switch (sort) {
            case SORT_PASSENGER_NEWEST:
            case SORT_DRIVER_NEWEST:
                holder.primaryLabel.setText(this.newestText);
                holder.secondaryLabel.setText(this.newestText);
                break;
            case SORT_PASSENGER_RECENT:
            case SORT_DRIVER_RECENT:
                holder.primaryLabel.setText(this.recentText);
                holder.secondaryLabel.setText(this.recentText);
                break;
            case SORT_PASSENGER_EVERYDAY:
                holder.primaryLabel.setText(this.everydayText);
                holder.secondaryLabel.setText(this.everydayText);
                break;
        }
        // Exactly one row, the one at selectedPosition, shows the check mark and primary label,
        // and every other row shows the secondary label.
        if (position == selectedPosition) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.showPrimaryLabel();
        } else {
            holder.checkView.setVisibility(View.GONE);
            holder.showSecondaryLabel();
        }
        // The captured position is used only to ignore taps on the already selected row.
        holder.itemView.setOnClickListener(v -> onSortClick(position, holder, sort, v));

        // The last row has no divider below it. For example, in driver mode the row at position 1
        // hides it.
        if (position == sorts.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.sfc_home_item_sort, parent, false);
        return new SortViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }

    /**
     * A null config keeps the current texts. Otherwise all three are replaced and every row is
     * rebound.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        this.newestText = config.getTextNewestPost();
        this.recentText = config.getTextRecentStart();
        this.everydayText = config.getTextEverydayStart();
        notifyDataSetChanged();
    }

    /**
     * A sort not in this mode's list has no row to select, so the selection stays as it is.
     */
    public void setSelectedSort(SFCSort sort) {
        int position = sorts.indexOf(sort);
        if (position < 0 || selectedPosition == position) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Replaces any earlier listener; with null, taps still change the selection but report
     * nothing.
     */
    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the newly chosen sort with its displayed label, and only for taps, not for
     * setSelectedSort.
     */
    public interface OnSortSelectedListener {
        void onSortSelected(SFCSort sort, String label);
    }

    static final class SortViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView checkView;
        private final TextView primaryLabel;
        private final TextView secondaryLabel;
        private final TextView dividerView;

        SortViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.checkView = itemView.findViewById(Ids.checkView);
            this.primaryLabel = itemView.findViewById(Ids.primaryLabel);
            this.secondaryLabel = itemView.findViewById(Ids.secondaryLabel);
            this.dividerView = itemView.findViewById(Ids.dividerView);
        }

        /**
         * Shows one label and hides the other, so a single row never shows both.
         */
        void showPrimaryLabel() {
            primaryLabel.setVisibility(View.VISIBLE);
            secondaryLabel.setVisibility(View.GONE);
        }

        void showSecondaryLabel() {
            secondaryLabel.setVisibility(View.VISIBLE);
            primaryLabel.setVisibility(View.GONE);
        }
    }

}
