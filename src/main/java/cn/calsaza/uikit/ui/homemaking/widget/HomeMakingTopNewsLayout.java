/*
 * Shows a strip of pinned city news items that rotates every three seconds, with a no-data message
 * when there is nothing to show. The constructor inflates the layout and loads default label
 * strings from resources. bindTextConfig can later replace those strings from a server text
 * config, and it relabels any items already built. setNewsList rebuilds the flipper's children
 * from a TopNewsInfo list, and each TopNewsView forwards its clicks to the listener set through
 * setOnClickCityTopListener.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.HomeMakingLayoutIds;
import app.resources.HomeMakingStringIds;
import res.IdRes;

import app.news.cards.TopNewsView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.widget.HomeModuleLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeMakingTopNewsLayout extends HomeModuleLayout {

    private final Context context;
    private ViewFlipper flipper;
    private TextView newestView;
    private TextView noDataView;

    private String priceNegotiateText; // "面议"
    private String welcomeSettleText; // "欢迎入驻"
    /**
     * One TopNewsView for each flipper child, in the same order, so bindTextConfig can change
     * their labels after they are built; it is cleared whenever the flipper is emptied.
     */
    private final List<TopNewsView> newsItems;

    /**
     * 置顶信息轮播间隔时长(ms)
     */
    private final int flipInterval = 3000;


    public HomeMakingTopNewsLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingTopNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingTopNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.newsItems = new ArrayList<>();
        this.context = context;
        priceNegotiateText = context.getString(HomeMakingStringIds.price_negotiate);
        welcomeSettleText = context.getString(HomeMakingStringIds.welcome_settle);

        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.layout_home_making_top_news, this);
        newestView = view.findViewById(IdRes.tv_newest);
        flipper = view.findViewById(IdRes.view_flipper);
        // Auto-start is off, so rotation begins only when setNewsList calls startFlipping after
        // the children are added; the 3000 ms interval sets how long each item stays on screen.
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipInterval);
        noDataView = view.findViewById(IdRes.tv_no_data);
    }

    private void notifyCityTopClicked(TopNewsInfo info) {
        if (cityTopListener != null) {
            cityTopListener.onClick(info);
        }
    }


    /**
     * 设置文本标签配置
     *
     * @param resp 文本标签配置
     */
    public void bindTextConfig(TextSiteConfigResp resp) {
        // Values from the config replace the resource defaults loaded in the constructor, so items
        // built after this call use the new label.
        noDataView.setText(resp.getTextNoData());
        priceNegotiateText = resp.getTextPriceNegotiate();
        welcomeSettleText = resp.getTextWelcomeSuccessSettle();
        final String newestString = resp.getTextNewest(); // '最新'
        final String newestText = newestString +
                resp.getTextSettle(); // 最新入驻
        // The fixed colour spans only the "newest" prefix: a 2-character prefix followed by a
        // 2-character suffix gives a span over indexes [0, 2), and the suffix keeps the view's own
        // colour.
        Spannable newestSpan = new SpannableString(newestText);
        newestSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF222222")),
                0, newestString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (newestView != null) {
            newestView.setText(newestSpan);
        }

        // Items that are already built would otherwise keep the label they were given in
        // setNewsList.
        if (!newsItems.isEmpty()) {
            for (TopNewsView info : newsItems) {
                info.setLabel(welcomeSettleText);
            }
        }
    }

    /**
     * 设置首页城市置顶信息数据
     *
     * @param infoList 置顶信息列表数据
     */
    public void setNewsList(Activity activity, List<TopNewsInfo> infoList) {
        // Each TopNewsView is built from the activity, so a missing or destroyed activity skips
        // the whole update and leaves the current items in place.
        if (activity == null || activity.isDestroyed()) return;
        // An empty or null list swaps the flipper for the no-data view and stops and drops the old
        // items, so nothing keeps rotating while it is hidden.
        if (infoList == null || infoList.isEmpty()) {
            flipper.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            newsItems.clear();
            return;
        }

        flipper.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);

        // Rotation is stopped before the children are removed, and newsItems is cleared along with
        // them, so the list and the flipper hold the same items again before the new ones are
        // added.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
        newsItems.clear();

        for (int i = 0; i < infoList.size(); i++) {
            final TopNewsInfo info = infoList.get(i);
            final TopNewsView newsView = new TopNewsView(activity, info);
            // Each item uses the paint of the "newest" view for its title, so the titles match
            // that view's text style.
            newsView.setTitlePaint(newestView.getPaint());
            // Item clicks go through notifyCityTopClicked, which drops them while no listener is
            // set.
            newsView.setListener(info1 -> notifyCityTopClicked(info1));
            newsView.setLabel(welcomeSettleText);
            newsItems.add(newsView);
            flipper.addView(newsView.inflateView());
        }
        flipper.startFlipping();
    }

    private OnCityTopClickListener cityTopListener;

    public interface OnCityTopClickListener {
        void onClick(TopNewsInfo info);
    }

    public void setOnClickCityTopListener(OnCityTopClickListener listener) {
        this.cityTopListener = listener;
    }

}
