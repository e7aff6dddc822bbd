/*
 * Dropdown panel for an in-store mall list: it shows either a sort list or a filter area (service
 * tags, feature tags, and a low/high price range), and animates open and closed over a dimmed
 * mask. Tag clicks edit live selection lists and one shared count. Confirm fixes the price order
 * and commits the live state into the shared MallCommodityParams and into snapshot lists. Close
 * rolls back to the last snapshot, and Reset clears the live lists, the snapshots and the params.
 * A sort pick sets the order and also commits the current filter state, and results go out through
 * SortListener and ConfigListener. initData must run before the tag lists are built, and
 * setCommodityParams must come before initServiceTags or setFeatureTags, which read preselections
 * from it.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.adapter.MallListSortAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import app.callback.DataCallback;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import java.util.ArrayList;
import java.util.List;

public class MallListInStoreParamExpandView extends BaseView {
    private ViewGroup sortContainer;
    private RecyclerView sortRecyclerView;
    private TextView serviceDiscountText;
    private TextView environmentSpecialText;
    private TextView priceRangeText;
    private MultiLineFlowLayout serviceFlowLayout;
    private MultiLineFlowLayout featureFlowLayout;
    private EditText lowPriceEdittext;
    private EditText highPriceEdittext;
    private TextView resetText;
    private TextView finishText;
    /**
     * Base label of the confirm button; resetFinishText appends the live selection count to it.
     */
    private String finishStr;
    private String distanceText;
    private String haoPingText;
    private String serviceDiscount;
    private String environmentSpecial;
    private String pingText;
    private ViewGroup panelView;
    private SortListener sortListener;
    private ConfigListener configListener;
    private MallCommodityParams commodityParams;
    private MallListSortAdapter adapter;
    private View blankView;
    /**
     * Live service selections, edited by tag clicks before Confirm; the tmp list below holds the
     * state of the last commit and is what Close restores.
     */
    private List<SelectionParam> selectedServiceParams = new ArrayList<>();
    private List<SelectionParam> tmpSelectedServiceParams = new ArrayList<>();
    /**
     * Live feature selections; tmpSelectedFeatureParams is their committed snapshot, paired the
     * same way as the service lists.
     */
    private List<SelectionParam> selectedFeatureParams = new ArrayList<>();
    private List<SelectionParam> tmpSelectedFeatureParams = new ArrayList<>();
    private String generalSortText;
    private String salesText;
    private String newShopText;
    private int serviceTagWidth;
    private int featureTagWidth;
    /**
     * One count shared by service and feature tags, so two service tags plus one feature tag give
     * 3; tmpSelectedCount is its value at the last commit.
     */
    private int selectedCount = 0;
    private int tmpSelectedCount = 0;
    /**
     * Price texts saved by the last commit; backSelectParams writes them back into the edit
     * fields.
     */
    private String lowPrice;
    private String hightPrice;

    public MallListInStoreParamExpandView(@NonNull Context context) {
        super(context);
    }

    public MallListInStoreParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListInStoreParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The tag's state is read before it is flipped: a selected tag is being turned off, an
     * unselected one on. The count only drops when the param was tracked in the live list, so a
     * tag that is on but untracked turns off without changing the count.
     */
    private void onFeatureTagClick(int index, int pos, SelectionParam param) {
        MallListFilterParamTag tagView = (MallListFilterParamTag) featureFlowLayout.getChildAt(index);
        if (tagView.isSelectStatus()) {
            if (selectedFeatureParams.contains(param)) {
                selectedFeatureParams.remove(param);
                selectedCount--;
            }
        } else {
            selectedFeatureParams.add(param);
            selectedCount++;
        }
        resetFinishText();
        setFlowSelectStatus(tagView);
    }

    /**
     * Same toggle rule as onFeatureTagClick, applied to the service tags; both feed the same
     * selectedCount.
     */
    private void onServiceTagClick(int index, int pos, SelectionParam param) {
        MallListFilterParamTag tagView = (MallListFilterParamTag) serviceFlowLayout.getChildAt(index);
        if (tagView.isSelectStatus()) {
            if (selectedServiceParams.contains(param)) {
                selectedServiceParams.remove(param);
                selectedCount--;
            }
        } else {
            selectedServiceParams.add(param);
            selectedCount++;
        }
        resetFinishText();
        setFlowSelectStatus(tagView);
    }

    /**
     * With finishStr "Done" and a count of 2 the label reads "Done(2)"; a count of zero or below
     * shows the bare label.
     */
    private void resetFinishText() {
        //重置finish按钮显示文本
        if (selectedCount <= 0) {
            finishText.setText(this.finishStr);
        } else {
            finishText.setText(this.finishStr + "(" + selectedCount + ")");
        }
    }

    /**
     * Turns every child tag off without touching any selection list or count; resetParams clears
     * those itself.
     */
    private void resetLayoutTags(MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) {
            return;
        }
        int count = flowLayout.getChildCount();
        MallListFilterParamTag view;
        for (int i = 0; i < count; i++) {
            view = (MallListFilterParamTag) flowLayout.getChildAt(i);
            if (view != null) {
                view.setSelectStatus(false);
            }
        }
    }

    /**
     * An empty field counts as 0. If low is greater than high, the two texts swap, so "80" and
     * "20" become "20" and "80". With low "5" and high empty, the high becomes 0, so "5" moves to
     * high and low becomes empty. Text that is not a number leaves both fields as they are.
     */
    private void refreshPriceSort() {
        //矫正小值和大值
        String lowStr = lowPriceEdittext.getText().toString();
        String highStr = highPriceEdittext.getText().toString();

        float low;
        float high;
        try {
            low = TextUtils.isEmpty(lowStr) ? 0 : Float.parseFloat(lowStr);
            high = TextUtils.isEmpty(highStr) ? 0 : Float.parseFloat(highStr);
        } catch (NumberFormatException e) {
            return;
        }
        // The raw strings are swapped rather than the parsed floats, so each field keeps the exact
        // text the user typed.
        if (low > high) {
            lowPriceEdittext.setText(highStr);
            highPriceEdittext.setText(lowStr);
        }
    }

    private void setFlowSelectStatus(MallListFilterParamTag tagView) {
        if (tagView == null) {
            return;
        }
        tagView.setSelectStatus(!tagView.isSelectStatus());
    }

    /**
     * Called every frame of the hide animation; the animated int becomes the panel's layout
     * height, and setLayoutParams makes the new height take effect.
     */
    private void onPanelHeightUpdate(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = height;
        panelView.setLayoutParams(layoutParams);
    }

    /**
     * Fades the dark mask behind the panel in step with the height change.
     */
    private void onMaskAlphaUpdate(ValueAnimator animator) {
        float alpha = (Float) animator.getAnimatedValue();
        blankView.setAlpha(alpha);
    }

    private void onPanelHeightUpdateShow(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = height;
        panelView.setLayoutParams(layoutParams);
    }

    private void onMaskAlphaUpdateShow(ValueAnimator animator) {
        float alpha = (Float) animator.getAnimatedValue();
        blankView.setAlpha(alpha);
    }

    /**
     * Discards unconfirmed edits: tags and prices go back to the last committed state, and the
     * listener only hears onDismiss, not a params change.
     */
    private void onCloseClick(View view) {
        hidePanel();
        backSelectParams();
        if (configListener != null) {
            configListener.onDismiss();
        }
    }

    /**
     * Clears every selection and the params, then reports them with a count of 0.
     */
    private void onResetClick(View view) {
        hidePanel();
        resetParams();
        if (configListener != null) {
            configListener.onParamsChanged(this.commodityParams, selectedCount);
        }
    }

    /**
     * The price order is fixed before selectedParams so the committed low and high values are
     * already swapped; for example, "80" and "20" are sent as low "20" and high "80".
     */
    private void onConfirmClick(View view) {
        hidePanel();
        refreshPriceSort();
        selectedParams();
        if (configListener != null) {
            configListener.onParamsChanged(this.commodityParams, selectedCount);
        }
    }

    /**
     * The item id becomes the order key, so "General sort" with its empty id sends an empty order.
     * selectedParams also commits whatever tags and price text are currently in the filter area.
     */
    private void onSortTagClick(int index, int pos, SelectionParam param) {
        hidePanel();
        commodityParams.setOrderby(param.getId());
        selectedParams();
        if (sortListener != null) {
            sortListener.onSortSelected(param, commodityParams);
        }
    }

    /**
     * Receives the chosen sort item together with the updated params.
     */
    public interface SortListener {
        void onSortSelected(SelectionParam item, MallCommodityParams commodityParams);
    }

    /**
     * onParamsChanged follows Reset and Confirm, and onDismiss follows Close.
     */
    public interface ConfigListener {
        void onParamsChanged(MallCommodityParams commodityParams, int selectedCount);

        void onDismiss();
    }

    /**
     * Each string becomes the second constructor argument of a SelectionParam with an empty first
     * argument. The params' feature list marks which new tags start selected, and a null or empty
     * input hides the feature layout instead.
     */
    public void setFeatureTags(List<String> featureParams) {
        if (featureParams == null || featureParams.isEmpty()) {
            featureFlowLayout.setVisibility(View.GONE);
            return;
        }
        List<SelectionParam> list = new ArrayList<>();
        for (String id : featureParams) {
            list.add(new SelectionParam("", id));
        }
        addTagsToLayout(featureFlowLayout, true, list, featureTagWidth, this.commodityParams.getFeatureList(), (i, p, item) -> onFeatureTagClick(i, p, item));
    }

    //构造服务标签数据
    public void initServiceTags() {
        // This list needs the strings loaded in initData and a non-null commodityParams for
        // preselection.
        List<SelectionParam> list = new ArrayList<>();
        // Service ids "1", "2" and "3" are what selectedParams stores in the params' service list
        // when these tags are selected.
        list.add(new SelectionParam("1", serviceDiscount));
        list.add(new SelectionParam("2", environmentSpecial));
        list.add(new SelectionParam("3", newShopText));
        addTagsToLayout(serviceFlowLayout, true, list, serviceTagWidth, this.commodityParams.getServiceDiscountList(), (index, pos, item) -> onServiceTagClick(index, pos, item));
    }

    //构造排序数据
    public void initSortTags() {
        // The ids here feed setOrderby directly. "3" also appears among the service ids, but the
        // two lists never mix.
        List<SelectionParam> list = new ArrayList<>();
        list.add(new SelectionParam("", generalSortText));
        list.add(new SelectionParam("11", distanceText));
        list.add(new SelectionParam("12", haoPingText));
        list.add(new SelectionParam("3", pingText));
        list.add(new SelectionParam("4", salesText));

        adapter.setData(list);
    }

    /**
     * A null config changes nothing. The confirm button gets the config text here, but the next
     * resetFinishText puts finishStr and the count back.
     */
    public void updateSiteConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        //刷新排序
        adapter.updateTexts(config);
        //刷新服务标签
        serviceDiscountText.setText(config.getTextServiceDiscount());
        environmentSpecialText.setText(config.getTextEnvironmentSpecial());
        priceRangeText.setText(config.getTextPriceRange());
        lowPriceEdittext.setHint(config.getTextLowestPrice());
        highPriceEdittext.setHint(config.getTextHighestPrice());
        resetText.setText(config.getTextReset());
        finishText.setText(config.getTextConfirm());
    }

    // 重置筛选参数
    public void resetParams() {
        // Both live and snapshot state are cleared, so a later Close has nothing to restore.
        selectedCount = 0;
        tmpSelectedCount = 0;
        tmpSelectedServiceParams.clear();
        selectedServiceParams.clear();
        tmpSelectedFeatureParams.clear();
        selectedFeatureParams.clear();

        resetLayoutTags(serviceFlowLayout);
        resetLayoutTags(featureFlowLayout);
        lowPriceEdittext.getEditableText().clear();
        highPriceEdittext.getEditableText().clear();
        this.lowPrice = "";
        this.hightPrice = "";
        commodityParams.clear();

        finishText.setText(this.finishStr);
    }

    //点取消时，返回上次操作完成状态
    public void backSelectParams() {
        // Before any commit both saved prices are null, which a TextView shows as empty text.
        lowPriceEdittext.setText(lowPrice);
        highPriceEdittext.setText(hightPrice);

        // First every live-selected tag is turned off, then the live list is refilled from the
        // snapshot.
        if (!selectedServiceParams.isEmpty()) {
            for (SelectionParam item : selectedServiceParams) {
                setTagSelected(serviceFlowLayout, item, false);
            }
            selectedServiceParams.clear();
        }
        selectedServiceParams.addAll(tmpSelectedServiceParams);

        // Snapshot items whose isSelected() now reads false are switched back on in the layout.
        if (!tmpSelectedServiceParams.isEmpty()) {
            for (SelectionParam item : tmpSelectedServiceParams) {
                if (!item.isSelected()) {
                    setTagSelected(serviceFlowLayout, item, true);
                }
            }
        }

        if (!selectedFeatureParams.isEmpty()) {
            for (SelectionParam item : selectedFeatureParams) {
                setTagSelected(featureFlowLayout, item, false);
            }
            selectedFeatureParams.clear();
        }
        selectedFeatureParams.addAll(tmpSelectedFeatureParams);

        if (!tmpSelectedFeatureParams.isEmpty()) {
            for (SelectionParam item : tmpSelectedFeatureParams) {
                if (!item.isSelected()) {
                    setTagSelected(featureFlowLayout, item, true);
                }
            }
        }

        // The count returns to its value at the last commit, so the confirm label matches the
        // restored tags.
        selectedCount = tmpSelectedCount;
        resetFinishText();
    }

    //设置指定Tag选中状态
    public void setTagSelected(MultiLineFlowLayout flowLayout, SelectionParam param, boolean isSelected) {
        // The child index is found by matching the param against the params of the layout's
        // children in order, using equals. An unmatched param gives -1, for which getChildAt
        // returns null, so nothing changes.
        if (flowLayout == null || param == null) {
            return;
        }
        List<SelectionParam> list = getSelectedParams(flowLayout);
        int index = list.indexOf(param);
        MallListFilterParamTag childView = (MallListFilterParamTag) flowLayout.getChildAt(index);
        if (childView != null) {
            childView.setSelectStatus(isSelected);
        }
    }

    //排序弹窗显示
    public void showSortList() {
        // Showing the sort list and hiding the filter rows (sortContainer) are done together, and
        // showFilterList does the reverse.
        sortContainer.setVisibility(GONE);
        sortRecyclerView.setVisibility(VISIBLE);

    }

    //配置弹窗显示
    public void showFilterList() {
        // Reverse of showSortList: the sort list hides and the filter rows show.
        sortRecyclerView.setVisibility(GONE);
        sortContainer.setVisibility(VISIBLE);
    }

    @Override
    public void initData() {
        // With no site config, the texts come from string resources. The ping, sales,
        // service-discount and environment texts always come from resources.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);

        this.finishStr = config == null ? context.getString(StringIds.finish) : config.getTextFinish();
        this.generalSortText = config == null ? context.getString(StringIds.generalSort) : config.getTextGeneralSort();
        this.distanceText = config == null ? context.getString(StringIds.distanceToNearest) : config.getTextDistanceToNearest();
        this.haoPingText = config == null ? context.getString(StringIds.goodReviewsFirst) : config.getTextGoodReviewsFirst();
        this.pingText = context.getString(StringIds.ping);
        this.salesText = context.getString(StringIds.sales);
        this.serviceDiscount = context.getString(StringIds.serviceDiscount);
        this.environmentSpecial = context.getString(StringIds.environmentSpecial);
        this.newShopText = config == null ? context.getString(StringIds.newShop) : config.getTextNewShop();
        this.serviceTagWidth = DensityUtil.dpToPx(context, 91f);
        // Four feature tags share the screen width minus 50dp; if the screen is 1080px and 50dp is
        // 150px, each tag is (1080 - 150) / 4 = 232px wide.
        this.featureTagWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 50f)) / 4;
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout directly under this view, so the view
        // IDs below are looked up inside it.
        View rootView = View.inflate(context, LayoutIds.mallListInStoreParamExpand, this);

        findView(rootView, ViewIds.close).setOnClickListener(this::onCloseClick);

        //黑色遮罩
        this.blankView = findView(rootView, ViewIds.blankView);
        //面板
        panelView = (ViewGroup) findView(rootView, ViewIds.panel);
        //排序列表
        sortRecyclerView = (RecyclerView) findView(rootView, ViewIds.sortList);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The divider paints use a 10f stroke between rows and 7f at the edges, and
        // showLastDivider adds one after the last item.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 7f))
                .showLastDivider(true)
                .build();
        sortRecyclerView.addItemDecoration(decoration);
        adapter = new MallListSortAdapter(context);
        sortRecyclerView.setAdapter(adapter);
        // A tap on a sort row closes the panel and reports the sort through onSortTagClick.
        adapter.setOnSelectListener((i, p, item) -> onSortTagClick(i, p, item));

        sortContainer = (ViewGroup) findView(rootView, ViewIds.sortContainer);

        // 服务标签
        this.serviceDiscountText = (TextView) findView(rootView, ViewIds.serviceDiscountText);
        // 特色标签
        this.environmentSpecialText = (TextView) findView(rootView, ViewIds.environmentSpecialText);
        // 价格区间
        this.priceRangeText = (TextView) findView(rootView, ViewIds.priceRangeText);
        // 服务列表
        this.serviceFlowLayout = (MultiLineFlowLayout) findView(rootView, ViewIds.serviceFlow);
        // 特色列表
        this.featureFlowLayout = (MultiLineFlowLayout) findView(rootView, ViewIds.featureFlow);
        // 最低价格
        this.lowPriceEdittext = (EditText) findView(rootView, ViewIds.lowPriceEdit);
        // 最高价格
        this.highPriceEdittext = (EditText) findView(rootView, ViewIds.highPriceEdit);

        // 重置
        this.resetText = (TextView) findView(rootView, ViewIds.resetText);
        findView(rootView, ViewIds.resetLayout).setOnClickListener(this::onResetClick);
        // 完成
        finishText = (TextView) findView(rootView, ViewIds.finishText);
        findView(rootView, ViewIds.finishLayout).setOnClickListener(this::onConfirmClick);

    }

    /**
     * When isClean is true, the old tags are removed before the new ones are added. A null target
     * or empty source returns early, so the existing tags stay. Null items are skipped, but the
     * index i passed to createTag still counts source positions, so the indexes can have gaps.
     */
    public void addTagsToLayout(MultiLineFlowLayout target, boolean isClean, List<SelectionParam> srcList, int tagWidth, List<String> selectedItems, DataCallback<SelectionParam> callback) {
        if (target == null || srcList == null || srcList.isEmpty()) {
            return;
        }
        if (isClean) {
            target.removeAllViews();
        }
        SelectionParam item;
        for (int i = 0; i < srcList.size(); i++) {
            item = srcList.get(i);
            if (item == null) {
                continue;
            }
            target.addView(MallListFilterParamTag.createTag(context, item, i, tagWidth, selectedItems, callback));
        }
    }

    public void hidePanel() {
        // The height always animates from a fixed 350dp, whatever the panel's current height.
        // Height and mask alpha run together for 200ms.
        ValueAnimator heightAnime = ValueAnimator.ofInt(DensityUtil.dpToPx(context, 350f), 0);
        heightAnime.addUpdateListener(this::onPanelHeightUpdate);
        heightAnime.setTarget(panelView);
        heightAnime.setDuration(200);

        ValueAnimator alphaAnime = ValueAnimator.ofFloat(0.5f, 0f);
        alphaAnime.addUpdateListener(this::onMaskAlphaUpdate);
        alphaAnime.setTarget(blankView);
        alphaAnime.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnime, alphaAnime);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The whole view is set to GONE only after the collapse finishes, so the animation
                // stays visible while it runs.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void showPanel() {
        // The view must be visible before the animation starts, or the expansion from 0 to 350dp
        // and the fade to 0.5 alpha would not be seen.
        setVisibility(View.VISIBLE);
        ValueAnimator heightAnime = ValueAnimator.ofInt(0, DensityUtil.dpToPx(context, 350f));
        heightAnime.addUpdateListener(this::onPanelHeightUpdateShow);
        heightAnime.setTarget(panelView);
        heightAnime.setDuration(200);

        ValueAnimator alphaAnime = ValueAnimator.ofFloat(0f, 0.5f);
        alphaAnime.addUpdateListener(this::onMaskAlphaUpdateShow);
        alphaAnime.setTarget(blankView);
        alphaAnime.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnime, alphaAnime);
        animatorSet.start();
    }

    /**
     * Returns the params of all children in layout order, not only the selected ones. It returns
     * null, not an empty list, when the layout is null or has no children, so callers must check
     * for null.
     */
    public List<SelectionParam> getSelectedParams(MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) {
            return null;
        }
        int count = flowLayout.getChildCount();
        if (count <= 0) {
            return null;
        }
        List<SelectionParam> list = new ArrayList<>();
        MallListFilterParamTag view;
        for (int i = 0; i < count; i++) {
            view = (MallListFilterParamTag) flowLayout.getChildAt(i);
            list.add(view.getSelectionParam());
        }
        return list;
    }

    public void setCommodityParams(MallCommodityParams params) {
        this.commodityParams = params;
    }

    /**
     * Commits the live state. Price texts go to the fields and the params, and service and feature
     * ids whose param reports isSelected() go into the params. The same items become both the
     * snapshot and the live lists, and the count is saved.
     */
    public void selectedParams() {
        //价格
        this.lowPrice = lowPriceEdittext.getText().toString();
        this.hightPrice = highPriceEdittext.getText().toString();
        commodityParams.setHighPrice(hightPrice);
        commodityParams.setLowPrice(lowPrice);
        //服务
        tmpSelectedServiceParams.clear();
        List<String> serviceParams = new ArrayList<>();
        // The selected state is read from each tag's param, not from the live list, so whatever
        // the layout shows is what gets committed.
        List<SelectionParam> temList = getSelectedParams(serviceFlowLayout);
        if (temList != null && !temList.isEmpty()) {
            for (SelectionParam item : temList) {
                if (item == null || !item.isSelected()) {
                    continue;
                }
                serviceParams.add(item.getId());
                tmpSelectedServiceParams.add(item);
            }
        }
        commodityParams.setServiceDiscountList(serviceParams);
        this.selectedServiceParams.clear();
        this.selectedServiceParams.addAll(tmpSelectedServiceParams);

        //特色
        tmpSelectedFeatureParams.clear();
        List<String> featureParams = new ArrayList<>();
        temList = getSelectedParams(featureFlowLayout);
        if (temList != null && !temList.isEmpty()) {
            for (SelectionParam item : temList) {
                if (item == null || !item.isSelected()) {
                    continue;
                }
                featureParams.add(item.getId());
                tmpSelectedFeatureParams.add(item);
            }
        }
        commodityParams.setFeatureList(featureParams);
        this.selectedFeatureParams.clear();
        this.selectedFeatureParams.addAll(tmpSelectedFeatureParams);

        // Saved so that backSelectParams can restore this count after a cancelled edit.
        tmpSelectedCount = selectedCount;
    }

    public void setOnConfigParamListener(ConfigListener listener) {
        this.configListener = listener;
    }

    public void setOnSelectSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    /**
     * Builds the sort rows and service tags; feature tags come separately through setFeatureTags.
     */
    public void initTagLists() {
        initSortTags();
        initServiceTags();
    }
}
