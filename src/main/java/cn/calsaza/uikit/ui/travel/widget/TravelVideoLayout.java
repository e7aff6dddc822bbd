/*
 * Shows a titled two-column staggered grid of travel videos inside a nested scroll view, with a
 * placeholder image until the first refresh arrives. It also stores the paging state currentPage
 * and loadMore but never advances it itself: the caller reads and writes it through the getters
 * and setters and restores the defaults with reset. setVideoData either replaces the grid on a
 * refresh or appends a further page. Item taps go to the fragment's openUrl once
 * setPossessFragment has supplied one.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelVideoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelVideoAdapter;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.resourceids.DividerColorIds;
import app.resourceids.ViewIds2;
import app.res3.LayoutIds;

import util.DividerUtil;

/**
 * 旅游 - 旅游视频
 */
public class TravelVideoLayout extends HomeNestedScrollView
{
    private Context context;

    /**
     * Starts at 1 and goes back to 1 on reset; only the caller moves it forward.
     */
    private int currentPage = 1;
    /**
     * Paging flag kept for the caller; false at first and again after reset.
     */
    private boolean loadMore = false;

    private TextView titleText;
    private ImageView emptyImage;

    private RecyclerView recyclerView;
    private TravelVideoAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;

    private BaseFragment fragment;


    public TravelVideoLayout(@NonNull Context context)
    {
        this(context, null);
    }

    public TravelVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TravelVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        View rootView = View.inflate(context, LayoutIds.travelVideo, this);

        titleText = rootView.findViewById(ViewIds2.videoTitle);
        emptyImage = rootView.findViewById(ViewIds2.emptyImage);

        linearLayoutManager = new LinearLayoutManager(context);
        // Two columns laid out vertically; this is the manager that is attached below.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = rootView.findViewById(ViewIds2.videoRecycler);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Both the dividers between rows and the edge dividers use a width of 10 converted by
        // DividerUtil.toPx with the divider colour.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context).paint(DividerUtil.toPx(context, DividerColorIds.colorDivider, 10f)).edgePaint(DividerUtil.toPx(context, DividerColorIds.colorDivider, 10f)).showLastDivider(true).build();
        recyclerView.addItemDecoration(decoration);

        adapter = new TravelVideoAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((pos, type, url) -> onAdClick(pos, type, url));
    }

    private void hideEmptyImage()
    {
        // Acts only while the placeholder is still visible, so after the first refresh it returns
        // at once.
        if (emptyImage == null || View.GONE == emptyImage.getVisibility())
        {
            return;
        }

        emptyImage.setVisibility(GONE);

        if (recyclerView != null)
        {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the URL is used, and taps are ignored until a fragment is set.
     */
    private void onAdClick(int pos, int type, String url)
    {
        if (fragment != null)
        {
            fragment.openUrl(url);
        }
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public boolean isLoadMore()
    {
        return loadMore;
    }

    /**
     * 设置数据
     */
    public void setVideoData(boolean isRefresh, List<TravelVideoResp> data)
    {
        // A refresh replaces the list and reveals the grid; any other call appends, and the
        // placeholder stays visible until a refresh has happened.
        if (isRefresh)
        {
            adapter.setItems(data);
            hideEmptyImage();
        } else
        {
            adapter.appendItems(data);
        }
    }

    /**
     * 更新站点配置
     */
    public void setSiteConfig(TextSiteConfigResp data)
    {
        // A null config leaves the title and the adapter's texts as they are.
        if (data == null)
        {
            return;
        }

        titleText.setText(data.getTextTourVideo());
        // The adapter receives the same config.
        adapter.applyTextConfig(data);
    }

    /**
     * 重置状态
     */
    public void reset()
    {
        currentPage = 1;
        loadMore = false;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore)
    {
        this.loadMore = loadMore;
    }

    /**
     * 设置Fragment
     */
    public void setPossessFragment(BaseFragment fragment)
    {
        this.fragment = fragment;
    }
}
