/*
 * Shows one row of card buttons in a horizontal RecyclerView and adds floating tag labels to some
 * of them. bindData removes this row's old tags from the shared root, sizes each button as the
 * available screen width divided by the column count, creates a new adapter and fills it with the
 * buttons the merchant may see. For the four module buttons it asks the repository for a status
 * and, on success, waits for layout, measures icon positions on screen and adds a TextView tag to
 * the root. The card reads and pushes item widths through getItemRootWidthList and syncItemWidths.
 */
package cn.calsaza.uikit.ui.mine.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMineStoreMangeCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineStoreServiceLineBtnsBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineStoreServiceAdapter;

import app.data.remote.MineRepository;

import java.util.ArrayList;
import java.util.List;

import app.resource.StringRes2;
import app.resource.ViewIds;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * 一行按钮视图
 */
public class BusinessMineStoreServiceLineBtnsView extends BaseBindingView<ViewBusinessMineStoreServiceLineBtnsBinding> {

    /**
     * 界面依附的根目录
     */
    private ViewGroup viewRoot;
    /**
     * 依附的Fragment
     */
    private BaseFragment possessFragment;
    /**
     * 样式
     */
    private BusinessMineStoreMangeCardResp cardResp;

    /**
     * 适配器
     */
    private BusinessMineStoreServiceAdapter adapter;

    /**
     * 网络请求
     */
    private MineRepository mineRepository;

    /**
     * 水平边距
     */
    private float horizontalMargin;

    /**
     * 已添加的角标，按按钮索引保存
     */
    private final SparseArray<View> tagViews = new SparseArray<>();

    /**
     * 按钮宽度改变后的回调
     */
    private ItemWidthChangeListener widthChangeListener;

    /**
     * Called after the adapter relayout, on both the immediate and the delayed path of
     * scheduleRefresh.
     */
    public interface ItemWidthChangeListener {
        void onItemWidthChanged();
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnItemWidthChangeListener(ItemWidthChangeListener listener) {
        this.widthChangeListener = listener;
    }

    /**
     * Without a repository loadTagState returns at once and no tags are fetched.
     */
    public void setMineRepository(MineRepository mineRepository) {
        this.mineRepository = mineRepository;
    }


