/*
 * A bottom tab strip for choosing a capture type. configureTabs must run first: it fills the tabs
 * map and attaches click handlers according to whether photo and video are allowed, and before
 * that clicks do nothing. A click calls selectTab, which animates the SVCaptureScroller so the
 * chosen tab slides to the centre. selectTab then reports the old and new type ids to the listener
 * and stores the new index in both this view and the scroller. refreshTabVisibility and
 * showAllTabs switch between showing only the selected tab and showing all tabs.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class SVBottomCaptureView extends LinearLayout {
    private SVCaptureScroller captureScroller;
    /**
     * Maps a tab position, in visible order from 0, to its type id and view; only configureTabs
     * fills it.
     */
    private final SparseArray<TabItem> tabs = new SparseArray<>();
    private final Context context;
    /**
     * Position of the current tab in tabs, also used as a child index into the scroller.
     */
    private int selectedIndex = 0;
    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private OnCaptureTypeChangeListener typeChangeListener;

    public SVBottomCaptureView(Context context) {
        this(context, null);
    }

    public SVBottomCaptureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVBottomCaptureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View captureView = inflater.inflate(LayoutIds.bottomCaptureView, this);
        captureScroller = captureView.findViewById(ViewIds.captureScroller);
        firstTab = captureView.findViewById(ViewIds.captureFirstTab);
        secondTab = captureView.findViewById(ViewIds.captureSecondTab);
        thirdTab = captureView.findViewById(ViewIds.captureThirdTab);
    }

    private void onFirstTabClick(View v) {
        selectTab(0);
    }

    private void onSecondTabClick(View v) {
        selectTab(1);
    }

    private void onThirdTabClick(View v) {
        selectTab(2);
    }

    /**
     * In the single-tab and two-tab setups these handlers map the visible order to positions, so
     * in the two-tab setup the second tab view becomes position 0.
     */
    private void onSingleTabClick(View v) {
        selectTab(0);
    }

    private void onFirstOfPairClick(View v) {
        selectTab(0);
    }

    private void onSecondOfPairClick(View v) {
        selectTab(1);
    }

    /**
     * The scroll distance is the sum, over each step between the old and new index, of the two
     * adjacent child widths, halved at the end; this is the distance between the two tab centres.
     * With widths 100, 80 and 120, moving from 0 to 2 adds 180 and then 200, and 380 / 2 = 190
     * pixels to the right.
     */
    private void selectTab(int selected) {
        // Selecting the current tab again does nothing: no scroll and no listener call.
        if (selectedIndex == selected) {
            return;
        }

        int distance = 0;

        // 从左向右滑动
        if (selectedIndex < selected) {
            int index = selectedIndex;
            while (index < selected) {
                int childWidth = captureScroller.getChildAt(index).getWidth();
                distance = distance + childWidth + captureScroller.getChildAt(index + 1).getWidth();
                index ++;
            }
            // Rounds odd sums half up, for example 181 / 2 = 90.5 gives 91.
            distance = (int) Math.round(distance / 2.0f);
            captureScroller.scroller.startScroll(captureScroller.getScrollX(), 0, distance, 0, captureScroller.duration);
        } else {
            int index = selectedIndex;
            while (index > selected) {
                distance = distance + captureScroller.getChildAt(index).getWidth() + captureScroller.getChildAt(index - 1).getWidth();
                index --;
            }
            distance = (int) Math.round(distance / 2.0f);
            // The negative dx scrolls the content back toward the left.
            captureScroller.scroller.startScroll(captureScroller.getScrollX(), 0, -distance, 0, captureScroller.duration);
        }

        if (typeChangeListener != null) {
            // Must run before selectedIndex is overwritten, so tabs.get(selectedIndex) still
            // returns the old type.
            typeChangeListener.onCaptureTypeChanged(tabs.get(selectedIndex).getId(), tabs.get(selected).getId());
        }
        selectedIndex = selected;
        // The scroller reads this index when it places its children during layout.
        captureScroller.setSelectedIndex(selected);
        captureScroller.invalidate();
    }

    /**
     * Unselected tabs become INVISIBLE rather than GONE, so they keep their width and the scroll
     * offsets measured from child widths stay valid.
     */
    public void refreshTabVisibility() {
        for (int i = 0; i < tabs.size(); i ++) {
            TabItem tab = tabs.get(i);

            if (i == selectedIndex) {
                tab.getView().setVisibility(VISIBLE);
            } else {
                tab.getView().setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 让内部tab都能显示出来
     */
    public void showAllTabs() {
        for (int i = 0; i < tabs.size(); i ++) {
            tabs.get(i).getView().setVisibility(VISIBLE);
        }
    }

    public void configureTabs(boolean allowPhoto, boolean allowVideo) {
        // With both modes allowed there are three tabs at positions 0 to 2, each with its own type
        // id.
        if (allowVideo && allowPhoto) {
            firstTab.setVisibility(VISIBLE);
            secondTab.setVisibility(VISIBLE);
            thirdTab.setVisibility(VISIBLE);
            tabs.put(0, new TabItem(10, firstTab));
            firstTab.setOnClickListener(SVBottomCaptureView.this::onFirstTabClick);

            tabs.put(1, new TabItem(11, secondTab));
            secondTab.setOnClickListener(SVBottomCaptureView.this::onSecondTabClick);

            tabs.put(2, new TabItem(12, thirdTab));
            thirdTab.setOnClickListener(SVBottomCaptureView.this::onThirdTabClick);
        } else if (allowVideo && !allowPhoto) {
            firstTab.setVisibility(VISIBLE);
            secondTab.setVisibility(GONE);
            thirdTab.setVisibility(GONE);
            tabs.put(0, new TabItem(10, firstTab));
            firstTab.setOnClickListener(SVBottomCaptureView.this::onSingleTabClick);
        } else if (!allowVideo && allowPhoto) {
            firstTab.setVisibility(GONE);
            // With only photo allowed, the first view is removed from the scroller, so the second
            // and third views become children 0 and 1 and line up with tab positions 0 and 1.
            captureScroller.removeView(firstTab);
            secondTab.setVisibility(VISIBLE);
            thirdTab.setVisibility(VISIBLE);
            tabs.put(0, new TabItem(11, secondTab));
            secondTab.setOnClickListener(SVBottomCaptureView.this::onFirstOfPairClick);

            tabs.put(1, new TabItem(12, thirdTab));
            thirdTab.setOnClickListener(SVBottomCaptureView.this::onSecondOfPairClick);
        } else {
            // With neither mode allowed, the whole strip is hidden and tabs stays empty.
            setVisibility(GONE);
        }
    }

    public void setOnCaptureTypeChangeListener(OnCaptureTypeChangeListener listener) {
        this.typeChangeListener = listener;
    }

    public interface OnCaptureTypeChangeListener {
        void onCaptureTypeChanged(int oldType, int newType);
    }

    /**
     * Pairs the type id reported to the listener with the tab view whose visibility is switched.
     */
    static class TabItem {
        int id;
        TextView view;

        TabItem(int id, TextView view) {
            this.id = id;
            this.view = view;
        }

        int getId() {
            return id;
        }

        TextView getView() {
            return view;
        }
    }
}
