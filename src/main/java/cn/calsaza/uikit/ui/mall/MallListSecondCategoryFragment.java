/*
 * Shows second-level categories taken entirely from the fragment arguments, with no network
 * request. A synthetic entry with an empty id, named "全部" plus the parent name, goes first.
 * `selectedPosition` indexes the real category list and is shifted by one when applied to the
 * adapter, while taps go to a host-set listener.
 */
package cn.calsaza.uikit.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import util.DividerUtil;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MallListSecondCategoryFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private MallListCategoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced in `onCreate` by the argument list, which may be null.
     */
    private List<MallLowerCategoryResp> categoryList = new ArrayList<>();
    private Context context;
    private String parentCategoryName;
    /**
     * -1 means nothing chosen, which maps to adapter row 0, the synthetic entry.
     */
    private int selectedPosition = -1;
    private OnCategorySelectListener onCategorySelectListener;

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(ViewIds.secondCategoryRecycler);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, ColorIds.colorDivider, 10f))
                .edgePaint(DividerUtil.createDivider(context, ColorIds.colorDivider, 7f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(divider);
        adapter = new MallListCategoryAdapter(context, true);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, viewType, data) -> onCategoryClicked(position, viewType, data));

    }

    private void onCategoryClicked(int position, int viewType, MallLowerCategoryResp category) {
        if (onCategorySelectListener != null) {
            onCategorySelectListener.onCategorySelected(position, category);
        }
    }

    /**
     * A null or empty list leaves the adapter untouched. Example: a `selectedPosition` of 2
     * selects adapter row 3, and -1 selects row 0.
     */
    @Override
    protected void onReloadData() {
        if (categoryList == null || categoryList.isEmpty()) {
            return;
        }
        List<MallLowerCategoryResp> list = new ArrayList<>();
        MallLowerCategoryResp category = new MallLowerCategoryResp();
        category.setName("全部" + parentCategoryName);
        category.setId("");
        list.add(category);
        list.addAll(categoryList);
        adapter.setItems(list);
        adapter.selectPosition(selectedPosition + 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getActivity();
        Bundle arguments = getArguments();
        categoryList = arguments == null ? null : arguments.getParcelableArrayList("MallListSecondCategoryTabFragment.secondCategoryList");
        // A position set before `onCreate` wins over the argument's default. The keys use the
        // "MallListSecondCategoryTabFragment." prefix.
        selectedPosition = selectedPosition > -1 ? selectedPosition : arguments == null ? -1 : arguments.getInt("MallListSecondCategoryTabFragment.defaultSelectPos", -1);
        parentCategoryName = arguments == null ? "" : arguments.getString("MallListSecondCategoryTabFragment.parentCategoryName", "");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list must be set up before `onReloadData`, which writes items into the adapter.
        View parentView = LayoutInflater.from(context).inflate(LayoutIds.fragmentMallListSecondCategory, container, false);
        initRecyclerView(parentView);
        onReloadView();
        onReloadData();
        return parentView;
    }

    @Override
    protected void onReloadView() {
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * Selects row 0 in the adapter, which is the synthetic entry.
     */
    public void clearSelection() {
        selectedPosition = -1;
        if (adapter != null) {
            adapter.selectPosition(0);
        }
    }

    /**
     * Applied the next time `onReloadData` runs, or used in `onCreate` instead of the argument
     * value when set beforehand.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Receives the position as reported by the adapter's click listener, together with the tapped
     * category.
     */
    public interface OnCategorySelectListener {
        void onCategorySelected(int position, MallLowerCategoryResp category);
    }
}
