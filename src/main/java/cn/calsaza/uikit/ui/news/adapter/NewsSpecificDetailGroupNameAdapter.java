/*
 * Shows a list of group names with one selected row, marked by a visible avatar view and a darker
 * text color. selectedPosition starts at 0 and is reset by setNames. A tap reports the name
 * through selectListener, then moves the selection with selectPosition. selectPosition redraws the
 * old and new rows through Bundle payloads, which the three-argument onBindViewHolder turns into
 * updateSelectedState calls without rebinding text or listeners.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsSpecificDetailResp;
import cn.calsaza.uikit.ui.news.databinding.RecyclerItemNewsSpecificDetailGroupNameBinding;

import java.util.ArrayList;
import java.util.List;

public class NewsSpecificDetailGroupNameAdapter extends RecyclerView.Adapter<NewsSpecificDetailGroupNameAdapter.NameViewHolder> {

    private List<NewsSpecificDetailResp.NewsSpecificGroupName> names = new ArrayList<>();
    private final Context context;
    private DataCallback<NewsSpecificDetailResp.NewsSpecificGroupName> selectListener;
    /**
     * Index of the highlighted row; a full bind compares it with each position, and it can point
     * past the list until names are added.
     */
    private int selectedPosition = 0;
    private int previousPosition = -1;
    private final String refreshKey = "refreshSelectStatus";

    private void onNameClick(NameViewHolder holder, int position, NewsSpecificDetailResp.NewsSpecificGroupName item, View view) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        // The listener hears every tap, including one on the row that is already selected; in that
        // case selectPosition returns without refreshing.
        if (null != selectListener) {
            selectListener.onData(position, 0, item);
        }
        selectPosition(position);
    }

    @Override
    public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
        NewsSpecificDetailResp.NewsSpecificGroupName item = names.get(position);
        if (null == item) {
            return;
        }
        holder.binding.nameView.setText(item.getName());
        // A full bind takes the highlight from selectedPosition, so rows rebound later keep the
        // selection.
        holder.updateSelectedState(selectedPosition == position);
        holder.binding.getRoot().setOnClickListener(view -> onNameClick(holder, position, item, view));
    }

    @Override
    public void onBindViewHolder(@NonNull NameViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object o : payloads) {
                if (null == o) {
                    continue;
                }
                // Each non-null payload must be a Bundle; its refreshSelectStatus boolean sets the
                // highlight directly, and other keys are ignored.
                Bundle bundle = (Bundle) o;
                for (String key : bundle.keySet()) {
                    if (refreshKey.equals(key)) {
                        holder.updateSelectedState(bundle.getBoolean(refreshKey));
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        return new NameViewHolder(RecyclerItemNewsSpecificDetailGroupNameBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public NewsSpecificDetailGroupNameAdapter(Context context) {
        this.context = context;
    }

    public void setNames(List<NewsSpecificDetailResp.NewsSpecificGroupName> data) {
        // The selection returns to the first row before the new names arrive, and the listener is
        // not told.
        selectedPosition = 0;
        previousPosition = -1;
        // Old rows are cleared and refreshed first, so addNames sees an empty list and takes its
        // full-refresh path.
        if (!names.isEmpty()) {
            names.clear();
            notifyDataSetChanged();
        }
        addNames(data);
    }

    public void addNames(List<NewsSpecificDetailResp.NewsSpecificGroupName> data) {
        if (null == data || data.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh. Later batches are announced as an insertion at the
        // old end: 3 names plus 2 gives notifyItemRangeInserted(3, 2).
        if (names.isEmpty()) {
            names.addAll(data);
            notifyDataSetChanged();
        } else {
            names.addAll(data);
            notifyItemRangeInserted(names.size() - data.size(), data.size());
        }
    }

    // Moves the selection and refreshes only the two affected rows via payloads
    public void selectPosition(int pos) {
        // Positions outside the current list are ignored.
        if (pos < 0 || pos >= names.size()) {
            return;
        }
        if (selectedPosition == pos) {
            return;
        }
        // Example: with row 0 selected, tapping row 2 sends false to row 0 and true to row 2.
        previousPosition = selectedPosition;
        selectedPosition = pos;
        Bundle bundle = new Bundle();
        bundle.putBoolean(refreshKey, false);
        notifyItemChanged(previousPosition, bundle);
        Bundle selectedBundle = new Bundle();
        selectedBundle.putBoolean(refreshKey, true);
        notifyItemChanged(selectedPosition, selectedBundle);
    }

    public void setSelectListener(DataCallback<NewsSpecificDetailResp.NewsSpecificGroupName> selectListener) {
        this.selectListener = selectListener;
    }

    static class NameViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemNewsSpecificDetailGroupNameBinding binding;

        public NameViewHolder(@NonNull RecyclerItemNewsSpecificDetailGroupNameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void updateSelectedState(boolean selected) {
            // INVISIBLE keeps the avatar's space, so the name does not shift when the selection
            // moves.
            binding.avatarView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) {
                binding.nameView.setTextColor(Color.parseColor("#FF2B2B2B"));
            } else {
                binding.nameView.setTextColor(Color.parseColor("#FFA6A7AB"));
            }
        }
    }
}
