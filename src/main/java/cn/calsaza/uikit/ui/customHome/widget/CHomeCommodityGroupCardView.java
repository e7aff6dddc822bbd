/*
 * Hosts one commodity card and picks its body from the card's type value: types 1 to 4 each create
 * one style view, and type 5 creates a mixed strip of commodity and business-circle groups. For
 * types 2 to 4 a single request fills the items; type 1 sends up to three requests in parallel,
 * one per group. Type 5 loads its groups one at a time. loadItems resets index, total and items,
 * and loadCurrentItem requests the entry at index. Each callback then adds that group to the mixed
 * view, increments index and requests the next entry until index reaches total. resumeAll and
 * pauseAll act only on the style views created by the latest showCard.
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
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupCardBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.data.remote.HomeDataRepository;

import java.util.List;

import app.util.LocationStorage;

import app.callback.ResultCallback;

/**
 * 【UI库】商品组件类型卡片
 */
public class CHomeCommodityGroupCardView extends BaseBindingView<ViewCustomHomeCommodityGroupCardBinding> {

    /**
     * Created in initData and replaced by the repository passed to loadItems; every request in
     * this class goes through it.
     */
    private HomeDataRepository repository;
    private BaseActivity activity;

    /**
     * After showCard, at most one of these is non-null, matching the type it built; showCard
     * resets the others to null.
     */
    private CHomeCommodityGroupStyle1View style1View;
    private CHomeCommodityGroupStyle2View style2View;
    private CHomeCommodityGroupStyle3View style3View;
    private CHomeCommodityGroupStyle4View style4View;
    private CHomeCommodityBusinessMixedGroupView mixedView;

    /**
     * Cursor, size and source for the sequential type-5 load; index names the entry being
     * requested, and the chain continues while index < total.
     */
    private int index;
    private int total;
    private List<JsonObject> items;

    public CHomeCommodityGroupCardView(@NonNull Context context) {
        super(context);

        // These are the values the fields already take by default, and the other constructors
        // leave them at those defaults too.
        this.index = 0;
        this.total = 0;
        this.items = null;
    }

