/*
 * Renders one resold listing row. initData reads localized labels from the site config, initView
 * inflates the layout, wires the click handlers and applies some of those labels, and bind fills
 * the child views from a ResoldInfoItemResp. bind must come after initView, because it writes into
 * the views that initView looks up. initView in turn depends on initData having already set
 * phoneText and redMotivationHint. Clicks on the whole row, the phone button and the comment count
 * are passed to the single OnClickResoldLineViewListener, if one is set.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;

import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldLineView extends BaseView {

    private ImageView avatarView;
    private TextView stickyView;
    private TextView nameView;
    private TextView dateView;
    private MixedContentTextView contentView;
    private TextView browseCountView;
    private TextView commentCountView;
    private TextView collectCountView;
    private TextView phoneView;
    private ResoldImageContainer imageContainer;
    /**
     * Receives the forwarded clicks; it stays null until setOnClickResoldLineViewListener is
     * called, and each handler checks for null, so clicks before that are dropped.
     */
    private OnClickResoldLineViewListener listener;
    private SingleLineFlowLayout tagFlowLayout;
    private ViewGroup imageHolder;

    /**
     * Despite its name, this field is bound to the redHint view in initView and shows
     * redMotivationHint.
     */
    private TextView leaveMessageView;
    private ImageView redImageView;

    /**
     * These localized labels are copied from the site config in initData and read later by
     * initView and bind, so they are still null if initData has not run.
     */
    private String stickyText;//置顶文字
    private String collectCountFormat;//人气值文字格式化
    private String phoneText;//电话按钮文字
    private String leaveMessageText;//留言文字
    private String redMotivationHint;//领红包文字

    public ResoldLineView(@NonNull Context context) {
        super(context);
    }

    public ResoldLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the chip for the item's type: white 11sp text on a left-to-right green gradient, 5dp
     * horizontal padding, a fixed 20dp height and a 5dp end margin. It returns null for null or
     * empty text so the caller can skip it.
     */
    private static TextView createTypeTag(@NonNull Context context, String text) {
        //创建一个tag文本
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.WHITE);
        GradientDrawable drawable = DrawableUtils.createGradientDrawable(
                context,
                new int[]{Color.parseColor("#FF00BF8F"), Color.parseColor("#FF06C485")},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                Color.TRANSPARENT,
                5,
                5,
                5,
                5);
        textView.setBackground(drawable);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPaddingRelative(DensityUtil.dpToPx(context, 5), 0,
                DensityUtil.dpToPx(context, 5), 0);
        // The margins are set on MarginLayoutParams and then copied into
        // LinearLayout.LayoutParams, whose width and height are overwritten afterwards, so the 5dp
        // end margin is what carries over from lp.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lp);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = DensityUtil.dpToPx(context, 20);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Decides whether the red-packet hint applies: the item must exist and allow red, and then
     * either read-red is configured or share-red is configured with shares left. Example: showRed
     * true, no read-red, share-red with 0 shares left gives false; with 3 left it gives true.
     */
    private boolean shouldShowRed(ResoldInfoItemResp infoItemResp) {
        if (infoItemResp == null) {
            return false;
        }
        if (!infoItemResp.showRed()) {
            return false;
        }
        if (infoItemResp.isConfigReadRed()) {
            return true;
        }
        return infoItemResp.isConfigShareRed() && infoItemResp.getShareLeftCountValue() > 0;
    }

    private void onItemClick(View view) {
        if (listener != null) {
            listener.onItemClick();
        }
    }

    private void onPhoneClick(View view) {
        // Rapid repeat taps on the phone button are dropped before they reach the listener, unlike
        // item and comment clicks.
        if (CommonUtil.isFastDoubleClick(phoneView)) {
            return;
        }
        if (listener != null) {
            listener.onPhoneClick();
        }
    }

    private void onCommentClick(View view) {
        if (listener != null) {
            listener.onCommentClick();
        }
    }

    private void bindTitle(ResoldInfoItemResp infoItemResp) {
        // The view is cleared before the new content is set, so a reused row starts from an empty
        // title.
        contentView.clear();
        String title = infoItemResp.getTitleNew();
        contentView.setContent(title);
    }

    @Override
    public void initData() {
        // The returned config is used without a null check, so this requires LanguageStorage to
        // supply one.
        TextSiteConfigResp resp = LanguageStorage.getSiteConfig(context);
        stickyText = resp.getTextSticky();
        collectCountFormat = resp.getTextCountOfPersonCollect();
        phoneText = resp.getTextPhone();
        leaveMessageText = resp.getTextLeaveMessage();
        redMotivationHint = resp.getTextRedMotivationHint();
    }

    @Override
    public void initView() {
        // Inflating with this view as the root attaches the layout to the row itself, so the
        // returned view is this view and the item click covers the whole row.
        View view = View.inflate(context, LayoutRes2.resoldLineView, this);
        view.setOnClickListener(this::onItemClick);
        avatarView = view.findViewById(IdRes.avatar);
        stickyView = view.findViewById(IdRes.stickyLabel);
        stickyView.setBackground(DrawableUtils.createGradientDrawable(
                context,
                new int[]{Color.parseColor("#FFFFEBD6"), Color.parseColor("#FFFAC8AC")},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                Color.TRANSPARENT,
                8,
                8,
                8,
                8));
        nameView = view.findViewById(IdRes.memberName);
        dateView = view.findViewById(IdRes.publishDate);
        contentView = view.findViewById(IdRes.titleContent);
        contentView.setMaxLine(2);
        browseCountView = view.findViewById(IdRes.browseCount);
        commentCountView = view.findViewById(IdRes.commentCount);
        collectCountView = view.findViewById(IdRes.collectCount);
        phoneView = view.findViewById(IdRes.phone);
        // phoneText must already be set here, which is why initData has to run before initView.
        phoneView.setText(phoneText);
        phoneView.setOnClickListener(this::onPhoneClick);
        imageContainer = view.findViewById(IdRes.imageContainer);
        tagFlowLayout = view.findViewById(IdRes.tagFlowLayout);
        imageHolder = view.findViewById(IdRes.imageHolder);
        //领红包发帖提示
        leaveMessageView = view.findViewById(IdRes.redHint);
        leaveMessageView.setText(redMotivationHint);
        //红包图片
        redImageView = view.findViewById(IdRes.redImage);
    }

    public void bind(ResoldInfoItemResp infoItemResp) {
        GlideImageLoader.loadUrlCropped(context, infoItemResp.getMemberAvatar(), 34, 34, 22,
                DrawableRes2.avatarPlaceholder, avatarView);
        String name = infoItemResp.getMemberName();
        // An empty member name falls back to a fixed anonymous label.
        nameView.setText(TextUtils.isEmpty(name) ? "佚名" : name);
        stickyView.setText(stickyText);
        boolean isTop = infoItemResp.isTop();
        stickyView.setVisibility(isTop ? View.VISIBLE : View.GONE);
        dateView.setText(infoItemResp.getPublishDate());
        bindTitle(infoItemResp);
        // addTags only appends views and never removes any, so the old tags are removed first
        // before the tags of this item are added.
        tagFlowLayout.removeAllViews();
        addTags(infoItemResp);
        //默认的红包图片
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.redPacket, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, redImageView);
        List<String> multiImages = infoItemResp.getMultiImages();
        //图片：图集或封面图
        if ((multiImages != null && !multiImages.isEmpty())//处理图集
                || !TextUtils.isEmpty(infoItemResp.getCover())//封面图
        ) {
            imageHolder.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            if (multiImages != null && !multiImages.isEmpty()) {
                //多图
                imageContainer.bindData(infoItemResp.getMultiImages(), shouldShowRed(infoItemResp), infoItemResp.getDizhi(), infoItemResp.getDistance());
            } else {
                imageContainer.bindData(Collections.singletonList(infoItemResp.getCover()), shouldShowRed(infoItemResp), infoItemResp.getDizhi(), infoItemResp.getDistance());
            }
        } else {
            // Without images, the holder appears only when shouldShowRed holds, so a plain text
            // item shows neither the container nor the holder.
            imageContainer.setVisibility(View.GONE);
            //无图时按红包配置显示提示
            if (shouldShowRed(infoItemResp)) {
                imageHolder.setVisibility(View.VISIBLE);
            } else {
                imageHolder.setVisibility(View.GONE);
            }
        }
        //热度（浏览&人气）
        if (infoItemResp.getCollectCountValue() >= 500) {//人气值达到500显示人气值，否则显示浏览量
            browseCountView.setVisibility(View.GONE);
            collectCountView.setVisibility(View.VISIBLE);
            collectCountView.setText(String.format(collectCountFormat, infoItemResp.getCollectCount()));
        } else {
            browseCountView.setVisibility(View.VISIBLE);
            collectCountView.setVisibility(View.GONE);
            browseCountView.setText(infoItemResp.getBrowseCount());
        }
        // The phone button is hidden for items with no phone number, so onPhoneClick can only fire
        // for items that have one.
        phoneView.setVisibility(TextUtils.isEmpty(infoItemResp.getPhone()) ? View.GONE : View.VISIBLE);
        //有回复：X人回复。没回复：留言
        commentCountView.setText(infoItemResp.getCommentCountValue() > 0 ? infoItemResp.getCommentCount() : leaveMessageText);
        // The listener is set again on every bind, but it always points to the same handler, so
        // rebinding just replaces it.
        commentCountView.setOnClickListener(this::onCommentClick);
    }

    /**
     * Appends chips without clearing: first the type chip, then at most the first four tags,
     * skipping null or empty ones. Example: six tags with the second one empty give the type chip
     * plus three tag chips. Callers other than bind must clear tagFlowLayout themselves to avoid
     * duplicate chips.
     */
    public void addTags(ResoldInfoItemResp infoItemResp) {
        if (infoItemResp == null) {
            return;
        }
        boolean NotNullType = !TextUtils.isEmpty(infoItemResp.getType());
        if (NotNullType) {
            //将type当做tag添加到tagFlowLayout
            TextView typeTag = createTypeTag(context, infoItemResp.getType());
            if (typeTag != null) {
                tagFlowLayout.addView(typeTag);
            }
        }
        if (infoItemResp.getTags() == null || infoItemResp.getTags().isEmpty()) {
            return;
        }
        boolean overLengthLimit = infoItemResp.getTags().size() > 4;
        List<String> showTags;
        if (overLengthLimit) {
            // subList returns a view over the item's own list, not a copy, covering indices 0 to
            // 3.
            showTags = infoItemResp.getTags().subList(0, 4);
        } else {
            showTags = infoItemResp.getTags();
        }
        if (context == null || showTags.isEmpty()) {
            return;
        }
        for (int i = 0; i < showTags.size(); i++) {
            String tag = showTags.get(i);
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            ResoldInfoTag resoldInfoTag = ResoldInfoTag.createTag(context, tag);
            tagFlowLayout.addView(resoldInfoTag);
        }
    }

    /**
     * The callbacks take no arguments, so the implementer must already know which item this row
     * shows.
     */
    public interface OnClickResoldLineViewListener {

        void onPhoneClick();

        void onCommentClick();

        void onItemClick();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns
     * forwarding off.
     */
    public void setOnClickResoldLineViewListener(OnClickResoldLineViewListener listener) {
        this.listener = listener;
    }
}
