/*
 * Feeds a topic list built on NoMoreRecyclerAdapter, where the shared items list holds
 * NewsSpecificInfo topics, NoMore markers and ad entries side by side. getItemViewType inspects
 * each entry: a NoMore marker gives -4, a topic gives its own view type (1 for a multi-article
 * card, 2 for a single-image card), and anything else gives an express ad row (-3). An empty list
 * gives one loading (-2) or no-data (-1) row. The ad methods pass that same items list and this
 * adapter to NativeAdListUtil, so topic positions shift as ads come and go. Card, more-button and
 * inner-article taps all reach one listener as (position, code, data): 101 with the topic, or 102
 * with a string from the inner list.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsSpecificInfo;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * 新闻列表的列表适配器，用于特定的列表
 */
public class NewsSpecificAdapter extends NoMoreRecyclerAdapter implements AdListState {
    /**
     * Raw DataCallback, because it receives either a NewsSpecificInfo or a String depending on the
     * code.
     */
    private DataCallback clickListener;

    private final Context context;

    public NewsSpecificAdapter(Context context) {
        // The application context is stored, so every inflation and image load in this adapter
        // uses it rather than the passed one.
        this.context = context.getApplicationContext();
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // Falls back to an empty name when no app config is found. The value is passed to
        // getPublishDate on every single-card bind.
        this.timeZoneName = null == appConfigModel ? "" : appConfigModel.getTimeZoneName();
        // 初始化文本
        goSpecificText = context.getString(NewsStrings.goSpecific);
        // These defaults stay until applyTextConfig replaces them with site text.
        noDataText = context.getString(NewsStrings.noData);
    }

    // 时区名称
    private String timeZoneName;

    // '去看专题'文本
    private String goSpecificText;

