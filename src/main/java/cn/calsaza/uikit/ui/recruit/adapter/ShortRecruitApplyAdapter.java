/*
 * Binds a numbered list of short job entries, each with a title, phone, contact, publish date and
 * a shared action label. Taps go to a listener as the entry's URL string rather than the entry
 * itself. Both setItems and setButtonText trigger a full rebind of every row.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.ShortJobInfo;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.LayoutResIds;
import app.recruit.res.ViewIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

public class ShortRecruitApplyAdapter extends RecyclerView.Adapter<ShortRecruitApplyAdapter.ShortRecruitViewHolder> {

    /**
     * Stores the application context, so resource lookups and inflation use it rather than the
     * caller's context.
     */
    private final Context context;
    private final List<ShortJobInfo> items = new ArrayList<>();
    private String buttonText;
    private DataCallback<String> itemClickListener;

    public ShortRecruitApplyAdapter(Context context) {
        this.context = context.getApplicationContext();
        // Default action label, replaced by setButtonText.
        this.buttonText = this.context.getString(StringResIds.short_recruit_action_text);
    }

    private void onItemClick(ShortRecruitViewHolder holder, int position, ShortJobInfo item, View view) {
        // Clicks that CommonUtil.isFastDoubleClick reports as repeats are dropped.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            // Only the entry's URL is sent, and the second argument is always 0.
            itemClickListener.onData(position, 0, item.getUrl());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShortRecruitViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ShortJobInfo item = items.get(position);
        if (item == null) {
            return;
        }
        holder.actionView.setText(buttonText);
        // Numbering is 1-based: the row at position 0 shows 1.
        holder.indexView.setText(String.valueOf(position + 1));
        holder.titleView.setText(item.getTitle());
        holder.phoneView.setText(item.getPhone());
        holder.contactView.setText(item.getContact());
        holder.dateView.setText(item.getPublishRecentDate());

        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @NonNull
    @Override
    public ShortRecruitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(LayoutResIds.short_recruit_apply_item, parent, false);
        return new ShortRecruitViewHolder(view);
    }

    /**
     * 设置控件项
     *
     * @param items 列表数据
     */
    public void setItems(List<ShortJobInfo> items) {
        this.items.clear();
        // The given list's elements are copied into the adapter's own list. A null argument makes
        // addAll throw NullPointerException.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置按钮文案
     *
     * @param buttonText 文案
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        // Every row shows the label, so all rows are rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 设置 Item 点击事件
     *
     */
    public void setOnItemClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }

    static class ShortRecruitViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same object as the inherited itemView, stored again as a final field.
         */
        private final View itemView;
        private final TextView indexView;
        private final TextView titleView;
        private final TextView phoneView;
        private final TextView contactView;
        private final TextView dateView;
        private final TextView actionView;

        ShortRecruitViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.indexView = itemView.findViewById(ViewIds.index_text);
            this.titleView = itemView.findViewById(ViewIds.title_text);
            this.phoneView = itemView.findViewById(ViewIds.phone_text);
            this.contactView = itemView.findViewById(ViewIds.contact_text);
            this.dateView = itemView.findViewById(ViewIds.publish_date_text);
            this.actionView = itemView.findViewById(ViewIds.action_text);
        }
    }

}
