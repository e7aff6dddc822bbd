/*
 * Shows the main block of a job-search detail: title, avatar, name, a tag line, experience, area,
 * phone and publish date. bindData fills every field from one response and wires the phone click,
 * and a null response hides the whole view. The phone number is written only when the response is
 * marked as paid and its phone text is neither of two fixed strings, and phoneRevealed records
 * that this happened. Tapping the phone starts a privacy call through the activity given to
 * setPossessActivity, so that setter should run before the user can tap.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.GlideImageLoader;

public class RecruitGeneralLaborJobSearchDetailInfoView extends BaseView
{
    // 标题
    private TextView titleView;
    // 头像
    private ImageView avatarView;
    // 用户名
    private TextView usernameView;
    // 标签
    private TextView tagsView;
    // 经验
    private TextView experienceView;
    private TextView genderLabelView;
    // 地区
    private TextView areaView;
    private TextView phoneLabelView;
    // 电话
    private TextView phoneView;
    // 发布日期
    private TextView publishDateView;
    // 是否显示了电话
    boolean phoneRevealed = false;
    // activity
    private BaseActivity activity;

    public RecruitGeneralLaborJobSearchDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborJobSearchDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborJobSearchDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//=============================================================================
//////////////////////////////Event
//=============================================================================

    private void onPhoneClick(RecruitGeneralLaborJobSearchDetailResp data, View view){

        if (CommonUtil.isFastDoubleClick(phoneView)){
            return;
        }

        // The number is rewritten only when bindData has revealed it; otherwise phoneView keeps
        // its current text and the call still goes ahead.
        if (phoneRevealed){
            phoneView.setText(data.getPhone());
        }

        // The call starts whether or not the number was shown, with the record id, two fixed type
        // codes, the phone and the username, and uses activity, which stays null until
        // setPossessActivity runs.
        PrivacyPhoneDialogFragment.startPrivacyCall(activity,
                data.getId(), "job", "qz",
                data.getPhone(), data.getUsername());
    }

//=============================================================================
//////////////////////////////Life Cycles
//=============================================================================

    @Override
    public void initData() {

    }

    @Override
    public void initView()
    {
        View view = View.inflate(context, IdResIds.recruitGeneralLaborJobSearchDetailInfoView, this);
        this.titleView = findView(view, ViewIds.jobSearchTitle);
        this.avatarView = findView(view, ViewIds.jobSearchAvatar);
        this.usernameView = findView(view, ViewIds.jobSearchUsername);
        this.tagsView = findView(view, ViewIds.jobSearchTags);
        this.experienceView = findView(view, ViewIds.jobSearchExperience);
        this.genderLabelView = findView(view, ViewIds.jobSearchGenderLabel);
        // The label comes from resources with a full-width colon appended, so a label "Gender"
        // becomes "Gender：".
        this.genderLabelView.setText(context.getString(StringResIds.genderLabel) + "：");
        this.areaView = findView(view, ViewIds.jobSearchArea);
        this.phoneLabelView = findView(view, ViewIds.jobSearchPhoneLabel);
        this.phoneLabelView.setText(context.getString(StringResIds.phoneLabel) + "：");
        this.phoneView = findView(view, ViewIds.jobSearchPhone);
        this.publishDateView = findView(view, ViewIds.jobSearchPublishDate);
    }

//=============================================================================
//////////////////////////////Apis
//=============================================================================

    public void bindData(RecruitGeneralLaborJobSearchDetailResp data){

        // A null response only hides the view; the earlier texts and click listener stay as they
        // were.
        if (data == null){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        titleView.setText(data.getTitle());
        GlideImageLoader.loadUrlCropped(context, data.getAvatar(), 20f, 20f, 22,
                DrawableIds.defaultAvatar, avatarView);
        usernameView.setText(data.getUsername());
        areaView.setText(data.getArea());

        // Tags are gender, age and education in that order; null or empty ones are skipped and the
        // rest joined by single spaces, e.g. gender "M", empty age and education "BA" give "M BA".
        // If all three are empty the tag line is hidden.
        List<String> tags = new ArrayList<String>();
        tags.add(data.getGender());
        tags.add(data.getAge());
        tags.add(data.getEducation());
        StringBuilder tagsBuilder = new StringBuilder();
        boolean hasTags = false;
        for (String tag : tags){

            if (TextUtils.isEmpty(tag)){
                continue;
            }

            if(hasTags){
                tagsBuilder.append(" ");
            }else{
                hasTags = true;
            }

            tagsBuilder.append(tag);
        }

        tagsView.setText(tagsBuilder.toString());
        tagsView.setVisibility(hasTags ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(data.getExperienceName())){
            // Normally the name is followed by "经验". When the experience value is "0", the word is
            // placed in front instead. A null value keeps the name followed by "经验".
            String experience = data.getExperienceName() + "经验";
            if ("0".equals(data.getExperienceValue())){
                experience = "经验" + data.getExperienceName();
            }
            experienceView.setText(experience);
            experienceView.setVisibility(VISIBLE);
        }else{
            experienceView.setVisibility(GONE);
        }

        publishDateView.setText(data.getPublishDate(context) + "发布");

        // Every other case leaves phoneView with its current text. phoneRevealed is only ever set
        // to true, never back to false, so after one revealed binding any later tap writes the
        // number of whatever response is bound then.
        if (data.isPayPhone() &&
            !data.getPhone().equals("请使用隐私号") &&
            !data.getPhone().equals("请先付费")){
            phoneRevealed = true;
            phoneView.setText(data.getPhone());
        }

        // Each bind replaces the listener, so a tap always uses the latest response.
        phoneView.setOnClickListener(v -> this.onPhoneClick(data, v));
    }

    /**
     * Must be set before a phone tap, because onPhoneClick hands this activity to the privacy-call
     * dialog.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
