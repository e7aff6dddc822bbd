/*
 * Shows the coupons of a custom-home coupon card in a RecyclerView, or a single loading or no-data
 * row when the list is empty. The constructor reads the card's style colors and the currency
 * symbol once. setCouponData with replace sets couponCount and itemWidth from the list size before
 * handing the list to replaceCoupons, and onBindViewHolder reads both values later. Each coupon
 * row sizes itself in a one-shot global-layout listener, so the measured amount text can push the
 * text block and widen the row. Clicks are debounced and passed to the callback set through
 * setCouponClickListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCouponBinding;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;

import java.util.List;

/**
 * 自定义首页的优惠券列表
 */
public class CHomeCouponAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private final CustomHomeCouponCardResp couponCard;
    private DataCallback<CustomHomeCouponCardResp.CouponInfo> clickListener;
    /**
     * Card margin in dp on each side, which setCouponData subtracts twice from the screen width
     * when it derives itemWidth.
     */
    private final float horizontalMargin;
    /**
     * Minimum pixel width of a coupon's relativeLayout, set only by setCouponData on replace and 0
     * before that.
     */
    private int itemWidth;
    /**
     * Coupon count from the last replace, where a null or empty list counts as 1. A value of 1
     * selects the single-coupon layout: a 78dp text floor instead of 58dp, an 18dp gap instead of
     * 14dp, and a visible linearLayout2.
     */
    private int couponCount;
    /**
     * The descColor, thresholdColor, discountColor and tagTextColor colors are parsed only when
     * non-empty, and tagBgColor gates the tag background. borderColor and bgColor go to the arc
     * and tag views as they are, even when empty.
     */
    private final String bgColor;
    private final String borderColor;
    private final String discountColor;
    private final String thresholdColor;
    private final String descColor;
    private final String tagTextColor;
    private final String tagBgColor;
    private final String btnBgColor;

    private String emptyDescText;
    private String currencySymbol;

    /**
     * cardResp must be non-null, but its coupon style may be missing, in which case every style
     * color becomes an empty string.
     */
    public CHomeCouponAdapter(Context context, @NonNull CustomHomeCouponCardResp cardResp) {
        this.context = context;
        this.couponCard = cardResp;
        this.horizontalMargin = cardResp.getHorizontalMargin();
        CustomHomeCouponCardResp.CouponStyle couponStyle = cardResp.getCouponStyle();
        this.bgColor = couponStyle == null ? "" : couponStyle.getBgColor();
        this.borderColor = couponStyle == null ? "" : couponStyle.getBorderColor();
        this.discountColor = couponStyle == null ? "" : couponStyle.getDiscountColor();
        this.thresholdColor = couponStyle == null ? "" : couponStyle.getThresholdColor();
        this.descColor = couponStyle == null ? "" : couponStyle.getDescColor();
        this.tagTextColor = couponStyle == null ? "" : couponStyle.getTagTextColor();
        this.tagBgColor = couponStyle == null ? "" : couponStyle.getTagBgColor();
        this.btnBgColor = couponStyle == null ? "" : couponStyle.getBtnBgColor();
        this.emptyDescText = context.getString(StringIds.no_data);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to the yuan sign when no currency is configured. The amount span below
        // starts after the whole symbol.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * The double-click guard is keyed on the row's relativeLayout. The callback gets the holder's
     * current adapter position, 0 and the coupon.
     */
    private void onCouponClick(CouponViewHolder holder, CustomHomeCouponCardResp.CouponInfo couponInfo, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.relativeLayout)) {
            return;
        }
        if (clickListener != null) clickListener.onData(holder.getAdapterPosition(), 0, couponInfo);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder that getItemViewType picks.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Coupon rows use their own position as the view type. -2 (loading, while hasMore) and -1 (no
     * data) are kept for the empty state, and onCreateViewHolder maps them to the matching
     * holders.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            if (hasMore) {
                position = -2;
            } else {
                position = -1;
            }
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Placeholder rows are bound by the base class, with the no-data text read in the
        // constructor.
        if (-1 == itemViewType || -2 == itemViewType) {
            bindItem(context, holder, position, itemViewType, emptyDescText);
        } else {
            CustomHomeCouponCardResp.CouponInfo couponInfo = (CustomHomeCouponCardResp.CouponInfo) items.get(position);
            // A null entry returns before any view of the holder is touched.
            if (couponInfo == null) return;
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.binding.textView2.setText(TextUtils.isEmpty(couponInfo.getDesc()) ? "券描述" : couponInfo.getDesc());
            if (!TextUtils.isEmpty(descColor)) {
                couponHolder.binding.textView2.setTextColor(Color.parseColor(descColor));
            }
            couponHolder.binding.textView3.setText(couponInfo.getLimitAmount());
            if (!TextUtils.isEmpty(thresholdColor)) {
                couponHolder.binding.textView3.setTextColor(Color.parseColor(thresholdColor));
            }
            // This enlarges everything after the currency symbol to 24dp and leaves the currency
            // symbol at its normal size. For example, with "¥50" only "50" is enlarged.
            String couponAmountStr = currencySymbol + couponInfo.getCouponAmount();
            SpannableString spannableString = new SpannableString(couponAmountStr);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
            // When currencySymbol is null, both the concatenation and String.valueOf produce
            // "null", so the span still starts right after it.
            spannableString.setSpan(sizeSpan, String.valueOf(currencySymbol).length(), couponAmountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            couponHolder.binding.textView1.setText(spannableString);
            if (!TextUtils.isEmpty(discountColor)) {
                couponHolder.binding.textView1.setTextColor(Color.parseColor(discountColor));
            }
            String tagText = couponInfo.getTagText();
            if (TextUtils.isEmpty(tagText)) {
                couponHolder.binding.tagView.setVisibility(View.GONE);
            } else {
                couponHolder.binding.tagView.setVisibility(View.VISIBLE);
                couponHolder.binding.tagView.setTagContent(tagText);
                if (!TextUtils.isEmpty(tagTextColor)) {
                    couponHolder.binding.tagView.setTextColor(Color.parseColor(tagTextColor));
                }
                if (!TextUtils.isEmpty(tagBgColor)) {
                    couponHolder.binding.tagView.setColors(tagBgColor, bgColor);
                }
            }
            couponHolder.binding.arcView.setColors(borderColor, bgColor);
            //文本宽度作为基准动态调整左边背景光镖位置
            couponHolder.binding.textView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs once per layout pass after this
                    // bind, and every bind registers a fresh one.
                    couponHolder.binding.textView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams rParams = couponHolder.binding.relativeLayout.getLayoutParams();
                    ViewGroup.MarginLayoutParams tMpParams = (ViewGroup.MarginLayoutParams) couponHolder.binding.textView1.getLayoutParams();
                    ViewGroup.MarginLayoutParams lMpParams = (ViewGroup.MarginLayoutParams) couponHolder.binding.linearLayout1.getLayoutParams();
                    int margin1;
                    // The measured amount width has a floor. For example, with two coupons a text
                    // 40dp wide counts as 58dp, so linearLayout1 starts at 72dp, the arc starts at
                    // 58dp and textView1 becomes 62dp wide.
                    int textViewWidth = Math.max(couponHolder.binding.textView1.getWidth(), DensityUtil.dpToPx(context, couponCount == 1 ? 78 : 58));
                    if (couponCount != 1) {
                        margin1 = textViewWidth + DensityUtil.dpToPx(context, 14);
                        couponHolder.setArcStart(textViewWidth);
                        lMpParams.setMarginStart(margin1);
                        tMpParams.width = textViewWidth + DensityUtil.dpToPx(context, 4);
                    } else {
                        margin1 = textViewWidth + DensityUtil.dpToPx(context, 18);
                        couponHolder.setArcStart(textViewWidth);
                        lMpParams.setMarginStart(margin1);
                        tMpParams.width = textViewWidth + DensityUtil.dpToPx(context, 4);
                    }
                    // linearLayout1's width here is the value measured before its new margin is
                    // applied. The row then becomes that width plus the margin plus 4dp, but never
                    // narrower than itemWidth.
                    int width = (margin1 + couponHolder.binding.linearLayout1.getWidth()) + DensityUtil.dpToPx(context, 4);
                    rParams.width = Math.max(itemWidth, width);
                    couponHolder.binding.relativeLayout.setLayoutParams(rParams);
                    couponHolder.binding.linearLayout1.setLayoutParams(lMpParams);
                    couponHolder.binding.textView1.setLayoutParams(tMpParams);
                }
            });
            // Only a single-coupon card shows linearLayout2. Its rounded 12.5 background runs left
            // to right from moreBtnBgColor at 0.8 alpha to btnBgColor, and it is replaced only
            // when both colors are set.
            if (couponCount == 1) {
                couponHolder.binding.linearLayout2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(couponCard.getMoreBtnBgColor()) && !TextUtils.isEmpty(btnBgColor)) {
                    couponHolder.binding.linearLayout2.setBackground(DrawableUtils.createGradientDrawable(
                            context,
                            new int[]{
                                    DrawableUtils.colorWithAlpha(0.8f, couponCard.getMoreBtnBgColor()),
                                    Color.parseColor(btnBgColor)
                            },
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0.0f,
                            0,
                            12.5f,
                            12.5f,
                            12.5f,
                            12.5f
                    ));
                }
            } else {
                couponHolder.binding.linearLayout2.setVisibility(View.GONE);
            }
            // The click listener is set again on every bind, so it always holds the coupon bound
            // last.
            couponHolder.binding.relativeLayout.setOnClickListener(v -> CHomeCouponAdapter.this.onCouponClick(couponHolder, couponInfo, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view types here must match getItemViewType: -2 loading, -1 no data, and any other
        // value a coupon row.
        if (viewType == -2) {
            View inflate = LayoutInflater.from(context).inflate(LayoutIds.item_loading, parent, false);
            return new LoadingHolder(inflate);
        } else if (viewType == -1) {
            View inflate = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(inflate);
        } else {
            return new CouponViewHolder(RecyclerItemCustomHomeCouponBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Only a replace recomputes the sizes, and an append keeps the earlier couponCount and
     * itemWidth. At density 3 on a 1080px screen with a 10dp margin: one coupon gives
     * 1080-120=960px, two give (1080-141)/2, and three or more give (1080-210)/2, about 435px.
     */
    public void setCouponData(boolean replace, List<CustomHomeCouponCardResp.CouponInfo> couponList) {
        if (replace) {
            int couponCounts = couponList == null || couponList.isEmpty() ? 1 : couponList.size();
            couponCount = couponCounts;
            switch (couponCounts) {
                case 1: {
                    itemWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, ((20 + (2 * horizontalMargin))));
                    break;
                }
                case 2: {
                    itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 2 * horizontalMargin + (10 + 17))) / 2;
                    break;
                }
                default: {
                    itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, ((2 * horizontalMargin + (10 + 17)) + 23))) / 2;
                }
            }
            replaceCoupons(couponList);
        } else {
            appendCoupons(couponList);
        }
    }

    public void appendCoupons(List<CustomHomeCouponCardResp.CouponInfo> couponList) {
        // Clearing hasMore first means an empty or null result shows the no-data row rather than
        // the loading row.
        this.hasMore = false;
        if (couponList == null || couponList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Going from empty to filled replaces the placeholder row, so the whole set is refreshed.
        // Otherwise the range starts at the old size; for example, 4 existing items plus 3 new
        // ones inserts at 4 with a count of 3.
        if (items.isEmpty()) {
            items.addAll(couponList);
            notifyDataSetChanged();
        } else {
            items.addAll(couponList);
            notifyItemRangeInserted(items.size() - couponList.size(), couponList.size());
        }
    }

    public void replaceCoupons(List<CustomHomeCouponCardResp.CouponInfo> couponList) {
        // The list is cleared and the change notified before appending, so appendCoupons sees an
        // empty list and does a full refresh.
        this.hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendCoupons(couponList);
    }

    public void setCouponClickListener(DataCallback<CustomHomeCouponCardResp.CouponInfo> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list triggers a full rebind. Otherwise the first payload is read as a
        // Bundle and its keys are matched one by one.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "REFRESH_DOT_LINE_POS": {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wraps the generated binding of the coupon row, which onBindViewHolder and the layout
     * listener reach directly.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeCouponBinding binding;

        public CouponViewHolder(@NonNull RecyclerItemCustomHomeCouponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 控制虚线光镖的起点
         */
        public void setArcStart(int start) {
            if (binding == null) {
                return;
            }
            // start is the floored amount-text width in pixels, as passed from the global-layout
            // listener.
            binding.arcView.setArcStartX(start);
        }
    }

}
