/*
 * Shows vehicle entries in a RecyclerView as rows with a cover image, title, price and unit text,
 * and shows one placeholder row while the list is empty. Data enters through addItems or
 * replaceItems and is kept in items, which drives getItemCount, getItemViewType and
 * onBindViewHolder. The placeholder and unit texts come from string resources at construction and
 * can later be replaced by updateTexts. A tap on a row goes through onItemClick, which passes the
 * row position and the entry's URL to the registered DataCallback.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.CarLayoutIds;
import res.CarSearchIds;
import app.resource.DrawableRes2;
import app.res2.StringRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CarModelInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class CarPersonalVehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the vehicle rows; while it is empty the adapter reports one placeholder row
     * instead.
     */
    private final List<CarModelInfoResp> items = new ArrayList<>();

    private final Context context;

    /**
     * Placeholder row text, read from resources in the constructor and replaced by updateTexts.
     */
    private String noDataText;

    /**
     * Unit label bound next to every price, from the same sources as noDataText.
     */
    private String wanText;

    /**
     * Receives position, 0 and the entry URL on a tap; while null, taps do nothing.
     */
    private DataCallback<String> clickListener;

    public CarPersonalVehicleAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringRes2.text_no_data);
        wanText = context.getString(StringRes2.text_wan);
    }

    /**
     * Drops the tap when CommonUtil.isFastDoubleClick returns true for the row view, otherwise
     * forwards the position and URL to the listener if one is set.
     */
    private void onItemClick(PersonalVehicleHolder holder,
                             int position,
                             CarModelInfoResp data,
                             View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 0, data.getUrl());
        }
    }

    /**
     * Appends entries, ignoring null or empty input. When the list was empty the placeholder row
     * is being replaced, so a full refresh is used. Otherwise only the new range is announced:
     * with 3 rows and 2 added, the size becomes 5 and the insert starts at 5 - 2 = 3 with count 2.
     */
    public void addItems(List<CarModelInfoResp> item) {
        if (item == null || item.isEmpty()) {
            return;
        }

        if (items.isEmpty()) {
            items.addAll(item);
            notifyDataSetChanged();
        } else {
            items.addAll(item);
            notifyItemRangeInserted(items.size() - item.size(), item.size());
        }
    }

    /**
     * Clears and refreshes only when rows exist, so the placeholder shows in between. An empty or
     * null new list leaves that placeholder in place.
     */
    public void replaceItems(List<CarModelInfoResp> item) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(item);
    }

    /**
     * Full refresh so already bound rows and the placeholder pick up the new texts.
     */
    public void updateTexts(@NonNull TextSiteConfigResp textSiteConfig) {
        this.noDataText = textSiteConfig.getTextNoData();
        this.wanText = textSiteConfig.getTextWan();
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The 1 is the placeholder row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the single placeholder row shown when the list is empty
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        CarModelInfoResp data = items.get(position);
        // A null entry leaves the row's views unbound.
        if (data == null) {
            return;
        }

        PersonalVehicleHolder itemHolder = (PersonalVehicleHolder) holder;
        // Loads the cover URL into the image view with rounded corners on all sides, showing the
        // placeholder drawable until the image loads.
        GlideImageLoader.loadUrlSized(context,
                data.getCover(),
                133,
                100,
                3f,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableRes2.placeholder,
                itemHolder.coverImage);
        itemHolder.titleText.setText(data.getTitle());
        itemHolder.priceText.setText(data.getPrice());
        itemHolder.unitText.setText(wanText);
        // The lambda keeps the position from bind time; appends add rows at the end and do not
        // shift earlier positions.
        itemHolder.itemView.setOnClickListener(v -> onItemClick(itemHolder, position, data, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 only occurs while items is empty and needs the NoDataHolder layout, whose messageView
        // onBindViewHolder fills.
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(CarLayoutIds.layout_no_data, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(CarLayoutIds.recycler_item_car_personal_verhicle, parent, false);
        return new PersonalVehicleHolder(view);
    }

    /**
     * Looks up the four views once per inflated row; its own itemView field holds the same view
     * passed to super.
     */
    static class PersonalVehicleHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        private final ImageView coverImage;

        private final TextView titleText;

        private final TextView priceText;

        private final TextView unitText;

        PersonalVehicleHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(CarSearchIds.iv_vehicle_cover);
            titleText = itemView.findViewById(CarSearchIds.tv_vehicle_title);
            priceText = itemView.findViewById(CarSearchIds.tv_vehicle_price);
            unitText = itemView.findViewById(CarSearchIds.tv_vehicle_unit);
        }
    }
}
