/*
 * Shows a drop-down category picker with up to three levels: a first-level list, a second-level
 * list, and a third-level panel placed in the top bar. loadCategories fetches the tree and puts a
 * built "all" entry with an empty id at index 0. selectCategoryById then rebuilds the highlighted
 * path for a given id. Clicks walk down the tree: firstLevelCategory and secondLevelCategory
 * record the path being browsed. The selected* fields change only when a row with no lower level
 * is picked (or, in hideList mode, any first-level row); the listener is then told and the panel
 * slides out. initData must run before loadCategories, because it creates the loader and reads the
 * prefix and the "all" label.
 */
package cn.calsaza.uikit.ui.mall.widget;

import api.ApiError;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.remote.MallApiRepository;
import res.R;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.mall.adapter.MallListCategoryAdapter;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallSearchListCategoryExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

public class MallSearchListCategoryExpandView extends BaseBindingView<ViewMallSearchListCategoryExpandBinding> {

    /**
     * firstAdapter drives categoryList and secondAdapter drives subCategoryList. Both are created
     * in initView, so the selection and click methods depend on initView having run.
     */
    private MallListCategoryAdapter firstAdapter;
    private MallListCategoryAdapter secondAdapter;
    /**
     * This is the third-level panel, built in initView and added to topBar. Its rows come from
     * setCategories, and it is toggled with show() and hide().
     */
    private MallThirdCategoryView thirdView;

    /**
     * 界面列表项数据
     */
    private List<MallLowerCategoryResp> categories;
    /**
     * 选中的一级列表项
     */
    private MallLowerCategoryResp firstLevelCategory;
    /**
     * This is the second-level row last clicked while browsing. Like firstLevelCategory, it is
     * copied into selectedSecondCategory only when a selection is committed.
     */
    private MallLowerCategoryResp secondLevelCategory;
    /**
     * 当前选中分类
     */
    private MallLowerCategoryResp selectedCategory;
    /**
     * 选中的一级分类
     */
    private MallLowerCategoryResp selectedFirstCategory;
    /**
     * 选中的二级分类,当最后一级是三级分类时，存储对应的二级分类，三级分类存于selectedCategory
     */
    private MallLowerCategoryResp selectedSecondCategory;
    /**
     * 当前选中分类是否是第三级（第三级是否有选中态显示）
     */
    private boolean thirdLevelSelected = false;
    /**
     * 是否只显示第一级列表，点击第一级即选中并关闭
     */
    private boolean hideList = false;

    /**
     * This resource text is put in front of a parent's name when copyWithPrefix builds the first
     * row of a child list. It is loaded in initData.
     */
    private String prefix;
    /**
     * This is the name given to the built first-level entry in addAllEntry.
     */
    private String allLabel;

    /**
     * 选中分类监听器
     */
    private SelectCategoryListener selectListener;
    /**
     * 分类面板消失监听器
     */
    private DismissListener dismissListener;

    /**
     * 数据请求器
     */
    private MallApiRepository loader;

    public MallSearchListCategoryExpandView(@NonNull Context context) {
        this(context, null);
    }

