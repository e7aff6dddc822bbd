/*
 * Shows hotel response items in a RecyclerView: a single no-data row while the list is empty, and
 * one card per hotel otherwise. setItems and appendItems fill the shared items list and pick
 * either a full refresh or a range insert. getItemCount, getItemViewType and onBindViewHolder all
 * branch on whether that list is empty, so they have to stay in step with each other. The no-data
 * text and price suffix start from string resources and can be replaced later through
 * applyTextConfig. Taps are debounced and passed to the listener along with the item's URL.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.res3.LayoutIds;
import app.resourceids.StringIds;
import app.resourceids.TravelDrawableIds;
import app.resourceids.ViewIds2;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelSelectionHotelResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelSelectionHotelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list read by every count, type and bind method; it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<TravelSelectionHotelResp> items = new ArrayList<>();

    private String noDataText;
    /**
     * Suffix shown after every price. It starts as a string resource and applyTextConfig can
     * overwrite it.
     */
    private String qiText;
    private String priceSymbol; // 默认使用人民币符号
    private DataCallback<String> clickListener;

    public TravelSelectionHotelAdapter(Context context) {
        this.context = context;
        // 默认可以从资源获取文本，也可以后续通过 applyTextConfig 覆盖
        this.noDataText = context.getString(StringIds.secondStringId);
        this.qiText = context.getString(StringIds.thirdStringId);
        // The symbol is read only once, here, so a later currency change does not reach an
        // existing adapter.
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        this.priceSymbol = currency == null?"¥":currency.getSymbol();
    }

    /**
     * 设置文本配置（动态替换提示语）
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp textSiteConfig) {
        this.qiText = textSiteConfig.getTextQi();
        this.noDataText = textSiteConfig.getTextNoData();
        // Every bound row shows either qiText or noDataText, so all rows are refreshed instead of
        // single items.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    public void setItems(List<TravelSelectionHotelResp> news) {
        // Clearing first drops the count back to the single no-data row. With null or empty input,
        // the adapter then stays on that placeholder.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(news);
    }

    public void appendItems(List<TravelSelectionHotelResp> news) {
        // Null or empty input leaves the list and the displayed rows unchanged.
        if (news == null || news.isEmpty()) {
            return;
        }
        // While empty, the count is 1 because of the placeholder. Adding items changes it to
        // news.size(), and a range insert would not account for the removed placeholder, so a full
        // refresh is used instead.
        if (items.isEmpty()) {
            items.addAll(news);
            notifyDataSetChanged();
        } else {
            items.addAll(news);
            // The start index is the old size. For example, with 10 rows and 5 new items the size
            // becomes 15, and rows 10 to 14 are reported as inserted.
            notifyItemRangeInserted(items.size() - news.size(), news.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the value getItemViewType returns only for the empty list.
        if (-1 == viewType) {
            View noDataView = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(noDataView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.hotelLayout, parent, false);
            return new HotelViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty list uses the position itself as the view type, so each row has its own type
        // and a holder is reused only at the same position.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the no-data message has somewhere to appear.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checking through getItemViewType keeps this cast in step with the NoDataHolder that
        // onCreateViewHolder built for type -1.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        TravelSelectionHotelResp information = items.get(position);
        // A null entry leaves the holder exactly as it was last bound.
        if (information == null) {
            return;
        }

        HotelViewHolder itemHolder = (HotelViewHolder) holder;

        // 视频图标显示逻辑
        if (TextUtils.isEmpty(information.getVideo())) {
            itemHolder.videoIcon.setVisibility(View.GONE);
        } else {
            itemHolder.videoIcon.setVisibility(View.VISIBLE);
        }

        // 封面图片加载
        GlideImageLoader.loadUrl(context, information.getCover(), 6.0F, RoundedCornersTransformation.CornerType.ALL,
                22, TravelDrawableIds.coverPlaceholder, itemHolder.coverImage);
        itemHolder.titleView.setText(information.getTitle());

        // 标签显示
        if (!TextUtils.isEmpty(information.getTypeid()) && information.getTypeid().equals("2")) {
            itemHolder.typeView.setText(information.getTypename());
            itemHolder.typeView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.typeView.setVisibility(View.GONE);
        }

        // 价格设置
        itemHolder.bindPrice(information.getPrice(), priceSymbol, qiText);

        itemHolder.addressView.setText(information.getAddress());

        // The lambda captures the position and item at bind time, and those are what the listener
        // later receives.
        itemHolder.rootView.setOnClickListener(view -> onItemClick(itemHolder, position, information, view));
    }

    private void onItemClick(HotelViewHolder holder, int position, TravelSelectionHotelResp item, View view) {
        // A tap that counts as a fast repeat on this view is dropped before the listener is
        // reached.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (clickListener != null) {
            // Passes the bound position, 0 and the item's URL. With no listener set, the tap does
            // nothing.
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    /**
     * Looks up the card's views once per inflated item; the label view shows the hotel type.
     */
    static class HotelViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView coverImage;
        private final ImageView videoIcon;
        private final TextView titleView;
        private final TextView typeView;
        private final TextView priceView;
        private final TextView symbolView;
        private final TextView suffixView;
        private final TextView addressView;

        HotelViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.coverImage = itemView.findViewById(ViewIds2.coverImageId);
            this.videoIcon = itemView.findViewById(ViewIds2.videoIconId);
            this.titleView = itemView.findViewById(ViewIds2.titleId);
            this.typeView = itemView.findViewById(ViewIds2.labelId);
            this.priceView = itemView.findViewById(ViewIds2.priceId);
            this.symbolView = itemView.findViewById(ViewIds2.symbolId);
            this.suffixView = itemView.findViewById(ViewIds2.suffixId);
            this.addressView = itemView.findViewById(ViewIds2.addressId);
        }

        /**
         * All three price views are forced visible on every bind, whatever visibility the layout
         * gives them.
         */
        void bindPrice(String price, String symbol, String suffix) {
            this.priceView.setText(price);
            this.symbolView.setText(symbol);
            this.suffixView.setText(suffix);
            this.priceView.setVisibility(View.VISIBLE);
            this.symbolView.setVisibility(View.VISIBLE);
            this.suffixView.setVisibility(View.VISIBLE);
        }
    }
}
