/*
 * A home-screen module that lists rental properties in a RecyclerView with a header, a more button
 * and an empty-state text. The constructor inflates the layout and sets up the list, divider and
 * adapter. bindHeader fills the header and passes the area and price formats to the adapter,
 * bindMore shows or hides the more button, and setRentList switches between the list and the empty
 * view. Clicks on the more button and on list items are forwarded to the RentHouseListener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateRentAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.resource.ColorRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;

/**
 * 首页房产租房布局
 */
public class RentHouseLayout extends HomeModuleLayout {

    private final Context context;
    private RentHouseListener listener;

    private TextView emptyView;
    private TextView moreButton;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView listView;
    private EstateRentAdapter rentAdapter;

    public RentHouseLayout(Context context) {
        this(context, null);
    }

    public RentHouseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHouseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Runs in the constructor, so every view field is set before any bind method can be
        // called.
        initViews();
    }

    private void initViews() {

        View view = LayoutInflater.from(context).inflate(LayoutIds.layout_rent_house, this);

        // 初始化布局组件
        emptyView = view.findViewById(ViewIds.tv_rent_empty);
        moreButton = view.findViewById(ViewIds.tv_rent_more);
        titleView = view.findViewById(ViewIds.tv_rent_title);
        subtitleView = view.findViewById(ViewIds.tv_rent_subtitle);

        listView = view.findViewById(ViewIds.rv_rent_list);
        listView.setNestedScrollingEnabled(false);
        // The row count changes with each setRentList, so the size is not marked fixed.
        listView.setHasFixedSize(false);
        listView.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // 初始化分割线
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The divider is a 1 dp anti-aliased line in the rent_divider colour.
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
        paint.setColor(DrawableUtils.getColor(context, ColorRes2.rent_divider));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(paint)
                .build();
        listView.addItemDecoration(dividerItemDecoration);

        // 房产出租数据
        rentAdapter = new EstateRentAdapter(context, 12);
        listView.setAdapter(rentAdapter);
    }

    public void bindHeader(String title, String subtitle, String buttonText, String emptyText, String areaFormat, String priceFormat) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        moreButton.setText(buttonText);
        emptyView.setText(emptyText);

        rentAdapter.setFormats(areaFormat, priceFormat);
    }

    public void bindMore(FuncResp func) {
        // A null func hides the button; otherwise the click listener captures this func and
        // replaces any earlier one.
        if (func == null) {
            moreButton.setVisibility(GONE);
            return;
        }
        moreButton.setVisibility(VISIBLE);
        moreButton.setOnClickListener(v -> onMoreClick(func, v));
    }

    public void setRentList(List<EstateRentInfo> list) {
        // Null and empty lists both show the empty view; the adapter keeps its previous rows and
        // only the list is hidden.
        if (list == null || list.isEmpty()) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            return;
        }
        listView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        rentAdapter.setRentals(list);
        // The item listener is set again on every non-empty update.
        rentAdapter.setListener((section, row, action) -> onItemAction(section, row, action));

    }

    private void onMoreClick(FuncResp func, View v) {
        // A fast repeated tap is ignored.
        if (CommonUtil.isFastDoubleClick(moreButton)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick(func);
        }
    }

    private void onItemAction(int section, int row, String action) {
        if (listener != null) {
            // Only the action string reaches the listener, as onItemClick's appUrl; section and
            // row are dropped.
            listener.onItemClick(action);
        }
    }

    public void setOnClickRentHouseListener(RentHouseListener listener) {
        this.listener = listener;
    }

    public String getModuleType() {
        // A fixed type key that does not depend on any bound data.
        return "house";
    }

    public interface RentHouseListener {

        void onItemClick(String appUrl);

        void onMoreClick(@NonNull FuncResp func);
    }
}
