/*
 * Shows one home-page card built from a group whose type picks the child view: 2 and 4 each add a
 * business style view, and 5 adds a mixed commodity/business view. For types 2 and 4 it requests
 * business groups for the saved latitude and longitude and hands the result to the style view. For
 * type 5 it walks a list of JSON items one at a time, parses each item as a commodity style or a
 * business style, requests its data and appends the result to the mixed view at currentIndex. The
 * next request starts only from the previous callback. The mixed view reference, currentIndex,
 * itemCount and items are shared by those callbacks, and bindGroup resets them. resume and pause
 * forward to whichever child exists.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import api.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupCardBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.data.remote.HomeDataRepository;

import java.util.List;

import app.util.LocationStorage;

import app.callback.ResultCallback;

/**
 * 业务模块卡片视图（业务样式1、业务样式2、商品/业务混合模块）
 */
public class CHomeBusinessGroupCardView extends BaseBindingView<ViewCustomHomeBusinessGroupCardBinding> {

    /**
     * Only handed to the child view that bindGroup creates, so it must be set before bindGroup for
     * the child to receive it.
     */
    private BaseActivity possessActivity;
    /**
     * After bindGroup at most one of these three is non-null, because all three are nulled and
     * only the one matching the group type is created; resume, pause and the load callbacks act on
     * that one alone.
     */
    private CHomeBusinessGroupStyle1View style1View;
    private CHomeBusinessGroupStyle2View style2View;
    private CHomeCommodityBusinessMixedGroupView mixedGroupView;
    //当前索引
    private int currentIndex = 0;
    //混合模块条目总数
    private int itemCount = 0;
    //混合模块条目
    private List<JsonObject> items = null;
    //业务请求数据源
    private HomeDataRepository dataSource;

    public CHomeBusinessGroupCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeBusinessGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeBusinessGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeBusinessGroupCardBinding createBinding() {
        return ViewCustomHomeBusinessGroupCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {
        // This repository is what bindGroup passes to bindItems for type 5; bindItems replaces it
        // with whatever repository its caller passes.
        dataSource = new HomeDataRepository(context);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * A non-empty list makes the container visible and goes to whichever style view exists, while
     * null, an empty list or a failure hides the container. For types 2 and 4, container
     * visibility is decided only here.
     */
    public void loadBusinessGroups(CustomHomeBusinessStyleResp style, boolean hasPushTime) {
        String latitude = LocationStorage.getLatitudeText(context);
        String longitude = LocationStorage.getLongitudeText(context);
        dataSource.loadBusinessGroups(latitude, longitude, style, hasPushTime, new ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<CustomHomeBusinessGroupItemResp> data) {
                if (data != null && !data.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().container.setVisibility(VISIBLE);
                    }
                    if (style1View != null) {
                        style1View.bindItems(data);
                    }
                    if (style2View != null) {
                        style2View.bindItems(data);
                    }
                } else {
                    if (getBinding() != null) {
                        getBinding().container.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (getBinding() != null) {
                    getBinding().container.setVisibility(GONE);
                }
            }
        });
    }

    private void loadCommodityStyle(CustomHomeCommodityStyle2Resp style) {
        // Captures the mixed view current at request time so the callbacks can tell whether
        // bindGroup has replaced it since.
        final CHomeCommodityBusinessMixedGroupView target = mixedGroupView;
        dataSource.loadCommodityGroupsWithLimit(style, false, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<CustomHomeCommodityGroupItemResp> data) {
                // If bindGroup ran again before this reply, mixedGroupView is now another view or
                // null, so the reply is dropped and leaves the new chain's currentIndex alone.
                if (target != mixedGroupView) {
                    return;
                }
                if (mixedGroupView != null) {
                    // The second argument marks the last item: with itemCount 3, indexes 0 and 1
                    // pass false and index 2 passes true.
                    mixedGroupView.addCommodityGroup(currentIndex,
                            currentIndex == itemCount - 1,
                            style, data);
                }
                // The next item is requested only after this one answers, so groups are added in
                // list order; after the last one currentIndex equals itemCount and the chain ends.
                currentIndex++;
                if (currentIndex < itemCount) {
                    bindCurrentItem();
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (target != mixedGroupView) {
                    return;
                }
                // A failure still adds the group with null data and advances, so one failed item
                // does not halt the items after it.
                if (mixedGroupView != null) {
                    mixedGroupView.addCommodityGroup(currentIndex,
                            currentIndex == itemCount - 1,
                            style, null);
                }
                currentIndex++;
                if (currentIndex < itemCount) {
                    bindCurrentItem();
                }
            }
        });
    }