    // 无数据文本
    private String noDataText;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cases must agree with getItemViewType; type 2 and any other unmatched type build a
        // single-image SpecificItemHolder.
        switch (viewType) {
            case 1:
                View multiView = LayoutInflater.from(context).inflate(LayoutIds.multiSpecificItem, parent, false);
                // The multi holder gets the context so it can build its inner horizontal list once
                // per holder.
                return new MultiSpecificHolder(context, multiView);
            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutIds.noDataSpecific, parent, false);
                return new NoDataHolder(noDataView);
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false);
                return new LoadingHolder(loadingView);
            case -3:
                // Ad rows use a view-binding holder; their content is filled later by bindAd.
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                View view = LayoutInflater.from(context).inflate(LayoutIds.specificItem, parent, false);
                return new SpecificItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Status rows carry no topic data and are handed to the inherited bindItem with the
        // current no-data text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }

        // 是广告条目类型
        if (-3 == viewType) {
            // bindAd and adViews are inherited, since this class does not declare them. Returning
            // here keeps the topic cast below from running on an ad entry.
            bindAd(holder,position, adViews);
            return;
        }

        // Any type that reaches here came from the topic branch of getItemViewType, so the entry
        // is a NewsSpecificInfo.
        NewsSpecificInfo specificInfo = (NewsSpecificInfo) items.get(position);
        if (null == specificInfo) return;
        // Only types 2 and 1 are bound; any other topic view type leaves the holder as it was.
        switch (viewType) {
            case 2: {
                SpecificItemHolder specificItemHolder = (SpecificItemHolder) holder;
                // 专题分类名称
                specificItemHolder.titleView.setLabel(
                        specificInfo.getTypename(),
                        DrawableUtils.getDrawable(context, DrawableIds.itemTypeBackground)
                );
                // 发布时间
                specificItemHolder.dateView.setText(specificInfo.getPublishDate(timeZoneName));
                // 浏览量
                specificItemHolder.viewNumView.setText(specificInfo.getViewNum());
                // 专题封面
                GlideImageLoader.loadUrlSized(
                        context,
                        specificInfo.getImage(),
                        114,
                        76,
                        0.0F,
                        RoundedCornersTransformation.CornerType.ALL,
                        22,
                        DrawableIds.coverPlaceholder,
                        specificItemHolder.coverView
                );
                // 专题条目点击监听
                specificItemHolder.rootView.setOnClickListener(v -> onSingleItemClick(specificItemHolder, position, specificInfo, v));
                break;
            }
            // The inner articles and their listener are set again on every bind, so a recycled
            // holder reports for the topic it now shows.
            case 1: {
                MultiSpecificHolder multiSpecificHolder = (MultiSpecificHolder) holder;
                // 专题分类名称
                multiSpecificHolder.typeNameView.setLabel(
                        specificInfo.getTypename(),
                        DrawableUtils.getDrawable(context, DrawableIds.itemTypeBackground)
                );
                // 整个条目点击监听
                multiSpecificHolder.rootView.setOnClickListener(v -> onMultiItemClick(multiSpecificHolder, position, specificInfo, v));

                // 为多图专题列表适配器设置文章数据（专题内的文章列表）
                multiSpecificHolder.multiAdapter.setArticles(specificInfo.getMulSpecificItemList());
                // 内部列表条目点击监听
                multiSpecificHolder.multiAdapter.setOnItemClickListener((innerPosition, type, param) -> {
                    // 通知适配器数据的专题列表的条目被点击了
                    onInnerItemAction(position, specificInfo, innerPosition, type, param);
                });
                // 专题更多按钮监听，按钮被点击，则通知适配器有专题条目被点击了
                multiSpecificHolder.moreView.setOnClickListener(v -> onMoreClick(multiSpecificHolder, position, specificInfo, v));
                // 文本
                multiSpecificHolder.moreView.setText(goSpecificText);
                break;
            }
        }
    }

    /**
     * 通知内的列表条目动作被触发
     *
     * @param position     自身的位置
     * @param info         自身的数据
     * @param innerIndex   内部列表条目的位置
     * @param actionType   动作类型
     * @param param 动作相关的数据
     */
    private void onInnerItemAction(int position, NewsSpecificInfo info, int innerIndex, int actionType, String param) {
        // Only action codes 11 and 12 are forwarded: 11 becomes 102 with the inner item's string,
        // 12 becomes 101 with the whole topic.
        if (clickListener == null) return;
        if (actionType == 11) clickListener.onData(position, 102, param);
        else if (actionType == 12) clickListener.onData(position, 101, info);
    }

    /**
     * 处理多图专题条目被点击
     */
    private void onMultiItemClick(MultiSpecificHolder holder, int position, NewsSpecificInfo info, View v) {
        // Debounced on the root view; it sends the same 101 event as the more button, so the
        // listener cannot tell the two apart.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (clickListener != null) clickListener.onData(position, 101, info);
    }

    /**
     * 处理单图专题条目被点击
     */
    private void onSingleItemClick(SpecificItemHolder holder, int position, NewsSpecificInfo info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        // Same code and data as the multi card, so a single-image card opens through the same
        // listener path.
        if (clickListener != null) clickListener.onData(position, 101, info);
    }

    /**
     * 处理专题的'去看专题'按钮被点击
     * @param v 按钮
     */
    private void onMoreClick(MultiSpecificHolder holder, int position, NewsSpecificInfo info, View v) {
        // Debounced on the button itself, separately from the card's root view.
        if (CommonUtil.isFastDoubleClick(holder.moreView)) return;
        if (clickListener != null) clickListener.onData(position, 101, info);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row for the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 列表为空
        if (items.isEmpty()) {
            // -1为无数据提示
            // -2为加载中条目
            return hasMore ? -2 : -1;
        }

        // 无更多数据
        if (items.get(position) instanceof NoMore) return -4;

        // instanceof is false for a null entry, so a null entry reaches the final -3 return and is
        // treated as an ad row.
        if (items.get(position) instanceof NewsSpecificInfo) {
            NewsSpecificInfo specificInfo = (NewsSpecificInfo) items.get(position);
            return null == specificInfo ? 2 : specificInfo.getViewType();
        }

        // 其余为广告条目
        return -3;
    }

    /**
     * 设置适配器需使用的文字配置
     * @param appConfig 站点配置
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp appConfig) {
        noDataText = appConfig.getTextNoData();
        goSpecificText = appConfig.getTextGoSpecific();
        // A full refresh shows the new no-data text and the new more-button text in visible rows.
        notifyDataSetChanged();
    }

    /**
     * 添加条目数据
     *
     * @param itemList 要显示的数据集合
     */
    public void appendItems(List<NewsSpecificInfo> itemList) {
        // Cleared before any change, so an empty page switches a loading placeholder to the
        // no-data row.
        hasMore = false;
        if (itemList == null || itemList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            items.addAll(itemList);
            notifyDataSetChanged();
        } else {
            items.addAll(itemList);
            // Example: with 8 entries already present (ads included) and 5 new topics, the insert
            // is announced at index 8 with count 5.
            notifyItemRangeInserted(items.size() - itemList.size(), itemList.size());
        }
    }

    /**
     * 更新列表
     *
     * @param refresh  true 替换原有从列表，否则追添加到列表后面
     * @param itemList 条目数据集合
     */
    public void updateItems(boolean refresh, List<NewsSpecificInfo> itemList) {
        // Lets one call site handle both a refresh and a next-page load.
        if (refresh) replaceItems(itemList);
        else appendItems(itemList);
    }

    /**
     * 替换列表
     *
     * @param itemList 条目数据集合
     */
    public void replaceItems(List<NewsSpecificInfo> itemList) {
        // Also cleared here because the clear below notifies before appendItems runs.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(itemList);
    }

    /**
     * 设置条目点击监听
     *
     * @param listener 点击监听
     */
    public void setClickListener(DataCallback listener) {
        clickListener = listener;
    }

    /**
     * 刷新广告列表
     */
    public void refreshAds() {
        // Passes the shared items list to NativeAdListUtil.addLoadingPlaceholder, with this
        // adapter as both the ad state and the adapter.
        attachAds(items, this);
    }

    /**
     * 添加广告到列表，添加的广告位置上，原有的数据会移位
     * @param adView 广告视图
     */
    public void attachAd(NativeExpressADView adView) {
        // Inserted ads enter the same items list as topics, so the entries after them move down
        // one position.
        attachAdTo(adView, items, this);
    }

    /**
     * 从列表移除广告
     * @param adView 广告视图
     */
    public void detachAd(NativeExpressADView adView) {
        // Removal works on the same items list, so later entries move back up.
        detachAdFrom(adView, items, this);
    }

    // ------------------------------------------广告-----------------------------------------------

    @Override
    public void addAd(NativeExpressADView adView, List originList, RecyclerView.Adapter adapter) {
        // Every helper below passes this adapter as the AdListState, together with the list to
        // change and the adapter.
        NativeAdListUtil.addAd(this, adView, originList, adapter);
    }

    public void attachAdTo(NativeExpressADView ad, List adList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, ad, adList, adapter);
    }

    public void attachAds(List adList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, adList, adapter);
    }

    public void detachAdFrom(NativeExpressADView ad, List adList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, ad, adList, adapter);
    }

    public void clearAds() {
        // Only this adapter is passed as the AdListState; no list is given.
        NativeAdListUtil.clearAds(this);
    }

    static class SpecificItemHolder extends RecyclerView.ViewHolder {
        private final View rootView;// 根节点视图
        private final MixedContentTextView titleView;// 专题标题
        private final TextView dateView;// 专题时间
        private final TextView viewNumView;// 浏览量
        private final ImageView coverView;// 封面图

        SpecificItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(ViewIds.title);
            dateView = itemView.findViewById(ViewIds.date);
            viewNumView = itemView.findViewById(ViewIds.viewNum);
            coverView = itemView.findViewById(ViewIds.cover);
        }
    }

    static class MultiSpecificHolder extends RecyclerView.ViewHolder {
        private final View rootView;// 根节点视图
        private final MixedContentTextView typeNameView;// 专题标题，显示每个当前专题"类型"的名称
        private final NewsMultiSpecificAdapter multiAdapter;// 专题文章列表的适配器
        private final TextView moreView;// '去看专题'按钮

        MultiSpecificHolder(Context context, View itemView) {
            super(itemView);
            rootView = itemView;
            typeNameView = itemView.findViewById(ViewIds.multiTitle);
            RecyclerView multiList = itemView.findViewById(ViewIds.multiList);
            // The nested article list scrolls horizontally, oriented left to right.
            multiList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Two stroke paints in the same colour: 6.0F for paint and 12.0F for edgePaint.
            // showLastDivider(false) leaves no divider after the last article.
            multiList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(
                            context,
                            NewsColorIds.dividerColor,
                            6.0F))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(
                            context,
                            NewsColorIds.dividerColor,
                            12.0F
                    ))
                    .showLastDivider(false)
                    .build());
            // Created once per holder and reused; onBindViewHolder only swaps its articles and
            // click listener.
            multiAdapter = new NewsMultiSpecificAdapter(context);
            multiList.setAdapter(multiAdapter);
            moreView = itemView.findViewById(ViewIds.moreText);
        }
    }
}
