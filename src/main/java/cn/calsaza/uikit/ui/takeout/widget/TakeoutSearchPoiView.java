/*
 * Shows nearby addresses for takeout search, together with a loading placeholder and an entry row
 * leading to the address page. setLocations fills the list, picks the hint text and ends loading.
 * showLoading and hideLoading use the loading view's alpha as their state, hiding or showing the
 * list and entry row together. A tapped address is passed to SearchPoiLocationListener, and the
 * entry row does nothing until setPossessActivity has supplied an activity.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.adapter.NearbyAddressAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.ditie.portal.R;
import res.DimenRes;
import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;

import java.util.List;

import config.AppEnvironment;

public class TakeoutSearchPoiView extends BaseScrollView {

    private RecyclerView addressList;
    private NearbyAddressAdapter addressAdapter;
    private LoadingView loadingView;
    private ViewGroup listContainer;
    private SearchPoiLocationListener locationListener;
    private BaseActivity activity;
    private TextView hintText;

    private String resultTitle;
    private String emptyTitle;

    public TakeoutSearchPoiView(@NonNull Context context) {
        super(context);
    }

    public TakeoutSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        resultTitle = context.getString(ResString.nearby_address_title);
        emptyTitle = context.getString(ResString.nearby_address_empty);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes2.view_takeout_search_poi, this);
        addressList = findView(view, IdRes.rv_nearby_address);
        // Nested scrolling is turned off so scrolling is left to the enclosing scroll container.
        addressList.setNestedScrollingEnabled(false);
        addressList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .colorResId(R.color.nearby_address_divider)
                .sizeResId(DimenRes.nearby_address_divider)
                .showLastDivider(true)
                .build();
        addressList.addItemDecoration(itemDecoration);
        addressAdapter = new NearbyAddressAdapter(context);
        addressList.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener((position, itemViewId, itemData) -> {
            if (locationListener != null) {
                locationListener.onLocationPicked(itemData);
            }
        });

        // 地址入口：登录后打开地址页，未登录则跳转登录
        listContainer = findView(view, IdRes.layout_address_entry);
        listContainer.setOnClickListener(this::onChooseAddressClick);

        // 加载动画占位
        loadingView = findView(view, IdRes.loading_view);

        // 提示
        hintText = findView(view, IdRes.tv_hint);
    }

    /**
     * Returns early with no activity or on a fast double click; login status arrives in a
     * callback, opening the address page when logged in and the login page otherwise.
     */
    private void onChooseAddressClick(View view) {
        if (activity == null) return;
        if (CommonUtil.isFastDoubleClick(listContainer)) return;
        UserSessionManager sessionManager = UserSessionManager.getInstance();
        sessionManager.isLoggedIn(isLogin -> {
            if (isLogin) {
                AppConfigModel config = AppInfoUtils.getAppConfig(context);
                // The base is the user index from app config, or host plus "/u" when no config is
                // found; the same path and query are appended in both cases.
                String url = (null == config ? AppEnvironment.getInstance().getHost() + "/u" : config.getUserIndex())
                        + "/new_address_waimai.html?from=index&hideAppMenu";
                activity.openLoadPage(url);
            } else {
                activity.goToLogin();
            }
        });
    }

    public void setLocations(List<Location> locations) {
        // A null or empty list shows the empty title; the adapter still receives the list exactly
        // as passed.
        if (null == locations || locations.isEmpty()) {
            hintText.setText(emptyTitle);
        } else {
            hintText.setText(resultTitle);
        }
        addressAdapter.setLocations(locations);
        hideLoading();
    }

    /**
     * Alpha doubles as the state flag: 0 means already hidden, so repeated calls return early.
     */
    private void hideLoading() {
        if (null == loadingView) return;
        if (0f == loadingView.getAlpha()) return;
        loadingView.setAlpha(0);
        if (null != addressList) addressList.setVisibility(VISIBLE);
        if (null != listContainer) listContainer.setVisibility(VISIBLE);
    }

    /**
     * Alpha 1 means loading is already shown; the list and entry row are removed from layout while
     * it shows.
     */
    public void showLoading() {
        if (null == loadingView) return;
        if (1f == loadingView.getAlpha()) return;
        loadingView.setAlpha(1);
        if (null != addressList) addressList.setVisibility(GONE);
        if (null != listContainer) listContainer.setVisibility(GONE);
    }

    public void setOnSelectSearchPoiLocationListener(SearchPoiLocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Required for the address entry row; without it the entry click returns immediately.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public interface SearchPoiLocationListener {

        void onLocationPicked(Location location);
    }
}
