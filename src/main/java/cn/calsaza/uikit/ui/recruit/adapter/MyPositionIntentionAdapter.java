/*
 * Lists the user's chosen position intentions, each row showing a category name and its parent
 * names. When there are none, it shows a single placeholder row with a fixed message. View type -1
 * marks the placeholder, and every other row uses its own position as its view type and gets an
 * intention row. Taps on real rows pass the position and item to the listener, after the
 * repeated-tap check.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

public class MyPositionIntentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final List<PositionCategoryResp> items = new ArrayList<>();
    private DataCallback<PositionCategoryResp> listener;
    private String emptyText;

    public MyPositionIntentionAdapter(Context context) {
        this.context = context;
        // The placeholder text is loaded once from resources, so the context must be usable at
        // construction.
        emptyText = context.getString(StringResIds.no_position_intention);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns -1 only when the list is empty; any other value inflates an
        // intention row.
        if (-1 == viewType){
            View view = LayoutInflater.from(context).inflate(IdResIds.item_no_data, parent, false);
            return new NoDataHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(IdResIds.item_my_position_intention, parent, false);
            return new IntentionHolder(view);
        }
    }

    private void onItemClick(IntentionHolder holder,int position,PositionCategoryResp item,View view){
        if (CommonUtil.isFastDoubleClick(holder.itemView)){
            return;
        }
        if (listener != null){
            listener.onData(position,0,item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the current list, matching the branch
        // onCreateViewHolder took.
        if (-1 == getItemViewType(position)){
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(emptyText);
        }else {
            final PositionCategoryResp item = items.get(position);
            if (item == null){
                return;
            }
            IntentionHolder intentionHolder = (IntentionHolder) holder;
            intentionHolder.titleView.setText(item.getName());
            // Null or empty parent names become empty strings. Example: direct parent B and top
            // parent A give the subtitle "B A"; with no direct parent, only "A" is shown.
            String directParentName = TextUtils.isEmpty(item.getDirectParentName()) ? "" : item.getDirectParentName();
            String topParentName = TextUtils.isEmpty(item.getTopParentName()) ? "" : item.getTopParentName();
            if (TextUtils.isEmpty(directParentName)){
                intentionHolder.subtitleView.setText(topParentName);
            }else {
                intentionHolder.subtitleView.setText(directParentName + " " + topParentName);
            }
            intentionHolder.itemView.setOnClickListener(view->{
                onItemClick(intentionHolder,position,item,view);
            });
        }
    }

    @Override
    public int getItemCount() {
        // a single placeholder row is shown when there is no data
        return items.isEmpty() ? 1 : items.size();
    }

    public void setItems(List<PositionCategoryResp> items){
        // Clearing first lets addItems take its full-refresh branch; with a null or empty argument
        // the list stays empty and the placeholder row comes back.
        if (!this.items.isEmpty()){
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<PositionCategoryResp> items){
        if (items == null || items.isEmpty()){
            return;
        }
        // An empty list gets a full refresh, which also replaces the placeholder row; otherwise
        // only the appended range from the old size is announced.
        if (this.items.isEmpty()){
            this.items.addAll(items);
            notifyDataSetChanged();
        }else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(),items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each real row gets a distinct type equal to its position, so holders are reused only for
        // the same position, yet every such type still creates an IntentionHolder.
        return items.isEmpty() ? -1 : position;
    }

    public void setListener(DataCallback<PositionCategoryResp> listener) {
        this.listener = listener;
    }

    /**
     * Looks up the title and subtitle views once so binding can fill them directly.
     */
    static class IntentionHolder extends RecyclerView.ViewHolder{
        private final View itemView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView iconView;

        public IntentionHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(ViewIds.tv_intention_name);
            subtitleView = itemView.findViewById(ViewIds.tv_intention_parents);
            iconView = itemView.findViewById(ViewIds.iv_intention_icon);
        }
    }
}
