/*
 * Shows a RecyclerView list of city entries where one row can be highlighted as selected, and the
 * rows directly above and below it can get matching top and bottom backgrounds. A selection change
 * goes through selectPosition, which restyles only the affected rows by calling notifyItemChanged
 * with a Bundle payload. The payload-aware onBindViewHolder reads each Bundle's key to choose the
 * selected style, a transparent background, or a top or bottom background. selectedPosition and
 * neighborBackgroundHidden are read by both bind paths, so a full rebind and a payload rebind draw
 * the same state. Clicks pass a double-tap guard, update the selection, then reach the registered
 * DataCallback.
 */
package cn.calsaza.uikit.ui.city.adapter;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

public class LowerCityAdapter extends RecyclerView.Adapter<LowerCityAdapter.CityViewHolder> {

    /**
     * Payload keys; when binding, only the presence of the key is read, not the int stored under
     * it.
     */
    private final String statusKey = "refreshSelectStatus";
    private final String withoutBgKey = "refreshSelectWithoutBg";
    private final String previousKey = "refreshSelectPrevious";
    private final String endKey = "refreshSelectEnd";
    private List<SiteCityResp> items = new ArrayList<>();
    private Context context;
    /**
     * -1 means nothing is selected; hasSelection also treats an index at or past the list end as
     * no selection.
     */
    private int selectedPosition;
    /**
     * Set only in selectPosition, to remember which row to unstyle; reset to -1 together with the
     * selection.
     */
    private int previousPosition;
    private DataCallback<SiteCityResp> clickListener;
    // while true, the items next to the selection get no background
    private boolean neighborBackgroundHidden = true;

    public LowerCityAdapter(Context context) {
        this.context = context;
        selectedPosition = -1;
        previousPosition = -1;

    }

