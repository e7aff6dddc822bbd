/*
 * Renders EstateMarketNews rows as a vertical list with dividers under a title, with an
 * empty-state text and two header links that share one URL. Once the constructor has inflated the
 * layout and wired the list, callers supply texts and the view-count format through bindData, rows
 * through setData, and the link URL through setupClicks. Row taps and both link taps are forwarded
 * as URLs to the single listener field, which is read when the tap happens.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.HouseDrawableIds;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateMarketNews;
import cn.calsaza.uikit.ui.house.adapter.EstateMarketNewsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

//楼盘资讯 列表布局 <br>
public class EstateMarketNewsLayout extends LinearLayout {
    /**
     * Gets the URL of a tapped news row, or the shared URL of either header link.
     */
    public interface OnNewsClickListener{
        void onClick(String url);
    }

    final private Context context;
    private TextView titleView,leftView,emptyView,rightView;
    private RecyclerView recyclerView;
    private EstateMarketNewsAdapter adapter;
    private OnNewsClickListener listener;//楼盘资讯页回调

    public EstateMarketNewsLayout(Context context) {
        this(context,null);
    }

    public EstateMarketNewsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EstateMarketNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    //初始化view
    private void initViews(){
        // Inflating into this attaches the layout as children of this widget before the views are
        // looked up.
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.estateMarketNews, this);
        titleView = view.findViewById(HouseViewIds.marketNewsTitle);
        leftView = view.findViewById(HouseViewIds.moreText);
        emptyView = view.findViewById(HouseViewIds.emptyText);
        rightView = view.findViewById(HouseViewIds.viewAllText);
        recyclerView = view.findViewById(HouseViewIds.marketNewsList);
        // Nested scrolling is turned off, so this list does not pass its scrolling to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        HorizontalDividerItemDecoration.Builder builder =
                new HorizontalDividerItemDecoration.Builder(context);
        RecyclerView.ItemDecoration itemDecoration = builder.drawable(HouseDrawableIds.listDivider).build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EstateMarketNewsAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    //item 点击事件
    private void onItemClick(int position, int viewType, String url){
        // With no listener set, row taps are ignored.
        if(listener != null){
            listener.onClick(url);
        }
    }

    //左侧点击事件
    private void onLeftClick(String url, View view) {
        if (CommonUtil.isFastDoubleClick(leftView)) return;
        if(listener != null){
            listener.onClick(url);
        }
    }

    //右侧点击事件
    private void onRightClick(String url, View view) {
        // Right-link taps that CommonUtil flags as a fast repeat on rightView stop here.
        if (CommonUtil.isFastDoubleClick(rightView)) return;
        if(listener != null){
            listener.onClick(url);
        }
    }

    public void setData(List<EstateMarketNews> items) {
        // Null or empty input shows the empty text and hides the list, leaving the adapter's
        // previous items untouched.
        if(items == null || items.isEmpty()){
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
        else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.setItems(items);
            // Rows report taps only once a non-empty call has registered this callback.
            adapter.setItemClickListener(this::onItemClick);
        }
    }

    public void setupClicks(String url){
        // A null or empty URL returns early, so any listeners from an earlier call remain on both
        // links.
        if(TextUtils.isEmpty(url)){
            return;
        }
        leftView.setOnClickListener(v->onLeftClick(url,v));
        rightView.setOnClickListener(v->onRightClick(url,v));
    }
    /**
     * The left link text comes from viewAll and the right from viewAllPage; viewCount is not shown
     * here but is handed to the adapter as its view-count format.
     */
    public void bindData(
            String title,
            String viewAll,
            String viewCount,
            String dataEmpty,
            String viewAllPage
    ){
        titleView.setText(title);
        leftView.setText(viewAll);
        emptyView.setText(dataEmpty);
        rightView.setText(viewAllPage);
        adapter.setViewCountFormat(viewCount);
    }

    //设置 点击listener
    public void setOnClickEstateNewsListener(OnNewsClickListener listener){
        this.listener = listener;
    }
}
