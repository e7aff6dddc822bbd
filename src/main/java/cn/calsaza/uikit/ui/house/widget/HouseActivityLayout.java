/*
 * Shows HouseActivity rows in a horizontal list under a title, with an empty-state text and a
 * "more" link whose visibility follows its URL. The constructors inflate the layout once and build
 * the list, a shared divider paint and the adapter. Callers then fill texts through bindData, rows
 * through setData and the link through setupMore. Row taps and more-link taps reach the one
 * listener field as URLs, read at tap time.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;
import app.resources2.ResourceIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.HouseActivity;
import cn.calsaza.uikit.ui.house.adapter.HouseActivityAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

//房产动态 列表布局 <br>
public class HouseActivityLayout extends LinearLayout {
    /**
     * Gets the URL of a tapped activity row or of the more link.
     */
    public interface OnActivityClickListener{
        void onClick(String url);
    }

    final private Context context;
    private TextView titleView,moreView,emptyView;
    private RecyclerView recyclerView;
    private HouseActivityAdapter adapter;
    private OnActivityClickListener listener;//房产动态回调

    public HouseActivityLayout(Context context) {
        this(context,null);
    }

    public HouseActivityLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HouseActivityLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    //初始化view
    private void initViews(){
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.houseActivity, this);
        titleView = view.findViewById(HouseViewIds.activityTitle);
        moreView = view.findViewById(HouseViewIds.moreText);
        emptyView = view.findViewById(HouseViewIds.emptyText);
        recyclerView = view.findViewById(HouseViewIds.activityList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
        // One anti-aliased paint, 12dp wide via DensityUtil and colored from
        // ResourceIds.dividerColor, serves as both the divider paint and the edge paint, so both
        // draw alike.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 12f));
        paint.setColor(DrawableUtils.getColor(context,ResourceIds.dividerColor));
        RecyclerView.ItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(paint)
                .edgePaint(paint)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new HouseActivityAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    //item 点击事件
    private void onItemClick(int position, int viewType, String url){
        // Only url is passed on; without a listener the tap has no effect.
        if(listener != null){
            listener.onClick(url);
        }
    }

    //查看更多点击事件
    private void onMoreClick(String url, View view) {
        // Taps that CommonUtil flags as a fast repeat on moreView are dropped.
        if (CommonUtil.isFastDoubleClick(moreView)) return;
        if(listener != null){
            listener.onClick(url);
        }
    }

    public void setData(List<HouseActivity> items) {
        // Null or empty input hides the list and shows the empty text; the adapter keeps its
        // earlier items.
        if(items == null || items.isEmpty()){
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
        else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.setItems(items);
            // Row taps reach onItemClick only after a non-empty call registers it here.
            adapter.setItemClickListener(this::onItemClick);
        }
    }

    public void setupMore(String url){
        // With a null or empty URL the more link is hidden, though a listener bound by an earlier
        // call stays on it.
        if(TextUtils.isEmpty(url)){
            moreView.setVisibility(GONE);
        }
        else {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(v->onMoreClick(url,v));
        }
    }

    public void bindData(
            String title,
            String more,
            String dataEmpty,
            String online,
            String onLinePer
    ){
        titleView.setText(title);
        moreView.setText(more);
        emptyView.setText(dataEmpty);
        // The adapter receives onLinePer first and online second, the reverse of their order in
        // this method's parameters.
        adapter.setTexts(onLinePer, online);
    }

    //设置 点击listener
    public void setOnClickActivityListener(OnActivityClickListener listener){
        this.listener = listener;
    }
}
