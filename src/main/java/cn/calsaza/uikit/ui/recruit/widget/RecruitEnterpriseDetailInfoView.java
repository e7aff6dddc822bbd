/*
 * Renders an enterprise header: logo, title with an optional certified icon, nature, famous badge,
 * work time, weekend and overtime labels, up to six welfare items in a horizontal list, and the
 * address. initData loads the four label strings and initView finds and configures the child
 * views, and bind needs both to have run because it writes to those fields. bind fills every view
 * from one RecruitEnterpriseDetailResp and wires the click, item and load-more handlers, all of
 * which report to one optional OnEnterpriseInfoClickListener. Trimming a long title waits for the
 * title view's measure callback, because line positions only exist after layout.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseInfoWelfareAdapter;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * 包含 Logo、标题、基本信息、福利待遇、公司地点
 */
public class RecruitEnterpriseDetailInfoView extends BaseView {

    private ImageView logoView;
    private MixedContentTextView titleView;
    private TextView natureView;
    private TextView famousBadge;

    private TextView workTimeView;
    private TextView weekendView;
    private TextView overtimeView;

    private TextView addressView;
    private TextView contactView;

    private ImageView welfareIcon;
    private ViewGroup welfareLayout;
    private SmartRefreshHorizontal welfareRefresh;
    private RecyclerView welfareList;
    private RecruitEnterpriseInfoWelfareAdapter welfareAdapter;
    /**
     * Optional receiver for welfare and location actions; every handler checks it for null, so
     * taps do nothing until it is set.
     */
    private OnEnterpriseInfoClickListener listener;

    /**
     * Loaded once in initData, then bind picks one of each pair from the response's booleans
     * instead of reading resources on each bind.
     */
    private String weekdayText;
    private String weekendText;
    private String overtimeText;
    private String noOvertimeText;

    private ViewGroup addressLayout;

    public RecruitEnterpriseDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initData() {
        weekendText = context.getString(StringResIds.recruit_weekend_rest);
        // This string is shown by bind whenever isWeekendRest() is false.
        weekdayText = context.getString(StringResIds.recruit_no_weekend_rest);
        overtimeText = context.getString(StringResIds.recruit_overtime);
        noOvertimeText = context.getString(StringResIds.recruit_no_overtime);
    }

    @Override
    public void initView() {
        View layout = View.inflate(context, IdResIds.view_recruit_enterprise_detail_info, this);
        logoView = findView(layout,ViewIds.iv_enterprise_logo);
        titleView = findView(layout,ViewIds.tv_enterprise_title);

        natureView = findView(layout,ViewIds.tv_enterprise_nature);
        famousBadge = findView(layout,ViewIds.tv_enterprise_famous);

        workTimeView = findView(layout,ViewIds.tv_work_time);

        weekendView = findView(layout,ViewIds.tv_weekend_rest);

        overtimeView = findView(layout,ViewIds.tv_overtime_work);

        welfareIcon = findView(layout,ViewIds.iv_welfare);
        welfareRefresh = findView(layout,ViewIds.refresh_welfare);
        // The load-more footer serves as a swipe gesture that opens the full welfare list; a
        // trigger rate of 0.6 fires it once the drag reaches 0.6 of the footer height.
        welfareRefresh.setRefreshFooter(new RecruitWelfareHorizontalFooter(context));
        welfareRefresh.setFooterTriggerRate(0.6f);

        welfareList = findView(layout,ViewIds.rv_welfare);
        // The list scrolls horizontally and is not reversed, so item 0 sits at the start.
        welfareList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        welfareAdapter = new RecruitEnterpriseInfoWelfareAdapter(context);
        welfareList.setAdapter(welfareAdapter);

        addressView = findView(layout,ViewIds.tv_address);
        contactView = findView(layout,ViewIds.tv_contact);

        welfareLayout = findView(layout,ViewIds.layout_welfare);

        addressLayout = findView(layout,ViewIds.layout_address);
    }


