/*
 * Overlay that works like the enterprise position panel: a half-transparent full-screen view whose
 * content layout slides up from the bottom. setPossessActivity must come before show, which
 * attaches the view to the activity on first use. It must also come before setJobFairDetailResp
 * for the venue picture to load, because Glide is only called with a live activity.
 * setJobFairDetailResp keeps the detail for later picture taps and passes its data to the texts,
 * the description view and the unit list adapter.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairHostUnitExpandAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitLiveJobFairHostUnitExpandBinding;

/**
 * Panel with every host unit of a live job fair: the venue picture (tapping it opens the venue
 * images), the host names, the units' descriptions and their contact list. It adds itself over the
 * owning activity's content the first time it is shown.
 */
public class RecruitLiveJobFairHostUnitExpandView extends BaseBindingView<ViewRecruitLiveJobFairHostUnitExpandBinding> {

    private BaseActivity activity;
    private RecruitJobFairHostUnitExpandAdapter adapter;
    /**
     * Kept so a picture tap reads the venue images of the last bound detail; a null argument
     * resets it to null.
     */
    private RecruitJobFairDetailResp detail;
    private OnClickHostUnitAlbumListener albumListener;

    public RecruitLiveJobFairHostUnitExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitLiveJobFairHostUnitExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitLiveJobFairHostUnitExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitLiveJobFairHostUnitExpandBinding createBinding() {
        return ViewRecruitLiveJobFairHostUnitExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        setVisibility(GONE);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> hide());
        // An empty listener keeps taps on the content from reaching the backdrop's hide listener.
        getBinding().contentLayout.setOnClickListener(v -> { });
        getBinding().moreText.setOnClickListener(v -> hide());
        getBinding().bannerImage.setOnClickListener(this::onBannerClick);
        getBinding().unitList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        getBinding().unitList.setNestedScrollingEnabled(false);
        adapter = new RecruitJobFairHostUnitExpandAdapter(context);
        getBinding().unitList.setAdapter(adapter);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnClickHostUnitAlbumListener(OnClickHostUnitAlbumListener listener) {
        this.albumListener = listener;
    }

    public void setJobFairDetailResp(RecruitJobFairDetailResp detail) {
        this.detail = detail;
        // A null detail is stored, so later picture taps do nothing, but the texts and lists keep
        // their previous content.
        if (detail == null) {
            return;
        }
        getBinding().titleText.setText(detail.getHostVenueTitle());
        getBinding().nameText.setText(detail.getHostUnitNames());
        String traffic = detail.getFairTraffic();
        getBinding().introText.setText(traffic);
        // The intro row shows the traffic text and hides itself when that text is null or empty.
        getBinding().introText.setVisibility(TextUtils.isEmpty(traffic) ? GONE : VISIBLE);
        List<String> venueImages = detail.getFairVenueImageList();
        boolean hasImages = venueImages != null && !venueImages.isEmpty();
        getBinding().bannerImage.setVisibility(hasImages ? VISIBLE : GONE);
        // Only the first venue image is loaded, and only with a live activity. Without one, the
        // picture is still made visible and keeps whatever it showed before.
        if (hasImages && activity != null && !activity.isDestroyed()) {
            Glide.with(activity).load(venueImages.get(0)).into(getBinding().bannerImage);
        }
        getBinding().descView.bindHostUnits(detail);
        adapter.replaceItems(detail.getHostUnitList());
    }

    private void onBannerClick(View v) {
        // Ignored on a fast repeat tap, before any detail is bound, or when no listener is set.
        if (CommonUtil.isFastDoubleClick(getBinding().bannerImage) || detail == null || albumListener == null) {
            return;
        }
        List<String> images = detail.getFairVenueImageList();
        if (images != null && !images.isEmpty()) {
            // Always opens the album at index 0 with the full list, the same image the picture
            // shows.
            albumListener.onAlbumClick(0, images);
        }
    }

    public void show() {
        if (getParent() == null) {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        // Y goes from 1 to 0 of the content's own height: it starts one height below its place and
        // slides up in 200 ms.
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(200);
        getBinding().contentLayout.startAnimation(slideIn);
    }

    public void hide() {
        // Unlike show, there is no slide: the overlay disappears at once and stays attached to the
        // activity for the next show.
        setVisibility(GONE);
    }

    public interface OnClickHostUnitAlbumListener {
        void onAlbumClick(int position, List<String> images);
    }
}