    /**
     * Same sequencing and stale-reply check as loadCommodityStyle, for a business item;
     * hasPushTime is false here, while the type 2 and 4 path passes true.
     */
    private void loadBusinessStyle(CustomHomeBusinessStyleResp style) {
        final CHomeCommodityBusinessMixedGroupView target = mixedGroupView;
        String latitude = LocationStorage.getLatitudeText(context);
        String longitude = LocationStorage.getLongitudeText(context);
        dataSource.loadBusinessGroups(latitude, longitude, style, false,
                new ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<CustomHomeBusinessGroupItemResp> data) {
                if (target != mixedGroupView) {
                    return;
                }
                if (mixedGroupView != null) {
                    mixedGroupView.addBusinessGroup(currentIndex,
                            currentIndex == itemCount - 1,
                            style,
                            data);
                }
                currentIndex++;
                if (currentIndex < itemCount) {
                    bindCurrentItem();
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (target != mixedGroupView) {
                    return;
                }
                if (mixedGroupView != null) {
                    mixedGroupView.addBusinessGroup(currentIndex,
                            currentIndex == itemCount - 1,
                            style,
                            null);
                }
                currentIndex++;
                if (currentIndex < itemCount) {
                    bindCurrentItem();
                }
            }
        });
    }

    private void bindCurrentItem() {
        // The "proObj" key is checked first, so an item holding both keys is parsed as a commodity
        // style; an item with neither key starts no request, so no callback advances past it.
        JsonObject item = items.get(currentIndex);
        if (item.has("proObj")) {
            CustomHomeCommodityStyle2Resp commodityStyle = new Gson().fromJson(item,
                    CustomHomeCommodityStyle2Resp.class);
            loadCommodityStyle(commodityStyle);
        } else if (item.has("busisObj")) {
            CustomHomeBusinessStyleResp businessStyle = new Gson().fromJson(item,
                    CustomHomeBusinessStyleResp.class);
            loadBusinessStyle(businessStyle);
        }
    }

    public void bindItems(HomeDataRepository dataSource, List<JsonObject> items) {
        // A null or empty list leaves all state unchanged; otherwise the chain restarts at index 0
        // with the given repository.
        if (items != null && !items.isEmpty()) {
            this.dataSource = dataSource;
            itemCount = items.size();
            //start index
            currentIndex = 0;
            this.items = items;
            bindCurrentItem();
        }
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    public void bindGroup(CustomHomeBusinessGroupResp group) {
        if (getBinding() == null) {
            return;
        }
        if (group == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        // Shown again because a previous null group hid the root.
        getBinding().getRoot().setVisibility(VISIBLE);
        getBinding().container.removeAllViews();
        getBinding().container.removeAllViewsInLayout();
        // Nulling all three drops the removed views from later resume, pause and callbacks, and
        // makes any mixed reply still in flight fail the stale check.
        this.style1View = null;
        this.style2View = null;
        this.mixedGroupView = null;
        // Any other type leaves the container empty.
        switch (group.getType()) {
            case 2:
                //业务模块样式1
                style1View = new CHomeBusinessGroupStyle1View(context);
                style1View.setPossessActivity(possessActivity);
                getBinding().container.addView(style1View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                style1View.bindGroup(group);
                loadBusinessGroups(group.getDefaultBusinessGroupInfo(), true);
                break;
            case 4:
                //业务模块样式2
                style2View = new CHomeBusinessGroupStyle2View(context);
                style2View.setPossessActivity(possessActivity);
                getBinding().container.addView(style2View, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                //绑定模块数据
                style2View.bindGroup(group);
                loadBusinessGroups(group.getDefaultBusinessGroupInfo(), true);
                break;
            case 5:
                //商品/业务组合模块
                getBinding().container.setVisibility(VISIBLE);
                mixedGroupView = new CHomeCommodityBusinessMixedGroupView(context);
                mixedGroupView.setPossessActivity(possessActivity);
                getBinding().container.addView(mixedGroupView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                //商品/业务模块组合样式
                mixedGroupView.setGroupStyle(group.getBorderRadius(),
                        group.getHorizontalMargin(),
                        group.getMarginTop(),
                        group.getDividerWidth());
                bindItems(dataSource, group.getCommodityStyle3MixedInfoList());
                break;
        }
    }

    /**
     * Restarts flipping and auto-slide on the style views and the mixed view's items.
     */
    public void resume() {
        // Only style1 has auto-slide to restart; style2 only flips, and the mixed view restarts
        // its own items.
        if (style1View != null) {
            style1View.resumeFlipping();
            style1View.startAutoSlide();
        }
        if (style2View != null) {
            style2View.resumeFlipping();
        }
        if (mixedGroupView != null) {
            mixedGroupView.resumeItems();
        }
    }

    /**
     * Stops style1 and style2 animation and the mixed view's items.
     */
    public void pause() {
        if (style1View != null) {
            style1View.stopFlipping();
            style1View.stopAutoSlide();
        }
        if (style2View != null) {
            style2View.pauseFlipping();
        }
        if (mixedGroupView != null) {
            mixedGroupView.pauseItems();
        }
    }

}
