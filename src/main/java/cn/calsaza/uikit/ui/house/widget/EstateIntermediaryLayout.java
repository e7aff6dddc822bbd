/*
 * Builds a titled vertical list of EstateIntermediary rows with an empty-state text and two header
 * links, and sends every tap to one OnIntermediaryClickListener as a URL. The constructors inflate
 * the layout once and wire the RecyclerView with its adapter. Callers then use bindData for texts
 * and adapter labels, setData for the rows, and setupClicks for the two links. Row, left and right
 * taps all go through the shared listener field, which is read at tap time, so the listener can be
 * set before or after the data.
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
import cn.calsaza.uikit.model.EstateIntermediary;
import cn.calsaza.uikit.ui.house.adapter.EstateIntermediaryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

//楼盘经纪人 列表布局 <br>
public class EstateIntermediaryLayout extends LinearLayout {
    /**
     * Receives the URL of whichever row or header link was tapped; both links pass the same URL
     * given to setupClicks.
     */
    public interface OnIntermediaryClickListener{
        void onClick(String url);
    }

    final private Context context;
    private TextView titleView,leftView,emptyView,rightView;
    private RecyclerView recyclerView;
    private EstateIntermediaryAdapter adapter;
    private OnIntermediaryClickListener listener;//经纪人页回调

    public EstateIntermediaryLayout(Context context) {
        this(context,null);
    }

    public EstateIntermediaryLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EstateIntermediaryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews because that method inflates the layout and builds the layout
        // manager, decoration and adapter from this context.
        this.context = context;
        initViews();
    }

    //初始化view
    private void initViews(){
        // Inflating with this as root attaches the layout to this LinearLayout, so the lookups
        // below search its children.
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.estateIntermediary, this);
        titleView = view.findViewById(HouseViewIds.intermediaryTitle);
        leftView = view.findViewById(HouseViewIds.moreText);
        emptyView = view.findViewById(HouseViewIds.emptyText);
        rightView = view.findViewById(HouseViewIds.viewAllText);
        recyclerView = view.findViewById(HouseViewIds.intermediaryList);
        // Nested scrolling is turned off, so the list does not pass its scrolling to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        HorizontalDividerItemDecoration.Builder builder =
                new HorizontalDividerItemDecoration.Builder(context);
                RecyclerView.ItemDecoration itemDecoration = builder.drawable(HouseDrawableIds.listDivider).build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EstateIntermediaryAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    //item 点击事件
    private void onItemClick(int position, int viewType, String url){
        if(listener != null){
            listener.onClick(url);
        }
    }

    //左侧点击事件
    private void onLeftClick(String url, View view) {
        // A tap that CommonUtil reports as a fast repeat on leftView is dropped before it reaches
        // the listener.
        if (CommonUtil.isFastDoubleClick(leftView)) return;
        if(listener != null){
            listener.onClick(url);
        }
    }

    //右侧点击事件
    private void onRightClick(String url, View view) {
        if (CommonUtil.isFastDoubleClick(rightView)) return;
        if(listener != null){
            listener.onClick(url);
        }
    }

    public void setData(List<EstateIntermediary> items) {
        // For null or empty input the list is hidden and the empty text is shown; the adapter
        // keeps whatever items it held before.
        if(items == null || items.isEmpty()){
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
        else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.setItems(items);
            // Rows report taps only after a non-empty setData registers this callback; later calls
            // set the same handler again.
            adapter.setItemClickListener(this::onItemClick);
        }
    }

    public void setupClicks(String url){
        // A null or empty URL leaves both links with any listener from an earlier call; otherwise
        // both links send this one URL.
        if(TextUtils.isEmpty(url)){
            return;
        }
        leftView.setOnClickListener(v->onLeftClick(url,v));
        rightView.setOnClickListener(v->onRightClick(url,v));
    }

    //绑定标题、按钮及空数据文字
    public void bindData(
            String title,
            String viewAll,
            String empty,
            String hasVR,
            String hasVideo,
            String suggest,
            String tel,
            String viewAllPage
    ){
        // viewAll labels the left link and viewAllPage labels the right one; the last four strings
        // go to the adapter as row labels, in the order given.
        titleView.setText(title);
        leftView.setText(viewAll);
        emptyView.setText(empty);
        rightView.setText(viewAllPage);
        adapter.setLabels(hasVR,hasVideo, suggest, tel);
    }

    //设置 点击listener
    public void setOnClickEstateIntrmediaryListener(OnIntermediaryClickListener listener){
        this.listener = listener;
    }
}
