/*
 * Builds in code a back control, the amount, a countdown, the pay-type list, an error line and a
 * confirm button, and routes the user's choices to OnClickCommonPayTypeListener. setPayAmount
 * creates the CommonPayTypeAdapter from the parsed amount, and selectPayType and showPaying rely
 * on it existing; setPayTypes makes one itself when missing. The selected type, balanceNotEnough
 * and paying decide a confirm tap: nothing while paying or with nothing selected, onDeposit for a
 * balance type marked short, onConfirm otherwise. showPaying and resetPayState lock and unlock the
 * button and the list's selection.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import app.realm.CurrencyInfo;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.nativeui.server.resp.PayTypeResp;
import cn.calsaza.uikit.ui.pay.adapter.CommonPayTypeAdapter;

/**
 * First panel of the pay dialog: amount, time left to pay, the pay types to pick from and the
 * confirm button. A balance type whose balance is too small offers a deposit instead.
 */
public class CommonPayTypeView extends LinearLayout {

    /**
     * Pay type code that isBalanceSelected matches; only a type with this code can turn a confirm
     * into a deposit.
     */
    private static final String BALANCE = "balance";

    private final TextView amountView;
    private final TextView countdownView;
    private final TextView messageView;
    private final RecyclerView typeList;
    private final TextView confirmButton;
    private CommonPayTypeAdapter adapter;
    private PayTypeResp selected;
    private boolean balanceNotEnough;
    private boolean paying;
    /**
     * Never null; setPayTypes reuses it to build an adapter when none exists yet.
     */
    private String payAmount = "";
    private OnClickCommonPayTypeListener listener;

    public CommonPayTypeView(@NonNull Context context) {
        this(context, null);
    }

    public CommonPayTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setPadding(dp(16), dp(12), dp(16), dp(16));

