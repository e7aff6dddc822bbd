/*
 * A drop-down overlay that lists the areas of the current city and reports the one chosen.
 * loadAreas builds a list whose first entry is the whole city, labelled with a prefix string plus
 * the city name and carrying the city id. It then appends the areas fetched for that id and hands
 * the list to the adapter. Showing slides the panel down from one panel height above while the
 * mask fades in; hiding reverses both, and the view becomes GONE when the mask fade ends. Tapping
 * the mask hides the overlay; tapping an area notifies the listener and then hides it.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import api.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairAreaAdapter;

import app.data.remote.AppDataRepository;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * 招聘会区域筛选弹出框
 */
public class RecruitJobFairAreaExpandView extends BaseView {

    private ViewGroup panel;
    private View mask;
    private RecyclerView recyclerView;
    private RecruitJobFairAreaAdapter adapter;
    private OnClickAreaExpandListener areaListener;
    private String allAreaName;
    /**
     * Reused across reloads: each loadAreas call clears and refills it, then passes the whole list
     * to the adapter.
     */
    private List<AreaParamResp> areaList = new ArrayList<>();
    private AppDataRepository areaLoader;

    public RecruitJobFairAreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitJobFairAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * loadAreas runs here, before initData or initView has assigned allAreaName, areaLoader,
     * adapter and recyclerView, so it depends on those fields already being set when it is called.
     */
    public RecruitJobFairAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAreas();
    }

    @Override
    public void initData() {
        allAreaName = context.getString(StringResIds.recruit_all_area_prefix);
        areaLoader = new AppDataRepository(context);
    }

    @Override
    public void initView() {
        View contentView = View.inflate(context, IdResIds.view_recruit_job_fair_area_expand, this);
        mask = findView(contentView, ViewIds.view_mask);
        mask.setOnClickListener(this::onMaskClick);
        panel = findView(contentView, ViewIds.layout_area_panel);
        recyclerView = findView(contentView, ViewIds.rv_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new RecruitJobFairAreaAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this::onAreaClick);
    }

    private void onMaskClick(View v) {
        hideWithAnimation();
    }

    /**
     * The position and type from the adapter are ignored; only the area object is passed on, and
     * the listener runs before the hide starts.
     */
    private void onAreaClick(int position, int type, AreaParamResp area) {
        if (areaListener != null) {
            areaListener.onAreaSelected(area);
        }
        hideWithAnimation();
    }

    /**
     * The panel animation runs 200 ms but the mask animation runs 150 ms, and only the end of the
     * mask animation sets GONE, so the whole view disappears about 50 ms before the panel would
     * finish sliding.
     */
    public void hideWithAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(200);
        panel.startAnimation(animation);
        Animation animationMask = new AlphaAnimation(1, 0);
        animationMask.setDuration(150);
        animationMask.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mask.startAnimation(animationMask);
    }

    public void showWithAnimation() {
        // Made visible first so that both animations play on a shown view; the panel starts at -1
        // times its own height, fully above its resting place.
        setVisibility(VISIBLE);
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        panel.startAnimation(animation);
        Animation animationMask = new AlphaAnimation(0, 1);
        animationMask.setDuration(150);
        mask.startAnimation(animationMask);
    }

    public void loadAreas() {
        String currentCityId = SiteCityUtils.getCityId(context);
        String currentCityName = SiteCityUtils.getCityName(context);
        // Example: with prefix P and city name C the label reads PC, and the entry's id is the
        // city id, so selecting it reports the city itself.
        AreaParamResp currentCityArea = new AreaParamResp(currentCityId, String.format("%s%s", allAreaName, currentCityName));
        // Cleared before the request, so each reload starts from just the city entry.
        areaList.clear();
        areaList.add(currentCityArea);
        areaLoader.getAreaList(currentCityId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(@Nullable List<AreaParamResp> result) {
                // The adapter gets the list only on success; on failure it keeps whatever it
                // showed last.
                areaList.addAll(result);
                adapter.replaceItems(areaList);
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFail(@NonNull ApiError error) {

            }
        });
    }

    /**
     * Treats only GONE as closed; a view set to INVISIBLE counts as open, so toggle hides it.
     */
    public void toggle() {
        if (this.getVisibility() == GONE) {
            showWithAnimation();
        } else {
            hideWithAnimation();
        }
    }

    public void setOnClickAreaExpandListener(OnClickAreaExpandListener listener) {
        this.areaListener = listener;
    }

    public interface OnClickAreaExpandListener {

        void onAreaSelected(AreaParamResp area);
    }
}
