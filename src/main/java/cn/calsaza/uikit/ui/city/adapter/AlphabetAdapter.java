/*
 * Renders the index letters as a vertical list and reports which letter was tapped, with its
 * position. setLetters replaces the letters and redraws. Binding adds 20 dp of extra space above
 * the first letter and below the last one.
 */
package cn.calsaza.uikit.ui.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;

public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder> {
    public interface OnLetterClickListener {
        void onLetterClick(int position, String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Context context;
    private OnLetterClickListener listener;


    public AlphabetAdapter(Context context) {
        // Only the application context is kept; it is used for inflation and dp conversion.
        this.context = context.getApplicationContext();
    }


    private void onLetterClick(int position, String letter, View view) {
        if (listener != null) {
            listener.onLetterClick(position, letter);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AlphabetViewHolder holder, int position) {
        holder.letterText.setPaddingRelative(holder.letterText.getPaddingStart(), holder.basePaddingTop, holder.letterText.getPaddingEnd(), holder.basePaddingBottom);
        // With a single letter only the top padding grows, because the last-row case is the else
        // branch.
        if (position == 0) {
            // Holders are recycled, so the padding is reset to the layout values above before an
            // end row gets its extra padding.
            holder.letterText.setPaddingRelative(holder.letterText.getPaddingStart(), DensityUtil.dpToPx(context, 20), holder.letterText.getPaddingEnd(), holder.letterText.getPaddingBottom());
        } else if (position == letters.size() - 1) {
            holder.letterText.setPaddingRelative(holder.letterText.getPaddingStart(), holder.letterText.getPaddingTop(), holder.letterText.getPaddingEnd(), DensityUtil.dpToPx(context, 20));
        }
        final String letter = letters.get(position);
        holder.letterText.setText(letter);
        // The position and letter are fixed at bind time and handed to the listener; nothing
        // happens without a listener.
        holder.rootView.setOnClickListener(v -> onLetterClick(position, letter, v));
    }

    @NonNull
    @Override
    public AlphabetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_alphabet, parent, false);
        return new AlphabetViewHolder(view);
    }


    public void setLetters(List<String> result) {
        this.letters.clear();
        // Copies the given items, so later changes to the caller's list do not reach this adapter
        // until setLetters is called again.
        this.letters.addAll(result);
        notifyDataSetChanged();
    }

    public void setOnLetterClickListener(OnLetterClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return letters.size();
    }

    static class AlphabetViewHolder extends RecyclerView.ViewHolder {
        private final TextView letterText;
        private final View rootView;
        /**
         * Layout padding is read once when the holder is created and used as the baseline on every
         * bind.
         */
        private final int basePaddingTop;
        private final int basePaddingBottom;

        AlphabetViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            letterText = itemView.findViewById(ViewIds.alphabet_letter);
            basePaddingTop = letterText.getPaddingTop();
            basePaddingBottom = letterText.getPaddingBottom();
        }
    }

}
