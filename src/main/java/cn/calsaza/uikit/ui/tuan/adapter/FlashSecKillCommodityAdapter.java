/*
 * Feeds a flash-sale RecyclerView with up to six commodities followed by one view-more footer, or
 * a single no-data row when the list is empty. Row kinds are told apart by view type: -1 for the
 * no-data row, 1 for a commodity and 2 for the footer, which is always the last position. setItems
 * clears the list, trims the input to six and hands off to appendItems, which chooses between a
 * full refresh and a range insert. Taps are debounced with CommonUtil.isFastDoubleClick and
 * reported to the DataCallback as code 1 with the item for a commodity, or code 2 with null for
 * the footer.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resids.AdvTagLayoutId;
import app.resids.BannerLayoutId;
import app.res3.StringIds;
import app.resource.DrawableRes2;

import app.callback.DataCallback;

import app.realm.CurrencyInfo;

import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

public class FlashSecKillCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    private final List<TuanCommodityItemResp> items = new ArrayList<>();
    private String moreText;
    private String emptyText;
    /**
     * Falls back to ¥ when no currency info is stored; it is final and set only here, so it stays
     * fixed for this adapter's lifetime.
     */
    private final String currencySymbol;

    /**
     * Null until setListener, and taps are dropped while it is null.
     */
    private DataCallback<TuanCommodityItemResp> listener;


    public FlashSecKillCommodityAdapter(Context context)
    {
        this.context = context;

        moreText = context.getString(StringIds.viewMore);
        emptyText = context.getString(StringIds.noData);

        CurrencyInfo info = AppInfoUtils.getCurrency(context);
        currencySymbol = info == null ? "¥" : info.getSymbol();
    }

    private void onFooterClick(FooterHolder holder, int pos, View view)
    {
        // Debounced against the footer's root view, so a quick second tap is ignored.
        if (CommonUtil.isFastDoubleClick(holder.rootView))
        {
            return;
        }

        if (listener != null)
        {
            // Code 2 marks the footer tap; no item is attached.
            listener.onData(pos, 2, null);
        }
    }

    private void onCommodityClick(CommodityHolder holder, int pos, TuanCommodityItemResp item, View view)
    {
        if (CommonUtil.isFastDoubleClick(holder.rootView))
        {
            return;
        }

        if (listener != null)
        {
            // Code 1 marks a commodity tap and carries the bound item.
            listener.onData(pos, 1, item);
        }
    }

    /**
     * 追加item
     *
     * @param newItems 新item列表
     */
    public void appendItems(List<TuanCommodityItemResp> newItems)
    {
        if (newItems == null || newItems.isEmpty())
        {
            return;
        }

        // 直接全部刷新
        if (items.isEmpty())
        {
            // Going from empty to filled swaps the lone no-data row for items plus a footer, so
            // the row kinds change and a range insert would not describe the change.
            items.addAll(newItems);
            notifyDataSetChanged();
            return;
        }

        items.addAll(newItems);
        // Inserts at the old item count, and the footer moves down: e.g. 3 items plus 2 new ones
        // give an insert of 2 rows at position 3, and the footer shifts from 3 to 5. No six-item
        // cap applies here; only setItems trims its input.
        notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
    }

    /**
     * 更新所有项目，最多显示6个
     */
    public void setItems(List<TuanCommodityItemResp> items)
    {
        // Clearing with its own notify first means the view drops the old rows even when the new
        // list is null.
        if (!this.items.isEmpty())
        {
            this.items.clear();
            notifyDataSetChanged();
        }

        // A failed load (null) leaves the no-data row. Input longer than six is cut to the first
        // six; subList is a view of the caller's list.
        if (items == null) return;
        appendItems(items.subList(0, Math.min(6, items.size())));
    }

    @Override
    public int getItemCount()
    {
        // One extra row for the footer when there are items, otherwise the lone no-data row; e.g.
        // 6 items give 7 rows.
        return items.isEmpty() ? 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (items.isEmpty())
        {
            return -1;
        }

        // The last position is the footer, so position 6 of 7 rows has type 2.
        if (position == getItemCount() - 1)
        {
            return 2;
        }

        return 1;
    }

    public void setListener(DataCallback<TuanCommodityItemResp> listener)
    {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        int type = getItemViewType(position);
        // The no-data row only gets its text and has no click handler.
        if (-1 == type)
        {
            ((NoDataHolder) holder).messageView.setText(emptyText);
            return;
        }

        if (type == 2)
        {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.moreText.setText(moreText);
            // The lambda captures the position at bind time.
            footerHolder.rootView.setOnClickListener((v) -> onFooterClick(footerHolder, position, v));
            return;
        }

        // Commodity positions match list indexes because the footer comes after all of them.
        TuanCommodityItemResp item = items.get(position);
        if (item == null)
        {
            return;
        }

        CommodityHolder commodityHolder = ((CommodityHolder) holder);
        commodityHolder.titleText.setText(item.getTitle());

        // Loads the cover with rounded corners on all sides, showing the placeholder drawable
        // until the image arrives.
        GlideImageLoader.loadUrlSized(context, item.getCover(), 130, 130, 10, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.imagePlaceholder, commodityHolder.coverImage);

        String price = DrawableUtils.getStringWithArgs(context, StringIds.pricePattern, currencySymbol, item.getPrice());
        SpannableString priceSpan = new SpannableString(price);
        // Scales the first character of the formatted price to two thirds size and the second to
        // half size; the rest stays at full size.
        priceSpan.setSpan(new RelativeSizeSpan(0.6667f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        commodityHolder.priceText.setText(priceSpan);

        String marketPrice = DrawableUtils.getStringWithArgs(context, StringIds.pricePattern, currencySymbol, item.getMarketPrice());
        commodityHolder.marketPriceText.setText(marketPrice);

        // The position and item are captured at bind time and passed along with the tap.
        commodityHolder.rootView.setOnClickListener((v) -> onCommodityClick(commodityHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // getItemViewType only returns -1, 2 or 1, so type 1 is the one that falls through to a
        // commodity row.
        if (viewType == -1)
        {
            View view = LayoutInflater.from(context).inflate(BannerLayoutId.flashSecKillNoData, parent, false);
            return new NoDataHolder(view);
        }

        if (viewType == 2)
        {
            View view = LayoutInflater.from(context).inflate(BannerLayoutId.itemFlashSecKillMore, parent, false);
            return new FooterHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(BannerLayoutId.itemFlashSecKillCommodity, parent, false);
        return new CommodityHolder(view);
    }

    /**
     * CommodityHolder
     */
    static class CommodityHolder extends RecyclerView.ViewHolder
    {
        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView marketPriceText;


        CommodityHolder(@NonNull View itemView)
        {
            super(itemView);

            rootView = itemView;
            coverImage = itemView.findViewById(AdvTagLayoutId.commodityCover);
            titleText = itemView.findViewById(AdvTagLayoutId.commodityTitle);
            priceText = itemView.findViewById(AdvTagLayoutId.commodityPrice);
            marketPriceText = itemView.findViewById(AdvTagLayoutId.originalPrice);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // market price is drawn crossed out.
            marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * FooterHolder
     */
    static class FooterHolder extends RecyclerView.ViewHolder
    {
        private final View rootView;
        private final TextView moreText;

        FooterHolder(@NonNull View itemView)
        {
            super(itemView);
            rootView = itemView;
            moreText = itemView.findViewById(AdvTagLayoutId.moreText);
        }
    }
}
