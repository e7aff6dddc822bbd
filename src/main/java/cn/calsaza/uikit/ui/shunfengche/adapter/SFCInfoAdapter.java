/*
 * Feeds a RecyclerView with trip posts. Info rows, native express ad rows and a trailing no-more
 * row all share the inherited items list, and an empty list shows a single loading or no-results
 * placeholder instead. Data comes in through setItems, replaceItems or appendItems, and each
 * resets hasMore. Ads are inserted, removed and cleared through NativeAdListUtil, which is handed
 * this adapter and its list. User actions go to one DataCallback with an action code: 101 for the
 * dial button, 102 for a card tap and 103 for the publish link. Display texts start as string
 * resources and can be replaced later by applyTextConfig.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCSpecialFlowLayout;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import com.qq.e.ads.nativ.NativeExpressADView;

import res.Colors;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

import java.util.List;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

public class SFCInfoAdapter extends NoMoreRecyclerAdapter implements AdListState {

    private final Context context;
    /**
     * Passed to getPublishDate when each row is bound. It is an empty string when no app config
     * exists at construction time.
     */
    private String timeZoneName;

    // 乘客模式 or 司机模式
    private boolean passengerMode;

    // 文本配置
    private String tipPrefix;
    private String startOffText;
    private String stickyText;
    private String noResultsText;
    private String publishTripText;
    private String passengerHintText;
    private String driverHintText;
    private String dialText;

    /**
     * Single receiver for all row actions; when it is null, taps on the dial, card and publish
     * views do nothing.
     */
    private DataCallback<Object> listener;

    /**
     * passengerMode is fixed here. It selects the publish URL type, the no-results hint and
     * nothing else in this class; a trailing full-width colon is added to the tips label so the
     * bold span in onBindViewHolder can cover it.
     */
    public SFCInfoAdapter(Context context, boolean passengerMode) {
        this.context = context;
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = config == null ? "" : config.getTimeZoneName();
        this.passengerMode = passengerMode;
        tipPrefix = context.getString(Strings.sfc_text_tips) + "：";
        startOffText = context.getString(Strings.s_units_start_off);
        stickyText = context.getString(Strings.s_text_sticky);
        noResultsText = DrawableUtils.getString(context, Strings.text_no_related_results);
        publishTripText = DrawableUtils.getString(context, Strings.text_publish_trip);
        passengerHintText = DrawableUtils.getString(context, Strings.sfc_passenger_publish_trip_hint);
        driverHintText = DrawableUtils.getString(context, Strings.sfc_driver_publish_trip_hint);
        dialText = DrawableUtils.getString(context, Strings.text_dial_telephone);
    }

    /**
     * Reports nothing unless both a listener and a non-empty user index exist. The URL is the user
     * index followed by the publish page path, with type 0 in passenger mode and 1 otherwise.
     */
    private void openPublishPage(int position, View view) {
        if (listener == null) {
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        if (config == null || TextUtils.isEmpty(config.getUserIndex())) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(config.getUserIndex())
                .append("/fabu-sfcar.html?type=")
                .append(passengerMode ? 0 : 1);

        // Code 103 carries the URL string. The position is the one captured when the no-data row
        // was bound, which is always 0 because that row only exists when items is empty.
        listener.onData(position, 103, builder.toString());
    }

    /**
     * Dial button action: code 101 carries the whole SFCInfoResp. It has no double-click guard,
     * unlike the card tap.
     */
    private void onItemClick(int position, SFCInfoResp info, View view) {
        if (this.listener != null) {
            this.listener.onData(position, 101, info);
        }
    }

    /**
     * Card tap action: a fast second tap on the same item view is dropped, and code 102 sends only
     * the post id, not the whole response.
     */
    private void onItemCardClick(ItemViewHolder holder, int position, SFCInfoResp info, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onData(position, 102, info.getId());
        }
    }

    /**
     * Routes through attachExpressAd to NativeAdListUtil.insertAd, which receives this adapter as
     * both the ad state and the adapter to notify.
     */
    public void addExpressAd(NativeExpressADView view) {
        attachExpressAd(view, items, this);
    }

    /**
     * Despite the name, this hands the view to NativeAdListUtil.removeAd by way of bindExpressAd.
     */
    public void updateExpressAd(NativeExpressADView view) {
        bindExpressAd(view, items, this);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-results placeholder has a
        // slot. For example, 0 items gives a count of 1, and 3 items gives 3.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder choice: hasMore true gives -2 (loading) and false gives -1 (no results).
        // appendItems and replaceItems set hasMore to false, so after any load the empty list
        // shows the no-results row.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        // Each info row gets its own position as its view type. Because that value is never
        // negative, onCreateViewHolder falls through to the info layout for it, while the negative
        // values -1 to -4 stay reserved for the special rows.
        if (items.get(position) instanceof SFCInfoResp) {
            return position;
        }
        // Anything that is neither NoMore nor SFCInfoResp is treated as an ad row. This covers the
        // objects NativeAdListUtil places in the list.
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Loading, no-more and no-data rows share the inherited bindItem path with an empty
        // string. Only the no-data row then gets its texts and publish action filled in.
        if (-2 == viewType || -4 == viewType || -1 == viewType) {
            bindItem(context, holder, position, viewType, "");
            if (-1 == viewType) {
                HintViewHolder noData = (HintViewHolder) holder;
                noData.titleView.setText(noResultsText);
                noData.actionView.setText(publishTripText);
                // In passenger mode the driver hint text is shown, and in driver mode the
                // passenger hint.
                noData.hintView.setText(passengerMode ? driverHintText : passengerHintText);
                noData.actionView.setOnClickListener(v -> openPublishPage(position, v));
            }
            return;
        }
        // Ad rows are bound from the static adViews shared through AdListState, not from the items
        // entry.
        if (-3 == viewType) {
            bindAd(holder, position, AdListState.adViews);
            return;
        }
        SFCInfoResp resp = (SFCInfoResp) items.get(position);
        if (resp == null) {
            return;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Holders are recycled, so the mixed content line is cleared before the type tag, route
        // and sticky tag are appended again.
        itemViewHolder.contentView.clear();
        // Only a use type of exactly "0" gets the passenger background. Any other value, including
        // null, gets the driver background; size, colour and padding are the same for both.
        if ("0".equals(resp.getUseType())) {
            itemViewHolder.contentView.appendTag(resp.getTypeName(), 11, Typeface.DEFAULT,
                    DrawableUtils.getColor(context, Colors.colorTwo),
                    DrawableUtils.getDrawable(context, Drawables.bg_type_passenger),
                    DensityUtil.dp2px(context, 4.0F), DensityUtil.dp2px(context, 6.0F),
                    DensityUtil.dp2px(context, 3.0F));
        } else {
            itemViewHolder.contentView.appendTag(resp.getTypeName(), 11, Typeface.DEFAULT,
                    DrawableUtils.getColor(context, Colors.colorTwo),
                    DrawableUtils.getDrawable(context, Drawables.bg_type_driver),
                    DensityUtil.dp2px(context, 4.0F), DensityUtil.dp2px(context, 6.0F),
                    DensityUtil.dp2px(context, 3.0F));
        }
        // The spacing pieces here lay out one line as: tag, two spaces, start point, space, arrow,
        // space, end point, space, then the optional sticky tag.
        itemViewHolder.contentView.appendText("  ");
        // 起点
        itemViewHolder.contentView.appendText(resp.getStartPoint());
        itemViewHolder.contentView.appendText(" ");
        itemViewHolder.contentView.appendDrawable(DrawableUtils.getDrawable(context, Drawables.ic_arrow_right));
        itemViewHolder.contentView.appendText(" ");
        // 终点
        itemViewHolder.contentView.appendText(resp.getEndPoint());
        itemViewHolder.contentView.appendText(" ");
        if (resp.isTop()) {
            itemViewHolder.contentView.appendTag(stickyText, 9, Typeface.DEFAULT_BOLD, 0xFF8E5E26,
                    DrawableUtils.getDrawable(context, Drawables.bg_type_sticky),
                    DensityUtil.dp2px(context, 0.0F), DensityUtil.dp2px(context, 7.0F),
                    DensityUtil.dp2px(context, 4.0F));
        }
        itemViewHolder.startDateView.setText(resp.getStartDate());
        // getEditableText is null unless the view holds editable text, so it is clear-then-append
        // only when possible. Without the clear, a recycled holder would keep adding start times
        // to the old text.
        if (itemViewHolder.startTimeView.getEditableText() != null) {
            itemViewHolder.startTimeView.getEditableText().clear();
        }
        itemViewHolder.startTimeView.append(resp.getStartTime() + startOffText);
        itemViewHolder.publishDateView.setText(resp.getPublishDate(timeZoneName));
        // The badge and the tag flow layout are always shown or hidden together. A null or empty
        // tag list hides both, so a recycled row never keeps another post's tags.
        if (resp.getTag() != null && !resp.getTag().isEmpty()) {
            itemViewHolder.topBadgeView.setVisibility(View.VISIBLE);
            itemViewHolder.tagLayout.setVisibility(View.VISIBLE);
            itemViewHolder.tagLayout.setTags(resp.getTag());
        } else {
            itemViewHolder.topBadgeView.setVisibility(View.GONE);
            itemViewHolder.tagLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(resp.getNote())) {
            itemViewHolder.noteView.setVisibility(View.GONE);
        } else {
            // The note goes through getHtmlText and is joined after the tips prefix. The bold span
            // then covers exactly the prefix: with a 3-character prefix, characters 0 to 2 are
            // bold and the note text stays regular.
            SpannableString spannable = new SpannableString(tipPrefix + CommonUtil.getHtmlText(resp.getNote()));
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, tipPrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            itemViewHolder.noteView.setText(spannable);
            itemViewHolder.noteView.setVisibility(View.VISIBLE);
        }
        itemViewHolder.telephoneView.setText(dialText);
        // Both listeners capture the bind-time position and the resp object. They are replaced on
        // every bind, so a recycled holder never reports an older post.
        itemViewHolder.telephoneView.setOnClickListener((View v) -> onItemClick(position, resp, v));
        itemViewHolder.itemView.setOnClickListener(view -> onItemCardClick(itemViewHolder, position, resp, view));
    }

    /**
     * Replaces any earlier callback; passing null turns off all three actions.
     */
    public void setItemClickListener(DataCallback<Object> callback) {
        this.listener = callback;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-4 == viewType) {
            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            return new NoMoreHolder(binding);
        }
        if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(Layouts.item_loading, parent, false);
            return new LoadingHolder(view);
        }
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(Layouts.sfc_item_no_results, parent, false);
            // The no-results row is stretched to the screen height minus 200dp. For example, if
            // the screen is 2000 px and 200dp converts to 600 px, the row is 1400 px tall.
            int hintViewHeight = BaseActivity.screenHeight - DensityUtil.dp2px(context, 200.0F);
            return new HintViewHolder(hintViewHeight, view);
        }
        if (-3 == viewType) {
            ViewExpressAdBinding binding = ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ExpressAdHolder(binding);
        }
        // Any non-negative view type, that is any info row position, lands here.
        View view = LayoutInflater.from(context).inflate(Layouts.item_sfc_info, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Replaces every text set in the constructor. A full refresh follows because visible rows
     * would otherwise keep the old strings until they are next bound.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        tipPrefix = config.getTextTips() + "：";
        startOffText = config.getTextStartOff();
        stickyText = config.getTextSticky();
        noResultsText = config.getTextNoRelatedResults();
        publishTripText = config.getTextPublishTrip();
        passengerHintText = config.getTextPassengerPublishTripHint();
        driverHintText = config.getTextDriverPublishTripHint();
        dialText = config.getTextDialTelePhone();
        notifyDataSetChanged();
    }

    /**
     * Always ends the loading state first. An empty or null batch still triggers a refresh, so a
     * loading placeholder turns into the no-results row.
     */
    public void appendItems(List<SFCInfoResp> values) {
        hasMore = false;
        if (values == null || values.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // An empty list counts as one placeholder row, so growing from it is not a pure insertion.
        // For example, going from 0 items (1 row) to 5 rows uses a full refresh; adding 5 to 10
        // existing items inserts the range 10 to 14.
        if (items.isEmpty()) {
            items.addAll(values);
            notifyDataSetChanged();
        } else {
            int position = items.size();
            items.addAll(values);
            notifyItemRangeInserted(position, values.size());
        }
    }

    /**
     * clear true replaces the list and false appends to it; both paths go through appendItems in
     * the end.
     */
    public void setItems(boolean clear, List<SFCInfoResp> values) {
        if (clear) {
            replaceItems(values);
        } else {
            appendItems(values);
        }
    }

    /**
     * The list is cleared and refreshed only if it held something, and appendItems then adds the
     * new batch. A null batch leaves the no-results row.
     */
    public void replaceItems(List<SFCInfoResp> values) {
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(values);
    }

    /**
     * Delegates to attachAds, which has NativeAdListUtil add a loading placeholder to the items
     * list.
     */
    public void loadAds() {
        attachAds(items, this);
    }

    public void attachExpressAd(NativeExpressADView view, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, view, list, adapter);
    }

    public void bindExpressAd(NativeExpressADView view, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, view, list, adapter);
    }

    /**
     * AdListState callback, forwarded to NativeAdListUtil.addAd with the list and adapter it was
     * given.
     */
    @Override
    public void addAd(NativeExpressADView view, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, view, list, adapter);
    }

    /**
     * Has NativeAdListUtil clear the ads it tracks for this adapter.
     */
    public void releaseAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void attachAds(List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    /**
     * Caches the info row subviews looked up once from item_sfc_info, so each bind only sets
     * values.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final MixedContentTextView contentView;
        private final TextView publishDateView;
        private final TextView startDateView;
        private final TextView startTimeView;
        private final TextView noteView;
        private final SFCSpecialFlowLayout tagLayout;
        private final TextView telephoneView;
        private final View topBadgeView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.contentView = itemView.findViewById(Ids.contentView);
            this.publishDateView = itemView.findViewById(Ids.publishDateView);
            this.startDateView = itemView.findViewById(Ids.startDateView);
            this.startTimeView = itemView.findViewById(Ids.startTimeView);
            this.noteView = itemView.findViewById(Ids.noteView);
            this.tagLayout = itemView.findViewById(Ids.tagLayout);
            this.telephoneView = itemView.findViewById(Ids.telephoneView);
            this.topBadgeView = itemView.findViewById(Ids.topBadgeView);
        }
    }

    /**
     * No-data row holder whose height is set once at creation, before the title, hint and action
     * views are looked up.
     */
    static class HintViewHolder extends NoDataHolder {

        private final TextView actionView;
        private final TextView titleView;
        private final TextView hintView;

        HintViewHolder(int hintViewHeight, @NonNull View itemView) {
            super(itemView);
            // The inflated view's layout params are reused with only the height changed, so the
            // width rules from the layout stay as they are.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = hintViewHeight;
            itemView.setLayoutParams(lp);
            this.titleView = itemView.findViewById(Ids.titleView);
            this.hintView = itemView.findViewById(Ids.hintView);
            this.actionView = itemView.findViewById(Ids.actionView);
        }
    }

}
