/*
 * Builds the job-selection block of a recruitment home page: a rotating strip of recruitment news,
 * up to two image ads side by side, and a tappable featured-enterprise area whose list pages
 * rotate on their own. initView inflates the layout and sizes the ads and the enterprise block
 * from the screen width. Callers then pass data to showNews, setAdList and showEnterprises. The
 * news and enterprise methods each rebuild their ViewFlipper's children and start it, and
 * startFlipping and stopFlipping pause or resume both flippers. Taps open detail pages through the
 * activity given to setPossessActivity, and a news tap maps the flipper's current child back to
 * newsList by index.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.RecruitEnterpriseListActivity;
import cn.calsaza.uikit.ui.recruit.RecruitInternetJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitLiveJobFairDetailActivity;
import cn.calsaza.uikit.ui.recruit.RecruitNewsDetailActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res3.LayoutIds;
import app.recruit.res.RecruitFamousEnterpriseView;
import app.recruit.res.RecruitInfoView;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

/**
 * 招聘首页的职位精选区域：招聘新闻轮播、两个广告位和热招企业入口
 */
public class RecruitPositionSelectionView extends BaseView {

    /**
     * Set only through setPossessActivity. Ad and news taps do nothing while it is null, and the
     * enterprise entry passes it to open as it stands.
     */
    private BaseActivity activity;

    private TextView titleView;
    private ViewFlipper newsFlipper;
    private AdvTagLayout adLayoutFirst;
    private AdvTagLayout adLayoutSecond;

    private ViewGroup enterpriseContainer;
    private ViewFlipper enterpriseFlipper;

    /**
     * Both are filled in initData. initView reads titlePrefix.length(), so initData must run first.
     */
    private String titlePrefix;
    private String titleSuffix;

    // 新闻切换间隔
    private final int newsFlipInterval = 3000;

    // 企业切换间隔
    private final int enterpriseFlipInterval = 3500;
    /**
     * Recomputed on every initView from the ad height, so the enterprise list spacing follows the
     * screen width.
     */
    private int verticalMargin;

    /* 每一页的企业数量 */
    private int pageCount = 4;

    /* 招聘新闻 */
    private List<RecruitInfoResp> newsList = new ArrayList<>();

