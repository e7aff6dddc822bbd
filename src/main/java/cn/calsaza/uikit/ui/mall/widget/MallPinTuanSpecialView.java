/*
 * Builds a group-buy section: an icon, a title, a "more" link, and a loading indicator that is
 * swapped for a horizontal list once data arrives. initView inflates the layout and creates the
 * adapter. setPinTuanList and setSiteConfig use these without null checks, so they must be called
 * after initView. Item taps open the goods URL through the owning fragment from
 * setPossessFragment, and "more" taps go to moreListener.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallPinTuanSpecialResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallPinTuanSpecialAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res3.ColorIds;
import resource.DrawableRes;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.callback.ClickCallback;

import app.util.GlideImageLoader;
import app.util.PaintFactory;

/**
 * 拼团专区
 */
public class MallPinTuanSpecialView extends BaseView {

    /**
     * These four views are looked up in initView and stay null until it runs.
     */
    private TextView titleView;
    private TextView moreView;
    private LoadingView loadingView;
    private RecyclerView recyclerView;

    private MallPinTuanSpecialAdapter adapter;

    /**
     * Public and also set through setOnClickMoreListener; while it is null, "more" taps are
     * ignored.
     */
    public ClickCallback moreListener;

    /**
     * While this is null, item taps do nothing.
     */
    private BaseFragment fragment;

    public MallPinTuanSpecialView(@NonNull Context context) {
        super(context);
    }

    public MallPinTuanSpecialView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallPinTuanSpecialView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Inflating with this as the root attaches the layout's views to this view.
        View view = View.inflate(context, LayoutIds.view_mall_pin_tuan_special, this);

        //icon
        ImageView imageView = (ImageView) findView(view, ViewIds.iv_pin_tuan_icon);
        // Loads the icon drawable through GlideImageLoader with rounding on all corners.
        GlideImageLoader.loadDrawableResource(
                context,
                DrawableRes.ico_quan,
                13f,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                Color.WHITE,
                imageView);

        //标题
        titleView = (TextView) findView(view, ViewIds.tv_pin_tuan_title);

        //更多
        moreView = (TextView) findView(view, ViewIds.tv_pin_tuan_more);
        // "More" taps go through handleMoreClick, which filters fast repeats.
        moreView.setOnClickListener(this::handleMoreClick);

        //加载
        loadingView = (LoadingView) findView(view, ViewIds.view_loading);

        //列表
        recyclerView = (RecyclerView) findView(view, ViewIds.rv_pin_tuan);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Draws 10f divider-colored strokes between cards and at the edges; showLastDivider adds
        // one after the last card.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new MallPinTuanSpecialAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter reports each tapped item's goods URL here.
        adapter.setOnItemClickListener(this::handleItemClick);
    }

    /**
     * 点击item
     */
    private void handleItemClick(int position, int viewType, String goodsUrl) {
        // Opening is delegated to the fragment; without one, the tap is dropped.
        if (fragment != null) {
            fragment.openUrl(goodsUrl);
        }
    }

    /**
     * 设置拼团专区数据
     */
    public void setPinTuanList(List<MallPinTuanSpecialResp> list) {
        // The loading indicator is swapped out as soon as any list arrives, even an empty one,
        // because showContent does not look at the list size.
        adapter.setItems(list);
        //显示内容
        showContent();
    }

    /**
     * 设置文字
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        // A null config leaves every text unchanged.
        if (config == null) {
            return;
        }
        // The adapter, the loading view and both labels all take their texts from the same config
        // object.
        adapter.updateTexts(config);
        loadingView.applyTextConfig(config);
        titleView.setText(config.getTextPinTuanSpecial());
        moreView.setText(config.getTextMore());
    }

    /**
     * 点击更多
     */
    private void handleMoreClick(View v) {
        // Taps that CommonUtil.isFastDoubleClick reports as repeats on moreView are dropped.
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClick();
        }
    }

    /**
     * 隐藏加载动画，显示内容
     */
    private void showContent() {
        // Before initView, loadingView is null and nothing changes.
        if (loadingView == null) {
            return;
        }

        // Once loading is GONE, later calls return here without touching the list, so the swap
        // happens on the first data only.
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置更多事件
     */
    public void setOnClickMoreListener(ClickCallback moreListener) {
        // Same effect as assigning the public moreListener field.
        this.moreListener = moreListener;
    }

    /**
     * 设置归属Fragment
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
