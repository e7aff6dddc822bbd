/*
 * Builds the header block above a job list: a horizontal row of hot-search keywords, an
 * auto-playing banner and a strip of two image ads. initView inflates the layout, sets up the
 * keyword list and sizes the banner and ads from the screen width; the bind methods then fill each
 * part and hide the banner or ad strip when its list is null or empty. Clicks go through the
 * activity given to setPossessActivity, which also hands it to the banner. startBanner and
 * stopBanner control autoplay and do nothing before initView has created the banner.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborSearchActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborHotSearchAdapter;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;
import app.util.PaintFactory;

public class RecruitGeneralLaborListAdvView extends BaseView
{
    // 热搜key列表
    private RecyclerView recyclerView;
    private RecruitGeneralLaborHotSearchAdapter hotSearchAdapter;
    // 轮播图
    private MarginAutoBannerLayout bannerLayout;
    // 第一个广告
    private AdvTagLayout firstAdView;
    // 第二个广告
    private AdvTagLayout secondAdView;
    // 广告条
    private ViewGroup adContainer;
    // 分割线
    private View dividerView;
    // activity
    private BaseActivity activity;

    public RecruitGeneralLaborListAdvView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborListAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborListAdvView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//=============================================================================
//////////////////////////////Event
//=============================================================================

    private void onHotSearchClick(int position, int tag, String data){

        // Opens the search page with the tapped keyword and the flag true.
        RecruitGeneralLaborSearchActivity.open(activity, data, true);
    }

    /**
     * Both ad handlers open the ad's link through the activity and do nothing when no activity has
     * been set.
     */
    private void onFirstAdClick(ImageAdResp data, View view){

        if (CommonUtil.isFastDoubleClick(firstAdView)){
            return;
        }

        if (activity != null){
            activity.openLoadPage(data.getLink());
        }
    }

    private void onSecondAdClick(ImageAdResp data, View view){

        if (CommonUtil.isFastDoubleClick(secondAdView)){
            return;
        }

        if (activity != null){
            activity.openLoadPage(data.getLink());
        }
    }

//=============================================================================
//////////////////////////////Life Cycles
//=============================================================================

    @Override
    public void initData() {

    }

    @Override
    public void initView()
    {
        View view = View.inflate(context, IdResIds.recruitGeneralLaborListAdvView, this);
        this.recyclerView = findView(view, ViewIds.hotSearchList);
        // Horizontal and not reversed, so keywords scroll sideways in list order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Both divider paints are stroke paints made from the divider colour, and
        // showLastDivider(true) draws a divider after the last keyword too.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 17))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 23))
                .showLastDivider(true)
                .build();
        this.recyclerView.addItemDecoration(itemDecoration);
        this.hotSearchAdapter = new RecruitGeneralLaborHotSearchAdapter(context);
        this.recyclerView.setAdapter(this.hotSearchAdapter);
        this.hotSearchAdapter.setListener(this::onHotSearchClick);

        this.bannerLayout = findView(view, ViewIds.advBanner);
        // The banner height keeps a 135:355 ratio to the screen width minus 20 dp; on a 1080 px
        // wide screen where 20 dp is 60 px this gives (1080 - 60) * 135 / 355 = 387.88, cut to 387
        // px.
        int bannerViewHeight = (int) ((BaseActivity.screenWidth -
                DensityUtil.dp2px(context, 20)) * 135.0f / 355.0f);
        this.bannerLayout.getLayoutParams().height = bannerViewHeight;
        this.firstAdView = findView(view, ViewIds.firstAdv);
        this.secondAdView = findView(view, ViewIds.secondAdv);
        this.adContainer = findView(view, ViewIds.advContainer);
        this.dividerView = findView(view, ViewIds.advDivider);

        // Each ad gets half of the screen width minus 31 dp, and its height keeps a 65:172 ratio
        // to that half; with 1080 px and 31 dp = 93 px, about 493 * 65 / 172 is cut to 186 px.
        // Both ads share this height.
        int adViewHeight = (int) ((BaseActivity.screenWidth -
                DensityUtil.dp2px(context, 31)) / 2 * 65.0f / 172.0f);
        this.firstAdView.getLayoutParams().height = adViewHeight;
        this.secondAdView.getLayoutParams().height = adViewHeight;
    }

//=============================================================================
//////////////////////////////Apis
//=============================================================================

    public void stopBanner()
    {
        if (bannerLayout != null){
            bannerLayout.stopAutoPlay();
        }
    }

    public void bindBanners(List<ImageAdResp> banners){

        // Null or empty input hides the banner and leaves its previous banners in place.
        if (banners == null || banners.isEmpty()){
            bannerLayout.setVisibility(GONE);
            return;
        }

        List<Banner> bannerList = new ArrayList<>();
        for (ImageAdResp banner : banners)
        {
            // Null entries are dropped; if every entry is null the banner is still shown, with an
            // empty list.
            if (banner == null)
            {
                continue;
            }

            Banner bannerItem = new Banner(banner);
            bannerList.add(bannerItem);
        }

        bannerLayout.setVisibility(VISIBLE);
        bannerLayout.setBanners(bannerList);
    }

    /**
     * 绑定广告
     * @param ads 广告数据
     */
    public void bindAds(List<ImageAdResp> ads){

        // Null or empty input hides the whole ad strip.
        if (ads == null || ads.isEmpty()){
            adContainer.setVisibility(GONE);
            return;
        }

        adContainer.setVisibility(VISIBLE);
        int size = ads.size();

        // Only the first two entries are used and any others are ignored. With a single entry the
        // second view is not touched and keeps the image and listener from an earlier call.
        ImageAdResp firstAd = ads.get(0);
        this.firstAdView.setImageRadius(firstAd.getImgUrl(), 10f, firstAd.isShowAdvTag(), firstAd.getAdvMarkPosition());
        // The lambda captures this ad, so each bindAds replaces the listener together with the
        // link it opens.
        this.firstAdView.setOnClickListener(v -> this.onFirstAdClick(firstAd, v));

        if (size > 1){
            ImageAdResp secondAd = ads.get(1);
            this.secondAdView.setImageRadius(secondAd.getImgUrl(), 10f, secondAd.isShowAdvTag(), secondAd.getAdvMarkPosition());
            this.secondAdView.setOnClickListener(v -> this.onSecondAdClick(secondAd, v));
        }
    }

    /**
     * 绑定热搜数据
     * @param hotSearches 热搜数据
     */
    public void bindHotSearch(List<String> hotSearches){
        // The list goes to the adapter as given, with no check here.
        this.hotSearchAdapter.setItems(hotSearches);
    }

    /**
     * 开始banner
     */
    public void startBanner() {
        if (bannerLayout != null){
            bannerLayout.startAutoPlay();
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        // The banner receives the activity only if initView has already created it; a call before
        // that sets only this view's field.
        if (this.bannerLayout != null){
            this.bannerLayout.setPossessActivity(activity);
        }
    }
}
