/*
 * Shows one category's infos filtered by a keyword: a search bar on top and, below it, a
 * pull-to-refresh layout whose container hosts a ResoldTabFragment of the newest type. onCreate
 * builds every view in code, reads the module and keyword from the intent, and hands the refresh
 * layout, its loading footer and the activity's single filterParams object to the fragment.
 * Refresh and load-more gestures go straight to the fragment. A search from the bar changes the
 * keyword in that same params object, resets the fragment and loads again.
 */
package cn.calsaza.uikit.ui.resold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ConfigStore;
import app.keyboard.KeyboardUtils;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 分类信息的二级列表：某一分类下按关键字搜索的信息，最新在前，可下拉刷新、上拉加载。
 */
public class ResoldLevel2Activity extends BaseActivity {

    private static final String EXTRA_MODULE = "ResoldLevel2Activity.module";
    private static final String EXTRA_KEYWORD = "ResoldLevel2Activity.keyword";
    /**
     * Saved so a recreated activity gives its container the same view id that the restored
     * fragment state points at; a freshly generated id would not match it.
     */
    private static final String STATE_CONTAINER_ID = "ResoldLevel2Activity.containerId";
    /**
     * ResoldTabFragment's list of the newest infos.
     */
    private static final int NEWEST_TYPE = 2;

    private FuncResp module;
    /**
     * One object for the activity's whole life; it goes to the fragment in onCreate and again
     * after each search, with only its keyword changed.
     */
    private final ResoldFilterParams filterParams = new ResoldFilterParams();
    private EditText searchEdit;
    private ResoldTabFragment listFragment;
    private int containerId;

    /**
     * Does nothing for a null or destroyed caller; the module and keyword travel as intent extras
     * and are read back in onCreate.
     */
    public static void open(Activity activity, FuncResp module, String keyword) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, ResoldLevel2Activity.class);
        intent.putExtra(EXTRA_MODULE, module);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the extra is missing; buildSearchBar then uses an empty hint.
        module = getIntent().getParcelableExtra(EXTRA_MODULE);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        filterParams.setKeyword(keyword);

        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_resold_level2, null, false);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        // buildSearchBar reads module for its hint, so the extras must already be read at this
        // point.
        column.addView(buildSearchBar(keyword), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(48)));

        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(this);
        LoadingFooter loadingFooter = new LoadingFooter(this);
        refreshLayout.setRefreshFooter(loadingFooter);
        FrameLayout container = new FrameLayout(this);
        // Reuses the saved id after recreation, and otherwise takes a new unique one.
        containerId = savedInstanceState != null && savedInstanceState.containsKey(STATE_CONTAINER_ID)
                ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId();
        container.setId(containerId);
        refreshLayout.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 lets the refresh layout fill everything below the 48dp bar.
        column.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // A new fragment is made on every create, recreation included; replace then swaps out
        // whatever restored fragment sits in this container.
        listFragment = ResoldTabFragment.newInstance(NEWEST_TYPE, module);
        listFragment.setRefreshLayout(refreshLayout);
        listFragment.setLoadingFooter(loadingFooter);
        listFragment.setFilterParams(filterParams);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), listFragment).commitAllowingStateLoss();
        // the first page of the keyword loads once the list's view is up, as a search from the bar loads it
        container.post(listFragment::forceRefresh);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                listFragment.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // The refresh indicator is closed right after the reload is asked for, without
                // waiting for its data.
                listFragment.forceRefresh();
                layout.finishRefresh();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    private View buildSearchBar(String keyword) {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), 0, dp(12), 0);
        TextView back = new TextView(this);
        back.setText(R.string.resold_back);
        back.setOnClickListener(v -> finish());
        searchEdit = new EditText(this);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setHint(module == null || TextUtils.isEmpty(module.getName()) ? "" : module.getName());
        searchEdit.setText(keyword);
        // Only the keyboard's search action starts a search; returning false leaves the action
        // unconsumed.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdit.getText().toString());
            }
            return false;
        });
        bar.addView(back);
        bar.addView(searchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    /**
     * A new keyword goes into the classified search history and the list starts over with it.
     */
    private void search(String keyword) {
        ConfigStore.getInstance().saveKeyword("info", keyword);
        KeyboardUtils.hideViewKeyboard(searchEdit);
        // The keyword goes into the shared params before the list is reset and refreshed, so the
        // reload runs with the new keyword.
        filterParams.setKeyword(keyword);
        listFragment.setFilterParams(filterParams);
        listFragment.resetData();
        listFragment.forceRefresh();
    }

    /**
     * Converts dp to pixels, rounding half up; for example 12dp at density 2.625 is 31.5, plus 0.5
     * gives 32.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
