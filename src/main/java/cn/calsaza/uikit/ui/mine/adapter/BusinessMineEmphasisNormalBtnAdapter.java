/*
 * RecyclerView adapter for plain icon-and-label buttons in the emphasised button card. The icon
 * size comes from the card response, or 34 without one. It is used both to size the icon view when
 * a holder is created and to request the image at that size on every bind. The list is managed
 * with setItems, which replaces it, and addItems, which appends with the matching change
 * notifications. Throttled taps go to the registered DataCallback with the position and the item.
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
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineEmphasisNormalBtnBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class BusinessMineEmphasisNormalBtnAdapter extends RecyclerView.Adapter<BusinessMineEmphasisNormalBtnAdapter.NormalBtnViewHolder> {
    private final List<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> items = new ArrayList<>();
    private final Context context;
    private BusinessMineEmphasisBtnGroupCardResp resp;

    private int btnSize;
    private DataCallback<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> itemClickListener;

    public BusinessMineEmphasisNormalBtnAdapter(Context context, BusinessMineEmphasisBtnGroupCardResp resp) {
        this.context = context;
        this.resp = resp;
        // The cast drops any fraction; for example, a size of 40.6 becomes 40.
        btnSize = resp == null ? 34 : (int) resp.getBtnSize();
    }

    @Override
    public void onBindViewHolder(@NonNull NormalBtnViewHolder holder, int position) {
        BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo item = items.get(position);
        if (item == null) {
            return;
        }
        // The image is requested at btnSize by btnSize, matching the view size set in the holder.
        GlideImageLoader.loadUrlSized(context, item.getIcon(), btnSize, btnSize, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.icon);
        holder.binding.label.setText(item.getText());

        // Without a response, or with an empty colour, the label keeps the colour from its layout.
        String textColor = resp == null ? "" : resp.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.label.setTextColor(Color.parseColor(textColor));
        }
        // Bound again for every position so a recycled view reports its current item.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @NonNull
    @Override
    public NormalBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemBusinessMineEmphasisNormalBtnBinding binding = RecyclerItemBusinessMineEmphasisNormalBtnBinding.inflate(LayoutInflater.from(context), parent, false);
        // btnSize is handed to the holder so each view is sized once, when it is created, rather
        // than on every bind.
        return new NormalBtnViewHolder(context, binding, btnSize);
    }

    public void setItems(List<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> items) {
        if (!this.items.isEmpty()) {
            // Clearing first means the following addItems does a full refresh, and a null or empty
            // argument simply empties the adapter.
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            // The insert starts at the old size; for example, 5 rows plus 3 new ones give
            // notifyItemRangeInserted(5, 3).
            int startPosition = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(NormalBtnViewHolder holder, int position, BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo item, View v) {
        // Quick repeat taps on the same row are ignored.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }

        if (itemClickListener != null) {
            // The second argument is always 0.
            itemClickListener.onData(position, 0, item);
        }
    }

    public void setItemClickListener(DataCallback<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class NormalBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineEmphasisNormalBtnBinding binding;

        public NormalBtnViewHolder(Context context, RecyclerItemBusinessMineEmphasisNormalBtnBinding binding, int btnSize) {
            super(binding.getRoot());
            this.binding = binding;
            // btnSize goes through DensityUtil.dp2px, so it is treated as dp; width and height are
            // set to the same value, giving a square icon.
            this.binding.icon.getLayoutParams().height = DensityUtil.dp2px(context, btnSize);
            this.binding.icon.getLayoutParams().width = DensityUtil.dp2px(context, btnSize);
        }
    }
}
