/*
 * Home-style C strip of city activities: a title, a more button and a horizontal list. Tapping an
 * activity opens its link through the owning BaseActivity. Label text starts from string resources
 * in initData; applyTextConfig replaces it and also passes the config to the adapter. Navigation
 * needs setPossessActivity first, and until then activity taps and more taps do nothing.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCActivityAdapter;

import java.util.List;

import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.ViewIds;

public class HomeCActivityView extends BaseView {
    private TextView titleView, moreButton;
    private HomeCActivityAdapter adapter;

    /**
     * Host that performs page loads and navigation. It is null until setPossessActivity is called.
     */
    private BaseActivity activity;
    /**
     * Current title and more texts. initData seeds them from resources and applyTextConfig
     * overwrites them.
     */
    private String cityActivityLabel;
    private String moreLabel;

    public HomeCActivityView(@NonNull Context context) {
        super(context);
    }

    public HomeCActivityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCActivityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onActivityClick(int pos, int type, String link) {
        // Only the link is used; the adapter's pos and type are ignored.
        if (activity != null) {
            activity.openLoadPage(link);
        }
    }

    private void onMoreClick(FuncResp funcResp, View v) {
        // If CommonUtil.isFastDoubleClick reports true for the button, the tap ends here.
        if (CommonUtil.isFastDoubleClick(moreButton)) {
            return;
        }

        if (activity != null) {
            // A null entry is sent as empty code and url, that is navigate("", "").
            activity.navigate(funcResp == null ? "" : funcResp.getCode(),
                    funcResp == null ? "" : funcResp.getUrl());
        }
    }

    /**
     * 页面文案初始化
     */
    @Override
    public void initData() {
        // context is inherited from BaseView.
        cityActivityLabel = context.getString(StringIds.city_activity);
        moreLabel = context.getString(StringIds.more);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.home_c_activity, this);
        titleView = root.findViewById(ViewIds.tv_activity_title);
        moreButton = root.findViewById(ViewIds.tv_activity_more);
        RecyclerView list = root.findViewById(ViewIds.rv_activity);
        // The list runs horizontally.
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new HomeCActivityAdapter(context);
        list.setAdapter(adapter);
        adapter.setClickListener(this::onActivityClick);
    }

    public void setActivityList(List<CityActivityResp> activityList) {
        // The list goes straight to the adapter. There is no empty-state view and no null check
        // here.
        adapter.setActivities(activityList);
    }

    //设置更多按钮
    public void bindMoreButton(FuncResp funcResp) {
        // Visibility follows funcResp, but the handler is attached in both cases. A later call
        // replaces it.
        moreButton.setVisibility(funcResp == null ? GONE : VISIBLE);

        moreButton.setOnClickListener(v -> onMoreClick(funcResp, v));
    }

    public void applyTextConfig(TextSiteConfigResp textSiteConfigResp) {
        // A null config leaves every label as it was.
        if (textSiteConfigResp == null) return;

        cityActivityLabel = textSiteConfigResp.getTextCityAtivity();
        titleView.setText(cityActivityLabel);

        moreLabel = textSiteConfigResp.getTextMore();
        moreButton.setText(moreLabel);

        adapter.applyTextConfig(textSiteConfigResp);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
