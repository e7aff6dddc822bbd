/*
 * Drives a RecyclerView of timed-sale items, each with a rounded cover, a bottom decoration, a
 * title, a price with a smaller currency symbol, a countdown line and a fixed action label. Items
 * arrive through appendData or replaceData, and an empty list shows a single no-data row instead.
 * Labels come from string resources in the constructor and can be replaced by applyTextConfig.
 * refreshCountDown sends a Bundle payload so that the payload-aware onBindViewHolder rewrites only
 * the countdown text rather than rebinding whole rows.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallSpecialSecondKillResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.realm.CurrencyInfo;
import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

public class MallSpecialSecondKillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MallSpecialSecondKillResp> items = new ArrayList<>();
    private String noDataText;
    private String startText;
    private String onlyLeftText;
    private String robText;
    private Context context;
    /**
     * Prefixed to every price; resolved once in the constructor and not changed by
     * applyTextConfig.
     */
    private String currencySymbol;
    private DataCallback<MallSpecialSecondKillResp> clickListener;

    static class SecondKillViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final ImageView bottomCover;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView countdownText;
        private final TextView robText;

        SecondKillViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(ViewIds.image);
            bottomCover = itemView.findViewById(ViewIds.imageBottom);
            titleText = itemView.findViewById(ViewIds.textTitle);
            priceText = itemView.findViewById(ViewIds.textPrice);
            countdownText = itemView.findViewById(ViewIds.textCountdown);
            robText = itemView.findViewById(ViewIds.textRob);
        }

        /**
         * Compares the start time with System.currentTimeMillis, so getStartTimeValue is read as
         * epoch milliseconds: once the start is reached the row shows onlyLeftText plus
         * getLeftTime, before that startText plus getFromStartTime.
         */
        public void bindCountDown(String startText, String onlyLeftText, MallSpecialSecondKillResp bean) {
            long currentTime = System.currentTimeMillis();
            if (currentTime >= bean.getStartTimeValue()) {
                countdownText.setText(onlyLeftText + bean.getLeftTime());
            } else {
                countdownText.setText(startText + bean.getFromStartTime());
            }
        }

        public void bindPrice(String symbol, String price) {
            String priceStr = symbol + price;
            SpannableString spannableString = new SpannableString(priceStr);
            // Only the symbol is shrunk: symbol "¥" with price "12.50" gives "¥12.50", and the
            // span covers index 0 alone, so the digits stay full size.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7143f);
            spannableString.setSpan(sizeSpan, 0, symbol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setText(spannableString);
        }

    }

    public MallSpecialSecondKillAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringIds.textNoData);
        startText = context.getString(StringIds.textStart);
        onlyLeftText = context.getString(StringIds.textOnlyLeft);
        robText = context.getString(StringIds.textRob);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    private void onItemClick(SecondKillViewHolder holder, int position, MallSpecialSecondKillResp data, View v) {
        // Repeated taps on the same row within the utility's interval are dropped before the
        // callback runs.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (this.clickListener != null) {
            // The second argument is always 0; the listener receives the position captured at bind
            // time and the item.
            this.clickListener.onData(position, 0, data);
        }
    }

    public void appendData(List<MallSpecialSecondKillResp> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        // Only a load into an empty list is capped at three items, so a 5-item list keeps items 0
        // to 2; notifyDataSetChanged is needed because the placeholder row goes away.
        if (items.isEmpty()) {
            items.addAll(newItems.subList(0, Math.min(newItems.size(), 3)));
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            // Later pages are added in full: with 3 items held and 4 appended the size becomes 7,
            // so the inserted range starts at 7 - 4 = 3 with count 4.
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    public void replaceData(List<MallSpecialSecondKillResp> newItems) {
        // Clearing is announced only if rows were shown; appendData then sees an empty list, so
        // the three-item cap applies again, and a null or empty argument leaves the placeholder
        // row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(newItems);
    }

    public void refreshCountDown() {
        // Must match the literal checked in the payload onBindViewHolder, otherwise these
        // notifications change nothing on screen.
        final String field = "refreshCountDownTime";
        Bundle payload = new Bundle();
        payload.putBoolean(field, true);
        // One notification per real item; with an empty list the loop does nothing and the
        // placeholder is left alone.
        for (int i = 0; i < items.size(); i++) {
            notifyItemChanged(i, payload);
        }
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        onlyLeftText = config.getTextOnlyLeft();
        startText = config.getTextStart();
        robText = config.getTextRob();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder; otherwise the position itself is the type, so each item row
        // has its own type and a holder is reused only at the same position.
        return items.isEmpty() ? -1 : position;
    }

    public void setClickListener(DataCallback<MallSpecialSecondKillResp> callback) {
        this.clickListener = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        SecondKillViewHolder secondKillHolder = (SecondKillViewHolder) holder;
        final MallSpecialSecondKillResp bean = items.get(position);
        if (bean == null)
            return;

        // The cover comes from the item URL with all corners rounded, the bottom decoration from a
        // drawable with only the bottom corners rounded; both show the placeholder drawable while
        // loading.
        GlideImageLoader.loadUrlSized(context, bean.getCover(), 101, 97, 5f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, secondKillHolder.coverImage);
        GlideImageLoader.loadDrawableResource(context, DrawableIds.secondKillBottom, 5f, RoundedCornersTransformation.CornerType.BOTTOM, 23, DrawableIds.imagePlaceholder, secondKillHolder.bottomCover);
        secondKillHolder.bindPrice(this.currencySymbol, bean.getSpecialPrice());

        secondKillHolder.titleText.setText(bean.getTitle());

        secondKillHolder.bindCountDown(startText, onlyLeftText, bean);

        secondKillHolder.robText.setText(robText);

        secondKillHolder.rootView.setOnClickListener(v -> onItemClick(secondKillHolder, position, bean, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 matches the placeholder type from getItemViewType; any other type, being a position,
        // gets the item layout.
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.layoutNoData, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.recyclerItemMallSpecialSecondKill, parent, false);
        return new SecondKillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        final SecondKillViewHolder secondKillHolder = (SecondKillViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(secondKillHolder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle like the one
            // refreshCountDown sends; keys other than refreshCountDownTime are ignored.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if ("refreshCountDownTime".equals(key)) {
                    MallSpecialSecondKillResp bean = items.get(position);
                    secondKillHolder.bindCountDown(startText, onlyLeftText, bean);
                }
            }
        }
    }

}
