/*
 * Builds a tabbed home section with four list pages in a fixed order (hot estates, recommended
 * buildings, resold, rent), each backed by its own adapter, and routes item taps to two listeners.
 * bindSiteConfig titles the tabs by index in that same order. Each bind call swaps one adapter's
 * data and then runs refreshPages, which shows the shared empty text only when all four adapters
 * are empty. Listeners, the "more" function and the activity are read when a tap happens, so they
 * can be set after the data is bound.
 */
package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.ui.tabs.TitledView;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateHotInfo;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateBuildingRecommendAdapter;
import cn.calsaza.uikit.ui.home.adapter.EstateHotAdapter;
import cn.calsaza.uikit.ui.home.adapter.EstateRentAdapter;
import cn.calsaza.uikit.ui.home.adapter.EstateResoldAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoFitPagerAdapter;

/**
 * Home A real-estate block: tabs of hot estates, recommended buildings, resold and rental homes.
 * A hot estate opens through the module listener, the other entries through the recommend
 * listener, which also takes calls and "more".
 */
public class EstateRecommendLayout extends HomeModuleLayout {

    private static final int RENT_LAYOUT = 11;
    private static final int RESOLD_STYLE = 2;

    private final EstateHotAdapter hotAdapter;
    private final EstateBuildingRecommendAdapter buildingAdapter;
    private final EstateResoldAdapter resoldAdapter;
    private final EstateRentAdapter rentAdapter;
    private final AutoFitPagerAdapter pagerAdapter = new AutoFitPagerAdapter();
    /**
     * The order of these pages must match the titles array in bindSiteConfig, which retitles the
     * same TitledView objects in place.
     */
    private final List<TitledView> pages = new ArrayList<>();
    private Activity activity;
    private RecommendClickListener listener;
    private OnClickEstateModuleListener moduleListener;
    private FuncResp moreFunc;

    public EstateRecommendLayout(@NonNull Context context) {
        this(context, null);
    }

    public EstateRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EstateRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run first: it creates titleView, moreView and emptyView, and the pager with this
        // pagerAdapter, which holds no pages until setItems below.
        buildTabbedSection(pagerAdapter);
        hotAdapter = new EstateHotAdapter(context);
        // Only the url is forwarded; id and position are dropped, and the tap goes to the module
        // listener rather than the recommend listener.
        hotAdapter.setListener((id, position, url) -> {
            if (moduleListener != null) moduleListener.onModuleClick(url);
        });
        buildingAdapter = new EstateBuildingRecommendAdapter(context);
        buildingAdapter.setListener(new EstateBuildingRecommendAdapter.OnBuildingActionListener() {
            @Override
            public void onDetail(String url) {
                if (listener != null) listener.onLinkClick(url);
            }

            @Override
            public void onCall(String phone) {
                if (listener != null) listener.onCallClick(phone);
            }
        });
        resoldAdapter = new EstateResoldAdapter(context, RESOLD_STYLE);
        resoldAdapter.setOnItemClickListener((id, position, url) -> {
            if (listener != null) listener.onLinkClick(url);
        });
        rentAdapter = new EstateRentAdapter(context, RENT_LAYOUT);
        rentAdapter.setListener((id, position, url) -> {
            if (listener != null) listener.onLinkClick(url);
        });
        // Tab titles start empty and are filled later by bindSiteConfig.
        pages.add(new TitledView("", listPage(hotAdapter)));
        pages.add(new TitledView("", listPage(buildingAdapter)));
        pages.add(new TitledView("", listPage(resoldAdapter)));
        pages.add(new TitledView("", listPage(rentAdapter)));
        pagerAdapter.setItems(pages);
        // Passing null hides the "more" entry from the start, because showMoreFor hides it and
        // clears its click for a null function.
        bindViewMore(null);
    }

    @Override
    public String getModuleType() {
        return "house";
    }

    /**
     * The activity the block lives in; entries open only while it is alive.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindSiteConfig(TextSiteConfigResp config) {
        if (config == null) return;
        titleView.setText(config.getTextHouseInfo());
        moreView.setText(config.getTextViewMore());
        emptyView.setText(config.getTextNoData());
        // Entry i names page i, so this array and pages must stay the same length, four here.
        String[] titles = {config.getTextRecommendEstate(), config.getTabEstateRecommend(),
                config.getTabEstateResold(), config.getTabEstateRent()};
        for (int i = 0; i < pages.size(); i++) {
            // A null or empty title becomes "", so a tab is never given null.
            pages.get(i).setTitle(TextUtils.isEmpty(titles[i]) ? "" : titles[i]);
        }
        pagerAdapter.setItems(pages);
    }

    public void bindHotEstates(@Nullable List<EstateHotInfo> estates) {
        hotAdapter.setHotItems(estates == null ? new ArrayList<>() : estates);
        refreshPages();
    }

    public void bindBuildings(@Nullable List<EstateRecommendBuildingInfo> buildings) {
        buildingAdapter.setBuildings(buildings == null ? new ArrayList<>() : buildings);
        refreshPages();
    }

    public void bindResold(@Nullable List<EstateResoldInfo> resold) {
        resoldAdapter.setItems(resold == null ? new ArrayList<>() : resold);
        refreshPages();
    }

    public void bindRent(@Nullable List<EstateRentInfo> rentals) {
        rentAdapter.setRentals(rentals == null ? new ArrayList<>() : rentals);
        refreshPages();
    }

    public void bindViewMore(@Nullable FuncResp func) {
        moreFunc = func;
        showMoreFor(moreView, func, v -> {
            // The tap is forwarded only when a listener and a function are set and an attached
            // activity is not finishing; without attachActivity the "more" entry does nothing.
            if (listener != null && moreFunc != null && activity != null && !activity.isFinishing()) {
                listener.onViewMoreClick(moreFunc);
            }
        });
    }

    public void setOnClickEstateRecommendListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public void setOnClickEstateModuleListener(OnClickEstateModuleListener listener) {
        this.moduleListener = listener;
    }

    private void refreshPages() {
        // Sums the four adapters' counts; for example, 0 + 0 + 3 + 0 = 3 hides the empty text,
        // while all zeros show it. Pages themselves stay in place even when empty.
        boolean any = hotAdapter.getItemCount() + buildingAdapter.getItemCount()
                + resoldAdapter.getItemCount() + rentAdapter.getItemCount() > 0;
        emptyView.setVisibility(any ? GONE : VISIBLE);
        // Asks for a new layout so the section is measured again after its lists change.
        requestLayout();
    }

    /**
     * onLinkClick serves the building, resold and rent entries, onCallClick the building call
     * action, and onViewMoreClick the "more" entry.
     */
    public interface RecommendClickListener {
        void onLinkClick(String url);

        void onCallClick(String phone);

        void onViewMoreClick(@NonNull FuncResp func);
    }

    public interface OnClickEstateModuleListener {
        void onModuleClick(String url);
    }
}
