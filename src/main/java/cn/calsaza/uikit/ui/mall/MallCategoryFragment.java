/*
 * Shows mall categories as two linked lists: a left list of first-level categories and a content
 * list with a top banner and category sections. Both adapters get the same category list from the
 * repository. Tapping a left item scrolls the content list, and a user-driven scroll of the
 * content moves the left selection. The `isTouching` flag separates those two cases so that
 * programmatic scrolling does not feed back into the left list. Data loads when the view is
 * created and again on a city change, while a force-reload event refreshes only the localized
 * texts.
 */
package cn.calsaza.uikit.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;
import app.data.remote.MallApiRepository;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.callback.ResultCallback;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import util.DividerUtil;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;
import cn.calsaza.uikit.ui.mall.adapter.MallFirstCategoryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallFirstCategoryContentAdapter;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallCategoryFragment extends BaseHomeFragment {

    private Context context;
    private ModuleTitleBar titleBar;
    private RecyclerView firstCategoryList;
    private MallFirstCategoryAdapter firstCategoryAdapter;
    private RecyclerView contentList;
    private MallFirstCategoryContentAdapter contentAdapter;
    private LinearLayoutManager contentLayoutManager;
    private LinearLayoutManager firstLayoutManager;

    private MallApiRepository loader;
    /**
     * Read from the arguments with a default of 3; the value 1 hides the title bar's back button.
     */
    private int viewType;
    /**
     * Set true by any touch on the content list and cleared by a left-list selection, so only user
     * scrolls update the left list.
     */
    protected boolean isTouching = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        loader = new MallApiRepository(context);

        Bundle arguments = getArguments();
        // The key matches the one written by `createWithViewType`.
        viewType = arguments == null ? 3 : arguments.getInt("BaseHomeFragment.viewType", 3);
    }

    /**
     * `initViews` must run first because both reloads use the adapters it creates.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(LayoutIds.fragmentMallCategory, container, false);
        initViews(parentView);
        onReloadData();
        onReloadView();
        return parentView;
    }

    private void initViews(View parentView) {
        //设置statusBar占位
        int statusBarHeight = getStatusBarHeight();

        // The top bar's margin is replaced by the status bar height, while the body's margin grows
        // by it. Example: a body margin of 44 px with a 24 px status bar becomes 68 px.
        ViewGroup.MarginLayoutParams categoryListLayoutParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) findView(parentView, ViewIds.categoryTopLayout)).getLayoutParams();
        categoryListLayoutParams.topMargin = statusBarHeight;

        ViewGroup.MarginLayoutParams contentListLayoutParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) findView(parentView, ViewIds.categoryBodyLayout)).getLayoutParams();
        contentListLayoutParams.topMargin += statusBarHeight;


        titleBar = (ModuleTitleBar) findView(parentView, ViewIds.moduleTitleBar);
        titleBar.setMoreEnabled(false);
        titleBar.setTitle(getString(StringIds.mallCategoryTitle));
        if (viewType == 1) {
            titleBar.hideBackButton();
        }
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onMoreCheckedChange(boolean checked) {
            }

            @Override
            public void onCirclePostClick() {
            }

            // Routes back to whichever host activity type is present; any other host ignores the
            // tap.
            @Override
            public void onBackClick() {
                if (getActivity() instanceof ModuleActivity) {
                    ModuleActivity activity = (ModuleActivity) getActivity();
                    if (activity != null) {
                        activity.handleBackPress();
                    }
                } else if (getActivity() instanceof HomeModuleActivity) {
                    HomeModuleActivity activity = (HomeModuleActivity) getActivity();
                    if (activity != null) {
                        activity.onBackPressedTab();
                    }
                }
            }
        });


        firstCategoryList = (RecyclerView) findView(parentView, ViewIds.firstCategoryRecycler);
        firstLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        firstCategoryList.setLayoutManager(firstLayoutManager);
        // Both the inner and edge dividers use the divider color, and a divider is also drawn
        // after the last item.
        HorizontalDividerItemDecoration firstListDivider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, ColorIds.colorDivider, 0f))
                .edgePaint(DividerUtil.createDivider(context, ColorIds.colorDivider, 3f))
                .showLastDivider(true)
                .build();
        firstCategoryList.addItemDecoration(firstListDivider);
        firstCategoryAdapter = new MallFirstCategoryAdapter(context);
        firstCategoryList.setAdapter(firstCategoryAdapter);
        firstCategoryAdapter.setListener((position, viewType, data) -> onFirstCategorySelected(position, viewType, data));

        contentList = (RecyclerView) findView(parentView, ViewIds.categoryContentRecycler);
        contentLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        contentList.setLayoutManager(contentLayoutManager);
        contentAdapter = new MallFirstCategoryContentAdapter(context);
        contentList.setAdapter(contentAdapter);

        // While the user is scrolling, the content list's first visible adapter position is used
        // directly as the left-list index.
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isTouching) {
                    int firstVisiblePosition = contentLayoutManager.findFirstVisibleItemPosition();
                    scrollCategoryList(firstVisiblePosition);
                }
            }
        });
        contentList.setOnTouchListener((v, event) -> onContentTouch(v, event));
        contentAdapter.setListener((position, viewType, data) -> onLowerCategoryClicked(position, viewType, data));

    }

    /**
     * `isTouching` is cleared before scrolling so the scroll this triggers does not select a left
     * item again. The negative offset places the item 42 dp above the top edge, which is 126 px at
     * density 3.
     */
    private void onFirstCategorySelected(int position, int viewType, Boolean trigger) {
        isTouching = false;
        if (contentLayoutManager != null) {
            contentLayoutManager.scrollToPositionWithOffset(position, -DensityUtil.dp2px(context, 42f));
        }
    }

    /**
     * Returning false leaves the touch to the RecyclerView, so scrolling still works.
     */
    private boolean onContentTouch(View v, MotionEvent event) {
        isTouching = true;
        return false;
    }

    /**
     * Only the id and name are copied into the `FuncResp` passed to the search list, together with
     * an empty string and the configured redirect page type.
     */
    private void onLowerCategoryClicked(int position, int viewType, MallLowerCategoryResp lowerCategory) {
        FuncResp category = new FuncResp();
        category.setId(lowerCategory.getId());
        category.setName(lowerCategory.getName());
        MallSearchListActivity.open(getActivity(), category, "", AppInfoUtils.getMallRedirectToPageType(context));
    }

    /**
     * The banner request and the category request are separate, and each callback updates only its
     * own part.
     */
    private void loadData() {
        loadCategoryBanner();
        loadLowerCategories();
    }

    /**
     * An empty list or a failed request hides the left list. Success shows it and gives the same
     * list to both adapters.
     */
    private void loadLowerCategories() {
        loader.getCategoryList(new ResultCallback<List<MallLowerCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallLowerCategoryResp> result) {
                if (result == null || result.isEmpty()) {
                    if (firstCategoryList != null) {
                        firstCategoryList.setVisibility(View.GONE);
                    }
                    return;
                }
                firstCategoryList.setVisibility(View.VISIBLE);
                firstCategoryAdapter.replaceCategories(result);
                contentAdapter.replaceCategories(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (firstCategoryList != null) {
                    firstCategoryList.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadCategoryBanner() {
        loader.getCategoryBanner(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp result) {
                contentAdapter.setTopBanner(result);
            }

            @Override
            public void onFail(ApiError error) {
                // A failure clears the banner by passing null.
                contentAdapter.setTopBanner(null);
            }
        });
    }

    /**
     * Selects the item, then scrolls so that a neighbour stays in view. The first and last items
     * scroll straight to themselves. Example: with items 3–8 visible, position 8 scrolls to 9,
     * position 3 scrolls to 2, and position 5 is already inside the range so the list stays put.
     */
    private void scrollCategoryList(int position) {
        firstCategoryAdapter.selectPosition(position);
        if (position == 0 || position == firstCategoryAdapter.getItemCount() - 1) {
            firstLayoutManager.scrollToPosition(position);
            return;
        }
        int firstPosition = firstLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = firstLayoutManager.findLastVisibleItemPosition();

        if (position < lastPosition && position > firstPosition) {
            firstLayoutManager.scrollToPosition(position);
        } else if (position >= lastPosition) {
            firstLayoutManager.scrollToPosition(position + 1);
        } else {
            firstLayoutManager.scrollToPosition(position - 1);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onReloadData() {
        loadData();
    }

    /**
     * This event refreshes only the texts; the data is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
    }

    /**
     * Separate-city selections are ignored. Otherwise a new repository is built before both
     * requests run again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (event.isSeparateCitySelect()) {
            return;
        }
        loader = new MallApiRepository(context);
        loadData();
    }

    /**
     * Without a site config, the adapters keep their current texts.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            return;
        }
        firstCategoryAdapter.updateTexts(config);

        contentAdapter.updateTexts(config);
    }

    @Override
    public void initListeners() {
    }

    /**
     * The given position is stored as the new fragment's view type, which `onCreate` reads back.
     */
    @Override
    public BaseHomeFragment createWithViewType(int position) {
        MallCategoryFragment fragment = new MallCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", position);
        fragment.setArguments(bundle);
        return fragment;
    }


}
