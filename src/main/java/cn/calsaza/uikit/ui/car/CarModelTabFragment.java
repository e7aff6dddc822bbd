/*
 * Shows one tab of a paged car model list, where the type stored in the arguments picks one of
 * three repository calls. The page counter and hasMore flag drive paging. refreshData and
 * onRefresh start again at page 1, and onLoadMore asks for the page saved after the last success.
 * Page 1 replaces the adapter's items and later pages append. The host supplies the shared
 * SmartRefreshLayout and the CarHomeFragment used for navigation. Views are built automatically
 * only for type 0. Other tabs depend on the host calling setupView, which runs initView, then
 * applySiteConfig, then loadData, because the later steps use the adapter and text view that
 * initView creates.
 */
package cn.calsaza.uikit.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.CarSearchIds;
import res.CarLayoutIds;

import cn.calsaza.nativeui.server.resp.CarModelInfoResp;
import cn.calsaza.nativeui.server.resp.PageCarModelResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.car.adapter.CarModelAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api.ApiError;
import app.data.remote.CarRepository;

import java.util.List;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

public class CarModelTabFragment extends BaseTabFragment {

    /**
     * These three values match the three cases in loadModels' switch, and each maps to a different
     * repository method.
     */
    public static final int[] MODEL_TYPES = {0, 1, 2};

    private static final String ARG_MODEL_TYPE = "CarModelTabFragment.carModelType";

    private Context context;
    private CarHomeFragment parentFragment;
    private CarRepository modelRepository;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CarModelAdapter adapter;
    private ImageView emptyView;
    private TextView noMoreText;

    private int carModelType = 0;
    /**
     * After a success that has more pages, this holds the next page to request, not the last page
     * loaded.
     */
    private int currentPage = 1;
    private boolean hasMore = false;

    // 工厂方法，通过类型创建 Tab Fragment。
    public static CarModelTabFragment newInstance(int modelType) {
        // The type travels in the arguments Bundle, so it is read back in onCreate rather than set
        // on a field.
        Bundle args = new Bundle();
        args.putInt(ARG_MODEL_TYPE, modelType);
        CarModelTabFragment fragment = new CarModelTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 设置宿主 Fragment，以便触发跳转。
    void setParentFragment(CarHomeFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    // 绑定宿主传入的刷新控件，便于同步加载状态。
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    // 创建数据仓库并重新加载列表。
    @Override
    protected void loadData() {
        // A new repository is created on every call, so each refresh also replaces the repository.
        modelRepository = new CarRepository(context);
        refreshData();
    }

    // 初始化 Fragment 参数及控制项。
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getContext();
        Bundle args = getArguments();
        // With no arguments, or no stored key, the tab falls back to type 0.
        carModelType = args != null ? args.getInt(ARG_MODEL_TYPE, 0) : 0;
    }

    // 创建并返回车型列表的根布局。
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with the fragment's own context and not attached to the container,
        // as onCreateView requires.
        return LayoutInflater.from(context).inflate(CarLayoutIds.carModelTab, container, false);
    }