    public RecruitPositionSelectionView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null-safe. Stopping before removing the children leaves the flipper idle with no views, and
     * the show methods restart it once new children are added.
     */
    private void clearFlipper(ViewFlipper flipper) {
        if (flipper == null) return;
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * The fast-click guard is keyed on enterpriseContainer, the view this listener is attached to,
     * and not on the view passed in.
     */
    private void onEnterpriseEntryClick(View v)
    {
        // 不支持快速点击
        if (CommonUtil.isFastDoubleClick(enterpriseContainer)) return;

        RecruitEnterpriseListActivity.open(activity);
    }

    /**
     * resp is the ad captured when setAdList bound this slot, so the link opened belongs to the
     * most recent binding.
     */
    private void onFirstAdClick(ImageAdResp resp, View v)
    {
        // 不支持快速点击
        if (CommonUtil.isFastDoubleClick(adLayoutFirst)) return;

        if (activity != null) {
            activity.openLoadPage(resp.getLink());
        }
    }

    private void onSecondAdClick(ImageAdResp resp, View v)
    {
        // 不支持快速点击
        if (CommonUtil.isFastDoubleClick(adLayoutSecond)) return;

        if (activity != null) {
            activity.openLoadPage(resp.getLink());
        }
    }

    /**
     * The item is read at tap time from the flipper's current child. Type "zhaopinhui" leads to a
     * job-fair page, live or internet by isLiveJobFair, and any other type, including null, leads
     * to the news detail page.
     */
    private void onNewsClick(View v)
    {
        RecruitInfoResp resp = getCurrentRecruitNews();
        if (resp == null || activity == null) return;

        String type = resp.getType();
        String id = resp.getId();
        if ("zhaopinhui".equals(type)) {
            if (resp.isLiveJobFair()) {
                RecruitLiveJobFairDetailActivity.open(activity, id);
            } else {
                RecruitInternetJobFairDetailActivity.open(activity, id);
            }
        } else {
            RecruitNewsDetailActivity.open(activity, id);
        }
    }

    @Override
    public void initData() {
        titlePrefix = context.getString(StringResIds.recruitPositionSelectionTitlePrefix);
        titleSuffix = context.getString(StringResIds.recruitPositionSelectionTitleSuffix);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.recruitPositionSelectionView, this);

        // 标题
        titleView = findView(view, ViewIds.positionSelectionTitle);
        // Only the prefix is painted black, and the suffix keeps the color the layout gives
        // titleView.
        SpannableString span = new SpannableString(titlePrefix + titleSuffix);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, titlePrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(span);

        // 招聘新闻
        newsFlipper = findView(view, ViewIds.recruitNewsFlipper);
        // With auto start off, rotation begins only when showNews or startFlipping calls
        // startFlipping, after the children have been added.
        newsFlipper.setAutoStart(false);
        newsFlipper.setFlipInterval(newsFlipInterval);

        // 广告
        adLayoutFirst = findView(view, ViewIds.firstAdLayout);
        adLayoutSecond = findView(view, ViewIds.secondAdLayout);

        // 热招企业
        enterpriseContainer = findView(view, ViewIds.famousEnterpriseContainer);
        enterpriseContainer.setOnClickListener(this::onEnterpriseEntryClick);

        // 调整顶部的宽高
        int totalMarginPixel = DensityUtil.dp2px(context, 223f);
        int itemWidth = (int) ((BaseActivity.screenWidth - totalMarginPixel) / 2f);
        int itemHeight = (int) (itemWidth * 1.2236842105263157894736842105263f);

        // 第一个广告
        ViewGroup.LayoutParams adParam = adLayoutFirst.getLayoutParams();
        adParam.width = itemWidth;
        adParam.height = itemHeight;
        adLayoutFirst.setLayoutParams(adParam);

        // 第二个广告
        adParam = adLayoutSecond.getLayoutParams();
        adParam.width = itemWidth;
        adParam.height = itemHeight;
        adLayoutSecond.setLayoutParams(adParam);

        // 热招企业
        adParam = enterpriseContainer.getLayoutParams();
        adParam.height = itemHeight;
        enterpriseContainer.setLayoutParams(adParam);

        // 热招企业列表
        enterpriseFlipper = findView(view, ViewIds.famousEnterpriseFlipper);
        enterpriseFlipper.setAutoStart(false);
        enterpriseFlipper.setFlipInterval(enterpriseFlipInterval);

        // 热招企业列表的垂直方向间距，按高度比例缩放
        verticalMargin = (int) (itemHeight / (float) DensityUtil.dp2px(context, 93f) * DensityUtil.dp2px(context, 12f));
        // The cast requires the flipper's parent in the layout to supply MarginLayoutParams, or a
        // ClassCastException is thrown here.
        ViewGroup.MarginLayoutParams enterpriseFlipParam = (ViewGroup.MarginLayoutParams) enterpriseFlipper.getLayoutParams();
        enterpriseFlipParam.topMargin = verticalMargin - DensityUtil.dp2px(context, 5);
        enterpriseFlipParam.bottomMargin = verticalMargin - DensityUtil.dp2px(context, 5);
        enterpriseFlipper.setLayoutParams(enterpriseFlipParam);
    }

