/*
 * Lists hot activity cards in a RecyclerView, or a single placeholder row when there is no data.
 * The constructor loads display strings from resources, and setTextConfig can replace them later
 * and rebind every row; the time zone name and currency symbol are read once in the constructor
 * and kept. setItems clears and refills the list, appendItems adds to the end, and
 * onBindViewHolder fills each card from its HuoDongResp, showing a section header above position 0
 * only. A row click hands the item's URL to the registered DataCallback.
 */
package cn.calsaza.uikit.ui.huodong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.banner.ImageIds;
import app.res3.ViewIds;
import app.banner.LayoutIds;
import app.res3.StringIds;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;
import app.realm.CurrencyInfo;

/**
 * 活动 - 热门活动 - 适配器
 */
public class HDHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Card data; when it is empty, getItemCount still reports one row so the placeholder can be
     * shown.
     */
    private List<HuoDongResp> items = new ArrayList<>();

    private DataCallback<String> clickListener;

    /**
     * Passed to getBeginDate when formatting each card's start date; it is empty when AppInfoUtils
     * returns no app config.
     */
    private String timeZoneName;
    private String noDataText;// 无数据文案
    private String hotHuoDongText;// 热门文案
    private String signedCountFormat;// 已报人数
    private String freeText;// 免费
    private String qiText;// 起
    private String signImmediatelyText;// 立即报名
    /**
     * Shown before the price; it falls back to ¥ when no currency info is available.
     */
    private String currencySymbol;

    public HDHotAdapter(Context context) {
        this.context = context;
        // 时区名称
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.noDataText = context.getString(StringIds.uikit_no_data);
        this.hotHuoDongText = context.getString(StringIds.uikit_huodong_hot_title);
        this.signedCountFormat = context.getString(StringIds.uikit_huodong_card_signed_count_format);
        this.freeText = context.getString(StringIds.uikit_huodong_card_free);
        this.qiText = context.getString(StringIds.uikit_huodong_card_qi);
        this.signImmediatelyText = context.getString(StringIds.uikit_huodong_detail_sign_immediately);

        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        this.currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    private void onItemClick(HotItemHolder holder, int position, HuoDongResp item, View v) {
        // Repeat clicks on the row that CommonUtil.isFastDoubleClick flags are ignored.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    public void appendItems(List<HuoDongResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // Going from empty to filled replaces the single placeholder row, so a full refresh is
        // used instead of a range insert. Later batches announce only the appended range, starting
        // at the previous size.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            int positionStart = items.size();
            items.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    public void setItems(List<HuoDongResp> list) {
        // After clearing, appendItems takes its full-refresh path; a null or empty list leaves the
        // placeholder showing.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    /**
     * Overwrites six display strings with server-provided text and rebinds all rows; timeZoneName
     * and currencySymbol are left as they are.
     */
    public void setTextConfig(@NonNull TextSiteConfigResp textConfig) {
        noDataText = textConfig.getTextNoData();
        signImmediatelyText = textConfig.getTextSignImmediately();
        qiText = textConfig.getTextQi();
        hotHuoDongText = textConfig.getTextHotHuoDong();
        freeText = textConfig.getTextForFree();
        signedCountFormat = textConfig.getTextCountOfPersonSigned();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> dataCallback) {
        this.clickListener = dataCallback;
    }

    @Override
    public int getItemCount() {
        // One row for the placeholder when empty; otherwise one row per item.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder. Otherwise the position itself is the view type, so every
        // position gets its own type and a holder is only reused for the same position.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 无数据
        if (-1 == getItemViewType(position)) {
            // The cast holds because onCreateViewHolder always builds a NoDataViewHolder for view
            // type -1.
            NoDataViewHolder noDataHolder = (NoDataViewHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            noDataHolder.titleView.setText(hotHuoDongText);
            return;
        }
        HuoDongResp item = items.get(position);
        if (null == item) {
            return;
        }
        // The header is tied to adapter position 0: the first card shows it with the current hot
        // title, and every other card hides it with GONE so it takes no space.
        HotItemHolder hotItemHolder = (HotItemHolder) holder;
        // 标题
        if (hotItemHolder.getAdapterPosition() == 0) {
            hotItemHolder.headerTitle.setText(hotHuoDongText);
            hotItemHolder.headerContainer.setVisibility(View.VISIBLE);
        } else {
            hotItemHolder.headerContainer.setVisibility(View.GONE);
        }
        // 封面
        GlideImageLoader.loadUrlSized(context, item.getCover(),
                140, 88,
                8, RoundedCornersTransformation.CornerType.ALL,
                22, ImageIds.ic_image_placeholder, hotItemHolder.cover);
        // 标题
        hotItemHolder.title.setText(item.getTitle());
        // 价格
        if (!TextUtils.isEmpty(item.getFeetype()) && !"0".equals(item.getFeetype())) {
            // Any fee type other than empty or "0" counts as paid and shows the price, the
            // currency symbol and qiText as the unit. Both branches set every price view's
            // visibility, so a rebound holder never keeps the other state.
            hotItemHolder.showPrice(item.getPrice(), currencySymbol, qiText);
        } else {
            hotItemHolder.showFreeText(freeText);
        }
        // 时间
        hotItemHolder.beginDate.setText(item.getBeginDate(timeZoneName));
        // 地址
        hotItemHolder.address.setText(item.getSingleAddress());

        // 已报名人数
        if (TextUtils.isEmpty(item.getSignCount()) || "0".equals(item.getSignCount())) {
            // INVISIBLE hides the count but keeps its space in the layout. With no count, the
            // address and date get a 34dp top margin, against 12dp when the count is shown. Both
            // branches set the margins because a holder may be rebound with a different item.
            hotItemHolder.signCountText.setVisibility(View.INVISIBLE);
            // 没有已报名人数时，调整地址和时间的topMargin
            hotItemHolder.setAddressTopMargin(DensityUtil.dpToPx(context, 34));
            hotItemHolder.setDateTopMargin(DensityUtil.dpToPx(context, 34));
        } else {
            hotItemHolder.setAddressTopMargin(DensityUtil.dpToPx(context, 12));
            hotItemHolder.setDateTopMargin(DensityUtil.dpToPx(context, 12));
            hotItemHolder.signCountText.setVisibility(View.VISIBLE);
            // 已报人数
            String text = String.format(signedCountFormat, item.getSignCount());
            SpannableString spannableString = new SpannableString(text);

            // 设置文字颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF949599")),
                    item.getSignCount().length(), text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 字体大小
            spannableString.setSpan(new RelativeSizeSpan(0.8462f),
                    item.getSignCount().length(), text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置加粗
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    0, item.getSignCount().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hotItemHolder.signCountText.setText(spannableString);
        }

        // 组织者头像
        GlideImageLoader.loadUrlCropped(context, item.getOrganizerAvatar(), 24, 24,
                22, ImageIds.ic_image_placeholder, hotItemHolder.organizerAvatar);
        // 组织者名称
        hotItemHolder.organizerName.setText(item.getOrganizerName());
        // 立即报名
        hotItemHolder.signImmediatelyView.setText(signImmediatelyText);

        // 点击事件
        hotItemHolder.itemView.setOnClickListener(v -> onItemClick(hotItemHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 无数据
        if (-1 == viewType) {
            // The placeholder uses its own layout and holder; every other view type, each being a
            // position, shares the card layout.
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_hd_hot_no_data, parent, false);
            return new NoDataViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_hd_hot, parent, false);
        return new HotItemHolder(view);
    }

    static class HotItemHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that is given to super.
         */
        private final View itemView;

        private final TextView headerTitle;// 标题
        private final ViewGroup headerContainer;// 标题容器

        private final ImageView cover;// 封面
        private final TextView title;// 标题
        private final TextView address;// 地址
        private final TextView beginDate;// 开始时间
        private final TextView signCountText;// 已报名人数
        private final TextView priceText;// 价格
        private final TextView currencyText;
        private final TextView unitText;
        private final TextView freeText;
        private final ImageView organizerAvatar;// 组织者头像
        private final TextView organizerName;// 组织者名称
        private final TextView signImmediatelyView;// 立即报名

        HotItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.headerTitle = itemView.findViewById(ViewIds.tv_header_title);
            this.headerContainer = itemView.findViewById(ViewIds.layout_header);
            this.cover = itemView.findViewById(ViewIds.iv_cover);
            this.title = itemView.findViewById(ViewIds.tv_title);
            this.address = itemView.findViewById(ViewIds.tv_address);
            this.beginDate = itemView.findViewById(ViewIds.tv_begin_date);
            this.signCountText = itemView.findViewById(ViewIds.tv_sign_count);
            this.priceText = itemView.findViewById(ViewIds.tv_price);
            this.currencyText = itemView.findViewById(ViewIds.tv_currency);
            this.unitText = itemView.findViewById(ViewIds.tv_price_unit);
            this.freeText = itemView.findViewById(ViewIds.tv_free);
            this.organizerAvatar = itemView.findViewById(ViewIds.iv_avatar);
            this.organizerName = itemView.findViewById(ViewIds.tv_organizer_name);
            this.signImmediatelyView = itemView.findViewById(ViewIds.tv_sign_immediately);
        }

        void setAddressTopMargin(int margin) {
            // The cast requires the address view's parent to supply MarginLayoutParams;
            // setLayoutParams is called again so the changed margin takes effect.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) address.getLayoutParams();
            layoutParams.topMargin = margin;
            address.setLayoutParams(layoutParams);
        }

        void setDateTopMargin(int margin) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) beginDate.getLayoutParams();
            layoutParams.topMargin = margin;
            beginDate.setLayoutParams(layoutParams);
        }

        /**
         * The free and paid states exclude each other: this shows only the free label and hides
         * price, currency and unit, and showPrice does the reverse.
         */
        void showFreeText(String free) {
            freeText.setText(free);
            freeText.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.GONE);
            currencyText.setVisibility(View.GONE);
            unitText.setVisibility(View.GONE);
        }

        void showPrice(String price, String currency, String unit) {
            priceText.setText(price);
            currencyText.setText(currency);
            unitText.setText(unit);
            freeText.setVisibility(View.GONE);
            priceText.setVisibility(View.VISIBLE);
            currencyText.setVisibility(View.VISIBLE);
            unitText.setVisibility(View.VISIBLE);
        }
    }

    static class NoDataViewHolder extends NoDataHolder {

        /**
         * Header title of the placeholder row, set to the hot title so the section heading still
         * appears when there are no items; the message view comes from NoDataHolder.
         */
        private final TextView titleView;

        NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(ViewIds.tv_header_title);
        }
    }
}
