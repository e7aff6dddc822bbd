/*
 * Home-style C business channel block: a horizontal row of channel tabs above a horizontal row of
 * businesses, plus a more image. setChannelList always puts a built-in unfiltered channel, with
 * type id "0", in front of the supplied channels. Tapping a channel scrolls the tab row so a
 * neighbouring tab comes into view, then reports the id to ChannelSelectListener. Business data
 * arrives separately through setBusinessList. Business taps and the more image navigate through
 * the BaseActivity given to setPossessActivity; without it they do nothing.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessChannelResp;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCChannelAdapter;
import cn.calsaza.uikit.ui.home.adapter.HomeCChannelBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import res.ColorIds;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.ViewIds;

import app.util.PaintFactory;

/**
 * 首页样式C - 商家频道
 */
public class HomeCBusinessChannelView extends BaseView {
    private RecyclerView channelList;
    private ImageView moreImage;
    private HomeCChannelAdapter channelAdapter;
    private HomeCChannelBusinessAdapter businessAdapter;
    /**
     * Host used for page loads and navigation. It is null until setPossessActivity is called.
     */
    private BaseActivity activity;
    /**
     * Name of the built-in first channel. It is read only when setChannelList builds the list, so
     * applyTextConfig must come before setChannelList for a new label to show.
     */
    private String selectionLabel;
    /**
     * Receives the tapped channel's id. If it is null, a tap only scrolls.
     */
    private ChannelSelectListener channelSelectListener;

    public HomeCBusinessChannelView(@NonNull Context context) {
        super(context);
    }

    public HomeCBusinessChannelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCBusinessChannelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scrollToChannel(int pos) {
        // The first and last tabs have no neighbour on one side, so they are scrolled to directly.
        // This check also keeps pos + 1 and pos - 1 below inside the adapter's range.
        if (pos == 0 || pos == channelAdapter.getItemCount() - 1) {
            channelList.scrollToPosition(pos);
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) channelList.getLayoutManager();

        // Without a layout manager both bounds are 0, so every middle position takes the pos >=
        // end branch.
        int start = layoutManager == null ? 0 : layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager == null ? 0 : layoutManager.findLastVisibleItemPosition();

        // Example: with items 3 to 7 visible, pos 5 scrolls to 5. Pos 7 scrolls to 8 so the next
        // tab shows, and pos 3 scrolls to 2 so the previous tab shows.
        if (pos < end && pos > start) {
            channelList.scrollToPosition(pos);
        } else if (pos >= end) {
            channelList.scrollToPosition(pos + 1);
        } else {
            channelList.scrollToPosition(pos - 1);
        }
    }

    private void onChannelClick(int pos, int type, String id) {
        scrollToChannel(pos);

        if (channelSelectListener != null) {
            // Reports the id the channel adapter passes for the tapped item.
            channelSelectListener.onChannelSelected(id);
        }
    }

    private void onBusinessClick(int pos, int type, String link) {
        if (activity != null) {
            activity.openLoadPage(link);
        }
    }

    private void onMoreClick(FuncResp funcResp, View v) {
        // If CommonUtil.isFastDoubleClick reports true for the image, the tap stops here.
        if (CommonUtil.isFastDoubleClick(moreImage)) {
            return;
        }

        if (activity != null) {
            // A null entry is sent as empty code and url.
            activity.navigate(funcResp == null ? "" : funcResp.getCode(),
                    funcResp == null ? "" : funcResp.getUrl());
        }
    }

    /**
     * 页面文案初始化
     */
    @Override
    public void initData() {
        // Sets the default label for the built-in first channel, using context inherited from
        // BaseView.
        selectionLabel = context.getString(StringIds.selection_business);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.home_c_business_channel, this);
        moreImage = root.findViewById(ViewIds.iv_channel_more);
        channelList = root.findViewById(ViewIds.rv_channel);
        channelList.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Separate channel_divider paints come from PaintFactory, built with 25 for paint and 13
        // for edgePaint. showLastDivider is enabled.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.channel_divider, 25))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.channel_divider, 13))
                .showLastDivider(true)
                .build();
        channelList.addItemDecoration(itemDecoration);
        channelAdapter = new HomeCChannelAdapter(context);
        channelList.setAdapter(channelAdapter);
        // Channel taps are wired once here. They scroll the row first and then notify the
        // listener.
        channelAdapter.setClickListener(this::onChannelClick);
        RecyclerView businessList = root.findViewById(ViewIds.rv_channel_business);
        businessList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        businessAdapter = new HomeCChannelBusinessAdapter(context);
        businessList.setAdapter(businessAdapter);
        businessAdapter.setClickListener(this::onBusinessClick);
    }

    public void setChannelList(List<BusinessChannelResp> list) {
        // Builds a new list instead of changing the caller's. Example: three channels in gives
        // four out, with the unfiltered entry first. Null or empty input gives just that one
        // entry.
        List<BusinessChannelResp> newList = new ArrayList<>();

        BusinessChannelResp noFilter = new BusinessChannelResp();
        // Type id "0" and the current selectionLabel mark the built-in entry at index 0.
        noFilter.setTypeId("0");
        noFilter.setTypeName(selectionLabel);
        newList.add(noFilter);

        if (list != null && !list.isEmpty()) {
            newList.addAll(list);
        }

        channelAdapter.setChannels(newList);
    }

    public void setBusinessList(List<BusinessResp> businessList) {
        // Passed straight to the adapter with no null or empty handling here.
        businessAdapter.setBusinesses(businessList);
    }

    //设置更多按钮
    public void bindMoreButton(FuncResp funcResp) {
        // The image is shown even for a null funcResp. In that case onMoreClick navigates with
        // empty code and url.
        moreImage.setVisibility(VISIBLE);
        moreImage.setOnClickListener(v -> onMoreClick(funcResp, v));
    }

    public void applyTextConfig(TextSiteConfigResp textSiteConfigResp) {
        if (textSiteConfigResp == null) return;

        // The new label is only stored. The channel row is not rebuilt, so it appears on the next
        // setChannelList call.
        selectionLabel = textSiteConfigResp.getTextSelectionBusiness();

        businessAdapter.applyTextConfig(textSiteConfigResp);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnBusinessChannelSelectListener(ChannelSelectListener listener) {
        this.channelSelectListener = listener;
    }

    public interface ChannelSelectListener {
        void onChannelSelected(String typeId);
    }
}
