/*
 * Shows top news in a ViewFlipper that rotates pages every 3000 ms, or an empty text when there is
 * no news. updateNews rebuilds every page from scratch, two items to a page, and then restarts
 * flipping. The host can pause and resume the rotation with startFlipping and stopFlipping. Item
 * clicks reach the OnClickCityTopListener with the tapped TopNewsInfo.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import cn.calsaza.uikit.model.TopNewsInfo;

import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;

import app.home.ui.TopNewsView;

import java.util.List;

public class HouseTopNewsLayout extends LinearLayout {

    private final Context context;
    /**
     * Time each flipper page stays on screen, in milliseconds.
     */
    private final int flipInterval = 3000;
    private ViewFlipper newsFlipper;
    private TextView emptyView;
    private OnClickCityTopListener clickListener;

    public interface OnClickCityTopListener {
        void onNewsClick(TopNewsInfo data);
    }

    public HouseTopNewsLayout(Context context) {
        this(context, null);
    }

    public HouseTopNewsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseTopNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(HouseLayoutIds.houseTopNews, this);
        newsFlipper = view.findViewById(HouseViewIds.newsFlipper);
        // Auto start is off, so rotation only begins when updateNews or startFlipping calls it.
        newsFlipper.setAutoStart(false);
        newsFlipper.setFlipInterval(flipInterval);
        emptyView = view.findViewById(HouseViewIds.newsEmpty);
    }

    private void onNewsItemClick(TopNewsInfo data) {
        if (clickListener != null) {
            clickListener.onNewsClick(data);
        }
    }

    public void updateNews(Activity activity, List<TopNewsInfo> news) {
        // Pages are built with the activity, so updates for a destroyed activity are dropped and
        // the old pages stay.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (news == null || news.isEmpty()) {
            newsFlipper.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            newsFlipper.stopFlipping();
            newsFlipper.removeAllViews();
            newsFlipper.removeAllViewsInLayout();
            return;
        }
        newsFlipper.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        // Stopping and emptying the flipper first keeps old pages from mixing with the new ones.
        newsFlipper.stopFlipping();
        newsFlipper.removeAllViews();
        newsFlipper.removeAllViewsInLayout();
        // two news items per flipper page
        for (int i = 0; i < news.size(); i += 2) {
            TopNewsInfo bean1 = news.get(i);
            // With an odd count, the last page gets a null second item. For example, five items
            // give pages (0,1), (2,3) and (4,null).
            TopNewsInfo bean2 = i + 1 < news.size() ? news.get(i + 1) : null;
            TopNewsView newsView = new TopNewsView(activity, bean1, bean2);
            newsView.setListener(data -> onNewsItemClick(data));
            View view = newsView.createView();
            newsFlipper.addView(view);
        }
        // Restarts rotation over the rebuilt pages.
        newsFlipper.startFlipping();
    }

    public void startFlipping() {
        if (newsFlipper != null) {
            newsFlipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (newsFlipper != null) {
            newsFlipper.stopFlipping();
        }
    }

    public void setOnClickCityTopListener(OnClickCityTopListener listener) {
        clickListener = listener;
    }
}
