/*
 * Shows the lower part of a recruitment detail: one text block of requirement lines followed by
 * the description, a row of welfare tags, the address, and a map preview that opens a navigation
 * dialog. initView inflates the layout, finds the children and loads a rounded drawable into the
 * map image once. bind must come after initView; it rebuilds the text block, the address, the map
 * click and the tags from one response. Tags are built with
 * RecruitGeneralLaborRecruitmentDetailTag.create and added to a MultiLineFlowLayout. The map click
 * uses the activity given to setPossessActivity, whose fragment manager hosts the dialog.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecruitGeneralLaborRecruitmentDetailOtherInfoView extends BaseScrollView {

    private TextView headerView;
    private MultiLineFlowLayout welfareLayout;
    private TextView descriptionView;
    private ViewGroup mapContainer;
    private ImageView mapImageView;
    private TextView extraView;
    private TextView addressView;
    private BaseActivity possessActivity;

    public RecruitGeneralLaborRecruitmentDetailOtherInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborRecruitmentDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborRecruitmentDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View root = View.inflate(context, IdResIds.recruitDetailOtherInfo, this);
        headerView = findView(root, ViewIds.header);
        welfareLayout = findView(root, ViewIds.welfareLayout);
        descriptionView = findView(root, ViewIds.description);
        mapContainer = findView(root, ViewIds.mapLayout);
        mapImageView = findView(root, ViewIds.mapImage);

        // The map image comes from a fixed drawable resource, with rounded corners on all four
        // sides and a white argument. It is loaded here once and does not depend on the bound
        // detail.
        GlideImageLoader.loadDrawableResource(context, DrawableIds.mapImage, 5,
                RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, mapImageView);

        extraView = findView(root, ViewIds.extraText);

        addressView = findView(root, ViewIds.addressText);
    }

    public void bind(RecruitGeneralLaborRecruitmentDetailResp detail) {
        // A null response hides this view and leaves its old contents in place. A non-null one
        // makes it visible again.
        if (detail == null) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        // The header lines and the description go into one builder, which is set on
        // descriptionView, so they all share one TextView. Each header line ends with a newline
        // and is skipped when its value is empty.
        StringBuilder headerBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(detail.getPositionTypeName())) {
            headerBuilder.append("职位类型：").append(detail.getPositionTypeName()).append("\n");
        }

        // getDeadlineDate is called twice, once for the test and once for the text.
        if (!TextUtils.isEmpty(detail.getDeadlineDate(context))) {
            headerBuilder.append("有效日期：").append(detail.getDeadlineDate(context)).append("\n");
        }

        if (!TextUtils.isEmpty(detail.getRecruitCount())) {
            headerBuilder.append("招聘人数：").append(detail.getRecruitCount()).append("\n");
        }

        String age = detail.getAge();
        String minAge = detail.getMinAge();
        String maxAge = detail.getMaxAge();
        String education = detail.getEducation();
        String workExp = detail.getExperienceName();

        // The requirements line is written only when age, education or experience name is
        // non-empty. Min and max age alone do not trigger it.
        if (!TextUtils.isEmpty(age) || !TextUtils.isEmpty(education) || !TextUtils.isEmpty(workExp)) {
            headerBuilder.append("基本要求：");

            // Tracks whether a part has already been written, so a separator goes before every
            // part except the first. For example, with age empty and the other two present, the
            // line reads education, separator, experience.
            boolean hasAppend = false;


            if (!TextUtils.isEmpty(age)) {
                String displayAge;
                // Equal min and max show the age string as given. Otherwise min and max are joined
                // with a hyphen, e.g. min "18" and max "45" give "18-45".
                if (minAge.equals(maxAge)) {
                    displayAge = age;
                } else {
                    displayAge = minAge + "-" + maxAge;
                }
                headerBuilder.append("年龄").append(displayAge);
                hasAppend = true;
            }

            if (!TextUtils.isEmpty(education)) {
                if (hasAppend) {
                    headerBuilder.append("，");
                }
                headerBuilder.append("学历").append(education);
                hasAppend = true;
            }

            if (!TextUtils.isEmpty(workExp)) {
                if (hasAppend) {
                    headerBuilder.append("，");
                }
                String expDisplay;
                // An experience value of "0" puts the name after a fixed prefix. Any other value
                // places the name between a different prefix and a suffix.
                if (detail.getExperienceValue().equals("0")) {
                    expDisplay = "经验" + detail.getExperienceName();
                } else {
                    expDisplay = "有" + detail.getExperienceName() + "经验";
                }
                headerBuilder.append(expDisplay);
                hasAppend = true;
            }
            headerBuilder.append("\n");
        }

        // The description is converted by CommonUtil.getHtmlText and appended after the header
        // lines.
        headerBuilder.append(CommonUtil.getHtmlText(detail.getDescription()));



                descriptionView.setText(headerBuilder);

        addressView.setText(detail.getAddressName());

        // The lambda captures this detail, so the coordinates are read at click time from the most
        // recently bound response.
        mapContainer.setOnClickListener(v -> onMapClick(detail, v));

        List<String> tags = detail.getWelfareList();
        // A null or empty list only hides the row. Tags from an earlier bind stay in the layout,
        // hidden.
        if (tags == null || tags.isEmpty()) {
            welfareLayout.setVisibility(GONE);
        } else {
            addWelfareTags(tags);
            welfareLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns early on a null context or a null or empty list, leaving existing tags untouched.
     * Otherwise it clears the layout first, so rebinding does not duplicate tags. Empty items are
     * skipped, so ["A", "", "B"] gives two tags.
     */
    public void addWelfareTags(List<String> tags) {
        if (context == null || tags == null || tags.isEmpty()) return;
        welfareLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String item = tags.get(i);
            if (!TextUtils.isEmpty(item)) {
                RecruitGeneralLaborRecruitmentDetailTag tag = RecruitGeneralLaborRecruitmentDetailTag.create(context, item);
                welfareLayout.addView(tag);
            }
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.possessActivity = activity;
    }

    /**
     * Taps inside the fast-double-click window, or made with no host activity set, do nothing. An
     * empty latitude or longitude becomes 0; otherwise the string is parsed with
     * Double.parseDouble. The four flags tell whether four map apps are installed, checked by
     * package name.
     */
    private void onMapClick(RecruitGeneralLaborRecruitmentDetailResp detail, View v) {
        if (CommonUtil.isFastDoubleClick(mapContainer)) {
            return;
        }
        if (possessActivity != null) {
            NavMapInfo navMapInfo = new NavMapInfo(detail.getAddressName(),
                    TextUtils.isEmpty(detail.getLatitude()) ? 0 : Double.parseDouble(detail.getLatitude()),
                    TextUtils.isEmpty(detail.getLongitude()) ? 0 : Double.parseDouble(detail.getLongitude()),
                    CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                    CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                    CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                    CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps"));
            MapDialogFragment fragment = MapDialogFragment.newInstance(navMapInfo, null);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state. The price is that this transaction can be lost if the state is later
            // restored.
            possessActivity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        }
    }
}
