/*
 * Lays out navigation entries in two grids of five columns, splitting the list so the first grid
 * holds the leading five entries and the second the rest. setNavItems hides the whole view when
 * there are no items. Taps from either grid open the entry's link through the fragment given to
 * setPossessFragment.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.HomeMakingLayoutIds;
import res.IdRes;

import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingNavAdapter;

import java.util.List;

public class HomeMakingNavLayout extends FrameLayout {
    private Context context;
    private RecyclerView firstRecycler;
    private HomeMakingNavAdapter firstAdapter;
    private RecyclerView secondRecycler;
    private HomeMakingNavAdapter secondAdapter;
    private BaseFragment fragment;

    public HomeMakingNavLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingNavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingNavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, HomeMakingLayoutIds.nav, this);
        firstRecycler = view.findViewById(IdRes.navFirstRecycler);
        // Five columns match the split in setNavItems, so the first grid always fits in one row.
        firstRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        firstRecycler.setAdapter(firstAdapter = new HomeMakingNavAdapter(context));
        firstAdapter.setOnItemClickListener(this::onFirstNavClick);

        secondRecycler = view.findViewById(IdRes.navSecondRecycler);
        secondRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        secondRecycler.setAdapter(secondAdapter = new HomeMakingNavAdapter(context));
        secondAdapter.setOnItemClickListener(this::onSecondNavClick);
    }

    /**
     * Both grids open the tapped entry's link, and do nothing until a fragment is set.
     */
    private void onFirstNavClick(int extra, int position, String link) {
        if (fragment == null)
            return;

        fragment.openUrl(link);
    }

    private void onSecondNavClick(int extra, int position, String link) {
        if (fragment == null)
            return;

        fragment.openUrl(link);
    }

    /**
     * A null or empty list hides the whole layout and leaves both adapters as they were.
     */
    public void setNavItems(List<NavFuncResp> items) {
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // The first row holds up to five entries, the rest go to the second row
        int len = items.size();
        // With 7 items, indices 0–4 go to the first grid and 5–6 to the second; with 3 items only
        // the first grid is filled. With exactly 5 items the second grid is still shown, but with
        // an empty sublist.
        if (len < 5) {
            firstRecycler.setVisibility(VISIBLE);
            secondRecycler.setVisibility(GONE);
            firstAdapter.setItems(items);
        } else {
            firstRecycler.setVisibility(VISIBLE);
            secondRecycler.setVisibility(VISIBLE);
            // subList returns views backed by the caller's list, not copies.
            firstAdapter.setItems(items.subList(0, 5));
            secondAdapter.setItems(items.subList(5, len));
        }
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
