/*
 * Lists recommended organizations in a RecyclerView, with one no-data row of view type -1 while
 * the list is empty. Each organization row gets a cover with rounded top corners and a pixel size
 * fixed from the screen width. It also gets a tag row rebuilt on every bind, a certification
 * badge, and a title whose maximum width is fitted after layout to the space beside the badge. A
 * tap reports the organization URL to the callback.
 */
package cn.calsaza.uikit.ui.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.education.widget.RecOrganizationTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.res.ids2.IconResIds;
import res.IdRes;
import app.resource2.LayoutRes2;
import app.res.ids2.TextResIds;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class EduRecOrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final List<EduRecOrganizationResp> organizations;
    private DataCallback<String> listener;

    private String noDataText;
    private String certificationText;
    /**
     * Computed once here: the width is the screen width minus 30dp and the height a fixed 195dp,
     * and every cover is loaded at this size.
     */
    private int coverWidth;
    private int coverHeight;

    public EduRecOrganizationAdapter(Context ctx){
        this.organizations = new ArrayList<>();
        this.context = ctx;
        this.noDataText = ctx.getString(TextResIds.textNoData);
        this.certificationText = ctx.getString(TextResIds.textQualityCertification);
        this.coverWidth = BaseActivity.screenWidth - DensityUtil.dp2px(ctx,30);
        this.coverHeight = DensityUtil.dp2px(ctx,195);
    }

    public void appendOrganizations(List<EduRecOrganizationResp> appendOrgs){
        if(appendOrgs == null || appendOrgs.isEmpty() ){
            return;
        }

        // The first batch replaces the no-data row, so it needs a full refresh; later batches
        // announce only the new tail, e.g. 3 held plus 2 appended reports positions 3 and 4.
        if(organizations.isEmpty()){
            organizations.addAll(appendOrgs);
            notifyDataSetChanged();
        }else {
            organizations.addAll(appendOrgs);
            notifyItemRangeInserted(organizations.size()-appendOrgs.size(),appendOrgs.size());
        }

    }

    /**
     * Clearing drops the adapter to its no-data row, and a null or empty argument leaves it there.
     */
    public void setOrganizations(List<EduRecOrganizationResp> newOrgs){

        if(!organizations.isEmpty()){
            organizations.clear();
            notifyDataSetChanged();
        }

        appendOrganizations(newOrgs);
    }

    /**
     * Overrides the resource strings and rebinds rows so the no-data message and badge text
     * update.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp cfg){
        this.noDataText = cfg.getTextNoData();
        this.certificationText = cfg.getTextQualityCertification();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so that the no-data row is shown.
        return organizations.isEmpty()?1:organizations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with data use their position as view type, so each position has its own type, while
        // -1 is kept for the no-data row.
        return organizations.isEmpty()?-1:position;
    }

    public void setClickListener(DataCallback<String> listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(-1 == getItemViewType(position)){
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        EduRecOrganizationResp org = organizations.get(position);
        if(org == null){
            return;
        }

        RecOrganizationHolder organizationHolder = (RecOrganizationHolder)holder;
        // Loads at the constructor's pixel size, rounds only the top corners and shows the
        // placeholder until the image arrives.
        GlideImageLoader.loadUrlSizedPx(context,org.getCover(),coverWidth,coverHeight,
                10, RoundedCornersTransformation.CornerType.TOP, 22,
                IconResIds.imagePlaceholder, organizationHolder.cover);

        // Null or empty tags return after removeAllViews, so the row shows no tags.
        organizationHolder.setTags(context,org.getTags());

        organizationHolder.certBadge.setText(certificationText);
        // The text is always set, and visibility follows isCertificated in both directions because
        // holders are rebound.
        organizationHolder.certBadge.setVisibility(org.isCertificated()?View.VISIBLE:View.GONE);

        // The badge width is known only after layout, so the title is sized and filled in this
        // callback; until that pass runs, the title keeps its previous text.
        organizationHolder.certBadge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除onGlobalLayout回调,只执行一次
                organizationHolder.certBadge.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The title gets the screen width minus 50.5dp and the badge width; for example
                // 1080px, with 50.5dp at 151px and a 180px badge, leaves 749px.
                int leftW = BaseActivity.screenWidth -
                        DensityUtil.dp2px(context,50.5f)-
                        organizationHolder.certBadge.getWidth();
                organizationHolder.titleView.setMaxWidth(leftW);
                organizationHolder.titleView.setText(org.getTitle());
            }
        });

        // Set in both directions, like the badge, so a rebound holder does not keep the previous
        // row's state.
        organizationHolder.recommendBadge.setVisibility(org.isRecommend()?View.VISIBLE:View.GONE);
        organizationHolder.distanceView.setText(org.getDistance());
        organizationHolder.addressView.setText(org.getAddress());

        // Taps are ignored while the fast-double-click check holds; otherwise a set callback gets
        // the bind-time position, 0 and the organization URL.
        organizationHolder.root.setOnClickListener(view -> {
            if(CommonUtil.isFastDoubleClick(organizationHolder.root)){
                return;
            }

            if(listener != null){
                listener.onData(position,0,org.getUrl());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(-1 == viewType){
            View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.layoutNoData,parent,false);
            return new NoDataHolder(noDataView);
        }

        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemEduRecOrganization, parent, false);
        return new RecOrganizationHolder(view);
    }

    static class RecOrganizationHolder extends RecyclerView.ViewHolder{

        private final View root;
        private final ImageView cover;
        private final ImageView recommendBadge;
        private final TextView titleView;
        private final TextView certBadge;
        private final TextView distanceView;
        private final TextView addressView;
        private final SingleLineFlowLayout tagFlow;

        RecOrganizationHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            cover = itemView.findViewById(IdRes.ivCover);
            recommendBadge = itemView.findViewById(IdRes.ivRecommend);
            titleView = itemView.findViewById(IdRes.tvTitle);
            certBadge = itemView.findViewById(IdRes.tvCertification);
            distanceView = itemView.findViewById(IdRes.tvDistance);
            addressView = itemView.findViewById(IdRes.tvAddress);
            tagFlow = itemView.findViewById(IdRes.layoutTags);
        }

        /**
         * Clears before adding so that a rebound holder never keeps another organization's tags.
         */
        public void setTags(Context ctx, List<String> tagNames){
            tagFlow.removeAllViews();
            if(ctx == null || tagNames == null || tagNames.isEmpty()){
                return;
            }
            // Adds one RecOrganizationTag per name, in list order.
            for (int i = 0; i < tagNames.size(); i++) {
                String name = tagNames.get(i);
                RecOrganizationTag tag = RecOrganizationTag.create(ctx,name);
                tagFlow.addView(tag);
            }
        }
    }

}
