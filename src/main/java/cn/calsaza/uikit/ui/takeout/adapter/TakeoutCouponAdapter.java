/*
 * Shows at most three coupons. Each row has a name, an amount prefixed by the currency symbol, and
 * a title and description chosen by coupon type. All display strings and the symbol are read once
 * in the constructor and reused for every bind. Taps on a row's action button reach the listener
 * with the row's current adapter position, and removeCoupon keeps the three-row window in step
 * with the stored list.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;

import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

public class TakeoutCouponAdapter extends RecyclerView.Adapter<TakeoutCouponAdapter.CouponViewHolder> {

    private final List<TakeoutCouponResp> coupons = new ArrayList<>();
    private DataCallback<TakeoutCouponResp> itemClickListener;
    private final Context context;
    private String currencySymbol;
    private String typeZeroTitle;
    private String typeZeroDesc;
    private String typeOneTitle;
    private String actionText;
    private String shopNameFormat;

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; a
     * null list makes addAll throw NullPointerException.
     */
    public TakeoutCouponAdapter(Context context, List<TakeoutCouponResp> coupons) {
        this.context = context;

        this.coupons.addAll(coupons);

        this.typeZeroTitle = context.getString(ResString.f_coupon_title);
        this.typeZeroDesc = context.getString(ResString.h_coupon_desc);
        this.typeOneTitle = context.getString(ResString.C);
        this.actionText = context.getString(ResString.p);
        this.shopNameFormat = context.getString(ResString.g);
        // When no currency info is available, the symbol falls back to "¥".
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        if (currency == null) {
            currencySymbol = "¥";
        } else {
            currencySymbol = currency.getSymbol();
        }
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(LayoutRes2.o, parent, false);
        return new CouponViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        TakeoutCouponResp coupon = coupons.get(position);
        // Null entries return before anything is bound.
        if (null == coupon) return;

        holder.nameView.setText(coupon.getName());
        holder.bindMoney(currencySymbol, coupon.getMoney());
        // Type 0 uses the fixed title and description. Any other value uses the second title and
        // inserts getShopname() into shopNameFormat through String.format.
        if (coupon.getType() == 0) {
            holder.titleView.setText(typeZeroTitle);
            holder.descView.setText(typeZeroDesc);
        } else {
            holder.titleView.setText(typeOneTitle);
            holder.descView.setText(String.format(shopNameFormat, coupon.getShopname()));
        }
        holder.actionButton.setText(actionText);
        // Set again on each bind, so the lambda holds this bind's coupon.
        holder.actionButton.setOnClickListener(v -> onCouponClicked(holder, coupon, v));
    }

    private void onCouponClicked(CouponViewHolder holder, TakeoutCouponResp coupon, View v) {
        if (CommonUtil.isFastDoubleClick(holder.actionButton)) return;

        if (null != itemClickListener) {
            // Reads the position at click time rather than bind time, so the index still matches
            // the row after removeCoupon shifts rows. It is RecyclerView.NO_POSITION while the
            // holder has no bound position.
            itemClickListener.onData(holder.getAdapterPosition(), 0, coupon);
        }
    }

    @Override
    public int getItemCount() {
        // With five stored coupons, three rows are shown; the rest come into view only as removals
        // make room.
        return coupons.size() > 3 ? 3 : coupons.size();
    }

    /**
     * Out-of-range positions are ignored. Removing within the first three lets the next stored
     * coupon move into view as the third row; removing a stored one past them changes no row.
     */
    public void removeCoupon(int position) {
        if (position >= 0 && position < coupons.size()) {
            coupons.remove(position);
            if (position < 3) {
                notifyItemRemoved(position);
                if (coupons.size() >= 3) {
                    // Example: with five stored, removing index 1 leaves four. Row 1 is announced
                    // as removed, and the coupon now at index 2 is announced as inserted at
                    // position 2, so three rows stay shown. With three stored, removing one leaves
                    // two and nothing is inserted.
                    notifyItemInserted(2);
                }
            }
        }
    }

    public void setOnItemClickListener(DataCallback<TakeoutCouponResp> listener) {
        this.itemClickListener = listener;
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        private final TextView descView;
        private final TextView actionButton;
        private final TextView titleView;
        private final TextView nameView;
        private final TextView moneyView;

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(IdRes.V0);
            titleView = itemView.findViewById(IdRes.E0);
            descView = itemView.findViewById(IdRes.F0);
            nameView = itemView.findViewById(IdRes.G0);
            moneyView = itemView.findViewById(IdRes.h1);
        }

        /**
         * Example: symbol "¥" and amount "12" give "¥12", and its first character is scaled to
         * 0.4167 and made bold. The spans cover the whole symbol, whatever its length. A
         * one-character total, such as the symbol with an empty amount, gets no span. A null
         * amount is concatenated as the text null.
         */
        void bindMoney(String currencySymbol, String strMoney) {
            String moneyText = currencySymbol + strMoney;

            SpannableString spannable = new SpannableString(moneyText);
            if (spannable.length() > 1) { // 至少要有一个前缀才需要设置此Span
                //字体大小
                spannable.setSpan(new RelativeSizeSpan(0.4167f), 0, currencySymbol.length()
                        , SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                //加粗
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, currencySymbol.length()
                        , SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            moneyView.setText(spannable);
        }
    }
}
