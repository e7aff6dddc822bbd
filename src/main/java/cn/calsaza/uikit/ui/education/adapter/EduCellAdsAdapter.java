/*
 * Shows image ads as equal tiles in a RecyclerView, two or three per row according to a flag fixed
 * at construction. setAds or appendAds fill the list, and onCreateViewHolder wraps one shared
 * layout in the holder matching the flag. That holder sizes the tile from the screen width, and
 * onBindViewHolder loads the image and makes a tap report the ad's link to the registered
 * callback.
 */
package cn.calsaza.uikit.ui.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import res.IdRes;
import app.resource2.LayoutRes2;
import app.util.DensityUtil;

public class EduCellAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ImageAdResp> ads;
    /**
     * Decides both which holder onCreateViewHolder builds and which class onBindViewHolder casts
     * to, so the two agree only while this value stays the same for the life of the created
     * holders.
     */
    private boolean useTripleColumn;
    private DataCallback<String> listener;

    public EduCellAdsAdapter(Context ctx, boolean tripleColumn) {
        ads = new ArrayList<>();
        this.context = ctx;
        this.useTripleColumn = tripleColumn;
    }

    public void appendAds(List<ImageAdResp> appendAds){
        if(appendAds == null || appendAds.isEmpty()){
            return;
        }
        // With nothing shown yet a full refresh is used; after that only the new tail is
        // announced.
        if(ads.isEmpty()) {
           ads.addAll(appendAds);
            notifyDataSetChanged();
        }else{
            ads.addAll(appendAds);
            // The range starts at the old size: 4 ads held plus 3 appended gives 7, and positions
            // 4 to 6 are reported.
            notifyItemRangeInserted(ads.size()-appendAds.size(),appendAds.size());
        }
    }

    /**
     * A null or empty argument leaves the adapter empty, because the old ads are cleared and
     * announced before appendAds runs.
     */
    public void setAds(List<ImageAdResp> newAds){
        if(!ads.isEmpty()){
            ads.clear();
            notifyDataSetChanged();
        }
        appendAds(newAds);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void setClickListener(DataCallback<String> listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageAdResp ad = ads.get(position);
        if(ad == null){
            return;
        }

        if(useTripleColumn){
            TripleColumnHolder tripleHolder = (TripleColumnHolder) holder;
            // Inside this branch the radius argument always resolves to 10; the two-column branch
            // gets 8.
            tripleHolder.tagLayout.setImageRadius(ad.getImgUrl(),
                    useTripleColumn?10:8, ad.isShowAdvTag(),ad.getAdvMarkPosition());
            // Quick repeat taps are dropped by the fast-double-click check; otherwise a set
            // callback receives the bind-time position, 0 and the ad's link.
            tripleHolder.tagLayout.setOnClickListener(view -> {
                if(CommonUtil.isFastDoubleClick(tripleHolder.tagLayout)){
                    return;
                }
                if(listener != null){
                    listener.onData(position,0,ad.getLink());
                }
            });
        }else{
            DoubleColumnHolder doubleHolder = (DoubleColumnHolder) holder;
            doubleHolder.tagLayout.setImageRadius(ad.getImgUrl(),
                    useTripleColumn?10:8, ad.isShowAdvTag(),ad.getAdvMarkPosition());
            doubleHolder.tagLayout.setOnClickListener(view -> {
                if(CommonUtil.isFastDoubleClick(doubleHolder.tagLayout)){
                    return;
                }
                if(listener != null){
                    listener.onData(position,0,ad.getLink());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemEduCellAds, parent, false);
        return useTripleColumn?new TripleColumnHolder(context,view):new DoubleColumnHolder(context,view);
    }

    static class DoubleColumnHolder extends RecyclerView.ViewHolder{
        private AdvTagLayout tagLayout;
        DoubleColumnHolder(Context ctx, @NonNull View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(IdRes.advTagLayout);
            // Two tiles share the screen width minus 39dp; with screenWidth 1080 and 39dp
            // converting to 117px, (1080-117)/2 = 481 by integer division, and the height below is
            // 481*0.3601 = 173.2, truncated to 173.
            int tileWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(ctx,39))/2;
            ViewGroup.LayoutParams lp = tagLayout.getLayoutParams();
            lp.width = tileWidth;
            lp.height = (int) (tileWidth*0.3601);
            tagLayout.setLayoutParams(lp);
        }
    }

    static class TripleColumnHolder extends RecyclerView.ViewHolder{
        private final AdvTagLayout tagLayout;
        TripleColumnHolder(Context ctx, @NonNull View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(IdRes.advTagLayout);
            // Three tiles share the screen width minus 48dp; with screenWidth 1080 and 48dp
            // converting to 144px, (1080-144)/3 = 312, and the height below is 312*0.6881 = 214.7,
            // truncated to 214.
            int tileWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(ctx,48))/3;
            ViewGroup.LayoutParams lp = tagLayout.getLayoutParams();
            lp.width = tileWidth;
            lp.height = (int) (tileWidth*0.6881);
            tagLayout.setLayoutParams(lp);
        }
    }

}
