/*
 * Lists sort orders in a pull-down and marks the chosen one with a check icon, a selected color
 * and a bold label. Passenger mode offers three sorts and driver mode two, fixed in the
 * constructor, and newest and recent share one label each across the modes. A tap moves
 * selectedPosition, rebinds the old row, reports the sort and its label to the listener and styles
 * the tapped holder directly. selectSort moves the highlight from code without a callback.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import resource.ColorRes;
import res.LayoutRes;
import app.res.ResId;
import res.StringRes;

import java.util.ArrayList;
import java.util.List;

import app.util.DrawableUtils;

public class PullDownSortAdapter extends RecyclerView.Adapter<PullDownSortAdapter.PullDownSortViewHolder> {
    /**
     * Filled only in the constructor: three sorts in passenger mode, two in driver mode.
     */
    private List<SFCHomeClientFactory.SFCSort> sorts = new ArrayList<>();

    /**
     * Starts at 0, the newest sort in either mode.
     */
    private int selectedPosition = 0;

    private int previousPosition = 0;
    private Context context;

    public PullDownSortAdapter(Context context, boolean passengerMode) {
        this.context = context;
        // The three labels, declared further down, start from string resources.
        this.newestText = context.getString(StringRes.newest_post);
        this.recentText = context.getString(StringRes.recent_start);
        this.everydayText = context.getString(StringRes.everyday_start);

        if (passengerMode) {
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST);
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_RECENT);
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_EVERYDAY);
        } else {
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_DRIVER_NEWEST);
            sorts.add(SFCHomeClientFactory.SFCSort.SORT_DRIVER_RECENT);
        }
    }

    @NonNull
    @Override
    public PullDownSortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_pull_down_sort, parent, false);
        return new PullDownSortViewHolder(view);
    }

    /**
     * Each of the newest and recent labels serves both the passenger and the driver variant of
     * that sort.
     */
    private String newestText;
    private String recentText;
    private String everydayText;

    /**
     * A null config leaves the labels unchanged; otherwise all three are replaced and every row is
     * rebound.
     */
    public void updateTexts(TextSiteConfigResp textCfg) {
        if (textCfg == null) return;
        newestText = textCfg.getTextNewestPost();
        recentText = textCfg.getTextRecentStart();
        everydayText = textCfg.getTextEverydayStart();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PullDownSortViewHolder holder, int position) {
        SFCHomeClientFactory.SFCSort sort = sorts.get(position);
        if (sort == null) return;

        // The paired case labels map both modes' newest and recent sorts to one text each; only
        // SORT_PASSENGER_EVERYDAY uses everydayText.
        switch (sort) {
            case SORT_PASSENGER_NEWEST:
            case SORT_DRIVER_NEWEST:
                holder.label.setText(newestText);
                break;
            case SORT_PASSENGER_RECENT:
            case SORT_DRIVER_RECENT:
                holder.label.setText(recentText);
                break;
            case SORT_PASSENGER_EVERYDAY:
                holder.label.setText(everydayText);
                break;
        }

        // The selected look takes its color from a color resource and the normal look from a fixed
        // color; icon, color and typeface are all reset because holders are reused.
        if (position == selectedPosition) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.label.setTextColor(DrawableUtils.getColor(context, ColorRes.color_selected));
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.label.setTextColor(Color.parseColor("#FF43444D"));
            holder.label.setTypeface(Typeface.DEFAULT);
        }
        // The whole row is the tap target, and the handler gets the position and sort captured at
        // this bind.
        holder.root.setOnClickListener(v -> onItemClicked(position, holder, sort, v));
    }

    /**
     * Only the old row is rebound; the tapped holder gets the same styling as the selected branch
     * of onBindViewHolder, applied directly. The listener runs before that styling, with the
     * label's current text and selectedPosition already updated.
     */
    private void onItemClicked(int position, PullDownSortViewHolder holder, SFCHomeClientFactory.SFCSort sort, View v) {
        if (position == selectedPosition) {
            return;
        }
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = holder.getAdapterPosition();

        notifyItemChanged(this.previousPosition);
        if (this.listener != null) {
            this.listener.onSortSelected(sort, holder.label.getText().toString());
        }

        holder.checkIcon.setVisibility(View.VISIBLE);
        holder.label.setTextColor(DrawableUtils.getColor(context, ColorRes.color_selected));
        holder.label.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Unlike the car-type adapters, this ignores unknown sorts and does not update
     * previousPosition. It rebinds both the old and the new row.
     */
    public void selectSort(SFCHomeClientFactory.SFCSort sort) {
        // indexOf gives -1 for a sort this mode lacks, for example SORT_PASSENGER_EVERYDAY in
        // driver mode.
        int newPos = sorts.indexOf(sort);
        if (newPos >= 0) {
            int oldPos = this.selectedPosition;
            this.selectedPosition = newPos;
            notifyItemChanged(oldPos);
            notifyItemChanged(this.selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return this.sorts.size();
    }

    /**
     * The text argument is the label shown on the row, so it follows any config applied through
     * updateTexts.
     */
    public interface OnSortSelectListener {
        void onSortSelected(SFCHomeClientFactory.SFCSort sort, String text);
    }

    public void setListener(OnSortSelectListener listener) {
        this.listener = listener;
    }

    private OnSortSelectListener listener;

    static class PullDownSortViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView checkIcon;
        private final TextView label;

        PullDownSortViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.checkIcon = itemView.findViewById(ResId.iv_sort_check);
            this.label = itemView.findViewById(ResId.tv_sort);
        }
    }
}