        TextView back = text(context, 20, 0xFF333333);
        back.setText("\u2039");
        back.setOnClickListener(v -> {
            if (listener != null) listener.onBack();
        });
        addView(back);
        amountView = text(context, 28, 0xFF212121);
        amountView.setTypeface(Typeface.DEFAULT_BOLD);
        amountView.setGravity(Gravity.CENTER);
        addView(amountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countdownView = text(context, 12, 0xFF999999);
        countdownView.setGravity(Gravity.CENTER);
        addView(countdownView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        typeList = new RecyclerView(context);
        typeList.setLayoutManager(new LinearLayoutManager(context));
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        listParams.topMargin = dp(12);
        addView(typeList, listParams);
        messageView = text(context, 12, 0xFFF04134);
        messageView.setVisibility(GONE);
        addView(messageView);
        confirmButton = text(context, 16, Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundColor(0xFFFF6A00);
        confirmButton.setOnClickListener(v -> onConfirmClick());
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(44));
        buttonParams.topMargin = dp(12);
        addView(confirmButton, buttonParams);
        // Runs while adapter is still null, which resetPayState checks for, and gives the button
        // its label.
        resetPayState();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    public void setOnClickCommonPayTypeListener(OnClickCommonPayTypeListener listener) {
        this.listener = listener;
    }

    public void setPayAmount(String amount) {
        // A null amount becomes empty; with no currency info a fixed symbol is put before the
        // amount.
        payAmount = amount == null ? "" : amount;
        CurrencyInfo currency = AppInfoUtils.getCurrency(getContext());
        amountView.setText((currency == null ? "\u00a5" : currency.getSymbol()) + payAmount);
        float value;
        try {
            // Empty input and parse failures both give 0: "12.50" gives 12.5 and "abc" gives 0,
            // and that value goes to the new adapter.
            value = TextUtils.isEmpty(payAmount) ? 0 : Float.parseFloat(payAmount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Each call builds and attaches a new adapter, then wires its selection to onTypeSelected
        // and enables selection again.
        adapter = new CommonPayTypeAdapter(getContext(), value);
        adapter.setOnPayTypeSelectedListener((id, position, type) -> onTypeSelected(type));
        adapter.setSelectionEnabled(true);
        typeList.setAdapter(adapter);
    }

    /**
     * Paying to see a phone number: there is no order deadline to show.
     */
    public void showGetPhoneMode() {
        // Once GONE, updateCountdown keeps it hidden, since that method returns early on a hidden
        // countdown.
        countdownView.setVisibility(GONE);
    }

    /**
     * Shows the time left before the order expires; rewards have none.
     */
    public void updateCountdown(boolean isReward, @Nullable PayParams params) {
        // Hides and returns for rewards, a missing params, no positive deadline, or a countdown
        // already hidden, so a countdown once hidden stays hidden on later calls.
        if (isReward || params == null || countdownView.getVisibility() == GONE || params.getDeadlineTimeStampMillisValue() <= 0) {
            countdownView.setVisibility(GONE);
            return;
        }
        // Example: a deadline 3,725,000 ms ahead gives left 3725 s, shown as 01:02:05; a passed
        // deadline is clamped to 0 and shows 00:00:00. Hours are not wrapped, so 100 hours prints
        // as 100:00:00.
        long left = Math.max(0, params.getDeadlineTimeStampMillisValue() - System.currentTimeMillis()) / 1000;
        countdownView.setVisibility(VISIBLE);
        countdownView.setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
    }

    public void setPayTypes(List<PayTypeResp> types) {
        // Falls back to setPayAmount with the stored amount, which gives the adapter 0 when no
        // amount was set.
        if (adapter == null) setPayAmount(payAmount);
        adapter.setPayTypes(types);
        // Only auto-selects the first type when nothing is selected yet; later calls keep an
        // existing choice.
        if (selected == null && types != null && !types.isEmpty()) {
            selectPayType(types.get(0));
        }
    }

    public void selectPayType(PayTypeResp type) {
        if (type == null || adapter == null) return;
        // The adapter is moved to the type first, then onTypeSelected records it and tells the
        // listener, as a tap in the list does.
        adapter.selectByCode(type);
        onTypeSelected(type);
    }

    private void onTypeSelected(PayTypeResp type) {
        selected = type;
        // A new choice hides the message line; the balanceNotEnough flag is not touched here.
        messageView.setVisibility(GONE);
        if (listener != null && type != null) listener.onSelect(type);
    }

    public boolean isBalanceSelected() {
        // Comparing from the constant side makes a type with a null code count as not balance.
        return selected != null && BALANCE.equals(selected.getCode());
    }

    /**
     * The balance cannot cover the amount: confirming offers a deposit.
     */
    public void markBalanceNotEnough() {
        // Sets the flag without showing the message line, unlike showBalanceNotEnough.
        balanceNotEnough = true;
    }

    public void showBalanceNotEnough() {
        balanceNotEnough = true;
        messageView.setText(StringRes2.balanceNotEnough);
        messageView.setVisibility(VISIBLE);
    }

    public void showPaying() {
        paying = true;
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.6f);
        // Needs an adapter, so setPayAmount or setPayTypes must have run first.
        adapter.setSelectionEnabled(false);
    }

    public void resetPayState() {
        paying = false;
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1f);
        confirmButton.setText(StringRes2.confirmPay);
        if (adapter != null) adapter.setSelectionEnabled(true);
    }

    /**
     * The pay is over: the panel slides away.
     */
    public void finishPay() {
        // Leaves the button disabled and its alpha lowered if showPaying ran; resetPayState is
        // what re-enables them.
        paying = false;
        setVisibility(GONE);
    }

    private void onConfirmClick() {
        // Taps while paying, without a listener, or with no type chosen are ignored.
        if (paying || listener == null || selected == null) return;
        if (isBalanceSelected() && balanceNotEnough) {
            listener.onDeposit(selected);
        } else {
            listener.onConfirm();
        }
    }

    public interface OnClickCommonPayTypeListener {
        void onSelect(PayTypeResp payTypeResp);

        void onConfirm();

        void onDeposit(PayTypeResp payTypeResp);

        void onBack();
    }
}