    // 仅对第一个 Tab 绑定视图。
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For types 1 and 2 nothing is bound here, so views, adapter and loading stay unset until
        // the host calls setupView.
        if (carModelType == 0) {
            setupView(view);
        }
    }

    // 刷新车型列表时重置分页。
    private void refreshData() {
        // noMoreText is used only when a refresh layout exists, which relies on initView having
        // already run.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            noMoreText.setVisibility(View.GONE);
        }
        // Paging is reset before the request so that loadModels asks for page 1.
        resetPaging();
        loadModels();
    }

    // 重置分页参数。
    private void resetPaging() {
        currentPage = 1;
        hasMore = false;
    }

    // 根据当前类型发起车型列表请求。
    private void loadModels() {
        // 每个类型对应一次接口请求，提供模型数据。
        switch (carModelType) {
            case 0:
                modelRepository.loadCarModelById(currentPage, new ResultCallback<PageCarModelResp, ApiError>() {
                    @Override
                    public void onSuccess(PageCarModelResp response) {
                        CarModelTabFragment.this.onLoadSuccess(response);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onLoadFail();
                    }
                });
                break;
            case 1:
                modelRepository.loadCarModelPageByType(currentPage, new ResultCallback<PageCarModelResp, ApiError>() {
                    @Override
                    public void onSuccess(PageCarModelResp response) {
                        CarModelTabFragment.this.onLoadSuccess(response);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onLoadFail();
                    }
                });
                break;
            case 2:
                modelRepository.loadCarModelPage(currentPage, new ResultCallback<PageCarModelResp, ApiError>() {
                    @Override
                    public void onSuccess(PageCarModelResp response) {
                        CarModelTabFragment.this.onLoadSuccess(response);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        CarModelTabFragment.this.onLoadFail();
                    }
                });
                break;
            default:
                break;
        }
    }

    // 处理车型列表加载成功的数据。
    private void onLoadSuccess(PageCarModelResp response) {
        // 解析分页参数后更新数据列表与刷新状态。
        if (response == null) return;
        PageInfoResp pageInfo = response.getPageInfo();
        // With no page info, currentPage is kept and hasMore becomes false. For example, current 2
        // of 5 total gives hasMore true, the items are appended, and currentPage moves to 3.
        // Current 5 of 5 gives hasMore false and the no-more text is shown.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (currentPage == 1) {
            renderModels(true, response.getCarModelList());
        } else {
            renderModels(false, response.getCarModelList());
        }
        if (hasMore) {
            // The counter is advanced only after rendering, so the page 1 check above still sees
            // the page that was just returned.
            currentPage++;
            refreshLayout.finishLoadMore(true);
            noMoreText.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    // 车型列表加载失败时的处理。
    private void onLoadFail() {
        // currentPage and hasMore stay unchanged on failure, so the next load asks for the same
        // page. On page 1 the list is reset with null.
        refreshLayout.finishLoadMore(false);
        if (currentPage == 1) {
            renderModels(true, null);
        } else {
            renderModels(false, null);
        }
    }

    // 渲染当前 Tab 的车型列表。
    private void renderModels(boolean reset, List<CarModelInfoResp> models) {
        // 新数据加载重置列表，否则追加到底部。
        if (reset) {
            hideEmptyView();
            adapter.setItems(models);
        } else {
            adapter.appendItems(models);
        }
    }

    // 初始化列表区域 UI 配置。
    private void initView(View view) {
        emptyView = view.findViewById(CarSearchIds.emptyImage);
        // The list starts hidden behind the empty image until the first page 1 result, or a failed
        // page 1 load, reaches renderModels.
        emptyView.setVisibility(View.VISIBLE);
        noMoreText = view.findViewById(CarSearchIds.noMoreText);
        noMoreText.setVisibility(View.GONE);
        recyclerView = view.findViewById(CarSearchIds.modelList);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(Color.parseColor("#FFF0F0F2"), 1))
                .build();
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new CarModelAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this::handleItemClick);
    }

    // 处理车型列表项点击。
    private void handleItemClick(int position, int type, String data) {
        if (parentFragment != null) {
            parentFragment.openUrl(data);
        }
    }

    // 应用多语言配置，更新占位文本。
    @Override
    protected void applySiteConfig() {
        // A missing stored config leaves the adapter and the no-more text unchanged.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if (config == null) {
            return;
        }
        adapter.applyTextConfig(config);
        noMoreText.setText(config.getTextNoMore());
    }

    @Override
    public void setupView(View layout) {
        initView(layout);
        applySiteConfig();
        loadData();
    }

    // 显示空态视图并隐藏列表。
    public void showEmptyView() {
        // Each view is null-checked, so this can be called before setupView has built the views.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (noMoreText != null) {
            noMoreText.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    // 外部可主动触发列表下拉刷新。
    public void onRefresh() {
        // loadData resets paging again through refreshData, which also clears the no-more state of
        // the refresh layout.
        resetPaging();
        loadData();
    }

    // 外部触发加载更多，确保无更多数据时展示提示。
    public void onLoadMore() {
        // When more pages exist, loadModels requests currentPage, which was already advanced after
        // the previous success.
        if (hasMore) {
            if (noMoreText != null) {
                noMoreText.setVisibility(View.GONE);
            }
            loadModels();
        } else {
            // Unlike showEmptyView, this dereferences refreshLayout without a check, so
            // setRefreshLayout must have been called.
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (noMoreText != null) {
                noMoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    // 提供宿主查询是否仍可加载更多的能力。
    boolean canLoadMore() {
        // This stays false until a success reports a current page below the total page count.
        return hasMore;
    }

    // 隐藏空态视图并显示列表。
    private void hideEmptyView() {
        if (emptyView == null) return;
        // An already hidden empty image returns early, leaving the list's visibility as it is.
        if (View.GONE == emptyView.getVisibility()) return;
        emptyView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
