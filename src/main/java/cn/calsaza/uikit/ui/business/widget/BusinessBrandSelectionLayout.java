/*
 * Builds a brand-selection panel from an inflated layout: a top image ad, a brand ad list and a
 * four-column ad grid, with a placeholder image covering the brand list until brand ads arrive.
 * The constructor creates both layout managers and then calls initViews, which finds the views,
 * attaches the adapters and a shared divider, and sizes the top ad. Callers push data in through
 * setBrandAds, setGridAds, setTopAd and setTextConfig. Ad clicks go to the owning
 * BusinessHomeFragment's openUrl and both "more" controls go to one ClickCallback; each is ignored
 * until its setter has been called.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessBrandSelectionAdsAdapter;
import cn.calsaza.uikit.ui.business.adapter.BusinessGridAdsAdapter;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.callback.ClickCallback;

import app.util.DensityUtil;
import app.util.PaintFactory;

import resource.ColorRes;
import res.BusinessIdRes;
import resource.BusinessLayoutRes;

public class BusinessBrandSelectionLayout extends FrameLayout {

    private final Context context;
    /**
     * Three-column grid used for the brand list when it has ads; held in a field so setBrandAds
     * can swap between it and linearLayoutManager without creating new managers.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private TextView titleView;
    private TextView moreButton;
    private ImageView moreIcon;
    private RecyclerView adsRecycler;
    private RecyclerView gridRecycler;
    private AdvTagLayout advTagLayout;
    private ImageView emptyView;

    private ClickCallback moreListener;

    private BusinessBrandSelectionAdsAdapter brandAdapter;
    private BusinessGridAdsAdapter gridAdapter;

    private BusinessHomeFragment homeFragment;

    /**
     * Hides the placeholder and reveals the brand list once; after the placeholder is GONE, later
     * calls return early and leave the list's visibility as it is.
     */
    private void showAdsList() {
        if (emptyView == null)
            return;
        if (View.GONE == emptyView.getVisibility())
            return;
        emptyView.setVisibility(GONE);
        if (null != adsRecycler)
            adsRecycler.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // Inflates straight into this FrameLayout, so every findViewById below searches the newly
        // added children.
        View rootView = View.inflate(context, BusinessLayoutRes.layoutBusinessBrandSelection, this);

        titleView = rootView.findViewById(BusinessIdRes.brandSelectionTitle);
        moreButton = rootView.findViewById(BusinessIdRes.moreBrand);
        moreButton.setOnClickListener(this::onMoreBrandClick);
        moreIcon = rootView.findViewById(BusinessIdRes.moreIcon);
        moreIcon.setOnClickListener(this::onMoreIconClick);

        adsRecycler = rootView.findViewById(BusinessIdRes.brandAdsList);
        // gridLayoutManager is created in the constructor before initViews runs, so the brand list
        // starts as a grid.
        adsRecycler.setLayoutManager(gridLayoutManager);
        // A single decoration, 5.5 between items, 12.0 at the edges and a divider after the last
        // item, is added to both recycler views below.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.divider, 5.5f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.divider, 12.0f))
                .showLastDivider(true)
                .build();
        adsRecycler.addItemDecoration(dividerItemDecoration);
        brandAdapter = new BusinessBrandSelectionAdsAdapter(context);
        adsRecycler.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(this::onBrandLinkClick);

        gridRecycler = rootView.findViewById(BusinessIdRes.gridAdsList);
        // The grid always uses four columns, unlike the brand list, which switches between three
        // columns and one.
        gridRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        gridRecycler.addItemDecoration(dividerItemDecoration);
        gridAdapter = new BusinessGridAdsAdapter(context);
        gridRecycler.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(this::onGridAdClick);

        advTagLayout = rootView.findViewById(BusinessIdRes.topAdvLayout);
        // 按固定宽高比设置广告位尺寸
        int advWidth = BaseActivity.screenWidth - DensityUtil.dp2px(context, 24.0f);
        ViewGroup.LayoutParams layoutParams = advTagLayout.getLayoutParams();
        layoutParams.width = advWidth;
        // Height is 0.2279 of the width; on a 1080-pixel screen where 24dp is 72 pixels, width is
        // 1008 and height (int) 229.72 is 229.
        layoutParams.height = (int) (advWidth * 0.2279f);
        advTagLayout.setLayoutParams(layoutParams);

        emptyView = rootView.findViewById(BusinessIdRes.placeholder);
    }

    /**
     * Both more controls call the same moreListener, but each passes its own view to the
     * fast-double-click check.
     */
    private void onMoreBrandClick(View view) {
        if (CommonUtil.isFastDoubleClick(moreButton))
            return;

        if (moreListener != null)
            moreListener.onClick();
    }

    private void onMoreIconClick(View view) {
        if (CommonUtil.isFastDoubleClick(moreIcon))
            return;

        if (moreListener != null)
            moreListener.onClick();
    }


    /**
     * Position and code are ignored; only the url reaches the fragment.
     */
    private void onBrandLinkClick(int position, int code, String url) {
        if (homeFragment != null)
            homeFragment.openUrl(url);
    }

    private void onGridAdClick(int position, int code, String url) {
        if (homeFragment != null)
            homeFragment.openUrl(url);
    }

    /**
     * The ad comes from the listener set in setTopAd, so a tap opens the link of the most recently
     * set ad.
     */
    private void onTopAdClick(ImageAdResp ad, View view) {
        if (homeFragment != null)
            homeFragment.openUrl(ad.getLink());
    }

    public BusinessBrandSelectionLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessBrandSelectionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here with null attributes and style 0; the managers must
     * exist before initViews reads gridLayoutManager.
     */
    public BusinessBrandSelectionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        gridLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager = new LinearLayoutManager(context);
        initViews();
    }

    /**
     * Null or empty input switches the brand list to a single-column linear layout, otherwise to
     * the three-column grid; the adapter still gets the list as given and the placeholder is
     * hidden in both cases.
     */
    public void setBrandAds(List<ImageAdResp> ads) {
        if (ads == null || ads.isEmpty()) {
            adsRecycler.setLayoutManager(linearLayoutManager);
        } else {
            adsRecycler.setLayoutManager(gridLayoutManager);
        }
        brandAdapter.replaceAds(ads);
        showAdsList();
    }

    /**
     * For null or empty input the grid is hidden and its adapter is not updated, so the previous
     * ads remain in it.
     */
    public void setGridAds(List<ImageAdResp> ads) {
        if (ads == null || ads.isEmpty()) {
            gridRecycler.setVisibility(GONE);
        } else {
            gridRecycler.setVisibility(VISIBLE);
            gridAdapter.replaceAds(ads);
        }
    }

    /**
     * A null ad hides the top slot; otherwise the image, tag flag and tag position are applied and
     * the click listener is replaced to hold this ad.
     */
    public void setTopAd(ImageAdResp ad) {
        if (ad == null) {
            advTagLayout.setVisibility(GONE);
            return;
        }
        advTagLayout.setVisibility(VISIBLE);
        advTagLayout.setImage(ad.getImgUrl(), ad.isShowAdvTag(), ad.getAdvMarkPosition());
        advTagLayout.setOnClickListener(view -> onTopAdClick(ad, view));
    }

    /**
     * 更新文本配置
     *
     * @param configResp 文本配置
     */
    public void setTextConfig(TextSiteConfigResp configResp) {
        // A null config leaves all texts unchanged; otherwise title, more button and the adapter's
        // no-data text are updated.
        if (configResp == null)
            return;
        titleView.setText(configResp.getTextBrandSelection());
        moreButton.setText(configResp.getTextMoreBrand());
        brandAdapter.updateNoDataText(configResp);
    }

    public void setOnClickMoreListener(ClickCallback clickMoreListener) {
        this.moreListener = clickMoreListener;
    }

    public void setPossessFragment(BusinessHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
