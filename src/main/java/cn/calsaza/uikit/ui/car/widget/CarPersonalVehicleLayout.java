/*
 * Builds the personal-vehicle section: a title, a "more" link, and a horizontally scrolling list
 * of CarModelInfoResp cards separated by vertical dividers, plus an empty-state image that the
 * first data load replaces. initView runs once from the constructors to inflate and wire the
 * views. setVehicles feeds the adapter, and bindSiteConfig fills the header and the adapter's
 * texts. The more-link callback and the owning CarHomeFragment arrive through setters. A tap on a
 * vehicle passes only its URL to that fragment, and taps are ignored while no fragment is set.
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
import cn.calsaza.nativeui.server.resp.CarModelInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.car.CarHomeFragment;
import cn.calsaza.uikit.ui.car.adapter.CarPersonalVehicleAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.callback.ClickCallback;

public class CarPersonalVehicleLayout extends FrameLayout {

    private Context context;

    private TextView titleView;
    private TextView moreView;
    private RecyclerView vehicleRecycler;
    private ImageView emptyView;

    private CarPersonalVehicleAdapter vehicleAdapter;//个人车辆适配器

    // 父容器
    private CarHomeFragment possessFragment;

    //查看更多按钮点击监听
    private ClickCallback moreListener;

    public CarPersonalVehicleLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarPersonalVehicleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here with null attrs and 0 defStyleAttr. context is stored
     * first because initView reads the field.
     */
    public CarPersonalVehicleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to this FrameLayout, so the lookups
        // below search its children.
        View rootView = View.inflate(context, CarLayoutIds.car_personal_vehicle, this);
        titleView = rootView.findViewById(CarSearchIds.tv_title);
        moreView = rootView.findViewById(CarSearchIds.tv_more_vehicle);
        // The listener is the method reference onMoreClicked, which applies the double-click check
        // before calling moreListener.
        moreView.setOnClickListener(this::onMoreClicked);

        // emptyView is looked up before the list here, but showList null-checks both views, so the
        // lookup order does not matter.
        emptyView = rootView.findViewById(CarSearchIds.iv_empty);

        //个人车辆列表
        vehicleRecycler = rootView.findViewById(CarSearchIds.rv_personal_vehicle);
        // HORIZONTAL orientation lays the vehicle cards out in one sideways-scrolling row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        vehicleRecycler.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 10.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 12.0F))
                .showLastDivider(true)
                .build();
        // Dividers use 10.0F between cards and 12.0F at the edges from StringRes3.divider, and
        // showLastDivider adds one after the final card.
        vehicleRecycler.addItemDecoration(decoration);
        vehicleAdapter = new CarPersonalVehicleAdapter(context);
        vehicleRecycler.setAdapter(vehicleAdapter);
        vehicleAdapter.setClickListener((data, type, url) -> {
            // Only url is acted on, because openUrl ignores data and type.
            openUrl(data, type, url);
        });
    }

    private void onMoreClicked(View v) {
        // A tap returns early when CommonUtil.isFastDoubleClick reports true for moreView.
        // Otherwise moreListener is called, if one was set.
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

    public void setVehicles(List<CarModelInfoResp> vehicleList) {
        // The adapter's replaceItems takes the list first, and then showList swaps the placeholder
        // for the list. This happens even if vehicleList is empty.
        vehicleAdapter.replaceItems(vehicleList);
        showList();
    }

    /**
     * 设置站点文案
     * */
    public void bindSiteConfig(TextSiteConfigResp siteConfig) {
        // A null config returns early and leaves the current texts in place.
        if (null == siteConfig) {
            return;
        }
        titleView.setText(siteConfig.getTextPersonalVehicle());
        moreView.setText(siteConfig.getTextMorePersonalCars());
        // The adapter gets its texts from the same config through updateTexts.
        vehicleAdapter.updateTexts(siteConfig);
    }

    public void setOnClickMoreListener(ClickCallback moreListener) {
        this.moreListener = moreListener;
    }

    public void setPossessFragment(CarHomeFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    private void showList() {
        // If the layout lacks an iv_empty view, emptyView is null and nothing is changed.
        if (null == emptyView) {
            return;
        }
        // This class never shows emptyView again. So after the first swap, every call ends here
        // and vehicleRecycler's visibility is left as it is.
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (null != vehicleRecycler) {
            vehicleRecycler.setVisibility(View.VISIBLE);
        }
    }
}
