/*
 * Shows the recruiter, job address and update time of a position, and opens a map chooser from the
 * address. bindJobInfo stores the response in detail. onAddressClick later reads the address and
 * coordinates from it, builds a NavMapInfo flagging which of four map app packages are installed,
 * and adds a MapDialogFragment through the activity set by setPossessActivity. The avatar load and
 * the address tap both need that activity.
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

import com.bumptech.glide.Glide;
import com.ditie.portal.R;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;

/**
 * Other info of a position detail: the recruiter (avatar, name, job title), the work address
 * (tapping it offers the map apps for navigation) and when the position was last updated.
 */
public class RecruitPositionDetailOtherInfoView extends BaseView {

    private ImageView avatarImage;
    private TextView recruiterText;
    private TextView addressText;
    private TextView updateText;
    private BaseActivity activity;
    private RecruitPositionDetailResp detail;

    public RecruitPositionDetailOtherInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailOtherInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View layout = View.inflate(context, R.layout.view_recruit_position_detail_other_info, this);
        avatarImage = findView(layout, R.id.iv_recruiter_avatar);
        recruiterText = findView(layout, R.id.tv_recruiter);
        addressText = findView(layout, R.id.tv_job_address);
        addressText.setOnClickListener(this::onAddressClick);
        updateText = findView(layout, R.id.tv_update_time);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A null detail hides the block.
     */
    public void bindJobInfo(RecruitPositionDetailResp detail) {
        // Stored before the null check, so binding null also clears what a later address tap would
        // read.
        this.detail = detail;
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        String name = detail.getEnterpriseRecruitName();
        String position = detail.getEnterpriseRecruitPosition();
        // Name "A" with position "B" reads "A · B"; an empty position shows the name alone.
        recruiterText.setText(TextUtils.isEmpty(position) ? name : name + " · " + position);
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).load(detail.getEnterpriseRecruitAvatar()).into(avatarImage);
        }
        String address = detail.getJobAddress();
        addressText.setText(address);
        addressText.setVisibility(TextUtils.isEmpty(address) ? GONE : VISIBLE);
        updateText.setText(detail.getFormatUpdateTime(context));
    }

    private void onAddressClick(View v) {
        // A tap does nothing until an activity and a non-null detail are both set.
        if (CommonUtil.isFastDoubleClick(addressText) || activity == null || detail == null) {
            return;
        }
        String lat = detail.getJobLat();
        String lng = detail.getJobLng();
        // An empty latitude or longitude falls back to 0.0 on its own. The four install checks
        // tell the dialog which map apps it can offer.
        NavMapInfo info = new NavMapInfo(detail.getJobAddress(),
                TextUtils.isEmpty(lat) ? 0.0 : Double.parseDouble(lat),
                TextUtils.isEmpty(lng) ? 0.0 : Double.parseDouble(lng),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"), CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"), CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps"));
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw.
        activity.getSupportFragmentManager().beginTransaction().add(MapDialogFragment.newInstance(info, null), "")
                .commitAllowingStateLoss();
    }
}
