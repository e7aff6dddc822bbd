/*
 * RecyclerView adapter for emphasised button rows. Each row shows a background image or a flat
 * fill, a left icon, a main text and a subtitle, all styled with colours from the card response
 * given at construction. Callers fill the list through setItems, which replaces it, or addItems,
 * which appends to it, and they register a DataCallback with setItemClickListener. Taps are
 * throttled by CommonUtil.isFastDoubleClick and then passed on with the row position and item.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineEmphasisBtnGroupCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineEmphasisBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.resource.StringRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class BusinessMineEmphasisBtnAdapter extends RecyclerView.Adapter<BusinessMineEmphasisBtnAdapter.BtnViewHolder> {
    /**
     * The adapter's own list; addAll puts the caller's elements into it, so later changes to the
     * caller's list do not change the rows.
     */
    private final List<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> items = new ArrayList<>();
    private final Context context;
    private final BusinessMineEmphasisBtnGroupCardResp resp;
    /**
     * Read from resources once and shown for every item whose subtitle is empty.
     */
    private final String defaultSubTitle;

    private DataCallback<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> itemClickListener;

    public BusinessMineEmphasisBtnAdapter(Context context, BusinessMineEmphasisBtnGroupCardResp resp) {
        this.context = context;
        this.resp = resp;
        defaultSubTitle = context.getString(StringRes2.default_sub_title);
    }

    @Override
    public void onBindViewHolder(@NonNull BtnViewHolder holder, int position) {
        BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo item = items.get(position);
        // Null entries are counted in getItemCount but are not bound.
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getBtnBg())) {
            // Cancelling any pending Glide load on this view stops an image requested for an
            // earlier row from landing over the flat fill.
            Glide.with(context).clear(holder.binding.iconRight);
            // With no background URL, the view gets a solid drawable from DrawableUtils instead of
            // an image.
            holder.binding.iconRight.setBackground(DrawableUtils.createColorDrawable(context, "#FFF2F6FC", 0, "", 8));
        } else {
            RequestOptions options = new RequestOptions();
            // The image is center-cropped and then rounded on all corners with an 8dp radius,
            // converted to pixels by DensityUtil.
            options.transform(
                    new CenterCrop(),
                    new RoundedCornersTransformation(DensityUtil.dp2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL)
            );
            Glide.with(context).load(item.getBtnBg()).apply(options).into(holder.binding.iconRight);
            // The flat fill is removed so it does not show behind the loaded image.
            holder.binding.iconRight.setBackground(null);
        }

        GlideImageLoader.loadUrlSized(context, item.getIcon(), 34, 34, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.iconLeft);

        // Without a response the text is #333333; when the response gives an empty colour, the
        // view keeps its layout colour.
        String textColor = resp == null ? "#333333" : resp.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as
            // anything other than #RRGGBB or #AARRGGBB forms or named colours.
            holder.binding.secondaryText.setTextColor(Color.parseColor(textColor));
        }
        holder.binding.secondaryText.setText(item.getText());

        float subTitleAlpha = resp == null ? 1F : resp.getSubTitleAlpha();
        String subTitleColor = resp == null ? "#999999" : resp.getSubTitleColor();

        // The subtitle colour combines the response's alpha with its colour string; without a
        // response this is alpha 1 on #999999.
        int tempColor = DrawableUtils.colorWithAlpha(subTitleAlpha, subTitleColor);
        holder.binding.primaryText.setTextColor(tempColor);
        String subTitle = item.getSubTitle();
        // A null or empty subtitle falls back to the resource default.
        holder.binding.primaryText.setText(TextUtils.isEmpty(subTitle) ? defaultSubTitle : subTitle);


        // The listener is set again on every bind, so a reused view reports the item it is showing
        // now.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @NonNull
    @Override
    public BtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemBusinessMineEmphasisBtnBinding binding = RecyclerItemBusinessMineEmphasisBtnBinding.inflate(LayoutInflater.from(context), parent, false);
        return new BtnViewHolder(binding);
    }

    public void setItems(List<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> items) {
        // Clearing and notifying first makes addItems take its full-refresh branch, and an empty
        // or null argument leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            // Appends are announced as a range; for example, with 3 rows present and 2 added, this
            // calls notifyItemRangeInserted(3, 2).
            int startPosition = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(BtnViewHolder holder, int position, BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo item, View v) {
        // A repeat tap on the same root view within the throttle window is dropped.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            // The second argument passed to the callback is always 0.
            itemClickListener.onData(position, 0, item);
        }
    }

    public void setItemClickListener(DataCallback<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class BtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineEmphasisBtnBinding binding;

        public BtnViewHolder(RecyclerItemBusinessMineEmphasisBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
