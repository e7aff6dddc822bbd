/*
 * Shows up to eight special-offer dishes, or a single empty-message row when there are none.
 * getItemViewType returns -1 for that row and the position itself for offers. onCreateViewHolder
 * and onBindViewHolder branch on this value to build and fill either a NoDataHolder or an offer
 * holder. Binding loads the cover, picks one of three stock messages, and sets a special price
 * with a smaller first character beside a struck-through original price. Each offer holder waits
 * until its price container has been measured, then shows or hides the original price once.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import res.DimenRes;
import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TakeoutSpecialOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<TakeoutSpecialOfferInfoResp> offers = new ArrayList<>();
    private final Context context;
    private DataCallback<TakeoutSpecialOfferInfoResp> itemClickListener;
    private String currencySymbol;
    private String stockFormat;
    private String soldOutText;
    private String lowStockFormat;
    /**
     * Display strings are read once in the constructor and reused for every bind.
     */
    private String emptyText;

    public TakeoutSpecialOfferAdapter(Context context) {
        this.context = context;

        this.emptyText = DrawableUtils.getString(context, ResString.x);
        this.stockFormat = context.getString(ResString.F);
        this.lowStockFormat = context.getString(ResString.G);
        this.soldOutText = context.getString(ResString.D);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // When no currency info is available, the symbol falls back to "¥".
        if (currency == null) {
            currencySymbol = "¥";
        } else {
            currencySymbol = currency.getSymbol();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // -1 only occurs when the list is empty. Any other type value is a position and gets an
        // offer row.
        if (-1 == viewType) {
            // 无数据
            v = LayoutInflater.from(context).inflate(LayoutRes2.u, parent, false);
            return new NoDataHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(LayoutRes2.r, parent, false);
            return new SpecialOfferViewHolder(context, v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The empty row binds only its message and has no click handler.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(emptyText);
            return;
        }

        TakeoutSpecialOfferInfoResp info = offers.get(position);
        if (null == info) return;

        SpecialOfferViewHolder offerHolder = ((SpecialOfferViewHolder) holder);
        // 菜品主图
        GlideImageLoader.loadUrlSized(context, info.getCover(),
                70, 70, 5.0F, RoundedCornersTransformation.CornerType.ALL,
                22, DimenRes.cover_placeholder, offerHolder.image);

        // 库存
        int stock = info.getStock();
        // Example: stock of 0 or below shows soldOutText, 7 shows lowStockFormat with 7, and 25
        // shows stockFormat with 25. Each branch shows one of the two views and hides the other,
        // so a reused holder never shows both.
        if (stock <= 0) {
            offerHolder.stockText.setText(soldOutText);
            offerHolder.stockText.setVisibility(View.VISIBLE);
            offerHolder.lowStockText.setVisibility(View.GONE);
        } else if (stock <= 10) {
            offerHolder.lowStockText.setText(String.format(lowStockFormat, stock));
            offerHolder.lowStockText.setVisibility(View.VISIBLE);
            offerHolder.stockText.setVisibility(View.GONE);
        } else {
            offerHolder.stockText.setText(String.format(stockFormat, stock));
            offerHolder.stockText.setVisibility(View.VISIBLE);
            offerHolder.lowStockText.setVisibility(View.GONE);
        }

        //货币符号 + 现价
        String specialPriceText = currencySymbol + info.getSpecialPrice();
        // 货币符号 + 原价
        String originalPriceText = currencySymbol + info.getOriginalPrice();

        // 现价
        SpannableString spannable = new SpannableString(specialPriceText);
        // Only the first character is shrunk to 0.7143, so in "¥9.9" the "¥" shrinks; with a
        // longer symbol, only its first character shrinks.
        if (spannable.length() > 1) { // 至少要有一个前缀才需要设置此Span
            //字体大小
            spannable.setSpan(new RelativeSizeSpan(0.7143f), 0, 1
                    , SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        offerHolder.specialPriceView.setText(spannable);

        // Plain text; the strike-through comes from the paint flags set when the holder was
        // created.
        offerHolder.originalPriceView.setText(originalPriceText);

        // The lambda keeps the bind-time position and this bind's offer.
        offerHolder.rootView.setOnClickListener(v -> onOfferClicked(offerHolder, position, info, v));
    }

    @Override
    public int getItemViewType(int position) {
        // Offers use their position as the view type, so each position has its own type and
        // holders are not shared between positions. Positions are never negative, so -1 stays free
        // for the empty row.
        return offers.isEmpty() ? -1 : position;
    }


    @Override
    public int getItemCount() {
        // An empty list gives 1 for the message row; 12 offers give 8.
        return offers.isEmpty() ? 1 : Math.min(offers.size(), 8);
    }

    private void onOfferClicked(SpecialOfferViewHolder holder, int position, TakeoutSpecialOfferInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;

        if (null != itemClickListener) {
            itemClickListener.onData(position, 0, info);
        }
    }

    public void appendOffers(List<TakeoutSpecialOfferInfoResp> offers) {

        if (offers == null || offers.isEmpty()) {
            return;
        }

        // Moving from the message row to real offers changes the view type of row 0, so a full
        // refresh is used.
        if (this.offers.isEmpty()) {
            this.offers.addAll(offers);
            notifyDataSetChanged();
        } else {
            // Counts go through getItemCount so that the insert respects the cap. With 6 shown and
            // 5 new, the count becomes 8, so 2 rows are announced at 6; with 8 already shown, 0
            // rows are announced.
            int oldCount = getItemCount();
            this.offers.addAll(offers);
            notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
        }
    }


    /**
     * Clears and refreshes first. If the new list is null or empty, only the message row remains.
     */
    public void setOffers(List<TakeoutSpecialOfferInfoResp> offers) {

        if (!this.offers.isEmpty()) {
            this.offers.clear();

            this.notifyDataSetChanged();
        }

        appendOffers(offers);
    }


    public void setOnItemClickListener(DataCallback<TakeoutSpecialOfferInfoResp> listener) {
        this.itemClickListener = listener;
    }

    static class SpecialOfferViewHolder extends RecyclerView.ViewHolder {
        private final TextView originalPriceView;
        private final TextView specialPriceView;
        private final ImageView image;
        private final TextView lowStockText;
        private final TextView stockText;
        private final View rootView;
        private final RelativeLayout priceContainer;

        SpecialOfferViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            image = itemView.findViewById(IdRes.B);
            stockText = itemView.findViewById(IdRes.c1);
            lowStockText = itemView.findViewById(IdRes.d1);
            // The strike-through and anti-alias flags are set once per holder, so every bind shows
            // the original price struck through.
            originalPriceView = itemView.findViewById(IdRes.g1);
            // 中划线
            originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            specialPriceView = itemView.findViewById(IdRes.r1);

            // The listener below is added to the root view's ViewTreeObserver and runs on every
            // global layout until the container has a nonzero measured width. It then removes
            // itself, so the decision to show or hide the original price is made once per holder
            // and is not revisited when a later bind sets different prices.
            priceContainer = itemView.findViewById(IdRes.T);

            // 布局完成后根据价格容器的宽度决定是否显示原价
            priceContainer.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    // A width above 70 dp, as converted by DensityUtil, hides the original price,
                    // and any positive width up to that shows it. A width of 0 means the container
                    // is not measured yet, so neither branch runs and the listener waits for the
                    // next layout.
                    int priceContainerMeasuredWidth = priceContainer.getMeasuredWidth();
                    // 容器宽度超过70dp时隐藏原价
                    if (priceContainerMeasuredWidth > DensityUtil.dpToPx(context, 70f)) {
                        originalPriceView.setVisibility(View.GONE);
                        // 判断完成，移除该监听器
                        priceContainer.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else if (priceContainerMeasuredWidth > 0) { // 容器已测量，显示原价
                        originalPriceView.setVisibility(View.VISIBLE);
                        // 判断完成，移除该监听器
                        priceContainer.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

}
