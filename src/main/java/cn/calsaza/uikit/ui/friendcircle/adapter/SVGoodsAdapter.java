/*
 * Lists goods cards in a RecyclerView, each with a 100×100 rounded image, a title and a price. A
 * tap on a card reaches the listener as action code 0 with the card's link. The list only changes
 * as a whole through replaceGoods, which redraws every row.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.SVGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class SVGoodsAdapter extends RecyclerView.Adapter<SVGoodsAdapter.SVGoodsViewHolder> {
    private final List<SVGoodsInfo> goods = new ArrayList<>();
    private final Context context;
    private DataCallback listener;

    public SVGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A quick second tap on the same card is dropped before the listener check. Nothing is sent
     * while no listener is set.
     */
    private void onItemClick(SVGoodsViewHolder holder, int index, SVGoodsInfo info, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (listener == null) return;
        listener.onData(index, 0, info.getLink());
    }

    @Override
    public void onBindViewHolder(@NonNull SVGoodsViewHolder holder, int index) {
        SVGoodsInfo info = goods.get(index);
        if (info == null) return;
        GlideImageLoader.loadUrlSized(context, info.getGoodsImageUrl(), 100, 100, 6.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.goods_placeholder, holder.imageView);
        holder.titleView.setText(info.getTitle());
        holder.priceView.setText(info.getPrice());
        // The index and item are captured at bind time. They stay current because the list only
        // changes together with notifyDataSetChanged, which rebinds every row.
        holder.itemView.setOnClickListener(v -> this.onItemClick(holder, index, info, v));
    }

    @NonNull
    @Override
    public SVGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.item_sv_goods, parent, false);
        return new SVGoodsViewHolder(view);
    }

    public void replaceGoods(List<SVGoodsInfo> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    /**
     * Typed to DataCallback<String> because the only value sent is the link string.
     */
    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class SVGoodsViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView priceView;

        SVGoodsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(ViewIds.goods_cover);
            titleView = itemView.findViewById(ViewIds.content);
            priceView = itemView.findViewById(ViewIds.price);
        }
    }

}
