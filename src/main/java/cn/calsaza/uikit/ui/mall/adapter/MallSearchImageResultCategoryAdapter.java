/*
 * A RecyclerView adapter for a fixed row of ten category tags in which exactly one tag is checked
 * at a time. The adapter holds no names or data, and binding only sets each row's checked state
 * and text color from selectedPosition. A tap goes through selectPosition, which records the old
 * index, moves the selection and rebinds both affected rows, and then the DataCallback is told the
 * tapped position.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public class MallSearchImageResultCategoryAdapter extends RecyclerView.Adapter<MallSearchImageResultCategoryAdapter.CategoryHolder> {

    /**
     * Starts at 0, so the first tag is checked before any tap.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private Context context ;

    private DataCallback<Boolean> listener;

    public MallSearchImageResultCategoryAdapter(Context context){
        this.context = context ;
    }

    private void onItemClick(int position,CategoryHolder holder,View v){
        // Runs before the callback, so the new state is already stored when the listener runs.
        selectPosition(position);

        if(null != listener){
            // After selectPosition, selectedPosition always equals position, so the payload is
            // always true, including when the tapped row was already selected.
            listener.onData(position,0,selectedPosition == position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        holder.bindSelected(selectedPosition == position);

        // The listener captures the bound position and is replaced on each bind.
        holder.nameView.setOnClickListener(v->onItemClick(position,holder,v));

    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View viewItem = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_search_image_result_category,parent,false);
        return new CategoryHolder(viewItem);
    }

    public void  selectPosition(int position){
        // Tapping the current tag changes nothing here, but onItemClick still notifies the
        // listener.
        if(selectedPosition == position){
            return;
        }

        previousPosition = selectedPosition ;
        selectedPosition = position ;
        // Both rows are rebound: the old one so it shows as unchecked, the new one so it shows as
        // checked.
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten and does not depend on any data.
        return 10 ;
    }

    static class CategoryHolder extends RecyclerView.ViewHolder{

        private final View rootView ;
        private final CheckedTextView nameView ;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView ;
            this.nameView = itemView.findViewById(ViewIds.tv_category);
        }

        void bindSelected(boolean selected){
            nameView.setChecked(selected);
            if(selected){
                // A checked tag gets white text and an unchecked one gets grey text.
                nameView.setTextColor(Color.parseColor("#FFFFFFFF"));
            }else{
                nameView.setTextColor(Color.parseColor("#FF666666"));
            }
        }
    }
}
