/*
 * Shows resold tags as checkboxes and keeps the ids of the checked tags in selectedIds. Each bind
 * draws its checked state from that list, and each toggle updates the list and the styling, then
 * calls the listener. The highlighted flag is set once in the constructor and chooses the
 * background of unchecked tags. setTags replaces the tags while keeping the selection of any tag
 * that is still present.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;

import java.util.ArrayList;
import java.util.List;

public class ResoldLevelHotTagAdapter extends RecyclerView.Adapter<ResoldLevelHotTagAdapter.HotTagHolder> {

    private final List<ResoldLevelTagResp> tags = new ArrayList<>();
    /**
     * Ids of the checked tags. It is the only record of selection, so a recycled checkbox gets its
     * state from here and not from its own earlier state.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private final Context context;
    private DataCallback<ResoldLevelTagResp> listener;
    /**
     * Chooses between the highlight and the normal background for unchecked tags. It is passed
     * into each holder when it is created.
     */
    private boolean highlighted;

    public ResoldLevelHotTagAdapter(Context context, boolean highlighted) {
        this.context = context;
        this.highlighted = highlighted;
    }

    /**
     * Checked state and styling are restored from selectedIds when binding; the old listener is
     * removed first so setChecked calls made here do not reach it.
     */
    @Override
    public void onBindViewHolder(@NonNull HotTagHolder holder, int position) {
        ResoldLevelTagResp tag = tags.get(position);
        if (null == tag) {
            return;
        }
        holder.checkBox.setText(tag.getName());
        holder.checkBox.setOnCheckedChangeListener(null);
        // A tag counts as checked when its id is found in selectedIds. Matching uses equals on the
        // id string.
        boolean checked = selectedIds.contains(tag.getId());
        holder.checkBox.setChecked(checked);
        // The checked state takes priority over highlighted. A checked tag always gets the checked
        // background and text color, and the highlighted flag only matters for unchecked tags.
        holder.checkBox.setBackgroundResource(checked ? DrawableRes2.tagCheckedBackground : (highlighted ? DrawableRes2.tagHighlightBackground : DrawableRes2.tagNormalBackground));
        holder.checkBox.setTextColor(Color.parseColor(checked ? "#FFF27B0C" : "#ff292a33"));
        // The listener is attached after setChecked, so only user toggles call onTagChecked.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTagChecked(tag, holder, position, buttonView, isChecked);
        });
    }

    /**
     * 选中标签
     */
    private void onTagChecked(ResoldLevelTagResp tag, HotTagHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
        String tagId = tag.getId();
        if (isChecked) {
            holder.checkBox.setBackgroundResource(DrawableRes2.tagCheckedBackground);
            holder.checkBox.setTextColor(Color.parseColor("#FFF27B0C"));
            // The contains check keeps each id in the list only once, even when the same tag is
            // checked more than once.
            if (!selectedIds.contains(tagId)) {
                selectedIds.add(tagId);
            }
        } else {
            holder.checkBox.setBackgroundResource(highlighted ? DrawableRes2.tagHighlightBackground : DrawableRes2.tagNormalBackground);
            holder.checkBox.setTextColor(Color.parseColor("#ff292a33"));
            // Removes the id by value, since tagId is a String and not an index.
            if (selectedIds.contains(tagId)) {
                selectedIds.remove(tagId);
            }
        }
        // The callback fires for both checking and unchecking, with code 0. It can read the new
        // state from getSelectedIds.
        if (null != listener) {
            listener.onData(position, 0, tag);
        }
    }

    /**
     * 获取选中标签Id
     */
    public List<String> getSelectedIds() {
        // Returns the adapter's own list object. Later toggles and setTags calls change what the
        // caller holds.
        return selectedIds;
    }

    @NonNull
    @Override
    public HotTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldLevelHotTag, parent, false);
        return new HotTagHolder(inflate, highlighted);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Ids of tags missing from the new list are dropped from selectedIds; tags still shown stay
     * selected.
     */
    public void setTags(List<ResoldLevelTagResp> tags) {
        List<String> tagIds = new ArrayList<>();
        if (tags != null) {
            for (ResoldLevelTagResp tag : tags) {
                if (tag != null) tagIds.add(tag.getId());
            }
        }
        // Only ids found in the new list survive. With selectedIds {a, c} and new tags [a, b],
        // selectedIds becomes {a}. A null list clears the whole selection.
        selectedIds.retainAll(tagIds);
        if (!this.tags.isEmpty()) {
            this.tags.clear();
            notifyDataSetChanged();
        }
        appendTags(tags);
    }

    public void appendTags(List<ResoldLevelTagResp> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        if (this.tags.isEmpty()) {
            this.tags.addAll(tags);
            notifyDataSetChanged();
        } else {
            this.tags.addAll(tags);
            notifyItemRangeInserted(this.tags.size() - tags.size(), tags.size());
        }
    }

    public void setListener(DataCallback<ResoldLevelTagResp> listener) {
        this.listener = listener;
    }

    static class HotTagHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;

        HotTagHolder(@NonNull View itemView, boolean highlighted) {
            super(itemView);
            checkBox = itemView.findViewById(IdRes.tagCheck);
            // Sets the unchecked background when the holder is created. onBindViewHolder sets it
            // again for each tag.
            checkBox.setBackgroundResource(highlighted ? DrawableRes2.tagHighlightBackground : DrawableRes2.tagNormalBackground);
        }
    }
}
