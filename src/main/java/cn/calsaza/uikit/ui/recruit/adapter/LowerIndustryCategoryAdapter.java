/*
 * Shows a flat list of lower-level industry categories and reports taps through a listener.
 * Callers load rows with setItems or addItems, and call setParentResp so that each clicked item
 * carries that parent's id and name. Selection is changed with setSelectAt, setSelectById or
 * clearSelection. Each of these sets the item's own select flag and posts a Bundle payload, so the
 * partial onBindViewHolder only restyles the row and does not rebind its name or click handler.
 * Because the flag lives on the item, a later full bind draws the same style.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

import app.callback.DataCallback;

public class LowerIndustryCategoryAdapter extends RecyclerView.Adapter<LowerIndustryCategoryAdapter.IndustryCategoryHolder> {

    private Context context;
    private DataCallback<RecruitIndustryCategoryResp> listener;
    private List<RecruitIndustryCategoryResp> items = new ArrayList<>();
    private RecruitIndustryCategoryResp parentResp;
    /**
     * Payload key that setSelectAt writes with the new state and the payload bind reads back.
     */
    private final String selectStatusKey = "refreshSelectStatus";

    public LowerIndustryCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public IndustryCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(IdResIds.item_lower_industry_category, parent, false);
        return new IndustryCategoryHolder(view);
    }

    private void onItemClick(IndustryCategoryHolder holder,RecruitIndustryCategoryResp item,int position,View view){
        // ignore repeated taps in quick succession
        if (CommonUtil.isFastDoubleClick(holder.itemView)){
            return;
        }
        if (listener != null){
            // The parent id and name are stamped on the item just before it is passed out; with no
            // parent set, both become empty strings. Nothing is stamped when no listener is set.
            item.setDirectParentId(parentResp == null ? "" : parentResp.getId());
            item.setDirectParentName(parentResp == null ? "" : parentResp.getName());
            listener.onData(position,0,item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull IndustryCategoryHolder holder, final int position) {
        final RecruitIndustryCategoryResp item = items.get(position);
        if (item == null){
            return;
        }
        holder.nameView.setText(item.getName());
        holder.setSelectedStyle(item.isSelect());
        // The lambda captures the position at bind time, and that is the position the listener
        // receives.
        holder.itemView.setOnClickListener(view->{
            onItemClick(holder,item,position,view);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull IndustryCategoryHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list asks for a full bind. Otherwise each non-null payload is cast to
        // Bundle, so every payload posted to this adapter must be a Bundle.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            for (Object payload : payloads){
                if (payload == null){
                    continue;
                }
                Bundle bundle = (Bundle) payload;
                Set<String> keys = bundle.keySet();
                for (String key : keys){
                    // Only the select key is acted on; any other key in the Bundle is ignored.
                    if (selectStatusKey.equals(key)){
                        holder.setSelectedStyle(bundle.getBoolean(selectStatusKey));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<RecruitIndustryCategoryResp> items){
        if (items == null || items.isEmpty()){
            return;
        }
        // When the list was empty, a full refresh is posted; otherwise only the appended range is
        // announced, starting at the old size. Example: 5 existing rows plus 3 new ones gives
        // notifyItemRangeInserted(5, 3).
        if (this.items.isEmpty()){
            this.items.addAll(items);
            notifyDataSetChanged();
        }else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(),items.size());
        }
    }

    public void setItems(List<RecruitIndustryCategoryResp> categoryResps){
        // Clearing and notifying first makes addItems take its empty-list branch; a null or empty
        // argument leaves the list empty.
        if (!items.isEmpty()){
            items.clear();
            notifyDataSetChanged();
        }
        addItems(categoryResps);
    }

    public void clearSelection(){
        // The parent is dropped even when there are no rows.
        parentResp = null;
        if (items == null || items.isEmpty()){
            return;
        }
        for (RecruitIndustryCategoryResp item : items){
            if (item == null){
                continue;
            }
            if (item.isSelect()){
                // Each selected row is cleared through setSelectAt, so it also gets a restyle
                // payload and not just a changed flag.
                setSelectAt(items.indexOf(item),false);
            }
        }
    }

    public void setParentResp(RecruitIndustryCategoryResp parentResp) {
        this.parentResp = parentResp;
    }

    public void setSelectAt(int position,boolean status){
        // Out-of-range positions, including -1, are ignored, so neither the item nor the view
        // changes.
        if (position < 0 || position >= items.size()){
            return;
        }
        items.get(position).setSelect(status);
        Bundle bundle = new Bundle();
        bundle.putBoolean(selectStatusKey,status);
        // Sending the Bundle as a payload means only the style is redrawn, through the partial
        // bind.
        notifyItemChanged(position,bundle);
    }

    public void setSelectById(RecruitIndustryCategoryResp resp,boolean status){
        if (resp == null){
            return;
        }
        for (RecruitIndustryCategoryResp item : items){
            if (item == null){
                continue;
            }
            String itemId = item.getId();
            String targetId = resp.getId();
            // Ids are compared as strings; only the first matching row is changed before the loop
            // stops.
            if (targetId.equals(itemId)){
                setSelectAt(items.indexOf(item),status);
                break;
            }
        }
    }

    public void setListener(DataCallback<RecruitIndustryCategoryResp> listener) {

        this.listener = listener;
    }

    /**
     * Looks up the row's views once, so binding can restyle the name, divider and check icon
     * without searching again.
     */
    static class IndustryCategoryHolder extends RecyclerView.ViewHolder{
        private final View itemView;
        private final TextView nameView;
        private final ViewGroup container;
        private final View divider;
        private final ImageView checkIcon;

        public IndustryCategoryHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(ViewIds.tv_industry_name);
            container = itemView.findViewById(ViewIds.layout_industry);
            divider = itemView.findViewById(ViewIds.view_lower_indicator);
            checkIcon = itemView.findViewById(ViewIds.iv_selected);
        }

        /**
         * Selected rows get the highlight colour and the check icon, and unselected rows get the
         * plain colour with no icon; the divider is hidden in both cases.
         */
        void setSelectedStyle(boolean selected){
            if (selected){
                nameView.setTextColor(Color.parseColor("#256CFA"));
                divider.setVisibility(View.GONE);
                checkIcon.setVisibility(View.VISIBLE);
            }else {
                nameView.setTextColor(Color.parseColor("#333333"));
                divider.setVisibility(View.GONE);
                checkIcon.setVisibility(View.GONE);
            }
        }
    }
}
