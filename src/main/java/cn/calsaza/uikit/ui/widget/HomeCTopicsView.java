/*
 * Shows a home-page hot-topic block: up to three rows of topics, an empty hint, a title with an
 * optional more button, and up to three image ads. initView builds three horizontal topic lists
 * that share one divider decoration, and it sizes the first ad and the ad area from the screen
 * width. setTopics chooses how many rows to show from the topic count, splits the list among the
 * three adapters, and gives each adapter the overall average topic count. setAds binds up to three
 * ads and hides the banners it has no ad for. Topic, ad and more clicks reach the activity set
 * through setPossessActivity and are dropped while it is null.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopicResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HotTopicAdapter;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollLinearLayoutManager;

import java.util.List;

import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.PaintFactory;

public class HomeCTopicsView extends BaseView {

    private TextView titleView;
    private TextView moreView;

    private HorizontalScrollView topicScroll;
    private RelativeLayout contentLayout;
    private RecyclerView topicList1;
    private HotTopicAdapter adapter1;
    private RecyclerView topicList2;
    private HotTopicAdapter adapter2;
    private RecyclerView topicList3;
    private HotTopicAdapter adapter3;

    private TextView emptyView;

    private ViewGroup adContainer;
    private AdvTagLayout adBanner1;
    private AdvTagLayout adBanner2;
    private AdvTagLayout adBanner3;

    private BaseActivity activity;

    // 文案
    private String hotTopicText;
    private String moreText;
    private String noDataText;

    public HomeCTopicsView(@NonNull Context context) {
        super(context);
    }

    /**
     * Each row has its own handler, but all three do the same thing: open the topic url in the
     * host activity, ignoring position and type.
     */
    private void onTopicClick1(int position, int type, String url){
        if (activity!= null){
            activity.openLoadPage(url);
        }
    }

    private void onTopicClick2(int position, int type, String url){
        if (activity!= null){
            activity.openLoadPage(url);
        }
    }

    private void onTopicClick3(int position, int type, String url){
        if (activity!= null){
            activity.openLoadPage(url);
        }
    }

    private void onMoreClick(FuncResp funcResp, View view){
        if (CommonUtil.isFastDoubleClick(moreView)) return;
        if (activity!=null){
            activity.navigate(funcResp.getCode(), funcResp.getUrl());
        }
    }

    /**
     * Each banner has its own handler so that its double-click guard is keyed on that banner. The
     * click opens the ad's link in the host activity.
     */
    private void onAd1Click(ImageAdResp adv, View view){
        if (CommonUtil.isFastDoubleClick(adBanner1)) return;
        if (activity != null){
            activity.openLoadPage(adv.getLink());
        }
    }

    private void onAd2Click(ImageAdResp adv, View view){
        if (CommonUtil.isFastDoubleClick(adBanner2)) return;
        if (activity != null){
            activity.openLoadPage(adv.getLink());
        }
    }

    private void onAd3Click(ImageAdResp adv, View view){
        if (CommonUtil.isFastDoubleClick(adBanner3)) return;
        if (activity != null){
            activity.openLoadPage(adv.getLink());
        }
    }

    @Override
    public void initData() {
        hotTopicText = context.getString(StringRes2.text_hot_topic);
        moreText = context.getString(StringRes2.text_more);
        noDataText = context.getString(StringRes2.text_no_data);
    }

    @Override
    public void initView() {
        View mView = View.inflate(context, LayoutIds.view_home_c_topics, this);
        adContainer = mView.findViewById(ViewIds.rl_topic_ad); // 广告
        titleView = mView.findViewById(ViewIds.tv_topic_title); // 热门话题
        moreView = mView.findViewById(ViewIds.tv_more); // 更多按钮
        topicScroll = mView.findViewById(ViewIds.hsv_topic); // 列表
        contentLayout = mView.findViewById(ViewIds.rl_topic_content); // 内容
        VerticalDividerItemDecoration.Builder publicDividBuilder =
                new VerticalDividerItemDecoration.Builder(context);
        int color = ColorRes2.color_divider;
        // One decoration instance is built here and added to all three rows, so any change to its
        // paints applies to every row at once.
        VerticalDividerItemDecoration topicDivider = publicDividBuilder
                .paint(PaintFactory.createStrokePaintFromRes(context, color, 0)) // 分割线
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, color, 8))// 分割线间距
                .showLastDivider(true)
                .build();

        // 第一行的
        ScrollLinearLayoutManager linearLayoutManager1 = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Every row is set up the same way: setScrollEnabled(false) on its own layout manager,
        // nested scrolling turned off on the list, the shared divider, and a fresh HotTopicAdapter
        // whose clicks go to that row's handler.
        linearLayoutManager1.setScrollEnabled(false);
        topicList1 = mView.findViewById(ViewIds.rv_topic_first); // 第一排
        topicList1.setNestedScrollingEnabled(false);
        topicList1.setLayoutManager(linearLayoutManager1);
        topicList1.addItemDecoration(topicDivider);
        adapter1 = new HotTopicAdapter(context, 0);
        topicList1.setAdapter(adapter1);
        adapter1.setOnTopicClickListener((position, type, url) -> onTopicClick1(position, type, url));

        // 第二行的
        ScrollLinearLayoutManager linearLayoutManager2 = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager2.setScrollEnabled(false);
        topicList2 = mView.findViewById(ViewIds.rv_topic_second); // 第二排
        topicList2.setNestedScrollingEnabled(false);
        topicList2.setLayoutManager(linearLayoutManager2);
        topicList2.addItemDecoration(topicDivider);
        adapter2 = new HotTopicAdapter(context, 0);
        topicList2.setAdapter(adapter2);
        adapter2.setOnTopicClickListener((position, type, url) -> onTopicClick2(position, type, url));

        // 第三行的
        ScrollLinearLayoutManager linearLayoutManager3 = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager3.setScrollEnabled(false);
        topicList3 = mView.findViewById(ViewIds.rv_topic_third); // 第三排
        topicList3.setNestedScrollingEnabled(false);
        topicList3.setLayoutManager(linearLayoutManager3);
        topicList3.addItemDecoration(topicDivider);
        adapter3 = new HotTopicAdapter(context, 0);
        topicList3.setAdapter(adapter3);
        adapter3.setOnTopicClickListener((position, type, url) -> onTopicClick3(position, type, url));

        emptyView = mView.findViewById(ViewIds.tv_topic_empty); // 无数据时的提示



        // 广告
        adBanner1 = mView.findViewById(ViewIds.adv_topic_first);
        adBanner2 = mView.findViewById(ViewIds.adv_topic_second);
        adBanner3 = mView.findViewById(ViewIds.adv_topic_third);

        // adRoot is looked up by the same id as adContainer, so both refer to the view that is
        // sized below and that setAds shows or hides.
        ViewGroup adRoot = mView.findViewById(ViewIds.rl_topic_ad);

        // 广告尺寸按屏幕宽度比例计算
        int parentWith = AppInfoUtils.getScreenWidth(context);
        // A width of zero or less leaves the sizes from the layout in place.
        if (parentWith > 0){
            // For example, a screen 1080 pixels wide gives a first banner of 717 by 411 pixels,
            // because the int casts truncate 1080 × 0.664 = 717.12 and 1080 × 0.381 = 411.48.
            int oneWidth = (int)(parentWith * 0.664);
            int oneHeight = (int)(parentWith * 0.381);

            if (oneWidth != 0){
                // Only the first banner is resized, and the cast needs its parent in the layout to
                // be a RelativeLayout. The second and third banners keep their layout sizes.
                RelativeLayout.LayoutParams adOneParam = (RelativeLayout.LayoutParams) adBanner1.getLayoutParams();
                adOneParam.width = oneWidth;
                adOneParam.height = oneHeight;
                adBanner1.setLayoutParams(adOneParam);
            }

            int needHeight = (DensityUtil.dpToPx(context, 29)); // 上边距的高度;
            // The ad area's height is the first banner's height plus 29 dp of top space converted
            // to pixels, for example 411 plus the pixel value of 29 dp.
            int rootHeight = needHeight + oneHeight;
            if (rootHeight != 0){
                ViewGroup.LayoutParams adRootParam = adRoot.getLayoutParams();
                adRootParam.height = rootHeight;
                adRoot.setLayoutParams(adRootParam);
            }
        }

    }

    /** --------------------------------- setter / getter ------------------------------------------------------------
     */
    /**
     * 绑定更多
     */
    public void bindMore(@Nullable FuncResp more){
        // A null entry hides the more button; a non-null one shows it and replaces its listener.
        if (more == null){
            moreView.setVisibility(View.GONE);
            return;
        }
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(v -> onMoreClick(more, v));
    }

    /**
     * 绑定宿主的activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * A null config keeps the current texts. Otherwise the title, the more label and the empty
     * hint are replaced, and the topic adapters get no config.
     */
    public void applyConfig(@Nullable TextSiteConfigResp textSiteConfig) {
        if (textSiteConfig == null) return;
        hotTopicText = textSiteConfig.getTextHotTopic();
        titleView.setText(hotTopicText);
        moreText = textSiteConfig.getTextMore();
        moreView.setText(moreText);
        noDataText = textSiteConfig.getTextNoData();
        emptyView.setText(noDataText);
    }

    public void setAds(List<ImageAdResp> ads) {
        // A null or empty list hides the whole ad area, and the banners keep their earlier images
        // and listeners.
        if(ads== null || ads.isEmpty()){
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(VISIBLE);
        adBanner1.setVisibility(VISIBLE);
        // Only the first three ads are used. Two ads, for example, fill banners one and two and
        // hide the third; any ads past the third are ignored.
        int adsCount = ads.size();
        ImageAdResp adv = ads.get(0);
        adBanner1.setImageRadius(adv.getImgUrl(), 5, adv.isShowAdvTag(), adv.getAdvMarkPosition());
        adBanner1.setOnClickListener(v -> onAd1Click(adv, v));
        if(adsCount >1){
            adBanner2.setVisibility(VISIBLE);
            ImageAdResp adv2 = ads.get(1);
            adBanner2.setImageRadius(adv2.getImgUrl(), 5, adv2.isShowAdvTag(), adv2.getAdvMarkPosition());
            adBanner2.setOnClickListener(v -> onAd2Click(adv2, v));
        } else {
            adBanner2.setVisibility(View.GONE);
        }
        if(adsCount >2){
            adBanner3.setVisibility(VISIBLE);
            ImageAdResp adv3 = ads.get(2);
            adBanner3.setImageRadius(adv3.getImgUrl(), 5, adv3.isShowAdvTag(), adv3.getAdvMarkPosition());
            adBanner3.setOnClickListener(v -> onAd3Click(adv3, v));
        } else {
            adBanner3.setVisibility(View.GONE);
        }
    }


    public void setTopics(List<TopicResp> topics){
        // A null or empty list shows the hint, centres the content and hides all three rows. The
        // adapters keep their old topics while the rows are hidden.
        if (topics == null || topics.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);

            // The cast needs contentLayout's parent to be a FrameLayout, because gravity is
            // changed through FrameLayout.LayoutParams.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            param.gravity = (Gravity.CENTER);
            contentLayout.setLayoutParams(param);

            topicList1.setVisibility(View.GONE);
            topicList2.setVisibility(View.GONE);
            topicList3.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // With topics present the content goes back to the start edge, undoing the centring from
        // an earlier empty call.
        param.gravity = (Gravity.START);
        contentLayout.setLayoutParams(param);

        // count is a float, so count / 3 below is floating-point division, which Math.ceil needs
        // in order to round up. count cannot be zero here because empty lists returned above. For
        // example, topic counts of 10, 20 and 30 give an average of 20, and every row receives
        // that value.
        float count = topics.size();
        float sumCount = 0f;
        for (TopicResp topic :topics) {
            sumCount = sumCount + topic.getTopicCount();
        }
       float avgCount = sumCount / count;

        // Fewer than four topics all go in the first row.
        if (count < 4){ // 显示一行
            topicList1.setVisibility(View.VISIBLE);
            topicList2.setVisibility(View.GONE);
            topicList3.setVisibility(View.GONE);
            adapter1.setTopics(topics, avgCount);
        } else if (count < 6){
            adapter1.setTopics(topics.subList(0, 2), avgCount);
            adapter2.setTopics(topics.subList(2, (int) count), avgCount);
            topicList1.setVisibility(View.VISIBLE);
            topicList2.setVisibility(View.VISIBLE);
            topicList3.setVisibility(View.GONE);
        }else {
            topicList1.setVisibility(View.VISIBLE);
            topicList2.setVisibility(View.VISIBLE);
            topicList3.setVisibility(View.VISIBLE);
            // Six or more topics use three rows. Row one holds ceil(count / 3) topics and row two
            // ends at twice that, so 8 topics give indexOne 3 and indexTwo 6, which means rows of
            // 3, 3 and 2; 6 topics give rows of 2, 2 and 2.
            double indexOne = Math.ceil(count / 3);
            double indexTwo = 2 * indexOne;

            // 第二行的特殊定制
            if (count % 3 == 1){
                indexTwo = indexTwo -1;
            }

            adapter1.setTopics(topics.subList(0, (int) indexOne), avgCount);
            adapter2.setTopics(topics.subList((int) indexOne, (int) indexTwo), avgCount);
            adapter3.setTopics(topics.subList((int) indexTwo, (int) count), avgCount);
        }
    }

    public HomeCTopicsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCTopicsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
