/*
 * Shows top news as pages in a ViewFlipper, two items per page, and rotates them every three
 * seconds. A styled attribute read in the constructor picks one of three layouts, and with it the
 * section class that builds the pages. setNews rebuilds every page and restarts flipping, or
 * switches to the empty text when there is nothing to show. Item clicks from either section type
 * go to the registered CityTopClickListener.
 */
package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import section.TopNewsSectionCompact;
import app.home.section.TopNewsSection;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.TopNewsInfo;

import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds;

public class TopNewsLayout extends HomeModuleLayout {
    private final int layoutType;
    /**
     * Milliseconds between automatic page flips.
     */
    private final int flipIntervalMs = 3000;
    private ViewFlipper flipper;
    private TextView emptyView;
    private Context context;
    private CityTopClickListener cityTopListener;

    public interface CityTopClickListener {
        void onCityTopClicked(TopNewsInfo item);
    }

    public String getModuleType() {
        return "article";
    }

    public TopNewsLayout(Context context) {
        this(context, null);
    }

    public TopNewsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        int[] attrSet = ResourceIds.topNewsLayout;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrSet);
        // Read once; only the values 0, 1 and 6 match a layout in inflateLayout.
        layoutType = typedArray.getInt(ResourceIds.topNewsLayoutType, 0);
        typedArray.recycle();
        inflateLayout();
    }

    private void inflateLayout() {
        View rootView = null;
        switch (layoutType) {
            case 0:
                rootView= LayoutInflater.from(context).inflate(LayoutIds.layoutTopNewsDefault, this);
                break;

            case 1:
                rootView= LayoutInflater.from(context).inflate(LayoutIds.layoutTopNewsAlternate, this);
                break;

            case 6:
                rootView= LayoutInflater.from(context).inflate(LayoutIds.layoutTopNewsCompact, this);
                break;
        }

        flipper = rootView.findViewById(ViewIds.topNewsFlipper);
        // Auto start is off, so flipping begins only through setNews or startFlipping.
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipIntervalMs);
        emptyView = rootView.findViewById(ViewIds.topNewsEmpty);
    }

    private void onItemClick(TopNewsInfo item) {
        if (cityTopListener != null) {
            cityTopListener.onCityTopClicked(item);
        }
    }

    private void onItemSelected(TopNewsInfo item) {
        if (cityTopListener != null) {
            cityTopListener.onCityTopClicked(item);
        }
    }

    public void setEmptyText(TextSiteConfigResp siteConfigResp) {
        // The config must not be null here.
        emptyView.setText(siteConfigResp.getTextNoData());
    }

    public void setNews(Activity activity, List<TopNewsInfo> newsList) {
        // A missing or destroyed activity leaves the current pages as they are.
        if (activity == null || activity.isDestroyed()) return;

        // An empty or null list stops flipping and clears the pages before the empty text is
        // shown.
        if (newsList == null || newsList.isEmpty()) {
            flipper.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }

        flipper.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        // Old pages are stopped and removed before new ones are added, so pages never pile up
        // across calls.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();

        // Layout 6 builds pages with the compact section, and every other type uses
        // TopNewsSection.
        if (layoutType != 6) {
            // Walks the list in steps of two. With five items the pages hold (0,1), (2,3) and (4,
            // null), so an odd last item gets an empty right slot.
            for (int i = 0; i < newsList.size(); i+= 2) {
                TopNewsInfo topLeftNews = newsList.get(i);
                TopNewsInfo topRightNews = i + 1 < newsList.size() ? newsList.get(i+1) : null;

                TopNewsSection newsSection = new TopNewsSection(activity, topLeftNews, topRightNews);
                // Clicks from either section type end in onCityTopClicked.
                newsSection.setOnNewsClickListener(this::onItemSelected);
                flipper.addView(newsSection.createView());
            }
        } else {
            for (int i = 0; i < newsList.size(); i+= 2) {
                TopNewsInfo topLeftNews = newsList.get(i);
                TopNewsInfo topRightNews = i + 1 < newsList.size() ? newsList.get(i+1) : null;

                TopNewsSectionCompact newsSection = new TopNewsSectionCompact(activity, topLeftNews, topRightNews);
                newsSection.setListener(this::onItemClick);
                flipper.addView(newsSection.buildView());
            }
        }


        flipper.startFlipping();
    }

    public void startFlipping() {
        if (flipper != null) {
            flipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    public void setOnClickCityTopListener(CityTopClickListener listener) {
        this.cityTopListener = listener;
    }
}
