/*
 * Shows a list of function entries as pages of at most ten grid items in a view pager, with a tab
 * strip that gets one radio-button indicator per page. setFuncs, setFuncsPersisted and
 * replaceFuncs each copy the list into funcList and install a fresh adapter. setupPages then cuts
 * the list into FuncGridSection pages, and setupTabs decorates the tabs that the TabLayout built
 * from the adapter. A tap on a grid item reaches the OnModuleClickListener through onFuncClicked.
 * setFuncsPersisted can also rewrite the Realm cache of entries in an async transaction. The
 * constructor runs initViews before anything else, and every setter depends on the pager and tab
 * layout it looks up.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.home.section.FuncGridSection;

import app.keyboard.TabLayoutUtils;

import app.realm.FuncEntity;
import app.realm.RealmHolder;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;

import app.util.DrawableUtils;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FuncModuleLayout extends LinearLayout {

    /**
     * Kept so that layouts and page sections can be inflated after construction, on every data
     * update.
     */
    private final Context context;
    /**
     * Handed unchanged to every FuncGridSection; it is 0 when the layout XML does not set the mode
     * attribute.
     */
    private final int attrMode;
    /**
     * Applied as the radio button drawable of every tab indicator in updateTabStyle; it falls back
     * to tab_indicator_default when the attribute is absent.
     */
    private int buttonDrawableRes;
    private Drawable buttonDrawable;
    private final int itemsPerPage = 10;
    /**
     * Holds a copy of the last accepted list; the page sections are built from sublists of it.
     */
    private final List<FuncResp> funcList = new ArrayList<>();
    private @Nullable OnModuleClickListener moduleClickListener;
    private @Nullable FuncPagerAdapter pagerAdapter;
    private @Nullable AutoMaxHeightViewPager viewPager;
    private @Nullable TabLayout tabLayout;
    /**
     * Kept so that the next setupTabs call can unregister it before adding a new one, which stops
     * listeners piling up across data updates.
     */
    private @Nullable TabLayout.OnTabSelectedListener tabSelectedListener;

    public FuncModuleLayout(Context context) {
        this(context, null);
    }

    public FuncModuleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuncModuleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The attributes are read once here, and the TypedArray is recycled right after the values
        // are copied into fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.FuncModuleLayout);
        this.attrMode = typedArray.getInt(ResourceIds.FuncModuleLayout_mode, 0);
        this.buttonDrawableRes = typedArray.getResourceId(ResourceIds.FuncModuleLayout_tabButton, DrawableRes2.tab_indicator_default);
        this.buttonDrawable = DrawableUtils.getDrawable(context, buttonDrawableRes);
        typedArray.recycle();
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Inflating with this as the parent attaches the layout directly, so the pager and the
        // tabs are looked up inside it.
        View inflate = View.inflate(context, LayoutIds.layout_func_module, this);
        viewPager = inflate.findViewById(ViewIds.vp_pager);
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(600);

        tabLayout = inflate.findViewById(ViewIds.tl_touch_home_tabs);
        // Links the tabs to the pager, so the TabLayout creates one tab per adapter page;
        // setupTabs later decorates those tabs.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 缓存功能图标列表数据
     */
    private void saveFuncsToRealm(@NonNull List<FuncResp> funcs, @NonNull Realm realm) {
        // Clears every cached entity and then inserts one per entry, inside the transaction passed
        // in by the caller, so the cache is replaced as one unit. An empty list just empties the
        // cache.
        RealmResults<FuncEntity> realmResults = realm.where(FuncEntity.class).findAll();
        realmResults.deleteAllFromRealm();
        if (!funcs.isEmpty()) {
            for (FuncResp func : funcs) {
                FuncEntity realmFuncItem = new FuncEntity(func.getName(), func.getIconUrl(), func.getUrl());
                realm.insert(realmFuncItem);
            }
        }
    }

    /**
     * 点击功能
     */
    private void onFuncClicked(int position, FuncResp resp) {
        // The position is not used; a null entry or a missing listener drops the click.
        if (moduleClickListener != null && resp != null) {
            moduleClickListener.onModuleClicked(resp);
        }
    }

    /**
     * 拆分数据，填充 Pager
     *
     * @param funcs 页面中需要显示的分类数据
     */
    private void setupPages(@NonNull List<FuncResp> funcs) {
        List<View> pageViews = new ArrayList<>();
        int modulesSize = funcs.size();
        // 页数
        int pageCount = (int) (Math.ceil(modulesSize / 10.0f));
        for (int pageIdx = 0; pageIdx < pageCount; pageIdx++) {
            int fromIdx = pageIdx * 10;
            int leftSize = modulesSize - fromIdx;
            // oneRowIdx is 0 only when fewer than 10 entries remain. With 23 entries, page 2 has
            // fromIdx 20 and leftSize 3, so it takes subList(20, 23), while pages 0 and 1 take
            // full slices. With exactly 20 entries, the last page has leftSize 10 and takes the
            // full branch.
            int oneRowIdx = leftSize / 10;
            int rowItem = leftSize % 10;
            List<FuncResp> pageFuncs = null;
            // 生成 FuncGridSection
            FuncGridSection funcGridSection;
            if (oneRowIdx == 0) {
                pageFuncs = funcs.subList(fromIdx, fromIdx + rowItem);

                funcGridSection = new FuncGridSection(context, attrMode, pageFuncs);
                pageViews.add(funcGridSection.buildView());
            } else {
                pageFuncs = funcs.subList(fromIdx, 10 * (pageIdx + 1));

                funcGridSection = new FuncGridSection(context, attrMode, pageFuncs);
                pageViews.add(funcGridSection.buildView());
            }
            // 功能层栏目点击监听
            funcGridSection.setOnItemClickListener((position, resp) -> {
                onFuncClicked(position, resp);
            });
        }
        // 绑定 Pager 的 adapter
        pagerAdapter.setPages(pageViews);
    }

    /**
     * 配置 TabLayout
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // Tabs should already exist, because setupWithViewPager built them from the adapter; a tab
        // that cannot be found is skipped.
        int pageCount = adapter.getCount();
        // 添加 TabLayout 的 Tab 项
        for (int i = 0; i < pageCount; i++) {
            // 生成自定义的 Tab 项
            View flCustomTabContainer = View.inflate(context, LayoutIds.item_func_tab_indicator, null);
            // 找到 Tab 项并绑定自定义的 Tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(flCustomTabContainer);
                // Only the first tab starts selected and checked; every other indicator starts
                // unchecked.
                if (i == 0) {
                    // 默认 TabItem
                    tab.select();
                    updateTabStyle(flCustomTabContainer, true);
                } else {
                    updateTabStyle(flCustomTabContainer, false);
                }
            }
        }
        // 切换 TabLayout 的状态
        if (tabSelectedListener != null) {
            // Removes the listener from the previous data set, so styles are not updated twice.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView == null) return;
                updateTabStyle(tabView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView == null) return;
                updateTabStyle(tabView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 更新 Tab 菜单的样式
     */
    private void updateTabStyle(View selectedTabView, boolean isSelected) {
        // Looks the radio button up on each call and applies the drawable again before setting the
        // checked state.
        ButtonHolder holder = new ButtonHolder(selectedTabView);
        holder.radioButton.setButtonDrawable(buttonDrawableRes);
        holder.radioButton.setChecked(isSelected);
    }

    /**
     * 重新设置数据
     */
    public void replaceFuncs(List<FuncResp> funcs) {
        // A null list, or one with a single entry or none, hides the whole module and keeps the
        // previous pages; a later list with more entries shows it again.
        if (funcs == null || funcs.size() <= 1) {
            setVisibility(GONE);
            return;
        }
        // The path that follows matches setFuncsPersisted, except that this method accepts null
        // and never writes to the cache.
        setVisibility(VISIBLE);

        // 更新数据
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        funcList.clear();
        funcList.addAll(funcs);

        tabLayout.removeAllTabs();
        setupPages(funcList);
        setupTabs(tabLayout, pagerAdapter);
        TabLayoutUtils.setTabMargins(context, tabLayout, 4f, 4f);
        // When everything fits on one page (10 or fewer entries), the tab strip is hidden.
        if (funcs.size() <= 10) {
            tabLayout.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Same as setFuncsPersisted, without caching.
     */
    public void setFuncs(List<FuncResp> funcs) {
        setFuncsPersisted(funcs, false);
    }

    /**
     * 设置功能层列表数据
     */
    public void setFuncsPersisted(List<FuncResp> funcs, boolean persisted) {
        // 数量判断
        if (funcs.size() <= 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 更新数据
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        funcList.clear();
        funcList.addAll(funcs);

        if (persisted) { // 数据缓存（客户端－－功能）
            // The async transaction writes the caller's list, not funcList; the UI rebuild below
            // does not wait for it.
            RealmHolder.getRealm().executeTransactionAsync(realm -> {
                saveFuncsToRealm(funcs, realm);
            });
        }

        tabLayout.removeAllTabs();
        setupPages(funcList);
        setupTabs(tabLayout, pagerAdapter);
        TabLayoutUtils.setTabMargins(context, tabLayout, 4f, 4f);
        if (funcs.size() <= 10) {
            tabLayout.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * Wraps the radio button inside a custom tab view.
     */
    static class ButtonHolder {
        private final RadioButton radioButton;

        ButtonHolder(View view) {
            radioButton = view.findViewById(ViewIds.radio_button);
        }
    }

    /**
     * 配置点击选中模块的监听
     */
    public void setOnClickModuleListener(OnModuleClickListener listener) {
        this.moduleClickListener = listener;
    }

    /**
     * 定义选中模块的监听接口
     */
    public interface OnModuleClickListener {
        void onModuleClicked(@NonNull FuncResp resp);
    }

}