    /**
     * Depends on showNews adding exactly one child per newsList entry, in the same order. It
     * returns null when no child is shown or the index falls outside newsList, as after an empty
     * showNews. newsFlipper must already exist, so initView has to have run.
     */
    public RecruitInfoResp getCurrentRecruitNews() {
        View view = newsFlipper.getCurrentView();
        if (view != null) {
            int index = newsFlipper.indexOfChild(view);
            if (index >= 0 && newsList.size() > index) {
                return newsList.get(index);
            }
        }
        return null;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * 展示2个广告
     */
    public void setAdList(List<ImageAdResp> list) {
        if (list == null || list.isEmpty()) {
            adLayoutFirst.setVisibility(GONE);
            adLayoutSecond.setVisibility(GONE);
            return;
        }

        int cnt = list.size();

        // 1
        ImageAdResp adItem = list.get(0);
        if (adItem == null) {
            adLayoutFirst.setVisibility(GONE);
        } else {
            adLayoutFirst.setVisibility(VISIBLE);
            adLayoutFirst.setImageCorners(22, adItem.getImgUrl(), 10, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT, adItem.isShowAdvTag(), adItem.getAdvMarkPosition());
            adLayoutFirst.setOnClickListener(v -> onFirstAdClick(adItem, v));
        }

        // 2
        if (cnt >= 2) {
            ImageAdResp secondAdItem = list.get(1);
            if (secondAdItem == null) {
                adLayoutSecond.setVisibility(GONE);
            } else {
                adLayoutSecond.setVisibility(VISIBLE);
                adLayoutSecond.setImageCorners(22, secondAdItem.getImgUrl(), 10, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT, secondAdItem.isShowAdvTag(), secondAdItem.getAdvMarkPosition());
                adLayoutSecond.setOnClickListener(v -> onSecondAdClick(secondAdItem, v));
            }
        } else {
            adLayoutSecond.setVisibility(GONE);
        }
    }

    /**
     * 按每页pageCount个，分组展示
     */
    public void showEnterprises(Activity activity, List<RecruitFamousEnterpriseResp> enterpriseList) {
        // An absent or destroyed activity returns before anything changes, so the pages shown
        // before stay in place.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // An empty list hides and clears only the flipper. enterpriseContainer keeps its
        // visibility and its entry click.
        if (enterpriseList == null || enterpriseList.isEmpty()) {
            enterpriseFlipper.setVisibility(GONE);
            clearFlipper(enterpriseFlipper);
            return;
        }
        enterpriseContainer.setVisibility(VISIBLE);
        enterpriseFlipper.setVisibility(VISIBLE);

        clearFlipper(enterpriseFlipper);
        // Each pass takes the window [min, min + pageCount) while it ends before the list end, and
        // the final window runs to the list end. Example with 10 items and pageCount 4: [0,4),
        // [4,8), then [8,10), giving three pages.
        int min, max = 0;
        while (true) {
            min = max;
            max = min + pageCount;
            if (max < enterpriseList.size()) {
                List<RecruitFamousEnterpriseResp> sub = enterpriseList.subList(min, max);
                RecruitFamousEnterpriseView itemView = new RecruitFamousEnterpriseView(activity, sub);
                View item = itemView.createView();
                enterpriseFlipper.addView(item);
                continue;
            }

            List<RecruitFamousEnterpriseResp> subList = enterpriseList.subList(min, enterpriseList.size());
            RecruitFamousEnterpriseView itemView = new RecruitFamousEnterpriseView(activity, subList);
            View item = itemView.createView();
            enterpriseFlipper.addView(item);

            // When every item fits on one page, the same full list is added a second time, so the
            // flipper has two children to switch between. Example: 4 items with pageCount 4 give
            // two identical pages.
            if (enterpriseList.size() <= pageCount) {
                List<RecruitFamousEnterpriseResp> lastList = enterpriseList.subList(0, enterpriseList.size());
                itemView = new RecruitFamousEnterpriseView(activity, lastList);
                item = itemView.createView();
                enterpriseFlipper.addView(item);
            }

            break;
        }

        // Rotation starts right after the rebuild, even if stopFlipping was called earlier.
        enterpriseFlipper.startFlipping();
    }

    /**
     * 展示新闻，注意，只有1个新闻的话，会在内部列表中再插入一次该新闻
     */
    public void showNews(List<RecruitInfoResp> recruitList) {
        // newsList is cleared first, so a null or empty call leaves getCurrentRecruitNews
        // returning null.
        newsList.clear();
        if (recruitList == null || recruitList.isEmpty()) {
            newsFlipper.setVisibility(GONE);
            clearFlipper(newsFlipper);
            return;
        }
        newsList.addAll(recruitList);

        newsFlipper.setVisibility(VISIBLE);
        // The listener sits on the flipper itself, and onNewsClick resolves which item was tapped
        // only when the tap happens.
        newsFlipper.setOnClickListener(this::onNewsClick);
        clearFlipper(newsFlipper);
        // A single item is added twice to newsList, so the flipper gets two children and each
        // child has a matching entry.
        if (newsList.size() == 1) {
            newsList.add(newsList.get(0));
        }
        for (int i = 0; i < newsList.size(); i++) {
            RecruitInfoResp item = newsList.get(i);
            RecruitInfoView recruitInfoView = new RecruitInfoView(context, item);
            View itemView = recruitInfoView.createView();
            newsFlipper.addView(itemView);
        }

        newsFlipper.startFlipping();
    }

    /**
     * Both are null-checked because this can be called before initView has built the views.
     */
    public void startFlipping() {
        if (newsFlipper != null) {
            newsFlipper.startFlipping();
        }
        if (enterpriseFlipper != null) {
            enterpriseFlipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (newsFlipper != null) {
            newsFlipper.stopFlipping();
        }
        if (enterpriseFlipper != null) {
            enterpriseFlipper.stopFlipping();
        }
    }

    /**
     * Takes effect on the next showEnterprises call, and pages already built keep their old size.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
