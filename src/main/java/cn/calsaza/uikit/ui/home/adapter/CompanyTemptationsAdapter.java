/*
 * Shows plain text labels, one per RecyclerView row, with no images or click handling. setItems
 * replaces the whole list and redraws it.
 */
package cn.calsaza.uikit.ui.home.adapter;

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

/**
 * 企业诱惑列表适配器。
 */
public class CompanyTemptationsAdapter extends RecyclerView.Adapter<CompanyTemptationsAdapter.CompanyTemptationsViewHolder> {
    private final Context context;
    private final List<String> items = new ArrayList<>();

    public CompanyTemptationsAdapter(Context context) {
        // Stores the application context instead of the given one, so the adapter does not keep
        // the caller's Context, such as an Activity. It is used only to inflate rows.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public CompanyTemptationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_company_temptation, parent, false);
        return new CompanyTemptationsViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyTemptationsViewHolder holder, int position) {
        String item = items.get(position);
        // Each string is set as given, and TextView shows a null entry as empty text.
        holder.label.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the elements, so later edits to the caller's list are not seen until this is called
     * again.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    static class CompanyTemptationsViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        CompanyTemptationsViewHolder(@NonNull View root) {
            super(root);
            label = root.findViewById(ViewIds.temptation);
        }
    }
}
