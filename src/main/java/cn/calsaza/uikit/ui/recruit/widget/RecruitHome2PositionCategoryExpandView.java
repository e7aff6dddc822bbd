/*
 * Shows a bottom panel over a dim mask where the user picks position intentions from a category
 * tree of up to three levels. Categories arrive asynchronously from the repository passed to
 * setRecruitClientFactory. setSelectedPositionCategory sets the mode. With a null or empty list,
 * tapping a leaf dispatches it through PositionIntentionDispatcher at once. With a non-empty list,
 * leaves toggle into a tag row capped at three, and the confirm button dispatches the whole row.
 * Selection marks live on the PositionCategoryResp objects themselves (selectedCount, select), and
 * addSelected/removeSelected keep firstAdapter, lowerView and selectedAdapter in step with them.
 * The show/hide pair attaches the view, animates it, and after hiding notifies the listener and
 * resets all state.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.FirstPositionCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectedPositionCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import event.PositionIntentionDispatcher;

import app.recruit.res.ColorResIds;
import app.recruit.res.ViewIds;
import res.LayoutResIds;
import app.recruit.res.StringResIds;

import app.util.PaintFactory;

import app.callback.ResultCallback;

/**
 * 职位意向选择面板
 */
public class RecruitHome2PositionCategoryExpandView extends BaseView {

    // 意向的数量限制
    private static final int INTENTION_LIMITED = 3;

    /**
     * Full-size layer behind the panel: it fades in and out, and a tap on it closes the panel
     * without confirming.
     */
    private View mask;
    /**
     * Slides up by its own height on show and back down on hide.
     */
    private ViewGroup panel;
    private TextView title;
    private TextView closeButton;
    private TextView tipText;

    // 显示display分割线
    private View divider;

    // 一级列表
    private RecyclerView firstList;
    /**
     * Created in initView; its click listener routes to onFirstItemClick.
     */
    private FirstPositionCategoryAdapter firstAdapter;

    // 二级指定层当做General组件处理
    private RecruitLowerPositionCategoryView lowerView;
    /**
     * Host for lowerView; lowerView is added here with MATCH_PARENT RelativeLayout params, both in
     * initView and in resetState.
     */
    private ViewGroup lowerContainer;

    // 已选区域的控件
    private ViewGroup selectedContainer;
    private TextView confirmButton;
    private TextView countText;
    private TextView maxHint;
    private RecyclerView selectedList;
    /**
     * Holds the tag row; its item count is the current number of chosen intentions and is checked
     * against INTENTION_LIMITED.
     */
    private RecruitSelectedPositionCategoryAdapter selectedAdapter;

    // 是否已添加到Activity中
    private boolean attached = false;

    // 职位列表
    private List<PositionCategoryResp> categories;

    /**
     * Stays true until setSelectedPositionCategory gets a non-empty list; it switches both
     * onFirstItemClick and lowerView between dispatch-on-tap and toggle behaviour.
     */
    private boolean singleChoice = true;
    /**
     * Toast texts read from resources in initData: one for reaching the limit, one for confirming
     * with nothing chosen.
     */
    private String maxCountMessage;
    private String emptyMessage;


    // 数据Broker
    private RecruitRepository recruitClient;

    // 已选的职位意向
    private List<PositionCategoryResp> selectedCategories;

    /**
     * Container that show adds this view into; if it is still null on the first show, the view is
     * never added, because attached is set anyway.
     */
    private BaseActivity activity;

    // 监听
    private OnPositionIntentionChangedListener positionListener;


    public RecruitHome2PositionCategoryExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2PositionCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2PositionCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 职位意向选择回调
     */
    public interface OnPositionIntentionChangedListener {
        /**
         * confirm is true when the panel closes after a dispatch (leaf tap or confirm button), and
         * false after a mask tap or the close button.
         */
        void onPositionIntentionChanged(boolean confirm);
    }

    /**
     * Registering a listener makes the panel clickable, so taps inside it are consumed rather than
     * passing through to the views behind.
     */
    private static void onPanelClick(View v) {
        // Do nothing 点击Panel特意不做任何操作
    }

