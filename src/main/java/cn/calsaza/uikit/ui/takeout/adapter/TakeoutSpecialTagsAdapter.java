/*
 * Backs a RecyclerView of toggleable tags: the constructor seeds eight fixed entries, and the
 * append and replace calls add more to the same list. A tap on a label flips that entry's selected
 * flag through setItemSelected. That method posts a Bundle payload, so the payload overload of
 * onBindViewHolder restyles only the selection state instead of rebinding text and listener. The
 * listener, when set, then receives the position, a constant 0 and the entry. The list returned by
 * getSelectionParams is the adapter's own, so changes made through it skip every notify call.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.annotation.SuppressLint;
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

import cn.calsaza.uikit.model.SelectionParam;

import resource.DrawableRes;
import res.IdRes;
import app.resource2.LayoutRes2;

import app.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class TakeoutSpecialTagsAdapter extends RecyclerView.Adapter<TakeoutSpecialTagsAdapter.SpecialTagViewHolder> {

    private final Context context;
    /**
     * Backing list; every adapter position is an index into it, and the eight seeded entries mean
     * it is not empty before the first append.
     */
    private final List<SelectionParam> tags = new ArrayList<>();
    /**
     * Optional; while null, a tap still toggles the entry's selection but reports nothing.
     */
    private DataCallback<SelectionParam> listener;

    public TakeoutSpecialTagsAdapter(Context context) {
        this.context = context;
        // Seeding here means a first appendParams takes the range-insert branch, not the full
        // refresh.
        tags.add(new SelectionParam("sdlj", "首单立减"));
        tags.add(new SelectionParam("mpsf", "免配送费"));
        tags.add(new SelectionParam("zkyh", "折扣优惠"));
        tags.add(new SelectionParam("zsd", "准时达"));
        tags.add(new SelectionParam("ppsj", "品牌商家"));
        tags.add(new SelectionParam("hdfk", "货到付款"));
        tags.add(new SelectionParam("lyqs", "0元起送"));
        tags.add(new SelectionParam("xdfq", "下单返券"));
    }

    /**
     * Returns the live backing list itself, so callers see selection changes made by taps.
     */
    public List<SelectionParam> getSelectionParams() {
        return tags;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendParams(List<SelectionParam> params) {
        // Null or empty input changes nothing and sends no notification.
        if (params == null || params.isEmpty()) return;
        // An empty list gets a full refresh; otherwise only the new tail is announced, e.g. 8
        // entries plus 3 appended gives size 11 and an insert of 3 starting at 11 - 3 = 8.
        if (tags.isEmpty()) {
            tags.addAll(params);
            notifyDataSetChanged();
        } else {
            tags.addAll(params);
            notifyItemRangeInserted(tags.size() - params.size(), params.size());
        }
    }

    @SuppressWarnings("MagicConstant")
    private void onItemClick(int position, SelectionParam param, View itemView) {
        // Toggling goes through setItemSelected so the row is refreshed by payload before the
        // listener runs and sees the already-flipped flag.
        setItemSelected(position, !param.isSelected());
        if (listener != null) {
            listener.onData(position, 0, param);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull SpecialTagViewHolder holder, int position) {
        SelectionParam param = tags.get(position);
        // A null entry leaves the recycled holder showing whatever it last displayed.
        if (param == null) return;
        holder.label.setText(param.getName());
        holder.updateSelectState(param.isSelected());
        // The click listener sits on the label, not on the item view, so only taps on the text
        // toggle the tag.
        holder.label.setOnClickListener(v -> onItemClick(position, param, v));
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialTagViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full bind; otherwise only the first payload is read, as a
        // Bundle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if ("refreshSelectStatus".equals(key)) {
                    // Restyles from the entry's current flag in the list, not from the boolean
                    // stored in the bundle.
                    holder.updateSelectState(tags.get(position).isSelected());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @NonNull
    @Override
    public SpecialTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpecialTagViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.recycler_item_takeout_selection_param,
                parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceParams(List<SelectionParam> params) {
        // Clearing and notifying first means a null or empty argument still leaves the list empty,
        // and a non-empty one is then added with a full refresh because the list is empty.
        if (!tags.isEmpty()) {
            tags.clear();
            notifyDataSetChanged();
        }
        appendParams(params);
    }

    /**
     * Each selected entry is deselected by its own setItemSelected call, giving one payload change
     * per item; null entries are skipped.
     */
    public void clearSelection() {
        for (int i = 0; i < tags.size(); i++) {
            SelectionParam param = tags.get(i);
            if (param != null && param.isSelected()) {
                setItemSelected(i, false);
            }
        }
    }

    public void setOnItemClickListener(DataCallback<SelectionParam> listener) {
        this.listener = listener;
    }

    /**
     * Updates the model before notifying, so the payload bind reads the new state; the position
     * must be a valid index, or tags.get throws.
     */
    public void setItemSelected(int position, boolean selected) {
        tags.get(position).setSelected(selected);
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", selected);
        notifyItemChanged(position, bundle);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setParamSelected(SelectionParam param, boolean selected) {
        // Finds the entry with equals via indexOf; an entry not in the list yields -1 and
        // tags.get(-1) throws IndexOutOfBoundsException.
        setItemSelected(tags.indexOf(param), selected);
    }

    /**
     * Holds the single label view found once at creation and reused on every rebind.
     */
    static class SpecialTagViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        SpecialTagViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(IdRes.param_name_label);
        }

        /**
         * Switches text color, background drawable and bold versus normal typeface together, so
         * both states fully overwrite a recycled label's look.
         */
        void updateSelectState(boolean selected) {
            if (selected) {
                label.setTextColor(Color.parseColor("#FFFFA800"));
                label.setBackgroundResource(DrawableRes.shape_selection_param_selected_bg);
                label.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                label.setTextColor(Color.parseColor("#FF666666"));
                label.setBackgroundResource(DrawableRes.shape_selection_param_normal_bg);
                label.getPaint().setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
