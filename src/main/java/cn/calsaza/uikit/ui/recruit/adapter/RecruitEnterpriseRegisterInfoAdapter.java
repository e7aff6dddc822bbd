/*
 * Shows registration details as label/value rows and lines up all values by giving each label a
 * minimum width equal to the widest label measured so far. Before adding rows, appendItems
 * measures every non-null name with a Paint set to 13 dp text, so the width is ready when
 * onBindViewHolder runs. Empty values show a placeholder string in grey, and non-empty values use
 * a darker color.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.util.DensityUtil;

public class RecruitEnterpriseRegisterInfoAdapter extends RecyclerView.Adapter<RecruitEnterpriseRegisterInfoAdapter.RegisterInfoViewHolder> {

    private Context context;

    /**
     * This Paint is used only to measure label text and never draws anything.
     */
    private Paint paint;
    /**
     * Widest measured label in pixels. It only grows and is never reset, so it also covers labels
     * from earlier lists.
     */
    private float maxLabelWidth = 0;

    private String emptyText;

    public RecruitEnterpriseRegisterInfoAdapter(Context context) {
        this.context = context;
        // The placeholder for empty values is read once instead of on every bind.
        emptyText = context.getString(StringResIds.emptyValue);
        paint = new Paint();
        // measureText depends only on the 13 dp text size set below; color, antialiasing and style
        // do not change the measured width.
        paint.setColor(Color.parseColor("#ff888888"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dpToPx(context, 13));
    }

    /**
     * 数据
     */
    private List<ItemInfo> items = new ArrayList<>();

    /**
     * 设置数据
     * @param items 登记信息数据
     */
    public void setItems(List<ItemInfo> items) {
        // Clearing with a notify first removes old rows even if the new list is null or empty.
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * 追加数据
     * @param items 登记信息数据
     */
    public void appendItems(List<ItemInfo> items) {
        if(items == null || items.isEmpty()) {
            return;
        }
        // For example, labels measuring 30 px and 100 px set the width to 100. A later 40 px label
        // leaves it at 100.
        for (ItemInfo item : items) {
            // Null items and items without a name are skipped for measuring but are still added to
            // the list below.
            if (item == null || item.getName() == null) {
                continue;
            }
            float width = paint.measureText(item.getName());
            maxLabelWidth = Math.max(maxLabelWidth, width);
        }
        // A full refresh is used for the first batch; later batches insert the range that starts
        // at the old size.
        if(this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RegisterInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(IdResIds.itemRegisterInfo, parent, false);
        return new RegisterInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegisterInfoViewHolder holder, int position) {
        ItemInfo item = items.get(position);
        // Null entries leave the recycled holder's previous text in place.
        if(item == null) {
            return;
        }
        // The float width is truncated to whole pixels, so every name view starts at least as wide
        // as the widest label.
        holder.nameView.setMinWidth((int) maxLabelWidth);
        holder.nameView.setText(item.getName());
        // TextUtils.isEmpty treats both null and "" as empty, and either one shows the grey
        // placeholder.
        if(TextUtils.isEmpty(item.getValue())) {
            holder.valueView.setText(emptyText);
            holder.valueView.setTextColor(Color.parseColor("#ff888888"));
        } else {
            holder.valueView.setText(item.getValue());
            holder.valueView.setTextColor(Color.parseColor("#ff333333"));
        }
    }

    /**
     * 登记信息项视图
     */
    static class RegisterInfoViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView valueView;

        /**
         * Both text views are looked up once per holder.
         */
        public RegisterInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.nameText);
            valueView = itemView.findViewById(ViewIds.valueText);
        }
    }
}
