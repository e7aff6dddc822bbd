/*
 * Renders a RecyclerView list of SFCInfoResp records as styled rows, mixed with express ad rows, a
 * view-more button, a no-more footer, and a single loading or no-data placeholder while the item
 * list is empty. Records enter the inherited items list through updateData, replaceData or
 * appendData. getItemViewType then sorts each entry by its class, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it using layout values read once in the constructor
 * and colors from the car config. Row taps reach the caller through itemListener with action codes
 * 101, 102 and 103. Ad rows are added and removed by handing items and this adapter to
 * NativeAdListUtil.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import resource.DrawableRes;
import app.resource.LayoutIds;
import res.StringRes;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListSFCarConfigResp;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListSfcarBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Implements AdListState, whose addAd is overridden below; the items list and hasMore flag used
 * throughout come from NoMoreRecyclerAdapter.
 */
public class CHomeListSFCarAdapter extends NoMoreRecyclerAdapter implements AdListState {

    private final Context context;
    /**
     * Layout values in dp taken from the list data config; when that config is null they all fall
     * back to 0 and cardStyle to false.
     */
    private final boolean cardStyle;
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float borderRadius;
    /**
     * Color strings that stay null without a data config, in which case the content background or
     * divider color is left as the layout has it.
     */
    private final String listBgColor;
    private final String dividerColor;
    private final CustomHomeListResp.MoreInfo moreInfo;
    private DataCallback<Object> itemListener;
    /**
     * Passed to SFCInfoResp.getPublishDate when binding; it is an empty string when the app config
     * is unavailable.
     */
    private String timeZoneName;

    /**
     * Per-row colors and text size; may be null, and every read below checks for null and falls
     * back to built-in defaults.
     */
    private CustomHomeListSFCarConfigResp config;

    /**
     * Row labels loaded from string resources in the constructor; the tips, start-off and dial
     * texts can be replaced later by applyTextSiteConfig, while hintText keeps its resource value.
     */
    private String tipsText;
    private String startOffText;
    private String dialTelephoneText;
    private String hintText;