    public MallSearchListCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallSearchListCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list is created here so that categories is never null. loadCategories clears and
        // refills this same list instance.
        categories = new ArrayList<>();
    }

    /**
     * Scrolls subCategoryList so the given row comes into view. selectCategoryById calls it from a
     * delayed post.
     */
    private void scrollSecondListTo(int position) {
        getBinding().subCategoryList.scrollToPosition(position);
    }

    private void scrollSecondListToLater(int position) {
        getBinding().subCategoryList.scrollToPosition(position);
    }

    /**
     * 根据分类id选中该id分类，将滚到到指定id
     * @param id 分类Id
     */
    private void selectCategoryById(String id) {
        // Without a binding, nothing is changed, not even the selection fields.
        if (getBinding() == null) {
            return;
        }
        //重置第三层显示
        thirdView.hide();

        // The second list is hidden up front. If the id matches nothing, only the first level
        // stays visible, the previous selected* fields are kept, and no listener is called.
        getBinding().subCategoryList.setVisibility(View.GONE);

        // A null or empty id means the "all" entry. loadCategories always puts it at index 0 with
        // an empty id, so index 0 is used without a search.
        if (TextUtils.isEmpty(id)) {
            //空id为全部分类，默认选中第一项
            firstLevelCategory = categories.get(0);
            secondLevelCategory = null;
            selectedFirstCategory = firstLevelCategory;
            selectedSecondCategory = null;
            selectedCategory = categories.get(0);
            thirdLevelSelected = false;
            if (selectListener != null) {
                // The listener is told before the adapters are updated, so it runs while the list
                // highlight still shows the previous state.
                selectListener.onCategorySelected(selectedCategory);
            }
            firstAdapter.resetSelection();
            //选中第一项
            firstAdapter.selectPosition(0);

            //重置第三层显示
            thirdView.hide();

            // With no children, the second list stays hidden. Otherwise it gets the prefixed copy
            // followed by the children, with no row highlighted.
            if (selectedCategory.getLowerCategoryList() == null || selectedCategory.getLowerCategoryList().isEmpty()) {
                return;
            }
            secondAdapter.resetSelection();
            getBinding().subCategoryList.setVisibility(View.VISIBLE);
            List<MallLowerCategoryResp> secondList = new ArrayList<>();
            MallLowerCategoryResp dup = copyWithPrefix(selectedCategory);
            if (dup != null) {
                secondList.add(dup);
            }
            secondList.addAll(selectedCategory.getLowerCategoryList());
            secondAdapter.setItems(secondList);
            return;
        }
        //遍历第一级分类选中该id分类及父级分类
        for (MallLowerCategoryResp first : categories) {
            if (first == null) {
                continue;
            }
            List<MallLowerCategoryResp> firstSubList = first.getLowerCategoryList();
            // firstList is what the second list shows for this parent: its prefixed copy at index
            // 0, with the parent's id, followed by its children. Because of that copy, the
            // parent's own id is also tested among the second-level rows.
            List<MallLowerCategoryResp> firstList = new ArrayList<>();
            MallLowerCategoryResp dup = copyWithPrefix(first);
            if (dup != null) {
                firstList.add(dup);
            }
            if (firstSubList != null && !firstSubList.isEmpty()) {
                firstList.addAll(first.getLowerCategoryList());
            }

            // A first-level id matches here only when hasLower() is false. The second list is
            // still made visible and given firstList.
            if (id.equals(first.getId()) && !first.hasLower()) {
                int firstPosition = TextUtils.isEmpty(id) ? 0 : categories.indexOf(first);
                firstLevelCategory = first;
                secondLevelCategory = null;
                selectedFirstCategory = firstLevelCategory;
                selectedSecondCategory = secondLevelCategory;
                selectedCategory = first;
                thirdLevelSelected = false;
                if (selectListener != null) {
                    selectListener.onCategorySelected(selectedCategory);
                }
                firstAdapter.resetSelection();
                //选中第一级项
                firstAdapter.selectPosition(firstPosition);

                //重置第二层状态
                secondAdapter.resetSelection();
                getBinding().subCategoryList.setVisibility(View.VISIBLE);
                secondAdapter.setItems(firstList);
                //重置第三层状态
                thirdView.hide();
                return;
            }

            // Rows whose hasLower() is true are not matched here. Their id is looked for below, in
            // a third-level list that begins with their own prefixed copy.
            for (MallLowerCategoryResp second : firstList) {
                if (second == null) {
                    continue;
                }
                if (id.equals(second.getId()) && !second.hasLower()) {
                    int firstPosition = TextUtils.isEmpty(id) ? 0 : categories.indexOf(first);
                    firstLevelCategory = first;
                    secondLevelCategory = second;
                    selectedFirstCategory = firstLevelCategory;
                    selectedSecondCategory = secondLevelCategory;
                    selectedCategory = second;
                    thirdLevelSelected = false;
                    if (selectListener != null) {
                        selectListener.onCategorySelected(selectedCategory);
                    }
                    firstAdapter.resetSelection();
                    //选中第一级项
                    firstAdapter.selectPosition(firstPosition);

                    // secondPosition counts the prefixed copy at index 0. For example, with
                    // children [A, B] and the id of B, firstList is [copy, A, B] and the position
                    // is 2.
                    int secondPosition = firstList.indexOf(second);
                    //重置第二层状态
                    secondAdapter.resetSelection();
                    getBinding().subCategoryList.setVisibility(View.VISIBLE);
                    secondAdapter.setItems(firstList);
                    secondAdapter.resetSelection();
                    //选中第二项
                    secondAdapter.selectPosition(secondPosition);
                    //列表滚动到对应行
                    getBinding().subCategoryList.postDelayed(()->{
                        scrollSecondListTo(secondPosition);
                    }, 100);

                    //重置第三层状态
                    thirdView.hide();
                    return;
                }

                List<MallLowerCategoryResp> thirdSubList = second.getLowerCategoryList();
                if (thirdSubList == null || thirdSubList.isEmpty()) {
                    continue;
                }
                //第三级列表，首项为二级分类本身
                List<MallLowerCategoryResp> thirdList = new ArrayList<>();
                // The third list is built the same way as in onSecondLevelClick, so positions
                // found here match the rows the panel shows.
                MallLowerCategoryResp thirdDup = copyWithPrefix(second);
                if (thirdDup != null) {
                    thirdList.add(thirdDup);
                }
                thirdList.addAll(thirdSubList);
                for (MallLowerCategoryResp third : thirdList) {
                    if (third == null) {
                        continue;
                    }
                    // Third-level rows match on id alone, without the hasLower() test above. So a
                    // second-level row with lower levels is selected here, through its copy at
                    // index 0.
                    if (id.equals(third.getId())) {
                        int firstPosition = TextUtils.isEmpty(id) ? 0 : categories.indexOf(first);
                        firstLevelCategory = first;
                        secondLevelCategory = second;
                        selectedFirstCategory = firstLevelCategory;
                        selectedSecondCategory = secondLevelCategory;
                        selectedCategory = third;
                        // thirdLevelSelected lets restoreList reopen the third panel when the view
                        // is shown again.
                        thirdLevelSelected = true;
                        if (selectListener != null) {
                            selectListener.onCategorySelected(selectedCategory);
                        }
                        firstAdapter.resetSelection();
                        //选中第一级项
                        firstAdapter.selectPosition(firstPosition);

                        int secondPosition = firstList.indexOf(second);
                        //重置第二层状态
                        secondAdapter.resetSelection();
                        getBinding().subCategoryList.setVisibility(View.VISIBLE);
                        secondAdapter.setItems(firstList);
                        secondAdapter.resetSelection();
                        //选中第二项
                        secondAdapter.selectPosition(secondPosition);
                        //列表滚动到对应行
                        getBinding().subCategoryList.postDelayed(()->{
                            scrollSecondListToLater(secondPosition);
                        }, 100);

                        //重置第三层状态
                        int thirdPosition = thirdList.indexOf(third);
                        thirdView.setCategories(thirdList);
                        thirdView.selectItem(thirdPosition);
                        thirdView.show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 根据当前选中分类，重新滚动到选中分类
     */
    private void reselectCurrent() {
        // With nothing committed yet, or after reset before the reload answers, the lists are left
        // as they are.
        if (selectedCategory == null) {
            return;
        }

        // Running the search again rebuilds the second and third lists from categories. This drops
        // any rows the user browsed into without committing.
        selectCategoryById(selectedCategory.getId());
    }

    /**
     * 将固定的一个‘全部’加入分类列表项中
     */
    private void addAllEntry() {
        // The empty id makes selectCategoryById map this entry to index 0. The parent id "0" makes
        // restoreList treat it as top level.
        MallLowerCategoryResp allCategory = new MallLowerCategoryResp();
        allCategory.setName(allLabel);
        allCategory.setId("");
        allCategory.setParentId("0");
        categories.add(allCategory);
    }

    /**
     * 复制一份新的列表项，并附带上一级前缀
     * @param category 需要复制的列表项
     * @return 复制的相同类型新列表项
     */
    private MallLowerCategoryResp copyWithPrefix(MallLowerCategoryResp category) {
        //添加一个第一项，为父分类本身
        MallLowerCategoryResp dup = null;
        // A null category gives null, which every caller checks before adding. Only the name
        // (prefix followed by the original name), the id and the parent id are set on the copy.
        if (category != null) {
            dup = new MallLowerCategoryResp();
            dup.setName(prefix + category.getName());
            dup.setId(category.getId());
            dup.setParentId(category.getParentId());
        }
        return dup;
    }

    /**
     * 获取列表项在指定列表内索引
     * @param category 需要查找的分类列表项
     * @param list 需要查找的列表项列表
     * @return 列表项的索引值，如果未找到相同项则返回-1
     */
    private int indexOfById(MallLowerCategoryResp category, List<MallLowerCategoryResp> list) {
        // Matching is by id, not by object, because copyWithPrefix rows are new objects that share
        // their parent's id. For example, id 9 in [copy id 5, A id 7, B id 9] gives 2. Null rows
        // and null ids are skipped, and no match gives -1.
        if (category == null || list == null || list.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            MallLowerCategoryResp second = list.get(i);
            if (second == null) {
                continue;
            }
            String id = second.getId();
            if (id == null) {
                continue;
            }
            if (id.equals(category.getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 关闭按钮点击事件
     * @param view 点击事件源
     */
    private void onCloseClicked(View view) {
        // The panel animates out before the dismiss listener runs. No selection field is changed.
        animateOut();

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 第一级项点击事件
     * @param position 点击的项的位置
     * @param data 项的数据
     */
    private void onFirstLevelClick(int section, int position, MallLowerCategoryResp data) {
        //设置缓存列表项
        firstLevelCategory = data;

        // In hideList mode the first level is final: any row, with or without children, is
        // selected at once and the panel closes. selectedSecondCategory keeps its old value.
        if (hideList) {
            selectedFirstCategory = data;
            selectedCategory = data;
            thirdLevelSelected = false;
            if (selectListener != null) {
                selectListener.onCategorySelected(selectedCategory);
            }
            animateOut();
            return;
        }

        // A parent only opens its children in the second list. Nothing is committed and no
        // listener is called at this step.
        if (data.hasLower()) {
            //显示第二级列表
            secondAdapter.resetSelection();
            getBinding().subCategoryList.setVisibility(View.VISIBLE);
            //重置
            List<MallLowerCategoryResp> secondList = new ArrayList<>();
            MallLowerCategoryResp dup = copyWithPrefix(data);
            if (dup != null) {
                secondList.add(dup);
            }
            if (data.getLowerCategoryList() != null) {
                secondList.addAll(data.getLowerCategoryList());
            }
            secondAdapter.setItems(secondList);
            //是否保持原选中项
            int selected = indexOfById(selectedCategory, secondList);
            if (selected >= 0) {
                secondAdapter.selectPosition(selected);
            } else {
                selected = indexOfById(selectedSecondCategory, secondList);
                if (selected >= 0) {
                    secondAdapter.selectPosition(selected);
                }
            }
        } else {
            //如果不存在第二级，则选中此级分类，并关闭列表
            selectedFirstCategory = firstLevelCategory;
            selectedCategory = data;
            thirdLevelSelected = false;
            if (selectListener != null) {
                selectListener.onCategorySelected(selectedCategory);
            }
            animateOut();
        }
    }

    /**
     * 第二级分类列表项单击事件
     * @param position 单击项位置
     * @param data 单击项数据
     */
    private void onSecondLevelClick(int section, int position, MallLowerCategoryResp data) {
        //设置缓存列表项
        secondLevelCategory = data;

        // A second-level row with lower levels opens the third panel, with its prefixed copy
        // first. The committed category is highlighted if it is among the rows. Selection waits
        // for onThirdLevelClick.
        if (data.hasLower()) {
            thirdView.clearCategories();
            //有三级分类，设置三级分类数据列表，并显示
            List<MallLowerCategoryResp> thirdList = new ArrayList<>();
            MallLowerCategoryResp dup = copyWithPrefix(data);
            if (dup != null) {
                thirdList.add(dup);
            }
            if (data.getLowerCategoryList() != null) {
                thirdList.addAll(data.getLowerCategoryList());
            }
            thirdView.setCategories(thirdList);
            thirdView.show();
            int selected = indexOfById(selectedCategory, thirdList);
            if (selected >= 0) {
                thirdView.selectItem(selected);
            }
        } else {
            //如果不存在第三级，则选中此级分类，并关闭列表
            selectedFirstCategory = firstLevelCategory;
            selectedSecondCategory = secondLevelCategory;
            selectedCategory = data;
            thirdLevelSelected = false;
            if (selectListener != null) {
                selectListener.onCategorySelected(selectedCategory);
            }
            animateOut();
        }
    }

    /**
     * 第三级分类项单击事件
     * @param data 单击项数据
     */
    private void onThirdLevelClick(MallLowerCategoryResp data) {
        //选中此三级分类，并关闭列表
        selectedFirstCategory = firstLevelCategory;
        // Both parents come from the browsing fields set by the earlier first-level and
        // second-level clicks.
        selectedSecondCategory = secondLevelCategory;
        selectedCategory = data;
        thirdLevelSelected = true;
        if (selectListener != null) {
            selectListener.onCategorySelected(selectedCategory);
        }
        animateOut();
    }

    public void applySiteConfig(TextSiteConfigResp config) { }

    @Override
    protected ViewMallSearchListCategoryExpandBinding createBinding() {
        return ViewMallSearchListCategoryExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {
        // The repository and the two strings are set up here. loadCategories, addAllEntry and
        // copyWithPrefix read them later.
        loader = new MallApiRepository(context);
        prefix = context.getString(R.string.mall_category_name_prefix);
        allLabel = context.getString(R.string.mall_category_all);
    }

    @Override
    public void initView() {
        super.initView();

        // A tap on emptyView closes the panel and then calls the dismiss listener, without
        // committing anything.
        getBinding().emptyView.setOnClickListener(this::onCloseClicked);

        getBinding().categoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration firstDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, R.color.mall_category_divider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, R.color.mall_category_divider, 7f))
                .showLastDivider(true)
                .build();
        getBinding().categoryList.addItemDecoration(firstDecoration);

        firstAdapter = new MallListCategoryAdapter(context, false);
        getBinding().categoryList.setAdapter(firstAdapter);
        firstAdapter.setItemClickListener(this::onFirstLevelClick);

        getBinding().subCategoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration secondDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, R.color.mall_category_divider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, R.color.mall_category_divider, 7f))
                .showLastDivider(true)
                .build();
        getBinding().subCategoryList.addItemDecoration(secondDecoration);
        secondAdapter = new MallListCategoryAdapter(context, true);
        getBinding().subCategoryList.setAdapter(secondAdapter);
        secondAdapter.setItemClickListener(this::onSecondLevelClick);

        // thirdView is built in code, not by the binding. It stays hidden until a second-level
        // parent or a third-level selection needs it.
        thirdView = new MallThirdCategoryView(context);
        thirdView.setOnSelectMallThirdCategoryListener(this::onThirdLevelClick);
        thirdView.hide();
        // The panel is sized to fill topBar, the same view that slides in and out.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        getBinding().topBar.addView(thirdView, lp);
    }

    /**
     * 获取用户选中的第一级分类
     * @return 用户选中的第一级分类，如果未选中则返回null
     */
    public MallLowerCategoryResp getSelectedFirstMallCategory() {
        return selectedFirstCategory;
    }

    /**
     * 获取用户选中的分类或三级分类项
     * @return 用户选中的分类或三级分类项，如果未选中过则为null
     */
    public MallLowerCategoryResp getSelectedMallCategory() {
        return selectedCategory;
    }

    /**
     * 重载分类显示界面
     */
    public void reset() {
        // Only the fields are cleared here. The lists keep their rows until the reload replaces
        // them.
        firstLevelCategory = null;
        secondLevelCategory = null;
        selectedFirstCategory = null;
        selectedSecondCategory = null;
        selectedCategory = null;

        firstAdapter.resetSelectionState();
        secondAdapter.resetSelectionState();
        thirdView.clearCategories();
        // A null id makes the reload select the "all" entry and notify the listener.
        loadCategories(null);
    }

    /**
     * 加载并显示分类列表到界面中
     * @param selectedId 选中列表项Id,如果未空则默认选中全部
     */
    public void loadCategories(String selectedId) {
        // The result arrives through the callback. A failure leaves the current lists and
        // selection untouched.
        loader.getCategoryList(new ResultCallback<List<MallLowerCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallLowerCategoryResp> result) {
                // A null or empty result keeps the previous categories instead of clearing them.
                if (result == null || result.isEmpty()) {
                    return;
                }
                // The order is fixed: the "all" entry first, then the fetched first-level
                // categories. This is why index 0 stands for "all".
                categories.clear();
                addAllEntry();
                categories.addAll(result);
                firstAdapter.setItems(categories);
                selectCategoryById(selectedId);
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 分类面板退出动画
     */
    public void animateOut() {
        if (getBinding() == null) {
            return;
        }

        // The top bar slides up by its own height, from 0 to -1.0 relative to itself, over 200 ms.
        Animation exitAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f
        );
        exitAnimation.setDuration(200);
        getBinding().topBar.startAnimation(exitAnimation);

        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(150);
        // The whole view is set GONE when the 150 ms fade of emptyView ends, not when the slide
        // ends.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MallSearchListCategoryExpandView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getBinding().emptyView.startAnimation(alphaAnimation);
    }

    /**
     * 设置面板消失事件监听器
     * @param listener 监听器
     */
    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 设置选中分类事件监听器
     * @param listener 监听器
     */
    public void setOnSelectMallCategoryListener(SelectCategoryListener listener) {
        selectListener = listener;
    }

    /**
     * 显示分类面板，并滚动到当前选中位置
     */
    public void show(boolean hideList) {
        if (getBinding() == null) {
            return;
        }
        // reselectCurrent runs first because it can make the second list visible. hideList or
        // restoreList then sets the final visibility.
        reselectCurrent();

        // The mode is stored so that onFirstLevelClick can treat first-level clicks as final.
        this.hideList = hideList;
        if (hideList) {
            hideList();
        } else {
            restoreList();
        }

        setVisibility(VISIBLE);
        // This reverses animateOut: the top bar slides down from -1.0 to 0 of its height over 200
        // ms while emptyView fades in over 150 ms.
        Animation showAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        showAnimation.setDuration(200);
        getBinding().topBar.startAnimation(showAnimation);

        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        getBinding().emptyView.startAnimation(alphaAnimation);
    }

    /**
     * 隐藏列表项内容
     */
    public void hideList() {
        if (getBinding() == null) {
            return;
        }
        getBinding().subCategoryList.setVisibility(GONE);
        thirdView.hide();
    }

    /**
     * 恢复列表项内容
     */
    public void restoreList() {
        if (getBinding() == null) {
            return;
        }

        // Without a committed category, the lists keep whatever selectCategoryById left.
        MallLowerCategoryResp current = selectedCategory;
        if (current == null) {
            return;
        }
        String parentId = current.getParentId();
        // An empty parent id or "0" marks a first-level category; the "all" entry uses "0". In
        // that case only the third panel is hidden, and the second list keeps its earlier
        // visibility.
        if (TextUtils.isEmpty(parentId) || parentId.equals("0")) {
            thirdView.hide();
        } else {
            // A deeper selection reopens the second list. The third panel reopens only when the
            // committed category came from the third level.
            getBinding().subCategoryList.setVisibility(VISIBLE);
            if (thirdLevelSelected) {
                thirdView.show();
            } else {
                thirdView.hide();
            }
        }
    }

    /**
     * 分类面板消失监听器接口
     */
    public interface DismissListener {
        /**
         * 分类面板消失监听器
         */
        void onDismiss();
    }

    /**
     * 选中分类事件监听器接口
     */
    public interface SelectCategoryListener {
        /**
         * 选中分类事件监听
         * @param selected 选中的分类或三级分类列表项
         */
        void onCategorySelected(MallLowerCategoryResp selected);
    }
}
