/*
 * Displays marketing commodities one per row in a single-commodity layout, with the same empty
 * handling as the multi variant: one loading or no-data row, chosen by the inherited hasMore flag.
 * Each append recomputes a row width from the screen width and the marketing horizontal margin.
 * Each bind applies that width and a white rounded background to the content layout before handing
 * the item to the holder with layoutStyle and commodityType. Clicks pass the position and the url,
 * read through a cast selected by commodityType, to itemClickListener after a double-click guard.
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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingCommodityFullSingleBinding;

import java.util.List;

import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;

// 营销模块样式，一个商品显示
public class CHomeMarketingFullSingleAdapter extends NoMoreRecyclerAdapter {
    
    private Context context;
    private int layoutStyle;
    private int commodityType;// 商品类型 1:秒杀;2:抢购;3:拼团;4:砍价
    private CustomHomeMarketingResp marketing;
    private final float borderRadius;
    private DataCallback<String> itemClickListener;
    private String emptyText;
    /**
     * Stays 0 until the first non-empty append; any value of 0 or less is applied as MATCH_PARENT.
     */
    private float itemWidth;
    
    public CHomeMarketingFullSingleAdapter(Context context, int layoutStyle, int commodityType,
                                          CustomHomeMarketingResp marketing) {
        super();
        this.context = context;
        this.layoutStyle = layoutStyle;
        this.commodityType = commodityType;
        this.marketing = marketing;
        // The radius comes from the marketing config, or 0 without one; binding draws the
        // background with 2 subtracted, so a radius of 8 is drawn as 6.
        this.borderRadius = marketing == null ? 0f : marketing.getBgBorderRadius();
        this.emptyText = context.getString(StringRes2.emptyHint);
    }
    
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        } else {
            // With data, the view type comes from the superclass; onCreateViewHolder builds the
            // single-commodity holder for any value other than -1 or -2.
            return super.getItemViewType(position);
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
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
            // The item must match the class for commodityType or the cast throws; an unknown type
            // yields an empty url.
            if (1 == commodityType) {
                url = ((CustomHomeFlashCommodityResp) bean).getUrl();
            } else if (2 == commodityType) {
                url = ((CustomHomeQiangGouCommodityResp) bean).getUrl();
            } else if (3 == commodityType) {
                url = ((CustomHomePinTuanCommodityResp) bean).getUrl();
            } else if (4 == commodityType) {
                url = ((CustomHomeBargainCommodityResp) bean).getUrl();
            }
            
            CHomeMarketingFullSingleCommodityHolder commodityHolder = (CHomeMarketingFullSingleCommodityHolder) holder;
            
            ViewGroup.LayoutParams layoutParams = commodityHolder.binding.contentLayout.getLayoutParams();
            // Applies the width stored by the latest non-empty append; rows bound earlier keep
            // their old width until they are rebound.
            layoutParams.width = itemWidth <= 0f ? ViewGroup.LayoutParams.MATCH_PARENT : (int) itemWidth;
            commodityHolder.binding.contentLayout.setLayoutParams(layoutParams);
            
            commodityHolder.binding.contentLayout.setBackground(DrawableUtils.createSolidDrawable(context,Color.WHITE,0f,0,borderRadius-2));
            
            
            commodityHolder.bindData(context, layoutStyle, commodityType, bean);
            String finalUrl = url;
            commodityHolder.binding.contentLayout.setOnClickListener(v -> onCommodityClick(commodityHolder, holder, finalUrl, v));
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != -2) {
            if (viewType != -1) {
                return new CHomeMarketingFullSingleCommodityHolder(
                        RecyclerItemCustomHomeMarketingCommodityFullSingleBinding.inflate(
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
    private void onCommodityClick(CHomeMarketingFullSingleCommodityHolder holder, RecyclerView.ViewHolder viewHolder,
                                  String url,
                                  View it) {
        // Returns early when the holder has no binding, then drops rapid repeat taps before
        // reporting the click-time position and the url.
        if (holder.binding == null || CommonUtil.isFastDoubleClick(holder.binding.contentLayout)) return;
        if (itemClickListener != null) {
            itemClickListener.onData(viewHolder.getAdapterPosition(), 0, url);
        }
    }
    
    // 更新商品列表
    public void updateList(boolean isRefresh, List<Object> list) {
        if (isRefresh) {
            replaceItems(list);
        } else {
            appendItems(list);
        }
    }
    
    // 添加更多商品
    public void appendItems(List<Object> list) {
        // Cleared even for a null or empty delivery, so an empty adapter moves from the loading
        // row to the no-data row.
        hasMore = false;
        if (list == null || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        
        // Width is screen width minus (16 + 2 × margin) dp, plus a further 49 dp when this batch
        // has more than one item. With a 12 dp margin, that is 89 dp off for a multi-item batch
        // and 40 dp off for a single item. Only the size of this batch counts, not the total size
        // of the list.
        float leftRight = marketing == null?0:marketing.getHorizontalMargin();
        if (list.size() > 1) {
            // 商品大于1个时的宽度
            itemWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, 16 + (leftRight * 2) + 49);
        } else {
            // 只有一个商品时的宽度
            itemWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, 16 + (leftRight * 2));
        }
        
        
        // A previously empty list held the placeholder row, so a full refresh replaces it;
        // otherwise only the appended range is inserted at the old size.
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
        // Notifies only if items were removed; appendItems then notifies for the new content or
        // for the no-data row.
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