    /**
     * Inside this constructor the bare name config is the CustomHomeListDataConfigResp parameter,
     * which shadows the field; it supplies the layout fields, whereas the field config is set from
     * sfCarConfig.
     */
    public CHomeListSFCarAdapter(@NonNull Context context, @Nullable CustomHomeListResp customHomeListResp, @Nullable CustomHomeListDataConfigResp config, @Nullable CustomHomeListSFCarConfigResp sfCarConfig) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.config = sfCarConfig;
        this.cardStyle = config != null && config.isCardStyle();
        this.horizontalMargin = config == null ? 0 : config.getHorizontalMargin();
        this.dividerWidth = config == null ? 0 : config.getDividerWidth();
        this.marginTop = config == null ? 0 : config.getMarginTop();
        this.borderRadius = config == null ? 0 : config.getBorderRadius();
        this.listBgColor = config == null ? null : config.getListBgColor();
        this.dividerColor = config == null ? null : config.getDividerColor();
        this.moreInfo = customHomeListResp == null ? null : customHomeListResp.getMoreInfo();
        this.hintText = context.getString(StringRes.list_empty_hint);
        this.startOffText = context.getString(StringRes.start_off);
        this.dialTelephoneText = DrawableUtils.getString(context, StringRes.dial_telephone);
        this.tipsText = DrawableUtils.getString(context, StringRes.tips);
    }

    /**
     * Both variants set the content margins and padding and the separator height, so these values
     * never carry over from the other style on a reused view.
     */
    private void applyItemStyle(boolean cardStyle, Context context, int position, ViewGroup content, View line) {
        if (cardStyle) {
            applyCardStyle(context, position, content, line);
        } else {
            applyPlainStyle(context, position, content, line);
        }
    }

    /**
     * Flat rows: the dividerWidth spacing is split evenly above and below each row, and a 0.5dp
     * separator line draws the visible divider. Example: marginTop 8 and dividerWidth 10 give the
     * first row 13dp on top and 5dp below, and later rows 5dp on each side, so adjacent rows sit
     * 10dp apart.
     */
    private void applyPlainStyle(Context context, int position, ViewGroup content, View line) {
        if (content != null) {
            content.setBackgroundColor(Color.TRANSPARENT);
            // Casts without a check, so the item layout must give content MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, (position == 0 ? marginTop : 0) + dividerWidth / 2);
            layoutParams.bottomMargin = DensityUtil.dp2px(context, dividerWidth / 2);
            content.setLayoutParams(layoutParams);
            content.setPaddingRelative(0, 0, 0, 0);
        }

        if (line != null) {
            if (!TextUtils.isEmpty(dividerColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // dividerColor must be a valid color string such as #RRGGBB.
                line.setBackgroundColor(Color.parseColor(dividerColor));
            }

            ViewGroup.LayoutParams lineLayoutParams = line.getLayoutParams();
            lineLayoutParams.height = DensityUtil.dp2px(context, 0.5f);
            line.setLayoutParams(lineLayoutParams);
        }
    }

    /**
     * Card rows: the separator becomes a transparent spacer dividerWidth dp tall, leaving empty
     * space between cards, and each card gets a background rounded by borderRadius plus fixed
     * inner padding of 11dp on the sides, 18dp on top and 10dp at the bottom.
     */
    private void applyCardStyle(Context context, int position, ViewGroup content, View line) {
        if (line != null) {
            line.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.LayoutParams lineLayoutParams = line.getLayoutParams();
            lineLayoutParams.height = DensityUtil.dp2px(context, dividerWidth);
            line.setLayoutParams(lineLayoutParams);
        }

        if (content != null) {
            if (!TextUtils.isEmpty(listBgColor)) {
                content.setBackground(DrawableUtils.createColorDrawable(context, listBgColor, 0, "", borderRadius));
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            // Only the first row gets the top offset; unlike the plain style, dividerWidth is not
            // added here because the spacer line already provides the gap.
            layoutParams.topMargin = (position == 0 ? DensityUtil.dp2px(context, marginTop) : 0);
            layoutParams.bottomMargin = (0);
            content.setLayoutParams(layoutParams);
            content.setPaddingRelative(DensityUtil.dp2px(context, 11), DensityUtil.dp2px(context, 18), DensityUtil.dp2px(context, 11), DensityUtil.dp2px(context, 10));
        }
    }

    /**
     * Reports a tap on the view-more row with action code 103 and the moreInfo from the list
     * response, which may be null.
     */
    private void notifyMoreClicked(int position) {
        if (itemListener != null) {
            itemListener.onData(position, 103, moreInfo);
        }
    }

    /**
     * Passes this adapter's own items list and itself on through insertExpressAd.
     */
    public void addExpressAd(NativeExpressADView adView) {
        insertExpressAd(adView, items, this);
    }

    /**
     * The full-width colon is added to the tips label here, and notifyDataSetChanged rebinds the
     * visible rows so the new texts appear.
     */
    public void applyTextSiteConfig(@NonNull TextSiteConfigResp config) {
        this.tipsText = config.getTextTips() + "：";
        this.startOffText = config.getTextStartOff();
        this.dialTelephoneText = config.getTextDialTelePhone();
        notifyDataSetChanged();
    }

    /**
     * Passes this adapter's own items list and itself on through replaceExpressAd.
     */
    public void updateExpressAd(NativeExpressADView adView) {
        replaceExpressAd(adView, items, this);
    }

    public void setItemListener(DataCallback<Object> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder chosen in
        // getItemViewType has a position to occupy.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 shows the loading view while more data is expected and -1 the no-data view;
            // appendData and replaceData clear hasMore, so the first load result, even an empty
            // one, turns loading into no-data.
            return hasMore ? -2 : -1;
        } else {
            if (items.get(position) instanceof NoMore) {
                return -4;
            } else if (items.get(position) instanceof ListViewMore) {
                return -6;
            } else if (items.get(position) instanceof SFCInfoResp) {
                // data items use their position as view type
                return position;
            }
            // Any entry that is not a NoMore, ListViewMore or SFCInfoResp is bound as an ad row.
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position here; any non-negative value means an SFCInfoResp
        // row, since those rows use their position as type.
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // bindItem, inherited, handles both empty-list placeholders and the no-more footer and
            // receives hintText.
            bindItem(context, holder, position, viewType, hintText);
        } else if (-6 == viewType) {
            ListViewMoreHolder listViewMoreHolder = (ListViewMoreHolder) holder;
            listViewMoreHolder.bind(
                    context,
                    moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor()
            );
            // The lambda captures the bind-time position, which is what notifyMoreClicked reports.
            listViewMoreHolder.setMoreClickListener(() -> notifyMoreClicked(position));
        } else if (-3 == viewType) {
            // adViews is a field of the AdListState interface and therefore static, so the same ad
            // views are shared by every adapter implementing it.
            bindAd(holder, position, AdListState.adViews);
        } else {
            SFCInfoResp sfcInfoResp = (SFCInfoResp) items.get(position);
            if (sfcInfoResp == null) {
                return;
            }
            SFCarItemHolder sfCarItemHolder = (SFCarItemHolder) holder;
            // Style is reapplied on each bind because the top margin depends on whether the row
            // sits at position 0.
            applyItemStyle(cardStyle, context, position, sfCarItemHolder.binding.layoutOne, sfCarItemHolder.binding.separatorView);

            // A text size of 0 or less, or a missing config, keeps the size set by the layout.
            float textSize = config == null ? 0 : config.getTextSize();
            if (textSize > 0) {
                sfCarItemHolder.binding.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }

            if (config != null && !TextUtils.isEmpty(config.getTextColor())) {
                sfCarItemHolder.binding.contentText.setTextColor(Color.parseColor(config.getTextColor()));
            }

            // The content text is built by appending, so it is cleared first; a rebind of the same
            // holder, for example after applyTextSiteConfig, would otherwise repeat the tag and
            // route.
            sfCarItemHolder.binding.contentText.clear();

            // A use type of exactly "0" gets the passenger tag; any other value, null included,
            // gets the cargo tag.
            boolean passenger = "0".equals(sfcInfoResp.getUseType());
            if (passenger) {
                // Tag colors default to white text on a bundled drawable; a configured background
                // color instead builds a drawable with corner radius 4.
                String textColor = config == null || TextUtils.isEmpty(config.getPassengerTextColor()) ? "#ffffff" : config.getPassengerTextColor();
                Drawable bgDrawable = config == null || TextUtils.isEmpty(config.getPassengerBgColor()) ? DrawableUtils.getDrawable(context, DrawableRes.bg_passenger_tag) : DrawableUtils.createColorDrawable(context, config.getPassengerBgColor(), 0, "", 4);
                sfCarItemHolder.binding.contentText.appendTag(
                        sfcInfoResp.getTypeName(),
                        11,
                        Typeface.DEFAULT,
                        Color.parseColor(textColor),
                        bgDrawable,
                        DensityUtil.dp2px(context, 4),
                        DensityUtil.dp2px(context, 6),
                        DensityUtil.dp2px(context, 3)
                );
            } else {
                // Same defaults as the passenger branch, read from the cargo color settings.
                String textColor = config == null || TextUtils.isEmpty(config.getCargoTextColor()) ? "#ffffff" : config.getCargoTextColor();
                Drawable bgDrawable = config == null || TextUtils.isEmpty(config.getCargoBgColor()) ? DrawableUtils.getDrawable(context, DrawableRes.bg_cargo_tag) : DrawableUtils.createColorDrawable(context, config.getCargoBgColor(), 0, "", 4);
                sfCarItemHolder.binding.contentText.appendTag(
                        sfcInfoResp.getTypeName(),
                        11,
                        Typeface.DEFAULT,
                        Color.parseColor(textColor),
                        bgDrawable,
                        DensityUtil.dp2px(context, 4),
                        DensityUtil.dp2px(context, 6),
                        DensityUtil.dp2px(context, 3)
                );
            }
            // Builds the line as tag, two spaces, start point, route arrow between single spaces,
            // end point and a trailing space.
            sfCarItemHolder.binding.contentText.appendText("  ");
            sfCarItemHolder.binding.contentText.appendText(sfcInfoResp.getStartPoint());
            sfCarItemHolder.binding.contentText.appendText(" ");
            sfCarItemHolder.binding.contentText.appendDrawable(DrawableUtils.getDrawable(context, DrawableRes.icon_route_arrow));
            sfCarItemHolder.binding.contentText.appendText(" ");
            sfCarItemHolder.binding.contentText.appendText(sfcInfoResp.getEndPoint());
            sfCarItemHolder.binding.contentText.appendText(" ");

            if (config != null && !TextUtils.isEmpty(config.getStartDateColor())) {
                sfCarItemHolder.binding.modelText.setTextColor(Color.parseColor(config.getStartDateColor()));
            }

            // The view named modelText carries the start date, mileageText the start time followed
            // by startOffText, and priceText the publish date formatted with timeZoneName.
            sfCarItemHolder.binding.modelText.setText(sfcInfoResp.getStartDate());

            if (config != null && !TextUtils.isEmpty(config.getStartTimeColor())) {
                sfCarItemHolder.binding.mileageText.setTextColor(Color.parseColor(config.getStartTimeColor()));
            }

            if (sfCarItemHolder.binding.mileageText.getEditableText() != null) {
                sfCarItemHolder.binding.mileageText.getEditableText().clear();
            }
            sfCarItemHolder.binding.mileageText.setText(sfcInfoResp.getStartTime() + startOffText);
            sfCarItemHolder.binding.priceText.setText(sfcInfoResp.getPublishDate(timeZoneName));
            // The tag row is hidden for a null or empty list; addTags empties the flow layout
            // first, so rebinding does not stack tags.
            if (sfcInfoResp.getTag() != null && !sfcInfoResp.getTag().isEmpty()) {
                sfCarItemHolder.binding.flowLayout.setVisibility(View.VISIBLE);
                sfCarItemHolder.addTags(context, sfcInfoResp.getTag(), config);
            } else {
                sfCarItemHolder.binding.flowLayout.setVisibility(View.GONE);
            }

            String note = sfcInfoResp.getNote();
            // Rows without a note hide the whole tips block; a note is passed through
            // CommonUtil.getHtmlText before display.
            if (TextUtils.isEmpty(note)) {
                sfCarItemHolder.binding.layoutTwo.setVisibility(View.GONE);
            } else {
                sfCarItemHolder.binding.layoutTwo.setVisibility(View.VISIBLE);
                sfCarItemHolder.binding.yearText.setText(tipsText);
                sfCarItemHolder.binding.cityText.setText(CommonUtil.getHtmlText(note));
            }
            sfCarItemHolder.binding.titleText.setText(dialTelephoneText);

            // Both listeners capture the bind-time position and record, and each handler ignores
            // rapid repeat taps through CommonUtil.isFastDoubleClick.
            sfCarItemHolder.binding.titleText.setOnClickListener(v -> this.onTitleClicked(sfCarItemHolder, position, sfcInfoResp, v));
            sfCarItemHolder.binding.layoutThree.setOnClickListener(v -> this.onLayoutThreeClicked(sfCarItemHolder, position, sfcInfoResp, v));
        }
    }

    /**
     * Reports the tap on the dial-telephone label as action 101 with the row's record; nothing is
     * sent while no listener is set.
     */
    private void onTitleClicked(SFCarItemHolder sfCarItemHolder, int position, SFCInfoResp sfcInfoResp, View view) {
        if (CommonUtil.isFastDoubleClick(sfCarItemHolder.binding.titleText)) {
            return;
        }
        if (itemListener != null) {
            itemListener.onData(position, 101, sfcInfoResp);
        }
    }

    /**
     * Same pattern as onTitleClicked but for layoutThree, reported as action 102.
     */
    private void onLayoutThreeClicked(SFCarItemHolder sfCarItemHolder, int position, SFCInfoResp sfcInfoResp, View view) {
        if (CommonUtil.isFastDoubleClick(sfCarItemHolder.binding.layoutThree)) {
            return;
        }
        if (itemListener != null) {
            itemListener.onData(position, 102, sfcInfoResp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types match getItemViewType; every value not listed, meaning any position-based type,
        // falls through to an SFCInfoResp row holder.
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -2) {
            View emptyView = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
            return new LoadingHolder(emptyView);
        } else if (viewType == -1) {
            View emptyView = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(emptyView);
        }
        return new CHomeListSFCarAdapter.SFCarItemHolder(RecyclerItemCustomHomeListSfcarBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Reaches NativeAdListUtil.addLoadingPlaceholder through removeExpressAds, using this
     * adapter's items.
     */
    public void clearExpressAds() {
        removeExpressAds(items, this);
    }

    /**
     * Always clears hasMore, so after any append the empty-list placeholder shows no-data rather
     * than loading. Adding to an empty list redraws everything because the single placeholder row
     * must go; otherwise only the new range is announced. Example: 10 existing items and 5 new
     * records give an inserted range starting at 10 with count 5.
     */
    public void appendData(List<SFCInfoResp> records) {
        this.hasMore = false;
        if (records == null || records.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            items.addAll(records);
            notifyDataSetChanged();
        } else {
            items.addAll(records);
            notifyItemRangeInserted(items.size() - records.size(), records.size());
        }
    }

    /**
     * A swipe refresh replaces the list; any other load appends to it.
     */
    public void updateData(boolean swipe, List<SFCInfoResp> result) {
        if (swipe) {
            replaceData(result);
        } else {
            appendData(result);
        }
    }

    /**
     * The list is cleared and redrawn first only when it holds something; appendData then fills
     * it, or on an empty result leaves the no-data placeholder.
     */
    public void replaceData(List<SFCInfoResp> records) {
        this.hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(records);
    }

    /**
     * Each NativeAdListUtil wrapper here passes this adapter as the AdListState together with the
     * list and adapter it was given.
     */
    public void insertExpressAd(NativeExpressADView adView, List listResult, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, adView, listResult, adapter);
    }

    /**
     * Delegates to NativeAdListUtil.removeAd with the given ad view.
     */
    public void replaceExpressAd(NativeExpressADView adView, List listResult, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, listResult, adapter);
    }

    /**
     * The AdListState hook, forwarded to NativeAdListUtil.addAd.
     */
    @Override
    public void addAd(NativeExpressADView adView, List listResult, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, adView, listResult, adapter);
    }

    /**
     * Passes only this adapter to NativeAdListUtil.clearAds, with no list or adapter argument.
     */
    public void releaseExpressAds() {
        NativeAdListUtil.clearAds(this);
    }

    /**
     * Delegates to NativeAdListUtil.addLoadingPlaceholder for the given list and adapter.
     */
    public void removeExpressAds(List listResult, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, listResult, adapter);
    }

    /**
     * Holds the inflated row binding, which the outer adapter reads directly while binding.
     */
    static class SFCarItemHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListSfcarBinding binding;

        public SFCarItemHolder(@NonNull RecyclerItemCustomHomeListSfcarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Rebuilds the tag chips from scratch: existing children are removed, empty strings
         * skipped, and each tag becomes a fixed-style TextView 20dp tall with 7dp side padding and
         * a 5dp right margin.
         */
        public void addTags(Context context, List<String> tags, CustomHomeListSFCarConfigResp config) {
            binding.flowLayout.removeAllViews();
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                TextView textView = new TextView(context);
                textView.setBackground(DrawableUtils.createColorDrawable(context, "#FFF2F5FA", 0, "", 2));
                textView.setTextColor(Color.parseColor("#FF7A8199"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPaddingRelative(DensityUtil.dp2px(context, 7), 0, DensityUtil.dp2px(context, 7), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setText(tag);
                ViewGroup.MarginLayoutParams mTagTextLayoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dp2px(context, 20));
                mTagTextLayoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
                // The margins are copied into LinearLayout.LayoutParams, so flowLayout receives
                // params of that type.
                textView.setLayoutParams(new LinearLayout.LayoutParams(mTagTextLayoutParams));
                binding.flowLayout.addView(textView);
            }
        }
    }
}
