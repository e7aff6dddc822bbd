/*
 * Feeds a RecyclerView with enterprise recruitment entries mixed with native express ad views and
 * a NoMore marker, and shows one placeholder row while the list is empty. Callers push data
 * through updateData, replaceItems, appendItems or clearItems, which change the items list and the
 * emptyState flag and then notify the view. getItemViewType turns each row into a negative code
 * for placeholders, ads and NoMore, or into the row's own position for enterprise rows.
 * onCreateViewHolder and onBindViewHolder both branch on that code. The page number and loading
 * flag are only stored here; the caller runs the paging.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitListEnterpriseTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class RecruitListEnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdListState {
    /**
     * Bundle key that a partial rebind looks for; when it is present, only the enterprise name
     * color is changed instead of rebinding the whole row.
     */
    private static final String payloadKey = "clickViewDetail";
    private final Context context;
    /**
     * Holds RecruitEnterpriseResp entries, NativeExpressADView ads and NoMore markers;
     * getItemViewType and onBindViewHolder rely on these three kinds.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Resolved once in the constructor, so the strings follow the Context's locale at construction
     * time.
     */
    private final String emptyText, positionCountFormat, noPositionText, onlineText, offlineText, positionSuffix;
    /**
     * Picks the placeholder shown when items is empty: true shows the loading row (-2), false
     * shows the no-data row (-1). It starts true and clearItems sets it back to true; every append
     * or replace sets it to false.
     */
    private boolean emptyState = true;
    private int page = 1;
    private boolean loadingMore = false;
    private DataCallback<RecruitEnterpriseResp> onItemClickListener;
    private boolean recruiterHidden = false;

    public RecruitListEnterpriseAdapter(Context context) {
        this.context = context;

        this.emptyText = context.getString(StringResIds.EMPTY_TEXT);
        this.positionCountFormat = context.getString(StringResIds.POSITION_COUNT_FORMAT);
        this.noPositionText = context.getString(StringResIds.NO_POSITION_TEXT);
        this.onlineText = context.getString(StringResIds.ONLINE_TEXT);
        this.offlineText = context.getString(StringResIds.OFFLINE_TEXT);
        this.positionSuffix = context.getString(StringResIds.POSITION_SUFFIX);
    }

    /**
     * The position and item are the ones captured when the row was bound. A second tap that
     * CommonUtil counts as a fast double click is dropped. The listener gets 0 as its second
     * argument.
     */
    private void setCallback(EnterpriseViewHolder holder, int position, RecruitEnterpriseResp itme, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onData(position, 0, itme);
        }
    }

    /**
     * Builds a comma-separated id list from the enterprise entries only; ads, NoMore markers and
     * nulls are skipped. Arrays.deepToString gives "[5, 9]" for ids 5 and 9, and stripping the
     * brackets leaves "5, 9". If there are no enterprise entries, the result is "" as well.
     */
    public String getIds() {
        if (items == null || items.isEmpty()) {
            return "";
        }
        List<Object> ids = new ArrayList<>();
        for (Object item : items) {
            if (item == null)
                continue;
            if (item instanceof RecruitEnterpriseResp) {
                ids.add(((RecruitEnterpriseResp) item).getId());
            }
        }
        String adIds = Arrays.deepToString(ids.toArray())
                .replace("[", "")
                .replace("]", "");
        return adIds;
    }

    public int getPage() {
        return page;
    }

    public List<Object> getItems() {
        return items;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a
        // position to occupy.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // Only position 0 exists in this case, as getItemCount reports 1.
            return emptyState ? -2 : -1;
        }
        // Enterprise rows use their own position as the view type, so each one is a separate type.
        // onCreateViewHolder sends every non-negative type, and also -4, to the enterprise layout.
        return items.get(position) instanceof NoMore ? -4 : items.get(position) instanceof RecruitEnterpriseResp ? position : -3;
    }

    public void updateData(boolean isRefresh, List<RecruitEnterpriseResp> data) {
        if (isRefresh) {
            replaceItems(data);
        } else {
            appendItems(data);
        }
    }

    /**
     * emptyState is cleared even when nothing arrives. The notify call then swaps the loading
     * placeholder for the no-data message.
     */
    public void appendItems(List<RecruitEnterpriseResp> data) {
        emptyState = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // When the list was empty, row 0 was the placeholder, so a range insert would not describe
        // the change; the whole set is refreshed.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // Example: with 10 rows and 5 new entries, the size becomes 15 and the insert is
            // reported at start 10 with count 5.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * The old rows are cleared and announced first, then appendItems adds the new data. An empty
     * or null list therefore ends on the no-data placeholder.
     */
    public void replaceItems(List<RecruitEnterpriseResp> data) {
        emptyState = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    /**
     * Page numbering starts at 1, matching the field's initial value.
     */
    public void resetPaging() {
        page = 1;
        loadingMore = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setOnItemClickListener(DataCallback<RecruitEnterpriseResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-2 == viewType) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            // Fixes the spinner row at 260dp so the placeholder has a set height.
            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dpToPx(context, 260.0F);
            return;
        }

        if (-1 == viewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(emptyText);
            return;
        }

        if (-3 == viewType) {
            // An ad row is recorded in adViews with its adapter position before the validity
            // check. Only a non-null ad that reports isValid is attached to the holder.
            NativeExpressADView adView = (NativeExpressADView) items.get(position);
            adViews.put(adView, holder.getAdapterPosition());
            if (adView != null) {
                if (adView.isValid()) {
                    ExpressAdHolder expressAdHolder = (ExpressAdHolder) holder;
                    expressAdHolder.bindAdView(adView);
                }
            }
            return;
        }

        // NoMore rows get no data bound.
        if (-4 == viewType) {
            return;
        }

        RecruitEnterpriseResp item = (RecruitEnterpriseResp) items.get(position);
        if (item == null) {
            return;
        }
        EnterpriseViewHolder itemHolder = (EnterpriseViewHolder) holder;
        // 加载企业logo
        GlideImageLoader.loadUrl(context, item.getEnterpriseLogo(), 7.0F, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds.DEFAULT_LOGO, itemHolder.logoView);
        // 加载是否知名企业
        itemHolder.famousBadge.setVisibility(item.isFamous() ? View.VISIBLE : View.GONE);

        // 加载企业名称
        itemHolder.nameView.setText(item.getName());

        // 加载企业是否认证
        itemHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                item.isCertificate() ? DrawableUtils.getDrawable(context, DrawableIds.CERTIFIED_ICON) : null,
                null);
        // The padding is reset to 0 when there is no certificate icon, because a holder that is
        // bound again keeps its old padding.
        itemHolder.nameView.setCompoundDrawablePadding(item.isCertificate() ? DensityUtil.dpToPx(context, 2.0F) : 0);
        // 加载企业性质
        itemHolder.natureView.setText(item.getNature());
        // 加载企业规模
        itemHolder.scaleView.setText(item.getScale());
        // 加载企业行业分类
        itemHolder.industryView.setText(item.getIndustryName());

        // 加载福利待遇
        if (item.getWelfareList() != null && !item.getWelfareList().isEmpty()) {
            // The tag container is hidden when the list is null or empty. bindWelfareTags returns
            // early in that case and would leave the previous tags in place.
            itemHolder.welfareLayout.setVisibility(View.VISIBLE);
            itemHolder.bindWelfareTags(context, item.getWelfareList());
        } else {
            itemHolder.welfareLayout.setVisibility(View.GONE);
        }
        // 加载企业地址
        itemHolder.addressView.setText(item.getAddressName());

        // 根据企业有效岗位数加载不同的显示样式
        int availablePositionCount = item.getAvailablePositionCount();
        // Three display styles: a fixed text for zero or negative counts, the single position name
        // with a suffix for exactly one, and a shortened name with the count for more than one.
        if (availablePositionCount <= 0) {
            itemHolder.positionView.setText(noPositionText);
        } else if (availablePositionCount == 1) {
            String positionTitle = item.getPositionName();
            // A null name becomes "" so the concatenation and the span lengths stay valid; the
            // styled ranges then have zero length.
            if (positionTitle == null) {
                positionTitle = "";
            }
            String positionText = positionTitle + positionSuffix;
            SpannableString styledPositionText = new SpannableString(positionText);
            // Only the name part, from index 0 to its length, is styled bold and colored; the
            // suffix keeps the view's default style.
            styledPositionText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    positionTitle.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledPositionText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0,
                    positionTitle.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            itemHolder.positionView.setText(styledPositionText);
        } else {
            String positionTitle = item.getPositionName();

            if (TextUtils.isEmpty(positionTitle)) {
                positionTitle = "";
            } else if (positionTitle.length() > 7) {
                positionTitle = positionTitle.substring(0, 6) + "...";
            }

            // The span offsets below assume the formatted text starts with the name and has
            // exactly one character between the name and the count.
            String positionText = String.format(positionCountFormat, positionTitle, item.getAvailablePositionCount());
            SpannableString styledPositionText = new SpannableString(positionText);
            styledPositionText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    positionTitle.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledPositionText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0,
                    positionTitle.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The count span runs from the name length plus 1 for as many characters as the count
            // has digits. For a 7-character name and count 12 it covers indexes 8 to 10.
            styledPositionText.setSpan(new StyleSpan(Typeface.BOLD),
                    positionTitle.length() + 1,
                    positionTitle.length() + 1 + String.valueOf(item.getAvailablePositionCount()).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledPositionText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF256CFA")),
                    (positionTitle.length() + 1),
                    positionTitle.length() + 1 + String.valueOf(item.getAvailablePositionCount()).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            itemHolder.positionView.setText(styledPositionText);
        }

        // 加载发布者信息
        if (recruiterHidden) {
            // Both recruiter views are hidden together, and the else branch shows both again, so a
            // reused holder does not keep a stale state.
            itemHolder.recruiterInfoView.setVisibility(View.GONE);
            itemHolder.recruiterInfoGroup.setVisibility(View.GONE);
        } else {
            // 发布人头像
            GlideImageLoader.loadUrlCropped(context, item.getRecruiterAvatar(), 23.0F, 23.0F, 22, DrawableIds.DEFAULT_AVATAR, itemHolder.recruiterAvatarView);
            // 发布者姓名
            itemHolder.recruiterNameView.setText(item.getRecruiterName());
            // 发布者职位
            if (!TextUtils.isEmpty(item.getRecruiterPosition())) {
                // The slash is added only when a position exists, so the name is not followed by a
                // bare "/".
                itemHolder.recruiterPositionView.setText("/" + item.getRecruiterPosition());
            } else {
                itemHolder.recruiterPositionView.setText("");
            }
            // 发布者当前是否在线
            switch (item.getLoginState()) {
                case 1:
                    itemHolder.loginStateView.setVisibility(View.VISIBLE);
                    itemHolder.loginStateView.setText(onlineText);
                    break;
                case 2:
                    itemHolder.loginStateView.setVisibility(View.VISIBLE);
                    itemHolder.loginStateView.setText(offlineText);
                    break;
                default:
                    itemHolder.loginStateView.setVisibility(View.GONE);
                    break;
            }
            itemHolder.recruiterInfoView.setVisibility(View.VISIBLE);
            itemHolder.recruiterInfoGroup.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's position and item, so the position is the one at bind
        // time even if rows move later.
        itemHolder.itemView.setOnClickListener(v -> setCallback(itemHolder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise each non-null payload is cast to a
        // Bundle, and only payloadKey is acted on; other keys are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payloadObject :
                    payloads) {
                if (payloadObject == null) {
                    continue;
                }
                Bundle bundle = (Bundle) payloadObject;
                for (String key :
                        bundle.keySet()) {
                    if (payloadKey.equals(key)) {
                        // The cast assumes payloads carrying this key are sent only to enterprise
                        // rows.
                        EnterpriseViewHolder itemHolder = (EnterpriseViewHolder) holder;
                        itemHolder.nameView.setTextColor(Color.parseColor("#80000000"));
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Dispatches on the codes from getItemViewType: -3 ad, -2 loading, -1 no data, and
        // everything else the enterprise item layout.
        if (viewType == -3) {
            ViewExpressAdBinding itemAdBinding = ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ExpressAdHolder(itemAdBinding);
        } else if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(IdResIds.LOADING, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(IdResIds.NO_DATA, parent, false);
            return new NoDataHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(IdResIds.ITEM_ENTERPRISE, parent, false);
            return new EnterpriseViewHolder(view);
        }
    }

    @Override
    public void addAd(NativeExpressADView ad, List adViews, RecyclerView.Adapter adapter) {
        // Ad insertion is handed to NativeAdListUtil, with this adapter as the list owner.
        NativeAdListUtil.addAd(this, ad, adViews, adapter);
    }

    public void setSiteConfig(@NonNull TextSiteConfigResp siteConfig) {

    }

    public void setRecruiterHidden(boolean recruiterHidden) {
        this.recruiterHidden = recruiterHidden;
    }

    public void clearItems() {
        // Unlike replaceItems, this brings back the loading placeholder rather than the no-data
        // message, and it always notifies, even when the list was already empty.
        emptyState = true;
        if (!items.isEmpty()) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once at creation so rebinding does not search the view tree again.
     */
    static class EnterpriseViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView logoView;
        private final ViewGroup famousBadge;
        // 企业名称
        private final TextView nameView;
        // 企业性质
        private final TextView natureView;
        // 企业规模
        private final TextView scaleView;
        // 企业行业
        private final TextView industryView;
        // 福利待遇
        private final SingleLineFlowLayout welfareLayout;
        // 职位
        private final TextView positionView;
        // 工作地址
        private final TextView addressView;
        // 发布人头像
        private final ImageView recruiterAvatarView;
        // 发布人姓名
        private final TextView recruiterNameView;
        // 发布人职位
        private final TextView recruiterPositionView;
        // 在线状态
        private final TextView loginStateView;
        // 发布人信息
        private final View recruiterInfoView;
        private final ViewGroup recruiterInfoGroup;

        public EnterpriseViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;

            logoView = itemView.findViewById(ViewIds.LOGO);
            famousBadge = itemView.findViewById(ViewIds.FAMOUS_BADGE);
            nameView = itemView.findViewById(ViewIds.NAME);
            natureView = itemView.findViewById(ViewIds.NATURE);
            scaleView = itemView.findViewById(ViewIds.SCALE);
            industryView = itemView.findViewById(ViewIds.INDUSTRY);
            welfareLayout = itemView.findViewById(ViewIds.WELFARE_LAYOUT);
            positionView = itemView.findViewById(ViewIds.POSITION);
            addressView = itemView.findViewById(ViewIds.ADDRESS);
            recruiterAvatarView = itemView.findViewById(ViewIds.RECRUITER_AVATAR);
            recruiterNameView = itemView.findViewById(ViewIds.RECRUITER_NAME);
            recruiterPositionView = itemView.findViewById(ViewIds.RECRUITER_POSITION);
            loginStateView = itemView.findViewById(ViewIds.LOGIN_STATE);
            recruiterInfoView = itemView.findViewById(ViewIds.RECRUITER_INFO);
            recruiterInfoGroup = itemView.findViewById(ViewIds.RECRUITER_INFO_GROUP);
        }

        /**
         * 加载职位福利待遇标签
         *
         * @param context  上下文环境
         * @param welfares 福利标签
         */
        public void bindWelfareTags(Context context, List<String> welfares) {
            if (context == null || welfares == null || welfares.isEmpty()) {
                return;
            }
            // Old tags are removed first because a recycled holder still holds the previous row's
            // tags. Empty strings are skipped, so the number of tags can be smaller than the list
            // size.
            welfareLayout.removeAllViews();
            for (int i = 0; i < welfares.size(); i++) {
                String welfare = welfares.get(i);
                if (TextUtils.isEmpty(welfare)) {
                    continue;
                }
                welfareLayout.addView(RecruitListEnterpriseTag.createTag(context, welfare));
            }
        }
    }
}