    /**
     * 添加选定的意向值
     *
     * @param item 选定的意向值
     */
    private void addSelected(PositionCategoryResp item) {
        // The limit is checked by the callers, not here, so this always appends.
        if (null == item) return;

        selectedAdapter.appendCategories(Collections.singletonList(item));
        firstAdapter.updateSelectedCount(item, true);
        lowerView.updateSelection(item, true);

        // 刷新显示的数字
        int count = selectedAdapter.getItemCount();
        // The label is read back from the adapter so it matches the number of tags shown.
        countText.setText(String.valueOf(count));
    }

    /**
     * 移除选定的值
     *
     * @param item 选定的意向值
     */
    private void removeSelected(PositionCategoryResp item) {
        if (null == item) return;

        selectedAdapter.removeCategory(item);
        // The item's own selectedCount is lowered here; addSelected has no matching increment on
        // the item.
        item.setSelectedCount(item.getSelectedCount() - 1);

        firstAdapter.updateSelectedCount(item, false);
        lowerView.updateSelection(item, false);

        // 刷新显示的数字
        int count = selectedAdapter.getItemCount();
        countText.setText(String.valueOf(count));
    }

    /**
     * 将已选的值标记到对应层级的类别中
     *
     * @param where       已选的值
     * @param destination 需要标记的类别列表
     */
    private List<PositionCategoryResp> attachLowerElements(PositionCategoryResp where, List<PositionCategoryResp> destination) {
        // Walks one level and stops at the first category that markSelected matches, then recurses
        // into that category's children. Example: for a chosen leaf L under parent P under top T,
        // the top level matches T, T's children match P, and P's children match L. Each of these
        // gets its count raised by one, and only L gets select true. The same list object is
        // returned.
        for (PositionCategoryResp category : destination) {
            if (category == null)
                continue;

            if (markSelected(where, category)) {
                // 依次显示的子级列表中添加Selected字段，
                if (category.hasLower()) {
                    List<PositionCategoryResp> lowerCategories = attachLowerElements(where, category.getLowerPositionCategoryList());
                    // Sets the child list back on its parent; the recursion returns that same
                    // list, now with its marks.
                    category.setLowerElement(lowerCategories);
                }
                break;
            }
        }

        return destination;
    }

    /**
     * 显示动画
     */
    private void showAnimated() {
        // Made visible first so that both animations are drawn.
        setVisibility(VISIBLE);

        // Panel页面
        Animation panelShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // Slides from one full own height below (1.0) up to its place (0.0) in 200 ms, while the
        // mask fades in over 150 ms.
        panelShowAnimation.setDuration(200);
        panel.startAnimation(panelShowAnimation);

        // 渐显动画
        Animation maskShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        maskShowAnimation.setDuration(150);
        mask.startAnimation(maskShowAnimation);
    }

    /**
     * 点击遮罩层
     */
    private void onMaskClick(View v) {
        hide(false);
    }

    /**
     * 判断相应的一级option是否被选中了
     *
     * @param currentChosen 当前选择
     * @param target        目标值
     * @return 目标值与当前选择相关时返回true
     */
    private boolean markSelected(PositionCategoryResp currentChosen, PositionCategoryResp target) {
        // Either argument null means there is no match.
        if (target == null || currentChosen == null) return false;

        String targetValue = target.getId();
        String parentValue = currentChosen.getDirectParentId();
        String topLevelValue = currentChosen.getTopParentId();
        String currentValue = currentChosen.getId();

        // A target matches if it is the chosen item's direct parent, its top parent or the item
        // itself. equals is called on the chosen item's three ids, so they must be non-null.
        if (parentValue.equals(targetValue) || topLevelValue.equals(targetValue) || currentValue.equals(targetValue)) {
            target.setSelectedCount(target.getSelectedCount() + 1);
            // Only an exact id match is flagged as selected; ancestors only get a higher count.
            target.setSelect(currentValue.equals(targetValue));
            return true;
        }

        return false;
    }

