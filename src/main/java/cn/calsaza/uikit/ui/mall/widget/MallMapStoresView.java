/*
 * Shows the map's store list under a header toggle whose text is either an all-stores label or a
 * count built from a format string. initView formats with strings loaded in initData, so initData
 * must run first. setStores replaces the adapter's stores, hides the loading view once and writes
 * the new count into the toggle. Tapping the toggle notifies the listener and flips its checked
 * state. Starting a drag on the list forces the toggle to checked and tells the listener. Tapping
 * a store item opens its path in the owning activity.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallMapStoreAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.PaintFactory;

public class MallMapStoresView extends BaseView {
    private ViewGroup toggleContainer;
    private CheckedTextView toggleCheckBox;
    private RecyclerView storesRecyclerView;
    private LoadingView loadingView;
    private MallMapStoreAdapter storesAdapter;
    private View rootView;
    private String countTextFormat;
    private String allStoresText;
    /**
     * Holds the last count from setStores and is never negative. The toggle reads it when it shows
     * the unchecked text.
     */
    private int storeCount = 0;
    /**
     * Also gates drag handling: without a listener, dragging leaves the toggle untouched.
     */
    private OnClickMapStoreListener onClickMapStoreListener;
    public BaseActivity possessActivity;

    public MallMapStoresView(@NonNull Context context) {
        super(context);
    }

    public MallMapStoresView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapStoresView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        countTextFormat = context.getString(StringIds.storeCountFormat);
        allStoresText = context.getString(StringIds.allStores);
    }

    @Override
    public void initView() {
        rootView = View.inflate(context, LayoutIds.mallMapStores, this);
        loadingView = (LoadingView) findView(rootView, ViewIds.loadingView);
        toggleContainer = (ViewGroup) findView(rootView, ViewIds.storeToggleLayout);
        toggleContainer.setOnClickListener(v -> onToggleClick(v));
        toggleCheckBox = (CheckedTextView) findView(rootView, ViewIds.storeToggle);
        // storeCount is still 0 here, so an unchecked toggle starts with the format filled in with
        // 0.
        toggleCheckBox.setText(toggleCheckBox.isChecked() ? allStoresText : String.format(countTextFormat, storeCount));
        storesRecyclerView = (RecyclerView) findView(rootView, ViewIds.storeList);
        storesRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        storesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once at the start of a touch drag. Flings and settling do not trigger it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (onClickMapStoreListener != null) {
                        toggleCheckBox.setChecked(true);
                        toggleCheckBox.setText(allStoresText);
                        onClickMapStoreListener.onScrollStart();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The stroke widths, 15 and 10, are passed straight to PaintFactory for the divider and
        // edge paints.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 15))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10))
                .showLastDivider(true)
                .build();
        storesRecyclerView.addItemDecoration(dividerItemDecoration);

        storesAdapter = new MallMapStoreAdapter(context);
        storesRecyclerView.setAdapter(storesAdapter);
        storesAdapter.setOnItemClickListener((position, clickType, onClickPath) -> onStoreItemClick(position, clickType, onClickPath));

    }

    /**
     * Returns early once the loading view is GONE, so later setStores calls leave the list's
     * visibility alone. Unlike MallListView, this view toggles visibility rather than alpha.
     */
    private void showStoreList() {
        if (loadingView == null) {
            return;
        }
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (storesRecyclerView != null) {
            storesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: null or an empty list gives a count of 0, and five stores give the format filled in
     * with 5. The list is passed to the adapter as received.
     */
    public void setStores(@Nullable List<MallMapStoreResp> stores) {
        if (storesAdapter != null) {
            storesAdapter.replaceStores(stores);
        }
        showStoreList();
        updateStoreCount(stores != null && !stores.isEmpty() ? stores.size() : 0);
    }

    /**
     * The listener is called before the flip, so it runs while the toggle still has its old state.
     */
    private void onToggleClick(View v) {
        if (onClickMapStoreListener != null) {
            onClickMapStoreListener.onClick();
        }
        toggleCheckBox.setChecked(!toggleCheckBox.isChecked());
        toggleCheckBox.setText(toggleCheckBox.isChecked() ? allStoresText : String.format(countTextFormat, storeCount));
    }

    private void onStoreItemClick(int position, int clickType, String onClickPath) {
        if (possessActivity != null) {
            possessActivity.openLoadPage(onClickPath);
        }
    }

    /**
     * Does nothing, including leaving storeCount unchanged, until the toggle has been found. It
     * always writes the count text, whatever the checked state.
     */
    private void updateStoreCount(int count) {
        if (toggleCheckBox != null) {
            storeCount = Math.max(count, 0);
            toggleCheckBox.setText(String.format(countTextFormat, storeCount));
        }
    }

    /**
     * Clears the check only; the toggle's text is not changed.
     */
    public void resetToggle() {
        if (toggleCheckBox != null) {
            toggleCheckBox.setChecked(false);
        }
    }

    public void setOnClickMapStoreListener(OnClickMapStoreListener onClickMapStoreListener) {
        this.onClickMapStoreListener = onClickMapStoreListener;
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * onClick fires on each toggle tap, and onScrollStart fires when a drag on the store list
     * begins.
     */
    public interface OnClickMapStoreListener {
        void onClick();

        void onScrollStart();
    }
}