    public CHomeCommodityGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // showCard passes this field to loadItems for type 5, which stores it back.
        repository = new HomeDataRepository(context);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeCommodityGroupCardBinding createBinding() {
        return ViewCustomHomeCommodityGroupCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 设置所属 Activity 的引用
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载当前index指向的内容
     */
    private void loadCurrentItem() {
        // Reads the entry with no bounds check; this is reached only from loadItems, where total
        // is at least 1 and index is 0, or from callbacks that first check index < total.
        JsonObject jsonObj = items.get(index);

        // 当前为商品风格
        if (jsonObj.has("proObj")){
            // An entry holding "proObj" is parsed whole as a commodity style, and this branch wins
            // over "busisObj" if both keys are present.
            Gson gsonStyle2 = new Gson();
            CustomHomeCommodityStyle2Resp style2Model = gsonStyle2.fromJson(jsonObj, CustomHomeCommodityStyle2Resp.class);

            loadCommodityStyle(style2Model);
            return;
        }

        // 当前为商圈风格
        if (jsonObj.has("busisObj")){
            // An entry with neither key starts no request and does not advance index, so the chain
            // stops there and later entries are not loaded.
            Gson gson = new Gson();
            CustomHomeBusinessStyleResp styleModel = gson.fromJson(jsonObj, CustomHomeBusinessStyleResp.class);

            loadBusinessStyle(styleModel);
            return;
        }
    }

    /**
     * 加载分组中的商圈
     */
    private void loadBusinessStyle(CustomHomeBusinessStyleResp styleModel) {
        CHomeCommodityGroupCardView that = this;
        // Records which mixed view started this request. If showCard has since replaced or cleared
        // mixedView, the callbacks see a different view and return at once, leaving index
        // untouched for the newer chain.
        final CHomeCommodityBusinessMixedGroupView chainView = mixedView;
        // The request carries the latitude and longitude text stored for this context along with
        // the style.
        repository.loadBusinessGroups(
                LocationStorage.getLatitudeText(context),
                LocationStorage.getLongitudeText(context),
                styleModel,
                false,
                new ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // A failure still adds the group with null items, which leaves a
                        // placeholder only when it is the first entry, and the chain moves on so
                        // one failed request does not block the rest.
                        if (chainView != mixedView) return;
                        if (mixedView != null) {
                            mixedView.addBusinessGroup(that.index, that.index == that.total - 1, styleModel, null);
                        }

                        // 将当前索引变更为下一个
                        that.index++;
                        // 如果还没到底，则继续加载
                        if (that.index < that.total){
                            // Each response starts the next request, so groups are added in list
                            // order. Example: with 3 entries, the callbacks for index 0 and 1
                            // start the next load, and the callback for index 2 raises index to 3
                            // and stops.
                            loadCurrentItem();
                        }
                    }

                    @Override
                    public void onSuccess(List<CustomHomeBusinessGroupItemResp> items) {
                        // isLast is true only when index is total - 1.
                        if (chainView != mixedView) return;
                        if (mixedView != null) {
                            mixedView.addBusinessGroup(that.index, that.index == that.total - 1, styleModel, items);
                        }

                        // 将当前索引变更为下一个
                        that.index++;
                        // 如果还没到底，则继续加载
                        if (that.index < that.total){
                            loadCurrentItem();
                        }
                    }
                }
        );
    }

    /**
     * 加载分组中的商品
     */
    private void loadCommodityStyle(CustomHomeCommodityStyle2Resp style2Model) {
        CHomeCommodityGroupCardView that = this;
        final CHomeCommodityBusinessMixedGroupView chainView = mixedView;
        // Commodity entries use the limited loader with showLimit false, while the type 2 to 4
        // cards pass true.
        repository.loadCommodityGroupsWithLimit(
                style2Model,
                false,
                new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // Same staleness check and failure handling as in the business branch.
                        if (chainView != mixedView) return;
                        if (mixedView != null) {
                            mixedView.addCommodityGroup(that.index, that.index == that.total - 1, style2Model, null);
                        }

                        // 将当前索引变更为下一个
                        that.index++;
                        // 如果还没到底，则继续加载
                        if (that.index < that.total){
                            loadCurrentItem();
                        }
                    }

                    @Override
                    public void onSuccess(List<CustomHomeCommodityGroupItemResp> items) {
                        if (chainView != mixedView) return;
                        if (mixedView != null) {
                            mixedView.addCommodityGroup(that.index, that.index == that.total - 1, style2Model, items);
                        }

                        // 将当前索引变更为下一个
                        that.index++;
                        // 如果还没到底，则继续加载
                        if (that.index < that.total){
                            loadCurrentItem();
                        }
                    }
                }
        );
    }

    /**
     * 风格一的绑定
     */
    private void bindStyle1(CHomeCommodityGroupStyle1View view, @NonNull CustomHomeCommodityGroupCardResp cardData) {
        // 1. 绑定风格的大小等数据
        view.applyCardStyle(cardData);

        // 2. 绑定每一组的数据显示
        List<CustomHomeCommodityStyle1Resp> groupDataList = cardData.getStyle1CommodityInfoList();
        // Without group data only the card style is applied and no request is sent.
        if (groupDataList == null || groupDataList.isEmpty()) return;

        // 绑定第一组
        final CustomHomeCommodityStyle1Resp firstGroup = groupDataList.get(0);
        // Up to three group requests run in parallel, and each binds its own slot when it returns,
        // so the slots may fill in any order; a failed slot is bound with null.
        repository.loadCommodityGroups(firstGroup, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // 加载失败则传入 null
                view.bindFirstGroup(cardData, firstGroup, null);
            }

            @Override
            public void onSuccess(List<CustomHomeCommodityGroupItemResp> items) {
                view.bindFirstGroup(cardData, firstGroup, items);
            }
        });

        // 绑定第二组
        if (groupDataList.size() > 1) {
            // The second and third slots are requested only when the list has that many entries;
            // entries after the third are ignored.
            final CustomHomeCommodityStyle1Resp secondGroup = groupDataList.get(1);
            repository.loadCommodityGroups(secondGroup, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // 加载失败则传入 null
                    view.bindSecondGroup(cardData, secondGroup, null);
                }

                @Override
                public void onSuccess(List<CustomHomeCommodityGroupItemResp> items) {
                    view.bindSecondGroup(cardData, secondGroup, items);
                }
            });
        }

        // 绑定第三组
        if (groupDataList.size() > 2) {
            final CustomHomeCommodityStyle1Resp thirdGroup = groupDataList.get(2);

            repository.loadCommodityGroups(thirdGroup, new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // 加载失败则传入 null
                    view.bindThirdGroup(cardData, thirdGroup, null);
                }

                @Override
                public void onSuccess(List<CustomHomeCommodityGroupItemResp> items) {
                    view.bindThirdGroup(cardData, thirdGroup, items);
                }
            });
        }
    }

    /**
     * 更新CommodityCardView的商品数据
     */
    private void loadStyle2Items(CustomHomeCommodityStyle2Resp style2Model, boolean showLimit) {
        // Shared by types 2, 3 and 4: whichever of their views is non-null gets the items, since
        // showCard builds only one of them.
        repository.loadCommodityGroupsWithLimit(
                style2Model,
                showLimit,
                new ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // A failed request hides the whole card container.
                        if (getBinding() != null){
                            getBinding().cardContainer.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onSuccess(List<CustomHomeCommodityGroupItemResp> items) {
                        // A null or empty item list also hides the card; the container is shown
                        // again only when items arrive.
                        if (items != null && !items.isEmpty()) {
                            if (getBinding() != null){
                                getBinding().cardContainer.setVisibility(VISIBLE);
                            }

                            // 设置商品数据 - 风格2
                            if (style2View != null) {
                                style2View.bindItems(items);
                            }

                            // 设置商品数据 - 风格3
                            if (style3View != null) {
                                style3View.setItems(items);
                            }

                            // 设置商品数据 - 风格4
                            if (style4View != null) {
                                style4View.bindItems(items);
                            }

                        } else {
                            if (getBinding() != null){
                                getBinding().cardContainer.setVisibility(GONE);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 加载item数据
     */
    public void loadItems(HomeDataRepository repository, List<JsonObject> jsonObjects) {
        // Null or empty input leaves the previous index, total and items unchanged and starts
        // nothing.
        if (jsonObjects == null || jsonObjects.isEmpty()) return;

        // The repository argument replaces the field for this request and for all later ones.
        this.repository = repository;

        // 初始化index
        this.index = 0;
        // 初始化内部数据源
        this.items = jsonObjects;
        // 初始化总数据量
        this.total = jsonObjects.size();

        // 加载第一个item
        loadCurrentItem();
    }

    /**
     * 显示卡片
     */
    public void showCard(CustomHomeCommodityGroupCardResp cardData) {
        if (getBinding() == null) return;

        // 异常：卡片对应的数据为空，隐藏该卡片
        if (cardData == null) {
            getBinding().cardContainer.setVisibility(GONE);
            return;
        }

        // 对卡片容器的显示
        getBinding().cardContainer.setVisibility(VISIBLE);
        getBinding().cardContainer.removeAllViews();
        getBinding().cardContainer.removeAllViewsInLayout();

        // Dropping the old references means resumeAll and pauseAll reach only the new view, and
        // resetting mixedView makes callbacks from an earlier type-5 chain stop at their staleness
        // check.
        style1View = null;
        style2View = null;
        style3View = null;
        style4View = null;
        mixedView = null;

        // 1. 添加当前类型的卡片
        switch (cardData.getTypeValue()) {
            case 1: {
                // 1. 创建并添加风格1视图
                style1View = new CHomeCommodityGroupStyle1View(context);
                style1View.setPossessActivity(activity);
                getBinding().cardContainer.addView(style1View, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 2. 绑定数据
                bindStyle1(style1View, cardData);
            }
            break;
            case 2: {
                // 1. 创建并添加风格2视图
                style2View = new CHomeCommodityGroupStyle2View(context);
                style2View.setPossessActivity(activity);
                getBinding().cardContainer.addView(style2View, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 2. 绑定主卡片样式和数据
                style2View.bindCard(cardData);
                // 3. 绑定商品数据
                loadStyle2Items(cardData.getCommodityStyle2(), true);
            }
            break;
            case 3: {
                // 1. 创建并添加风格3视图
                style3View = new CHomeCommodityGroupStyle3View(context);
                style3View.setPossessActivity(activity);
                getBinding().cardContainer.addView(style3View, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 2. 绑定主卡片样式和数据
                style3View.setCardData(cardData);
                // 3. 绑定商品数据
                loadStyle2Items(cardData.getCommodityStyle2(), true);
            }
            break;
            case 4: {
                // 1. 创建并添加风格4视图
                style4View = new CHomeCommodityGroupStyle4View(context);
                style4View.setPossessActivity(activity);
                getBinding().cardContainer.addView(style4View, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 2. 绑定主卡片样式和数据
                style4View.bindCard(cardData);
                // 3. 绑定商品数据
                loadStyle2Items(cardData.getCommodityStyle2(), true);
            }
            break;
            case 5: {
                // setGroupStyle must run before loadItems, because it stores the spacing the add
                // calls read and clears the strip.
                mixedView = new CHomeCommodityBusinessMixedGroupView(context);
                mixedView.setPossessActivity(activity);
                getBinding().cardContainer.addView(mixedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // 设置外边框样式
                mixedView.setGroupStyle(cardData.getBorderRadius(), cardData.getHorizontalMargin(), cardData.getMarginTop(), cardData.getDividerWidth());
                // 添加组数据
                List<JsonObject> mixedArray = cardData.getCommodityStyle5MixedInfoList();
                // Passes this view's own repository; loadItems returns early on a null or empty
                // list, which leaves the strip empty.
                loadItems(repository, mixedArray);
            }
            break;
            // Any other type leaves the container visible but empty.
            default: {
                break;
            }
        }
    }

    /**
     * 恢复所有轮播
     */
    public void resumeAll() {
        // 风格1
        if (style1View != null) {
            // Acts only on the views built by the latest showCard; style 2 also restarts its auto
            // slide and style 3 its auto scroll.
            style1View.startFlipping();
        }

        // 风格2
        if (style2View != null) {
            style2View.startSubtitleFlipping();
            style2View.startAutoSlide();
        }

        // 风格3
        if (style3View != null) {
            style3View.startSubtitleFlipping();
            style3View.startAutoScroll();
        }

        // 风格4
        if (style4View != null) {
            style4View.startSubtitleFlipping();
        }

        // 商品+商圈
        if (mixedView != null) {
            mixedView.resumeItems();
        }
    }

    /**
     * 暂停所有的轮播
     */
    public void pauseAll() {
        // 风格1
        if (style1View != null) {
            // Stops the same animations that resumeAll starts, on the same views.
            style1View.stopFlipping();
        }

        // 风格2
        if (style2View != null) {
            style2View.stopSubtitleFlipping();
            style2View.stopAutoSlide();
        }

        // 风格3
        if (style3View != null){
            style3View.stopSubtitleFlipping();
            style3View.stopAutoScroll();
        }

        // 风格4
        if (style4View != null) {
            style4View.stopSubtitleFlipping();
        }

        // 商品+商圈
        if (mixedView != null) {
            mixedView.pauseItems();
        }
    }
}
