/*
 * Renders one merchant listing as a card section: date, mixed-content title, up to 4 tags, up to 3
 * images in a horizontal list, a red-packet icon, browse and comment counts, address with
 * distance, and a phone button. initData loads the browse suffix and the phone label. initView
 * binds the views and sets up the image list and adapter. setInfo then fills or hides each part
 * per listing. A phone tap is debounced and forwarded to the listener set with
 * setOnClickBusinessInfoListener.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldImageAdapter;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.GlideImageLoader;
import app.util.LanguageStorage;

import app.resource.DrawableRes2;
import resources.IdRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

/**
 * 商家发布的信息章节
 */
public class ResoldBusinessInfoView extends BaseView {
    private TextView publishDateText;   // 发布时间
    private TextView browseCountText;   // 浏览数量
    private SingleLineFlowLayout tagsLayout;    // 标签
    private NoTouchRecyclerView imagesList;    // 图片
    /**
     * The adapter is created once in initView and given a new sublist on each setInfo.
     */
    private ResoldImageAdapter imageAdapter;    // 图片
    private ImageView redIcon;      // 红包

    // 地址
    private ViewGroup addressLayout;
    private TextView addressText;
    private TextView distanceText;

    private TextView commentCountText;
    private TextView phoneButton;
    private MixedContentTextView titleTextView;
    private OnBusinessInfoClickListener clickListener;
    /**
     * browseText is appended to the browse count, and phoneLabelText labels the phone button;
     * setTexts fills both.
     */
    private String phoneLabelText, browseText;

    public ResoldBusinessInfoView(@NonNull Context context) {
        super(context);
    }

    public ResoldBusinessInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldBusinessInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 点击电话联系
     */
    private void onPhoneClick(View v) {
        // Quick repeated taps are dropped.
        if (CommonUtil.isFastDoubleClick(phoneButton)) return;
        // With no listener registered, the tap does nothing.
        if (clickListener == null) return;
        clickListener.onClick();
    }

    @Override
    public void initData() {
        // browseText and phoneLabelText are filled from the site config, or from bundled strings
        // when it is null. initView reads phoneLabelText, so it depends on this having run first.
        setTexts(LanguageStorage.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View v = View.inflate(context, LayoutRes2.view_resold_business_info, this);
        publishDateText = v.findViewById(IdRes2.tv_publish_date);
        browseCountText = v.findViewById(IdRes2.tv_browse_count);

        tagsLayout = v.findViewById(IdRes2.flow_tags);
        titleTextView = v.findViewById(IdRes2.tv_title);

        imagesList = v.findViewById(IdRes2.rv_images);
        // Horizontal and not reversed, so images run from start to end.
        imagesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ResoldImageAdapter(context);
        imagesList.setAdapter(imageAdapter);

        addressLayout = v.findViewById(IdRes2.layout_address);
        addressText = v.findViewById(IdRes2.tv_address);
        distanceText = v.findViewById(IdRes2.tv_distance);

        redIcon = v.findViewById(IdRes2.iv_red);
        // The red-packet icon is loaded once with rounded corners; setInfo only toggles whether it
        // is visible.
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.ic_red_packet, 4F,
                RoundedCornersTransformation.CornerType.ALL, 20, -1, redIcon);

        commentCountText = v.findViewById(IdRes2.tv_comment_count);
        phoneButton = v.findViewById(IdRes2.tv_phone);
        // phoneLabelText is null if initData has not run yet.
        phoneButton.setText(phoneLabelText);
        phoneButton.setOnClickListener(this::onPhoneClick);
    }

    public void setInfo(ResoldInfoItemResp info) {
        if (info == null) {
            // A null listing hides the whole section, and any non-null listing makes it visible
            // again.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        publishDateText.setText(info.getPublishDate());
        // clear runs before setContent on every bind, so each listing rebuilds the title.
        titleTextView.clear();
        titleTextView.setContent(info.getTitleNew());

        if (info.getTags() == null || info.getTags().isEmpty()) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            // For example, 6 tags give subList(0, 4) and show the first four, while 2 tags show
            // both.
            int len = Math.min(info.getTags().size(), 4);
            setTags(info.getTags().subList(0, len));
            tagsLayout.setVisibility(View.VISIBLE);
        }

        redIcon.setVisibility(info.showRed() ? View.VISIBLE : View.GONE);

        List<String> images = info.getMultiImages();
        if (images != null && !images.isEmpty()) {
            // At most 3 images are shown. With null or empty images the image row is hidden.
            imageAdapter.setImages(images.subList(0, Math.min(images.size(), 3)));
            imagesList.setVisibility(View.VISIBLE);
        } else {
            imagesList.setVisibility(View.GONE);
        }

        // The test reads the collect count: at 499 or less the browse count plus browseText is
        // shown, and at 500 or more the browse count is hidden.
        if (info.getCollectCountValue() >= 500) {
            browseCountText.setVisibility(View.GONE);
        } else {
            browseCountText.setVisibility(View.VISIBLE);
            // Count and suffix are joined with no separator between them.
            browseCountText.setText(info.getBrowseCount() + browseText);
        }
        commentCountText.setText(info.getCommentCount());

        // A null or empty address hides the whole address row, distance included.
        if (TextUtils.isEmpty(info.getDizhi())) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setText(info.getDizhi());
            distanceText.setText(info.getDistance());
        }

        // The phone button appears only when the listing has a phone number.
        phoneButton.setVisibility(TextUtils.isEmpty(info.getPhone()) ? View.GONE : View.VISIBLE);
    }


    public void setTags(List<String> tags) {
        // A null or empty list returns early and leaves the old tags in place; setInfo hides the
        // layout in that case.
        if (context == null || tags == null || tags.isEmpty()) return;
        // Old tags are removed first, so repeated calls do not stack.
        tagsLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            // Empty tag strings are skipped, so fewer chips than list entries can appear.
            if (!TextUtils.isEmpty(tag)) {
                tagsLayout.addView(ResoldInfoTag.createTag(context, tag));
            }
        }
    }

    public void setTexts(TextSiteConfigResp config) {
        // A null config falls back to bundled strings. A later call changes browseText for the
        // next setInfo, but the phone button keeps the label it got in initView.
        browseText = config == null ? context.getString(StringRes2.text_browse) : config.getTextBrowse();
        phoneLabelText = config == null ? context.getString(StringRes2.text_phone) : config.getTextPhone();
    }

    /**
     * 设置点击事件
     */
    public void setOnClickBusinessInfoListener(OnBusinessInfoClickListener listener) {
        // This replaces any earlier listener; with null, phone taps do nothing.
        this.clickListener = listener;
    }

    public interface OnBusinessInfoClickListener {
        void onClick();
    }
}
