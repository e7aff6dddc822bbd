/*
 * Holds the "no more items" footer and sets its text through the view binding.
 */
package cn.calsaza.uikit.base.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.ViewNoMoreBinding;

public class NoMoreHolder extends RecyclerView.ViewHolder {

    private final ViewNoMoreBinding binding;

    public NoMoreHolder(@NonNull ViewNoMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setMessage(String text) {
        // Null or empty text leaves what the row already shows, which on a recycled holder is the
        // earlier message.
        if (binding == null || TextUtils.isEmpty(text)) {
            return;
        }

        binding.tvNoMore.setText(text);
    }
}
