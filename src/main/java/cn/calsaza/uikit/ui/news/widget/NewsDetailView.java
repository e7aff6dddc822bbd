/*
 * Shows the footer of a news article: a source and writer line whose source part can be a link, an
 * optional "specific" entry, a row of praise avatars with a summary line, and a reward button.
 * initData loads the localized strings and initView inflates the layout and wires the avatar
 * adapter; bindDetail and bindPraiseUsers then fill the views from server data. The praiseUsers
 * list is shared by bindPraiseUsers, addPraiseUser and refreshPraiseAvatars, and a successful
 * reward reloads the current session user into it. Navigation goes through the owning fragment set
 * by setPossessFragment; with none set, these clicks do nothing.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.session.UserInfo;
import app.util.DensityUtil;
import app.util.UserSessionManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsDetailNormalFragment;
import cn.calsaza.uikit.ui.news.NewsDetailSourceClickUrlSpan;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsPraiseAvatarAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailView extends BaseScrollView {

    private TextView titleView;
    private String titleString;

    private RecyclerView praiseRecycler;
    private NewsPraiseAvatarAdapter praiseAdapter;

    /**
     * praiseCountFormat takes a name and the total count; singlePraiseFormat takes only a name and
     * is used when exactly one user is listed.
     */
    private String praiseCountFormat;
    private String singlePraiseFormat;
    private String noPraiseText;
    private TextView praiseCountText;

    private String sourceLabel;

    private String writerLabel;

    private TextView sourceText;

    private ViewGroup specificLayout;
    private TextView  specificNameText;

    private ViewGroup rewardLayout;

    /**
     * Supplies the maximum reward amount and the preset amounts for the reward dialog; when null,
     * the dialog gets an empty maximum and no presets.
     */
    @Nullable
    private NewsModuleInfoResp moduleInfo;

    @Nullable
    private NewsDetailNormalFragment possessFragment;

    public NewsDetailView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyTextConfig(TextSiteConfigResp textSiteConfig) {
    }

    @Override
    public void initData() {
        titleString = context.getString(NewsStrings.praise_title);
        praiseCountFormat = context.getString(NewsStrings.praise_count_format);
        singlePraiseFormat = context.getString(NewsStrings.single_praise_format);
        noPraiseText = context.getString(NewsStrings.no_praise);
        sourceLabel = context.getString(NewsStrings.source_label);
        writerLabel = context.getString(NewsStrings.writer_label);
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutIds.layout_news_detail,this);
        praiseLayout = findView(rootView, ViewIds.layout_praise);
        rewardLayout = findView(rootView,ViewIds.layout_reward);
        titleView = findView(rootView, ViewIds.tv_praise_title);
        // initData must have run before this, or titleString is still null here.
        titleView.setText(titleString);
        praiseRecycler = findView(rootView, ViewIds.rv_praise_avatar);
        // Avatars scroll horizontally, and each avatar click reaches forwardMessage with that
        // avatar's data string.
        praiseRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        praiseAdapter = new NewsPraiseAvatarAdapter(context);
        praiseRecycler.setAdapter(praiseAdapter);
        praiseAdapter.setClickListener((position, type, data) -> {
            forwardMessage(position, type, data);
        });
        praiseCountText = findView(rootView, ViewIds.tv_praise_count);
        sourceText = findView(rootView, ViewIds.tv_source);
        specificLayout = findView(rootView, ViewIds.layout_specific);
        specificNameText = findView(rootView,ViewIds.tv_specific_name);
    }

    // Keeps at most the top 300dp of the bitmap.
    public Bitmap cropBitmapTop(Bitmap originalBitmap){
        // The min keeps the requested region inside the source, because Bitmap.createBitmap throws
        // when y plus height exceeds the bitmap height; a bitmap shorter than 300dp keeps its full
        // height. The width is never changed.
        int desiredHeight = Math.min(DensityUtil.dp2px(context,300.0F), originalBitmap.getHeight());

        return Bitmap.createBitmap(originalBitmap,0,0,originalBitmap.getWidth(),desiredHeight);
    }

    /**
     * Treats the clicked avatar's data as a URL and opens it through the owning fragment; position
     * and type are ignored.
     */
    private void forwardMessage(int position, int type, String data) {
        if (possessFragment == null) return;
        possessFragment.openUrl(data);
    }

    private ViewGroup praiseLayout;


    /**
     * Users in the praise row, in order; the last entry is the one named in the summary text, and
     * only the last 8 are drawn.
     */
    private List<NewsPraiseUserResp> praiseUsers = new ArrayList<>();

    /**
     * Adds the session user as the newest praiser. An existing entry with the same non-empty id is
     * removed first, so the user moves to the end, where the summary names them, instead of
     * appearing twice. Entries with an empty id never match and are kept. A null user changes
     * nothing.
     */
    private void addPraiseUser(UserInfo userInfo){
        if(userInfo == null){
            return;
        }
        
        NewsPraiseUserResp user = new NewsPraiseUserResp();
        user.setId(userInfo.getUserId());
        user.setAvatar(userInfo.getAvatarUrl());
        user.setUsername(userInfo.getNickName());

        if(!praiseUsers.isEmpty()){
            int index = -1;
            for (int i = 0; i < praiseUsers.size(); i++) {
                NewsPraiseUserResp newsPraiseUserResp = praiseUsers.get(i);
                if(newsPraiseUserResp != null){
                    String id = newsPraiseUserResp.getId();
                    String userId = user.getId();
                    if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(userId)){
                        if(id.equals(userId)){
                            index = i;
                            break;
                        }
                    }
                }
            }
            if(index >= 0){
                praiseUsers.remove(index);
            }
        }

        praiseUsers.add(user);

        refreshPraiseAvatars(user);

    }

    public void hidePraiseLayout(){
        if(praiseLayout != null){
            praiseLayout.setVisibility(GONE);
        }
    }

    public void showPraiseLayout(){
        if(praiseLayout != null){
            praiseLayout.setVisibility(VISIBLE);
        }
    }


    public void setNewsModuleInfoResp(@Nullable NewsModuleInfoResp moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public void setPossessFragment(@Nullable NewsDetailNormalFragment fragment) {
        possessFragment = fragment;
    }

    public void loadPraiseUsers() {
        // The session result goes to addPraiseUser, which ignores a null user; a successful reward
        // also comes through here to add the current user to the row.
        UserSessionManager.getInstance().fetchSession(this::addPraiseUser);
    }

    public void bindDetail(@Nullable NewsDetailResp detail) {
        if (detail == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        String text;
        // Without a source the line is just the writer label, "/" and the writer; with one it is
        // the source label, a full-width colon, the source, two spaces, then the writer part. The
        // span start below skips that one-character colon.
        if (TextUtils.isEmpty(detail.getSource())) {
            text = writerLabel + "/" + detail.getWriter();
        } else {
            text = sourceLabel + "：" + detail.getSource() + "  " + writerLabel + "/" + detail.getWriter();
        }
        SpannableString spanString = new SpannableString(text);

        if (!TextUtils.isEmpty(detail.getSourceUrl()) && !TextUtils.isEmpty(detail.getSource())) {
            // Start skips the label and the colon: a 2-character label gives start 3, and a
            // 4-character source then ends the span at 7.
            int start = sourceLabel.length() + 1;
            // A source is present here, so the span covers exactly the source text; a URL with
            // an empty source gets no link.
            int end = start + detail.getSource().length();
            NewsDetailSourceClickUrlSpan urlSpan = new NewsDetailSourceClickUrlSpan(detail.getSourceUrl());
            urlSpan.setOnUrlClickListener(this::showMessage);
            spanString.setSpan(urlSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
            sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        sourceText.setText(spanString);

        if (detail.isSpecificExist()) {
            specificLayout.setVisibility(View.VISIBLE);
            specificNameText.setText(detail.getSpecificName());
            // The listener captures this detail, so a later bindDetail replaces it with the new
            // specific id.
            specificLayout.setOnClickListener(v -> openSpecific(detail, v));
        } else {
            specificLayout.setVisibility(View.GONE);
        }
    }

    private void openSpecific(NewsDetailResp detail, View view) {
        if (CommonUtil.isFastDoubleClick(specificLayout)) return;
        if (possessFragment != null) {
            NewsSpecificDetailActivity.open(possessFragment.getActivity(), detail.getSpecificId());
        }
    }

    /**
     * Click handler for the source link: the span hands over its URL, and the owning fragment
     * opens it.
     */
    private void showMessage(String url) {
        if (possessFragment != null) {
            possessFragment.openUrl(url);
        }
    }

    /**
     * A null or empty list hides the avatar row and shows the no-praise text. Otherwise the list
     * is copied into praiseUsers and its last element is named in the summary. The reward click is
     * wired in both cases with this detail, which may be null, in which case openRewardDialog does
     * nothing.
     */
    public void bindPraiseUsers(@Nullable NewsDetailResp detail, @Nullable List<NewsPraiseUserResp> list) {
        if (list == null || list.isEmpty()) {
            praiseRecycler.setVisibility(View.GONE);
            praiseCountText.setText(noPraiseText);
        } else {
            praiseUsers.clear();
            praiseUsers.addAll(list);
            NewsPraiseUserResp userResp = list.get(list.size() - 1);
            refreshPraiseAvatars(userResp);
        }
        rewardLayout.setOnClickListener(v -> openRewardDialog(detail, v));
    }

    private void openRewardDialog(NewsDetailResp news, View view) {
        if (CommonUtil.isFastDoubleClick(rewardLayout)) return;
        if (news == null) return;
        if (possessFragment == null) return;
        // Missing module info still opens the dialog, with an empty maximum amount and a null
        // preset list.
        RewardInfo rewardInfo = new RewardInfo(news.getId(),
                news.getUserId(),
                news.getMemberName(),
                moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(),
                moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());
        RewardsDialogFragment dialogFragment = RewardsDialogFragment.newInstance(
                rewardInfo,
                true,
                "article");
        dialogFragment.setRewardCallback(new RewardsDialogFragment.RewardCallback() {
            @Override
            public void onSuccess(String message) {
                // After a successful reward the current user is fetched and added to the praise
                // row, moving to the end if already present.
                loadPraiseUsers();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
            }
        });
        // The dialog is attached to the owning fragment's child FragmentManager, tying it to that
        // fragment; commitAllowingStateLoss lets the commit go through even after the state has
        // been saved.
        FragmentManager fragmentManager = possessFragment.getChildFragmentManager();
        fragmentManager.beginTransaction()
                .add(dialogFragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * Shows at most the newest 8 users and writes the summary. With 11 users, subList(3, 11) is
     * shown, but the summary still reports 11. The given user supplies the name; a null user or
     * null name gives an empty name.
     */
    private void refreshPraiseAvatars(NewsPraiseUserResp userResp) {
        int listSize = praiseUsers.size();
        int showLastItem = 8;
        if (listSize <= showLastItem) {
            praiseAdapter.replaceItems(praiseUsers);
        } else {
            List<NewsPraiseUserResp> showValues = praiseUsers.subList(listSize - showLastItem, listSize);
            praiseAdapter.replaceItems(showValues);
        }
        praiseRecycler.setVisibility(View.VISIBLE);
        String showStr = "";
        if (userResp != null && userResp.getUsername() != null) {
            showStr = userResp.getUsername();
        }
        int nameLen = showStr.length();
        String showText;
        // With one user, a name longer than 10 characters keeps its first 9 plus "...", so a
        // 12-character name shows 9 characters and "..."; with more users the limit is 8 and 7
        // characters are kept.
        if (listSize == 1) {
            String showName = nameLen > 10 ? showStr.substring(0, 9) + "..." : showStr;
            showText = String.format(singlePraiseFormat, showName);
        } else {
            String showName = nameLen > 8 ? showStr.substring(0, 7) + "..." : showStr;
            showText = String.format(praiseCountFormat, showName, listSize);
        }
        praiseCountText.setText(showText);
    }
}
