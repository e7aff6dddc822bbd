/*
 * Emoji panel that cuts the EmojiManager emoji set into pages of 31 emojis plus a delete key and
 * shows them in a pager with one radio-button tab per page. Emoji taps, delete taps and the send
 * button are relayed to one FaceViewListener. The constructor reads the mode attribute and
 * computes the page count before initViews, which needs both. setFaceView wires an outside view
 * that hides the soft keyboard and then shows or hides the panel. setHideToggle hides the panel
 * when another view is touched.
 */
package cn.calsaza.uikit.ui.widget.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import emoji.FaceEmoji;
import app.keyboard.TabLayoutUtils;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;

/**
 * 表情View
 */
public class FaceView extends LinearLayout {

    /**
     * TAG
     */
    private final String TAG = FaceView.class.getSimpleName();

    /**
     * Passed to each FacePage as its column count.
     */
    private final int columnCount = 8;

    /**
     * 上下文对象
     */
    private final Context context;

    /**
     * 每页数量（含删除按钮）
     */
    private final int pageSize = 32;

    /**
     * 每页表情数量
     */
    private final int emojisPerPage = pageSize - 1;

    /**
     * 样式
     * - 1 隐藏TabLayout
     */
    private final int mode;

    /**
     * 分割线
     */
    private View separator;

    /**
     * TabLayout
     */
    private ViewGroup tabContainer;

    /**
     * 总页数
     */
    private final int pageCount;

    /**
     * ViewPager
     */
    private AutoMaxHeightViewPager pager;

    private final List<View> pageViews = new ArrayList<>();

    /**
     * 监听器
     */
    private FaceViewListener listener;


    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        TypedArray styled = context.obtainStyledAttributes(attrs, ResourceIds.D0);
        // When the attribute is absent, the mode defaults to 1, which hides the tab row.
        mode = styled.getInt(ResourceIds.E0, 1);
        styled.recycle();

        // For example, 100 emojis give 100 / 31 = 3.23, which rounds up to 4 pages. Zero emojis
        // give 0 pages, so no pages and no tabs.
        pageCount = (int) Math.ceil(EmojiManager.getInstance().getUnicodeCount() / (double) emojisPerPage);

