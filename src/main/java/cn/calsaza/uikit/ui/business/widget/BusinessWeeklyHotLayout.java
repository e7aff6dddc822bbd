/*
 * Shows a horizontal list of weekly hot businesses with a title, a "more" button and an
 * empty-state image. The host wires it up through three calls: setPossessFragment gives item taps
 * a fragment whose openUrl receives the item's data string, setOnClickMoreListener handles the
 * "more" button, and bindSiteConfig applies localized text to the title and the adapter.
 * setHotList hands the list to the adapter and swaps the empty image for the list. No method here
 * shows the empty image again.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessWeeklyHotAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.callback.ClickCallback;

import app.util.PaintFactory;

import businessres.BusinessColorIds;
import res.BusinessIdRes;
import resource.BusinessLayoutRes;

// 本周热门区域，负责展示热门列表与多语言
public class BusinessWeeklyHotLayout extends FrameLayout {

    private final Context context;
    private TextView titleText;
    private ImageView moreButton;
    private RecyclerView recyclerView;
    private BusinessWeeklyHotAdapter adapter;
    private BusinessHomeFragment homeFragment;
    private ClickCallback moreListener;
    private ImageView emptyView;

    public BusinessWeeklyHotLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessWeeklyHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessWeeklyHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View parent = View.inflate(context, BusinessLayoutRes.weeklyHotLayout, this);
        titleText = parent.findViewById(BusinessIdRes.weeklyHotTitle);
        moreButton = parent.findViewById(BusinessIdRes.moreButton);
        moreButton.setOnClickListener(this::handleMoreClick);
        recyclerView = parent.findViewById(BusinessIdRes.weeklyHotList);
        // The horizontal, non-reversed manager lays items out left to right in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Both paints use the same divider color. The between-item paint passes 0.0f and the edge
        // paint passes 5.5f, and showLastDivider also draws a divider after the last item.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, BusinessColorIds.dividerColor, 0.0f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, BusinessColorIds.dividerColor, 5.5f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new BusinessWeeklyHotAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter reports position, type and a data string, and only the data string is used,
        // as the URL to open.
        adapter.setOnItemClickListener(this::handleItemClick);
        emptyView = parent.findViewById(BusinessIdRes.weeklyHotEmpty);
    }

    private void handleMoreClick(View v) {
        if (CommonUtil.isFastDoubleClick(moreButton)) return;
        if (moreListener != null) {
            moreListener.onClick();
        }
    }

    /**
     * Until setPossessFragment has been called, item taps are ignored.
     */
    private void handleItemClick(int position, int type, String data) {
        if (homeFragment != null) {
            homeFragment.openUrl(data);
        }
    }

    // 应用站点多语言
    public void bindSiteConfig(TextSiteConfigResp config) {
        // A null config leaves the current title and adapter text unchanged.
        if (config == null) return;
        titleText.setText(config.getTextWeeklyHot());
        adapter.applyTextConfig(config);
    }

    // 将热门列表数据提供给适配器
    public void setHotList(List<BusinessInfoResp> hotList) {
        // The empty image is hidden whatever the list holds, so an empty or null list still leaves
        // the list area showing.
        adapter.replaceItems(hotList);
        hideEmptyView();
    }

    // 绑定更多点击监听器
    public void setOnClickMoreListener(ClickCallback listener) {
        this.moreListener = listener;
    }

    // 保存Fragment引用以便执行路由
    public void setPossessFragment(BusinessHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    private void hideEmptyView() {
        if (emptyView == null) return;
        // If the empty image is already gone, this returns early and does not touch the list's
        // visibility.
        if (GONE == emptyView.getVisibility()) return;
        emptyView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }
}
