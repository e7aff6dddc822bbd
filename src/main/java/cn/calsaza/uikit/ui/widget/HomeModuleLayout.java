package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * One module block of a home page. The home page shows the block when the server's function list
 * holds its module type. Blocks without a layout of their own build a plain section: a header
 * (title, subtitle, "more"), a list and an empty text.
 */
public class HomeModuleLayout extends FrameLayout {

    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView moreView;
    protected RecyclerView listView;
    protected TextView emptyView;

    public HomeModuleLayout(@NonNull Context context) {
        super(context);
    }

    public HomeModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Code of the module this block stands for; empty when it stands for none.
     */
    public String getModuleType() {
        return "";
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the plain section with a list laid out by the given manager.
     */
    protected void buildSection(RecyclerView.LayoutManager layoutManager) {
        Context context = getContext();
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setBackgroundColor(Color.WHITE);
        section.setPadding(dp(12), dp(12), dp(12), dp(12));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleView = text(context, 16, 0xFF212121);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(titleView);
        subtitleView = text(context, 12, 0xFF999999);
        subtitleView.setPadding(dp(8), 0, 0, 0);
        header.addView(subtitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        moreView = text(context, 12, 0xFF999999);
        header.addView(moreView);
        section.addView(header);

        listView = new RecyclerView(context);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(layoutManager);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listParams.topMargin = dp(10);
        section.addView(listView, listParams);

        emptyView = text(context, 13, 0xFF999999);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, dp(24), 0, dp(24));
        emptyView.setVisibility(GONE);
        section.addView(emptyView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(section, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the list when it has items, else the empty text.
     */
    protected void showListOrEmpty(boolean hasItems) {
        listView.setVisibility(hasItems ? VISIBLE : GONE);
        emptyView.setVisibility(hasItems ? GONE : VISIBLE);
    }

    private static TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setSingleLine(true);
        return view;
    }

    /**
     * Shows the "more" entry only while a function is given.
     */
    protected void showMoreFor(View more, @Nullable Object func, OnClickListener onClick) {
        more.setVisibility(func == null ? GONE : VISIBLE);
        more.setOnClickListener(func == null ? null : onClick);
    }

    /**
     * Builds a tabbed section: a header, tabs and a pager as tall as its current page. Pages come
     * from the adapter, whose page titles name the tabs.
     */
    protected AutoFitViewPager buildTabbedSection(PagerAdapter adapter) {
        buildSection(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        LinearLayout section = (LinearLayout) listView.getParent();
        section.removeView(listView);
        TabLayout tabs = new TabLayout(getContext());
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        section.addView(tabs, 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        AutoFitViewPager pager = new AutoFitViewPager(getContext());
        pager.setAdapter(adapter);
        section.addView(pager, 2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabs.setupWithViewPager(pager);
        return pager;
    }

    /**
     * A list page for a tabbed section.
     */
    protected RecyclerView listPage(RecyclerView.Adapter<?> adapter) {
        RecyclerView page = new RecyclerView(getContext());
        page.setNestedScrollingEnabled(false);
        page.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        page.setAdapter(adapter);
        return page;
    }
}
