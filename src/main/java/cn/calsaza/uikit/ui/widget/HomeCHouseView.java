/*
 * Builds the home property block from three parts. A horizontal row holds eight fixed house-type
 * entries, each linking to a path under the environment's base URL, and a vertical list holds
 * resold houses. Two optional "more" entries share one function response. initData reads the
 * default labels from resources, and initView wires both lists and builds the type row from those
 * labels, so the labels must be loaded first. applyTextConfig replaces the labels and rebuilds the
 * row. Type and house taps open their URL through the owning BaseActivity, "more" taps navigate by
 * function code and URL, and all taps are ignored until setPossessActivity supplies an activity.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.HouseType;
import cn.calsaza.uikit.ui.home.adapter.HomeCHouseTypeAdapter;
import cn.calsaza.uikit.ui.home.adapter.HomeCSelectionHouseAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.PaintFactory;

import config.AppEnvironment;

/**
 * 房产控件
 */
public class HomeCHouseView extends BaseScrollView {

    private TextView selectionTitle, moreText, viewMoreText;

    private FrameLayout moreContainer;

    private HomeCHouseTypeAdapter houseTypeAdapter;

    private HomeCSelectionHouseAdapter selectionAdapter;

    /**
     * The type labels are kept in fields so buildHouseTypes can rebuild the row whenever they
     * change.
     */
    private String newHouseLabel;

    private String resoldHouseLabel;

    private String rentHouseLabel;

    private String officeBuildingLabel;

    private String shopLabel;

    private String factoryLabel;

    private String warehouseLabel;

    private String garageLabel;

    private String moreLabel;

    private String viewMoreLabel;

    private String selectionLabel;

    /**
     * Set through setPossessActivity; while null, every tap in this block is ignored.
     */
    private BaseActivity activity;

    public HomeCHouseView(@NonNull Context context) {
        super(context);
    }

    public HomeCHouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCHouseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the URL is used: it is opened through the activity.
     */
    private void onHouseTypeClick(int pos, int parent, String url) {
        if (activity == null) {
            return;
        }
        activity.openLoadPage(url);
    }

    private void onSelectionHouseClick(int pos, int parent, String url) {
        if (activity == null) {
            return;
        }
        activity.openLoadPage(url);
    }

    /**
     * funcResp is the value captured when setMoreFunc installed this handler.
     */
    private void onMoreContainerClick(FuncResp funcResp, View v) {
        if (CommonUtil.isFastDoubleClick(moreContainer)) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.navigate(funcResp.getCode(), funcResp.getUrl());
    }

    private void onMoreTextClick(FuncResp funcResp, View v) {
        if (CommonUtil.isFastDoubleClick(moreText)) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.navigate(funcResp.getCode(), funcResp.getUrl());
    }

