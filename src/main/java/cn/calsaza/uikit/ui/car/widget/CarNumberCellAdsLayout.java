/*
 * Assembles a composite car home block with four parts: a five-column grid of CarPrice items, a
 * function-module strip, two side-by-side image ads sized from the screen width, and a two-column
 * grid of cell ads. initView builds all four parts once. setPrices, setFuncs, setAdTags and setAds
 * then fill each part independently, and each hides its part on null or empty input. Every click
 * path (price cell, function, image ad or cell ad) ends in possessFragment.openUrl, so nothing
 * opens until setPossessFragment has been called.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.CarLayoutIds;
import res.CarSearchIds;
import res.StringRes3;

import app.util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.CarPrice;
import cn.calsaza.uikit.ui.car.CarHomeFragment;
import cn.calsaza.uikit.ui.car.adapter.CarCellAdsAdapter;
import cn.calsaza.uikit.ui.car.adapter.CarPriceAdapter;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class CarNumberCellAdsLayout extends FrameLayout {

    private Context context;

    private RecyclerView priceRecycler;
    private CarPriceAdapter priceAdapter;
    private RecyclerView adsRecycler;
    private CarCellAdsAdapter adsAdapter;

    private FuncModuleLayout funcModule;
    private AdvTagLayout topAdView;
    private AdvTagLayout bottomAdView;

    /**
     * The shared target of all four click paths. While it is null, every tap is ignored.
     */
    private CarHomeFragment possessFragment;

    public CarNumberCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarNumberCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attrs and 0 defStyleAttr. context is set
     * before initView because initView reads the field.
     */
    public CarNumberCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to this FrameLayout, so every
        // findViewById below searches its children.
        View rootView = View.inflate(context, CarLayoutIds.car_number_cell_ads, this);
        priceRecycler = rootView.findViewById(CarSearchIds.rv_price);
        //为recyclerView配置布局器，五列均分
        RecyclerView.LayoutManager lm = new GridLayoutManager(context, 5);
        // With five spans, each price item takes one column, so a sixth item starts a second row.
        priceRecycler.setLayoutManager(lm);
        //配置recyclerView的分割线
        RecyclerView.ItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 12.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 10.0F))
                .showLastDivider(true)
                .build();
        // Inner dividers use 12.0F and edge dividers 10.0F, both from StringRes3.divider. These
        // are the same values as the one-row ad grid in CarLineCellAdsLayout.
        priceRecycler.addItemDecoration(decoration);
        //为recyclerView配置Adapter
        priceAdapter = new CarPriceAdapter(context);
        priceRecycler.setAdapter(priceAdapter);
        //设置点击监听
        priceAdapter.setClickListener((data, type, url) -> {
            // Only the url reported by the price adapter is used.
            onPriceItemClick(data, type, url);
        });

        //初始化功能模块
        funcModule = rootView.findViewById(CarSearchIds.layout_func_module);
        //点击监听
        funcModule.setOnClickModuleListener(this::onFuncClicked);

        //第一个广告
        topAdView = rootView.findViewById(CarSearchIds.layout_ad_first);
        ViewGroup.LayoutParams adParams = topAdView.getLayoutParams();
        // Each image ad gets half of (screen width minus 33dp), and its height is 0.2222 of that
        // width. For example, a screenWidth of 1080 with dpToPx returning 99 gives (1080 - 99) / 2
        // = 490 by integer division, and a height of (int)(490 * 0.2222) = 108.
        int width = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 33.0F)) / 2;
        adParams.width = width;
        adParams.height = (int) (width * 0.2222F);
        // Setting the params back applies the new width and height to the view.
        topAdView.setLayoutParams(adParams);
        //第二个广告
        bottomAdView = rootView.findViewById(CarSearchIds.layout_ad_second);
        ViewGroup.LayoutParams bottomAdParams = bottomAdView.getLayoutParams();
        // Uses the same formula as the top ad, so both ads get the same size.
        // BaseActivity.screenWidth is read only at construction, so later changes to it do not
        // resize either ad.
        int bottomAdWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 33.0F)) / 2;
        bottomAdParams.width = bottomAdWidth;
        bottomAdParams.height = (int) (bottomAdWidth * 0.2222F);
        bottomAdView.setLayoutParams(bottomAdParams);

        //初始化广告功能模块
        adsRecycler = rootView.findViewById(CarSearchIds.rv_cell_ads);
        //为recyclerView配置布局器，两列均分
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Two spans place the cell ads in pairs, one pair per row.
        adsRecycler.setLayoutManager(layoutManager);
        VerticalDividerItemDecoration vDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 9.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 12.0F))
                .showLastDivider(true)
                .build();
        // vDecoration is passed to the horizontal decoration through verticalDivider. Both
        // decorations are then added to adsRecycler, the vertical one first.
        RecyclerView.ItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDivider(vDecoration)
                .paint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 9.5F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 12.0F))
                .showLastDivider(true)
                .build();
        //配置recyclerView的分割线
        adsRecycler.addItemDecoration(vDecoration);
        adsRecycler.addItemDecoration(horizontalDecoration);
        // false is passed here, where the single-row ad layout passes true.
        adsAdapter = new CarCellAdsAdapter(context, false);
        adsRecycler.setAdapter(adsAdapter);

        //设置点击监听
        adsAdapter.setClickListener((data, type, url) -> {
            // As with prices, only the url from the cell-ad adapter is used.
            onAdItemClick(data, type, url);
        });
    }

    private void onPriceItemClick(int data, int type, String url) {
        if(possessFragment!=null){
            possessFragment.openUrl(url);
        }
    }

    private void onFuncClicked(FuncResp data) {
        if(possessFragment!=null){
            // Opens the URL carried by the tapped FuncResp.
            possessFragment.openUrl(data.getUrl());
        }
    }

    private void onAdItemClick(int data, int type, String url) {
        if(possessFragment!=null){
            possessFragment.openUrl(url);
        }
    }

    private void onTopAdClicked(ImageAdResp adResp, View view) {
        // The top ad runs its check on topAdView and the bottom ad on bottomAdView. A tap returns
        // early when CommonUtil.isFastDoubleClick reports true.
        if (CommonUtil.isFastDoubleClick(topAdView)) {
            return;
        }

        if(null!=possessFragment){
            // Opens the link of the ImageAdResp that setAdTags captured when it bound this
            // listener.
            possessFragment.openUrl(adResp.getLink());
        }
    }

    private void onBottomAdClicked(ImageAdResp adResp, View view) {
        if (CommonUtil.isFastDoubleClick(bottomAdView)) {
            return;
        }

        if(null!=possessFragment){
            possessFragment.openUrl(adResp.getLink());
        }
    }

    public void setPrices(List<CarPrice> priceList) {
        // Null or empty input hides the grid but keeps the adapter's old prices. A later non-empty
        // list shows the grid again before replacing them.
        if (null == priceList || priceList.isEmpty()) {
            priceRecycler.setVisibility(GONE);
            return;
        }
        priceRecycler.setVisibility(VISIBLE);
        priceAdapter.replacePrices(priceList);
    }

    public void setAds(List<ImageAdResp> adsList) {
        if (null == adsList || adsList.isEmpty()) {
            adsRecycler.setVisibility(GONE);
            return;
        }
        adsRecycler.setVisibility(VISIBLE);
        adsAdapter.setAds(adsList);
    }

    public void setFuncs(List<FuncResp> funcList) {
        if (null == funcList || funcList.isEmpty()) {
            // Unlike the other setters, this one passes the data before making the module visible.
            funcModule.setVisibility(GONE);
            return;
        }
        funcModule.setFuncs(funcList);
        funcModule.setVisibility(VISIBLE);
    }

    public void setAdTags(List<ImageAdResp> adTags) {
        // Null or empty input hides both image ads, and their old click listeners stay attached.
        if (null == adTags || adTags.isEmpty()) {
            //第一个广告
            topAdView.setVisibility(GONE);

            //第二个广告
            bottomAdView.setVisibility(GONE);
            return;
        }

        //广告链接
        if (adTags.size() >= 1) {
            // Every non-empty list reaches this branch. It shows the first ad and hides the
            // second, and the next branch shows the second again if a second tag exists. One tag
            // shows only the top ad. Three tags show two ads and ignore the third.
            topAdView.setVisibility(VISIBLE);
            bottomAdView.setVisibility(GONE);
            ImageAdResp topAdTag = adTags.get(0);
            // FIT_XY stretches the image to the width and height computed in initView.
            topAdView.setScaledImage(ImageView.ScaleType.FIT_XY,topAdTag.getImgUrl(), topAdTag.isShowAdvTag(),topAdTag.getAdvMarkPosition());
            // Each call replaces the listener, so a tap always uses the first tag from the latest
            // setAdTags call.
            topAdView.setOnClickListener((view) -> {
                onTopAdClicked(topAdTag, view);
            });
        }
        if (adTags.size() >= 2) {
            // Setting the top ad visible again repeats the earlier branch and has no further
            // effect.
            topAdView.setVisibility(VISIBLE);
            bottomAdView.setVisibility(VISIBLE);
            ImageAdResp bottomAdTag = adTags.get(1);
            bottomAdView.setScaledImage(ImageView.ScaleType.FIT_XY,bottomAdTag.getImgUrl(), bottomAdTag.isShowAdvTag(),bottomAdTag.getAdvMarkPosition());
            // The lambda captures bottomAdTag, so this tap opens the second tag's link.
            bottomAdView.setOnClickListener((view) -> {
                onBottomAdClicked(bottomAdTag, view);
            });
        }
    }

    public void setPossessFragment(CarHomeFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
