/*
 * Builds and drives a panel listing recommended buildings. buildView inflates the layout, sets up
 * a vertical RecyclerView with a divider and a NewHouseAdapter, and passes the adapter's detail
 * and call clicks on to an optional OnBuildingClickListener. setBuildings switches between the
 * list and a no-data text, copying the given items into its own list before handing that list to
 * the adapter. bindSiteConfig pushes configured texts into the no-data view and the adapter.
 * buildView must run before setBuildings or bindSiteConfig, because both use the views and adapter
 * it creates.
 */
package app.home.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;
import app.resources2.HouseDrawableIds;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.ui.house.adapter.NewHouseAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HouseRecommendView extends BaseAdItem {
    private final Activity activity;
    /**
     * Holds the panel's own copy of the items. Later changes to a list the caller passed in do not
     * change this one.
     */
    private final List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();
    private RecyclerView recyclerView;
    private NewHouseAdapter adapter;
    private TextView noDataText;
    private OnBuildingClickListener listener;

    public HouseRecommendView(Activity activity) {
        this.activity = activity;
    }

    public View buildView() {
        View view = View.inflate(activity, HouseLayoutIds.HOUSE_RECOMMEND, null);
        noDataText = view.findViewById(HouseViewIds.NO_DATA_TEXT);
        recyclerView = view.findViewById(HouseViewIds.RECOMMEND_LIST);
        // Nested scrolling is switched off for the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(activity)
                .drawable(HouseDrawableIds.DIVIDER).build();
        recyclerView.addItemDecoration(decoration);
        adapter = new NewHouseAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The listener field is read at click time, so setListener works whether it is called
        // before or after buildView. With no listener set, clicks are dropped. A detail click is
        // reported as onItemClick and a call click as onItemAction.
        adapter.setListener(new NewHouseAdapter.OnItemActionListener() {
            @Override
            public void onDetailClick(String houseId) {
                if (listener != null) {
                    listener.onItemClick(houseId);
                }
            }

            @Override
            public void onCallClick(String houseId) {
                if (listener != null) {
                    listener.onItemAction(houseId);
                }
            }
        });
        // Replays whatever the field already holds. On a first build it is empty, so the no-data
        // text shows; on a later build the earlier items fill the new views. A copy is passed
        // because setBuildings clears this.buildings before addAll. Passing the field itself would
        // empty its own source and leave the list blank.
        setBuildings(new ArrayList<>(buildings));
        return view;
    }

    public void setBuildings(List<EstateRecommendBuildingInfo> buildings) {
        // Null and empty input both show the no-data text and return before the clear. The
        // previous items therefore stay in this.buildings and in the adapter.
        if (buildings == null || buildings.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        this.buildings.clear();
        this.buildings.addAll(buildings);
        adapter.setBuildings(this.buildings);
    }

    public void bindSiteConfig(TextSiteConfigResp config) {
        // A null config is ignored, so the current texts stay.
        if (config == null) return;
        noDataText.setText(config.getTextNoData());

        // Nine labels are passed by position, so their order must match the parameter order of the
        // adapter's setLabels.
        adapter.setLabels(
                config.getTextForSale(),
                config.getTextOnSale(),
                config.getTextOutOfSale(),
                config.getTextEndSale(),
                config.getTextEstatePriceUnit(),
                config.getTextEstateSize(),
                config.getTextPending(),
                config.getTextFullView(),
                config.getTextSandTable()
        );
    }

    public void setListener(OnBuildingClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each id is the houseId string that the adapter reports for the clicked row.
     */
    public interface OnBuildingClickListener {
        void onItemClick(String buildingId);

        void onItemAction(String buildingId);
    }
}
