/*
 * Shows recruitment positions as checkable rows, each titled with its salary text (or a no-salary
 * fallback) and the position name. Selection lives in each item's selected flag plus the
 * selectedCount field, and every change goes through setItemSelected, which posts a Bundle payload
 * so the payload-aware onBindViewHolder redraws only the check icon. A row tap toggles its item,
 * shows a one-time tip above 8 selections, rolls back and warns above 18, and otherwise reports
 * the item to the select listener. selectItem and clearSelection change selection from outside
 * without calling the listener.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSelectPositionAdapter extends RecyclerView.Adapter<EnterpriseSelectPositionAdapter.PositionViewHolder>
{
    /**
     * Backing list owned by the adapter; getItems hands out this same instance, so changes made
     * through it are not announced to the RecyclerView.
     */
    private List<RecruitPositionResp> items = new ArrayList<>();
    private Context context;

    /**
     * Running count changed only by setItemSelected and clearSelection, never recomputed from the
     * items' flags.
     */
    private int selectedCount = 0;
    private DataCallback<RecruitPositionResp> onSelectListener;
    /**
     * Set after the first over-eight tip and never cleared here, so that tip appears at most once
     * per adapter.
     */
    private boolean limitTipShown = false;

    private final String selectPayloadKey = "refreshSelectStatus";
    /**
     * 无薪酬
     */
    private String noSalaryText;
    private int initialSelectCount = 1;
    private boolean selectionLocked = false;

    public EnterpriseSelectPositionAdapter(Context context)
    {
        this.context = context;
        noSalaryText = context.getString(StringResIds.empty_salary);
    }

    private void onItemClick(int position, RecruitPositionResp model, View v)
    {
        boolean newSelected = !model.isSelected();

        int maxCount = 8;

        // The toggle is applied before the checks so selectedCount includes this tap: with 8
        // selected a 9th gives 9 > 8 and the one-time tip; with 18 selected a 19th gives 19 > 18,
        // is unselected back to 18, and the listener is not told.
        setItemSelected(position, newSelected);
        if(selectedCount > maxCount && !limitTipShown) {
            limitTipShown = true;
            CommonUtil.showToastWithGravity(context, "建议" + maxCount + "个以下职位，展示效果更好", Gravity.CENTER, -DensityUtil.dp2px(context, 50), IdResIds.layout_toast);
        }

        if(selectedCount > 18) {
            CommonUtil.showToastWithGravity(context, "海报最多支持显示18个职位", Gravity.CENTER, -DensityUtil.dp2px(context, 50), IdResIds.layout_toast);
            setItemSelected(position, false);
        } else {
            if(onSelectListener != null) {
                // The listener receives the model with its selected flag already updated.
                onSelectListener.onData(position, 0, model);
            }
        }
    }

    public List<RecruitPositionResp> getItems()
    {
        return items;
    }

    public int getSelectedCount()
    {
        return selectedCount;
    }

    public void appendItems(List<RecruitPositionResp> newList)
    {
        if(newList == null || newList.isEmpty()) {
            return;
        }
        // An empty adapter gets a full refresh; otherwise only the new tail is announced, e.g. 10
        // items plus 5 new inserts positions 10 to 14.
        if(items.isEmpty()) {
            items.addAll(newList);
            notifyDataSetChanged();
        } else {
            items.addAll(newList);
            notifyItemRangeInserted(items.size() - newList.size(), newList.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position)
    {
        RecruitPositionResp model = items.get(position);
        if(model == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        // The first row gets 24dp above and the last 24dp below, all other gaps 12dp; a single row
        // gets 24dp on both sides.
        int topDp = position == 0 ? 24 : 12;
        int bottomDp = position == items.size() - 1 ? 24 : 12;
        int topMargin = DensityUtil.dp2px(context, topDp);
        int bottomMargin = DensityUtil.dp2px(context, bottomDp);

        lp.topMargin = topMargin;
        lp.bottomMargin = bottomMargin;
        holder.itemContainer.setLayoutParams(lp);

        SpannableString salaryRange = model.getSalaryRange(null, null);

        String salaryText = salaryRange == null ? null : salaryRange.toString();
        String titleString;
        // A null or empty salary text falls back to the no-salary string, so the title is that
        // string, a space, then the position name.
        if(TextUtils.isEmpty(salaryText)) {
            titleString = noSalaryText + " " + model.getPositionName();
        } else {
            titleString = salaryText + " " + model.getPositionName();
        }

        holder.titleText.setText(titleString);
        holder.setIconChecked(model.isSelected());

        // The handler keeps the position and model from this full bind; payload updates redraw
        // only the icon and leave the handler in place.
        holder.rootView.setOnClickListener(v -> onItemClick(position, model, v));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position, @NonNull List<Object> payloads)
    {
        //如果没有payloads，直接更新数据
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //如果有payloads，对payloads遍历，并实现相关的更新操作
            for(Object payload : payloads) {
                if(payload != null) {
                    // Every payload this adapter posts is a Bundle from setItemSelected, and only
                    // the check icon is redrawn from its boolean.
                    Bundle bundle = (Bundle) payload;
                    for(String key : bundle.keySet()) {
                        if(selectPayloadKey.equals(key)) {
                            holder.setIconChecked(bundle.getBoolean(selectPayloadKey));
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(IdResIds.item_enterprise_select_position, parent, false);
        return new PositionViewHolder(view);
    }

    public void setItems(List<RecruitPositionResp> newList)
    {
        // Clearing first leaves the list empty, so appendItems takes its full-refresh path.
        if(!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(newList);
    }

    public void clearSelection()
    {
        // The counter is zeroed before the loop, and the per-item deselects stay at zero through
        // the clamp in setItemSelected; the listener is not called.
        selectedCount = 0;

        if(items == null || items.isEmpty()) {
            return;
        }

        for(RecruitPositionResp item : items) {
            if(item != null && item.isSelected()) {
                setItemSelected(items.indexOf(item), false);
            }
        }
    }

    public void setOnSelectListener(DataCallback<RecruitPositionResp> onSelectListener)
    {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Each call moves the counter by one without looking at the item's current flag, so callers
     * must pass a real change; positions outside the list are ignored. The item's flag is then set
     * and a payload carrying it triggers a partial rebind.
     */
    public void setItemSelected(int position, boolean selected)
    {
        if(position < 0 || position >= items.size()) {
            return;
        }
        if(selected) {
            selectedCount++;
        } else {
            selectedCount = selectedCount <= 0 ? 0 : selectedCount - 1;
        }
        items.get(position).setSelected(selected);
        Bundle payload = new Bundle();
        payload.putBoolean(selectPayloadKey, selected);
        notifyItemChanged(position, payload);
    }

    public void selectItem(RecruitPositionResp model, boolean isSelect)
    {
        if(model == null) {
            return;
        }
        for(RecruitPositionResp item : items) {
            if(item != null) {
                String jobId = item.getId();
                // Matching is by id, so model.getId() must be non-null; only the first matching
                // item is changed.
                if(model.getId().equals(jobId)) {
                    setItemSelected(items.indexOf(item), isSelect);
                    break;
                }
            }
        }
    }

    static class PositionViewHolder extends RecyclerView.ViewHolder
    {
        private final View rootView;
        private final TextView titleText;
        private final ImageView iconView;
        private final ViewGroup itemContainer;

        public PositionViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.rootView = itemView;
            titleText = itemView.findViewById(ViewIds.tv_position_title);
            iconView = itemView.findViewById(ViewIds.iv_position_select);
            itemContainer = itemView.findViewById(ViewIds.layout_position_container);
        }

        void setIconChecked(boolean checked)
        {
            if(checked) {
                iconView.setImageResource(DrawableIds.ic_checked);
            } else {
                iconView.setImageResource(DrawableIds.ic_unchecked);
            }
        }
    }
}
