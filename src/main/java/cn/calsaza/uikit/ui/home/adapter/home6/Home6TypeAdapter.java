/*
 * Feeds a RecyclerView with one fixed header row at position 0, followed by one row per
 * ImageAdResp title, so adapter position is always list index plus one. The header shows
 * recommendText, which the constructor reads from a string resource and setRecommendText can later
 * replace from a site config. Tapping an item row passes its link to clickListener. Both row kinds
 * use one layout, and the holder switches between header and item styling inside bind. addItems
 * and setItems keep the list and send change notifications shifted by the header slot.
 */
package cn.calsaza.uikit.ui.home.adapter.home6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

/**
 * home6分类列表适配器
 */
public class Home6TypeAdapter extends RecyclerView.Adapter<Home6TypeAdapter.Home6ViewHolder> {
    /**
     * Public, and also set through setClickListener; while null, taps are dropped. It receives the
     * adapter position, which counts the header, not the list index.
     */
    public DataCallback<String> clickListener;
    /**
     * Entry i of this list is drawn at adapter position i + 1.
     */
    private List<ImageAdResp> items = new ArrayList<>();
    private Context context;
    private String recommendText;


    public Home6TypeAdapter(Context context) {
        this.context = context;
        //推荐文字
        recommendText = context.getString(StringRes2.recommend);
    }

    @NonNull
    @Override
    public Home6ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemHome6Type, parent, false);
        return new Home6ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Home6ViewHolder holder, final int position) {
        // The header's click listener is cleared because this holder may be recycled from an item
        // row that still carries one.
        if(0==position) {
            holder.bind(position , recommendText);
            holder.root.setOnClickListener(null);
        }else if(position>0){
            // Subtracting one skips the header, so position 3 reads items.get(2).
            ImageAdResp imageAdResp = items.get(position - 1);
            // A null entry returns before binding, so the row keeps whatever text and listener the
            // recycled holder already had.
            if(imageAdResp==null){
                return;
            }
            holder.bind(position , imageAdResp.getTitle());
            // The position captured here is the adapter position at bind time, and it is what the
            // callback receives.
            holder.root.setOnClickListener(view-> onItemClicked(holder,position,imageAdResp,view));
        }
    }

    /**
     * 列表项点击
     */
    private void onItemClicked(final Home6ViewHolder holder, final int position, final ImageAdResp imageAdResp, View view) {
        // Taps that CommonUtil judges too close to the previous one on this view are ignored.
        if(CommonUtil.isFastDoubleClick(holder.root)){
            return;
        }
        if(clickListener!=null){
            // The second argument is always 0 here; only the position and the link vary.
            clickListener.onData(position,0, imageAdResp.getLink());
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows one row.
        return items.size()+1;
    }

    /**
     * 添加条目
     */
    public void addItems(List<ImageAdResp> list){
        if(list==null||list.isEmpty()){
            return;
        }

        // A first fill redraws everything; later additions report only the inserted range.
        if(items.isEmpty()){
            items.addAll(list);
            notifyDataSetChanged();
        }else{
            items.addAll(list);
            // The start index is the old size plus the header slot; for 4 existing items and 3 new
            // ones, insertion is reported at 5 for 3 items.
            notifyItemRangeInserted(items.size() - list.size() + 1, list.size());
        }
    }

    /**
     * The list is cleared and notified before adding, so a null or empty argument leaves only the
     * header on screen.
     */
    public void setItems(List<ImageAdResp> list){
        if(!items.isEmpty()){
            items.clear();
            notifyDataSetChanged();
        }
        addItems(list);
    }

    public void setClickListener(DataCallback<String> callback){
        clickListener = callback;
    }

    /**
     * 设置推荐文字
     */
    public void setRecommendText(@NonNull TextSiteConfigResp siteConfigResp) {
        // The whole list is rebound even though only the header row uses this text.
        recommendText = siteConfigResp.getTextRecommend();
        notifyDataSetChanged();
    }

    /**
     * ViewHolder
     */
    static class Home6ViewHolder extends RecyclerView.ViewHolder{
        private final View root;
        private final TextView itemText;
        private final TextView headerText;
        private final View divider;

        Home6ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            itemText = itemView.findViewById(ViewIds.home6ItemText);
            headerText = itemView.findViewById(ViewIds.home6HeaderText);
            divider = itemView.findViewById(ViewIds.home6Divider);
        }

        /**
         * Both TextViews get the same text; alpha 0 hides the unused one while it keeps its place
         * in the layout, and the divider appears only under the header.
         */
        void bind(int position,String text){
            headerText.setAlpha(position==0?1f:0f);
            itemText.setAlpha(position==0?0f:1f);
            divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            headerText.setText(text);
            itemText.setText(text);
        }
    }
}
