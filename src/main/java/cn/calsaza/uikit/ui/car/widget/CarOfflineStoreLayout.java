/*
 * Builds the offline-store section: a title, a "more" link, and a horizontally scrolling list of
 * CarOfflineStoreResp cards with vertical dividers, plus an empty-state image that the first data
 * load replaces. The constructors run initView once to inflate and wire everything. setStores
 * feeds the cards, and bindSiteConfig supplies the header and adapter texts. Setters inject the
 * more-link callback and the fragment that opens store URLs. A store tap forwards only its URL,
 * and taps are dropped while no fragment is set.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.CarLayoutIds;
import res.CarSearchIds;
import res.StringRes3;

import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CarOfflineStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.car.adapter.CarOfflineStoreAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.callback.ClickCallback;

public class CarOfflineStoreLayout extends FrameLayout {

    private Context context;

    private TextView titleView;
    private TextView moreView;
    private RecyclerView storeRecycler;
    private ImageView emptyView;

    private CarOfflineStoreAdapter storeAdapter;//门店适配器

    // 父容器
    private BaseFragment possessFragment;

    //查看更多按钮点击监听
    private ClickCallback moreListener;

    public CarOfflineStoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarOfflineStoreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here with null attrs and 0 defStyleAttr. context is stored
     * before initView, which reads the field.
     */
    public CarOfflineStoreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Using this as the root attaches the layout to this FrameLayout, so the lookups below
        // find its children.
        View rootView = View.inflate(context, CarLayoutIds.car_offline_store, this);
        titleView = rootView.findViewById(CarSearchIds.tv_title);
        moreView = rootView.findViewById(CarSearchIds.tv_more_store);
        // Clicks go through onMoreClicked, which applies the double-click check before calling
        // moreListener.
        moreView.setOnClickListener(this::onMoreClicked);

        //门店列表
        storeRecycler = rootView.findViewById(CarSearchIds.rv_offline_store);
        // HORIZONTAL orientation makes the stores scroll sideways, so the dividers between cards
        // are vertical lines.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        storeRecycler.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 10.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 12.0F))
                .showLastDivider(true)
                .build();
        // Dividers use 10.0F between cards and 12.0F at the edges, and showLastDivider adds one
        // after the last card.
        storeRecycler.addItemDecoration(decoration);
        storeAdapter = new CarOfflineStoreAdapter(context);
        storeRecycler.setAdapter(storeAdapter);
        storeAdapter.setClickListener((data, type, url) -> {
            // openUrl only uses url; data and type are ignored.
            openUrl(data, type, url);
        });
        emptyView = rootView.findViewById(CarSearchIds.iv_empty);
    }

    private void onMoreClicked(View v) {
        // A tap returns early when CommonUtil.isFastDoubleClick reports true for moreView.
        // Otherwise moreListener is called, if it is set.
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (null != moreListener) {
            moreListener.onClick();
        }
    }

    /**
     * 跳转链接页面
     * */
    private void openUrl(int data, int type, String url) {
        if(possessFragment!=null){
            possessFragment.openUrl(url);
        }
    }

    public void setStores(List<CarOfflineStoreResp> storeList) {
        // Items reach the adapter before showList swaps the placeholder for the list. The swap
        // happens whatever storeList holds.
        storeAdapter.setItems(storeList);
        showList();
    }

    /**
     * 设置站点文案
     * */
    public void bindSiteConfig(TextSiteConfigResp siteConfig) {
        // A null config leaves the earlier texts untouched.
        if (null == siteConfig) {
            return;
        }

        titleView.setText(siteConfig.getTextOfflineStore());
        moreView.setText(siteConfig.getTextMoreOfflineStore());
        // The adapter is given the same config so the card texts come from the same source as the
        // header.
        storeAdapter.applyTextConfig(siteConfig);
    }

    public void setOnClickMoreListener(ClickCallback moreListener) {
        this.moreListener = moreListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    private void showList() {
        // If the layout has no iv_empty view, emptyView is null and nothing changes.
        if (null == emptyView) {
            return;
        }
        // No code in this class makes emptyView visible again. So once it is gone, every later
        // call returns here and the list visibility is left alone.
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (null != storeRecycler) {
            storeRecycler.setVisibility(View.VISIBLE);
        }
    }
}
