/*
 * Shows up to three mall coupons, each as either a fixed-amount card or a discount card with a
 * name, an expiry line and one action button. Display strings start from string resources, and
 * updateTexts can replace them and rebind every row. Button taps are debounced and sent to the
 * listener with code 101 for a received coupon and 102 for one not yet received. After a 102 tap
 * the adapter registers a result callback on the dialog. A true result marks the coupon received
 * and switches the button to the 101 behaviour without a full rebind.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallCouponResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.mall.dialog.MallCouponsDialogFragment;
import cn.calsaza.uikit.ui.widget.NoSpaceTextView;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.callback.DataCallback;

import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;

public class MallCouponAdapter extends RecyclerView.Adapter<MallCouponAdapter.CouponViewHolder> {
    /**
     * Private copy filled once in the constructor; no method adds or removes coupons afterwards.
     */
    private final List<MallCouponResp> coupons = new ArrayList<>();
    private final Context context;
    private DataCallback<MallCouponResp> listener;
    private MallCouponsDialogFragment dialog;
    /**
     * Button, expiry and discount-unit strings read at bind time; outOfDateText is a format string
     * that receives the coupon's expiry time.
     */
    private String receivedText, receiveText, outOfDateText, discountText;
    private String currencySymbol;

    public MallCouponAdapter(Context context, List<MallCouponResp> coupons, MallCouponsDialogFragment dialog) {
        this.context = context;
        this.dialog = dialog;
        this.coupons.addAll(coupons);
        receivedText = context.getString(StringIds.go_to_use);
        receiveText = context.getString(StringIds.receive);
        outOfDateText = context.getString(StringIds.out_of_date_time);
        discountText = context.getString(StringIds.zhe);

        CurrencyInfo realmCurrency = AppInfoUtils.getCurrency(context);
        // Falls back to the ¥ symbol when no currency is stored for the app.
        currencySymbol = realmCurrency == null ? "¥" : realmCurrency.getSymbol();
    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows: five coupons give 3 rows, two coupons give 2.
        return Math.min(coupons.size(), 3);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        MallCouponResp couponResp = coupons.get(position);
        if (couponResp == null) {
            return;
        }

        // Type 0 shows the currency symbol and the amount, while type 1 shows the getMoney value
        // followed by the discount unit text. Each branch hides the other layout because holders
        // are recycled between rows of different types.
        if (couponResp.getPromotionType() == 0) {
            // 定额
            holder.fixedLayout.setVisibility(View.VISIBLE);
            holder.discountLayout.setVisibility(View.GONE);
            holder.symbolView.setText(currencySymbol);
            holder.amountView.setText(couponResp.getMoney());
        } else if (couponResp.getPromotionType() == 1) {
            // 折扣
            holder.fixedLayout.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountValueView.setText(couponResp.getMoney());
            holder.discountUnitView.setText(discountText);
        }

        holder.outDateView.setText(String.format(outOfDateText, couponResp.getOutDateTime()));
        holder.nameView.setText(couponResp.getName());
        // Both the button text and its click handler are reset on every bind, so a recycled holder
        // never keeps another coupon's action.
        if (couponResp.isReceived()) {
            // 已领取
            holder.actionView.setText(receivedText);
            holder.actionView.setOnClickListener(v -> onUseClick(holder, couponResp, v));
        } else {
            // 领取
            holder.actionView.setText(receiveText);
            holder.actionView.setOnClickListener(v -> onReceiveClick(holder, couponResp, v));
        }
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context)
                .inflate(LayoutIds.item_mall_coupon, parent, false);
        return new CouponViewHolder(root);
    }

    /**
     * Server-provided texts replace the resource strings. notifyDataSetChanged rebinds the visible
     * rows so the new texts show at once, and later markReceived calls also use the new
     * receivedText.
     */
    public void updateTexts(@NonNull TextSiteConfigResp textSiteConfig) {
        receivedText = textSiteConfig.getTextGoToUse();
        receiveText = textSiteConfig.getTextReceive();
        outOfDateText = textSiteConfig.getTextOutOfDateTime();
        discountText = textSiteConfig.getTextZhe();

        notifyDataSetChanged();
    }

    public void setListener(DataCallback<MallCouponResp> listener) {
        this.listener = listener;
    }

    private void onUseClick(CouponViewHolder holder, MallCouponResp couponResp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.actionView)) {   // 防止快速点击两次
            return;
        }

        if (listener != null) {
            // Reports the holder's current adapter position rather than the position captured at
            // bind time.
            listener.onData(holder.getAdapterPosition(), 101, couponResp);
        }
    }

    private void onReceiveClick(CouponViewHolder holder, MallCouponResp couponResp, View v) {
        if (CommonUtil.isFastDoubleClick(holder.actionView)) {   // 防止快速点击两次
            return;
        }

        if (listener != null) {
            listener.onData(holder.getAdapterPosition(), 102, couponResp);
        }

        // The callback closes over this holder and this coupon, so a result only updates this row.
        dialog.setResultCallback(received -> markReceived(couponResp, holder, received));
    }

    /**
     * Only a true result changes anything. The coupon object is marked received so that later
     * binds show the received state, and the button is updated in place. A false result leaves the
     * row unchanged.
     */
    private void markReceived(MallCouponResp couponResp, CouponViewHolder holder, Boolean received) {
        if (received) {
            couponResp.setReceived(true);
            holder.actionView.setText(receivedText);
            holder.actionView.setOnClickListener(v -> onReceivedClick(holder, couponResp, v));
        }
    }

    /**
     * Reports in the same way as onUseClick, with code 101, for buttons that markReceived has
     * switched.
     */
    private void onReceivedClick(CouponViewHolder holder, MallCouponResp couponResp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.actionView)) {   // 防止快速点击两次
            return;
        }

        if (listener != null) {
            listener.onData(holder.getAdapterPosition(), 101, couponResp);
        }
    }

    /**
     * Caches the row's views. The fixed and discount layouts are both in the inflated layout and
     * are shown or hidden per coupon.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        private final NoSpaceTextView symbolView, amountView;
        private final ViewGroup fixedLayout;
        private final NoSpaceTextView discountValueView, discountUnitView;
        private final ViewGroup discountLayout;
        private final TextView nameView, outDateView, actionView;

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            symbolView = itemView.findViewById(ViewIds.tv_coupon_symbol);
            amountView = itemView.findViewById(ViewIds.tv_coupon_amount);
            fixedLayout = itemView.findViewById(ViewIds.layout_coupon_fixed);
            discountValueView = itemView.findViewById(ViewIds.tv_coupon_discount_value);
            discountUnitView = itemView.findViewById(ViewIds.tv_coupon_discount_unit);
            discountLayout = itemView.findViewById(ViewIds.layout_coupon_discount);
            nameView = itemView.findViewById(ViewIds.tv_coupon_name);
            outDateView = itemView.findViewById(ViewIds.tv_coupon_out_date);
            actionView = itemView.findViewById(ViewIds.tv_coupon_action);
        }
    }
}
