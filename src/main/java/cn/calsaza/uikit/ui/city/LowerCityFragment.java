/*
 * Shows the child cities of one upper city in a vertical list and reports a tapped city to a
 * listener. onCreate reads the arguments written by newInstance and builds the slide-and-fade
 * animators. onCreateView then runs setupView, which wires the views and adapter and loads the
 * children through SiteCityApi. After loading, the previously selected city, matched by city id,
 * is highlighted. The background switches between plain white and a selection-aware item
 * background that the host toggles through the public methods.
 */
package cn.calsaza.uikit.ui.city;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.city.adapter.LowerCityAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.SiteCityApi;

import app.callback.ResultCallback;

import api.ApiError;

import java.util.ArrayList;
import java.util.List;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

/**
 * 城市下拉Fragment，使用SmartRefreshLayout + BaseTabFragment实现
 */
public class LowerCityFragment extends BaseTabFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LowerCityAdapter adapter;
    /**
     * Empty when no argument was given, in which case loadCities does nothing.
     */
    private String upperCityId;
    private SiteCityResp selectedCity;
    private SiteCityApi cityRepository;
    private Context context;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private OnCitySelectedListener selectListener;
    private View rootView;
    /**
     * Read only by initViews, so setWhiteBackground must run before the view is created to change
     * the starting look.
     */
    private boolean whiteBackground = true;

    public static LowerCityFragment newInstance(String upperCityId, SiteCityResp selectedCity) {
        LowerCityFragment fragment = new LowerCityFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putString("LowerCityTabFragment.upperCityId", upperCityId);
        args.putParcelable("LowerCityTabFragment.selectedCity", selectedCity);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadCities() {
        if (TextUtils.isEmpty(upperCityId)) return;

        final List<SiteCityResp> cities = new ArrayList<>();
        cityRepository.getChildCities(upperCityId, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> result) {
                // A null or empty response leaves the adapter's previous items in place.
                if (result == null || result.isEmpty()) {return;}
                cities.addAll(result);
                adapter.setItems(cities);
                if (selectedCity != null) {
                    for (int i = 0; i < result.size(); i++) {
                        SiteCityResp city = result.get(i);
                        if (city != null) {
                            // Matches by city id; a city whose id is null would throw on equals.
                            if (city.getCityId().equals(selectedCity.getCityId())) {
                                final int position = result.indexOf(city);
                                // The selection is posted 50 ms later on the list's message queue,
                                // so it runs after setItems has returned and the list has had a
                                // chance to update.
                                recyclerView.postDelayed(() -> selectItem(position), 50);
                                break;
                            }
                        }
                    }
                }
            }

            private void selectItem(int position) {
                adapter.selectPosition(position);
            }

            // Failures are ignored; no error is shown and nothing is retried.
            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    protected void onReloadData() {
         loadCities();
    }

    private void initViews(View view) {
        refreshLayout = findView(view, ViewIds.lower_city_refresh_layout);
        recyclerView = view.findViewById(ViewIds.lower_city_recycler_view);

        // 根据设置应用背景
        if (whiteBackground) {
            applyWhiteBackground();
        } else {
            applyItemBackground();
        }

        
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        
        // Neighbor highlighting is hidden while the white background is used and shown otherwise.
        adapter = new LowerCityAdapter(context);
        // 根据背景色设置相邻高亮
        adapter.setNeighborBackgroundHidden(whiteBackground);
        recyclerView.setAdapter(adapter);
        
        adapter.setOnItemClickListener((pos, offset, city) -> {
            onCitySelected(pos, offset, city);
        });
    }

    private void onCitySelected(int position, int offset, SiteCityResp city) {
        // The city is remembered even without a listener, but the item background only switches
        // when a listener is present, just before it is told.
        selectedCity = city;
        if (selectListener != null) {
            applyItemBackground();
            selectListener.onCitySelected(position, city);
        }
    }

    /**
     * Clears the highlighted row and returns both the list and the refresh layout to white.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.clearSelection();
        }
        applyWhiteBackground();
    }
    
    /**
     * 暂停 Adapter 的相邻高亮逻辑
     */
    public void pauseAdapter() {
        if (adapter != null) {
            adapter.hideNeighborBackground();
        }
    }
    
    /**
     * 恢复 Adapter 的相邻高亮逻辑
     */
    public void resumeAdapter() {
        if (adapter != null) {
            adapter.showNeighborBackground();
        }
    }

    public void setCityRepository(SiteCityApi cityRepository) {
        this.cityRepository = cityRepository;
    }

    public void setSelectListener(OnCitySelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setWhiteBackground(boolean whiteBackground) {
        this.whiteBackground = whiteBackground;
    }

    /**
     * The refresh layout behind the list takes a dedicated drawable when the first or last row is
     * selected. For example, with 5 rows position 0 gets the first-selected drawable and position
     * 4 the last-selected one, and any other position gets the flat background color. With a
     * single row, position 0 takes the first-row drawable.
     */
    public void applyItemBackground() {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(DrawableUtils.getColor(context, ColorRes2.lower_city_background));
        }

        if (adapter != null && refreshLayout != null) {
            int selectedPosition = adapter.getSelectedPosition();
            if (selectedPosition == 0) {
                refreshLayout.setBackgroundResource(DrawableRes2.bg_lower_city_first_selected);
            } else if (selectedPosition == adapter.getItemCount() - 1) {
                refreshLayout.setBackgroundResource(DrawableRes2.bg_lower_city_last_selected);
            } else {
                refreshLayout.setBackgroundColor(DrawableUtils.getColor(context, ColorRes2.lower_city_background));
            }
        }
    }

    public void applyWhiteBackground() {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's reload on reconnect for this fragment.
        super.setRefreshOnReconnect(false);
        this.context = getActivity();
        // Creates a default API only when none was injected through setCityRepository before
        // onCreate.
        if (cityRepository == null) cityRepository = new SiteCityApi(context);

        // 创建显示动画：淡入 + 从右侧滑入
        showAnimator = new AnimatorSet();
        // Animators are built without a target, and the fragment manager attaches the view when it
        // plays them. The set's setDuration is applied to every child when it starts, so the set
        // duration decides how long each part runs.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(null, "translationX", DensityUtil.dpToPx(context, 140), 0);
        slideIn.setDuration(300);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
        fadeIn.setDuration(200);
        showAnimator.playTogether(slideIn, fadeIn);
        showAnimator.setDuration(300);

        // 创建隐藏动画：淡出 + 向右滑出
        hideAnimator = new AnimatorSet();
        // Slides out only 70 dp, half the entry distance, while fading to transparent over the
        // set's 150 ms.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(null, "translationX", 0, DensityUtil.dpToPx(context, 70));
        slideIn.setDuration(150);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
        fadeIn.setDuration(100);
        hideAnimator.playTogether(slideOut, fadeOut);
        hideAnimator.setDuration(150);

        // 从Bundle中获取参数
        Bundle args = getArguments();
        // Missing arguments fall back to an empty id and no selected city.
        upperCityId = args != null ? args.getString("LowerCityTabFragment.upperCityId", "") : "";
        selectedCity = args != null ? args.getParcelable("LowerCityTabFragment.selectedCity") : null;
    }

    @Nullable
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Open and close transitions both slide in the entering fragment and slide out the leaving
        // one; other transits return null and use the default behavior.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                return showAnimator;
            } else {
                return hideAnimator;
            }
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                return showAnimator;
            } else {
                return hideAnimator;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_lower_city, container, false);
        setupView(rootView);
        return rootView;
    }

    @Override
    protected void onReloadView() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    public void setupView(View view) {
        // The views must exist before onReloadData, because the load callback writes to the
        // adapter created in initViews.
        initViews(view);
        onReloadView();
        onReloadData();
    }

    public boolean hasCities() {
        // Reports whether a row is currently selected, not whether any cities were loaded.
        return adapter != null && adapter.hasSelection();
    }

    /**
     * 城市选择监听器
     */
    public interface OnCitySelectedListener {
        void onCitySelected(int pos, SiteCityResp city);
    }
}
