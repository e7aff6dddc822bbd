/*
 * Shows finance options whose codes are "point", "quan", "money" and "bonus", each as a title
 * above a value formatted for its code. With autoWidth, the constructor splits the usable screen
 * width evenly into four shared width fields, which every holder reads when it binds. After a
 * value lays out, a second line of wrapped text moves that line's width from quanWidth to the
 * wrapping cell, and WidthChangeListener is told. updateFinanceValue and notifyItemWidthChanged
 * send Bundle payloads, and the three-argument onBindViewHolder turns them into partial rebinds. A
 * partial rebind resets only the value text or only the width.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineFinanceCardResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.uikit.databinding.RecyclerItemMineMyFinanceInfoBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MineFinanceInfoAdapter extends RecyclerView.Adapter<MineFinanceInfoAdapter.OptionViewHolder> {

    private final Context context;
    private final List<MineFinanceOption> items = new ArrayList<>();
    /**
     * Payload key for a value-only refresh, sent by updateFinanceValue. Being a final field set to
     * a literal, it is a compile-time constant, so it can label a switch case.
     */
    private final String financeValueKey = "refreshFinanceValue";
    /**
     * Payload key sent by notifyItemWidthChanged; the payload bind reapplies only the cell width
     * when it sees this key.
     */
    private final String itemWidthKey = "refreshItemWidth";//item的宽度发生了变化
    private MineFinanceCardResp card;
    private DataCallback<String> linkClickListener;

    private boolean autoWidth;//是否使用自动宽

    /**
     * Cell widths in pixels, one per code. All four are equal after the constructor when autoWidth
     * is set and optionSize is positive, and stay 0 otherwise. The layout listener in
     * onBindViewHolder shifts width between them.
     */
    private int pointWidth = 0;
    private int quanWidth = 0;
    private int moneyWidth = 0;
    private int bonusWidth = 0;

    private String currencySymbol;//货币符号
    private TextPaint measurePaint;//用于测量数字宽度

    private WidthChangeListener widthChangeListener;

    public MineFinanceInfoAdapter(Context context,
                                  MineFinanceCardResp card,
                                  boolean autoWidth,
                                  int optionSize) {
        this.context = context;
        this.card = card;
        this.autoWidth = autoWidth;

        measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        measurePaint.setTextSize(DensityUtil.dpToPx(context, 13));
        measurePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Example: a 1080px screen with a 16dp margin at density 3 gives 1080 - 48*2 = 984px of
        // content, and 4 options get 246px each. The cast drops any fraction.
        if (autoWidth && optionSize > 0) {
            int contentWidth = AppInfoUtils.getScreenWidth(context) -
                    DensityUtil.dpToPx(context, card.getLayoutHorizontalMargin()) * 2;

            int itemWidth = (int) ((float) contentWidth / optionSize);
            pointWidth = itemWidth;
            quanWidth = itemWidth;
            moneyWidth = itemWidth;
            bonusWidth = itemWidth;
        }

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency is stored.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * Only the first item with this code is refreshed, and only its width is reapplied. An empty
     * code or no match sends nothing.
     */
    public void notifyItemWidthChanged(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        int size = items.size();
        for (int i = 0; i < size; i++) {
            MineFinanceOption item = items.get(i);
            if (item == null) {
                continue;
            }

            if (!code.equals(item.getCode())) {
                continue;
            }

            Bundle bundle = new Bundle();
            bundle.putString(itemWidthKey, code);
            notifyItemChanged(i, bundle);

            break;
        }
    }

    public void appendOptions(List<MineFinanceOption> options) {
        if (options == null || options.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(options);
            notifyDataSetChanged();
        } else {
            int oldSize = this.items.size();
            this.items.addAll(options);
            notifyItemRangeInserted(oldSize, options.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        // A null item skips the whole bind, so the holder keeps whatever it showed before.
        MineFinanceOption item = items.get(position);
        if (item == null) {
            return;
        }

        if (autoWidth) {
            holder.applyItemWidth(item.getCode(), pointWidth, quanWidth, moneyWidth, bonusWidth);
        }

        holder.binding.titleText.setText(item.getText());

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. An empty
        // or absent color keeps the view's current color.
        String textColor = card == null ? "" : card.getFinanceTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.titleText.setTextColor(Color.parseColor(textColor));
        }

        String numberColor = card == null ? "" : card.getFinanceNumberColor();
        if (!TextUtils.isEmpty(numberColor)) {
            holder.binding.valueText.setTextColor(Color.parseColor(numberColor));
        }

        // Title size is in sp, and is 12 when there is no card.
        holder.binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                card == null ? 12 : card.getFinanceTextSize());

        holder.bindValue(item.getCode(), currencySymbol, item.getFinanceValue());

        // The listener from the previous bind is removed before a new one is added, so a reused
        // holder runs this logic once per layout.
        if (holder.layoutChangeListener != null) {
            holder.binding.valueText.removeOnLayoutChangeListener(holder.layoutChangeListener);
        }
        holder.layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int lineCount = holder.binding.valueText.getLineCount();
            if (lineCount <= 1) {
                return;
            }

            int appliedWidth = holder.binding.getRoot().getLayoutParams().width;
            if ("quan".equals(item.getCode()) || appliedWidth != widthForCode(item.getCode())) {
                return;
            }

            // lineCount above 1 was checked above, so the layout has a line at index 1.
            Layout layout = holder.binding.valueText.getLayout();
            int secondLineStart = layout.getLineStart(1);
            int secondLineEnd = layout.getLineEnd(1);

            ///测量第二行文字的实际宽度
            CharSequence fullText = holder.binding.valueText.getText();
            // The second line is measured with the TextView's own paint and spans.
            float secondLineWidth = Layout.getDesiredWidth(fullText, secondLineStart, secondLineEnd,
                    holder.binding.valueText.getPaint());

            //从quan项的宽度中减去换行文字的宽度，加到当前项上
            quanWidth -= secondLineWidth;
            // The compound assignments narrow the float result back to int, so fractional pixels
            // are dropped on each side.
            switch (item.getCode()) {
                case "point":
                    pointWidth += secondLineWidth;
                    break;
                case "money":
                    moneyWidth += secondLineWidth;
                    break;
                case "bonus":
                    bonusWidth += secondLineWidth;
                    break;
            }

            // Only the shared widths change here; no cell is resized until its item is rebound,
            // for example through notifyItemWidthChanged.
            if (widthChangeListener != null) {
                widthChangeListener.onWidthChanged();
            }
        };
        holder.binding.valueText.addOnLayoutChangeListener(holder.layoutChangeListener);

        // Reports the bind-time position and the item's link. Repeated fast taps are filtered by
        // CommonUtil.isFastDoubleClick.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
                return;
            }

            if (linkClickListener != null) {
                linkClickListener.onData(position, 0, item.getLink());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, a full bind runs. Otherwise each non-null payload is cast to Bundle,
        // and each known key triggers its own partial update; other keys are ignored. Several
        // payloads may arrive together, so one call can apply both updates.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            MineFinanceOption item = items.get(position);
            if (item == null) {
                return;
            }

            for (Object payload : payloads) {
                if (payload == null) {
                    continue;
                }

                Bundle bundle = (Bundle) payload;
                Set<String> keySet = bundle.keySet();

                for (String key : keySet) {
                    switch (key) {
                        // The value is read from the item, not from the bundle, because
                        // updateFinanceValue has already stored it there.
                        case financeValueKey:
                            String value = item.getFinanceValue();
                            holder.bindValue(item.getCode(), currencySymbol, value);
                            break;
                        case itemWidthKey:
                            if (autoWidth) {
                                holder.applyItemWidth(item.getCode(), pointWidth, quanWidth, moneyWidth, bonusWidth);
                            }
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(RecyclerItemMineMyFinanceInfoBinding.inflate(
                LayoutInflater.from(context), parent, false));
    }

    /**
     * Clearing and notifying first makes the following append take its full-refresh branch; a null
     * or empty list leaves the adapter empty.
     */
    public void replaceOptions(List<MineFinanceOption> options) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendOptions(options);
    }

    /**
     * Stores the value on the first option with this code, then rebinds only that option's value
     * text. An empty code or no match does nothing. A null or empty value shows as "0" for money,
     * bonus and quan.
     */
    public void updateFinanceValue(String code, String financeValue) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        int optionSize = this.items.size();
        for (int i = 0; i < optionSize; i++) {
            MineFinanceOption option = this.items.get(i);
            if (option == null) {
                continue;
            }

            String optionCode = option.getCode();
            if (!code.equals(optionCode)) {
                continue;
            }

            option.setFinanceValue(financeValue);

            Bundle bundle = new Bundle();
            bundle.putString(financeValueKey, financeValue);
            notifyItemChanged(i, bundle);
            break;
        }
    }

    public void setLinkClickListener(DataCallback<String> linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public void setWidthChangeListener(WidthChangeListener widthChangeListener) {
        this.widthChangeListener = widthChangeListener;
    }

    /**
     * Any code not listed, "quan" included, maps to quanWidth.
     */
    private int widthForCode(String code) {
        switch (code) {
            case "point":
                return pointWidth;
            case "money":
                return moneyWidth;
            case "bonus":
                return bonusWidth;
            default:
                return quanWidth;
        }
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemMineMyFinanceInfoBinding binding;
        /**
         * The listener now attached to valueText, kept so the next bind can detach it before
         * adding its own.
         */
        private View.OnLayoutChangeListener layoutChangeListener;

        public OptionViewHolder(RecyclerItemMineMyFinanceInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Codes other than these four leave the previous text in place.
         */
        public void bindValue(String code, String currencySymbol, String financeValue) {
            if (binding == null) {
                return;
            }

            switch (code) {
                case "point":
                    binding.valueText.setText(financeValue);
                    binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    break;
                case "money":
                case "bonus":
                    // The 17sp span starts at index 1, skipping one leading character, and ends at
                    // the first dot or at the end of the text. Example: "¥12.50" enlarges "12" and
                    // keeps ".50" at the default size.
                    String text = TextUtils.isEmpty(financeValue)
                            ? currencySymbol + "0"
                            : currencySymbol + financeValue;
                    int i = text.indexOf(".");
                    if (i != -1) {
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, i, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.valueText.setText(spannableString);
                    } else {
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.valueText.setText(spannableString);
                    }
                    break;
                case "quan":
                    // The count, or "0", is enlarged while the appended "张" keeps the default
                    // size. For example, "3张" enlarges only "3".
                    String _value = TextUtils.isEmpty(financeValue) ? "0" : financeValue;
                    String quanText = _value + "张";
                    SpannableString spannableString = new SpannableString(quanText);
                    spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, _value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.valueText.setText(spannableString);
                    break;
            }
        }

        public void applyItemWidth(String code,
                                   int pointWidth,
                                   int quanWidth,
                                   int moneyWidth,
                                   int bonusWidth) {
            if (binding == null) {
                return;
            }

            // An unknown code leaves the width unchanged, but the params are still set again.
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            switch (code) {
                case "point":
                    layoutParams.width = pointWidth;
                    break;
                case "quan":
                    layoutParams.width = quanWidth;
                    break;
                case "money":
                    layoutParams.width = moneyWidth;
                    break;
                case "bonus":
                    layoutParams.width = bonusWidth;
                    break;
            }
            // Setting the params again makes the view request a new layout with the changed width.
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }

    /**
     * Called from the value text's layout listener after the shared widths have shifted.
     */
    public interface WidthChangeListener {
        void onWidthChanged();
    }
}
