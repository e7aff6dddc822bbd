/*
 * Shows a home-page recruitment block: a vertical list of job positions, a title, two more
 * controls and three shortcuts to the job fair, company list and resume pages. initView finds the
 * views and attaches the adapter, and the adapter's item clicks come back through onItemClick.
 * bindMore turns on the more controls and builds each shortcut target by appending a fixed page
 * name to the FuncResp url. Most destinations open a native screen through ReflectRouter when the
 * "job" module is native; otherwise they load a web page in the host activity bound by
 * setPossessActivity. The resume shortcut only ever loads a web page.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.home.adapter.HomeCRecruitAdapter;

import java.util.List;

import app.common.ReflectRouter;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;

public class HomeCRecruitView extends BaseScrollView {

    private TextView titleView;
    private TextView moreView;
    private TextView viewMoreView;
    private FrameLayout moreContainer;

    private TextView resumeView;
    private TextView companyView;
    private TextView jobFairView;

    private HomeCRecruitAdapter adapter;
    private BaseActivity activity;

    private String moreText;
    private String viewMoreText;
    private String applyText;

    public HomeCRecruitView(@NonNull Context context) {
        super(context);
    }

    /**
     * Handles taps on the larger view-more container. It goes to the same code and url as the
     * small more button, but its double-click guard is keyed on the container itself.
     */
    private void onMoreContainerClick(FuncResp funcResp, View view) {
        if (CommonUtil.isFastDoubleClick(moreContainer)) return;
        if (activity != null) {
            activity.navigate(funcResp.getCode(), funcResp.getUrl());
        }
    }

    private void onMoreClick(FuncResp funcResp, View view){
        if (CommonUtil.isFastDoubleClick(moreView)) return;
        if (activity!=null){
            activity.navigate(funcResp.getCode(), funcResp.getUrl());
        }
    }

    /**
     * Type 1 routes to the item's company and any other type routes to the position itself. For
     * example, type 1 with the job module native opens the enterprise detail for getCompanyId;
     * with the module not native, getCompanyUrl is loaded as a web page instead.
     */
    private void onItemClick(int position, int type, RecruitPositionResp recruitPositionResp){
        if (type == 1){
            if (AppInfoUtils.isModuleNative(context,"job")){
                ReflectRouter.openRecruitEnterpriseDetail(activity, recruitPositionResp.getCompanyId(), recruitPositionResp.getUrl());
            }else {
                if (activity != null){
                    activity.openLoadPage(recruitPositionResp.getCompanyUrl());
                }
            }
        }else {
            if (AppInfoUtils.isModuleNative(context,"job")){
                ReflectRouter.openRecruitPositionDetail(activity, recruitPositionResp.getId(), recruitPositionResp.getUrl());
            }else {
                if (activity != null){
                    activity.openLoadPage(recruitPositionResp.getUrl());
                }
            }
        }
    }

    private void onJobFairClick(String url, View view){
        if (CommonUtil.isFastDoubleClick(jobFairView)) return;
        if (AppInfoUtils.isModuleNative(context,"job")){
            // The target is the bound url plus "/zhaopinhui.html", so a base of "site" becomes
            // "site/zhaopinhui.html". The same full address goes to the native screen and to the
            // web fallback.
            ReflectRouter.openRecruitJobFairHome(activity, url + "/zhaopinhui.html");
        }else {
            if (activity != null){
                activity.openLoadPage(url + "/zhaopinhui.html");
            }
        }
    }

    private void onCompanyClick(String url, View view){
        if (CommonUtil.isFastDoubleClick(companyView)) return;
        if (AppInfoUtils.isModuleNative(context,"job")){
            // Same pattern as the job fair: "site" becomes "site/company.html" on either route.
            ReflectRouter.openRecruitEnterpriseList(activity, url + "/company.html");
        }else {
            if (activity != null){
                activity.openLoadPage(url + "/company.html");
            }
        }
    }

    private void onResumeClick(String url, View view){
        // Unlike the other shortcuts this one has no native route, so the resume page is always
        // opened as a web page in the host activity.
        if (CommonUtil.isFastDoubleClick(resumeView)) return;
        if (activity != null){
            activity.openLoadPage(url + "/resume.html");
        }
    }

    @Override
    public void initData() {
        viewMoreText = context.getString(StringRes2.text_view_more);
        moreText = context.getString(StringRes2.text_more);
        applyText = context.getString(StringRes2.text_job_apply_recruit);
    }

    @Override
    public void initView() {
        View mView = View.inflate(context, LayoutIds.view_home_c_recruit, this);
        titleView = mView.findViewById(ViewIds.tv_recruit_title); // 标题
        moreView = mView.findViewById(ViewIds.tv_more); // 更多按钮
        viewMoreView = mView.findViewById(ViewIds.tv_view_more); // 查看更多
        moreContainer = mView.findViewById(ViewIds.fl_view_more);

        jobFairView = mView.findViewById(ViewIds.tv_job_fair); // 招聘会
        companyView = mView.findViewById(ViewIds.tv_company); // 企业列表
        resumeView = mView.findViewById(ViewIds.tv_resume);

        RecyclerView recruitMainView = mView.findViewById(ViewIds.rv_recruit); // 招聘列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recruitMainView.setLayoutManager(linearLayoutManager);
        adapter = new HomeCRecruitAdapter(context);
        recruitMainView.setAdapter(adapter);
        // Each position row reports its index, a type and the item itself, and onItemClick chooses
        // the destination from the type.
        adapter.setOnItemClickListener((position, type, recruitPosition) -> onItemClick(position, type, recruitPosition));
    }

    /** --------------------------------- setter / getter ------------------------------------------------------------
     */
    /**
     * 绑定宿主的activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * 绑定更多
     */
    public void bindMore(@Nullable FuncResp funcResp) {
        // A null entry hides both more controls. The three shortcut listeners are not touched, so
        // they keep the url from an earlier call or stay without a listener.
        if (funcResp == null) {
            moreContainer.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            return;
        }
        moreContainer.setVisibility(View.VISIBLE);
        moreContainer.setOnClickListener(v -> onMoreContainerClick(funcResp, v));

        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(v -> onMoreClick(funcResp, v));

        // All three shortcut listeners capture this one url, so a later bindMore with another
        // entry moves every shortcut to the new base.
        String url = funcResp.getUrl();

        jobFairView.setOnClickListener(v -> onJobFairClick(url, v));
        companyView.setOnClickListener(v -> onCompanyClick(url, v));
        resumeView.setOnClickListener(v -> onResumeClick(url, v));

    }

    public void setPositions(List<RecruitPositionResp> positions) {
        adapter.setItems(positions);
    }

    /**
     * A null config keeps the current texts. Otherwise the title takes the apply-recruit text, and
     * both more labels and the adapter's texts are replaced.
     */
    public void applyConfig(@Nullable TextSiteConfigResp textSiteConfig) {
        if (textSiteConfig == null) return;
        applyText = textSiteConfig.getTextJobApplyRecruit();
        titleView.setText(applyText);
        moreText = textSiteConfig.getTextMore();
        moreView.setText(moreText);
        viewMoreText = textSiteConfig.getTextViewMore();
        viewMoreView.setText(viewMoreText);

        adapter.applySiteConfig(textSiteConfig);
    }

    public HomeCRecruitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCRecruitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
