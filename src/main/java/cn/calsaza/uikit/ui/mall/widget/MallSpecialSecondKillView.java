/*
 * Shows a flash-sale section: a title, a clickable total-count label, and a three-column grid of
 * items that replaces a loading view once data arrives. initData reads the default count format,
 * and bindSiteConfig may replace it along with the title, loading and adapter texts. showItems
 * formats the count, hands the list to the adapter, and swaps the loading view for the list. Taps
 * on the count go to moreListener. Taps on an item open its URL through the fragment set by
 * setPossessFragment.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallSpecialSecondKillResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallSpecialSecondKillAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.callback.ClickCallback;

import app.res3.ColorIds;
import app.res3.ViewIds;
import app.res3.LayoutIds;
import app.res3.StringIds;

import app.util.PaintFactory;

/**
 * 商城秒杀区域
 */
public class MallSpecialSecondKillView extends BaseView {

    private TextView titleView;
    private TextView countView;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private MallSpecialSecondKillAdapter adapter;

    private String countFormat;
    /**
     * Set only through setPossessFragment; while it is null, item clicks do nothing.
     */
    private BaseFragment fragment;

    /**
     * Public and also assigned by setOnClickMoreListener; whichever assignment runs last wins.
     */
    public ClickCallback moreListener;

    public MallSpecialSecondKillView(@NonNull Context context) {
        super(context);
    }

    public MallSpecialSecondKillView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSpecialSecondKillView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        countFormat = context.getString(StringIds.countOfAllCommodity);
    }

    @Override
    public void initView() {
        View view = View.inflate(this.context, LayoutIds.viewMallSpecialSecondKill, this);
        titleView = findView(view, ViewIds.title);

        countView = findView(view, ViewIds.allCount);
        countView.setOnClickListener(MallSpecialSecondKillView.this::onMoreClick);

        loadingView = findView(view, ViewIds.loading);
        recyclerView = findView(view, ViewIds.commodityList);
        // Three items per row. The divider decoration uses one paint for inner dividers and
        // another for edges, with showLastDivider enabled.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));

        FlexibleDividerDecoration decoration = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, ColorIds.divider, 11F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, ColorIds.divider, 10F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new MallSpecialSecondKillAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(MallSpecialSecondKillView.this::onItemClick);
    }

    /**
     * 刷新倒计时
     */
    public void clearItems() {
        // The null check lets this run before initView has created the adapter; otherwise it only
        // asks the adapter to refresh its countdown.
        if (null != adapter) {
            adapter.refreshCountDown();
        }
    }

    public void showItems(int allCount, List<MallSpecialSecondKillResp> items) {
        // countFormat is read at call time, so bindSiteConfig must run before showItems for the
        // site text to reach the count label.
        countView.setText(String.format(countFormat, allCount));

        adapter.replaceData(items);

        showList();
    }

    private void showList() {
        if (null == loadingView) {
            return;
        }
        // Once the loading view is GONE this returns early. The list is therefore made visible
        // only on the first showItems, and later calls just replace the adapter data.
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(View.GONE);

        if (null != recyclerView) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public void bindSiteConfig(TextSiteConfigResp siteConfig) {
        if (siteConfig == null) {
            return;
        }

        // A non-null config replaces countFormat. Text already on screen keeps the old format
        // until showItems runs again.
        countFormat = siteConfig.getTextCountOfAllCommodity();
        titleView.setText(siteConfig.getTextSpecialKill());

        loadingView.applyTextConfig(siteConfig);
        adapter.applyTextConfig(siteConfig);
    }

    private void onMoreClick(View view) {
        // Taps that isFastDoubleClick reports as a rapid repeat on the count label are dropped
        // before the listener is called.
        if (CommonUtil.isFastDoubleClick(countView)) {
            return;
        }
        if (null != moreListener) {
            moreListener.onClick();
        }
    }

    public void setOnClickMoreListener(ClickCallback listener) {
        moreListener = listener;
    }

    /**
     * Both position arguments are ignored; only the item's URL is used.
     */
    private void onItemClick(int parentCategoryPos, int categoryCommodityIndex, MallSpecialSecondKillResp resp) {
        if (null != fragment) {
            fragment.openUrl(resp.getUrl());
        }
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
