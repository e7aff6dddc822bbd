/*
 * A RecyclerView adapter that shows a single-choice list of parameter tags backed by the caller's
 * list, which the constructor stores by reference. The selected index starts at 0. A tap goes
 * through selectPosition, which sends the new and previous rows a "refreshSelectStatus" payload so
 * that only their selection styling is rebound, and then the DataCallback gets the position and
 * the tapped SelectionParam. The Context used for inflating and for loading the check icon is
 * taken from the parent in onCreateViewHolder.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.uikit.model.SelectionParam;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MallSingleSelectParamTagAdapter extends RecyclerView.Adapter<MallSingleSelectParamTagAdapter.ParamTagHolder> {

    /**
     * Null until the first onCreateViewHolder. RecyclerView creates a holder before binding it, so
     * bindSelected always gets a set context.
     */
    private Context context ;
    /**
     * Defaults to 0, so the first tag shows as selected before any tap.
     */
    private int selectedPosition ;
    private int previousPosition ;
    private DataCallback<SelectionParam> listener;
    /**
     * This is the caller's list itself. Later changes to it show only after the caller notifies
     * the adapter.
     */
    private List<SelectionParam> params;

    public MallSingleSelectParamTagAdapter(List<SelectionParam> params) {
        this.params = params;
    }

    public void setListener(DataCallback<SelectionParam> listener){
        this.listener = listener;
    }

    private void onItemClick(int position,SelectionParam param,View v) {
        // The selection is updated before the listener runs, so the listener sees the new state.
        selectPosition(position);
        if(null != listener){
            listener.onData(position,0,param);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ParamTagHolder holder, int position) {
        // While params is null getItemCount reports no rows, so no row is bound.
        SelectionParam param = params.get(position);
        if(null == param){
            return;
        }


        holder.nameView.setText(param.getName());
        // Styling is derived from selectedPosition, so a recycled holder gets the right state on
        // every full bind.
        holder.bindSelected(context,selectedPosition == position);


        // The lambda captures the position and param as they were at bind time.
        holder.nameView.setOnClickListener( v -> onItemClick(position,param,v));
    }

    @Override
    public void onBindViewHolder(@NonNull ParamTagHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{
            // Only the first payload is read. For the "refreshSelectStatus" key it restyles the
            // row without resetting its text or click listener.
            Bundle payloadsBundle = (Bundle) payloads.get(0);
            for (String key:payloadsBundle.keySet()){
                switch (key){
                    case "refreshSelectStatus":
                        holder.bindSelected(context,selectedPosition == position);
                        break;
                }
            }
        }
    }

    @NonNull
    @Override
    public ParamTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is refreshed from the parent on every creation and is reused by later binds.
        context = parent.getContext();
        View viewItem = LayoutInflater.from(context)
            .inflate(LayoutIds.recycler_item_mall_single_select_param_tag, parent, false);
        return new ParamTagHolder(viewItem);
    }

    public void  selectPosition(int position){

        // Re-selecting the same tag sends no payloads, but onItemClick still notifies the
        // listener.
        if(selectedPosition == position){
            return;
        }

        previousPosition = selectedPosition ;
        selectedPosition = position ;


        Bundle payloadsBundle = new Bundle();
        payloadsBundle.putBoolean("refreshSelectStatus",true);

        // Example: with tag 0 selected, a tap on tag 3 sets previous to 0 and selected to 3, so
        // rows 3 and 0 each get a styling-only payload.
        notifyItemChanged(position,payloadsBundle);
        notifyItemChanged(previousPosition,payloadsBundle);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder never runs while params is null.
        return params == null ? 0 : params.size();
    }

    static class ParamTagHolder extends RecyclerView.ViewHolder{
        private final TextView nameView ;
        private final ImageView checkIcon ;

        ParamTagHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(ViewIds.tv_param_name);
            this.checkIcon = itemView.findViewById(ViewIds.iv_selected_corner);
        }

        void bindSelected(Context context,boolean selected){
            // A selected tag gets red bold text, the selected background and a visible check icon
            // loaded with a rounded bottom-right corner.
            if(selected){
                nameView.setTextColor(Color.parseColor("#FFF72A34"));
                nameView.setBackgroundResource(DrawableRes2.bg_param_tag_selected);
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                checkIcon.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDrawableResource( context, DrawableRes2.ic_param_tag_selected,
                    4f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,20,-1, checkIcon);
            }else{
                // An unselected tag goes back to grey normal text and the normal background, and
                // its check icon is hidden.
                nameView.setTextColor(Color.parseColor("#FF333333"));
                nameView.setBackgroundResource(DrawableRes2.bg_param_tag_normal);
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
                checkIcon.setVisibility(View.GONE);
            }
        }
    }
}
