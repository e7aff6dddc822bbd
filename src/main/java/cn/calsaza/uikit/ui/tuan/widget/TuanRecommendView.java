/*
 * Builds the recommendation block from an inflated binding: a header whose title and "more" text
 * can be overridden by site text config, a featured card on top that starts hidden, and a vertical
 * list that the adapter fills one page at a time. Taps on the card and on list items go to the
 * owning fragment's openUrl, so nothing opens until setPossessFragment is called. The "more" tap
 * goes to the listener from setOnClickMoreListener. Callers switch between showLoading and
 * setItems to swap the loading image for the content, and call reset before loading a fresh first
 * page.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickCallback;
import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.tuan.adapter.RecommendTuanAdapter;
import cn.calsaza.uikit.ui.tuan.databinding.ViewRecommendTuanBinding;
import cn.calsaza.uikit.ui.tuan.databinding.ViewRecommendTuanTopBinding;

import com.ditie.portal.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 为你推荐：标题与“更多”，首页第一件商品放大显示在顶部，其余为分页的商品列表。
 * 分页状态（当前页、是否还有下一页）保存在这里，由团购首页读写。
 */
public class TuanRecommendView extends FrameLayout {

    /**
     * Kept for inflation, image loading and string formatting.
     */
    private final Context context;
    private ViewRecommendTuanBinding binding;
    private RecommendTuanAdapter adapter;
    private BaseFragment fragment;
    private ClickCallback moreListener;
    /**
     * Read by the card's click handler, so while it is null a tap on the card does nothing.
     */
    private TuanCommodityItemResp firstItem;
    /**
     * Resolved once in the constructor and put in front of both prices, so a currency change after
     * construction is not picked up.
     */
    private String currencySymbol;
    /**
     * Starts at 1 and reset returns it to 1; nothing in this class moves it forward, so the caller
     * must advance it through setCurrentPage.
     */
    private int currentPage = 1;
    /**
     * True until the caller stores otherwise; reset sets it back to true.
     */
    private boolean loadMore = true;

    public TuanRecommendView(@NonNull Context context) {
        this(context, null);
    }

    public TuanRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is returned.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the layout's root is added as a child of this
        // FrameLayout.
        binding = ViewRecommendTuanBinding.inflate(LayoutInflater.from(context), this, true);
        binding.titleView.setText(R.string.tuan_recommend_for_you);
        binding.subtitleView.setText(R.string.tuan_more);
        binding.subtitleView.setOnClickListener(this::onMoreClick);
        binding.priceView.setVisibility(GONE);
        // With nested scrolling off, the list does not take part in a nested-scrolling parent's
        // scrolling.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new RecommendTuanAdapter(context);
        // Item clicks deliver a URL string, which openUrl hands to the fragment.
        adapter.setOnItemClickListener(this::openUrl);
        binding.recyclerView.setAdapter(adapter);
        binding.topBinding.getRoot().setOnClickListener(v -> {
            // Drops the tap when no item is set or when CommonUtil.isFastDoubleClick reports a
            // fast repeat tap.
            if (firstItem != null && !CommonUtil.isFastDoubleClick(v)) openUrl(firstItem.getUrl());
        });
        // Hides the card until a featured item arrives.
        setFirstItem(null);
    }

    private void openUrl(String url) {
        // With no fragment set, taps are ignored.
        if (fragment != null) fragment.openUrl(url);
    }

    private void onMoreClick(View view) {
        // Checks the subtitle view, which is the same view the listener receives.
        if (CommonUtil.isFastDoubleClick(binding.subtitleView)) return;
        if (moreListener != null) moreListener.onClick();
    }

    /**
     * The featured commodity on top; null hides the top card.
     */
    public void setFirstItem(TuanCommodityItemResp item) {
        // Stored before the null check so that a null item also clears what the card's click
        // handler reads.
        firstItem = item;
        ViewRecommendTuanTopBinding top = binding.topBinding;
        if (item == null) {
            top.getRoot().setVisibility(GONE);
            return;
        }
        top.getRoot().setVisibility(VISIBLE);
        // The cover is loaded with a rounded-corners transformation on all corners, and
        // image_placeholder is used as the placeholder.
        GlideImageLoader.loadUrl(context, item.getCover(), 5f, RoundedCornersTransformation.CornerType.ALL,
                0, R.drawable.image_placeholder, top.imageView);
        top.titleView.setText(item.getTitle());
        top.subtitleView.setText(item.getSubTitle());
        // The price is joined to the symbol as text. For example, "¥" and a price of 19.9 show
        // "¥19.9".
        top.priceView.setText(currencySymbol + item.getPrice());
        // A null or empty market price hides the struck-out price.
        if (TextUtils.isEmpty(item.getMarketPrice())) {
            top.originalPriceView.setVisibility(GONE);
        } else {
            top.originalPriceView.setText(currencySymbol + item.getMarketPrice());
            // setFlags replaces every paint flag with strike-through plus anti-alias, so any other
            // flag the paint had is dropped.
            top.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            top.originalPriceView.setVisibility(VISIBLE);
        }
        top.salesView.setText(context.getString(R.string.tuan_sales, item.getSale()));
    }

    /**
     * Replaces the list when refresh is set, else appends a page; either way the loading image
     * gives way to the content.
     */
    public void setItems(boolean refresh, List<TuanCommodityItemResp> items) {
        // The adapter chooses whether to replace or append based on the refresh value.
        adapter.setItems(refresh, items);
        binding.imageView.setVisibility(GONE);
        binding.contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Starts paging over from page 1 and empties the list.
     */
    public void reset() {
        currentPage = 1;
        loadMore = true;
        // The adapter is reset and then cleared, and the card is hidden too, so the next first
        // page must call setFirstItem again.
        adapter.reset();
        adapter.clearAll();
        setFirstItem(null);
    }

    /**
     * Shows the loading image in place of the content.
     */
    public void showLoading() {
        binding.imageView.setVisibility(VISIBLE);
        // Hides the whole content layout, not only the list.
        binding.contentLayout.setVisibility(GONE);
    }

    public void hideLoadMore() {
        // Only the adapter's load-more row is removed; the loadMore flag is unchanged, so hasMore
        // still returns what setLoadMore last stored.
        adapter.removeLoadMore();
    }

    public boolean hasMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTextConfig(TextSiteConfigResp config) {
        // A null config keeps the current texts, and an empty value keeps that one text.
        if (config == null) return;
        if (!TextUtils.isEmpty(config.getTextRecommendForYou())) {
            binding.titleView.setText(config.getTextRecommendForYou());
        }
        if (!TextUtils.isEmpty(config.getTextMore())) {
            binding.subtitleView.setText(config.getTextMore());
        }
        // List items receive the same config.
        adapter.applyTextConfig(config);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnClickMoreListener(ClickCallback listener) {
        this.moreListener = listener;
    }
}
