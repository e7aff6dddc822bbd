/*
 * Shows a titled, subtitled vertical list of recommended businesses, with a more button and an
 * empty-state text, and sends every tap to one BusinessClickListener. initView inflates the layout
 * and sets up the list, an anti-aliased line divider and the adapter once. bindMoreButton,
 * setBusinessList and setTexts then fill the view in. Item taps travel from the adapter's action
 * listener and more taps from the button's handler. Both read the listener field at tap time, so
 * setOnClickRecommendBusinessListener may come before or after the data.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.model.BusinessInfo;
import cn.calsaza.uikit.ui.home.adapter.HomeBRecommendBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import res.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class HomeBRecommendBusinessLayout extends LinearLayout {
    private final Context context;
    private RecyclerView recyclerView;
    private HomeBRecommendBusinessAdapter adapter;
    private TextView moreButton, emptyView, titleView, subtitleView;
    /**
     * Null until setOnClickRecommendBusinessListener is called. While it is null, each tap is
     * silently ignored.
     */
    private BusinessClickListener listener;

    public HomeBRecommendBusinessLayout(Context context) {
        this(context, null);
    }

    public HomeBRecommendBusinessLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBRecommendBusinessLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs after super, so every view field exists before a caller can use the public setters.
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the content here and returns this view, so
        // the lookups below search the new children.
        View view = LayoutInflater.from(context).inflate(LayoutIds.home_b_recommend_business, this);

        //绑定商家列表
        recyclerView = view.findViewById(ViewIds.rv_business);
        // Nested scrolling is disabled so the list does not join nested scrolling with an
        // enclosing scrollable parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The divider is built from an anti-aliased Paint. Its stroke width comes from
        // DensityUtil.dp2px for 1, and its color is divider_line.
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(DensityUtil.dp2px(context, 1));
        mPaint.setColor(DrawableUtils.getColor(context, ColorIds.divider_line));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context).paint(mPaint).build();
        recyclerView.addItemDecoration(divider);
        adapter = new HomeBRecommendBusinessAdapter(context);
        recyclerView.setAdapter(adapter);

        moreButton = view.findViewById(ViewIds.tv_more);
        emptyView = view.findViewById(ViewIds.tv_empty);
        titleView = view.findViewById(ViewIds.tv_recommend_title);
        subtitleView = view.findViewById(ViewIds.tv_recommend_subtitle);
    }

    private void onMoreClick(FuncResp funcResp, View view) {
        // A tap for which CommonUtil.isFastDoubleClick reports true on the button is dropped
        // before the listener.
        if (CommonUtil.isFastDoubleClick(moreButton)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick(funcResp);
        }
    }

    //绑定点击进入更多页的入口button
    public void bindMoreButton(FuncResp funcResp) {
        // A null entry hides the button and leaves any earlier handler attached. A GONE view
        // receives no taps, so that handler cannot fire.
        if (funcResp == null) {
            moreButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(VISIBLE);
            // The lambda captures this funcResp, so calling bindMoreButton again replaces the
            // handler and later taps use the newer entry.
            moreButton.setOnClickListener(view -> onMoreClick(funcResp, view));
        }
    }

    //添加商家数据
    public void setBusinessList(List<BusinessInfo> businessList) {
        // Null and empty both switch to the empty text. The adapter's previous items stay in place
        // behind the hidden list.
        if (businessList == null || businessList.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.setItems(businessList);
            // A new adapter listener is installed on each non-empty update. It routes
            // onLinkClicked to onItemClick and onCallClicked to onItemAction.
            adapter.setOnActionListener(new HomeBRecommendBusinessAdapter.HomeBRecommendBusinessListener() {
                @Override
                public void onLinkClicked(String link) {
                    if (listener != null) {
                        listener.onItemClick(link);
                    }
                }

                @Override
                public void onCallClicked(String phone) {
                    if (listener != null) {
                        listener.onItemAction(phone);
                    }
                }
            });
        }
    }

    /**
     * content fills the subtitle. setMeal and quick are passed to the adapter as labels, not set
     * on views here.
     */
    public void setTexts(String title, String content, String more, String empty, String setMeal, String quick) {
        titleView.setText(title);
        subtitleView.setText(content);
        moreButton.setText(more);
        emptyView.setText(empty);
        adapter.setLabels(setMeal, quick);
    }

    public void setOnClickRecommendBusinessListener(BusinessClickListener businessListener) {
        this.listener = businessListener;
    }

    public interface BusinessClickListener {
        void onMoreClick(@NonNull FuncResp funcResp);

        void onItemClick(String link);

        void onItemAction(String phone);
    }
}
