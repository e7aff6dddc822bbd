/*
 * Shows a custom home info list in a RecyclerView. Rows can be info items, ad rows, a "view more"
 * button row and an end-of-list row; when the list is empty there is a single loading or no-data
 * row instead. The constructor fixes layout values from the list data config once, and
 * onBindViewHolder binds each row according to its view type. Info rows first get either a card
 * look or a divider look and are then filled by Style1ItemHolder. Clicks on an item's image frame,
 * left area or right area, and on the more button, reach the listener with distinct codes. Items
 * arrive through setItems, and ad rows are inserted, removed and cleared through NativeAdListUtil,
 * with this adapter passed as the AdListState.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListInfoConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoStyle1Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.customHome.widget.CustomHomeListInfoTag;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Collections;
import java.util.List;

/**
 * View types are negative codes for special rows and the row's own position for info items.
 */
public class CHomeListInfoStyle1Adapter extends NoMoreRecyclerAdapter implements AdListState {

    private final Context context;

    /**
     * These layout values are fixed at construction from the data config; with no config the sizes
     * are 0 and the colors null, which skips the matching styling steps.
     */
    private final float dividerWidth;
    private final float horizontalMargin;
    private final String topText;
    private final String sharedText;
    private final String noDataText;
    private final float marginTop;
    private final String listBgColor;
    private final String dividerColor;
    private final float borderRadius;
    private final boolean cardStyle;
    private final CustomHomeListResp.MoreInfo moreInfo;
    private final CustomHomeListInfoConfigResp infoConfig;
    /**
     * Receives row click events; while null, clicks are dropped.
     */
    private DataCallback<Object> listener;

    public CHomeListInfoStyle1Adapter(Context c, CustomHomeListResp listResp, CustomHomeListDataConfigResp dataConfigResp,
                                      CustomHomeListInfoConfigResp infoConfig) {
        this.context = c;
        this.infoConfig = infoConfig;
        this.cardStyle = dataConfigResp != null && dataConfigResp.isCardStyle();
        // Card style adds 15 to the configured horizontal margin, so a margin of 10 becomes 25;
        // the result is passed only to the image container in bind.
        this.horizontalMargin = null == dataConfigResp ? 0 : cardStyle ? dataConfigResp.getHorizontalMargin() + 15 : dataConfigResp.getHorizontalMargin();
        this.dividerWidth = null == dataConfigResp ? 0 : dataConfigResp.getDividerWidth();
        this.marginTop = null == dataConfigResp ? 0 : dataConfigResp.getMarginTop();

        this.borderRadius = null == dataConfigResp ? 0 : dataConfigResp.getBorderRadius();
        this.listBgColor = null == dataConfigResp ? null : dataConfigResp.getListBgColor();
        this.dividerColor = null == dataConfigResp ? null : dataConfigResp.getDividerColor();
        this.moreInfo = null == listResp ? null : listResp.getMoreInfo();

        // Resource strings are read once here, so c must be non-null; noDataText feeds the empty
        // row, while topText and sharedText feed the item labels.
        this.noDataText = c.getString(StringRes2.no_data_text);
        this.topText = c.getString(StringRes2.top_label);
        this.sharedText = c.getString(StringRes2.red_tag_text);
    }

