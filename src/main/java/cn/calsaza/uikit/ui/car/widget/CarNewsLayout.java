/*
 * Builds the news section: a title, a "more" link, and a vertical list of CarNewsResp items with
 * horizontal dividers between them, plus an empty-state image that the first data load replaces.
 * The constructors run initView once to inflate and wire these views. setNews supplies the items,
 * and bindSiteConfig supplies the header and adapter texts from a TextSiteConfigResp. Two setters
 * inject the more-link callback and the fragment that opens article URLs. Tapping an article
 * forwards only its URL to that fragment.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.CarLayoutIds;
import res.CarSearchIds;

import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CarNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.car.adapter.CarNewsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.callback.ClickCallback;

public class CarNewsLayout extends FrameLayout {

    private Context context;

    private TextView titleView;
    private TextView moreView;
    private RecyclerView newsRecycler;
    private ImageView emptyView;

    private CarNewsAdapter adapter;//资讯适配器

    // 父容器
    private BaseFragment possessFragment;

    //查看更多按钮点击监听
    private ClickCallback moreListener;

    public CarNewsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The one- and two-argument constructors chain here with null attrs and 0 defStyleAttr.
        // context must be assigned before initView, which reads the field.
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout to this FrameLayout, so the lookups below
        // search its children.
        View rootView = View.inflate(this.context, CarLayoutIds.car_news, this);

        titleView = rootView.findViewById(CarSearchIds.tv_title);
        moreView = rootView.findViewById(CarSearchIds.tv_more_news);
        // Click handling goes through onMoreClicked, which applies the double-click check before
        // calling moreListener.
        moreView.setOnClickListener(this::onMoreClicked);

        //资讯列表
        newsRecycler = rootView.findViewById(CarSearchIds.rv_news);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        newsRecycler.setLayoutManager(layoutManager);
        // Draws one horizontal line between consecutive articles, using a stroke paint built from
        // a fixed colour with width 1.
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(Color.parseColor("#FFF0F0F2"),1))
                .build();
        newsRecycler.addItemDecoration(decoration);
        adapter = new CarNewsAdapter(context);
        newsRecycler.setAdapter(adapter);
        // Only the url argument matters downstream, because openUrl ignores data and type.
        adapter.setClickListener((data, type, url) -> {
            openUrl(data, type, url);
        });

        emptyView = rootView.findViewById(CarSearchIds.iv_empty);
    }

    private void onMoreClicked(View v) {
        // A tap is swallowed when CommonUtil.isFastDoubleClick returns true for moreView.
        // Otherwise moreListener is called, if one has been set.
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (null != moreListener) {
            moreListener.onClick();
        }
    }

    /**
     * 跳转文章页面
     * */
    private void openUrl(int data, int type, String url) {
        if(possessFragment!=null){
            possessFragment.openUrl(url);
        }
    }

    public void setNews(List<CarNewsResp> newsList) {
        // Items go to the adapter first, and then showList swaps the empty image for the list. The
        // swap happens whatever newsList holds, including an empty list.
        adapter.setItems(newsList);
        showList();
    }

    /**
     * 设置站点文案
     * */
    public void bindSiteConfig(TextSiteConfigResp siteConfig) {
        // A null config returns early and leaves the earlier texts as they were, rather than
        // clearing them.
        if (null == siteConfig) {
            return;
        }

        titleView.setText(siteConfig.getTextCarNews());
        moreView.setText(siteConfig.getTextMoreNews());
        // The adapter receives the same config, so its row texts come from the same source as the
        // header.
        adapter.applyTextConfig(siteConfig);
    }

    public void setOnClickMoreListener(ClickCallback moreListener) {
        this.moreListener = moreListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    private void showList() {
        // If the inflated layout has no iv_empty view, emptyView is null and visibility is left
        // unchanged.
        if (null == emptyView) {
            return;
        }
        // Nothing in this class makes emptyView visible again. So after the first swap, every
        // later call returns here without touching the list.
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (null != newsRecycler) {
            newsRecycler.setVisibility(View.VISIBLE);
        }
    }
}