    /**
     * Ignores rapid repeat taps, then selects the row before notifying the listener, so
     * getSelectedPosition already returns the tapped index inside the callback.
     */
    private void onItemClicked(CityViewHolder cityViewHolder, int i, SiteCityResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(cityViewHolder.rootView)) {
            return;
        }
        selectPosition(i);
        if (clickListener != null) {
            clickListener.onData(i,0, resp);
        }
    }

    /**
     * Marks the row above position for the top background and the row below for the bottom one,
     * skipping any index outside the list; e.g. position 0 with 5 items notifies only row 1.
     */
    private void notifyEndNeighbors(int position) {
        int previous = position - 1;
        if (previous >= 0 && previous < items.size()) {
            Bundle payload = new Bundle();
            payload.putInt(previousKey, previous);
            notifyItemChanged(previous, payload);
        }

        int next = position + 1;
        if (next >= 0 && next < items.size()) {
            Bundle payload = new Bundle();
            payload.putInt(endKey, next);
            notifyItemChanged(next, payload);
        }
    }

    /**
     * Clears the background of both neighbours of position, with the same bounds checks as
     * notifyEndNeighbors; used when the selection moves away or neighbour backgrounds are hidden.
     */
    private void notifyWithoutBgNeighbors(int position) {
        int previous = position - 1;
        if (previous >= 0 && previous < items.size()) {
            Bundle payload = new Bundle();
            payload.putInt(withoutBgKey, previous);
            notifyItemChanged(previous, payload);
        }

        int next = position + 1;
        if (next >= 0 && next < items.size()) {
            Bundle payload = new Bundle();
            payload.putInt(withoutBgKey, next);
            notifyItemChanged(next, payload);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean hasSelection() {
        return selectedPosition >= 0 && selectedPosition < items.size();
    }

    /**
     * Null or empty input is ignored. An empty adapter gets a full refresh; otherwise the new rows
     * are announced as an insertion at the old end, e.g. 10 rows plus 5 new gives an insertion at
     * index 10 with count 5.
     */
    public void appendItems(List<SiteCityResp> list) {
        if (list != null && !list.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        SiteCityResp siteCityResp = items.get(position);
        if (siteCityResp == null) {
            return;
        }

        // setSelectedStyle resets the background first, so the neighbour backgrounds below must
        // come after it or they would be overwritten.
        holder.setSelectedStyle(selectedPosition == position);
        if (!neighborBackgroundHidden && selectedPosition >= 0 && selectedPosition - 1 == position) {
            holder.showTopBackground();
        }
        if (!neighborBackgroundHidden && selectedPosition >= 0 && selectedPosition + 1 == position) {
            holder.showBottomBackground();
        }

        holder.nameView.setText(siteCityResp.getChineseName());

        // The listener is set again on every full bind so that it carries this row's data.
        holder.rootView.setOnClickListener(
                v -> onItemClicked(holder, position, siteCityResp, v)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full bind; otherwise only the parts named by the Bundle keys
        // are redrawn, in the order the notifications were sent. Example: moving the selection
        // from 5 to 3 with neighbours shown sends row 4 a transparent key and then an end key, so
        // row 4 ends with the bottom background.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (int j = 0; j < payloads.size(); j++) {
                // Every payload this adapter posts is a Bundle, so the cast holds for its own
                // notifications.
                Bundle payload = (Bundle) payloads.get(j);
                for (String key : payload.keySet()) {
                    if (statusKey.equals(key)) {
                        holder.setSelectedStyle(selectedPosition == position);
                    } else if (withoutBgKey.equals(key)) {
                        holder.rootView.setBackgroundColor(Color.TRANSPARENT);
                    } else if (previousKey.equals(key)) {
                        holder.showTopBackground();
                    } else if (endKey.equals(key)) {
                        holder.showBottomBackground();
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_lower_city, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * A non-empty list is first cleared with a full refresh, so appendItems then takes its
     * empty-list branch; selectedPosition is left as it is.
     */
    public void setItems(List<SiteCityResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    /**
     * Uses a full refresh because the rows styled by the old selection are not tracked one by one.
     */
    public void clearSelection() {
        selectedPosition = -1;
        previousPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Negative positions are ignored, and selecting the current row again turns neighbour
     * backgrounds on instead. Otherwise the old row is unstyled and its neighbours cleared before
     * the new row is styled. The new row's neighbours get backgrounds only while the flag allows
     * it.
     */
    public void selectPosition(int position) {
        if (position < 0) {
            return;
        }

        if (position == selectedPosition) {
            showNeighborBackground();
            return;
        }

        previousPosition = selectedPosition;
        selectedPosition = position;

        if (previousPosition >= 0 && previousPosition < items.size()) {
            Bundle payload = new Bundle();
            payload.putInt(statusKey, previousPosition);
            notifyItemChanged(previousPosition, payload);
            notifyWithoutBgNeighbors(previousPosition);
        }

        Bundle payload = new Bundle();
        payload.putInt(statusKey, selectedPosition);
        notifyItemChanged(selectedPosition, payload);
        if (!neighborBackgroundHidden) {
            notifyEndNeighbors(selectedPosition);
        }
    }

    /**
     * Turns neighbour backgrounds on, restyles the selected row, then draws the rows around it.
     */
    public void showNeighborBackground() {
        neighborBackgroundHidden = false;
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            Bundle payload = new Bundle();
            payload.putInt(statusKey, selectedPosition);
            notifyItemChanged(selectedPosition, payload);
        }
        notifyEndNeighbors(selectedPosition);
    }

    /**
     * Turns neighbour backgrounds off and clears the rows around the selection; the selected row
     * keeps its selected style.
     */
    public void hideNeighborBackground() {
        neighborBackgroundHidden = true;
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            Bundle payload = new Bundle();
            payload.putInt(statusKey, selectedPosition);
            notifyItemChanged(selectedPosition, payload);
        }
        notifyWithoutBgNeighbors(selectedPosition);
    }

    public void setOnItemClickListener(DataCallback<SiteCityResp> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only changes the flag; rows already on screen keep their look until they are bound again.
     */
    public void setNeighborBackgroundHidden(boolean hidden) {
        neighborBackgroundHidden = hidden;
    }

    /**
     * Holds the row's root view, which takes both the click and the background, and its name
     * label.
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(ViewIds.tv_city_name);
        }

        void showBottomBackground() {
            rootView.setBackgroundResource(DrawableIds.bg_lower_city_next);
        }

        void showTopBackground() {
            rootView.setBackgroundResource(DrawableIds.bg_lower_city_previous);
        }

        /**
         * Sets text colour, weight and background together, so an unselected row always ends with
         * a transparent background.
         */
        void setSelectedStyle(boolean selected) {
            if (selected) {
                nameView.setTextColor(Color.parseColor("#FFFF4422"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                rootView.setBackgroundResource(DrawableIds.bg_lower_city_selected);
            } else {
                nameView.setTextColor(Color.parseColor("#FF19191A"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