    public void setListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the loading or no-data placeholder can be
        // shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // For an empty list, -2 shows the loading row while hasMore is set, and -1 shows the
            // no-data row.
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }
        if (items.get(position) instanceof ResoldInfoItemResp) {
            // Returning the position gives every info row its own view type, so onCreateViewHolder
            // falls into its default branch and builds a Style1ItemHolder. A recycled holder is
            // only reused for a row at the same position.
            return position;
        }
        // Any other object gets the ad row type -3.
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from items so that each branch can cast the holder that
        // onCreateViewHolder built for that type.
        int type = getItemViewType(position);
        // Placeholder and end rows are drawn by the shared bindItem using the no-data text.
        if (-1 == type || -2 == type || -4 == type) {
            bindItem(context, holder, position, type, noDataText);
        } else if (-6 == type) {
            ListViewMoreHolder viewHolder = (ListViewMoreHolder) holder;
            // With no moreInfo, the button gets no arrow, zero height and empty strings; the
            // height is converted from dp to px here, while borderRadius is passed as is.
            viewHolder.bind(context, moreInfo != null && moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(), borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            // Reports the position captured at bind time, not the holder's current adapter
            // position.
            viewHolder.setMoreClickListener(() -> onMoreClicked(position));
        } else if (-3 == type) {
            // Ad rows are drawn from the ad views kept on AdListState.
            bindAd(holder, position, AdListState.adViews);
        } else {
            final ResoldInfoItemResp item = (ResoldInfoItemResp) items.get(position);
            if (item == null) return;

            Style1ItemHolder itemHolder = (Style1ItemHolder) holder;
            // Styling runs before bind, so margins, padding and background are reset for the
            // current position each time a holder is rebound.
            applyItemStyle(cardStyle, context, position, itemHolder.binding.contentLayout,
                    itemHolder.binding.bottomDividerView);

            itemHolder.bind(context, item, infoConfig, horizontalMargin, topText, sharedText);

            // Listeners are set again on every bind so that they capture the current item.
            itemHolder.binding.imageFrame.setOnClickListener(view1 -> onFrameClicked(itemHolder, item, view1));
            itemHolder.binding.leftLayout.setOnClickListener(view1 -> onLeftClicked(itemHolder, item, view1));
            itemHolder.binding.rightLayout.setOnClickListener(view1 -> onRightClicked(itemHolder, item, view1));

        }
    }

    /**
     * Chooses between the two row looks using the cardStyle flag fixed in the constructor.
     */
    private void applyItemStyle(
            boolean cardStyle,
            Context c,
            int position,
            ViewGroup contentLayout,
            View bottomDividerView
    ) {
        if (cardStyle) {
            applyCardStyle(c, position, contentLayout, bottomDividerView);
        } else {
            applyDividerStyle(c, position, contentLayout, bottomDividerView);
        }
    }

    /**
     * In the card look, the bottom divider becomes a transparent gap dividerWidth dp tall and the
     * row gets a rounded background in listBgColor when one is set. Only the first row gets
     * marginTop above it, and the content is inset by 13dp on three sides and 15dp at the bottom.
     */
    private void applyCardStyle
            (Context c, int position, ViewGroup contentLayout, View bottomDividerView) {
        if (null != bottomDividerView) {
            bottomDividerView.setBackgroundColor(Color.TRANSPARENT);
            final ViewGroup.LayoutParams layoutParams = bottomDividerView.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(c, dividerWidth);
            bottomDividerView.setLayoutParams(layoutParams);
        }
        if (null != contentLayout) {
            // Without listBgColor, the row keeps its existing background.
            if (!TextUtils.isEmpty(listBgColor)) {
                contentLayout.setBackground(DrawableUtils
                        .createColorDrawable(c, listBgColor, 0, "", borderRadius));
            }

            final ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            // For example, a marginTop of 12 gives the first row a 12dp top margin and every other
            // row 0.
            layoutParams.topMargin = position == 0 ? DensityUtil.dpToPx(c, marginTop) : 0;
            layoutParams.bottomMargin = 0;
            contentLayout.setLayoutParams(layoutParams);

            contentLayout.setPaddingRelative(DensityUtil.dpToPx(c, 13), DensityUtil.dpToPx(c, 13),
                    DensityUtil.dpToPx(c, 13), DensityUtil.dpToPx(c, 15));
        }
    }

    /**
     * In the divider look, the row is transparent with no padding, half of the divider width goes
     * above each row and half below, and a 0.5dp line in dividerColor marks the bottom of the row.
     */
    private void applyDividerStyle(
            Context c,
            int position,
            @Nullable ViewGroup contentLayout,
            @Nullable View bottomDividerView
    ) {
        if (null != contentLayout) {
            contentLayout.setBackgroundColor(Color.TRANSPARENT);

            final ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            // With dividerWidth 8 and marginTop 12, the first row gets 4 + 12 = 16dp on top and
            // every other row 4dp; each row also gets 4dp below, so neighbouring rows end up 8dp
            // apart.
            layoutParams.topMargin = DensityUtil.dpToPx(c, position == 0 ? dividerWidth / 2 + marginTop :
                    dividerWidth / 2);
            layoutParams.bottomMargin = DensityUtil.dpToPx(c, dividerWidth / 2);
            contentLayout.setLayoutParams(layoutParams);

            contentLayout.setPaddingRelative(0, 0, 0, 0);
        }
        if (null != bottomDividerView) {

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; an
            // empty value leaves the line's previous color in place.
            if (!TextUtils.isEmpty(dividerColor)) {
                bottomDividerView.setBackgroundColor(Color.parseColor(dividerColor));
            }
            final ViewGroup.LayoutParams layoutParams = bottomDividerView.getLayoutParams();
            // The line height is fixed at 0.5dp; in this look dividerWidth only sets the margins.
            layoutParams.height = DensityUtil.dpToPx(c, 0.5f);
            bottomDividerView.setLayoutParams(layoutParams);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps each special type code to its holder; every other code, which is a row position
        // from getItemViewType, builds an info row holder.
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent,
                    false));
        } else if (viewType == -2) {
            return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.loading_layout,
                    parent, false));
        } else if (viewType == -1) {
            return new NoDataHolder(
                    LayoutInflater.from(context).inflate(LayoutIds.no_data_layout, parent, false));
        } else if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(
                    LayoutInflater.from(context), parent, false));
        } else if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(
                    LayoutInflater.from(context), parent, false));
        } else {
            return new Style1ItemHolder(RecyclerItemCustomHomeListInfoStyle1Binding.inflate(
                    LayoutInflater.from(context), parent, false));
        }
    }

    public void addExpressAd(NativeExpressADView adView) {
        // Hands the ad view to NativeAdListUtil.insertAd through addExpressAdTo, together with the
        // current items and this adapter.
        addExpressAdTo(adView, items, this);
    }

    public void setTextSite(@NonNull TextSiteConfigResp textSite) {
        // The config argument is not read; the call only rebinds every row.
        notifyDataSetChanged();
    }

    public void refreshExpressAd(NativeExpressADView adView) {
        // Passes the ad view on to NativeAdListUtil.removeAd through refreshExpressAdIn.
        refreshExpressAdIn(adView, items, this);
    }

    /**
     * Adds an ad placeholder through loadAds on the current list; destroyAds clears the ads.
     */
    public void clearAds() {
        loadAds(items, this);
    }

    /**
     * When clean is true the list is replaced, otherwise it is appended; both paths reset hasMore
     * to false.
     */
    public void setItems(boolean clean, List<ResoldInfoItemResp> list) {
        if (clean) {
            replaceItems(list);
        } else {
            appendItems(list);
        }
    }

    public void replaceItems(List<ResoldInfoItemResp> list) {
        hasMore = false;
        // The clear is announced before appending, so the old rows disappear even when the new
        // list is empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void appendItems(List<ResoldInfoItemResp> list) {
        hasMore = false;
        // A null or empty page still triggers a refresh, so a loading row can switch to the
        // no-data row now that hasMore is false.
        if (list == null || list.isEmpty()) {
            notifyDataSetChanged();
        } else {
            // Starting from empty, the single placeholder row turns into real rows, so a full
            // refresh is used instead of a range insert.
            if (items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                // The insert starts at the old size: 10 rows plus a page of 5 gives items.size()
                // of 15 and an insert of 5 rows at index 10.
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
        }
    }

    public void addExpressAdTo(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        // Passes this adapter as the AdListState; the list and adapter arguments name where the ad
        // is placed.
        NativeAdListUtil.insertAd(this, adView, list, adapter);
    }

    public void refreshExpressAdIn(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, adView, list, adapter);
    }

    @Override
    public void addAd(NativeExpressADView adView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, adView, list, adapter);
    }

    public void destroyAds() {
        // Clears the ad state held for this adapter through NativeAdListUtil.
        NativeAdListUtil.clearAds(this);
    }

    public void loadAds(List list, RecyclerView.Adapter adapter) {
        // Asks NativeAdListUtil to add a loading placeholder to the given list.
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    /**
     * Code 103 marks a more-button click, with moreInfo as the payload.
     */
    private void onMoreClicked(int position) {
        if (null != listener) {
            listener.onData(position, 103, moreInfo);
        }
    }

    /**
     * Code 104 marks an image-frame click. Fast repeat taps are dropped, and the position comes
     * from getAdapterPosition, so a row that has shifted since binding is reported at its current
     * index.
     */
    private void onFrameClicked(Style1ItemHolder holder1, ResoldInfoItemResp item, View view) {
        if (CommonUtil.isFastDoubleClick(holder1.binding.imageFrame)) return;
        if (listener != null) {
            listener.onData(holder1.getAdapterPosition(), 104, item);
        }
    }

    /**
     * Code 105 marks a click on the left area, with the same tap filtering and position rule as
     * the image frame.
     */
    private void onLeftClicked(Style1ItemHolder holder1, ResoldInfoItemResp item, View view) {
        if (CommonUtil.isFastDoubleClick(holder1.binding.leftLayout)) return;
        if (listener != null) {
            listener.onData(holder1.getAdapterPosition(), 105, item);
        }
    }

    /**
     * Code 102 marks a click on the right area, with the same tap filtering and position rule.
     */
    private void onRightClicked(Style1ItemHolder holder1, ResoldInfoItemResp item, View view) {
        if (CommonUtil.isFastDoubleClick(holder1.binding.rightLayout)) return;
        if (listener != null) {
            listener.onData(holder1.getAdapterPosition(), 102, item);
        }
    }

    /**
     * Holds the generated binding; every view lookup for an info row goes through it.
     */
    static class Style1ItemHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListInfoStyle1Binding binding;

        public Style1ItemHolder(@NonNull RecyclerItemCustomHomeListInfoStyle1Binding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        /**
         * Returns null for empty text, so callers must check the result. Otherwise it builds a
         * fixed-color label 19dp tall, with 5dp padding on each side, for the tag flow.
         */
        private static TextView createRedTag(@NonNull Context context, String text) {
            if (TextUtils.isEmpty(text)) return null;
            TextView tagView = new TextView(context);
            tagView.setText(text);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tagView.setTextColor(Color.parseColor("#FFFF3C14"));
            tagView.setBackground(DrawableUtils.createColorDrawable(
                    context,
                    "#FFFFE0CF",
                    0,
                    "",
                    4));
            tagView.setGravity(Gravity.CENTER_VERTICAL);
            tagView.setPaddingRelative(DensityUtil.dpToPx(context, 5), 0,
                    DensityUtil.dpToPx(context, 5), 0);
            // The margin params are copied into LinearLayout params so the 5dp end margin is kept;
            // the width stays wrap content and the height is fixed at 19dp.
            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
            final LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(params);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = DensityUtil.dpToPx(context, 19);
            tagView.setLayoutParams(lp);
            return tagView;
        }

        /**
         * Builds the same shape as createRedTag, but with white text on a left-to-right two-color
         * gradient with 5dp corners; used for the item type.
         */
        private static TextView createGradientTag(@NonNull Context context, String text) {
            if (TextUtils.isEmpty(text)) return null;
            TextView tagView = new TextView(context);
            tagView.setText(text);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tagView.setTextColor(Color.WHITE);
            tagView.setBackground(DrawableUtils.createGradientDrawable(
                    context,
                    new int[]{Color.parseColor("#FF00BF8F"), Color.parseColor("#FF06C485")},
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0,
                    0,
                    5,
                    5,
                    5,
                    5));
            tagView.setGravity(Gravity.CENTER_VERTICAL);
            tagView.setPaddingRelative(DensityUtil.dpToPx(context, 5), 0,
                    DensityUtil.dpToPx(context, 5), 0);
            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
            final LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(params);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = DensityUtil.dpToPx(context, 19);
            tagView.setLayoutParams(lp);
            return tagView;
        }

        private boolean isRedFlagged(ResoldInfoItemResp item) {
            if (item == null) return false;
            // True only when showRed is set and either read-red is configured, or share-red is
            // configured with shares left; share-red with 0 shares left gives false.
            return item.showRed() && (item.isConfigReadRed() ||
                    (item.isConfigShareRed() && item.getShareLeftCountValue() > 0));
        }

        private void bindTitle(ResoldInfoItemResp item) {
            // The content view is cleared before the two-line cap is set, so content left over
            // from a recycled holder is dropped.
            binding.contentText.clear();
            binding.contentText.setMaxLine(2);
            binding.contentText.setContent(item.getTitleNew());
        }

        /**
         * Fills every view of an info row from the item and calls bindTitle and bindTags along the
         * way.
         */
        public void bind(Context c, ResoldInfoItemResp item, CustomHomeListInfoConfigResp infoConfig,
                         float horizontalMargin, String topText, String sharedText) {
            if (null == binding) return;
            // Loads the avatar as a 34 by 34 crop into avatarImage.
            GlideImageLoader.loadUrlCropped(c, item.getMemberAvatar(), 34, 34, 22,
                    DrawableRes2.default_avatar, binding.avatarImage);
            String memberName = item.getMemberName();
            // An empty member name shows a fixed placeholder name.
            binding.tagText.setText(TextUtils.isEmpty(memberName) ? "佚名" : memberName);

            binding.locationText.setText(topText);
            binding.locationText.setBackground(DrawableUtils.createGradientDrawable(
                    c,
                    new int[]{Color.parseColor("#FFFFEBD6"), Color.parseColor("#FFFAC8AC")},
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0, 0,
                    8,
                    8,
                    8,
                    8
            ));

            // The top label is visible only for items marked as top.
            binding.locationText.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);

            binding.dateText.setText(item.getPublishDate());

            // Text color and size only override the defaults when configured; a null config gives
            // -1, which skips the size.
            String textColor = infoConfig == null ? null : infoConfig.getTextColor();
            if (!TextUtils.isEmpty(textColor)) {
                binding.contentText.setTextColor(Color.parseColor(textColor));
            }

            float textSize = infoConfig == null ? -1 : infoConfig.getTextSize();
            if (textSize > 0) {
                binding.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            // The text styling above is applied before bindTitle sets the content.
            bindTitle(item);
            bindTags(c, item, sharedText);
            binding.titleText.setText(item.getAddrArr());

            final String distance = item.getDistance();
            // An empty distance hides both countText and topDividerView.
            if (TextUtils.isEmpty(distance)) {
                binding.topDividerView.setVisibility(View.GONE);
                binding.countText.setVisibility(View.GONE);
            } else {
                binding.topDividerView.setVisibility(View.VISIBLE);
                binding.countText.setVisibility(View.VISIBLE);
                binding.countText.setText(distance);
            }

            // Multi-images take priority over the cover; a cover alone is shown as a one-image
            // list, and the image ratio defaults to 1.0 when there is no config.
            final List<String> images = item.getMultiImages();
            if ((images == null || images.isEmpty()) && TextUtils.isEmpty(item.getCover())) {
                binding.imageContainer.setVisibility(View.GONE);
            } else {
                binding.imageContainer.setVisibility(View.VISIBLE);
                if (images != null && !images.isEmpty()) {
                    binding.imageContainer.setImages(item.getMultiImages(), isRedFlagged(item),
                            infoConfig == null ? 1.0f : infoConfig.getImageRatio(), horizontalMargin);
                } else {
                    binding.imageContainer.setImages(Collections.singletonList(item.getCover()),
                            isRedFlagged(item),
                            infoConfig == null ? 1.0f : infoConfig.getImageRatio(), horizontalMargin);
                }
            }
            // The phone layout is shown only when the item has a phone value.
            binding.phoneLayout.setVisibility(TextUtils.isEmpty(item.getPhone()) ? View.GONE :
                    View.VISIBLE);
        }

        /**
         * Rebuilds the tag row in this order: the type tag, the shared red tag, then up to four
         * custom tags.
         */
        public void bindTags(Context context, ResoldInfoItemResp item, String sharedText) {
            if (item == null) return;
            // Old tag views are removed first so that tags do not pile up on recycled rows.
            binding.tagFlow.removeAllViews();

            if (!TextUtils.isEmpty(item.getType())) {
                final TextView tagView = createGradientTag(context, item.getType());
                if (tagView != null) {
                    binding.tagFlow.addView(tagView);
                }
            }

            final List<String> images = item.getMultiImages();
            // The red tag is shown only for red-flagged items with no images and no cover; when
            // there are images, the flag goes to the image container instead.
            if (isRedFlagged(item) && (images == null || images.isEmpty()) && TextUtils.isEmpty(item.getCover())) {
                final TextView tagView = createRedTag(context, sharedText);
                if (tagView != null) {
                    binding.tagFlow.addView(tagView);
                }
            }

            if (item.getTags() == null || item.getTags().isEmpty()) return;

            int size = item.getTags().size();
            // at most 4 tags are shown
            List<String> tags = item.getTags().subList(0, Math.min(size, 4));
            if (context == null || tags.isEmpty()) return;

            for (int i = 0; i < tags.size(); i++) {
                String text = tags.get(i);
                // Empty strings are skipped but still count toward the four-tag cap: tags a, "",
                // b, c, d show only a, b and c.
                if (TextUtils.isEmpty(text)) continue;
                final CustomHomeListInfoTag tagView = CustomHomeListInfoTag.create(context, text);
                binding.tagFlow.addView(tagView);
            }
        }
    }
}
