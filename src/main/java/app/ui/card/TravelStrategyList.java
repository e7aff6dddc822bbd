/*
 * Builds a card with a vertical list of travel strategy items. createView inflates the layout,
 * gives the RecyclerView a divider decoration and a TravelStrategyItemAdapter, then loads the
 * stored items. An item click forwards only its url to the StringCallback set through setListener.
 */
package app.ui.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;
import cn.calsaza.uikit.ui.travel.adapter.TravelStrategyItemAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseAdItem;

import app.callback.StringCallback;

import app.resourceids.DividerColorIds;
import app.res3.LayoutIds;
import app.resourceids.ViewIds2;

import app.util.PaintFactory;

public class TravelStrategyList extends BaseAdItem {
    private final Context context;
    private StringCallback listener;
    private List<TravelStrategyInfoResp> list;

    public TravelStrategyList(Context context , List<TravelStrategyInfoResp> list ){
        this.context = context;

        // The copy keeps later changes to the caller's list from changing this card. The list must
        // not be null, because the ArrayList copy constructor throws on null.
        this.list = new ArrayList<>(list);

    }

    /**
     * Only url reaches the listener; groupId and position are ignored, and nothing happens while
     * no listener is set.
     */
    private void onItemClick(int groupId, int position, String url) {
        if(listener!=null){
            listener.onString(url);
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutIds.travelStrategyList, null);
        RecyclerView rvList = view.findViewById(ViewIds2.strategyList);
        rvList.setLayoutManager(new LinearLayoutManager(context , RecyclerView.VERTICAL , false));

        // Inner and edge dividers use the same stroke paint, built from the colorDivider resource
        // with 20.0F, and showLastDivider also draws one after the final item.
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 20.0F))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 20.0F))
                        .showLastDivider(true)
                        .build());

        TravelStrategyItemAdapter adapter = new TravelStrategyItemAdapter(context);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((position, sub, vo) -> onItemClick(position, sub, vo));

        adapter.setItems(list);

        return view;
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }
}
