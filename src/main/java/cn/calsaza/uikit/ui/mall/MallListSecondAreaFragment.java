/*
 * Lists the second-level areas under one first-level area id, starting with an "all" entry whose
 * id is empty, and reports taps to a host-set listener. The host can supply the repository, the
 * listener and a position to preselect. `setupView` builds the list and starts the load. The "all"
 * entry appears at once, and the server areas are appended behind it when they arrive.
 */
package cn.calsaza.uikit.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import util.DividerUtil;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListFirstAreaAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

public class MallListSecondAreaFragment extends BaseTabFragment {


    private RecyclerView recyclerView;
    private MallListFirstAreaAdapter adapter;
    private MallApiRepository loader;
    private String firstAreaId;
    private Context context;
    private OnAreaSelectListener onAreaSelectListener;
    /**
     * -1 means no selection. It is applied to the adapter only after a successful load.
     */
    private int selectedPosition = -1;

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(ViewIds.secondAreaRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, ColorIds.colorDivider, 10f))
                .edgePaint(DividerUtil.createDivider(context, ColorIds.colorDivider, 7f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(divider);
        adapter = new MallListFirstAreaAdapter(context, true);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, viewType, data) -> onAreaClicked(position, viewType, data));

    }

    /**
     * The position passed on is the adapter's, so 0 is the "all" entry.
     */
    private void onAreaClicked(int position, int viewType, AreaParamResp area) {
        if (onAreaSelectListener != null) {
            onAreaSelectListener.onAreaSelected(position, area);
        }
    }

    public static MallListSecondAreaFragment newInstance(String firstAreaId) {
        MallListSecondAreaFragment fragment = new MallListSecondAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MallListSecondAreaFragment.firstAreaId", firstAreaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skips loading when the area id is null or empty, and creates a repository only if the host
     * did not set one. The local list is shown with just the "all" entry and then extended on
     * success, so "all" stays at index 0 and the server areas shift by one. Example: for 3 server
     * areas the adapter holds 4 items. A failure or an empty reply leaves only "all".
     */
    private void loadAreas() {
        if (TextUtils.isEmpty(firstAreaId)) {
            return;
        }
        if (loader == null) {
            loader = new MallApiRepository(context);
        }
        List<AreaParamResp> areas = new ArrayList<>();
        areas.add(new AreaParamResp("", getString(StringIds.areaAll)));
        adapter.setItems(areas);

        loader.getAreaList(firstAreaId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> result) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                areas.addAll(result);
                adapter.setItems(areas);
                if (selectedPosition >= 0) {
                    adapter.selectPosition(selectedPosition);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Resets the stored position and rebinds the rows; this method does not change the adapter's
     * own selection state.
     */
    public void clearSelection() {
        selectedPosition = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only at the next successful load.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setLoader(MallApiRepository loader) {
        this.loader = loader;
    }

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.onAreaSelectListener = listener;
    }

    @Override
    protected void onReloadData() {
        loadAreas();
    }

    /**
     * Disables refreshing on reconnect. `firstAreaId` may be null when the key is missing, which
     * `loadAreas` treats as empty.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getActivity();
        Bundle arguments = getArguments();
        firstAreaId = arguments == null ? "" : arguments.getString("MallListSecondAreaFragment.firstAreaId");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = LayoutInflater.from(context).inflate(LayoutIds.fragmentMallListSecondArea, container, false);
        setupView(parentView);
        return parentView;
    }

    @Override
    protected void onReloadView() {
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * The RecyclerView and adapter must exist before `onReloadData`, because `loadAreas` writes to
     * the adapter.
     */
    @Override
    public void setupView(View parentView) {
        initRecyclerView(parentView);
        onReloadView();
        onReloadData();

    }

    public interface OnAreaSelectListener {
        void onAreaSelected(int position, AreaParamResp area);
    }
}
