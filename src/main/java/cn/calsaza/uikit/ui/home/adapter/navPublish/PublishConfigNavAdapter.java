/*
 * Binds FuncResp entries one-to-one to RecyclerView rows, with no header, each showing a name and
 * an icon loaded through GlideImageLoader with size arguments of 50 by 50 and rounded corners. An
 * entry that is null or not flagged for display still keeps its row, but the row is drawn empty
 * and ignores taps. A tap passes a double-click guard and then hands the position and the FuncResp
 * itself to clickListener. addItems appends, refreshing fully on the first fill and reporting a
 * range insert afterwards; setItems clears first.
 */
package cn.calsaza.uikit.ui.home.adapter.navPublish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class PublishConfigNavAdapter extends RecyclerView.Adapter<PublishConfigNavAdapter.PublishConfigNavViewHolder> {
    /**
     * Public, and also set through setClickListener; while null, taps do nothing.
     */
    public DataCallback<FuncResp> clickListener;

    private List<FuncResp> items = new ArrayList<>();

    private Context context;


    public PublishConfigNavAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PublishConfigNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemPublishConfigNav, parent, false);
        return new PublishConfigNavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublishConfigNavViewHolder holder, final int position) {
        // Positions map straight onto list indices because there is no header row.
        FuncResp funcResp = items.get(position);
        // Hidden or null entries still take up a row; they are shown blank and not clickable.
        if(funcResp==null||!funcResp.isShowFunc()){
            // Icon, name and listener are all reset because a recycled holder may still show a
            // visible entry's data.
            holder.iconView.setImageDrawable(null);
            holder.nameText.setText(null);
            holder.root.setOnClickListener(null);
            return;
        }
        //显示图标
        GlideImageLoader.loadUrlSized(context,
                funcResp.getIconUrl(),
                50,50,0.0F, RoundedCornersTransformation.CornerType.ALL,20,
                DrawableRes2.navIconPlaceholder,holder.iconView);
        //名称
        holder.nameText.setText(funcResp.getName());

        // The lambda captures the position and entry from this bind, and these are what the
        // callback later receives.
        holder.root.setOnClickListener(view -> onItemClicked(holder, position, funcResp, view));
    }

    /**
     * 列表项点击
     */
    private void onItemClicked(final PublishConfigNavViewHolder holder, final int position, final FuncResp funcResp, View view) {
        // Repeat taps that CommonUtil treats as a fast double click on this row are dropped.
        if(CommonUtil.isFastDoubleClick(holder.root)){
            return;
        }
        if(clickListener!=null){
            // The callback gets the whole FuncResp, not just a field of it; the middle argument is
            // always 0.
            clickListener.onData(position,0,funcResp);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 添加条目
     */
    public void addItems(List<FuncResp> list){
        if(list==null||list.isEmpty()){
            return;
        }

        // When the list was empty, a full refresh is sent instead of a range insert.
        if(items.isEmpty()){
            items.addAll(list);
            notifyDataSetChanged();
        }else{
            items.addAll(list);
            // The start index is the old size; with 5 existing entries and 2 new ones, this
            // reports 2 items inserted at 5.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /**
     * Clearing and notifying first means a null or empty list leaves the adapter empty.
     */
    public void setItems(List<FuncResp> list){
        if(!items.isEmpty()){
            items.clear();
            notifyDataSetChanged();
        }
        addItems(list);
    }
    public void setClickListener(DataCallback<FuncResp> callback){
        clickListener = callback;
    }

    /**
     * ViewHolder
     */
    static class PublishConfigNavViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private final View root;
        private final TextView nameText;
        private final ImageView iconView;

        PublishConfigNavViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            nameText = itemView.findViewById(ViewIds.navName);
            iconView = itemView.findViewById(ViewIds.navIcon);
        }
    }
}
