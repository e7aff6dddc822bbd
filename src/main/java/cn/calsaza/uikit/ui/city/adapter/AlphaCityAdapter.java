/*
 * Shows a list of cities by Chinese name and reports taps to a DataCallback. setCities replaces
 * the whole list after sorting it with CityComparator. Each bound row captures its position and
 * city for the click handler.
 */
package cn.calsaza.uikit.ui.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import comparator.CityComparator;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

public class AlphaCityAdapter extends RecyclerView.Adapter<AlphaCityAdapter.CityViewHolder> {
    private final Context context;
    private final List<SiteCityResp> cities = new ArrayList<>();
    private DataCallback listener;


    public AlphaCityAdapter(Context context) {
        // Holds the application context, so the adapter keeps no reference to the activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    private void onCityClick(int position, SiteCityResp city, View view) {
        if (listener == null) return;
        // The offset argument is always 0 for this list.
        listener.onData(position, 0, city);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        SiteCityResp city = cities.get(position);
        holder.nameText.setText(city.getChineseName());

        // The position and city are fixed at bind time and passed unchanged to the callback.
        holder.rootView.setOnClickListener(v -> {
            onCityClick(position, city, v);
        });
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_alpha_city, parent, false);
        return new CityViewHolder(view);
    }


    public void setCities(List<SiteCityResp> result) {
        this.cities.clear();
        // Sorts the caller's list in place before copying, so the passed list is reordered too;
        // the old rows are dropped first.
        Collections.sort(result, new CityComparator());
        this.cities.addAll(result);
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(DataCallback<SiteCityResp> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    static class CityViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final View rootView;

        CityViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = itemView.findViewById(ViewIds.alpha_city_name);
        }
    }

}
