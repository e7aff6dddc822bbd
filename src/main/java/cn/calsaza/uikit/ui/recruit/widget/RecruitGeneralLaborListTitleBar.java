/*
 * Provides the title bar of a job list: a title that switches between two resource texts, a back
 * button, a city picker and a button that starts the user's publish flow. initData reads the
 * titles and starts an asynchronous count of the user's published resumes and positions, which the
 * publish button reads after checking login. A logged-in user with a count above zero goes to a
 * management web page, and a count of zero shows a dialog instead. A user who is not logged in is
 * sent to a login page or a quick-login dialog. The back, login and publish steps are skipped when
 * no activity has been set through setPossessActivity.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import api.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.login.dialog.QuickPhoneLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborNoneInfoPublishedDialogFragment;

import config.AppConfig;

import app.data.remote.RecruitRepository;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

public class RecruitGeneralLaborListTitleBar extends BaseView {
    // 标题
    private TextView titleView;
    // 城市
    private TextView cityView;
    private TextView searchView;

    private String backTitle;
    private String normalTitle;
    /**
     * Repository used by loadPublishedCount; a quick login replaces it with a new instance before
     * counting again.
     */
    private RecruitRepository cityLoader;
    private BaseActivity activity;
    // 当前发布数量
    private int publishedCount = 0;

    public RecruitGeneralLaborListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//=============================================================================
//////////////////////////////Event
//=============================================================================

    private void onBackClick(ImageView backView, View view){

        if (CommonUtil.isFastDoubleClick(backView)){
            return;
        }

        if (activity != null){
            activity.onBackPressed();
        }
    }

    private void onCityClick(View view){

        if (CommonUtil.isFastDoubleClick(cityView)){
            return;
        }

        CitySelectActivity.open(activity, false);
    }

    /**
     * The dialog is closed and the count reloaded with a fresh repository; this path does not open
     * the publish page itself.
     */
    private void onLoginSucceeded(QuickPhoneLoginDialogFragment quickPhoneLogin){
        quickPhoneLogin.dismissAllowingStateLoss();
        cityLoader = new RecruitRepository(context);
        loadPublishedCount();
    }

    private void onLoginResult(Boolean isLogin){
        // Uses publishedCount as it stands, which stays 0 until the counting requests have come
        // back.
        if(isLogin){
            openPublishedPage(publishedCount > 0);
        }else{
            // When the app config exists and SMS login is off, the full login page opens; when the
            // config is missing or SMS login is on, the quick phone login dialog is shown instead.
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            if (appConfig != null && !appConfig.isTurnOnSmsLogin()){
                if (activity != null){
                    activity.goToLogin();
                }
            }else{
                if (this.activity != null){
                    // 展示快速登录弹窗
                    QuickPhoneLoginDialogFragment quickPhoneLogin = QuickPhoneLoginDialogFragment.newInstance(context.getString(StringResIds.quickLoginTitle), context.getString(StringResIds.quickLoginMessage));
                    quickPhoneLogin.setListener(() -> this.onLoginSucceeded(quickPhoneLogin));
                    // The dialog is added with an empty tag, and commitAllowingStateLoss keeps the
                    // commit from throwing if the activity has already saved its state.
                    activity.getSupportFragmentManager().beginTransaction().add(quickPhoneLogin,"").commitAllowingStateLoss();
                }
            }
        }
    }

    private void onPublishClick(View view){

        // 去发布
        if (CommonUtil.isFastDoubleClick(searchView)){
            return;
        }

        // The login state arrives through a callback, so onLoginResult may run after this method
        // has returned.
        UserSessionManager.getInstance().isLoggedIn(this::onLoginResult);
    }

