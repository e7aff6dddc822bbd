/*
 * Lists price entries as single text rows in a RecyclerView, with no placeholder, so an empty list
 * shows nothing. Entries arrive through addPrices or replacePrices. A tap on a price text goes
 * through onItemClick, which passes the position and the entry's URL to the DataCallback.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.CarLayoutIds;
import res.CarSearchIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.CarPrice;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

public class CarPriceAdapter extends RecyclerView.Adapter<CarPriceAdapter.PriceHolder> {

    private final List<CarPrice> prices = new ArrayList<>();

    private final Context context;

    /**
     * Gets position, 0 and the entry URL on a tap; while it is null, taps are ignored.
     */
    private DataCallback<String> clickListener;

    public CarPriceAdapter(Context context) {
        this.context = context;
    }

    /**
     * The fast double click check uses the price text, which is also the view that carries the
     * click listener.
     */
    private void onItemClick(PriceHolder holder,
                             int position,
                             CarPrice item,
                             View v) {
        if (CommonUtil.isFastDoubleClick(holder.priceText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * Ignores null or empty input. The first batch gets a full refresh, and later batches announce
     * only the appended range, which starts at the old size.
     */
    public void addPrices(List<CarPrice> price) {
        if (price == null || price.isEmpty()) {
            return;
        }

        if (prices.isEmpty()) {
            prices.addAll(price);
            notifyDataSetChanged();
        } else {
            prices.addAll(price);
            notifyItemRangeInserted(prices.size() - price.size(), price.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PriceHolder holder, int position) {
        CarPrice item = prices.get(position);
        if (item == null) {
            return;
        }
        holder.priceText.setText(item.getPrice());
        // Only the price text is clickable, not the whole row.
        holder.priceText.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @NonNull
    @Override
    public PriceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(CarLayoutIds.recycler_item_car_price, parent, false);
        return new PriceHolder(view);
    }

    /**
     * The parameter shadows the field, so the list is reached as this.prices. A null or empty
     * argument leaves the adapter with no rows.
     */
    public void replacePrices(List<CarPrice> prices) {
        if (!this.prices.isEmpty()) {
            this.prices.clear();
            notifyDataSetChanged();
        }
        addPrices(prices);
    }

    @Override
    public int getItemCount() {
        // No placeholder row, so an empty list gives zero rows.
        return prices.size();
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class PriceHolder extends RecyclerView.ViewHolder {

        private final TextView priceText;

        PriceHolder(@NonNull View itemView) {
            super(itemView);
            priceText = itemView.findViewById(CarSearchIds.tv_price_item);
        }
    }
}
