/*
 * Shows a titled, horizontally scrolling list of hotels with a "more" button, and a placeholder
 * image that stays up until hotels are set. The constructors inflate the layout once and wire the
 * list, its dividers and the adapter. setHotels hands the list to the adapter and swaps the
 * placeholder for the list, and setSiteConfig supplies the title text and passes the same config
 * on to the adapter. Item taps are forwarded as URLs to the fragment given through
 * setPossessFragment, and "more" taps go to the registered listener; until these are set, such
 * taps do nothing.
 */
package cn.calsaza.uikit.ui.marriage.widget;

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
import cn.calsaza.nativeui.server.resp.MarriageHotelResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.marriage.adapter.MarriageSelectionHotelAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import app.banner.res.ResourceIds;

import app.util.PaintFactory;

/**
 * 婚礼 精选酒店 板块
 */
public class MarriageSelectionHotelLayout extends FrameLayout {

    /**
     * Kept from the constructor because initViews runs inside construction and needs it for
     * inflation, paints and the layout manager.
     */
    private final Context context;
    private ImageView emptyImage;
    private RecyclerView recyclerView;
    private TextView titleText;
    private MarriageSelectionHotelAdapter adapter;

    /**
     * Both stay null until their setters are called, and each tap handler checks for null before
     * forwarding.
     */
    private OnClickViewMoreListener viewMoreListener;
    private BaseFragment possessFragment;

    public MarriageSelectionHotelLayout(@NonNull Context context) {
        this(context, null);
    }

    public MarriageSelectionHotelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarriageSelectionHotelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both shorter constructors delegate here, so the views and adapter are ready before any
        // public setter can run.
        initViews();
    }

    /**
     * A one-way switch from placeholder to list. It returns early once the placeholder is GONE, so
     * repeated calls do nothing, and nothing in this class shows the placeholder again.
     */
    private void showRecyclerView() {
        if (null == emptyImage) return;
        if (View.GONE == emptyImage.getVisibility()) return;

        emptyImage.setVisibility(View.GONE);
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly into this frame, so the
        // lookups below search this view.
        View rootView = View.inflate(context, BannerLayouts.marriageSelectionHotel, this);
        titleText = rootView.findViewById(BannerIds.selectionHotelTitle);
        emptyImage = rootView.findViewById(BannerIds.selectionHotelEmpty);
        ImageView viewMore = rootView.findViewById(BannerIds.selectionHotelMore);
        // The clicked view is captured so the fast double-click guard is keyed on this button.
        viewMore.setOnClickListener(view -> onMoreClick(viewMore, view));

        recyclerView = rootView.findViewById(BannerIds.selectionHotelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Both paints come from the divider colour, one for the gaps between items and one for the
        // edges; showLastDivider also draws one after the final item.
        VerticalDividerItemDecoration divideDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.colorDivider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.colorDivider, 12f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(divideDecoration);

        adapter = new MarriageSelectionHotelAdapter(context);
        recyclerView.setAdapter(adapter);
        // Only the URL is used when a hotel is tapped.
        adapter.setOnItemClickListener((position, data, url) -> onItemSelected(position, data, url));
    }

    private void onMoreClick(ImageView viewMore, View view) {
        // A second tap that comes too soon after the first is ignored.
        if (CommonUtil.isFastDoubleClick(viewMore)) return;

        if (null != viewMoreListener) {
            viewMoreListener.onClickViewMore();
        }
    }

    private void onItemSelected(int position, int data, String urlString) {
        if (null != possessFragment) {
            possessFragment.openUrl(urlString);
        }
    }

    /**
     * After the adapter has the items, the placeholder is hidden whatever the list holds.
     */
    public void setHotels(List<MarriageHotelResp> hotelList) {
        adapter.setItems(hotelList);
        showRecyclerView();
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        // A null config leaves both the title and the adapter's texts as they were.
        if (null == siteConfig) return;

        titleText.setText(siteConfig.getTextSelectionHotel());
        adapter.applySiteConfig(siteConfig);
    }

    public interface OnClickViewMoreListener {
        void onClickViewMore();
    }

    public void setOnClickViewMoreListener(OnClickViewMoreListener listener) {
        viewMoreListener = listener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;
    }
}
