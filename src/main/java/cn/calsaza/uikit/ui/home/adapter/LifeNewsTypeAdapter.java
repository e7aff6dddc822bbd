/*
 * Shows news categories in a RecyclerView, one name per row, and reports the tapped category's URL
 * rather than the category object. setTypes replaces the list and refreshes every row. Taps pass a
 * fast double click check before reaching the listener with the position and the URL.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.LifeNewsType;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.callback.DataCallback;

public class LifeNewsTypeAdapter extends RecyclerView.Adapter<LifeNewsTypeAdapter.LifeNewsTypeViewHolder> {

    private final List<LifeNewsType> types = new ArrayList<>();

    private final Context context;

    private DataCallback<String> itemClickListener;

    public LifeNewsTypeAdapter(Context context) {
        // Keeps the application context, so the adapter holds no reference to the context passed
        // in.
        this.context = context.getApplicationContext();
    }

    private void onTypeClick(LifeNewsTypeViewHolder holder, int position, LifeNewsType data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            // Only the URL is forwarded, which matches the String type of the listener.
            itemClickListener.onData(position, 0, data.getUrl());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LifeNewsTypeViewHolder holder, int position) {
        LifeNewsType data = types.get(position);
        // A null entry is skipped, leaving the row with its previous binding.
        if (data == null) {
            return;
        }

        holder.typeName.setText(data.getType());
        holder.itemView.setOnClickListener(v -> onTypeClick(holder, position, data, v));
    }

    @NonNull
    @Override
    public LifeNewsTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.item_life_news_type, parent, false);
        return new LifeNewsTypeViewHolder(view);
    }

    /**
     * Copies the entries. A null argument throws from addAll after the list has already been
     * cleared.
     */
    public void setTypes(List<LifeNewsType> types) {
        this.types.clear();
        this.types.addAll(types);
        this.notifyDataSetChanged();
    }

    public void setOnTypeClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static class LifeNewsTypeViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView typeName;

        LifeNewsTypeViewHolder(View view) {
            super(view);
            this.itemView = view;
            typeName = view.findViewById(ViewIds.tv_news_type_name);
        }
    }
}
