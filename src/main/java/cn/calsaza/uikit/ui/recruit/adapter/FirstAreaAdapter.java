/*
 * Lists top-level areas for an area picker, with one highlighted row and a per-row selected count.
 * The highlight is tracked by selectedIndex and previousIndex, moved by selectIndex and cleared by
 * resetHighlight; taps do not move it but only report the row to the listener. updateSelectedCount
 * adds or removes one on the matching row's count, mirrors the change into that row's lower-area
 * list or its own select flag, and posts a payload so the count badge is redrawn. Partial updates
 * use Bundle payloads under a highlight key and a count key, and getSelectedAreas and
 * getSelectedNamesText read the counts back.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;

import java.util.ArrayList;
import java.util.List;

public class FirstAreaAdapter extends RecyclerView.Adapter<FirstAreaAdapter.AreaViewHolder>
{
    private List<AreaParamResp> items = new ArrayList<>();
    private Context context;

    private final String selectPayloadKey = "refreshSelectStatus";
    private final String countPayloadKey = "refreshSelectStatusCount";

    /**
     * Row drawn highlighted; starts at 0 so the first row is highlighted before any selectIndex
     * call, and -1 after resetHighlight means none.
     */
    private int selectedIndex = 0;
    /**
     * Row highlighted before the latest selectIndex change, or -1.
     */
    private int previousIndex = -1;
    private DataCallback<AreaParamResp> onSelectListener;

    public FirstAreaAdapter(Context context)
    {
        this.context = context;
    }

    private void onItemClick(AreaParamResp model, AreaViewHolder holder, int position, View v)
    {
        // Only rows with lower areas are guarded: a rapid repeat tap reported by
        // CommonUtil.isFastDoubleClick is dropped, while taps on leaf rows always pass through.
        if(model.hasLower()) {
            boolean isDoubleClick = CommonUtil.isFastDoubleClick(holder.rootView);
            if(isDoubleClick) {
                return;
            }
        }

        if(onSelectListener != null) {
            // The listener gets the position, 0 and the model; highlight and counts are left
            // unchanged here.
            onSelectListener.onData(position, 0, model);
        }
    }

    /**
     * Changes the first lower entry whose id equals the child's id in place: its count moves by
     * one and its select flag is set. A null child or a null or empty list comes back untouched,
     * and the same list instance is returned in every case.
     */
    private List<AreaParamResp> propagateSelection(AreaParamResp child, List<AreaParamResp> lowerAreaList, boolean selected)
    {
        if(child == null || lowerAreaList == null || lowerAreaList.isEmpty()) {
            return lowerAreaList;
        }
        for(AreaParamResp item : lowerAreaList) {
            if(item != null) {
                String areaId = item.getId();
                if(child.getId().equals(areaId)) {
                    int count = item.getSelectedCount();
                    if(selected) {
                        count++;
                    } else {
                        count--;
                    }
                    item.setSelectedCount(count);
                    item.setSelect(selected);
                    break;
                }
            }
        }
        return lowerAreaList;
    }

    public List<AreaParamResp> getSelectedAreas()
    {
        // Returns null rather than an empty list when the adapter has no rows; otherwise the rows
        // whose count is above zero, which may be none.
        if(items == null || items.isEmpty()) {
            return null;
        }
        List<AreaParamResp> selectedAreas = new ArrayList<>();
        for(AreaParamResp item : items) {
            if(item != null) {
                if(item.getSelectedCount() > 0) {
                    selectedAreas.add(item);
                }
            }
        }
        return selectedAreas;
    }

    public String getSelectedNamesText()
    {
        if(items == null || items.isEmpty()) {
            return null;
        }
        // Names of rows with a positive count are joined with slashes: counts A=2, B=0, C=1 give
        // A/C; no positive counts give an empty string, and no rows give null.
        boolean first = true;
        StringBuilder builder = new StringBuilder();
        for(AreaParamResp item : items) {
            if(item != null) {
                if(item.getSelectedCount() > 0) {
                    if(first) {
                        first = false;
                        builder.append(item.getName());
                    } else {
                        builder.append("/").append(item.getName());
                    }
                }
            }
        }
        return builder.toString();
    }

    public void appendItems(List<AreaParamResp> newList)
    {
        if(newList == null || newList.isEmpty()) {
            return;
        }
        if(items.isEmpty()) {
            items.addAll(newList);
            notifyDataSetChanged();
        } else {
            items.addAll(newList);
            notifyItemRangeInserted(items.size() - newList.size(), newList.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position)
    {
        AreaParamResp model = items.get(position);
        if(model == null) {
            return;
        }

        // Margins are 16dp at the list's outer edges and 8dp between rows: the first row's top and
        // the last row's bottom get the larger value.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.containerView.getLayoutParams();

        int topDp = position == 0 ? 16 : 8;
        int bottomDp = position == items.size() - 1 ? 16 : 8;
        int topMargin = DensityUtil.dp2px(context, topDp);
        int bottomMargin = DensityUtil.dp2px(context, bottomDp);

        lp.topMargin = topMargin;
        lp.bottomMargin = bottomMargin;

        holder.nameText.setText(model.getName());

        holder.setSelectedStyle(selectedIndex == position);

        holder.updateCountBadge(context, model);

        holder.rootView.setOnClickListener(v -> onItemClick(model, holder, position, v));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position, @NonNull List<Object> payloads)
    {
        //如果没有payloads，直接更新数据
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //如果有payloads，对payloads遍历，并实现相关的更新操作
            for(Object payload : payloads) {
                if(payload != null) {
                    Bundle bundle = (Bundle) payload;

                    for(String key : bundle.keySet()) {

                        if(selectPayloadKey.equals(key)) {
                            holder.setSelectedStyle(bundle.getBoolean(selectPayloadKey));
                        }

                        if(countPayloadKey.equals(key)) {
                            // The integer stored under the count key is not read; the badge is
                            // redrawn from the model's current count.
                            AreaParamResp model = items.get(position);
                            holder.updateCountBadge(context, model);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(IdResIds.item_first_area, parent, false);
        return new AreaViewHolder(view);
    }

    public void setItems(List<AreaParamResp> newList)
    {
        if(!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(newList);
    }

    /**
     * 更新选中计数
     */
    public void updateSelectedCount(AreaParamResp child, boolean selected)
    {
        // Only the first row whose id equals the child's direct parent id, top parent id or own id
        // is changed; the direct parent id is always dereferenced and the others whenever earlier
        // checks fail, so they must be non-null.
        if(child == null) {
            return;
        }
        for(AreaParamResp item : items) {
            if(item != null) {
                String areaId = item.getId();
                if(child.getDirectParentId().equals(areaId) || child.getTopParentId().equals(areaId) || child.getId().equals(areaId)) {
                    int position = items.indexOf(item);
                    // No clamp here: deselecting from 0 leaves -1, which the badge and the getters
                    // treat like zero because they test for a count above zero. Example: a row at
                    // 2 goes to 3 on select and shows (3) if it has lower areas.
                    int count = item.getSelectedCount();
                    if(selected) {
                        count++;
                    } else {
                        count--;
                    }
                    item.setSelectedCount(count);
                    Bundle payload = new Bundle();
                    payload.putInt(countPayloadKey, item.getSelectedCount());
                    notifyItemChanged(position, payload);

                    // Rows with lower areas pass the change down to the matching child entry; a
                    // leaf row keeps the select flag itself.
                    if(item.hasLower()) {
                        List<AreaParamResp> list = item.getLowerAreaList();
                        list = propagateSelection(child, list, selected);
                        item.setLowerAreaList(list);
                    } else {
                        item.setSelect(selected);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 取消所有选中状态
     */
    public void resetHighlight()
    {
        // Both tracked rows get a false highlight and a count refresh; the refresh redraws badges
        // from the models, whose counts are not reset here.
        if(previousIndex >= 0) {
            Bundle payload = new Bundle();
            payload.putBoolean(selectPayloadKey, false);
            payload.putInt(countPayloadKey, 0);
            notifyItemChanged(previousIndex, payload);
        }

        if(selectedIndex >= 0) {
            Bundle payload = new Bundle();
            payload.putBoolean(selectPayloadKey, false);
            payload.putInt(countPayloadKey, 0);
            notifyItemChanged(selectedIndex, payload);
        }

        previousIndex = -1;
        selectedIndex = -1;

        // With both indexes at -1, this full refresh rebinds every row so none is highlighted.
        notifyDataSetChanged();
    }

    public void selectIndex(int index)
    {
        if(index < 0 || index >= items.size()) {
            return;
        }
        if(selectedIndex == index) {
            return;
        }
        // Example: with row 0 highlighted, selectIndex(3) stores 0 as previous, then posts false
        // for row 0 and true for row 3; indexes out of range or equal to the current one are
        // ignored.
        previousIndex = selectedIndex;
        selectedIndex = index;

        //更新之前选中item和已经选中item
        Bundle payloadUnselect = new Bundle();
        payloadUnselect.putBoolean(selectPayloadKey, false);
        notifyItemChanged(previousIndex, payloadUnselect);

        Bundle payloadSelect = new Bundle();
        payloadSelect.putBoolean(selectPayloadKey, true);
        notifyItemChanged(index, payloadSelect);
    }

    public void setOnAreaSelectListener(DataCallback<AreaParamResp> onSelectListener)
    {
        this.onSelectListener = onSelectListener;
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder
    {
        private final View rootView;
        private final TextView nameText;
        private final ViewGroup containerView;
        private final TextView countText;

        public AreaViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.rootView = itemView;
            nameText = itemView.findViewById(ViewIds.tv_area_name);
            containerView = itemView.findViewById(ViewIds.layout_area_container);
            countText = itemView.findViewById(ViewIds.tv_area_count);
        }

        /**
         * A highlighted row uses its own text color and bold type; others revert to the default
         * color and typeface.
         */
        void setSelectedStyle(boolean selected)
        {
            if(selected) {
                nameText.setTextColor(Color.parseColor("#256CFA"));
                nameText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                nameText.setTextColor(Color.parseColor("#333333"));
                nameText.setTypeface(Typeface.DEFAULT);
            }
        }

        void updateCountBadge(Context context, AreaParamResp areaResp)
        {
            if(areaResp == null) {
                return;
            }
            int selectedCount = areaResp.getSelectedCount();
            // The container stays 115dp wide either way; a positive count narrows the name to
            // 90dp, and only rows with lower areas show the count as (n), so a selected leaf row
            // shows no number.
            if(selectedCount > 0) {
                this.containerView.getLayoutParams().width = DensityUtil.dp2px(context, 115);
                nameText.setMaxWidth(DensityUtil.dp2px(context, 90));

                if(areaResp.hasLower()) {
                    countText.setText("(" + selectedCount + ")");
                    countText.setVisibility(View.VISIBLE);
                } else {
                    countText.setVisibility(View.GONE);
                }
            } else {
                this.containerView.getLayoutParams().width = DensityUtil.dp2px(context, 115);
                nameText.setMaxWidth(DensityUtil.dp2px(context, 115));
                countText.setVisibility(View.GONE);
            }
        }
    }
}
