/*
 * Shows a plain list of strings, one TextView per item, with no click handling. setItems replaces
 * the whole list and rebinds every row. The constructor is package-private, so only code in this
 * package can create the adapter, and it keeps the application context for inflation.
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

public class HomeCCompanyTemptationsAdapter extends RecyclerView.Adapter<HomeCCompanyTemptationsAdapter.CompanyTemptationsViewHolder> {
    private final Context context;
    private final List<String> items = new ArrayList<>();

    HomeCCompanyTemptationsAdapter(Context context) {
        // Only the application context is kept, so the adapter holds no reference to the Context
        // passed in.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public CompanyTemptationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_home_c_company_temptation, parent, false);
        return new CompanyTemptationsViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyTemptationsViewHolder holder, int position) {
        final String item = this.items.get(position);
        holder.text.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 设置数据
    public void setItems(List<String> items) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen; passing null makes addAll throw a NullPointerException after the old items
        // are already cleared.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Holds only the text view that shows one string.
     */
    static class CompanyTemptationsViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        CompanyTemptationsViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(ViewIds.tv_temptation);
        }
    }
}