//=============================================================================
//////////////////////////////Life Cycles
//=============================================================================

    @Override
    public void initData()
    {
        // backTitle and normalTitle are set here. setBackTitle in initView only shows the real
        // text if this has already run.
        this.backTitle = context.getString(StringResIds.backTitle);
        this.normalTitle = context.getString(StringResIds.normalTitle);
        this.cityLoader = new RecruitRepository(context);
        // Counting starts here rather than on click, so a tap uses whatever total has arrived by
        // then.
        loadPublishedCount();
    }

    @Override
    public void initView(){

        View view = View.inflate(context, IdResIds.recruitGeneralLaborListTitleBar, this);
        this.titleView = findView(view, ViewIds.titleBarTitle);
        setBackTitle(true);
        ImageView backView = findView(view, ViewIds.titleBarBack);
        // backView is not stored as a field, so the lambda passes it in for the double-click
        // check.
        backView.setOnClickListener(v -> onBackClick(backView, v));
        this.cityView = findView(view, ViewIds.titleBarCity);
        cityView.setOnClickListener(this::onCityClick);
        this.searchView = findView(view, ViewIds.titleBarSearch);
        // The view held in searchView starts the publish flow, not a search.
        this.searchView.setOnClickListener(this::onPublishClick);
    }

//=============================================================================
//////////////////////////////Apis
//=============================================================================

    /**
     * 获取cityView
     * @return  cityView
     */
    public TextView getCityView(){
        return cityView;
    }

    /**
     * 获取searchView
     * @return searchView
     */
    public TextView getSearchView(){
        return searchView;
    }

    /**
     * 设置返回标题
     * @param back 是否为返回标题
     */
    public void setBackTitle(boolean back){
        // Does nothing before initView; true shows backTitle and false shows normalTitle.
        if(titleView != null){
            titleView.setText(back ? backTitle : normalTitle);
        }
    }

    /**
     * 设置当前城市
     * @param currentCity 当前城市
     */
    public void setCity(String currentCity){
        if (cityView != null){
            cityView.setText(currentCity);
        }
    }

    public void setPossessActivity(BaseActivity activity){
        this.activity = activity;
    }

//=============================================================================
//////////////////////////////Tools
//=============================================================================

    private void loadPublishedCount()
    {
        // Fetches the resume count, then the position count whichever way the first request ends,
        // and stores their sum, with a failed request counting as 0: resume 2 and position 3 give
        // 5, a failed resume request and position 3 give 3, and two failures give 0.
        // publishedCount changes only when the second callback runs.
        cityLoader.getResumeTotalCount(new ResultCallback<Integer, ApiError>()
        {
            @Override
            public void onFail(ApiError error)
            {
                cityLoader.getTotalPositionCount(new ResultCallback<Integer, ApiError>()
                {
                    @Override
                    public void onFail(ApiError error)
                    {
                        publishedCount = 0;
                    }

                    @Override
                    public void onSuccess(Integer result)
                    {
                        publishedCount = result;
                    }
                });
            }

            @Override
            public void onSuccess(Integer resumeCount)
            {
                cityLoader.getTotalPositionCount(new ResultCallback<Integer, ApiError>()
                {
                    @Override
                    public void onFail(ApiError error)
                    {
                        publishedCount = resumeCount;
                    }

                    @Override
                    public void onSuccess(Integer result)
                    {
                        publishedCount = resumeCount + result;
                    }
                });
            }
        });
    }

    private void openPublishedPage(boolean hasPublished){
        if (hasPublished){
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            // With a config the page is its user index followed by /manage_worker.html; without
            // one it is the host followed by /u/manage_worker.html.
            String publishedPage = (appConfig == null ? AppConfig.getInstance().getHost() + "/u" : appConfig.getUserIndex()) + "/manage_worker.html";

            if(this.activity != null){
                activity.openLoadPage(publishedPage);
            }
        }else{
            // The dialog is created even when activity is null, but it is shown only when an
            // activity is set.
            RecruitGeneralLaborNoneInfoPublishedDialogFragment fragment = RecruitGeneralLaborNoneInfoPublishedDialogFragment.newInstance();
            if (this.activity != null){
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
            }
        }
    }
}