    public BusinessMineStoreServiceLineBtnsView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineStoreServiceLineBtnsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineStoreServiceLineBtnsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    protected ViewBusinessMineStoreServiceLineBtnsBinding createBinding() {
        return ViewBusinessMineStoreServiceLineBtnsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 依附的Fragment
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    /**
     * 界面依附的根目录
     */
    public void setViewRoot(ViewGroup viewRoot) {
        // Tags are added to this view with RelativeLayout params and offset from its top; when it
        // is null, tags are neither removed nor added.
        this.viewRoot = viewRoot;
    }
//==================================================================================================

    /**
     * 获取重新定义宽度（外面调用）
     */
    public List<Float> getItemRootWidthList() {
        // Returns null before the first bindData, since the adapter is created there.
        return adapter == null ? null : adapter.getItemWidths();
    }

    /**
     * 设置重新定义宽度（外面调用)
     */
    public void syncItemWidths(List<Float> maxList) {
        // There is nothing to sync before bindData has created an adapter.
        if (adapter == null) {
            return;
        }

        int size = maxList.size();
        int total = adapter.getItemCount();

        // 如果需要同步的数量大于或等于总按钮数，直接设置最大宽度
        if (size >= total) {
            // With at least as many target widths as buttons, each button takes the width at its
            // index and any extra targets are ignored.
            for (int i = 0; i < total; i++) {
                adapter.notifyMaxWidth(i, maxList.get(i));
            }
            return;
        }

        // 累计增加的宽度
        float remainingWidth = 0f;
        // With fewer targets than buttons, the first size buttons take the target widths and the
        // growth they needed is taken evenly from the rest. Example: widths 90, 110, 80, 80 with
        // targets 100, 120 grow by 10 and 10, so remainingWidth is 20 and the last two become 80 -
        // 20 / 2 = 70 each.
        for (int i = 0; i < total; i++) {
            float currentWidth = adapter.getItemWidths().get(i);
            if (i < size) {
                float maxWidth = maxList.get(i);
                // 如果当前宽度小于最大宽度，计算需要增加的宽度
                remainingWidth += (currentWidth > maxWidth) ? 0 : (maxWidth - currentWidth);
                // A button already wider than its target adds nothing to remainingWidth but is
                // still set to the target.
                adapter.notifyMaxWidth(i, maxWidth);
            } else {
                // 其余按钮平均扣除增加的宽度
                adapter.notifyMaxWidth(i, currentWidth - (remainingWidth / (total - size)));
            }
        }
    }
//==================================================================================================

    /**
     * 绑定数据
     */
    public void bindData(BusinessMineMerchantPrivilegeResp privilegeResp, BusinessMineStoreMangeCardResp resp, List<BusinessMineStoreMangeCardResp.BtnInfo> list) {
        // A null style leaves the previous adapter and tags in place.
        if (resp == null) {
            return;
        }
        cardResp = resp;
        horizontalMargin = resp.getHorizontalMargin();
        // 移除上次添加的角标
        if (viewRoot != null) {
            // Tags from an earlier bind live in the shared root, not in this view, so they have to
            // be removed explicitly or they would stay on screen.
            for (int i = 0; i < tagViews.size(); i++) {
                viewRoot.removeView(tagViews.valueAt(i));
            }
        }
        tagViews.clear();

        // 水平方向的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // A fresh horizontal layout manager, and below a fresh adapter, are created on each bind.
        getBinding().recyclerView.setLayoutManager(layoutManager);

        int column = resp.getColumnValue();
        // 根据边距设置内间距
        int width;
        int padding;
        // The available width is the screen width minus twice the card margin, or minus twice the
        // card padding when there is no margin, less the list padding on both sides; four columns
        // get 4 dp padding, other counts get 8 dp with a margin and none without.
        if (horizontalMargin > 0) {
            padding = DensityUtil.dpToPx(context, (column == 4) ? 4 : 8);
            getBinding().recyclerView.setPaddingRelative(padding, 0, padding, 0);
            width = DensityUtil.dpToPx(context, horizontalMargin * 2);
            width = BaseActivity.screenWidth - width;
        } else {
            // 4个按钮的特殊处理
            padding = (column == 4) ? DensityUtil.dpToPx(context, 4) : DensityUtil.dpToPx(context, 0);
            getBinding().recyclerView.setPaddingRelative(padding, 0, padding, 0);
            width = DensityUtil.dpToPx(context, resp.getHorizontalPadding() * 2);
            width = BaseActivity.screenWidth - width;
        }
        // Example: a 1080 px screen, a margin converting to 36 px and 4 columns with 12 px padding
        // gives 1080 - 72 - 24 = 984 px, so each button is 246 px wide.
        width = width - padding * 2;
        // 宽度按照屏幕的除以列数
        float mWidth = width / (float) column;

        // 适配器绑定
        adapter = new BusinessMineStoreServiceAdapter(context, resp, mWidth);
        // Clicks go to onButtonClicked and each finished item layout to scheduleRefresh;
        // fillButtons then picks the visible buttons and starts the tag lookups.
        getBinding().recyclerView.setAdapter(adapter);
        // 事件点击监听
        adapter.setClickCallback(this::onButtonClicked);
        // 布局完成后的回调监听
        adapter.setLayoutDoneListener(this::scheduleRefresh);

        // 绑定按钮数据
        fillButtons(resp.isServiceShow(), privilegeResp, list);
    }

    /**
     * 添加按钮点击
     */
    private void onButtonClicked(int position, int column, BusinessMineStoreMangeCardResp.BtnInfo btnInfo) {
        // Null items are ignored; otherwise the link info and link go to LinkHandler together with
        // the owning fragment.
        if (btnInfo == null) {
            return;
        }
        // 处理跳转链接
        LinkHandler.handleFragmentHomeLink(possessFragment, btnInfo.getLinkInfo(), btnInfo.getLink());
    }

    /**
     * 开启刷新布局
     */
    private void scheduleRefresh() {
        // 判断是否正在进行布局计算
        if (getBinding().recyclerView.isComputingLayout()) {
            // 延迟 200 毫秒后再执行 relayout 方法
            postDelayed(this::notifyAdapterRefreshed, 200);
        } else {
            // 直接执行 relayout 方法
            adapter.relayout();
            // 如果存在宽度变化监听器，则执行宽度变化监听方法
            if (widthChangeListener != null) {
                // Both paths relayout first and then notify the card, which schedules a width sync
                // from at most one row per bind; while the RecyclerView is computing layout the
                // work is postponed by 200 ms instead.
                widthChangeListener.onItemWidthChanged();
            }
        }
    }

    /**
     * 通知适配器刷新
     */
    private void notifyAdapterRefreshed() {
        // Delayed path of scheduleRefresh; it does not check isComputingLayout again before
        // relayout.
        adapter.relayout();
        if (widthChangeListener != null) {
            widthChangeListener.onItemWidthChanged();
        }
    }

    /**
     * 赋值按钮数据
     *
     * @param serviceShow 是否直接展示全部按钮
     */
    private void fillButtons(boolean serviceShow, BusinessMineMerchantPrivilegeResp privilegeResp, List<BusinessMineStoreMangeCardResp.BtnInfo> list) {
        if (getBinding() == null){
            return;
        }
        // 卡片无按钮
        if (list == null || list.isEmpty()) {
            // A row with no buttons hides its list and fetches no tags.
            getBinding().recyclerView.setVisibility(GONE);
            return;
        }
        getBinding().recyclerView.setVisibility(VISIBLE);
        // 显示的按钮
        List<BusinessMineStoreMangeCardResp.BtnInfo> adapterList = serviceShow ? list : new ArrayList<>();

        // 「点餐、订座、买单、排队」四个按钮，需要商家拥有对应模块才展示
        if (!serviceShow) {
            // When serviceShow is false the list is filtered: null entries are skipped, the
            // diancan, dingzuo, maidan and paidui buttons stay only if the privilege response
            // lists their id, and all other buttons stay. A null privilege response or module list
            // drops those four. When serviceShow is true the given list, null entries included, is
            // used unchanged.
            List<String> allModuleList = (privilegeResp == null) ? null : privilegeResp.getAllModuleList();
            for (BusinessMineStoreMangeCardResp.BtnInfo button : list) {
                if (button == null) {
                    continue;
                }

                String id = button.getId();
                if ("diancan".equals(id) || "dingzuo".equals(id) || "maidan".equals(id) || "paidui".equals(id)) {
                    if (allModuleList != null && allModuleList.contains(id)) {
                        adapterList.add(button);
                    }
                } else {
                    adapterList.add(button);
                }
            }
        }
        // Items are set before the tag lookups because tag placement reads them back from the
        // adapter by position.
        adapter.setItems(adapterList);
        // Positions come from indexOf, so a button equal to an earlier entry maps to that earlier
        // index.
        for (BusinessMineStoreMangeCardResp.BtnInfo button : adapterList) {
            // 角标状态
            loadTagState(adapterList.indexOf(button), button);
        }
    }

    /**
     * 获取标签的状态
     */
    private void loadTagState(int position, BusinessMineStoreMangeCardResp.BtnInfo btnInfo) {
        // Nothing is requested without a repository or for a null item.
        if (mineRepository == null || btnInfo == null){
            return;
        }
        String btnId = btnInfo.getId();
        if ("diancan".equals(btnId) || "dingzuo".equals(btnId) || "maidan".equals(btnId) || "paidui".equals(btnId)) {
            // The status key is the button id plus "Order", e.g. "paiduiOrder".
            String orderKey = btnId + "Order";
            mineRepository.fetchGrayStatus(orderKey, new ResultCallback<Boolean, ApiError>() {
                @Override
                public void onSuccess(Boolean responseBody) {
                    // The tag flag is set from the result, with one label for diancan, dingzuo and
                    // maidan and another for paidui, and the tag is then laid out.
                    switch (btnId) {
                        case "diancan":
                        case "dingzuo":
                        case "maidan":
                            btnInfo.setShowTag(responseBody, context.getString(StringRes2.native_uikit_mine_0028));
                            break;
                        case "paidui":
                            btnInfo.setShowTag(responseBody, context.getString(StringRes2.native_uikit_mine_0027));
                            break;
                    }
                    layoutTagAt(position);
                }

                // Failures are ignored, so the button shows no tag.
                @Override
                public void onFail(ApiError throwable) {

                }
            });
        }
    }

    /**
     * 添加左上角标签
     */
    private void layoutTagAt(int position) {
        // Nothing is placed before bindData has stored a style, or for cards whose isStore flag is
        // false.
        if (cardResp == null) {
            return;
        }
        // The button size is in dp and is converted with dpToPx to find the icon centre.
        float btnSize = cardResp.getBtnSize();
        if (cardResp.isStore()) {
            // 监听RecyclerView的布局完成事件，布局完成后计算角标位置，并移除监听避免重复调用
            getBinding().recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs on each global layout until the list has a measured height above 10 px,
                // then unregisters itself, so the tag is placed at most once per status result.
                @Override
                public void onGlobalLayout() {
                    if (getBinding() == null){
                        return;
                    }
                    // 有数据渲染等到
                    if (getBinding().recyclerView.getMeasuredHeight() > 10) {
                        // 移除监听防止重复的调用
                        getBinding().recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 根视图位置
                        int[] locationView1 = new int[2];
                        // The root's location turns the icon's screen y into an offset inside the
                        // root.
                        viewRoot.getLocationOnScreen(locationView1);
                        // Views are looked up by adapter position. Tags are placed only for
                        // buttons whose views exist.
                        if (getBinding().recyclerView.getLayoutManager().findViewByPosition(position) == null) {
                            // If the button's view is not laid out on that pass the tag is
                            // skipped; the listener is already removed, so there is no retry.
                            return;
                        }
                        int[] location = getButtonLocation(position);
                        if (location == null) {
                            return;
                        }
                        // 起始定位，当前图标的正中心
                        float start = location[0] + (DensityUtil.dpToPx(context, btnSize)) / 2f - DensityUtil.dpToPx(context, horizontalMargin);
                        // 结束定位，这里为中心点距离下一个中心的相距点，为最大宽度
                        float end;
                        // start is the icon's screen x plus half the icon size minus the margin,
                        // the icon centre shifted into the card's frame. The last button gets end
                        // 0; otherwise end is the distance from this centre to the next button's
                        // centre. Example: icons at x 300 and 546 px, a 120 px icon and a 36 px
                        // margin give start 324, next 570, end 246.
                        if (position == adapter.getItemCount() - 1 || (position + 1) >= adapter.getItemCount()) {
                            end = 0;
                        } else {
                            // If the next button's view is missing, no tag is placed.
                            if (getBinding().recyclerView.getLayoutManager().findViewByPosition(position + 1) == null) {
                                return;
                            }
                            int[] locationUp = getButtonLocation(position + 1);
                            if (locationUp == null) {
                                return;
                            }
                            // 起始定位
                            float startUp = locationUp[0] + (DensityUtil.dpToPx(context, btnSize)) / 2f - DensityUtil.dpToPx(context, horizontalMargin);
                            // 结束定位
                            end = startUp - start;
                        }
                        // The tag sits 5 dp above the icon's top, measured from the root's top.
                        addTagView(position, (int) start, location[1] - locationView1[1] - DensityUtil.dpToPx(context, 5), (int) end);
                    }
                }
            });
        }
    }

