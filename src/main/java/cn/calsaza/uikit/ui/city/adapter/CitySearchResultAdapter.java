/*
 * Lists city search results by Chinese name and passes a tapped city, with its bind-time position,
 * to a DataCallback. setResults swaps in a copy of the new results. A fast double-click check on
 * each row drops repeated taps.
 */
package cn.calsaza.uikit.ui.city.adapter;

import android.content.Context;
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

public class CitySearchResultAdapter extends RecyclerView.Adapter<CitySearchResultAdapter.SearchResultViewHolder> {

    private final Context context;
    
    private final List<SiteCityResp> results = new ArrayList<>();

    private DataCallback listener;


    public CitySearchResultAdapter(Context context) {
        // Keeps the application context, used only to inflate rows.
        this.context = context.getApplicationContext();
    }

    private void onResultClick(SearchResultViewHolder holder, int position, SiteCityResp city, View view) {
        // Rapid repeated taps on the same row are dropped before the listener is consulted.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (listener != null) {
            // The offset argument is always 0, as in the other city adapters.
            listener.onData(position, 0, city);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        SiteCityResp city = results.get(position);
        holder.nameText.setText(city.getChineseName());
        // The holder is passed so the double-click guard keys on that row's view.
        holder.rootView.setOnClickListener(v -> onResultClick(holder, position, city, v));
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_city_search_result, parent, false);
        return new SearchResultViewHolder(view);
    }

    public void setResults(List<SiteCityResp> list) {
        this.results.clear();
        // An empty list clears the results; a null list would throw from addAll.
        this.results.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnResultClickListener(DataCallback<SiteCityResp> listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
    
        return results.size();
    }

    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final View rootView;

        SearchResultViewHolder(View view) {
            super(view);
            this.rootView = view;
            nameText = view.findViewById(ViewIds.search_result_city_name);
        }
    }

}
