/*
 * Shows a vertical list of commodity group items as the left column of a commodity group card and
 * reports taps upward as a url. createView inflates the layout, and setupRecycler attaches the
 * list with row dividers, the adapter and the click routing. onItemClick then forwards only the
 * url to the callback passed to the constructor.
 */
package app.customhome.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringCallback;
import app.core.BaseAdItem;
import res.ColorIds;
import util.DividerUtil;

import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityGroupStyle1Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 自定义首页商品组左侧栏 presenter
 */
public class CommodityGroupLeftPresenter extends BaseAdItem {

    private CustomHomeCommodityStyle1Resp styleRespond;
    private CHomeCommodityGroupStyle1Adapter adapter;
    private List<CustomHomeCommodityGroupItemResp> items;
    private final Context           context;
    private StringCallback listener;


    public CommodityGroupLeftPresenter(Context context, CustomHomeCommodityStyle1Resp styleRespond, List<CustomHomeCommodityGroupItemResp> items, StringCallback listener) {
        this.context = context;
        this.styleRespond = styleRespond;
        this.items = items;
        this.listener = listener;
    }

    private void setupRecycler(@NonNull ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding binding) {
        // A vertical, non-reversed list, so the items stack top to bottom in the order the adapter
        // receives them.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Dividers go between rows only: showLastDivider(false) keeps a line off the bottom of the
        // last item, and the 7.0f value is handed to DividerUtil as the divider size.
        binding.recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(DividerUtil.createDivider(context, ColorIds.dividerColor, 7.0f)).showLastDivider(false).build());
        adapter = new CHomeCommodityGroupStyle1Adapter(context, styleRespond);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        // The lambda delegates to onItemClick so the routing to the callback lives in one place.
        adapter.setItemClickListener((index, position, url) -> {
            onItemClick(index, position, url);
        });
    }

    /**
     * 点击事件
     */
    private void onItemClick(int index, int position, String url) {
        // A null callback turns taps into no-ops, and index and position are not passed on; the
        // callback only ever sees the url.
        if (listener != null) {
            listener.onString(url);
        }
    }


    public View createView() {
        ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding binding = ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding.inflate(LayoutInflater.from(context), null, false);
        setupRecycler(binding);
        return binding.getRoot();
    }


}
