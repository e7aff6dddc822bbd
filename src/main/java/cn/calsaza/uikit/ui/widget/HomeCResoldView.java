/*
 * Shows a home-page block of resold information as a vertical list, with a title, a small more
 * button and a larger view-more container. initView finds the views and attaches the adapter, and
 * the adapter's item clicks come back through onItemClick. The public setters then fill the views
 * and adapter that initView created, so they rely on it having run. An item opens a native detail
 * screen through ReflectRouter when the "info" module is native; otherwise its url is loaded in
 * the host activity bound by setPossessActivity.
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
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.home.adapter.HomeCResoldAdapter;

import java.util.List;

import app.common.ReflectRouter;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;

public class HomeCResoldView extends BaseScrollView {

    private TextView titleView;
    private TextView moreView;
    private TextView viewMoreView;
    private FrameLayout moreContainer;

    private HomeCResoldAdapter adapter;
    private BaseActivity activity;

    public HomeCResoldView(@NonNull Context context) {
        super(context);
    }

    /**
     * The position and type reported by the adapter do not affect the route; only whether the info
     * module is native does.
     */
    private void onItemClick(int position, int type, ResoldInfoResp resold) {
        if (AppInfoUtils.isModuleNative(context, "info")) {
            ReflectRouter.openResoldInfo(activity, resold.getId(), false, resold.getUrl());
        } else {
            if (activity != null) {
                activity.openLoadPage(resold.getUrl());
            }
        }
    }

    private void onMoreClick(FuncResp funcResp, View view) {
        if (CommonUtil.isFastDoubleClick(moreView)) return;
        if (activity != null) {
            activity.navigate(funcResp.getCode(), funcResp.getUrl());
        }
    }

    /**
     * Handles the view-more container. It reaches the same destination as the more button but has
     * its own double-click guard keyed on the container.
     */
    private void onMoreContainerClick(FuncResp funcResp, View view) {
        if (CommonUtil.isFastDoubleClick(moreContainer)) return;
        if (activity != null) {
            activity.navigate(funcResp.getCode(), funcResp.getUrl());
        }
    }

    @Override
    public void onShown() {

    }

    @Override
    public void initView() {
        View mView = inflate(context, LayoutIds.view_home_c_resold, this);
        titleView = mView.findViewById(ViewIds.tv_resold_title); // 标题
        moreView = mView.findViewById(ViewIds.tv_more); // 更多按钮
        viewMoreView = mView.findViewById(ViewIds.tv_view_more); // 查看更多
        moreContainer = mView.findViewById(ViewIds.fl_view_more);

        RecyclerView resoldInfosMainView = mView.findViewById(ViewIds.rv_resold); // 资讯列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        resoldInfosMainView.setLayoutManager(linearLayoutManager);
        adapter = new HomeCResoldAdapter(context);
        resoldInfosMainView.setAdapter(adapter);
        // Every item click is routed through onItemClick, so the routing rule for this list is
        // kept in one place.
        adapter.setOnItemClickListener((position, type, resoldInfo) -> onItemClick(position, type, resoldInfo));
    }

    /**
     * ------------------------------------ public functions ----------------------------------------------------------------------
     */
    /**
     * 绑定更多
     */
    public void bindMore(@Nullable FuncResp more) {
        // A null entry hides both controls together. A non-null one shows both and points them at
        // the same code and url.
        if (more == null) {
            moreView.setVisibility(View.GONE);
            moreContainer.setVisibility(View.GONE);
            return;
        }
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(v -> onMoreClick(more, v));
        moreContainer.setVisibility(View.VISIBLE);
        moreContainer.setOnClickListener(v -> onMoreContainerClick(more, v));
    }

    /**
     * The list is handed straight to the adapter, and this view keeps no reference of its own to
     * it.
     */
    public void setItems(List<ResoldInfoResp> resoldInfos) {
        adapter.setItems(resoldInfos);
    }

    /**
     * A null config keeps the current texts. Otherwise the title, both more labels and the
     * adapter's texts are replaced; locals are used because this view stores no text fields.
     */
    public void applyConfig(@Nullable TextSiteConfigResp textSiteConfig) {
        if (textSiteConfig == null) return;
        String resoldText = textSiteConfig.getTextResoldInfo();
        titleView.setText(resoldText);
        String moreText = textSiteConfig.getTextMore();
        moreView.setText(moreText);
        String viewMoreText = textSiteConfig.getTextViewMore();
        viewMoreView.setText(viewMoreText);

        adapter.applySiteConfig(textSiteConfig);
    }

    /**
     * 绑定宿主的activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public HomeCResoldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCResoldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
