/*
 * Shows local discounts in a list that always reports at least two rows, with rows past the data
 * bound as blank placeholders. The label texts are read from string resources when the adapter is
 * built and can later be swapped for site-config texts by updateLabelTexts, which rebinds every
 * row. addDiscounts appends, and replaceDiscounts clears and then appends. Each bind reads the
 * current label fields, so a label change only shows after the adapter notifies a change.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.MallYouhuiDiscountInfo;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

// 在当地优惠列表 优惠 Adapter
public class MallLocalYouhuiDiscountAdapter extends RecyclerView.Adapter<MallLocalYouhuiDiscountAdapter.DiscountViewHolder> {

    @NonNull
    private final List<MallYouhuiDiscountInfo> discountList = new ArrayList<>();
    /**
     * Kept only so that onCreateViewHolder can inflate rows with it.
     */
    private Context context;

    // 文案
    private String huiText;
    /**
     * Suffix placed after a percentage-style discount value (type 1).
     */
    private String zheText;
    /**
     * Prefix placed before an amount-off value (type 0).
     */
    private String lishenText;

    public MallLocalYouhuiDiscountAdapter(Context context) {
        this.context = context;

        // 文案
        huiText = context.getString(StringIds.mall_youhui_hui);
        zheText = context.getString(StringIds.mall_youhui_zhe);
        lishenText = context.getString(StringIds.mall_youhui_lishen);
    }

    /**
     * A null or empty list changes nothing. Appending to an empty list triggers a full refresh.
     * Otherwise only the new range is reported, starting at the old end: with 3 items held and 2
     * added, the size becomes 5 and the insert is reported at index 3 with a count of 2.
     */
    public void addDiscounts(List<MallYouhuiDiscountInfo> list) {
        if (list != null && !list.isEmpty()) {
            if (discountList.isEmpty()) {
                discountList.addAll(list);
                notifyDataSetChanged();
            } else {
                discountList.addAll(list);
                notifyItemRangeInserted(discountList.size() - list.size(), list.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        // 至少两个位置
        return Math.max(2, discountList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountViewHolder holder, int position) {
        // getItemCount reports at least 2 rows, so with fewer than 2 discounts a missing position
        // is shown as an empty placeholder row.
        if (position >= discountList.size()) {
            // All three views are blanked because a recycled holder may still show an earlier
            // discount.
            holder.valueText.setText("");
            holder.tagText.setText("");
            holder.titleText.setText("");
            return;
        }
        MallYouhuiDiscountInfo item = discountList.get(position);
        // Missing or non-existing entries return before any view is set.
        if (item == null || !item.isExist()) {
            return;
        }
        holder.tagText.setText(huiText);
        // Type 0 reads getYouhuiValue and type 1 reads getFormatDiscountValue. Any other type sets
        // no value text.
        if (item.getType() == 0) {
            holder.valueText.setText(lishenText + item.getYouhuiValue());
            holder.valueText.setVisibility(View.VISIBLE);
        } else if (item.getType() == 1) {
            holder.valueText.setText(item.getFormatDiscountValue() + zheText);
            // 折扣过小时隐藏
            holder.valueText.setVisibility(item.getDiscountValue() > 0.1d ? View.VISIBLE : View.GONE);
        }
        holder.titleText.setText(item.getTitle());
    }

    @NonNull
    @Override
    public DiscountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_local_youhui_discount, parent, false);
        return new DiscountViewHolder(view);
    }

    /**
     * The clear is only notified when rows existed. A null or empty list leaves the data empty,
     * which still shows the two placeholder rows.
     */
    public void replaceDiscounts(List<MallYouhuiDiscountInfo> list) {
        if (!discountList.isEmpty()) {
            discountList.clear();
            notifyDataSetChanged();
        }
        addDiscounts(list);
    }

    /**
     * Replaces the resource texts with server-provided ones and rebinds everything, so rows
     * already on screen pick up the new labels.
     */
    public void updateLabelTexts(@NonNull TextSiteConfigResp config) {
        huiText = config.getTextHui();
        zheText = config.getTextZhe();
        lishenText = config.getTextLiShen();
        notifyDataSetChanged();
    }

    /**
     * Looks up the three text views once per inflated row.
     */
    static class DiscountViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView valueText;
        private final TextView tagText;
        private final TextView titleText;

        public DiscountViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            valueText = itemView.findViewById(ViewIds.tv_discount_value);
            tagText = itemView.findViewById(ViewIds.tv_discount_tag);
            titleText = itemView.findViewById(ViewIds.tv_discount_title);
        }
    }
}
