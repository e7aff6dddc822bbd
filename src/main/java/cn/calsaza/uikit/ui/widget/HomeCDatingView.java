/*
 * Shows a dating block made of a horizontal row of at most four avatars, the first matcher's photo
 * and text, and three tappable areas that forward to the owning activity. initView inflates the
 * layout, loads the rounded background and wires the avatar adapter. After that, showAvatars,
 * showMatcher, bindClicks and setTextConfig fill in the parts independently. Clicks do nothing
 * until setPossessActivity supplies an activity.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.DatingMatcherResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.DatingUserAvatar;
import cn.calsaza.uikit.ui.home.adapter.HomeCDatingAvatarAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resource.DrawableRes;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.GlideImageLoader;

public class HomeCDatingView extends BaseView {

    private TextView interactiveLabel;

    private TextView moreButton;

    private TextView recLabel;

    private TextView moreLabel;

    private TextView matcherLabel;

    private RelativeLayout firstRelativeLayout;

    private RelativeLayout secondRelativeLayout;


    private RecyclerView avatarRecyclerView;

    private HomeCDatingAvatarAdapter avatarAdapter;

    private ImageView matcherPhoto;

    private TextView matcherContent;

    private BaseActivity possessActivity;

    public HomeCDatingView(@NonNull Context context) {
        super(context);
    }

    public HomeCDatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCDatingView(@NonNull Context context, @Nullable AttributeSet attrs, int style){
        super(context, attrs, style);
    }

    /**
     * Opens the link carried by the tapped avatar; the id and position are not used.
     */
    private void onAvatarItemClick(int avatarId, int position, String url) {
        if (null != possessActivity){
            possessActivity.openLoadPage(url);
        }
    }

    private void onGroupClick(FuncResp data, View view){
        if (null != possessActivity){
            possessActivity.navigate(data == null ? "" : data.getCode(), data == null ? "" : data.getUrl());
        }
    }

    /**
     * Repeated quick taps on the more button are dropped through CommonUtil.isFastDoubleClick; the
     * group area has no such guard.
     */
    private void onMoreClick(FuncResp data, View view){
        if (CommonUtil.isFastDoubleClick(moreButton)) {
            return;
        }
        if (null != possessActivity){
            possessActivity.navigate(data == null ? "" : data.getCode(), data == null ? "" : data.getUrl());
        }
    }

    /**
     * Appends a fixed page path to the bound url. When bindClicks got null data the url is empty,
     * so only the path is passed.
     */
    private void onMatchClick(String url, View view){
        if (CommonUtil.isFastDoubleClick(secondRelativeLayout)) {
            return;
        }
        if (null != possessActivity){
            possessActivity.openLoadPage(url + "/hongniang.html");
        }
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.viewHomeCDating, this);
        interactiveLabel = root.findViewById(ViewIds.interactiveLabel);
        moreButton = root.findViewById(ViewIds.moreButton);
        recLabel = root.findViewById(ViewIds.recLabel);
        moreLabel = root.findViewById(ViewIds.moreLabel);
        matcherLabel = root.findViewById(ViewIds.matcherLabel);

        firstRelativeLayout = root.findViewById(ViewIds.firstRelativeLayout);
        secondRelativeLayout = root.findViewById(ViewIds.secondRelativeLayout);

        ImageView projectBackground = root.findViewById(ViewIds.projectBackground);
        GlideImageLoader.loadDrawableResource(context,
                DrawableRes.datingProjectBackground,
                16.5f,
                RoundedCornersTransformation.CornerType.LEFT,
                22, -1, projectBackground);

        avatarRecyclerView = root.findViewById(ViewIds.avatarRecyclerView);
        // Horizontal, non-reversed list, so avatars appear left to right in list order.
        avatarRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        avatarAdapter = new HomeCDatingAvatarAdapter(context);
        avatarRecyclerView.setAdapter(avatarAdapter);
        avatarAdapter.setClickListener((avatarId, position, url) -> this.onAvatarItemClick(avatarId, position, url));

        matcherPhoto = root.findViewById(ViewIds.matcherPhoto);

        matcherContent = root.findViewById(ViewIds.matcherContent);

    }

    /**
     * A null or empty list leaves the adapter's current avatars unchanged, and each element must
     * be non-null. Example: 6 responses → the first 4 are passed as a subList view of the new
     * list; 3 responses → all 3 are passed.
     */
    public void showAvatars(List<DatingResp> avatars) {
        if (null != avatars && !avatars.isEmpty()){
            List<DatingUserAvatar> avatarList = new ArrayList<>();
            for (DatingResp avatar : avatars){
                avatarList.add(new DatingUserAvatar(avatar.getUserAvatarUrl(), avatar.getLink()));
            }
            if (avatarList.size() >= 4) {
                avatarAdapter.setAvatars(avatarList.subList(0, 4));
            }else {
                avatarAdapter.setAvatars(avatarList);
            }
        }
    }

    /**
     * Only the first matcher is used. A null first entry leaves the photo and text as they were.
     */
    public void showMatcher(List<DatingMatcherResp> matchers) {
        if (null == matchers || matchers.isEmpty()){
            return;
        }
        DatingMatcherResp data = matchers.get(0);
        if (null != data){
            GlideImageLoader.loadUrlCropped(context, data.getPhoto(),
                    28, 28, 22, DrawableRes.matcherPhotoPlaceholder, matcherPhoto);
            matcherContent.setText(data.getContent());
        }
    }

    /**
     * The same function drives the group area and the more button. The match area receives only
     * the url, read once at binding time. The more button becomes visible only through this call.
     */
    public void bindClicks(FuncResp data) {
        firstRelativeLayout.setOnClickListener(v -> this.onGroupClick(data, v));
        moreButton.setVisibility(VISIBLE);
        moreButton.setOnClickListener(v -> this.onMoreClick(data, v));
        String url = data == null ? "" : data.getUrl();
        secondRelativeLayout.setOnClickListener(v -> this.onMatchClick(url, v));
    }

    /**
     * Ignores null. The "more" text is applied to both the button and the label.
     */
    public void setTextConfig(TextSiteConfigResp data) {
        if (null == data){
            return;
        }
        String interactiveDating = data.getTextInteractiveDating();
        interactiveLabel.setText(interactiveDating);
        String recVIP = data.getTextRecVIP();
        recLabel.setText(recVIP);
        String professionalMatcher = data.getTextProfessionalMatcher();
        matcherLabel.setText(professionalMatcher);
        String more = data.getTextMore();
        moreButton.setText(more);
        moreLabel.setText(more);
    }

    @Override
    public void onShown() {}

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }
}