        initViews();
    }


    /**
     * 添加占位
     *
     * @param count 数量
     */
    private void addPadding(int count, List<FaceEmoji> list) {

        // 占位图标
        if (count > 1) {
            // count includes the delete cell, so count - 1 blanks come first and delete is always
            // last. For 7 leftover emojis, count is 32 - 7 = 25: 24 blanks plus delete fill all 32
            // cells. A count of 1 adds only the delete cell. Blank items get no image resource.
            for (int i = 0; i < count - 1; i++) {
                final FaceEmoji item = new FaceEmoji();
                item.setName("blank");
                list.add(item);
            }
        }

        final FaceEmoji item = new FaceEmoji();
        item.setName("delete");
        item.setResId(DrawableRes2.o2);
        list.add(item);
    }

    /**
     * 切换显示/隐藏键盘
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The panel's current visibility decides the direction. If it is hidden, the keyboard is
        // hidden and the panel is shown 100 ms later. Otherwise the panel is hidden 100 ms later.
        if (getVisibility() == GONE) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            postDelayed(this::showPanel, 100);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            postDelayed(this::hidePanel, 100);
        }
    }

    /**
     * 配置选项卡
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {

        // One custom tab view is made for each adapter page. The loop stops at the first index
        // with no tab, so it must run after the TabLayout has created its tabs.
        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {

            View tabView = inflate(context, LayoutIds.K8, null);
            TabHolder tabHolder = new TabHolder(tabView);
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab == null) {
                return;
            }

            tab.setCustomView(tabView);

            // Only the first tab starts selected, with its radio button checked.
            if (i == 0) {
                tab.select();
                tabHolder.radioButton.setChecked(true);
            }
        }

        // Keeps each tab's radio button in step with selection. A TabHolder is built anew from the
        // custom view on each event, so no holder state is kept between calls.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TabHolder tabHolder = new TabHolder(customView);
                tabHolder.radioButton.setChecked(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TabHolder tabHolder = new TabHolder(customView);
                tabHolder.radioButton.setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化View
     */
    private void initViews() {

        View rootView = LayoutInflater.from(context).inflate(LayoutIds.E, this);
        separator = rootView.findViewById(ViewIds.km);
        tabContainer = rootView.findViewById(ViewIds.C7);

        // Mode 1 hides the separator and the tab container. Any other value shows them.
        if (mode == 1) {
            separator.setVisibility(GONE);
            tabContainer.setVisibility(GONE);
        } else {
            separator.setVisibility(VISIBLE);
            tabContainer.setVisibility(VISIBLE);
        }

        pager = rootView.findViewById(ViewIds.J8);
        FacePagerAdapter adapter = new FacePagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.setScrollDuration(600);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final int count = EmojiManager.getInstance().getUnicodeCount();

        // With 100 emojis, pages 0 to 2 take full ranges: 0–31, 31–62 and 62–93, each plus delete.
        // Page 3 starts at 93 with 7 left, so _page is 0 and it takes 93–100, then 24 blanks and
        // delete. An exact multiple such as 93 leaves _page 1 on the last page, so it stays full.
        for (int i = 0; i < pageCount; i++) {
            int fromIndex = i * emojisPerPage;
            int _count = count - fromIndex;
            int _page = _count / emojisPerPage;
            int _remainder = _count % emojisPerPage;
            FacePage page;
            if (_page == 0) {
                List<FaceEmoji> list = EmojiManager.getInstance().getUnicodeRange(fromIndex, fromIndex + _remainder);
                addPadding(pageSize - _remainder, list);
                page = new FacePage(context, (ViewGroup) rootView, columnCount, list);
                pageViews.add(page.createView());
            } else {
                int toIndex = (i + 1) * emojisPerPage;
                List<FaceEmoji> list = EmojiManager.getInstance().getUnicodeRange(fromIndex, toIndex);
                addPadding(1, list);
                page = new FacePage(context, (ViewGroup) rootView, columnCount, list);
                pageViews.add(page.createView());
            }

            // Each page forwards to the panel's listener, read at event time, so
            // setFaceViewListener may be called after construction.
            page.setListener(new FacePage.FaceListener() {

                @Override
                public void onEmojiSelected(FaceEmoji item) {
                    if (listener != null) {
                        listener.onEmojiSelected(item);
                    }
                }

                @Override
                public void onDelete() {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                }
            });
        }

        // Pages are handed over only once all are built. The adapter's count then drives the tab
        // count.
        adapter.setViews(pageViews);

        TabLayout tabLayout = rootView.findViewById(ViewIds.Db);
        // setupWithViewPager creates the tabs from the adapter, so it must come before setupTabs,
        // which looks the tabs up by index.
        tabLayout.setupWithViewPager(pager);

        setupTabs(tabLayout, adapter);
        TabLayoutUtils.setTabMargins(context, tabLayout, 4.0F, 4.0F);

        TextView send = rootView.findViewById(ViewIds.aj);
        send.setOnClickListener(this::onSendButtonClick);
    }

    /**
     * 显示面板
     */
    private void showPanel() {
        this.setVisibility(VISIBLE);
    }

    /**
     * 关闭面板
     */
    private void hidePanel() {
        this.setVisibility(GONE);
    }

    /**
     * 点击发送
     */
    private void onSendButtonClick(View view) {
        if (listener != null) {
            listener.onSend();
        }
    }

    /**
     * 点击切换
     */
    private void onToggleClick(View view) {
        toggleKeyboard();
    }

    /**
     * 触摸隐藏
     */
    private boolean onTouchHide(View v, MotionEvent event) {
        // ACTION_DOWN hides the panel. ACTION_UP calls performClick on this panel, not on the
        // touched view. Both return false, so the touched view still gets the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setVisibility(GONE);
                return false;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return false;
    }

    /**
     * 切换显示/隐藏键盘
     */
    public void setFaceView(View view) {
        // A null view is ignored, so no toggle is wired.
        if (view == null) {
            return;
        }
        view.setOnClickListener(this::onToggleClick);
    }

    /**
     * 表情监听器
     */
    public void setFaceViewListener(FaceViewListener listener) {
        this.listener = listener;
    }

    /**
     * 触摸区域点击隐藏
     */

    public void setHideToggle(View view) {
        view.setOnTouchListener(this::onTouchHide);
    }

    /**
     * Wraps the radio button inside a tab's custom view.
     */
    static class TabHolder {

        private final RadioButton radioButton;

        TabHolder(View itemView) {
            radioButton = itemView.findViewById(ViewIds.Bb);
        }

    }

    /**
     * Each callback runs only when a listener is set, and each fires from a click: a page's emoji
     * or delete cell, or the send button.
     */
    public interface FaceViewListener {

        /**
         * 删除点击
         */
        void onDeleteClick();

        /**
         * 表情点击
         */
        void onEmojiSelected(FaceEmoji item);

        /**
         * 点击发送
         */
        void onSend();
    }
}
