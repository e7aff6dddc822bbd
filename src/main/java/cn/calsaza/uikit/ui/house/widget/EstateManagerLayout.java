/*
 * Shows EstateManager rows in a horizontal list under a title with left and right caption texts,
 * an empty-state text, and a view-all link whose visibility follows its URL. The constructors
 * inflate the layout and set up the RecyclerView, dividers and adapter once. After that, bindData
 * fills the texts and adapter labels, setData fills the rows, and setupViewAll sets up the link.
 * Row taps and view-all taps both go through the listener field, which is read at tap time.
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

import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;
import app.resources2.ResourceIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateManager;
import cn.calsaza.uikit.ui.house.adapter.EstateManagerAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import app.util.PaintFactory;

import java.util.List;

//楼盘经理 列表布局
public class EstateManagerLayout extends LinearLayout {
    /**
     * Receives the URL of the tapped manager row or of the view-all link.
     */
    public interface OnManagerClickListener{
        void onClick(String url);
    }

    final private Context context;
    private TextView titleView,leftView,emptyView,rightView,viewAllView;
    private RecyclerView recyclerView;
    private EstateManagerAdapter adapter;
    private OnManagerClickListener listener;//楼盘经理页回调

    public EstateManagerLayout(Context context) {
        this(context,null);
    }

    public EstateManagerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EstateManagerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    //初始化view
    private void initViews(){
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.estateManager, this);
        recyclerView = view.findViewById(HouseViewIds.managerList);
        recyclerView.setNestedScrollingEnabled(false);
        // Horizontal orientation places the managers side by side, which is why vertical dividers
        // separate them.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(context);
        // Two stroke paints share ResourceIds.dividerColor and differ only in width: 10f for paint
        // and 12f for edgePaint.
        RecyclerView.ItemDecoration itemDecoration = builder
                .paint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 12f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EstateManagerAdapter(context);
        recyclerView.setAdapter(adapter);

        // These header lookups run last, but they all happen inside the constructor, so every
        // public method can use them.
        viewAllView = view.findViewById(HouseViewIds.viewAllText);
        emptyView = view.findViewById(HouseViewIds.emptyText);
        titleView = view.findViewById(HouseViewIds.managerTitle);
        leftView = view.findViewById(HouseViewIds.managerLeftText);
        rightView = view.findViewById(HouseViewIds.managerRightText);
    }

    //item 点击事件
    private void onItemClick(int position, int viewType, String url){
        if(listener != null){
            listener.onClick(url);
        }
    }

    //查看全部 点击事件
    private void onViewAllClick(String url, View view) {
        // A tap that CommonUtil reports as a fast repeat on viewAllView is ignored.
        if (CommonUtil.isFastDoubleClick(viewAllView)) return;
        if(listener != null){
            listener.onClick(url);
        }
    }

    public void setData(List<EstateManager> items) {
        // Null or empty input hides the list and shows the empty text without touching the
        // adapter, so earlier rows stay in it while hidden.
        if(items == null || items.isEmpty()){
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
        else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.setItems(items);
            // The row callback is registered only on the non-empty path, and again on each such
            // call.
            adapter.setItemClickListener(this::onItemClick);
        }
    }

    public void setupViewAll(String url){
        // A null or empty URL hides the link; any click listener from an earlier call stays
        // attached but cannot be tapped while the link is gone.
        if(TextUtils.isEmpty(url)){
            viewAllView.setVisibility(GONE);
        }
        else {
            viewAllView.setVisibility(VISIBLE);
            // The lambda captures this url, so a later call with a new URL replaces the listener
            // instead of updating it.
            viewAllView.setOnClickListener(v->onViewAllClick(url,v));
        }
    }

    public void bindData(
            String title,
            String left,
            String right,
            String hasRent,
            String hasSell,
            String done,
            String dec,
            String viewAll,
            String empty
    ){
        titleView.setText(title);
        leftView.setText(left);
        rightView.setText(right);
        viewAllView.setText(viewAll);
        emptyView.setText(empty);
        // hasRent, hasSell, done and dec go to the adapter as row labels in that order; the other
        // strings set the header texts.
        adapter.setLabels(hasRent, hasSell, done, dec);
    }

    //设置 点击listener
    public void setOnClickManagerListener(OnManagerClickListener listener){
        this.listener = listener;
    }
}
