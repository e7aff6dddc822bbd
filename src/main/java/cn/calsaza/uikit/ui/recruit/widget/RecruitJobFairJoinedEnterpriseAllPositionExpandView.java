/*
 * Full-screen half-transparent overlay whose inner container slides up from the bottom to list one
 * enterprise's positions at a live job fair. Callers pass the owning activity with
 * setPossessActivity before show, because show attaches the view to that activity's content when
 * it has no parent yet. setJoinedEnterpriseAllPositionInfo feeds the name, the count and the list
 * adapter built in initView. show, hide and toggle move between visible and gone with 200 ms
 * slides of the container; the backdrop, the icon and the more text all call hide.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding;

/**
 * Bottom panel listing every position an enterprise offers at a live job fair. It adds itself over
 * the owning activity's content the first time it is shown; tapping outside the panel or its close
 * icon hides it.
 */
public class RecruitJobFairJoinedEnterpriseAllPositionExpandView extends BaseBindingView<ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding> {

    /**
     * Owner whose content receives this overlay. While the view is still unattached, show does
     * nothing if this is null or destroyed.
     */
    private BaseActivity activity;
    /**
     * Set in initView; setJoinedEnterpriseAllPositionInfo uses it, so initView must have run
     * first.
     */
    private RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter adapter;

    public RecruitJobFairJoinedEnterpriseAllPositionExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairJoinedEnterpriseAllPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairJoinedEnterpriseAllPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding createBinding() {
        return ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        // Starts gone, so hide returns at once until the first show.
        setVisibility(GONE);
        // Half-transparent black backdrop, alpha 0x80 out of 0xFF over the page.
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> hide());
        // Taps inside the panel must not reach the backdrop.
        getBinding().container.setOnClickListener(v -> { });
        getBinding().icon.setOnClickListener(v -> hide());
        getBinding().moreText.setOnClickListener(v -> hide());
        getBinding().positionList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter(context);
        getBinding().positionList.setAdapter(adapter);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the enterprise's name, its position count and all its positions.
     */
    public void setJoinedEnterpriseAllPositionInfo(RecruitJobFairLiveJoinedEnterpriseResp enterprise) {
        if (enterprise == null) {
            return;
        }
        getBinding().nameText.setText(enterprise.getCompany());
        List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positions = enterprise.getJobList();
        // A null job list counts as 0, giving "共0个职位", and is still handed to the adapter as null.
        int count = positions == null ? 0 : positions.size();
        getBinding().countText.setText("共" + count + "个职位");
        adapter.replacePositions(positions);
    }

    public void show() {
        // Only a view without a parent is added, so repeated shows reuse the existing attachment
        // instead of adding the overlay again.
        if (getParent() == null) {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        // Y goes from 1 to 0 of the container's own height, so it starts one full height below its
        // place and slides up into it.
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(200);
        getBinding().container.startAnimation(slideIn);
    }

    public void hide() {
        // Only a visible panel slides out; a gone one returns at once.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Reverse of show: Y goes from 0 to 1 of its height, sliding down out of view. The whole
        // view turns gone only when the animation ends, so the backdrop stays until then.
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        slideOut.setDuration(200);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getBinding().container.startAnimation(slideOut);
    }

    public void toggle() {
        // Visibility stays VISIBLE during the slide-out until it ends, so a toggle in the middle
        // of the slide hides again instead of showing.
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }
}
