/*
 * A RecyclerView feed adapter that mixes commodity cards, a news-group row, express-ad rows and
 * status rows (loading, no data, no more) in the items list it inherits from
 * NoMoreRecyclerAdapter. getItemViewType picks a row's type from the class of its element: special
 * rows get negative codes, and commodity rows use their huo-dong type value, which selects a
 * group-buy card, a flash-sale card or the default card. Data arrives through setData, which
 * either replaces or appends, and on a first page the news group is inserted after the first two
 * commodities. refreshCountDown sends flash-sale rows a payload that the payload-aware
 * onBindViewHolder turns into a countdown-only update. Clicks reach the DataCallback as position,
 * code and string, where code 0 carries a URL and code 11 means "more".
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.MallNewsHolder;
import app.res3.StringIds;
import app.util.GlideImageLoader;

import ads.AdListState;
import ads.NativeAdListUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.mall.MallNewsGroupHolder;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallHomeFlashSaleCommodityBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallHomePintuanCommodityBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallNewsGroupBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallSelectionCommodityBinding;
import cn.calsaza.uikit.ui.mall.widget.MallNewsGroupView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MallSelectionCommodityAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Copied in by setNewsList. appendItems reads it only when items is empty, so it must be set
     * before the first page arrives if the news row should appear.
     */
    private final List<MallNewsResp> newsList = new ArrayList<>();

    private final Context context ;
    private DataCallback<String> listener ;
    private String noDataText ;
    /**
     * Passed to the group-buy and flash-sale card views on every bind. setDisplayMode rebinds all
     * rows.
     */
    private int displayMode;

    public MallSelectionCommodityAdapter(Context context){
        this.context = context ;
        this.noDataText = context.getString(StringIds.no_data);
    }

    private void onFlashSaleItemClick(FlashSaleHolder holder,
                                      int position,
                                      MallSelectionCommodityResp data,
                                      View v){
        // Drops a tap that CommonUtil reports as a too-quick repeat on this card. The group-buy
        // and default-card handlers follow the same rule.
        if(CommonUtil.isFastDoubleClick(holder.binding.getRoot())){
            return;
        }

        if(null != listener){
            // Every commodity tap reports code 0 with the item's URL.
            listener.onData(position,0,data.getUrl());
        }
    }

    private void onPintuanItemClick(PintuanHolder holder,
                                    int position,
                                    MallSelectionCommodityResp data,
                                    View v){
        if(CommonUtil.isFastDoubleClick(holder.binding.getRoot())){
            return;
        }

        if(null != listener){
            listener.onData(position,0,data.getUrl());
        }
    }

    private void onSelectionItemClick(SelectionCommodityHolder holder,
                                      int position,
                                      MallSelectionCommodityResp data,
                                      View v){
        if(CommonUtil.isFastDoubleClick(holder.binding.getRoot())){
            return;
        }

        if(null != listener){
            listener.onData(position,0,data.getUrl());
        }
    }

    /**
     * This does not notify the adapter. The new list only takes effect at the next load that
     * starts from an empty items list.
     */
    public void setNewsList(List<MallNewsResp> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
    }

    public void setOnItemClickListener(DataCallback<String> listener){
        this.listener = listener ;
    }

    /**
     * Every visible row is rebound so the cards pick up the new mode.
     */
    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While items is empty, the single row shown is either the loading or the no-data
        // placeholder.
        return items.isEmpty() ? 1 : items.size() ;
    }

    @Override
    public int getItemViewType(int position) {
        if(items.isEmpty()){
            // The inherited loading flag decides between -2 (loading) and -1 (no data).
            return loading ? -2 : -1 ;
        }


        // A NoMore element marks the end-of-list footer.
        if (items.get(position) instanceof NoMore ) {
            return -4;
        }


        if(items.get(position) instanceof MallSelectionCommodityResp){
            MallSelectionCommodityResp item = (MallSelectionCommodityResp) items.get(position);
            // Commodity rows take their view type from the item. onCreateViewHolder maps 1 to the
            // group-buy card, 2 to the flash-sale card, and any other value to the default card.
            return null == item ? 3 : item.getHuoDongTypeValue();
        }else if (items.get(position) instanceof MallNewsHolder) {
            // -11 is the news-group row that appendItems inserts.
            return -11;
        }

        // Every other element type is treated as an ad row.
        return -3 ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The three status rows are bound by the inherited bindItem, which gets the current
        // noDataText.
        if( -1 == itemViewType || -2 == itemViewType || -4 == itemViewType ){
            bindItem(context,holder, position, itemViewType, noDataText );
            return;
        }

        if (itemViewType == -3) {
            // Ad rows are bound from the shared AdListState.adViews.
            bindAd(holder, position, AdListState.adViews);
            return;
        }

        if (itemViewType == -11) {
            MallNewsHolder viewHolder = (MallNewsHolder) items.get(position);
            if (null == viewHolder) {
                return ;
            }


            MallNewsGroupHolder newsGroupHolder = (MallNewsGroupHolder) holder;
            newsGroupHolder.binding.newsGroupView.setNews(viewHolder.getNews());
            // The listener reads holder.getAdapterPosition() when the tap happens rather than the
            // bound position. A URL tap reports code 0, and the "more" tap reports code 11 with an
            // empty string.
            newsGroupHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnNewsClickListener() {
                @Override
                public void onUrlClick(String url) {
                    if (null != listener) {
                        listener.onData(holder.getAdapterPosition(), 0, url);
                    }
                }

                @Override
                public void onMoreClick() {
                    if (null != listener) {
                        listener.onData(holder.getAdapterPosition(), 11, "");
                    }
                }
            });
            return ;
        }

        MallSelectionCommodityResp item = (MallSelectionCommodityResp) items.get(position);
        if(null == item){
            return;
        }


        // The cases must match onCreateViewHolder, or the holder casts below would fail.
        switch (itemViewType) {
            case 1: {
                PintuanHolder pintuanHolder = (PintuanHolder) holder ;
                GlideImageLoader.loadUrl(context,item.getCover(),8f,RoundedCornersTransformation.CornerType.TOP,22,
                    DrawableRes2.placeholder_commodity_cover,pintuanHolder.binding.image);
                // The click lambda captures the position and item as they were at bind time.
                pintuanHolder.binding.getRoot().setOnClickListener(v->onPintuanItemClick(pintuanHolder,position,item,v));

                pintuanHolder.binding.pintuanCommodity.bind(item, displayMode);
            }
            break;

            case 2: {
                FlashSaleHolder saleHolder = (FlashSaleHolder) holder ;
                GlideImageLoader.loadUrl(context,item.getCover(),8f,RoundedCornersTransformation.CornerType.TOP,22,
                    DrawableRes2.placeholder_commodity_cover,saleHolder.binding.image);
                saleHolder.binding.getRoot().setOnClickListener(v->onFlashSaleItemClick(saleHolder,position,item,v));

                saleHolder.binding.flashSaleCommodity.bind(item, displayMode);
            }
            break;

            default: {
                SelectionCommodityHolder selectionCommodityHolder = (SelectionCommodityHolder) holder ;
                GlideImageLoader.loadUrl(context,item.getCover(),8f,RoundedCornersTransformation.CornerType.TOP,22,
                    DrawableRes2.placeholder_commodity_cover,selectionCommodityHolder.binding.commodityImage);
                selectionCommodityHolder.binding.getRoot().setOnClickListener(v->onSelectionItemClick(selectionCommodityHolder,position,item,v));

                selectionCommodityHolder.binding.commodityView.bindCommodity(item);
            }
            break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-11 == viewType){
            return new MallNewsGroupHolder(RecyclerItemMallNewsGroupBinding.inflate(LayoutInflater.from(context),parent,false));
        }


        if( -4 == viewType ){
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context),parent,false));
        }

        if( -3 == viewType ){
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context),parent,false));
        }

        if( -2 == viewType ){
            View loadingView = LayoutInflater.from(context).inflate(LayoutIds.view_loading,parent,false);
            return new LoadingHolder(loadingView);
        }

        if( -1 == viewType ){
            View noDataView = LayoutInflater.from(context).inflate(LayoutIds.view_no_data,parent,false);
            return new NoDataHolder(noDataView);
        }

        if(1 == viewType){
            return new PintuanHolder(RecyclerItemMallHomePintuanCommodityBinding.inflate(
               LayoutInflater.from(context),parent,false
            ));
        }

        if(2 == viewType){
            return new FlashSaleHolder(
                RecyclerItemMallHomeFlashSaleCommodityBinding.inflate(
                    LayoutInflater.from(context),parent,false
                )
            );
        }

        // Any commodity type other than 1 or 2 falls through to the default selection card.
        return new SelectionCommodityHolder(
           RecyclerItemMallSelectionCommodityBinding.inflate(
                LayoutInflater.from(context),parent,false
           )
        );
    }

    /**
     * A refresh replaces the whole list and re-inserts the news row. Otherwise the data is
     * appended as a further page.
     */
    public void setData(boolean refresh, List<MallSelectionCommodityResp> data) {
        if (refresh) {
            replaceItems(data);
        } else {
            appendItems(data);
        }
    }

    public void appendItems(List<MallSelectionCommodityResp> data){
        // loading is cleared first, so an empty first result turns the placeholder into the
        // no-data row. The empty-data branch still notifies so that the placeholder is redrawn.
        this.loading = false ;
        if(null == data || data.isEmpty()){
            notifyDataSetChanged();
            return;
        }

        if(items.isEmpty()){
            int len = data.size();
            // The news group goes after the first two commodities
            if(!newsList.isEmpty() && len >= 2){
                items.addAll(data.subList(0, 2));
                items.add(new MallNewsHolder(newsList));
                if(len > 2){
                    items.addAll(data.subList(2, len));
                }
                this.notifyDataSetChanged();
            }else{
                items.addAll(data);
                notifyDataSetChanged();
            }
        }else{
            items.addAll(data);
            // Later pages are reported as a range insert that starts at the old size.
            notifyItemRangeInserted(items.size() - data.size(),data.size());
        }
    }

    public void replaceItems(List<MallSelectionCommodityResp> data){
        this.loading = false ;
        // After the clear, appendItems sees an empty list, so the news-group rule applies again on
        // every refresh.
        if(!items.isEmpty()){
            items.clear();
            this.notifyDataSetChanged();
        }
        appendItems(data);
    }

    public void refreshCountDown(){
        Bundle payloads = new Bundle();
        // Only the key is read by the payload bind, and the stored value is ignored.
        payloads.putInt("refreshCountDownTime",0);

        for (int i = 0;i < items.size();i++){
            if(!(items.get(i) instanceof MallSelectionCommodityResp)){
                continue;
            }

            MallSelectionCommodityResp item = (MallSelectionCommodityResp) items.get(i);
            // Only flash-sale commodities, whose huo-dong type is 2, get the countdown payload,
            // and other rows are left alone.
            if(null == item || 2 != item.getHuoDongTypeValue()){
                continue;
            }

            // The payload makes RecyclerView call the payload-aware bind, which updates the left
            // time without reloading the image or the click handler.
            notifyItemChanged(i, payloads);
        }
    }

    public void updateTexts(@NonNull TextSiteConfigResp data) {
        this.noDataText = data.getTextNoData();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewType = getItemViewType(position);
        // With no payload the call falls back to a full bind.
        if(payloads.isEmpty()){
            onBindViewHolder( holder, position);
        }else{
            // Only the first payload is read, and it must be a Bundle. Each key in it picks a
            // partial update.
            Bundle payload = (Bundle) payloads.get(0);

            for (String key:payload.keySet()){
                switch (key){
                    case "showMallNewsGroup":
                        // Rebinds the news group and its click handling in the same way as the
                        // full bind.
                        MallNewsHolder viewHolder = (MallNewsHolder) items.get(position);
                        if (null == viewHolder) {
                            return ;
                        }


                        MallNewsGroupHolder newsGroupHolder = (MallNewsGroupHolder) holder;
                        newsGroupHolder.binding.newsGroupView.setNews(viewHolder.getNews());
                        newsGroupHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnNewsClickListener() {
                            @Override
                            public void onUrlClick(String url) {
                                if (null != listener) {
                                    listener.onData(holder.getAdapterPosition(), 0, url);
                                }
                            }

                            @Override
                            public void onMoreClick() {
                                if (null != listener) {
                                    listener.onData(holder.getAdapterPosition(), 11, "");
                                }
                            }
                        });
                        break;

                    case "refreshCountDownTime":
                    {
                        // The countdown is applied only when this row is still a flash-sale row.
                        if(2 == viewType){
                            FlashSaleHolder saleHolder = (FlashSaleHolder) holder ;
                            MallSelectionCommodityResp mallSelectionCommodityResp = (MallSelectionCommodityResp) items.get(position);
                            saleHolder.binding.flashSaleCommodity.setLeftTime(
                               mallSelectionCommodityResp.getLeftTime()
                            );
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void addAd(NativeExpressADView view, List list, RecyclerView.Adapter adapter) {
        // Ad insertion is delegated to NativeAdListUtil with this adapter as the list owner.
        NativeAdListUtil.addAd(this, view, list, adapter);
    }

    static class FlashSaleHolder extends RecyclerView.ViewHolder{

        private final RecyclerItemMallHomeFlashSaleCommodityBinding binding ;

        FlashSaleHolder(@NonNull RecyclerItemMallHomeFlashSaleCommodityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class PintuanHolder extends RecyclerView.ViewHolder{
        private final RecyclerItemMallHomePintuanCommodityBinding binding ;

        PintuanHolder(@NonNull RecyclerItemMallHomePintuanCommodityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class SelectionCommodityHolder extends RecyclerView.ViewHolder{
        private final RecyclerItemMallSelectionCommodityBinding binding ;

        SelectionCommodityHolder(@NonNull RecyclerItemMallSelectionCommodityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
