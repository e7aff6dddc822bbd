/*
 * Shows FuncResp entries in RecyclerView rows, with one row per entry and no header, each holding
 * a name and an icon requested through GlideImageLoader with size arguments of 28 by 28 and
 * rounded corners. Null entries and entries whose isShowFunc is false still occupy a row, but the
 * row is blank and does not respond to taps. A debounced tap passes the position and the entry to
 * clickListener. addItems and setItems manage the backing list and choose between a full refresh
 * and a range-insert notification.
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

public class PublishModuleNavAdapter extends RecyclerView.Adapter<PublishModuleNavAdapter.PublishModuleNavViewHolder> {
    /**
     * Public, and also assignable through setClickListener; no listener means taps are ignored.
     */
    public DataCallback<FuncResp> clickListener;

    private List<FuncResp> items = new ArrayList<>();

    private Context context;


    public PublishModuleNavAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PublishModuleNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemPublishModuleNav, parent, false);
        return new PublishModuleNavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublishModuleNavViewHolder holder, final int position) {
        // The adapter position is used directly as the list index.
        FuncResp funcResp = items.get(position);
        // Null or hidden entries keep a row; they are shown blank and not clickable.
        if(funcResp==null||!funcResp.isShowFunc()){
            // Clearing every bound field stops a recycled holder from showing a previous entry's
            // icon, name or click handler.
            holder.iconView.setImageDrawable(null);
            holder.nameText.setText(null);
            holder.root.setOnClickListener(null);
            return;
        }
        //显示图标
        GlideImageLoader.loadUrlSized(context,
                funcResp.getIconUrl(),
                28,28,0.0F, RoundedCornersTransformation.CornerType.ALL,20,
                DrawableRes2.navIconPlaceholder,holder.iconView);
        //名称
        holder.nameText.setText(funcResp.getName());

        // The position and entry bound here are captured by the lambda and reported on tap.
        holder.root.setOnClickListener(view -> onItemClicked(holder, position, funcResp, view));
    }

    /**
     * 列表项点击
     */
    private void onItemClicked(final PublishModuleNavViewHolder holder, final int position, final FuncResp funcResp, View view) {
        // Taps arriving too soon after the last one on this row, as CommonUtil decides, are
        // ignored.
        if(CommonUtil.isFastDoubleClick(holder.root)){
            return;
        }
        if(clickListener!=null){
            // The middle argument is always 0; the callback receives the tapped FuncResp directly.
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

        // The first fill of an empty list triggers a full refresh.
        if(items.isEmpty()){
            items.addAll(list);
            notifyDataSetChanged();
        }else{
            items.addAll(list);
            // New rows start at the old size; for 3 existing and 4 added, insertion is reported at
            // 3 for 4 items.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /**
     * Null or empty input after the clear leaves no rows at all.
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
    static class PublishModuleNavViewHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once in the constructor and reused on each bind.
         */
        private final View root;
        private final TextView nameText;
        private final ImageView iconView;

        PublishModuleNavViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            nameText = itemView.findViewById(ViewIds.navName);
            iconView = itemView.findViewById(ViewIds.navIcon);
        }
    }
}
