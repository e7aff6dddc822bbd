/*
 * Binds house activity posters to RecyclerView rows, each with an image, a begin date, a title, a
 * formatted sign-up count and one shared label. The sign-up format and label start from resources
 * and can be replaced together with setTexts, which redraws every row. setItems copies the
 * caller's list. A row click is debounced and then passes the position and the activity link to
 * the DataCallback.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resources2.HouseDrawableIds;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseStringIds;
import app.resources2.HouseViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.HouseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HouseActivityAdapter extends RecyclerView.Adapter<HouseActivityAdapter.HouseActivityViewHolder> {

    private final List<HouseActivity> items;

    private final Context context;

    private DataCallback itemClickListener;
    private String signNumFormat;
    private String labelText;

    public HouseActivityAdapter(@NonNull Context context) {
        this.items = new ArrayList<>();
        // The application context is kept for inflation, drawables and image loading, while the
        // two strings are read from the context that was passed in.
        this.context = context.getApplicationContext();
        signNumFormat = context.getString(HouseStringIds.activity_sign_num_format);
        labelText = context.getString(HouseStringIds.activity_label);
    }

    @NonNull
    @Override
    public HouseActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.item_house_activity, parent, false);
        return new HouseActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseActivityViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HouseActivity activity = items.get(position);
        // A null entry returns before any view is set, so a recycled row keeps its previous
        // content.
        if (activity == null) return;

        configHouseActivityImage(activity.getActivityImgUrl(), holder.imageView);
        holder.beginDateView.setText(activity.getBeginDate());
        holder.titleView.setText(activity.getTitle());
        // A null format becomes "", giving empty text. A format of "%s signed up" with a count of
        // 35 gives "35 signed up".
        holder.signNumView.setText(String.format(signNumFormat == null ? "" : signNumFormat,
                activity.getSignNum()));
        // Every row shows the same label text.
        holder.labelView.setText(labelText);

        holder.rootView.setOnClickListener(view ->
                onItemClicked(holder, position, activity, view));
    }

    private void onItemClicked(HouseActivityViewHolder holder, int position,
                               HouseActivity activity, View view) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        // Taps that CommonUtil.isFastDoubleClick flags are dropped. Otherwise the callback gets
        // the position, a fixed 0 and the activity link.
        if (itemClickListener != null) itemClickListener.onData(position, 0, activity.getLink());
    }

    /**
     * 配置房产活动海报（顶部圆角）
     *
     * @param imageUrl     图片的url
     * @param avatarImage 图片显示的ImageView
     */
    private void configHouseActivityImage(String imageUrl, ImageView avatarImage) {
        // The poster is requested at 226 by 126 with a radius of 8 on the top corners only, using
        // ic_activity_placeholder as the placeholder.
        GlideImageLoader.loadUrlSized(context,
                imageUrl,
                226, 126, 8f, RoundedCornersTransformation.CornerType.TOP,
                22, HouseDrawableIds.ic_activity_placeholder, avatarImage);
    }

    public void setItems(List<HouseActivity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Both texts are replaced and then every row is redrawn.
     */
    public void setTexts(String signNumFormat, String labelText) {
        this.signNumFormat = signNumFormat;
        this.labelText = labelText;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class HouseActivityViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView imageView;
        private final TextView beginDateView;
        private final TextView titleView;
        private final TextView signNumView;
        private final TextView labelView;

        HouseActivityViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.imageView = itemView.findViewById(HouseViewIds.iv_activity_image);
            this.beginDateView = itemView.findViewById(HouseViewIds.tv_begin_date);
            this.titleView = itemView.findViewById(HouseViewIds.tv_title);
            this.signNumView = itemView.findViewById(HouseViewIds.tv_sign_num);
            this.labelView = itemView.findViewById(HouseViewIds.tv_activity_label);
        }
    }

}
