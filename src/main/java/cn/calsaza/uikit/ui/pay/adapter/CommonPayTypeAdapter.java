/*
 * Lists payment methods with a single checked row and reports taps to one DataCallback. The
 * balanceThreshold given at construction drives the rules. Rows with the codes "balance" or
 * "huoniao_bonus" whose balance value is below it are dimmed, get a different label, and do not
 * become selected when tapped. The selection is kept as selectedIndex, starting at row 0. Changes
 * are pushed as Bundle payloads, so the partial bind toggles only the check box. Listener calls
 * carry type 1 for a row selection and type 2 for a tap on the hint text.
 */
package cn.calsaza.uikit.ui.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PayTypeResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommonPayTypeAdapter
        extends RecyclerView.Adapter<CommonPayTypeAdapter.PayTypeViewHolder> {

    private Context context;
    /**
     * The amount a balance or quota must reach for its row to be usable. It is compared with
     * getBalanceValue and getQuotaValue.
     */
    private float balanceThreshold;
    private List<PayTypeResp> payTypes = new ArrayList<>();
    private DataCallback<PayTypeResp> listener;
    /**
     * Defaults to 0, so the first row shows as checked before any tap.
     */
    private int selectedIndex = 0;
    private int previousIndex = 0;
    private boolean selectionEnabled = false;
    private String balanceFormat;
    private String bonusBalanceFormat;
    private String bonusBalanceLowFormat;
    private String quotaLowFormat;
    private String currencySymbol;

    public CommonPayTypeAdapter(Context activityContext, float balance) {
        context = activityContext;
        balanceThreshold = balance;
        balanceFormat = activityContext.getString(StringRes2.pay_balance_format);
        bonusBalanceFormat = activityContext.getString(StringRes2.pay_bonus_balance_format);
        bonusBalanceLowFormat = activityContext.getString(StringRes2.pay_bonus_balance_low_format);
        quotaLowFormat = activityContext.getString(StringRes2.pay_quota_low_format);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(activityContext);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * Ignores rows with either balance-type code whose balance value is under the threshold, for
     * example threshold 50 with balance 30. Any other row becomes selected and is reported with
     * type 1.
     */
    private void selectPayType(PayTypeResp data, int position, View v) {
        //余额不足时不可选择
        if ("huoniao_bonus".equals(data.getCode()) || "balance".equals(data.getCode())) {
            if (data.getBalanceValue() < balanceThreshold) {
                return;
            }
        }
        selectPosition(position);
        if (listener != null) {
            listener.onData(position, 1, data);
        }
    }

    private void handleCheckClick(PayTypeViewHolder holder, int position, PayTypeResp data, View v) {
        // Debounces rapid taps, keyed on the hint view, before reporting type 2.
        if (CommonUtil.isFastDoubleClick(holder.hintText)) return;
        if (listener != null) {
            listener.onData(position, 2, data);
        }
    }

    private final String selectStatusKey = "refreshSelectStatus";

    /**
     * Sends a Bundle payload so that the payload overload of onBindViewHolder updates only the
     * check state.
     */
    private void notifySelectChanged(int position, boolean select) {
        Bundle payload = new Bundle();
        payload.putBoolean(selectStatusKey, select);
        notifyItemChanged(position, payload);
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Null or empty input is ignored. An empty list gets a full refresh. Otherwise only the new
     * range is announced: with 3 existing rows and 2 new ones, the insertion is reported at
     * position 3 with count 2.
     */
    public void appendPayTypes(List<PayTypeResp> data) {
        if (data == null || data.isEmpty()) return;
        if (payTypes.isEmpty()) {
            payTypes.addAll(data);
            notifyDataSetChanged();
        } else {
            payTypes.addAll(data);
            notifyItemRangeInserted(payTypes.size() - data.size(), data.size());
        }
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeViewHolder holder, int position) {
        PayTypeResp data = payTypes.get(position);
        if (data == null) return;
        // Passes whether this is the only row, which bindState uses for the hint color and margin.
        holder.bindState(context, data, balanceThreshold, payTypes.size() == 1);
        //赋值
        bindPayTypeName(holder.nameText, data);
        GlideImageLoader.loadUrlSized(context, data.getPayIcon(), 22,
                22, 0f, RoundedCornersTransformation.CornerType.ALL, 20,
                Color.WHITE, holder.icon);
        holder.setChecked(selectedIndex == position);
        // Both listeners capture this bind's data and position.
        holder.rootView.setOnClickListener(
                v -> {
                    selectPayType(data, position, v);
                }
        );
        holder.hintText.setOnClickListener(v -> {
                    handleCheckClick(holder, position, data, v);
                }
        );
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeViewHolder holder,
                                 int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise each Bundle is scanned for the
        // selection key.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Merged payloads are applied in order, so the latest one wins.
            for (Object payload : payloads) {
                Bundle b = (Bundle) payload;
                for (String key : b.keySet()) {
                    if (selectStatusKey.equals(key)) {
                        holder.setChecked(b.getBoolean(selectStatusKey));
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public PayTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_common_pay_type,
                parent, false);
        return new PayTypeViewHolder(view);
    }

    /**
     * Clears with a full refresh only when rows existed, then calls appendPayTypes. Since the list
     * is now empty, append does its own full refresh. Null or empty data leaves the list empty.
     * selectedIndex is not reset.
     */
    public void setPayTypes(List<PayTypeResp> data) {
        if (!payTypes.isEmpty()) {
            payTypes.clear();
            notifyDataSetChanged();
        }
        appendPayTypes(data);
    }

    /**
     * A negative index (selectByCode's "not found") or the already selected index does nothing.
     * Otherwise the old row is unchecked and the new one checked through two payload updates.
     */
    public void selectPosition(int newIndex) {
        if (newIndex < 0) {
            return;
        }
        if (selectedIndex == newIndex) {
            return;
        }
        previousIndex = selectedIndex;
        selectedIndex = newIndex;
        notifySelectChanged(previousIndex, false);
        notifySelectChanged(selectedIndex, true);
    }

    public void selectByCode(PayTypeResp newPayType) {
        // Scans every row for the same code, and the last match decides pos. With no match, -1
        // leaves the selection unchanged.
        int pos = -1;
        for (PayTypeResp item : payTypes) {
            if (newPayType.getCode().equals(item.getCode())) {
                pos = payTypes.indexOf(item);
            }
        }
        selectPosition(pos);
    }

    /**
     * Stores the flag and rebinds every row. Within this adapter the flag is only read back by
     * isSelectionEnabled.
     */
    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setOnPayTypeSelectedListener(DataCallback<PayTypeResp> listener) {
        this.listener = listener;
    }

    /**
     * Example with threshold 10: bonus balance 12 and quota 15 use the normal bonus format.
     * Balance 8 uses the low-balance format whatever the quota. Balance 12 with quota 5 uses the
     * quota-low format, which shows the quota. Codes other than the two balance types show only
     * the name.
     */
    void bindPayTypeName(TextView nameText, @NonNull PayTypeResp data) {
        String code = data.getCode();
        String payName = data.getName();
        if ("balance".equals(code)) {
            nameText.setText(payName + String.format(balanceFormat, currencySymbol + data.getBalance()));
        } else if ("huoniao_bonus".equals(code)) {
            if (data.getBalanceValue() >= balanceThreshold && data.getQuotaValue() >= balanceThreshold) {
                nameText.setText(payName + String.format(bonusBalanceFormat, currencySymbol + data.getBalance()));
            } else if (data.getBalanceValue() < balanceThreshold) {
                nameText.setText(payName + String.format(bonusBalanceLowFormat, currencySymbol + data.getBalance()));
            } else {
                nameText.setText(payName + String.format(quotaLowFormat, currencySymbol + data.getQuota()));
            }
        } else {
            nameText.setText(data.getName());
        }
    }

    static class PayTypeViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView icon;
        private final TextView nameText;
        private final CheckedTextView checkBox;
        private final ViewGroup contentLayout;
        private final TextView hintText;
        private final Drawable defaultCheckDrawable;

        public PayTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(ViewIds.iv_pay_icon);
            nameText = itemView.findViewById(ViewIds.tv_pay_name);
            checkBox = itemView.findViewById(ViewIds.ctv_pay_check);
            contentLayout = itemView.findViewById(ViewIds.layout_pay_content);
            hintText = itemView.findViewById(ViewIds.tv_pay_hint);
            // Keeps the start drawable from the inflated layout so bindState can restore it on a
            // recycled row that showed the disabled icon.
            defaultCheckDrawable = checkBox.getCompoundDrawablesRelative()[0];
        }

        void bindState(Context context, @NonNull PayTypeResp data, float balance,
                       boolean singlePayType) {
            String code = data.getCode();
            // Only the balance branch swaps the check box for the hint. The bonus branch disables
            // the check box and hides the hint; the default branch resets alpha, visibility,
            // enabled state and drawable on recycled views.
            if ("balance".equals(code) && data.getBalanceValue() < balance) {
                contentLayout.setAlpha(0.4f);
                checkBox.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                // singlePayType selects a different hint color and a larger end margin, 15 dp
                // instead of 10 dp.
                hintText.setTextColor(Color.parseColor(singlePayType ? "#fff82c2c" : "#000000"));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hintText.getLayoutParams();
                params.setMarginEnd(DensityUtil.dp2px(context, singlePayType ? 15f : 10f));
                hintText.setLayoutParams(params);
            } else if ("huoniao_bonus".equals(code) && data.getBalanceValue() < balance) {
                contentLayout.setAlpha(0.4f);
                hintText.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setEnabled(false);
                checkBox.setChecked(false);
                checkBox.setClickable(false);
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableUtils.getDrawable(context, DrawableRes2.ic_pay_check_disabled),
                        null,
                        null,
                        null
                );
            } else {
                contentLayout.setAlpha(1.0f);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setEnabled(true);
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(defaultCheckDrawable, null, null, null);
                hintText.setVisibility(View.GONE);
            }
        }

        void setChecked(boolean checked) {
            checkBox.setChecked(checked);
        }
    }
}
