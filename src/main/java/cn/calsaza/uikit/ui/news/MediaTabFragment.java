/*
 * Hosts a side list of media categories next to a child container that shows one media list
 * fragment at a time. onCreate reads the city and the home-tab flag, setupView builds the views,
 * and onReloadData loads the categories for that city. A non-empty result fills the category
 * adapter, rebuilds one list fragment per category and puts a default "0" fragment into the
 * container. Tapping a category swaps in the matching fragment by position. An empty result or a
 * failure shows the empty view instead of the content.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.NewsMediaCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.NewsMediaCategory;
import cn.calsaza.uikit.ui.news.adapter.MediaCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import app.data.remote.NewsRepository;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.util.SiteCityUtils;
import app.util.DensityUtil;

import app.callback.ResultCallback;

public class MediaTabFragment extends BaseTabFragment {

    /**
     * Bundle key for the flag that adds status-bar padding above the title.
     */
    private static final String ARG_IS_HOME_TAB = "isHomeTAB";

    private Context context;

    private MediaCategoryAdapter categoryAdapter;
    private TextView emptyView;
    private LinearLayout contentLayout;
    private boolean isHomeTAB = false;
    private String cityId;
    /**
     * Holds one list fragment per non-null category in the last loaded response, in response
     * order.
     */
    private final List<ClassifiedMediaFragment> fragments = new ArrayList<>();

    public static MediaTabFragment newInstance(boolean isHomeTAB) {

        Bundle args = new Bundle();

        MediaTabFragment fragment = new MediaTabFragment();
        args.putBoolean(ARG_IS_HOME_TAB, isHomeTAB);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.k, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        String cityId = SiteCityUtils.getCityId(context);
        // The site city id is what the category request receives.
        this.cityId = cityId;

        Bundle args = getArguments();
        // Without arguments the flag stays false, so no status-bar padding is applied.
        isHomeTAB = args != null && args.getBoolean(ARG_IS_HOME_TAB, false);
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();

        loadCategories(cityId);
    }

    private void loadCategories(String cityId) {
        // Builds a new repository for each load.
        new NewsRepository(context).getNewsMediaCategories(cityId, new ResultCallback<List<NewsMediaCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsMediaCategoryResp> result) {
                if (result != null && !result.isEmpty()) {
                    List<NewsMediaCategory> categories = new ArrayList<>();
                    for (NewsMediaCategoryResp item : result) {
                        NewsMediaCategory category = new NewsMediaCategory();
                        // Only the id and type name of each response item are carried into the
                        // model.
                        category.setId(item.getId());
                        category.setTypename(item.getTypename());
                        categories.add(category);
                    }
                    emptyView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // The adapter and the fragment list are filled from the same list, so adapter
                    // positions line up with fragment indexes.
                    categoryAdapter.setCategories(categories);
                    showCategoryFragments(categories);
                } else {
                    // The same empty-view state is used for an empty list and for a failed
                    // request. The previous category fragments are left as they were.
                    emptyView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                emptyView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        });
    }

    private void showCategoryFragments(List<NewsMediaCategory> categories) {
        fragments.clear();
        for (NewsMediaCategory category : categories) {
            if (category == null) continue;

            // The list is rebuilt on each load;
            // onCategorySelected indexes it by adapter position, which only matches while null
            // categories are absent.
            fragments.add(ClassifiedMediaFragment.newInstance(category.getId()));
        }

        // The fragment list is rebuilt even when detached, but the child fragment manager is used
        // only while this fragment is added.
        if (!isAdded()) {
            return;
        }

        // Fragment transaction
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The default category "0" is shown on startup
        ClassifiedMediaFragment mediaListFragment = ClassifiedMediaFragment.newInstance("0");
        ft.replace(ViewIds.y, mediaListFragment);
        // Allows the commit even after the state has been saved, at the cost of possibly losing
        // this transaction if the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setupView(View root) {
        initViews(root);
        onReloadView();
        onReloadData();
    }

    private void initViews(View root) {
        if (isHomeTAB) {
            FrameLayout titleContainer = root.findViewById(ViewIds.H0);
            // On the home tab the title container is pushed down by the status bar height.
            titleContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        RecyclerView categoryContainer = root.findViewById(ViewIds.f1);
        FixLinearLayoutManager categoryLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        categoryContainer.setLayoutManager(categoryLayoutManager);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The same 20 dp paint draws both the dividers between rows and the edge dividers.
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 20f));
        paint.setColor(DrawableUtils.getColor(context, NewsColorIds.f));
        HorizontalDividerItemDecoration categoryDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(paint)
                .edgePaint(paint)
                .showLastDivider(true)
                .build();
        categoryContainer.addItemDecoration(categoryDecoration);
        categoryAdapter = new MediaCategoryAdapter(context);
        categoryContainer.setAdapter(categoryAdapter);
        categoryAdapter.setListener((position, tag, item) -> onCategorySelected(position, tag, item));
        emptyView = root.findViewById(ViewIds.n2);
        contentLayout = root.findViewById(ViewIds.s0);
    }

    private void onCategorySelected(int position, int tag, Object item) {
        // The cast only checks the item for null. The position alone selects the fragment.
        if ((NewsMediaCategory) item == null) return;

        // The stored instance is reused, so returning to a category shows the same fragment object
        // as before, as long as no reload has rebuilt the list.
        ClassifiedMediaFragment fragment = fragments.get(position);

        // Fragment transaction
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(ViewIds.y, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp buffer = LanguageStorage.getSiteConfig(context);
        if (buffer == null) return;

        // The empty view's text comes from the stored site config; without a config the text is
        // left unchanged.
        emptyView.setText(buffer.getTextNoData());
    }
}
