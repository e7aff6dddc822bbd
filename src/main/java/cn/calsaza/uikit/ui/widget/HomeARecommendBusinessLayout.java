/*
 * Shows a titled vertical list of recommended businesses, with a "more" button and an empty-state
 * text, and passes every tap to one BusinessClickListener. The constructor chain inflates the
 * layout and wires the list, divider and adapter once. After that, bindMoreButton, setBusinessList
 * and setTexts fill the view in. Both item taps and more taps read the listener field when the tap
 * happens, so the listener may be set before or after the data.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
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
import cn.calsaza.uikit.ui.home.adapter.HomeARecommendBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import res.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DrawableUtils;

/**
 * 首页 - 样式 A - 商家推荐
 */
public class HomeARecommendBusinessLayout extends LinearLayout {
    private final Context context;
    private RecyclerView recyclerView;
    private HomeARecommendBusinessAdapter adapter;
    /**
     * Single receiver for more, link and call taps. While it is null, every tap is dropped.
     */
    private BusinessClickListener listener;
    private TextView moreButton, emptyView, titleView;

    public HomeARecommendBusinessLayout(Context context) {
        this(context, null);
    }

    public HomeARecommendBusinessLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeARecommendBusinessLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs after super and is the last step of every constructor, so the fields the public
        // setters use are assigned before any setter can be called.
        initView();
    }

    private void initView() {
        // Because this view is passed as the root, the content is attached here and this view is
        // returned. The lookups below therefore search the new children.
        View view = LayoutInflater.from(context).inflate(LayoutIds.home_a_recommend_business, this);

        //绑定商家列表
        recyclerView = view.findViewById(ViewIds.rv_business);
        // Nested scrolling is turned off so the list does not join nested scrolling with an
        // enclosing scrollable parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .setDivider(1, DrawableUtils.getColor(context, ColorIds.divider_line), new float[]{10, 8, 10, 8})
                .build();
        recyclerView.addItemDecoration(divider);
        adapter = new HomeARecommendBusinessAdapter(context);
        recyclerView.setAdapter(adapter);

        moreButton = view.findViewById(ViewIds.tv_more);
        emptyView = view.findViewById(ViewIds.tv_empty);
        titleView = view.findViewById(ViewIds.tv_recommend_title);
    }

    private void onMoreClick(FuncResp funcResp, View view) {
        // When CommonUtil.isFastDoubleClick reports true for the button, the tap stops here and
        // never reaches the listener.
        if (CommonUtil.isFastDoubleClick(moreButton)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick(funcResp);
        }
    }

    //绑定点击进入更多页的入口button
    public void bindMoreButton(FuncResp funcResp) {
        // A null entry only hides the button. A handler from an earlier call stays attached, but a
        // GONE view receives no taps.
        if (funcResp == null) {
            moreButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(VISIBLE);
            // The lambda captures this funcResp, so each call replaces the handler and later taps
            // report the newest entry.
            moreButton.setOnClickListener(view -> onMoreClick(funcResp, view));
        }
    }

    //添加商家数据
    public void setBusinessList(List<BusinessInfo> businessList) {
        // Null and empty lists both show the empty text. The adapter keeps its earlier items,
        // which are just hidden.
        if (businessList == null || businessList.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.setItems(businessList);
            // A new adapter listener is installed on every non-empty update. Link taps go to
            // onItemClick and call taps go to onItemAction.
            adapter.setOnActionListener(new HomeARecommendBusinessAdapter.HomeARecommendBusinessListener() {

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

    public void setTexts(String title, String more, String empty, String setMeal, String quick) {
        titleView.setText(title);
        moreButton.setText(more);
        emptyView.setText(empty);
        // The last two strings are not set on any view here; they go to the adapter as its labels.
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