    /**
     * 刷新选定的状态
     */
    private void refreshSelection() {
        // 显示选定的已选数
        if (null != selectedCategories && !selectedCategories.isEmpty() && null != categories && !categories.isEmpty()) {
            // Each preselected item marks its own chain of ancestors, so a top category with two
            // chosen descendants ends with a count of 2.
            for (PositionCategoryResp category : selectedCategories) {
                if (null == category)
                    continue;

                // 显示对应的标签
                attachLowerElements(category, this.categories);
            }
        }

        // 关联
        firstAdapter.setItems(this.categories);
    }

    /**
     * 加载职位意向
     */
    private void loadCategories() {
        recruitClient.getPositionCategories(new ResultCallback<List<PositionCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<PositionCategoryResp> resp) {
                // If setSelectedPositionCategory ran before the load finished, its stored
                // selection is applied here. If it runs afterwards, it applies the selection
                // itself.
                categories = new ArrayList<>(resp);

                refreshSelection();
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * 重置面板状态
     */
    private void resetState() {
        firstAdapter.clearSelection();
        // The adapter is emptied, but the categories field is kept; the items come back on the
        // next refreshSelection.
        firstAdapter.setItems(null);

        // 将lower移除后重新添加
        if (null != lowerContainer && null != lowerView) {
            // 默认值
            lowerView.resetSelection();

            // 开始移除＋重新添加
            lowerContainer.removeView(lowerView);
            // lowerView is re-added hidden with fresh MATCH_PARENT params, the same state initView
            // leaves it in.
            lowerView.setVisibility(GONE);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );


            lowerContainer.addView(lowerView, lp);
        }

        // 清空选中状态
        clearSelection();
    }

    /**
     * 关联一级选择按钮
     *
     * @param position 第一级下标位置
     * @param item     数据内容
     */
    private void focusFirstLevel(int position, @NonNull PositionCategoryResp item) {
        // Scroll
        firstList.scrollToPosition(position);

        // This mirrors the branch path of onFirstItemClick, for callers that locate a category by
        // code.
        firstAdapter.setSelectedPosition(position);

        // 内部Group组件的状态
        if (item.hasLower()) {
            // 显示左右分栏组件
            lowerView.show();
            // Any old sub-level selection is cleared before the new category is shown.
            lowerView.resetSelection();
            // 显示子类列表
            lowerView.setCategory(item);
        }
    }

    /**
     * Resets count and select on three fixed levels of the tree; anything deeper is not touched.
     * Only top-level entries are null-checked; entries in lower lists are dereferenced directly.
     * Each child list is rebuilt as a new ArrayList holding the same objects and set back on its
     * parent.
     */
    public void clearSelection() {
        if (null == categories || categories.isEmpty())
            return;

        for (PositionCategoryResp parent : categories) {
            if (parent == null)
                continue;

            // 第一层
            parent.setSelectedCount(0);
            parent.setSelect(false);

            // 有子级，也将二级再此下级循环
            if (parent.hasLower()) {
                List<PositionCategoryResp> dest = new ArrayList<>();
                for (PositionCategoryResp middle : parent.getLowerPositionCategoryList()) {
                    middle.setSelectedCount(0);
                    middle.setSelect(false);
                    dest.add(middle);

                    // 二级
                    if (middle.hasLower()) {
                        List<PositionCategoryResp> localDest = new ArrayList<>();
                        for (PositionCategoryResp low : middle.getLowerPositionCategoryList()) {
                            low.setSelectedCount(0);
                            low.setSelect(false);
                            localDest.add(low);
                        }
                        middle.setLowerElement(localDest);
                    }
                }
                // categories也需要替换
                parent.setLowerElement(dest);
            }

        }
    }

    @Override
    public void initData() {
        // 数据提供Client
        recruitClient = new RecruitRepository(context);
        // This only creates the default repository; categories are loaded only when
        // setRecruitClientFactory runs.
        maxCountMessage = context.getString(StringResIds.recruit_position_category_max_count_hint);
        emptyMessage = context.getString(StringResIds.recruit_position_category_min_count_hint);
    }

    @Override
    public void initView() {
        // The layout is inflated into this view itself, so every findView below searches it.
        View content = inflate(context, LayoutResIds.recruit_home2_position_intention_lower_view, this);

        RecruitHome2PositionCategoryExpandView that = this;
        // 遮罩
        {
            mask = findView(content, ViewIds.enterprise_home2_mask);
            // 点击遮罩关闭面板
            mask.setOnClickListener(v -> that.onMaskClick(v));

            // 面板
            {
                panel = findView(content, ViewIds.enterprise_home2_region_ground);
                panel.setOnClickListener(v -> RecruitHome2PositionCategoryExpandView.onPanelClick(v));

                // ########## 主题
                title = findView(content, ViewIds.home2_title);
                closeButton = findView(content, ViewIds.enterprise_home2_region_close);
                closeButton.setOnClickListener(v -> that.onCancelClick(v));
                tipText = findView(content, ViewIds.enterprise_home2_region_tip);
                divider = findView(content, ViewIds.enterprise_home2_region_divider);


                // ########## 主体Body，可滚动
                // 一级列表
                firstList = findView(content, ViewIds.enterprise_home2_region_tags);
                firstList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                // Adapter
                firstAdapter = new FirstPositionCategoryAdapter(context);
                firstList.setAdapter(firstAdapter);
                // The first lambda argument, named categories, is the index that onFirstItemClick
                // later hands to firstAdapter.
                firstAdapter.setOnItemClickListener(((categories, position, item) -> that.onFirstItemClick(categories, position, item)));

                lowerContainer = findView(content, ViewIds.enterprise_home2_lower_view_container);
                // 创建并添加
                lowerView = new RecruitLowerPositionCategoryView(context);
                lowerView.setOnClickLowerPositionCategoryListener(new RecruitLowerPositionCategoryView.CategoryClickListener() {
                    // Single-choice path for a sub-level leaf: the dispatch and hide(true) happen
                    // without the confirm button.
                    @Override
                    public void onCategoryChosen(PositionCategoryResp item) {
                        // 由于只是单选，直接点击的
                        PositionIntentionDispatcher.getInstance().dispatch(Collections.singletonList(item));
                        // 隐藏自身
                        that.hide(true);
                    }

                    @Override
                    public void onCategoryToggled(PositionCategoryResp item, boolean selected) {
                        // 已选满3个时不再添加
                        if (selected && selectedAdapter.getItemCount() >= INTENTION_LIMITED) {
                            CommonUtil.showCenterToast(context, maxCountMessage);
                            return;
                        }

                        if (selected) {
                            addSelected(item);
                        } else {
                            removeSelected(item);
                        }
                    }
                });
                // Kept hidden until a first-level item that has children is focused and
                // lowerView.show is called.
                lowerView.setVisibility(GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lowerContainer.addView(lowerView, lp);


                // 已选标签列表
                selectedContainer = findView(content, ViewIds.enterprise_home2_region_selected_row);
                // 确定按钮
                confirmButton = findView(content, ViewIds.enterprise_home2_region_selected_button);
                confirmButton.setOnClickListener(v -> that.onConfirmClick(v));
                // 显示选定的数量
                countText = findView(content, ViewIds.enterprise_home2_region_selected_count);
                // 最大数字
                maxHint = findView(content, ViewIds.enterprise_home2_region_limit);
                // Shows the cap, 3, next to the live count.
                maxHint.setText(String.valueOf(INTENTION_LIMITED));


                selectedList = findView(content, ViewIds.enterprise_home2_region_selected_tags);
                selectedList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                // 分隔符
                FlexibleDividerDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10.0f))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10.0f))
                        .showLastDivider(true).build();
                selectedList.addItemDecoration(divider);
                selectedAdapter = new RecruitSelectedPositionCategoryAdapter(context);
                selectedList.setAdapter(selectedAdapter);
                selectedAdapter.setOnItemClickListener((categories, position, item) -> that.onSelectedItemClick(categories, position, item));
            }
        }
    }

    /**
     * Closes the panel unconfirmed, with the same result as a mask tap.
     */
    private void onCancelClick(View view) {
        // 点击取消的情况下,放弃之前的操作
        this.hide(false);
    }

    private void onFirstItemClick(int categories, int position, PositionCategoryResp item) {
        // Single choice: a leaf is dispatched as a single intention and closes the panel as
        // confirmed. Multi-choice: a leaf toggles within the limit, and a branch opens its
        // sub-level.
        if (singleChoice) {
            // 改变选第一级中选中状态
            firstAdapter.setSelectedPosition(categories);
            // 右侧，当前类别下的显示
            if (item.hasLower()) {
                // 显示左右分栏组件
                lowerView.show();
                lowerView.resetSelection();
                // 显示子类列表
                lowerView.setCategory(item);
            } else {
                PositionIntentionDispatcher.getInstance().dispatch(Collections.singletonList(item));
                // 隐藏自身
                this.hide(true);
            }
        } else {
            if (item.hasLower()) {
                // 改变选第一级中选中状态
                firstAdapter.setSelectedPosition(categories);
                // 右侧，当前类别下的显示
                // 显示左右分栏组件
                lowerView.show();
                lowerView.resetSelection();
                // 显示子类列表
                lowerView.setCategory(item);
            } else {
                // The new state is the inverse of the item's current flag. Example: an unselected
                // leaf while three are chosen gives selected true and 3 >= 3, so only the toast
                // appears.
                boolean selected = !item.isSelect();
                if (selected && selectedAdapter.getItemCount() >= INTENTION_LIMITED) {
                    CommonUtil.showCenterToast(context, maxCountMessage);
                    return;
                }

                // The first-level row is updated before the shared add/remove path runs.
                firstAdapter.setItemSelected(categories, selected);
                if (selected)
                    addSelected(item);
                else
                    removeSelected(item);
            }
        }
    }

    private void onConfirmClick(View view) {
        // 防止重复点击
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }

        // 至少需要选择1个职位意向
        if (selectedAdapter.getItemCount() < 1) {
            CommonUtil.showCenterToast(context, emptyMessage);
            return;
        }

        // 通知已选的职位意向
        PositionIntentionDispatcher.getInstance().dispatch(selectedAdapter.getCategories());
        // 隐藏自身
        this.hide(true);
    }

    /**
     * Tapping a tag removes it through the same path as un-toggling it in the lists.
     */
    private void onSelectedItemClick(int categories, int position, PositionCategoryResp item) {
        // 移除选中的标签，移除一级的选项中
        removeSelected(item);
    }

    /**
     * 使视图隐藏
     */
    public void hide(boolean confirm) {
        // Panel页面 设置为不可见
        Animation panelShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        panelShowAnimation.setDuration(200);
        panel.startAnimation(panelShowAnimation);


        // 渐隐动画
        Animation maskShowAnimation = new AlphaAnimation(1.0f, 0.0f);
        maskShowAnimation.setDuration(150);
        maskShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);

                // The listener is called 50 ms after the view is hidden, and the panel is reset
                // afterwards, so the listener runs before the marks are cleared.
                postDelayed(() -> dismissAndNotify(confirm), 50);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mask.startAnimation(maskShowAnimation);
    }

    /**
     * 展示视图，首次调用时添加到Activity中
     */
    public void show() {
        // The flag is set whether or not an activity is present, so the view is added into content
        // at most once.
        if (!attached) {
            attached = true;
            if (null != activity) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(this, lp);
            }
        }

        // Animations
        postDelayed(() -> showAnimated(), 100);
    }

    private void dismissAndNotify(boolean confirm) {
        // The listener is optional; the reset runs either way.
        if (null != positionListener)
            positionListener.onPositionIntentionChanged(confirm);

        // 重置状态
        this.resetState();
    }

    // Setter Getter


    public void setBaseActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnPositionIntentionChangedListener(OnPositionIntentionChangedListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Each call replaces the repository and starts a new load; the last response to arrive
     * overwrites categories.
     */
    public void setRecruitClientFactory(RecruitRepository recruitClient) {
        this.recruitClient = recruitClient;

        // 重新加载职位意向
        loadCategories();
    }

    /**
     * Chooses the mode from the list. A null or empty list means single choice, with no tag row
     * and the close button shown. A non-empty list means multi-choice, with the tag row shown and
     * the close button hidden. clearSelection runs first because markSelected only adds to counts,
     * and earlier marks would otherwise stack. selectedContainer and closeButton are used without
     * null checks, so initView must already have run.
     */
    public void setSelectedPositionCategory(List<PositionCategoryResp> selectedCategories) {
        // 重置一下选定的状态
        clearSelection();

        if (null == selectedCategories || selectedCategories.isEmpty()) {
            singleChoice = true;
            this.selectedCategories = null;

            if (null != lowerView) {
                lowerView.setSingleChoice(true);
            }

            // 隐藏已选标签UI
            selectedContainer.setVisibility(GONE);
            closeButton.setVisibility(VISIBLE);
        } else {
            singleChoice = false;

            if (null != lowerView) {
                lowerView.setSingleChoice(false);
            }

            // The field keeps a copy for refreshSelection; the adapter below is given the caller's
            // list.
            this.selectedCategories = new ArrayList<>(selectedCategories);

            // 添加已选标签UI
            selectedContainer.setVisibility(VISIBLE);
            closeButton.setVisibility(GONE);
            // The count is taken from the argument, since the adapter is only filled on the next
            // line.
            countText.setText(String.valueOf(selectedCategories.size()));
            // 设置
            selectedAdapter.setCategories(selectedCategories);
        }

        // 绑定
        refreshSelection();
    }

    /**
     * 记录需要选中的类型
     * @param positionCategory 需要定位到的职位类别
     */
    public void setTargetPositionCategory(PositionCategoryResp positionCategory) {
        // Focuses the panel on a category by checking which of its ids equals a top-level id. A
        // top parent match means a third-level target, a direct parent match means a second-level
        // target, and its own id means a top-level target. The checks run in that order for each
        // top-level entry, and the loop stops at the first one that hits. Nothing happens before
        // categories have loaded.
        if (null == positionCategory)
            return;

        // equals is called on these three ids, so they must be non-null.
        String topParentId = positionCategory.getTopParentId();
        String directParentId = positionCategory.getDirectParentId();
        String targetId = positionCategory.getId();

        if (null == categories || categories.isEmpty()) return;

        // 循环判定
        for (PositionCategoryResp level : categories) {
            if (null == level) continue;// 过滤掉空数据

            String levelId = level.getId();
            // Example: for target L with parent P under top T, the loop reaches T, focuses it,
            // picks P in lowerView, then scrolls lowerView to L's index in P's children.
            if (topParentId.equals(levelId)) {
                // 1.记录当前选择的一级类别，显示右侧操作框，
                focusFirstLevel(categories.indexOf(level), level);

                // 2.记录当前选择的2级级别，关联到右侧中的一级显示中
                List<PositionCategoryResp> lowerLevels = level.getLowerPositionCategoryList();
                PositionCategoryResp currentLower = null;
                for (PositionCategoryResp item : lowerLevels) {
                    if (directParentId.equals(item.getId())) {
                        currentLower = item;
                        break;
                    }
                }
                // If the parent is not found, T stays focused and nothing deeper is selected.
                if (null == currentLower) return;
                // 选择二级第一级
                lowerView.selectFirstLevel(lowerLevels.indexOf(currentLower), currentLower);

                // 3.关联第三级
                List<PositionCategoryResp> categories = currentLower.getLowerPositionCategoryList();
                PositionCategoryResp last = null;
                for (PositionCategoryResp item : categories) {
                    if (targetId.equals(item.getId())) {
                        last = item;
                        break;
                    }
                }
                // If the leaf is not found, the second level stays selected without scrolling.
                if (null == last) return;
                lowerView.scrollSecondLevel(categories.indexOf(last));

                break;
            } else if (directParentId.equals(levelId)) {
                // 1.记录当前选择的一级类别，显示右侧操作框
                focusFirstLevel(categories.indexOf(level), level);

                // 2.记录当前选择的2级级别，关联到右侧中的一级显示中
                List<PositionCategoryResp> lowerLevels = level.getLowerPositionCategoryList();
                // The loop has no break, so every child whose id matches is selected in turn.
                for (PositionCategoryResp item : lowerLevels) {
                    if (targetId.equals(item.getId())) {
                        // 选择二级第一级
                        lowerView.selectFirstLevel(lowerLevels.indexOf(item), item);
                    }
                }

                break;
            } else if (targetId.equals(levelId)) {
                // 只需要第一级的
                focusFirstLevel(categories.indexOf(level), level);

                break;
            }
        }
    }

}