    public void bind(RecruitEnterpriseDetailResp baseInfo) {
        // A null response returns early and leaves the views as the previous bind left them.
        if (null == baseInfo){
            return;
        }
        // The logo loads with rounded corners on all four corners.
        GlideImageLoader.loadUrl(context,baseInfo.getEnterpriseLogo(),8f, RoundedCornersTransformation.CornerType.ALL,20,Color.WHITE,logoView);

        // The title view appends content, so it is cleared first; otherwise a second bind would
        // add a second title and icon after the first.
        titleView.clear();
        titleView.appendText(baseInfo.getEnterpriseTitle());
        if (baseInfo.isCertificated()){
            Drawable icon = DrawableUtils.getDrawable(context, DrawableIds.ic_recruit_certified);
            titleView.appendDrawable(icon);
        }
        // The callback captures this response, so the trimming pass uses the certified flag of the
        // data that is currently bound.
        titleView.setOnMixedContentMeasureListener(() -> ellipsizeTitle(baseInfo));

        natureView.setText(baseInfo.getEnterpriseNature());

        // 不同布局
        boolean famous = baseInfo.isFamous();
        // When the badge is shown the title's top margin is 1dp, and otherwise 5dp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context,famous ? 1f : 5f);
        titleView.setLayoutParams(params);
        famousBadge.setVisibility(famous ? View.VISIBLE : View.GONE);

        String workTimes = baseInfo.getWorkTimes();
        workTimeView.setText(workTimes);
        // A null or empty work-time string hides the row entirely instead of leaving a blank line.
        workTimeView.setVisibility(TextUtils.isEmpty(workTimes) ? View.GONE : View.VISIBLE);

        weekendView.setText(baseInfo.isWeekendRest() ? weekendText : weekdayText);


        overtimeView.setText(baseInfo.isOvertimeWork() ? overtimeText : noOvertimeText);

        List<RecruitEnterpriseDetailResp.IconWelfare> welfareListData = baseInfo.getWelfareList();
        // With no welfare entries, both the icon and the list are hidden and load-more is off, so
        // no swipe can open an empty list. The click handler from an earlier bind is removed.
        if (null == welfareListData || welfareListData.isEmpty()){
            welfareIcon.setVisibility(View.GONE);
            welfareList.setVisibility(View.GONE);
            welfareRefresh.setEnableLoadMore(false);
            welfareLayout.setOnClickListener(null);
        } else {
            // At most six items are shown. With 9 entries, toIndex is min(9, 6) = 6, items 0 to 5
            // are shown and load-more is enabled because 9 > 6. With 4 entries, toIndex is 4 and
            // load-more stays off.
            int size = welfareListData.size();
            int max = 6;
            int toIndex = Math.min(size,max);
            // subList returns a view backed by the response's list rather than a copy, so that
            // list must not be changed in size while the adapter holds it.
            List<RecruitEnterpriseDetailResp.IconWelfare> showWelfareList = welfareListData.subList(0,toIndex);

            welfareIcon.setVisibility(View.VISIBLE);
            welfareList.setVisibility(View.VISIBLE);

            welfareAdapter.replaceItems(showWelfareList);
            welfareLayout.setOnClickListener(v -> onWelfareClick(baseInfo,v));
            welfareAdapter.setListener((parentPosition, childPosition, item) -> onWelfareItemClick(baseInfo,parentPosition, childPosition, item));

            // The swipe to the full list is only possible when entries were cut off.
            welfareRefresh.setEnableLoadMore(size > max);
            welfareRefresh.setOnLoadMoreListener(refreshLayout -> onWelfareLoadMore(baseInfo, refreshLayout));
        }



        addressView.setText(baseInfo.getAddress());
        // The click handler is set even when the address text is empty.
        addressLayout.setOnClickListener(v -> onAddressClick(baseInfo, v));
    }

