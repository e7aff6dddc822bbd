/*
 * A BaseView that shows a title, a subtitle and a horizontal list of activities from
 * HomeCActivityAdapter. initData loads the two strings and initView applies them, so initData must
 * run first or the text views get null. A tap on an activity opens its URL through the fragment
 * set with setPossessFragment. Taps that happen before a fragment is set are dropped.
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

import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCActivityAdapter;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

/**
 * 首页第六套 活动列表
 */
public class Home6ActivityView extends BaseView {

    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView recyclerView;
    private HomeCActivityAdapter activityAdapter;
    private LoadingView loadingView;
    private BaseFragment possessFragment;
    private String titleText;
    private String subtitleText;

    public Home6ActivityView(@NonNull Context context) {
        super(context);
    }

    public Home6ActivityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6ActivityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Stored here because initView applies these strings once to the text views.
        titleText = context.getString(StringRes2.home6_activity_title);
        subtitleText = context.getString(StringRes2.home6_activity_subtitle);
    }

    @Override
    public void initView() {
        View inflate = View.inflate(context, LayoutIds.layout_home6_activity, this);
        titleView = findView(inflate, ViewIds.tv_common_title);
        subtitleView = findView(inflate, ViewIds.tv_common_subtitle);
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        loadingView = findView(inflate, ViewIds.lv_common_loading_view);
        recyclerView = findView(inflate, ViewIds.rv_common_recycler_container);
        // Horizontal, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        activityAdapter = new HomeCActivityAdapter(context);
        recyclerView.setAdapter(activityAdapter);
        activityAdapter.setClickListener((type, position, url) -> {
            onActivityClicked(type, position, url);
        });
    }

    /**
     * The type and position are ignored, and the URL is opened only when an owning fragment is
     * set.
     */
    private void onActivityClicked(int type, int position, String url) {
        if (null != possessFragment) {
            possessFragment.openUrl(url);
        }
    }

    /**
     * The fragment is read when a tap happens, so it can be set after the view is built.
     */
    public void setPossessFragment(BaseFragment frag) {
        possessFragment = frag;
    }
}
