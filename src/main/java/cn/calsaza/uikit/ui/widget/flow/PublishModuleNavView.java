/*
 * Shows a titled grid of function entries from one navigation group and passes the URL of a tapped
 * entry to the caller. initView inflates the layout, attaches a PublishModuleNavAdapter to the
 * list and routes its clicks to onFuncClick. setModuleNavInfo then fills in the title, its rounded
 * coloured background, the column count and the items. create wires the caller's callback, binds
 * the data, and gives the view the full parent width with a 20.5dp top margin.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.GroupPublishNavInfoResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.home.adapter.navPublish.PublishModuleNavAdapter;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

public class PublishModuleNavView extends BaseScrollView {
    private TextView titleView;

    private RecyclerView recyclerView;

    private PublishModuleNavAdapter adapter;

    /**
     * Read at tap time, so it can be set before or after the data is bound.
     */
    private DataCallback<String> clickListener;

    public PublishModuleNavView(@NonNull Context context) {
        super(context);
    }

    public PublishModuleNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishModuleNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static PublishModuleNavView create(@NonNull Context context, GroupPublishNavInfoResp navInfo, DataCallback<String> listener) {
        PublishModuleNavView item = new PublishModuleNavView(context);
        item.setOnClickNavListener((what, arg1, arg2) -> {
            if (listener != null) {
                listener.onData(what, arg1, arg2);
            }
        });

        item.setModuleNavInfo(navInfo);

        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, DensityUtil.dp2px(context, 20.5f), 0, 0);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(linearLayoutParams);
        return item;
    }

    @Override
    public void initView() {
        View contentView = inflate(context, LayoutIds.publish_module_nav, this);

        recyclerView = findView(contentView, ViewIds.publish_module_nav_list);

        adapter = new PublishModuleNavAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter passes the tapped FuncResp as its third argument; onFuncClick ignores the
        // other two.
        adapter.setClickListener((what, x, y) -> onFuncClick(what, x, y));

        titleView = findView(contentView, ViewIds.publish_module_nav_title);
    }

    @Override
    public void onShown() {

    }

    private void onFuncClick(int what, int arg1, FuncResp item) {
        if (clickListener != null) {
            // Only the entry's URL leaves this view, with what and arg1 fixed at 0.
            clickListener.onData(0, 0, item.getUrl());
        }
    }

    /**
     * 设置模块导航信息
     *
     * @param moduleNavInfo GroupPublishNavInfoResp
     */
    public void setModuleNavInfo(GroupPublishNavInfoResp moduleNavInfo) {
        // A null group, or one with isShow false, returns early and leaves the title and list as
        // they were; the view itself is not hidden.
        if (moduleNavInfo == null || !moduleNavInfo.isShow()) return;

        titleView.setText(moduleNavInfo.getName());

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        // An empty colour string falls back to the default hex colour. A non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        backgroundDrawable.setColor(Color.parseColor(TextUtils.isEmpty(moduleNavInfo.getColor()) ? "#2f6aff" : moduleNavInfo.getColor()));
        backgroundDrawable.setCornerRadius(DensityUtil.dp2px(context, 9.5f));
        titleView.setBackground(backgroundDrawable);

        // An empty column string gives 4 columns. A non-numeric string makes Integer.parseInt
        // throw NumberFormatException, and GridLayoutManager rejects counts below 1. Each call
        // sets a new layout manager.
        int columnCount = TextUtils.isEmpty(moduleNavInfo.getColumn()) ? 4 : Integer.parseInt(moduleNavInfo.getColumn());
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        adapter.setItems(moduleNavInfo.getNavList());
    }

    /**
     * 设置导航点击回调事件
     *
     * @param listener DataCallback<String>
     */
    public void setOnClickNavListener(DataCallback<String> listener) {
        clickListener = listener;
    }
}