    private void ellipsizeTitle(RecruitEnterpriseDetailResp baseInfo){
        // 判断是否为三行，处理超出...
        if (titleView.getLineCount() > 2){
            Layout layout = titleView.getLayout();
            //第2行结束的x坐标
            float lineRight = layout.getLineRight(1);
            //第2行开始位置的偏移位置
            int lineTextStart = layout.getLineStart(1);
            //第2行最后一个字符的偏移位置
            int lineTextEnd = layout.getLineEnd(1) - 1;

            //用于计算标题变更后的剩余空间
            Paint paint = titleView.getPaint();
            float remainingSpace;
            // ...的画笔宽度
            float measureTextWidth = paint.measureText("...");
            // 认证图标的宽度
            if (baseInfo.isCertificated()) {
                // 17dp is reserved for the certified icon that is appended again after the
                // ellipsis.
                measureTextWidth += DensityUtil.dp2px(context, 17f);
            }
            // 屏幕宽度 - 左右占用宽度 - 第2行已占宽度
            remainingSpace = AppInfoUtils.getScreenWidth(context) -
                    DensityUtil.dp2px(context,2 * 57) - DensityUtil.dp2px(context,20)
                    - lineRight;

            //从第2行最后一个字符倒序循环，满足省略号的宽度stop循环
            for (int i = lineTextEnd; i >= lineTextStart; i--){
                //依次扣除待移除字符的宽度
                String removeIndexText = String.valueOf(titleView.getText().charAt(i));
                float removeIndexTextWidth = paint.measureText(removeIndexText);
                remainingSpace += removeIndexTextWidth;

                if (remainingSpace >= measureTextWidth){
                    // 移除溢出文本
                    titleView.deleteText(i, titleView.getText().length());
                    titleView.appendText("...");
                    if (baseInfo.isCertificated()) {
                        Drawable icon = DrawableUtils.getDrawable(context, DrawableIds.ic_recruit_certified);
                        titleView.appendDrawable(icon);
                    }
                    return;
                }
            }
        }
    }

    private void onWelfareClick(RecruitEnterpriseDetailResp baseInfo, View v) {
        // The repeat-tap guard is keyed on welfareLayout, so quick second taps on the welfare area
        // are dropped.
        if (CommonUtil.isFastDoubleClick(welfareLayout)){
            return;
        }
        if (listener != null){
            listener.onWelfareListClick(baseInfo.getWelfareList());
        }
    }

    /**
     * The positions and item are ignored; tapping any welfare item opens the same full list as
     * tapping the area.
     */
    private void onWelfareItemClick(RecruitEnterpriseDetailResp baseInfo, int parentPosition, int childPosition, Object item){
        if (listener != null){
            listener.onWelfareListClick(baseInfo.getWelfareList());
        }
    }

    private void onWelfareLoadMore(RecruitEnterpriseDetailResp baseInfo, RefreshLayout refreshLayout) {
        // The footer is released at once because no data is loaded here; the pull only forwards
        // the full list to the listener.
        refreshLayout.finishLoadMore();
        if (listener != null){
            listener.onWelfareListClick(baseInfo.getWelfareList());
        }
    }

    private void onAddressClick(RecruitEnterpriseDetailResp baseInfo, View v) {
        if (CommonUtil.isFastDoubleClick(addressLayout)){
            return;
        }
        if (listener != null){
            // Coordinates are passed through as the strings the response holds, along with the
            // address text.
            listener.onLocationClick(baseInfo.getLatitude(),baseInfo.getLongitude(),baseInfo.getAddress());
        }
    }

    public void setOnClickEnterpriseInfoListener(OnEnterpriseInfoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to open the full welfare list or a location for the given
     * coordinates.
     */
    public interface OnEnterpriseInfoClickListener{
        void onWelfareListClick(List<RecruitEnterpriseDetailResp.IconWelfare> welfareList);
        void onLocationClick(String latitude, String longitude,String address);
    }
}