    /**
     * Builds a new list in a fixed order on every call and hands it to the adapter. The base URL
     * is read again each time, and the factory and warehouse entries both use "/house/cf".
     */
    private void buildHouseTypes() {
        List<HouseType> types = new ArrayList<>();
        types.add(
                new HouseType(newHouseLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/loupan")
        );
        types.add(
                new HouseType(resoldHouseLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/sale")
        );
        types.add(
                new HouseType(rentHouseLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/zu")
        );
        types.add(
                new HouseType(officeBuildingLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/xzl")
        );
        types.add(
                new HouseType(shopLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/sp")
        );
        types.add(
                new HouseType(factoryLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/cf")
        );
        types.add(
                new HouseType(warehouseLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/cf")
        );
        types.add(
                new HouseType(garageLabel, AppEnvironment.getInstance().getBaseUrl() + "/house/cw")
        );
        houseTypeAdapter.setHouseTypes(types);
    }

    @Override
    public void initData() {
        // These resource strings are defaults that applyTextConfig may overwrite.
        newHouseLabel = context.getString(StringRes2.new_house);
        resoldHouseLabel = context.getString(StringRes2.resold_house);
        rentHouseLabel = context.getString(StringRes2.rent_house);
        officeBuildingLabel = context.getString(StringRes2.office_building);
        shopLabel = context.getString(StringRes2.shop);
        factoryLabel = context.getString(StringRes2.factory);
        warehouseLabel = context.getString(StringRes2.warehouse);
        garageLabel = context.getString(StringRes2.garage);
        moreLabel = context.getString(StringRes2.more);
        viewMoreLabel = context.getString(StringRes2.view_more);
        selectionLabel = context.getString(StringRes2.selection_house);
    }

    @Override
    public void initView() {
        View root = inflate(context, LayoutIds.view_home_c_house, this);

        selectionTitle = root.findViewById(ViewIds.tv_selection_title);

        moreText = root.findViewById(ViewIds.tv_more);

        viewMoreText = root.findViewById(ViewIds.tv_view_more);

        moreContainer = root.findViewById(ViewIds.layout_more_container);

        RecyclerView houseTypeRecyclerView = root.findViewById(ViewIds.rv_house_type);
        houseTypeRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The divider decoration uses a paint built with 8.0F between items and a separate 12.0F
        // paint for the edges, and it also draws a divider after the last item.
        houseTypeRecyclerView.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider, 8.0F))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider, 12.0F))
                        .showLastDivider(true)
                        .build()
        );
        houseTypeAdapter = new HomeCHouseTypeAdapter(context);
        houseTypeRecyclerView.setAdapter(houseTypeAdapter);
        houseTypeAdapter.setClickListener(this::onHouseTypeClick);
        // The row is filled right away with the resource labels loaded in initData.
        buildHouseTypes();

        RecyclerView selectionRecyclerView = root.findViewById(ViewIds.rv_selection_house);
        selectionRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        selectionAdapter = new HomeCSelectionHouseAdapter(context);
        selectionRecyclerView.setAdapter(selectionAdapter);
        selectionAdapter.setClickListener(this::onSelectionHouseClick);
    }

    /**
     * A null response hides both "more" views. Otherwise both are shown and send the same code and
     * URL.
     */
    public void setMoreFunc(FuncResp funcResp) {
        if (funcResp == null) {
            moreContainer.setVisibility(GONE);
            moreText.setVisibility(GONE);
            return;
        }
        moreContainer.setVisibility(VISIBLE);
        moreContainer.setOnClickListener(v -> onMoreContainerClick(funcResp, v));
        moreText.setVisibility(VISIBLE);
        moreText.setOnClickListener(v -> onMoreTextClick(funcResp, v));
    }

    public void setPossessActivity(BaseActivity possesser) {
        this.activity = possesser;
    }

    public void setResoldHouses(List<EstateResoldResp> resoldHouses) {
        // Items are replaced, so each load of the home shows each house once.
        selectionAdapter.setItems(resoldHouses);
    }

    /**
     * A null config keeps the current labels. Otherwise every label is overwritten from the
     * config, the visible titles are set, and the type row is rebuilt so the new labels appear.
     */
    public void applyTextConfig(TextSiteConfigResp textSiteConfig) {
        if (textSiteConfig == null) {
            return;
        }
        selectionLabel = textSiteConfig.getTextSelectionHouse();
        selectionTitle.setText(selectionLabel);
        moreLabel = textSiteConfig.getTextMore();
        moreText.setText(moreLabel);
        viewMoreLabel = textSiteConfig.getTextViewMore();
        viewMoreText.setText(viewMoreLabel);
        newHouseLabel = textSiteConfig.getTextNewHouse();
        resoldHouseLabel = textSiteConfig.getTextResoldHouse();
        rentHouseLabel = textSiteConfig.getTextRentHouse();
        officeBuildingLabel = textSiteConfig.getTextOfficeBuilding();
        shopLabel = textSiteConfig.getTextShop();
        factoryLabel = textSiteConfig.getTextFactory();
        warehouseLabel = textSiteConfig.getTextWareHouse();
        garageLabel = textSiteConfig.getTextGarage();
        buildHouseTypes();
        selectionAdapter.applyTextConfig(textSiteConfig);
    }
}
