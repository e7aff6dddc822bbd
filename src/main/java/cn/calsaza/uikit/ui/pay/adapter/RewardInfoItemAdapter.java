/*
 * Shows a list of name and value rows in a RecyclerView, where every name label gets the same
 * minimum width so that the value column lines up. Incoming items are measured with a Paint set to
 * 14dp text before they are stored. The widest measurement is kept in maxNameWidth, and
 * onBindViewHolder applies it to each row. setItems empties the list and then hands off to
 * addItems, which sends either a full refresh or a range insert depending on whether the list was
 * empty.
 */
package cn.calsaza.uikit.ui.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import cn.calsaza.uikit.databinding.RecyclerItemRewardSuccessInfoItemBinding;
import cn.calsaza.uikit.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class RewardInfoItemAdapter extends RecyclerView.Adapter<RewardInfoItemAdapter.ItemViewHolder> {

    private final Context context;
    private final List<ItemInfo> items = new ArrayList<>();
    /**
     * Widest name measured so far, in pixels. Nothing resets it, so it only grows, including
     * across setItems calls.
     */
    private float maxNameWidth = 0;
    private Paint paint;

    public RewardInfoItemAdapter(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF999999"));
        paint.setAntiAlias(true);//设置画笔的锯齿效果
     paint.setStyle(Paint.Style.FILL); //设置绘画风格
       paint.setTextSize(DensityUtil.dpToPx(context, 14.0F)); //设置字体大小
      paint.setTextAlign(Paint.Align.CENTER);  //设置字体居中对齐（底层计算x轴坐标的方式）
    }


    public void addItems(List<ItemInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (ItemInfo info : items) {
            // Null entries are skipped only for measuring; addAll below still stores them, so they
            // count toward getItemCount.
            if (info == null) {
                continue;
            }
            float width = paint.measureText(info.getName());
            maxNameWidth = Math.max(maxNameWidth, width);
        }
        // An empty list gets a full refresh; otherwise only the new tail is announced. For
        // example, 3 existing items plus 2 added gives size 5 and notifyItemRangeInserted(3, 2).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setItems(List<ItemInfo> items) {
        // Clears and notifies only when there was something to remove, so null or empty input
        // afterwards simply leaves the list empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    @NonNull
    @Override
    public RewardInfoItemAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RewardInfoItemAdapter.ItemViewHolder(
                RecyclerItemRewardSuccessInfoItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RewardInfoItemAdapter.ItemViewHolder holder, int position) {
        ItemInfo item = this.items.get(position);
        // A null entry returns early and leaves the holder's views as they were last bound.
        if (null == item) {
            return;
        }
        // Rows already bound before a wider name arrived keep their smaller width until they are
        // bound again, because a range insert does not rebind existing rows.
        holder.binding.firstLabel.setMinWidth((int) maxNameWidth);
        holder.binding.firstLabel.setText(item.getName());
        holder.binding.secondLabel.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemRewardSuccessInfoItemBinding binding;

        ItemViewHolder(@NonNull RecyclerItemRewardSuccessInfoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
