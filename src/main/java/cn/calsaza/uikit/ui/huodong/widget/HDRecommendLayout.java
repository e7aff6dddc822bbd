/*
 * Shows a horizontally paged banner of activity entries with a detail panel for the entry on the
 * current page, or an empty-state text when there are none. initView must run first, since it
 * inflates the layout and wires the pager and its page listener. setData then copies the list,
 * builds one banner page per entry and shows the first entry in the panel. Selecting a page
 * refreshes the panel from the same copied list by position, and taps on a page or on the panel
 * open a URL through the fragment given to setPossessFragment. setTextConfig sets the title
 * independently.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;

import app.banner.BannerHolder;
import app.banner.LayoutIds;
import app.res3.ViewIds;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据布局: 活动
 */
public class HDRecommendLayout extends BaseView implements ViewPager.PageTransformer {

    private ImageView iconView;
    private TextView emptyView;
    private TextView titleView;
    private ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private HDRecInfoLayout infoLayout;
    /**
     * Own copy of the last non-empty list passed to setData; page positions index into it, so it
     * must stay in the same order as the pages built by bindHuoDongs.
     */
    private List<HuoDongResp> huodongList = new ArrayList<>();

    public HDRecommendLayout(@NonNull Context context) {
        super(context);
    }

    public HDRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HDRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set through setPossessFragment; while it is null, taps on pages and on the panel do nothing.
     */
    private BaseFragment fragment;

    /**
     * Used only for the non-empty case; the icon stays hidden in both the empty and the content
     * state.
     */
    private void showContent() {
        iconView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        if (bannerPager != null) bannerPager.setVisibility(VISIBLE);
        if (infoLayout != null) infoLayout.setVisibility(VISIBLE);
    }

    private void onItemClick(String url) {
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    private void onInfoClick(String url) {
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    /**
     * Builds one banner view per entry in list order, so page i shows entry i, then replaces the
     * adapter's items. Called only from setData with a non-empty list, so get(0) below always has
     * an element; a null first entry leaves the panel showing whatever it held before.
     */
    private void bindHuoDongs(List<HuoDongResp> huodongs) {
        List<View> itemViews = new ArrayList<>();
        for (int i = 0; i < huodongs.size(); i++) {
            BannerHolder holder = new BannerHolder(context, huodongs.get(i));
            holder.setListener(this::onItemClick);
            View view = holder.createView();
            itemViews.add(view);
        }
        bannerAdapter.setItems(itemViews);

        HuoDongResp currentHuoDong = huodongs.get(0);
        if (currentHuoDong == null) {
            return;
        }
        infoLayout.setData(currentHuoDong);
        infoLayout.setOnClickHuoDongInfoListener(this::onInfoClick);
    }

    /* ViewPager 动画效果 */
    @Override
    public void transformPage(@NonNull View page, float position) {
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.hd_recommend_layout, this);
        iconView = view.findViewById(ViewIds.icon);
        emptyView = findView(view, ViewIds.empty_text);
        titleView = view.findViewById(ViewIds.title_text);
        bannerPager = view.findViewById(ViewIds.banner_pager);
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position matches the index into huodongList because bindHuoDongs created the
                // pages from the same entries in the same order; a null entry keeps the panel's
                // previous data.
                HuoDongResp currentHuoDong = huodongList.get(position);
                if (currentHuoDong == null) {
                    return;
                }
                infoLayout.setData(currentHuoDong);
                infoLayout.setOnClickHuoDongInfoListener(HDRecommendLayout.this::onInfoClick);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.i("state=" + state);
            }
        });

        // Leaves a 10 dp gap between pages, converted to pixels for the current screen density.
        bannerPager.setPageMargin(DensityUtil.dp2px(context, 10.0F));
        // Keeps up to three pages on each side of the current one attached, instead of recreating
        // them while swiping.
        bannerPager.setOffscreenPageLimit(3);
        // Registers this view's transformPage, which leaves pages unchanged; the true argument
        // makes the pager draw its pages from last to first.
        bannerPager.setPageTransformer(true, this);

        infoLayout = view.findViewById(ViewIds.info_layout);
    }

    public void setData(List<HuoDongResp> list) {
        if (list == null || list.isEmpty()) {
            iconView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            if (bannerPager != null) bannerPager.setVisibility(GONE);
            if (infoLayout != null) infoLayout.setVisibility(GONE);

        } else {
            // The caller's list is copied here, so later changes to it cannot shift the
            // page-to-entry mapping that onPageSelected relies on.
            huodongList.clear();
            huodongList.addAll(list);
            bindHuoDongs(list);
            showContent();
        }
    }

    public void setTextConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        String txtRecommend = config.getTextRecommend();
        String txtHuoDong = config.getTextHuoDong();
        String text = txtRecommend + txtHuoDong;
        SpannableString spannableString = new SpannableString(text);
        // The colour span covers the txtHuoDong part, which starts where txtRecommend ends; e.g.
        // "AB" + "CDE" colours from index 2.
        spannableString.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#FF0D0F1A")),
                text.length() - txtHuoDong.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleView.setText(spannableString);
    }

    @Override
    public void onShown() {

    }

    /**
     * Must be called before taps are expected to open URLs; passing null turns them off again.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
