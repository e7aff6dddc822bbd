package cn.calsaza.uikit.ui.mall.widget;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.uikit.ui.mall.adapter.MallListFirstAreaAdapter;

import app.callback.ResultCallback;
import app.data.remote.MallApiRepository;
import app.res3.StringIds;
import app.util.DensityUtil;
import app.util.SiteCityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down area picker of the store lists: the city's districts on the left (shop/addr with the
 * city id as type), the chosen district's streets on the right. Picking a street, a district
 * without streets, or a list's "all" entry reports the area and closes the panel; a tap on the
 * mask closes it without a choice.
 */
public class MallListAreaExpandView extends LinearLayout {
    private final MallApiRepository loader;
    private final boolean hasAllItem;
    private final MallListFirstAreaAdapter firstAdapter;
    private final MallListFirstAreaAdapter secondAdapter;
    private final RecyclerView secondList;
    private Activity possessActivity;
    private OnSelectAreaListener selectListener;
    private OnDismissListener dismissListener;
    private boolean loaded = false;
    /** Position in the first list of the area last reported, -1 before any choice. */
    private int selectedFirst = -1;
    private int selectedSecond = -1;
    private AreaParamResp pendingFirst;
    private int pendingFirstPosition = -1;

    public MallListAreaExpandView(@NonNull Context context) {
        this(context, true);
    }

    /**
     * @param hasAllItem whether the district list starts with an "all" entry that clears the area
     */
    public MallListAreaExpandView(@NonNull Context context, boolean hasAllItem) {
        super(context);
        this.hasAllItem = hasAllItem;
        loader = new MallApiRepository(context);
        setOrientation(VERTICAL);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 350f)));
        RecyclerView firstList = new RecyclerView(context);
        firstList.setLayoutManager(new LinearLayoutManager(context));
        firstList.setBackgroundColor(Color.parseColor("#FFF5F6F8"));
        firstAdapter = new MallListFirstAreaAdapter(context, hasAllItem);
        firstList.setAdapter(firstAdapter);
        firstAdapter.setItemClickListener((position, type, area) -> onFirstAreaClick(position, area));
        panel.addView(firstList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        secondList = new RecyclerView(context);
        secondList.setLayoutManager(new LinearLayoutManager(context));
        secondAdapter = new MallListFirstAreaAdapter(context, true);
        secondList.setAdapter(secondAdapter);
        secondAdapter.setItemClickListener((position, type, area) -> onSecondAreaClick(position, area));
        panel.addView(secondList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        View mask = new View(context);
        mask.setBackgroundColor(Color.parseColor("#80000000"));
        mask.setOnClickListener(v -> onMaskClick());
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private boolean isHostGone() {
        return possessActivity != null && possessActivity.isFinishing();
    }

    private void loadFirstAreas() {
        loaded = true;
        loader.getAreaList(SiteCityUtils.getCityId(getContext()), new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> result) {
                if (isHostGone()) return;
                List<AreaParamResp> areas = new ArrayList<>();
                if (hasAllItem) {
                    areas.add(new AreaParamResp("", getContext().getString(StringIds.areaAll)));
                }
                if (result != null) {
                    areas.addAll(result);
                }
                firstAdapter.setItems(areas);
                firstAdapter.selectPosition(selectedFirst);
            }

            @Override
            public void onFail(ApiError error) {
                // Tried again on the next expand.
                loaded = false;
            }
        });
    }

    private void onFirstAreaClick(int position, AreaParamResp area) {
        if (TextUtils.isEmpty(area.getId())) {
            // The "all" entry: its empty id clears the area filter.
            report(position, -1, area);
            return;
        }
        pendingFirst = area;
        pendingFirstPosition = position;
        List<AreaParamResp> streets = new ArrayList<>();
        streets.add(new AreaParamResp("", getContext().getString(StringIds.areaAll)));
        secondAdapter.resetSelection();
        secondAdapter.setItems(streets);
        secondList.setVisibility(VISIBLE);
        loader.getAreaList(area.getId(), new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> result) {
                if (isHostGone() || pendingFirst != area) return;
                if (result == null || result.isEmpty()) {
                    // A district without streets is chosen at once.
                    report(position, -1, area);
                    return;
                }
                streets.addAll(result);
                secondAdapter.setItems(streets);
                if (position == selectedFirst) {
                    secondAdapter.selectPosition(selectedSecond);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void onSecondAreaClick(int position, AreaParamResp area) {
        if (pendingFirst == null) return;
        // The street list's "all" entry stands for the whole district.
        report(pendingFirstPosition, position, TextUtils.isEmpty(area.getId()) ? pendingFirst : area);
    }

    private void report(int firstPosition, int secondPosition, AreaParamResp area) {
        selectedFirst = firstPosition;
        selectedSecond = secondPosition;
        setVisibility(GONE);
        if (selectListener != null) {
            selectListener.onAreaSelected(area);
        }
    }

    private void onMaskClick() {
        restoreSelection();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /** Opens the panel, loading the districts the first time. */
    public void expand() {
        setVisibility(VISIBLE);
        if (!loaded) {
            loadFirstAreas();
        }
    }

    /** Closes the panel and returns the lists to the area last chosen. */
    public void restoreSelection() {
        setVisibility(GONE);
        pendingFirst = null;
        firstAdapter.resetSelection();
        firstAdapter.selectPosition(selectedFirst);
        secondAdapter.setItems(null);
    }

    /** Forgets the districts and the choice, for example after the city changed. */
    public void reloadAreas() {
        selectedFirst = -1;
        selectedSecond = -1;
        pendingFirst = null;
        firstAdapter.resetSelection();
        firstAdapter.setItems(null);
        secondAdapter.setItems(null);
        loadFirstAreas();
    }

    public void setPossessActivity(Activity activity) {
        this.possessActivity = activity;
    }

    public void setOnSelectAreaListener(OnSelectAreaListener listener) {
        this.selectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnSelectAreaListener {
        void onAreaSelected(AreaParamResp area);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