    /**
     * 获取图标位置，左上角角标的定位需要使用
     */
    private int[] getButtonLocation(int pos) {
        // Returns the icon's top-left screen coordinates, or null when that position has no
        // attached view.
        View item = getBinding().recyclerView.getLayoutManager().findViewByPosition(pos);
        if (item == null) {
            return null;
        }
        ImageView imageView = item.findViewById(ViewIds.native_uikit_mine_store_manage_icon_id);
        int[] imageViewLocation = new int[2];
        imageView.getLocationOnScreen(imageViewLocation);
        return imageViewLocation;
    }

    /**
     * 动态添加标签到视图中的指定位置
     *
     * @param position    图标索引值
     * @param sx          需要移动到的 X 坐标起始位置
     * @param sy          需要移动到的 Y 坐标位置
     * @param end         标签的最大宽度，防止越界
     */
    private void addTagView(int position, int sx, int sy, int end) {
        // Without a root there is nowhere to place the tag.
        if (viewRoot == null) {
            return;
        }
        // 移除该按钮之前添加的角标
        View oldTag = tagViews.get(position);
        // The earlier tag for this position is removed first, so repeated status results do not
        // stack tags.
        if (oldTag != null) {
            viewRoot.removeView(oldTag);
            tagViews.remove(position);
        }
        // 商家管理的页面管理页面按钮的数据源
        BusinessMineStoreMangeCardResp.BtnInfo btnInfo = adapter.getItem(position);
        if (btnInfo == null) {
            return;
        }

        String tag = btnInfo.getTag();
        boolean showTag = btnInfo.isShowTag();
        // 未登录时不显示角标
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            // The old tag is already gone, so with no current user id the button ends up with no
            // tag.
            return;
        }
        // A tag is shown only when the item has tag text and its show flag is true.
        if (!TextUtils.isEmpty(tag) && showTag) {
            // The background uses the card's tag color at full alpha with its own corner radii;
            // the text color falls back to white when none is given.
            String tagBgColor = cardResp.getTagBgColor();
            TextView tagView = new TextView(context);
            // 矩形的带圆角的背景设置角度 位置从左上角开始
            tagView.setBackground(DrawableUtils.createRoundedDrawable(context, DrawableUtils.colorWithAlpha(1.0f, tagBgColor),
                    0, 0, 10, 7.5f, 7.5f, 2));

            // 文字大小
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // 最多显示一行
            tagView.setMaxLines(1);
            // 超出部分省略
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            // 左右内间距
            int padding = DensityUtil.dpToPx(context, 5);
            tagView.setPaddingRelative(padding, 0, padding, 0);
            tagView.setText(tag);
            // 文字颜色设置
            tagView.setTextColor(TextUtils.isEmpty(cardResp.getTagTextColor()) ? Color.WHITE : Color.parseColor(cardResp.getTagTextColor()));
            // 相对布局参数,是否属于最后一个，最后一个的不应该跨越屏幕
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 15));
            // The height is fixed at 15 dp and the top margin places the tag at sy inside the
            // root.
            layoutParams.topMargin = sy;
            // A non-last tag starts at sx and is capped at end, the gap to the next icon centre.
            // The last tag has no cap and is shifted left to stay on screen, but only when the
            // previous button has no tag text. A lone button, or a last button whose neighbour has
            // a tag, is placed at sx unchanged.
            if (position == (adapter.getItemCount() - 1)) {
                // 上一个按钮的索引
                int index = position - 1;
                if (index >= 0) {
                    // 上一个是否需要展示角标
                    String tagUp = adapter.getTagAt(index);
                    if (TextUtils.isEmpty(tagUp)) {
                        // The tag's width is known only after measuring, so the start margin is
                        // corrected in a one-shot global layout listener.
                        ViewTreeObserver observer = tagView.getViewTreeObserver();
                        // 测量完成后再修正位置
                        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                tagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                float margin = cardResp == null ? 0f : cardResp.getHorizontalMargin();
                                // 屏幕宽度，减去两边的边距，以及文字左侧进行定义时候的截止位置
                                float endScreen = BaseActivity.screenWidth - DensityUtil.dpToPx(context, margin) - sx;
                                // 标签宽度超出屏幕时向左移动
                                float widthTag = tagView.getMeasuredWidth() + DensityUtil.dpToPx(context, 11);
                                // endScreen is the room from sx to the screen edge less the
                                // margin, compared with the measured width plus 11 dp. Example:
                                // screen 1080, margin 36 px, sx 960 gives 84 px of room; a 90 px
                                // tag plus 11 dp as 33 px needs 123, so the start moves 39 px left
                                // to 921.
                                if (endScreen < widthTag) {
                                    layoutParams.setMarginStart((int) (sx - (widthTag - (endScreen))));
                                } else {
                                    layoutParams.setMarginStart(sx);
                                }
                                tagView.setLayoutParams(layoutParams);
                            }
                        });
                        // The first params carry only the top margin; the listener sets the start
                        // margin once the tag is measured.
                        tagView.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.setMarginStart(sx);
                        tagView.setLayoutParams(layoutParams);
                    }
                } else {
                    layoutParams.setMarginStart(sx);
                    tagView.setLayoutParams(layoutParams);
                }
            } else {
                layoutParams.setMarginStart(sx);
                // 定义最大宽度
                tagView.setMaxWidth(end);
                tagView.setLayoutParams(layoutParams);
            }

            // The tag goes into the root, not into this row, and is remembered by position so a
            // later bind or status result can remove it.
            viewRoot.addView(tagView);
            tagViews.put(position, tagView);
        }
    }
}
