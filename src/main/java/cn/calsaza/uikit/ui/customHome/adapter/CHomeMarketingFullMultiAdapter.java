/*
 * Displays a horizontal set of marketing commodities in which every row uses one of three layouts:
 * two, three or four commodities, chosen by itemType at construction. When the inherited items
 * list is empty, a single placeholder row is shown instead: the loading view while the inherited
 * hasMore flag is set, and the no-data view otherwise. At bind time each item is cast to one of
 * four response classes, selected by commodityType, to read its url. The commodity holder is bound
 * and a click handler is attached that passes the row's position and that url to
 * itemClickListener. updateList, replaceItems and appendItems are the only mutators shown, and
 * each of them clears hasMore.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingFourCommodityFullBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingThreeCommodityFullBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingTwoCommodityFullBinding;

import app.realm.CurrencyInfo;

import java.util.List;

import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.AppInfoUtils;

// 营销模块样式，2-4个商品显示
public class CHomeMarketingFullMultiAdapter extends NoMoreRecyclerAdapter {
    
    private Context context;
    private int itemType;// 2:两个商品,3:三个商品,4:四个商品
    private int spacing;
    private int commodityType;// 商品类型 1:秒杀;2:抢购;3:拼团;4:砍价
    private CustomHomeMarketingResp marketing;
    private float borderRadius;
    private DataCallback<String> itemClickListener;
    private String emptyText;
    private String currencySymbol;
    
    public CHomeMarketingFullMultiAdapter(Context context, int itemType, int spacing, 
                                         int commodityType, CustomHomeMarketingResp marketing, 
                                         float borderRadius) {
        super();
        this.context = context;
        this.itemType = itemType;
        this.spacing = spacing;
        this.commodityType = commodityType;
        this.marketing = marketing;
        this.borderRadius = borderRadius;
        // Resolved once here and reused for every placeholder bind, so a later locale change is
        // not picked up by this adapter.
        this.emptyText = context.getString(StringRes2.emptyHint);
        
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available; the symbol is handed to every
        // commodity holder's bind call.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }
    
    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can appear; 0 items gives a count
        // of 1, and 3 items gives 3.
        return items.isEmpty() ? 1 : items.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 selects the loading row and -1 the no-data row; with data, every position returns
            // the same itemType, so all rows share one layout.
            return hasMore ? -2 : -1;
        } else {
            return itemType;
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder rows are bound by the inherited bindItem; only the no-data variant is then
        // restyled to 12sp grey text.
        if (-2 == viewType || -1 == viewType) {
            bindItem(context, holder, position, viewType, emptyText);
            if (-1 == viewType) {
                NoDataHolder noDataHolder = (NoDataHolder) holder;
                noDataHolder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                noDataHolder.messageView.setTextColor(Color.parseColor("#FF999999"));
            }
        } else {
            Object bean = items.get(position);
            // A null entry is left unbound, and no click listener is set on it.
            if (bean == null) return;
            
            String url = "";
            // The item must be an instance of the class matching commodityType or the cast throws;
            // an unrecognised commodityType leaves url as the empty string.
            if (1 == commodityType) {
                url = ((CustomHomeFlashCommodityResp) bean).getUrl();
            } else if (2 == commodityType) {
                url = ((CustomHomeQiangGouCommodityResp) bean).getUrl();
            } else if (3 == commodityType) {
                url = ((CustomHomePinTuanCommodityResp) bean).getUrl();
            } else if (4 == commodityType) {
                url = ((CustomHomeBargainCommodityResp) bean).getUrl();
            }
            
            // These branches mirror onCreateViewHolder: any itemType other than 2 or 3 falls
            // through to the four-commodity holder. The three-commodity holder exposes bindItem
            // instead of bind.
            if (itemType == 2) {
                CHomeMarketingFullTwoCommodityHolder commodityHolder = (CHomeMarketingFullTwoCommodityHolder) holder;
                commodityHolder.bind(context, spacing, commodityType, bean, currencySymbol, borderRadius);
                // Copied into a local because the lambda can only capture an effectively final
                // variable, and url is reassigned above.
                String finalUrl = url;
                // The listener is replaced on every bind, so a recycled holder always reports the
                // url of the item it currently shows.
                commodityHolder.binding.contentLayout.setOnClickListener(v -> onTwoCommodityClick(commodityHolder, holder, finalUrl, v));
            } else if (itemType == 3) {
                CHomeMarketingFullThreeCommodityHolder commodityHolder = (CHomeMarketingFullThreeCommodityHolder) holder;
                commodityHolder.bindItem(context, spacing, commodityType, bean, currencySymbol, borderRadius);
                String finalUrl = url;
                commodityHolder.binding.contentLayout.setOnClickListener(v -> onThreeCommodityClick(commodityHolder, holder, finalUrl, v));
            } else {
                CHomeMarketingFullFourCommodityHolder commodityHolder = (CHomeMarketingFullFourCommodityHolder) holder;
                commodityHolder.bind(context, spacing, commodityType, bean, currencySymbol, borderRadius);
                String finalUrl = url;
                commodityHolder.binding.contentLayout.setOnClickListener(v -> onFourCommodityClick(commodityHolder, holder, finalUrl, v));
            }
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Nested dispatch: -2 gives loading, -1 gives no-data, 2 gives two, 3 gives three, and any
        // other value gives the four-commodity layout. Each commodity holder also receives the
        // marketing config.
        if (viewType != -2) {
            if (viewType != -1) {
                if (viewType != 2) {
                    if (viewType != 3) {
                        return new CHomeMarketingFullFourCommodityHolder(
                                RecyclerItemCustomHomeMarketingFourCommodityFullBinding.inflate(
                                        LayoutInflater.from(context), parent, false),
                                marketing);
                    }
                    return new CHomeMarketingFullThreeCommodityHolder(
                            RecyclerItemCustomHomeMarketingThreeCommodityFullBinding.inflate(
                                    LayoutInflater.from(context), parent, false),
                            marketing);
                }
                return new CHomeMarketingFullTwoCommodityHolder(
                        RecyclerItemCustomHomeMarketingTwoCommodityFullBinding.inflate(
                                LayoutInflater.from(context), parent, false),
                        marketing);
            } else {
                // 无数据
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false));
            }
        } else {
            // 加载中
            return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false));
        }
    }
    
    // 商品点击事件
    private void onTwoCommodityClick(CHomeMarketingFullTwoCommodityHolder holder, RecyclerView.ViewHolder viewHolder,
                                     String url,
                                     View it) {
        // Rapid repeat taps on the same content layout are dropped; the position is read at click
        // time, so it reflects any inserts made since binding. The middle argument is always 0.
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) return;
        if (itemClickListener != null) {
            itemClickListener.onData(viewHolder.getAdapterPosition(), 0, url);
        }
    }
    
    private void onThreeCommodityClick(CHomeMarketingFullThreeCommodityHolder holder, RecyclerView.ViewHolder viewHolder,
                                       String url,
                                       View it) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) return;
        if (itemClickListener != null) {
            itemClickListener.onData(viewHolder.getAdapterPosition(), 0, url);
        }
    }
    
    private void onFourCommodityClick(CHomeMarketingFullFourCommodityHolder holder, RecyclerView.ViewHolder viewHolder,
                                      String url,
                                      View it) {
        if (CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) return;
        if (itemClickListener != null) {
            itemClickListener.onData(viewHolder.getAdapterPosition(), 0, url);
        }
    }
    
    // 更新商品列表
    public void updateList(boolean isRefresh, List<Object> list) {
        // A refresh discards the current items, while any other call adds to the end.
        if (isRefresh) {
            replaceItems(list);
        } else {
            appendItems(list);
        }
    }
    
    // 添加更多商品
    public void appendItems(List<Object> list) {
        // Cleared on every delivery, even a null or empty one, so an empty adapter switches from
        // the loading row to the no-data row; the full notify rebinds that placeholder.
        hasMore = false;
        if (list == null || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        
        // When the list was empty, position 0 held the placeholder, so a full refresh is used
        // instead of an insert. Otherwise, with 4 existing items and 3 appended, the inserted
        // range starts at 7 - 3 = 4 with a count of 3.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }
    
    // 替换商品
    public void replaceItems(List<Object> list) {
        hasMore = false;
        // Notifies only if something was removed; appendItems then notifies again for the new
        // content or for the no-data row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }
    
    public void setItemClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }
}
