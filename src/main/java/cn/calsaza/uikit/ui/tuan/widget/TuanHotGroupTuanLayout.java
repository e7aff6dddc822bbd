/*
 * Builds, entirely in code, a header with a title and a "more" link above a horizontal list of
 * group-buy commodities. The list is fed by a HotGroupTuanAdapter. Tapping a commodity passes its
 * url to the owning fragment's openUrl, and tapping "more" calls the ClickCallback. Both the
 * fragment and the callback are read at click time, so clicks are ignored until setPossessFragment
 * and setOnClickMoreListener have supplied them. setTextConfig can replace the header texts and
 * hands the same config to the adapter.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.tuan.adapter.HotGroupTuanAdapter;

import com.ditie.portal.R;

import java.util.List;

/**
 * 热门拼团：标题与“更多”，下方为横向的拼团商品列表；点商品打开其页面。
 */
public class TuanHotGroupTuanLayout extends FrameLayout {

    private final Context context;
    private TextView titleText;
    private TextView moreText;
    private HotGroupTuanAdapter adapter;
    private BaseFragment fragment;
    private ClickCallback moreListener;

    public TuanHotGroupTuanLayout(@NonNull Context context) {
        this(context, null);
    }

    public TuanHotGroupTuanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanHotGroupTuanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels: at density 3 this is 36, and the bottom gets half, 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding / 2);
        titleText = new TextView(context);
        titleText.setText(R.string.tuan_hot_group);
        titleText.setTextSize(16);
        moreText = new TextView(context);
        moreText.setText(R.string.tuan_more);
        moreText.setOnClickListener(this::onMoreClick);
        // Zero width with weight 1 lets the title take the spare space, which keeps "more" at the
        // right end.
        header.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(moreText);
        column.addView(header);
        RecyclerView list = new RecyclerView(context);
        // The list does not take part in nested scrolling, so it does not pass scroll events up to
        // an enclosing scrolling parent.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new HotGroupTuanAdapter(context);
        // The fragment is looked up when a commodity is tapped; with no fragment set, the tap does
        // nothing.
        adapter.setListener(url -> {
            if (fragment != null) fragment.openUrl(url);
        });
        list.setAdapter(adapter);
        column.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onMoreClick(View view) {
        // A second tap in quick succession is dropped, so the callback fires once.
        if (CommonUtil.isFastDoubleClick(moreText)) return;
        if (moreListener != null) moreListener.onClick();
    }

    /**
     * A null list leaves the adapter's no-data row.
     */
    public void setCommodities(List<TuanCommodityItemResp> commodities) {
        // The list goes straight to the adapter, which decides how empty or null input is shown.
        adapter.setItems(commodities);
    }

    public void setTextConfig(TextSiteConfigResp config) {
        if (config == null) return;
        // An empty or missing server text keeps the built-in string.
        if (!TextUtils.isEmpty(config.getTextHotGroupTuan())) titleText.setText(config.getTextHotGroupTuan());
        if (!TextUtils.isEmpty(config.getTextMore())) moreText.setText(config.getTextMore());
        // The adapter gets the whole config, even when neither header text changed.
        adapter.setSiteConfig(config);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnClickMoreListener(ClickCallback listener) {
        this.moreListener = listener;
    }
}
