/*
 * Builds a travel header panel with a rotating news ticker above a three-column ad grid, inflated
 * into this FrameLayout once in the constructor. The host pushes labels through setSiteConfig, ads
 * through setAdData and news through setNewsData, and can pause or resume rotation with
 * stopFlipping and startFlipping. Each ticker page holds up to two news items, and pages rotate
 * every flipInterval milliseconds once filled. Ad and news taps both end in the fragment's
 * openUrl, so nothing opens until setPossessFragment has supplied a fragment.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.resourceids.DividerColorIds;
import app.resourceids.ViewIds2;
import app.res3.LayoutIds;

import app.ui.card.TravelStrategyPair;

import util.DividerUtil;

public class TravelTopNewsLayout extends FrameLayout
{
    private Context context;
    /**
     * Receives every tapped URL; null until setPossessFragment, and taps are dropped while it is
     * null.
     */
    private BaseFragment fragment;

    /**
     * Delay between ticker pages in milliseconds, handed to ViewFlipper.setFlipInterval; 3000
     * shows each page for three seconds.
     */
    private final int flipInterval = 3000;

    private TextView topNewsText;
    private ViewFlipper flipper;

    private TextView travelText;

    private TextView emptyText;
    private ImageView emptyImage;

    private RecyclerView recyclerView;
    private TravelCellAdsAdapter adapter;


    public TravelTopNewsLayout(@NonNull Context context)
    {
        this(context, null);
    }

    public TravelTopNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TravelTopNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        View rootView = View.inflate(context, LayoutIds.travelTopNews, this);

        travelText = rootView.findViewById(ViewIds2.travelTitle);
        topNewsText = rootView.findViewById(ViewIds2.topNewsTitle);
        flipper = rootView.findViewById(ViewIds2.newsFlipper);
        // Rotation begins only when setNewsData has built pages, not when the flipper is attached
        // to the window.
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipInterval);

        emptyText = rootView.findViewById(ViewIds2.noDataText);
        emptyImage = rootView.findViewById(ViewIds2.emptyImage);

        recyclerView = rootView.findViewById(ViewIds2.adsRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // A divider width of 7.5 is converted by DividerUtil.toPx with the divider colour;
        // showLastDivider also paints one after the final cell.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context).paint(DividerUtil.toPx(context, DividerColorIds.colorDivider, 7.5f)).showLastDivider(true).build();
        recyclerView.addItemDecoration(decoration);

        adapter = new TravelCellAdsAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((pos, type, url) -> onAdClick(pos, type, url));
    }

    private void hideImageShowFlipper()
    {
        // The body runs only while the placeholder image is still visible: the first call swaps it
        // for the flipper, and later calls return at once.
        if (emptyImage == null || View.GONE == emptyImage.getVisibility())
        {
            return;
        }

        emptyImage.setVisibility(GONE);

        if (flipper != null)
        {
            flipper.setVisibility(VISIBLE);
        }
    }

    /**
     * The position and type reported by the adapter are ignored; only the URL is used.
     */
    private void onAdClick(int pos, int type, String url)
    {
        if (fragment != null)
        {
            fragment.openUrl(url);
        }
    }

    private void onNewsClick(String url)
    {
        if (fragment != null)
        {
            fragment.openUrl(url);
        }
    }

    /**
     * 更新广告数据
     */
    public void setAdData(List<ImageAdResp> data)
    {
        // Null or empty input hides the whole grid, and the adapter keeps whatever ads it had
        // before.
        if (data == null || data.isEmpty())
        {
            recyclerView.setVisibility(GONE);
            return;
        }

        recyclerView.setVisibility(VISIBLE);
        adapter.setAds(data);
    }

    /**
     * 更新站点配置
     */
    public void setSiteConfig(TextSiteConfigResp data)
    {
        // A null config leaves the current labels untouched.
        if (data == null)
        {
            return;
        }

        emptyText.setText(data.getTextNoData());
        travelText.setText(data.getTextTravel());
        topNewsText.setText(data.getTextTopNews());
    }

    /**
     * 更新新闻数据
     */
    public void setNewsData(Activity activity, List<TravelStrategyInfoResp> data)
    {
        // Returns before touching any view when there is no live activity to build the pair views
        // with, so the ticker keeps its current pages.
        if (activity == null || activity.isDestroyed())
        {
            return;
        }

        // The placeholder is hidden even for empty data; the empty branch below then hides the
        // flipper again and shows the no-data text instead.
        hideImageShowFlipper();

        if (data == null || data.isEmpty())
        {
            emptyText.setVisibility(VISIBLE);

            flipper.setVisibility(GONE);
            // Rotation is stopped and the old pages are dropped, so a later non-empty call starts
            // from an empty flipper.
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }

        emptyText.setVisibility(GONE);

        flipper.setVisibility(VISIBLE);
        // Old pages are cleared before rebuilding, so repeated calls replace the ticker contents
        // instead of adding to them.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();

        // Walks the list two at a time; an odd count leaves the last page with a null second item,
        // e.g. 5 items give the pages (0,1), (2,3) and (4,null).
        for (int i = 0; i < data.size(); i += 2)
        {
            TravelStrategyInfoResp item1 = data.get(i);
            TravelStrategyInfoResp item2 = i + 1 < data.size() ? data.get(i + 1) : null;

            TravelStrategyPair pair = new TravelStrategyPair(activity, item1, item2);
            pair.setListener((url) -> onNewsClick(url));
            flipper.addView(pair.createView());
        }

        // Restarted after every rebuild, because rotation was stopped above.
        flipper.startFlipping();
    }

    /**
     * 开始轮播
     */
    public void startFlipping()
    {
        if (flipper != null)
        {
            flipper.startFlipping();
        }
    }

    /**
     * 停止轮播
     */
    public void stopFlipping()
    {
        if (flipper != null)
        {
            flipper.stopFlipping();
        }
    }

    /**
     * 设置Fragment
     */
    public void setPossessFragment(BaseFragment fragment)
    {
        this.fragment = fragment;
    }
}
