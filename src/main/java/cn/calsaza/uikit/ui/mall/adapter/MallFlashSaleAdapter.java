/*
 * Lists flash-sale products, each with a cover, an optional tag, a title, a sold line, a special
 * price and a struck-through original price, plus a two-part progress display. An empty list shows
 * as a single no-data row of view type -1. Items come through replaceItems and appendItems, and
 * texts through updateTexts, which rebinds every row. Each row's sold ratio sets both a
 * ProgressBar and the width of a nested RecyclerView fed by MallFlashProgressDecorationAdapter. A
 * tap is debounced and sends the row position, code 0 and the product URL to the listener.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallFlashSaleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.callback.DataCallback;

import app.realm.CurrencyInfo;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

public class MallFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final List<MallFlashSaleResp> items = new ArrayList<>();

    private DataCallback<String> listener;
    /**
     * countFormat is a format string that receives the sold count.
     */
    private String noDataText, daoDianText, inHotSaleText, countFormat;
    private String currencySymbol;

    public MallFlashSaleAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringIds.no_data);
        countFormat = context.getString(StringIds.count_of_has_sale);
        inHotSaleText = context.getString(StringIds.in_hot_sale);
        daoDianText = context.getString(StringIds.dao_dian);

        CurrencyInfo realmCurrency = AppInfoUtils.getCurrency(context);
        // Falls back to the ¥ symbol when no currency is stored for the app.
        currencySymbol = realmCurrency == null ? "¥" : realmCurrency.getSymbol();
    }

    /**
     * Clears with a full refresh only when items exist, then appends the new list.
     */
    public void replaceItems(List<MallFlashSaleResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(list);
    }

    /**
     * Going from empty to non-empty uses a full refresh, because the single no-data row is
     * replaced by real rows. Otherwise only the tail is announced, e.g. 10 items plus 10 more give
     * notifyItemRangeInserted(10, 10).
     */
    public void appendItems(List<MallFlashSaleResp> members) {
        if (members == null || members.isEmpty()) {
            return;
        }

        if (items.isEmpty()) {
            items.addAll(members);
            notifyDataSetChanged();
        } else {
            items.addAll(members);
            notifyItemRangeInserted(items.size() - members.size(), members.size());
        }
    }

    /**
     * Replaces the resource strings with server texts and rebinds every row so they show at once.
     */
    public void updateTexts(@NonNull TextSiteConfigResp textSiteConfig) {
        noDataText = textSiteConfig.getTextNoData();
        inHotSaleText = textSiteConfig.getTextInHotSale();
        daoDianText = textSiteConfig.getTextDaoDian();
        countFormat = textSiteConfig.getTextCountOfHasSale();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root;
        // -1 is the no-data type. Any other value inflates the flash-sale layout and builds a
        // holder with its own nested progress list.
        if (-1 == viewType) {
            root = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(root);
        } else {
            root = LayoutInflater.from(context)
                    .inflate(LayoutIds.item_mall_flash_sale, parent, false);
            return new FlashSaleViewHolder(context, root);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For a non-empty list the row position is the view type. Positions are never negative, so
        // real rows never use the no-data type.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the no-data row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        // Reached only for real rows, which onCreateViewHolder built as FlashSaleViewHolder.
        FlashSaleViewHolder flashSaleViewHolder = (FlashSaleViewHolder) holder;

        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        MallFlashSaleResp flashSaleResp = items.get(position);
        if (flashSaleResp == null) {
            return;
        }

        // 图片
        GlideImageLoader.loadUrlSized(context, flashSaleResp.getCover(), 85, 85, 5, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.ic_image_placeholder, flashSaleViewHolder.coverView);
        flashSaleViewHolder.tagView.setText(daoDianText);
        // The tag text is always set, and its visibility follows isDaoDian.
        flashSaleViewHolder.tagView.setVisibility(flashSaleResp.isDaoDian() ? View.VISIBLE : View.GONE);

        // 标题
        flashSaleViewHolder.titleView.setText(flashSaleResp.getTitle());

        // 销售信息
        if (flashSaleResp.getFlashSaleCountValue() <= 0) {
            // A sold count of zero or less shows the hot-sale text. Otherwise the
            // getFlashSaleCount string is formatted into countFormat.
            flashSaleViewHolder.soldView.setText(inHotSaleText);
        } else {
            flashSaleViewHolder.soldView.setText(String.format(countFormat, flashSaleResp.getFlashSaleCount()));
        }

        // 价格
        flashSaleViewHolder.bindPrice(currencySymbol, flashSaleResp.getSpecialPrice(), flashSaleResp.getOriginalPrice());

        // 进度条
        float saleRatio = flashSaleResp.getTotalCountValue() <= 0 ? 0.0f : (float) flashSaleResp.getFlashSaleCountValue() / flashSaleResp.getTotalCountValue();
        // The ratio is sold divided by total, or 0 when the total is 0 or less. It is clamped
        // below at 0 but has no upper cap.
        saleRatio = Math.max(0.0f, saleRatio);

        int total = 10;
        // Progress starts from a base of 2 on a scale of 12, so a product with nothing sold still
        // fills 2/12. Example: 30 sold of 60 gives 0.5 × 10 + 2 = 7, so the bar shows 7/12.
        int firstPartProgress = (int) ((saleRatio * total) + 2);
        flashSaleViewHolder.progressBar.setMax(2 + total);
        flashSaleViewHolder.progressBar.setProgress(firstPartProgress);
        // Passes the unrounded fraction, so the decoration width can differ from the bar's
        // whole-number progress. A ratio of 0.55 gives bar progress 7 (from 7.5) but a width
        // fraction of 7.5/12.
        flashSaleViewHolder.bindProgress((saleRatio * total + 2) / (2 + total));

        // The listener receives the position captured at bind time.
        flashSaleViewHolder.itemView.setOnClickListener(v -> onItemClick(flashSaleViewHolder, position, flashSaleResp, v));
    }

    private void onItemClick(FlashSaleViewHolder flashSaleViewHolder, int position, MallFlashSaleResp flashSaleResp, View v) {
        if (CommonUtil.isFastDoubleClick(flashSaleViewHolder.itemView)) {   // 防止快速点击两次
            return;
        }

        if (listener != null) {
            listener.onData(position, 0, flashSaleResp.getUrl());
        }
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView, tagView, priceView, originalPriceView, soldView;
        private final ImageView badgeView;
        private final ProgressBar progressBar;

        /**
         * Each holder owns its own horizontal RecyclerView and decoration adapter.
         */
        private RecyclerView progressRecycler;
        private MallFlashProgressDecorationAdapter decorationAdapter;

        FlashSaleViewHolder(Context context,@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            coverView = itemView.findViewById(ViewIds.iv_flash_cover);
            titleView = itemView.findViewById(ViewIds.tv_flash_title);
            tagView = itemView.findViewById(ViewIds.tv_flash_tag);
            priceView = itemView.findViewById(ViewIds.tv_flash_price);
            originalPriceView = itemView.findViewById(ViewIds.tv_flash_original_price);
            // The strikethrough is set once here because the view keeps its paint flags across
            // binds.
            originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            soldView = itemView.findViewById(ViewIds.tv_flash_sold);
            badgeView = itemView.findViewById(ViewIds.iv_flash_badge);
            progressBar = itemView.findViewById(ViewIds.pb_flash_progress);

            progressRecycler = itemView.findViewById(ViewIds.rv_flash_progress);
            progressRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            decorationAdapter = new MallFlashProgressDecorationAdapter(context);
            progressRecycler.setAdapter(decorationAdapter);
        }

        /**
         * The symbol and any digits after the first dot are drawn at 33/48 of the text size.
         * Example: ¥ and 19.90 give "¥19.90", with reduced spans on "¥" and "90".
         */
        public void bindPrice(String symbol, String specialPrice, String originalPrice) {
            String specialText = symbol + specialPrice;
            SpannableString spannableString = new SpannableString(specialText);
            spannableString.setSpan(new RelativeSizeSpan(33.0f / 48.0f), 0, symbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (specialText.contains(".")) {
                // 缩放小数点之后的部分
                int dotIndex = specialText.indexOf(".");
                spannableString.setSpan(new RelativeSizeSpan(33.0f / 48.0f), dotIndex + 1, specialText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            priceView.setText(spannableString);
            originalPriceView.setText(symbol + originalPrice);
        }

        void bindProgress(float rate) {
            // The width is 79dp times the rate; a rate of 7/12 gives about 46dp.
            int realWidth = (int) (DensityUtil.dp2px(badgeView.getContext(), 79.0f) * rate);
            ViewGroup.LayoutParams layoutParams = progressRecycler.getLayoutParams();
            layoutParams.width = realWidth;
            // Reassigning the params asks the RecyclerView to lay out again at the new width.
            progressRecycler.setLayoutParams(layoutParams);
        }
    }
}
