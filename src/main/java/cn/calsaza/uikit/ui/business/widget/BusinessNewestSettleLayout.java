/*
 * Shows the newest settled businesses as a horizontal strip of covers above a view pager holding
 * one page per cover, plus a settle button. setCovers fills the strip adapter and rebuilds the
 * pager pages; tapping a cover moves the pager, and swiping the pager moves the strip's selected
 * position. suppressPageChange and pendingPage, shared by onCoverClick and the page listener, keep
 * a cover tap from feeding pager callbacks back into the strip. The settle button checks the
 * session asynchronously and then either opens the settle page or asks the fragment to log in.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessSettleCoverAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;
import cn.calsaza.uikit.ui.widget.pager.AutoFitPagerAdapter;

import app.ui.tabs.TitledView;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

import app.util.PaintFactory;
import app.util.UserSessionManager;

import resource.ColorRes;
import res.BusinessIdRes;
import resource.BusinessLayoutRes;

import settle.SettleCoverBuilder;

public class BusinessNewestSettleLayout extends FrameLayout {

    private final Context context;
    private TextView titleView;
    private TextView settleButton;
    private RecyclerView coverRecycler;
    private ImageView placeholderView;
    private AutoFitHeightViewPager viewPager;

    private BusinessHomeFragment homeFragment;

    private BusinessSettleCoverAdapter coverAdapter;

    /**
     * 点击封面切换页面后，在到达目标页之前忽略页面变更回调
     */
    private boolean suppressPageChange = false;

    /**
     * Page a cover tap is moving to; while suppressed, page callbacks are skipped until this
     * position is selected.
     */
    private int pendingPage = 0;

    private AutoFitPagerAdapter pagerAdapter;

    /**
     * Runs its work once: after the placeholder is GONE it returns early and leaves strip and
     * pager visibility untouched.
     */
    private void showContent() {
        if (placeholderView == null)
            return;
        if (View.GONE == placeholderView.getVisibility())
            return;
        placeholderView.setVisibility(GONE);
        if (coverRecycler != null)
            coverRecycler.setVisibility(VISIBLE);
        if (viewPager != null)
            viewPager.setVisibility(VISIBLE);
    }

    private void initViews() {
        View rootView = View.inflate(context, BusinessLayoutRes.layoutBusinessNewestSettle, this);

        titleView = rootView.findViewById(BusinessIdRes.title);
        settleButton = rootView.findViewById(BusinessIdRes.iWantSettle);
        settleButton.setOnClickListener(this::onSettleClick);
        placeholderView = rootView.findViewById(BusinessIdRes.placeholder);

        coverRecycler = rootView.findViewById(BusinessIdRes.settleCoverList);
        coverRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Stroke of 4.5 between covers, with no edge paint or last-item divider.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.divider, 4.5f))
                .build();
        coverRecycler.addItemDecoration(dividerItemDecoration);
        coverAdapter = new BusinessSettleCoverAdapter(context);
        coverRecycler.setAdapter(coverAdapter);
        coverAdapter.setOnItemClickListener(this::onCoverClick);

        viewPager = rootView.findViewById(BusinessIdRes.settlePager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: pager on 0, cover 3 tapped, so the flag is true and pendingPage is 3;
                // other selected pages are skipped, and the call for 3 clears the flag but also
                // returns, so the strip is not updated from these callbacks.
                if (suppressPageChange) {
                    // 当pendingPage==position时恢复
                    if (pendingPage == position)
                        suppressPageChange = false;
                    return;
                }
                // A normal swipe copies the selected page to the strip.
                if (null != coverAdapter)
                    coverAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        pagerAdapter = new AutoFitPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private void onSettleClick(View view) {
        if (CommonUtil.isFastDoubleClick(settleButton))
            return;

        if (null != homeFragment) {
            // onLoginResult runs later from the session callback and uses homeFragment, which was
            // non-null when this click was handled.
            UserSessionManager.getInstance().isLoggedIn(this::onLoginResult);
        }
    }

    private void onLoginResult(Boolean isLoggedIn) {
        // A logged-in user gets the site url with /u/enter.html appended; otherwise the fragment's
        // login is started.
        if (isLoggedIn) {
            homeFragment.openUrl(AppEnvironment.getInstance().getSiteUrl() + "/u/enter.html");
            return;
        }
        homeFragment.login();
    }

    private void onCoverClick(int position, int code, BusinessInfoResp item) {
        // 切换到选中的页码
        suppressPageChange = viewPager != null && viewPager.getCurrentItem() != position;
        pendingPage = position;
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    public BusinessNewestSettleLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessNewestSettleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessNewestSettleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The strip adapter always gets the list, but pages are rebuilt only when it is non-empty, so
     * null or empty input keeps the old pages; the placeholder is hidden either way.
     */
    public void setCovers(List<BusinessInfoResp> covers) {
        coverAdapter.replaceItems(covers);
        if (covers != null && !covers.isEmpty()) {
            List<TitledView> pages = new ArrayList<>();
            for (BusinessInfoResp cover : covers) {
                // Each page gets the fragment held at this moment, so setPossessFragment must come
                // before setCovers for the pages to receive it.
                SettleCoverBuilder coverBuilder = new SettleCoverBuilder(context, cover);
                coverBuilder.setPossessFragment(homeFragment);
                TitledView titledView = new TitledView("", coverBuilder.build());
                pages.add(titledView);
            }
            pagerAdapter.setItems(pages);
            viewPager.setCurrentItem(0, false); // the strip starts again at its first cover
            viewPager.setContentView(viewPager.getCurrentItem(), pages.get(Math.min(viewPager.getCurrentItem(), pages.size() - 1)).getView()); // the pager fits the shown page
        }
        showContent();
    }

    /**
     * 更新文本配置
     *
     * @param configResp 文本配置
     */
    public void setTextConfig(TextSiteConfigResp configResp) {
        if (configResp == null)
            return;
        // The title is cleared and then refilled with the newest and settle texts joined with no
        // separator.
        if (titleView.getEditableText() != null)
            titleView.getEditableText().clear();
        titleView.append(configResp.getTextNewest() + configResp.getTextSettle());
        settleButton.setText(configResp.getTextIWantSettle());
        coverAdapter.applyTextConfig(configResp);
    }

    public void setPossessFragment(BusinessHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
