/*
 * Shows a chat conversation in a RecyclerView, backed by an internal list of ChatMessage objects,
 * and uses each message's id as the view type. Id 30 builds a system row (hint text or link card),
 * 31 a received row, 32 a sent row, and any other value a row from RecyclerItemChatUnknownBinding
 * that is never bound. onBindViewHolder formats the message time in the configured time zone and
 * compares it with the previous message's time to decide whether the time header shows. It then
 * hands off to the system, received or sent binder, which hides every content view and shows only
 * the one matching the content type. Clicks go through private handlers to an optional
 * ChatActionListener; avatar, image, location, card and link clicks are throttled by
 * CommonUtil.isFastDoubleClick. The public mutators change message or content state and then
 * notify RecyclerView, so each row is redrawn from that state rather than patched in place.
 */
package cn.calsaza.uikit.ui.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemChatUnknownBinding;
import cn.calsaza.uikit.ui.chat.model.ApplyContent;
import cn.calsaza.uikit.ui.chat.model.ChatContent;
import cn.calsaza.uikit.ui.chat.model.ChatMessage;
import cn.calsaza.uikit.ui.chat.model.HintContent;
import cn.calsaza.uikit.ui.chat.model.ImageContent;
import cn.calsaza.uikit.ui.chat.model.LinkContent2;
import cn.calsaza.uikit.ui.chat.model.LocationContent2;
import cn.calsaza.uikit.ui.chat.model.RecommendFriendContent;
import cn.calsaza.uikit.ui.chat.model.TextContent;
import cn.calsaza.uikit.ui.chat.model.VideoContent;
import cn.calsaza.uikit.ui.chat.model.VoiceContent;
import cn.calsaza.uikit.ui.widget.ChatMsgStatusView;
import cn.calsaza.uikit.ui.widget.FaceTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.util.AppInfoUtils;
import app.util.DateFormatter;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

/**
 * 聊天列表适配器：系统消息（提示、链接）；接收消息和发送消息（文本，图片，语音，视频，申请，位置，推荐好友）；未知类型
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Only backing store for the rows: a row's adapter position is its index here, and the public
   * mutators notify RecyclerView after each change they make.
   */
  private final List<ChatMessage> messages = new ArrayList<>();

  private final Context context;
  /**
   * Optional; every handler checks it for null before calling, so clicks before setActionListener
   * are ignored.
   */
  private ChatActionListener listener;
  /**
   * Empty string when AppInfoUtils returns no config; passed to DateFormatter.createZoneFormatter
   * on every bind.
   */
  private String timeZoneName;
  /**
   * Prefix for apply rows, concatenated directly before the applicant name; applyTextConfig can
   * replace it.
   */
  private String applyMessageText;
  /**
   * Format string loaded once in the constructor; unlike the two texts above, applyTextConfig
   * never replaces it.
   */
  private final String recFriendFormat;
  /**
   * Toast text shown after a copy to the clipboard; applyTextConfig can replace it.
   */
  private String copySuccessText;


  /**
   * Reads the time zone name and the three string resources once, so later resource or config
   * changes reach rows only through applyTextConfig.
   */
  public ChatAdapter(Context context) {
    this.context = context;

    AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
    // A null config leaves timeZoneName as an empty string rather than null.
    this.timeZoneName = null == appConfig ? "" : appConfig.getTimeZoneName();
    applyMessageText = context.getString(StringRes2.applyMsg);
    recFriendFormat = context.getString(StringRes2.recFriendFormat);
    copySuccessText = context.getString(StringRes2.copySuccess);
  }


  /**
   * Replaces any previous listener; passing null turns all listener callbacks off.
   */
  public void setActionListener(ChatActionListener listener) {
    this.listener = listener;
  }


  /**
   * Callbacks for user actions on rows; the adapter only reports them and does not play media,
   * open pages or resend by itself.
   */
  public interface ChatActionListener {

    /**
     * 返回uri
     */
    void onVoicePlay(int position, VoiceContent voice, String uri);

    /**
     * Receives ImageContent.getPath() for both sent and received images.
     */
    void onImageClick(String uri);

    /**
     * Receives the content's local path, its server URL and the in-memory Bitmap thumbnail, any of
     * which the content may leave unset.
     */
    void onVideoClick(String filePath, String serverPath, Bitmap thumbnail);

    /**
     * Gets the full location content rather than its fields.
     */
    void onLocationClick(LocationContent2 location);

    /**
     * Gets the full recommended-friend content.
     */
    void onRecFriendClick(RecommendFriendContent recFriendContent);

    /**
     * Receives TextContent.getExtra(), the same string shown in the bubble and copied on long
     * press.
     */
    void onTextClick(String word);

    /**
     * Receives LinkContent2.getUrl() from a link card in a system row.
     */
    void onLinkClick(String url);

    //接收消息点击发送方的头像
    void onOtherAvatarClick();

    //发送消息点击自己的头像
    void onSelfAvatarClick();

    //重发做一些处理
    void onResendClick(int position, ChatContent.ContentType contentType, ChatMessage message);

  }

  /**
   *  当消息开始播放时
   * @param position 当前播放的音频消息的位置
   * @param voice 被播放的音频内容
   */
  private void onReceivedVoiceClick(VoiceContent voice, int position, View view) {
    // A voice that is already marked played ignores further taps until stopVoicePlaying or
    // refreshItem clears the flag.
    if (voice.isPlayed()) {
      return;
    }
    if (null != listener) {
      // The third argument is the content's file path; the listener does the playback.
      listener.onVoicePlay(position, voice, voice.getFilePath());
    }
    // Marking played and rebinding makes bindReceivedVoice start the GIF from frame 0, which is
    // how the bubble shows playback.
    voice.setPlayed(true);
    notifyItemChanged(position);
  }

  /**
   * Same flow as the received handler: skip if played, report to the listener, set the flag,
   * rebind the row.
   */
  private void onSentVoiceClick(VoiceContent voice, int position, View view) {

    if (voice.isPlayed()) {
      return;
    }
    if (null != listener) {
      listener.onVoicePlay(position, voice, voice.getFilePath());
    }
    voice.setPlayed(true);
    notifyItemChanged(position);

  }

  private void onLinkClick(SystemMessageViewHolder holder, LinkContent2 link, View view) {
    // The throttle is keyed on the link card view, so a second tap arriving too quickly is dropped
    // before the listener.
    if (CommonUtil.isFastDoubleClick(holder.linkCard)) {
      return;
    }
    if (null != listener) {
      listener.onLinkClick(link.getUrl());
    }
  }

  private void onReceivedAvatarClick(ReceivedMessageViewHolder holder, View view) {
    // Throttled on the avatar view so rapid repeated taps give one callback.
    if (CommonUtil.isFastDoubleClick(holder.avatar)) {
      return;
    }
    if (null != listener) {
      listener.onOtherAvatarClick();
    }
  }

  private void onReceivedTextClick(TextContent textContent, View view) {
    // Not throttled, unlike the avatar and media handlers.
    if (null != listener) {
      listener.onTextClick(textContent.getExtra());
    }
  }

  private boolean onReceivedTextLongClick(TextContent textContent, View view) {
    // Copies the same getExtra() string the bubble displays.
    copyToClipboard(textContent.getExtra());
    // Returning true consumes the long press after the text has been copied.
    return true;
  }

  private void onReceivedImageClick(ReceivedMessageViewHolder holder, ImageContent image, View view) {
    // Throttled on the received image view before reporting the path.
    if (CommonUtil.isFastDoubleClick(holder.imageView)) {
      return;
    }
    if (null != listener) {
      listener.onImageClick(image.getPath());
    }
  }

  private void onReceivedVideoClick(VideoContent video, View view) {

    if (null != listener) {
      // Not throttled; passes local path, server URL and thumbnail in that order.
      listener.onVideoClick(video.getPath(), video.getUrl(), video.getThumbnail());
    }
  }

  private void onReceivedLocationClick(ReceivedMessageViewHolder holder, LocationContent2 location, View view) {
    // Throttled on the location layout before handing over the whole location.
    if (CommonUtil.isFastDoubleClick(holder.locationLayout)) {
      return;
    }
    if (null != listener) {
      listener.onLocationClick(location);
    }
  }

  private void onReceivedRecFriendClick(ReceivedMessageViewHolder holder, RecommendFriendContent recFriendContent, View view) {
    // Throttled on the friend card layout.
    if (CommonUtil.isFastDoubleClick(holder.friendLayout)) {
      return;
    }
    if (null != listener) {
      listener.onRecFriendClick(recFriendContent);
    }
  }

  /**
   * Called from bindSentMediaStatus for failed image and video sends; position comes from the
   * holder at click time.
   */
  private void onSentMediaResendClick(int position, ChatContent.ContentType contentType, ChatMessage message, View view) {
    if (null != listener) {
      listener.onResendClick(position, contentType, message);
    }
  }

  private boolean onSentTextLongClick(TextContent textContent, View view) {
    // Same as the received long press: copy getExtra() and consume the event.
    copyToClipboard(textContent.getExtra());
    return true;
  }

  private void onSentImageClick(SentMessageViewHolder holder, ImageContent image, View view) {
    // Throttled on the sent image view, a different view from the received one, so each keeps its
    // own throttle state.
    if (CommonUtil.isFastDoubleClick(holder.imageView)) {
      return;
    }
    if (null != listener) {
      listener.onImageClick(image.getPath());
    }
  }

  //发送消息的视频点击监听
  private void onSentVideoClick(VideoContent video, View view) {
    // Not throttled; same arguments as the received video click.
    if (null != listener) {
      listener.onVideoClick(video.getPath(), video.getUrl(), video.getThumbnail());
    }
  }

  //发送消息的位置点击监听
  private void onSentLocationClick(SentMessageViewHolder holder, LocationContent2 location, View view) {
    // Throttled on the sent row's location layout.
    if (CommonUtil.isFastDoubleClick(holder.locationLayout)) {
      return;
    }
    if (null != listener) {
      listener.onLocationClick(location);
    }
  }

  private void onSentRecFriendClick(SentMessageViewHolder holder, RecommendFriendContent recFriendContent, View view) {
    // Throttled on the sent row's friend card layout.
    if (CommonUtil.isFastDoubleClick(holder.friendLayout)) {
      return;
    }
    if (null != listener) {
      listener.onRecFriendClick(recFriendContent);
    }
  }

  private void onSentAvatarClick(SentMessageViewHolder holder, View view) {
    // Throttled on the sent row's avatar and reported as a click on the user's own avatar.
    if (CommonUtil.isFastDoubleClick(holder.avatar)) {
      return;
    }
    if (null != listener) {
      listener.onSelfAvatarClick();
    }
  }

  private void onSentTextClick(TextContent textContent, View view) {
    // Not throttled; reports getExtra() as for received text.
    if (null != listener) {
      listener.onTextClick(textContent.getExtra());
    }
  }

  private void onSentResendClick(int position, ChatContent.ContentType contentType, ChatMessage message, View view) {
    // Called from bindSentTextStatus for failed text, voice, location and friend-card sends.
    if (null != listener) {
      listener.onResendClick(position, contentType, message);
    }
  }

  /**
   * Binds a type-30 row: time header, then either a link card or a hint line, never both.
   */
  private void bindSystemMessage(SystemMessageViewHolder holder, @NonNull ChatMessage message, @NonNull ChatContent content, ChatContent.ContentType contentType, long lastTime, long nowTime, String timeStr) {
    //时间显示
    if (nowTime - lastTime > 5 * 1000 * 60) {
      // Header shows only when this message is more than 300000 ms after the previous one; for
      // example 10:00:00 then 10:05:01 shows it, while exactly five minutes apart (300000) keeps
      // it hidden because the test is strict.
      holder.timeText.setVisibility(View.VISIBLE);
      // timeStr is formatted from this message's own time, not the previous message's.
      holder.timeText.setText(timeStr);
    } else {
      holder.timeText.setVisibility(View.GONE);
    }
    // The holder may be recycled from a link row or a hint row, so both are hidden first and only
    // the matching one is made visible below.
    holder.hideSystemExtras();
    if (ChatContent.ContentType.LINK.equals(contentType)) {//链接消息
      holder.linkCard.setVisibility(View.VISIBLE);
      LinkContent2 link = (LinkContent2) content;
      GlideImageLoader.loadUrlSized(context, link.getImageUrl(), 70, 70, 4, RoundedCornersTransformation.CornerType.ALL,
          22, DrawableRes2.defaultLinkImage, holder.linkCover);
      holder.linkTitle.setText(link.getTitle());
      // A null description becomes an empty string before Html.fromHtml, so the card shows blank
      // text instead of failing.
      holder.linkDesc.setText(Html.fromHtml(null == link.getDesc() ? "" : link.getDesc()));
      // The listener is set on each bind, so a recycled card always reports its current link.
      holder.linkCard.setOnClickListener(v -> onLinkClick(holder, link, v));
    } else {//系统消息
      holder.systemText.setVisibility(View.VISIBLE);
      // Any non-link content in a system row is cast to HintContent; another content class would
      // throw ClassCastException here.
      HintContent hint = (HintContent) message.getContent();
      holder.systemText.setText(hint.getHint());
    }
  }

  /**
   * 收到的消息
   *
   * @param holder   收到的消息容器
   * @param contentType 消息内容类型
   * @param current  对象实体
   */
  private void bindReceivedMessage(int position, ReceivedMessageViewHolder holder, @NonNull ChatContent current, ChatContent.ContentType contentType, long lastTime, long nowTime, String timeStr) {
    // Same five-minute rule as system rows, using the previous list entry's time.
    if (nowTime - lastTime > 5 * 1000 * 60) {
      holder.timeText.setVisibility(View.VISIBLE);
      holder.timeText.setText(timeStr);
    } else {
      holder.timeText.setVisibility(View.GONE);
    }

    // The avatar URL is taken from the content's getText() value, not from the message.
    GlideImageLoader.loadUrlCropped(context, current.getText(), 40, 40, 22, DrawableRes2.defaultAvatar, holder.avatar);
    holder.avatar.setOnClickListener(v -> onReceivedAvatarClick(holder, v));
    // Recycled holders keep the views shown by their last bind, so all content views are hidden
    // before the branch for this type shows its own.
    holder.hideAllContent();
    if (ChatContent.ContentType.TEXT.equals(contentType)) {
      holder.messageText.setVisibility(View.VISIBLE);
      TextContent textContent = (TextContent) current;
      holder.messageText.setMixedText(textContent.getExtra());

      holder.messageText.setOnClickListener(v -> onReceivedTextClick(textContent, v));
      // The lambda keeps the TextContent captured at bind time, so the copy uses this row's text
      // even after later rebinds of other rows.
      holder.messageText.setOnLongClickListener(v -> onReceivedTextLongClick(textContent, v));
    } else if (ChatContent.ContentType.IMAGE.equals(contentType)) {
      holder.imageView.setVisibility(View.VISIBLE);
      ImageContent image = (ImageContent) current;
      GlideImageLoader.loadUrlSized(context, image.getPath(), 144, 144, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.imageView);
      holder.imageView.setOnClickListener(v -> onReceivedImageClick(holder, image, v));
    } else if (ChatContent.ContentType.VOICE.equals(contentType)) {
      // Voice rows need width, duration text and GIF state, so they go to bindReceivedVoice.
      bindReceivedVoice(holder, position, current);
    } else if (ChatContent.ContentType.VIDEO.equals(contentType)) {
      holder.videoLayout.setVisibility(View.VISIBLE);
      VideoContent video = (VideoContent) current;
      // Received video thumbnails load only from the server URL; the local Bitmap is used only for
      // sent rows.
      GlideImageLoader.loadUrlSized(context, video.getUrl(), 150, 150, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.videoThumb);
      holder.videoLayout.setOnClickListener(v -> onReceivedVideoClick(video, v));
    } else if (ChatContent.ContentType.APPLY.equals(contentType)) {
      holder.applyText.setVisibility(View.VISIBLE);
      ApplyContent apply = (ApplyContent) current;
      // Plain concatenation with no separator: prefix "X" and applicant "Y" show as "XY".
      holder.applyText.setText(applyMessageText + apply.getApplicantName());
    } else if (ChatContent.ContentType.LOCATION.equals(contentType)) {
      holder.locationLayout.setVisibility(View.VISIBLE);
      LocationContent2 location = (LocationContent2) current;
      holder.locationName.setText(location.getName());
      holder.locationAddress.setText(location.getAddress());
      GlideImageLoader.loadUrlSized(context, location.getMapUrl(), 246, 74, 4, RoundedCornersTransformation.CornerType.BOTTOM, 22, DrawableRes2.defaultLocationImage, holder.locationImage);
      holder.locationLayout.setOnClickListener(v -> onReceivedLocationClick(holder, location, v));
    } else if (ChatContent.ContentType.REC_FRIEND.equals(contentType)) {
      holder.friendLayout.setVisibility(View.VISIBLE);
      RecommendFriendContent recFriendContent = (RecommendFriendContent) current;
      holder.friendName.setText(recFriendContent.getFriendName());
      // The friend id fills the format string from resources, e.g. a format with one %s and id
      // 1001 shows that text with 1001 inserted.
      holder.friendInfo.setText(String.format(recFriendFormat, recFriendContent.getFriendId()));
      // The friend's avatar is loaded from getFriendPhone().
      GlideImageLoader.loadUrlCropped(context, recFriendContent.getFriendPhone(), 56, 56, 22, DrawableRes2.defaultAvatar, holder.friendAvatar);
      holder.friendLayout.setOnClickListener(v -> onReceivedRecFriendClick(holder, recFriendContent, v));
    }
  }

  /**
   * 发送的图片、视频消息的状态
   */
  private void bindSentMediaStatus(SentMessageViewHolder holder, int position, @NonNull ChatMessage message, ChatContent.ContentType contentType) {
    // While sending, the side status icon is hidden and progress is shown on the media instead.
    // For a video, the play icon is hidden while sending.
    if (message.getStatus() == ChatContent.MsgStatus.LOADING) {
      // The side status is hidden while the media itself carries the progress display.
      holder.sendStatus.setVisibility(View.GONE);
      if (ChatContent.ContentType.IMAGE.equals(contentType)) {
        holder.imageStatus.setVisibility(View.VISIBLE);
        holder.imageProgressLayout.setVisibility(View.VISIBLE);
        holder.imageStatus.showSendingIcon();
        ImageContent content = (ImageContent) message.getContent();
        int progress = content.getProgress();
        // Reads the progress last stored by updateMediaProgress, so each progress update appears
        // only after that method's notifyItemChanged rebinds the row.
        holder.imageStatus.setStatusText(progress);
      } else if (ChatContent.ContentType.VIDEO == contentType) {
        holder.videoStatus.setVisibility(View.VISIBLE);
        holder.videoStatus.showSendingIcon();
        holder.videoPlayIcon.setVisibility(View.GONE);
        VideoContent content = (VideoContent) message.getContent();
        int progress = content.getProgress();
        holder.videoStatus.setStatusText(progress);
      }
    } else if (message.getStatus() == ChatContent.MsgStatus.FAILED) {
      holder.sendStatus.setVisibility(View.VISIBLE);
      holder.sendStatus.showFailedIcon();
      // getAdapterPosition is read when the failed icon is tapped, so the reported position
      // follows rows added later, e.g. by prependMessages.
      holder.sendStatus.setOnClickListener(v -> onSentMediaResendClick(holder.getAdapterPosition(), contentType, message, v));
      // Clearing the overlays covers a row that was LOADING before it turned FAILED.
      holder.imageProgressLayout.setVisibility(View.GONE);
      holder.imageStatus.setVisibility(View.GONE);
      holder.videoStatus.setVisibility(View.GONE);
      // The play icon hidden during LOADING is shown again once sending stops, whether it failed
      // or succeeded.
      if (ChatContent.ContentType.VIDEO == contentType) holder.videoPlayIcon.setVisibility(View.VISIBLE);
    } else if (message.getStatus() == ChatContent.MsgStatus.SUCCESS) {
      // Any status other than these three leaves the views as hideAllContent left them.
      holder.sendStatus.setVisibility(View.GONE);
      holder.imageProgressLayout.setVisibility(View.GONE);
      holder.imageStatus.setVisibility(View.GONE);
      holder.videoStatus.setVisibility(View.GONE);
      if (ChatContent.ContentType.VIDEO == contentType) holder.videoPlayIcon.setVisibility(View.VISIBLE);
    }
  }


  /**
   * 发送消息的状态
   */
  private void bindSentTextStatus(SentMessageViewHolder holder, int position, @NonNull ChatMessage message, ChatContent.ContentType contentType) {
    // Used for text, voice, location and friend-card rows, which show a loading icon beside the
    // bubble rather than progress on it.
    if (message.getStatus() == ChatContent.MsgStatus.LOADING) {
      holder.sendStatus.setVisibility(View.VISIBLE);
      holder.sendStatus.showLoadingIcon();
    } else if (message.getStatus() == ChatContent.MsgStatus.FAILED) {
      holder.sendStatus.setVisibility(View.VISIBLE);
      holder.sendStatus.showFailedIcon();
      // As for media, the position is read at tap time from the holder.
      holder.sendStatus.setOnClickListener(v -> onSentResendClick(holder.getAdapterPosition(), contentType, message, v));
    } else if (message.getStatus() == ChatContent.MsgStatus.SUCCESS) {
      // The icon is cleared as well as hidden, so a recycled status view does not keep an old
      // loading or failed icon.
      holder.sendStatus.hideStatusIcon();
      holder.sendStatus.setVisibility(View.GONE);
    }
  }

  private void copyToClipboard(String data) {
    // Uses the adapter's stored context, so the toast is shown with that context.
    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip label is fixed; only the data varies.
    ClipData clipData = ClipData.newPlainText("textContent", data);
    manager.setPrimaryClip(clipData);
    // The toast shows only when the manager reports a primary clip after setting it.
    if (manager.hasPrimaryClip()) {
      Toast.makeText(context, copySuccessText, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 收到的消息是语音的
   */
  private void bindReceivedVoice(ReceivedMessageViewHolder holder, int position, @NonNull ChatContent current) {
    VoiceContent voice = (VoiceContent) current;
    // Visibility must be set here because hideAllContent hid the container.
    holder.voiceContainer.setVisibility(View.VISIBLE);
    int duration = voice.getDuration();
    ViewGroup.LayoutParams layoutParams = holder.voiceBubble.getLayoutParams();
    // Bubble width grows with duration: 60 dp plus 3 dp per unit, e.g. a duration of 10 gives 90
    // dp and 0 gives 60 dp, converted to pixels for the layout params.
    layoutParams.width = DensityUtil.dpToPx(context, 60 + duration * 3);
    holder.voiceBubble.setLayoutParams(layoutParams);
    holder.voiceDuration.setText(context.getResources().getString(StringRes2.voiceDuration, String.valueOf(duration)));
    // For received rows the click area is the whole item view; hideAllContent clears this listener
    // so non-voice rows do not keep it.
    holder.voiceClickArea.setOnClickListener(v -> onReceivedVoiceClick(voice, holder.getAdapterPosition(), v));

    // The drawable is cast to GifDrawable, so the voiceGif view must hold a GIF drawable for this
    // to work.
    if (voice.isPlayed()) {
      // Played voices restart the animation from frame 0 on every rebind.
      GifDrawable voiceGifDrawable = (GifDrawable) holder.voiceGif.getDrawable();
      voiceGifDrawable.seekToFrame(0);
      voiceGifDrawable.start();
    } else {
      GifDrawable voiceGifDrawable = (GifDrawable) holder.voiceGif.getDrawable();
      // Unplayed voices stop the animation and seek to the index equal to the frame count, which
      // is the idle look used whenever the played flag is false.
      int numberOfFrames = voiceGifDrawable.getNumberOfFrames();
      voiceGifDrawable.stop();
      voiceGifDrawable.seekToFrame(numberOfFrames);
    }
  }

  /**
   * 发送消息是语音的
   */
  private void bindSentVoice(SentMessageViewHolder holder, int position, @NonNull ChatContent current) {
    // Mirrors bindReceivedVoice for the sent row's views.
    VoiceContent voice = (VoiceContent) current;

    holder.voiceContainer.setVisibility(View.VISIBLE);
    int duration = voice.getDuration();

    ViewGroup.LayoutParams layoutParams = holder.voiceBubble.getLayoutParams();
    // Same width rule as received voice: 60 dp plus 3 dp per unit of duration.
    layoutParams.width = DensityUtil.dpToPx(context, 60 + duration * 3);
    holder.voiceBubble.setLayoutParams(layoutParams);
    holder.voiceDuration.setText(context.getResources().getString(StringRes2.voiceDuration, String.valueOf(duration)));
    // Sent rows listen on the voice container only, not the whole row as received rows do.
    holder.voiceContainer.setOnClickListener(v -> onSentVoiceClick(voice, holder.getAdapterPosition(), v));

    if (voice.isPlayed()) {
      // Same GIF handling as received rows: played restarts at frame 0, unplayed stops at the
      // frame-count index.
      GifDrawable voiceGifDrawable = (GifDrawable) holder.voiceGif.getDrawable();
      voiceGifDrawable.seekToFrame(0);
      voiceGifDrawable.start();
    } else {
      GifDrawable voiceGifDrawable = (GifDrawable) holder.voiceGif.getDrawable();
      int numberOfFrames = voiceGifDrawable.getNumberOfFrames();
      voiceGifDrawable.stop();
      voiceGifDrawable.seekToFrame(numberOfFrames);
    }
  }

  /**
   * 发送的消息
   */
  private void bindSentMessage(int position, SentMessageViewHolder holder, @NonNull ChatMessage message, @NonNull ChatContent current, ChatContent.ContentType contentType, long lastTime, long nowTime, String timeStr) {
    // Same five-minute header rule as the other row types.
    if (nowTime - lastTime > 5 * 1000 * 60) {
      holder.timeText.setVisibility(View.VISIBLE);
      holder.timeText.setText(timeStr);
    } else {
      holder.timeText.setVisibility(View.GONE);
    }

    // As for received rows, the avatar URL comes from the content's getText().
    GlideImageLoader.loadUrlCropped(context, current.getText(), 40, 40, 22, DrawableRes2.defaultAvatar, holder.avatar);
    holder.avatar.setOnClickListener(v -> onSentAvatarClick(holder, v));
    // Hides all content views and the status views before the branch below shows what this type
    // needs.
    holder.hideAllContent();
    if (ChatContent.ContentType.TEXT.equals(contentType)) {
      // Text status is bound before the bubble so the loading, failed or success icon matches the
      // current message status.
      bindSentTextStatus(holder, position, message, contentType);
      holder.messageText.setVisibility(View.VISIBLE);
      TextContent textContent = (TextContent) current;
      holder.messageText.setMixedText(textContent.getExtra());
      holder.messageText.setOnClickListener(v -> onSentTextClick(textContent, v));
      holder.messageText.setOnLongClickListener(v -> onSentTextLongClick(textContent, v));
    } else if (ChatContent.ContentType.IMAGE.equals(contentType)) {
      holder.imageView.setVisibility(View.VISIBLE);
      ImageContent image = (ImageContent) current;
      GlideImageLoader.loadUrlSized(context, image.getPath(), 144, 144, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.imageView);
      // Image status runs after the image load so the progress overlay is set up for the current
      // status.
      bindSentMediaStatus(holder, position, message, contentType);
      holder.imageView.setOnClickListener(v -> onSentImageClick(holder, image, v));
    } else if (ChatContent.ContentType.VOICE.equals(contentType)) {
      // Voice uses the side status icon like text, not the media progress overlay.
      bindSentTextStatus(holder, position, message, contentType);
      bindSentVoice(holder, position, current);
    } else if (ChatContent.ContentType.VIDEO.equals(contentType)) {
      holder.videoLayout.setVisibility(View.VISIBLE);
      VideoContent video = (VideoContent) current;
      // A non-empty server URL wins; otherwise a non-null local Bitmap thumbnail is used; with
      // neither, no load is started.
      if (!TextUtils.isEmpty(video.getUrl())) {
        GlideImageLoader.loadUrlSized(context, video.getUrl(), 150, 150, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.videoThumb);
      } else {
        if (video.getThumbnail() != null) {
          GlideImageLoader.loadBitmapSized(context, video.getThumbnail(), 150, 150, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.videoThumb);
        }
      }
      // Video status also sets the play icon: hidden while LOADING, shown when FAILED or SUCCESS.
      bindSentMediaStatus(holder, position, message, contentType);
      holder.videoLayout.setOnClickListener(v -> onSentVideoClick(video, v));
    } else if (ChatContent.ContentType.APPLY.equals(contentType)) {
      // Apply rows bind no status, so the status view stays hidden from hideAllContent.
      holder.applyText.setVisibility(View.VISIBLE);
      ApplyContent apply = (ApplyContent) current;
      holder.applyText.setText(applyMessageText + apply.getApplicantName());
    } else if (ChatContent.ContentType.LOCATION.equals(contentType)) {
      // Location and friend cards use the same side status icon as text.
      bindSentTextStatus(holder, position, message, contentType);
      holder.locationLayout.setVisibility(View.VISIBLE);
      LocationContent2 location = (LocationContent2) current;
      holder.locationName.setText(location.getName());
      holder.locationAddress.setText(location.getAddress());
      GlideImageLoader.loadUrlSized(context, location.getMapUrl(), 246, 74, 4, RoundedCornersTransformation.CornerType.BOTTOM, 22, DrawableRes2.defaultLocationImage, holder.locationImage);
      holder.locationLayout.setOnClickListener(v -> onSentLocationClick(holder, location, v));
    } else if (ChatContent.ContentType.REC_FRIEND.equals(contentType)) {
      bindSentTextStatus(holder, position, message, contentType);
      holder.friendLayout.setVisibility(View.VISIBLE);
      RecommendFriendContent recFriendContent = (RecommendFriendContent) current;
      holder.friendName.setText(recFriendContent.getFriendName());
      holder.friendInfo.setText(String.format(recFriendFormat, recFriendContent.getFriendId()));
      GlideImageLoader.loadUrlCropped(context, recFriendContent.getFriendPhone(), 56, 56, 22, DrawableRes2.defaultAvatar, holder.friendAvatar);
      holder.friendLayout.setOnClickListener(v -> onSentRecFriendClick(holder, recFriendContent, v));
    }
  }

  /**
   * 更新自己发送的视频和图片的 发送进度
   */
  public void updateMediaProgress(int position, int progress, boolean isDone, ChatContent.ContentType contentType) {
    // Positions at or past the end of the list are ignored, so a late progress callback for a
    // removed row does nothing.
    if (position >= messages.size()) {
      return;
    }
    ChatMessage message = messages.get(position);

    // isDone true marks the message SUCCESS. Any other progress update keeps it LOADING, so the
    // progress overlay stays visible until the final call.
    if (isDone) {
      message.setStatus(ChatContent.MsgStatus.SUCCESS);
    } else {
      message.setStatus(ChatContent.MsgStatus.LOADING);
    }
    // contentType must match the message's content class; a mismatch throws ClassCastException at
    // the cast, and any other type changes only the status.
    if (ChatContent.ContentType.IMAGE.equals(contentType)) {
      ImageContent content = (ImageContent) message.getContent();

      // For example progress 40 with isDone false leaves the message LOADING, stores 40, and the
      // rebind passes 40 to setStatusText; isDone true marks it SUCCESS and the overlay is hidden.
      content.setProgress(progress);
      content.setDownloaded(isDone);
    } else if (ChatContent.ContentType.VIDEO.equals(contentType)) {
      VideoContent content = (VideoContent) message.getContent();
      content.setProgress(progress);
      content.setDownloaded(isDone);
    }
    // The same object is stored back at the same index; the rebind is what makes the change
    // visible.
    messages.set(position, message);
    notifyItemChanged(position);
  }

  /**
   * 更新自己发送的消息的状态
   */
  public void updateMessageStatus(int position, ChatContent.MsgStatus status) {
    // Positions at or past the end are ignored; otherwise the status is stored and the row
    // rebinds, which switches its status icon.
    if (position >= messages.size()) {
      return;
    }
    ChatMessage message = messages.get(position);
    message.setStatus(status);
    messages.set(position, message);
    notifyItemChanged(position);
  }

  public void applyTextConfig(TextSiteConfigResp siteConfig) {
    // Replaces the two texts read from resources in the constructor; recFriendFormat is left as it
    // was.
    this.applyMessageText = siteConfig.getTextApplyMsg();
    this.copySuccessText = siteConfig.getTextCopySuccess();
    // Every row is rebound so existing apply rows pick up the new prefix immediately.
    notifyDataSetChanged();
  }

  /**
   * 将指定位置的语音消息恢复为未播放状态
   */
  public void refreshItem(int position) {
    // Positions past the end and null entries are ignored.
    if (position >= messages.size()) {
      return;
    }
    ChatMessage chatMessage = messages.get(position);
    if (null == chatMessage) {
      return;
    }
    // The entry's content is cast to VoiceContent, so this must only be called for voice messages.
    stopVoicePlaying(position, (VoiceContent) chatMessage.getContent());
  }

  /**
   * 更新当前点击的录音的播放状态
   */
  public void stopVoicePlaying(int position, VoiceContent voice) {
    // A null voice is ignored and no rebind happens.
    if (null == voice) {
      return;
    }
    // Clearing the flag re-enables the voice click and makes the rebind stop the GIF.
    voice.setPlayed(false);
    notifyItemChanged(position);
  }


  @Override
  public int getItemCount() {
    // Counts null entries too; they get view type -1 and are skipped when bound.
    return messages.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The message id doubles as the view type, so it decides which holder class onCreateViewHolder
    // builds.
    ChatMessage message = messages.get(position);
    if (message == null) {
      // -1 matches no case in onCreateViewHolder and so produces an UnknownViewHolder.
      return -1;
    }
    return message.getId();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    // Type and message are both looked up from the holder's adapter position rather than the
    // position argument.
    int type = getItemViewType(holder.getAdapterPosition());
    int pos = holder.getAdapterPosition();

    ChatMessage message = messages.get(pos);
    // Rows with a null message or null content keep whatever the holder last showed.
    if (message == null || message.getContent() == null) {
      return;
    }

    ChatContent content = message.getContent();
    ChatContent.ContentType contentType = content.getContentType();


    // A formatter is built on every bind; when createZoneFormatter returns null the time text
    // becomes an empty string.
    DateFormat dateFormat = DateFormatter.createZoneFormatter("MM-dd HH:mm:ss", timeZoneName);
    long current = 0;
    String timeStr = null;
    // A time of 0 leaves timeStr null; the header then stays hidden because 0 minus a non-negative
    // previous time is never above five minutes.
    if (0 != message.getTime()) {
      if (null == dateFormat) {
        timeStr = "";
      } else {
        timeStr = dateFormat.format(new Date(message.getTime()));
      }
    }

    ChatMessage lastMessage = null;
    // The first row has no predecessor, so lastTime is 0 and any real timestamp shows its header.
    if (pos != 0) {
      lastMessage = messages.get(pos - 1);
    }
    long lastTime = lastMessage == null ? 0 : lastMessage.getTime();
    //如果间隔超过五分钟，才显示时间
    current = message.getTime();


    // Types other than 30, 31 and 32 bind nothing, matching the unbound UnknownViewHolder built
    // for them.
    switch (type) {
      case 30: // 系统消息
        bindSystemMessage((SystemMessageViewHolder) holder, message, content, contentType, lastTime, current, timeStr);
        break;
      case 31: // 接收的消息
        bindReceivedMessage(pos, (ReceivedMessageViewHolder) holder, content, contentType, lastTime, current, timeStr);
        break;
      case 32: // 发送的消息
        bindSentMessage(pos, (SentMessageViewHolder) holder, message, content, contentType, lastTime, current, timeStr);
        break;
      default:
        break;
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    // Each known type inflates its own layout; the cast in onBindViewHolder depends on this
    // mapping staying in step with it.
    switch (viewType) {
      case 30:
        viewHolder = new SystemMessageViewHolder(LayoutInflater.from(context).inflate(LayoutIds.itemChatSystem, parent, false));
        break;
      case 31:
        viewHolder = new ReceivedMessageViewHolder(LayoutInflater.from(context).inflate(LayoutIds.itemChatReceived, parent, false));
        break;
      case 32:
        viewHolder = new SentMessageViewHolder(LayoutInflater.from(context).inflate(LayoutIds.itemChatSent, parent, false));
        break;
      default:
        // All other view types, including -1 for null messages, get this holder, whose binding is
        // never filled in.
        viewHolder = new UnknownViewHolder(RecyclerItemChatUnknownBinding.inflate(LayoutInflater.from(context), parent, false));
        break;
    }

    return viewHolder;
  }

  /**
   * 当发送消息时
   *
   * @param message 消息内容
   */
  public void addMessage(ChatMessage message) {
    // The incoming status is always overwritten with LOADING, so a new message starts with its
    // sending indicator shown.
    message.setStatus(ChatContent.MsgStatus.LOADING);
    messages.add(message);
    // After adding, the new item's index is size minus one, e.g. a list of 5 becomes 6 and index 5
    // is notified.
    notifyItemInserted(messages.size() - 1);
  }

  /**
   * 在列表头部插入消息
   *
   * @param chatMessages 消息内容
   */
  public void prependMessages(List<ChatMessage> chatMessages) {
    // The current rows are copied, the list cleared, then new messages go first and old ones after
    // them.
    List<ChatMessage> msgCache = new ArrayList<>(messages);
    this.clearMessages();
    messages.addAll(chatMessages);
    messages.addAll(msgCache);
    // Only the inserted range is notified: with 3 existing rows and 2 prepended, indexes 0 and 1
    // are new and the old rows move to 2 through 4.
    notifyItemRangeInserted(0, chatMessages.size());
  }

  /**
   * 清除列表的数据
   */
  private void clearMessages() {
    // Does not notify; prependMessages reports the change itself after refilling the list.
    if (!messages.isEmpty()) {
      messages.clear();
    }
  }


  /* ViewHolder */


  static class SentMessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * All views are looked up once in the constructor and reused on every bind of this holder.
     */
    private final TextView timeText;
    private final ImageView avatar;
    private final FaceTextView messageText;
    private final ImageView imageView;
    private final FrameLayout voiceContainer;
    private final TextView voiceBubble;
    private final GifImageView voiceGif;
    private final TextView voiceDuration;
    private final TextView applyText;
    private final LinearLayout locationLayout;
    private final TextView locationName;
    private final TextView locationAddress;
    private final ImageView locationImage;
    private final LinearLayout friendLayout;
    private final ImageView friendAvatar;
    private final TextView friendName;
    private final TextView friendInfo;
    private final RelativeLayout videoLayout;
    private final ImageView videoThumb;
    private final ChatMsgStatusView sendStatus;
    private final ChatMsgStatusView imageStatus;
    private final FrameLayout imageProgressLayout;
    private final ImageView videoPlayIcon;
    private final ChatMsgStatusView videoStatus;

    SentMessageViewHolder(View itemView) {
      super(itemView);

      timeText = itemView.findViewById(ViewIds.timeText);
      avatar = itemView.findViewById(ViewIds.avatar);
      messageText = itemView.findViewById(ViewIds.messageText);
      imageView = itemView.findViewById(ViewIds.image);
      voiceContainer = itemView.findViewById(ViewIds.voiceContainer);
      voiceBubble = itemView.findViewById(ViewIds.voiceBubble);
      voiceGif = itemView.findViewById(ViewIds.voiceGif);
      voiceDuration = itemView.findViewById(ViewIds.voiceDuration);
      applyText = itemView.findViewById(ViewIds.applyText);
      locationLayout = itemView.findViewById(ViewIds.locationLayout);
      locationName = itemView.findViewById(ViewIds.locationName);
      locationAddress = itemView.findViewById(ViewIds.locationAddress);
      locationImage = itemView.findViewById(ViewIds.locationImage);
      friendLayout = itemView.findViewById(ViewIds.friendLayout);
      friendAvatar = itemView.findViewById(ViewIds.friendAvatar);
      friendName = itemView.findViewById(ViewIds.friendName);
      friendInfo = itemView.findViewById(ViewIds.friendInfo);
      videoLayout = itemView.findViewById(ViewIds.videoLayout);
      videoThumb = itemView.findViewById(ViewIds.videoThumb);
      sendStatus = itemView.findViewById(ViewIds.sendStatus);
      imageStatus = itemView.findViewById(ViewIds.imageStatus);
      imageProgressLayout = itemView.findViewById(ViewIds.imageProgressLayout);
      videoPlayIcon = itemView.findViewById(ViewIds.videoPlayIcon);
      videoStatus = itemView.findViewById(ViewIds.videoStatus);
    }


    /**
     * Leaves videoStatus and videoPlayIcon alone; bindSentMediaStatus sets those for video rows.
     */
    void hideAllContent() {
      messageText.setVisibility(View.GONE);
      imageView.setVisibility(View.GONE);
      voiceContainer.setVisibility(View.GONE);
      applyText.setVisibility(View.GONE);
      locationLayout.setVisibility(View.GONE);
      friendLayout.setVisibility(View.GONE);
      videoLayout.setVisibility(View.GONE);
      // The three status views are hidden too, so only types that bind a status show one.
      sendStatus.setVisibility(View.GONE);
      imageProgressLayout.setVisibility(View.GONE);
      imageStatus.setVisibility(View.GONE);
    }
  }


  static class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the whole item view, used as the tap target for received voice rows.
     */
    private final View voiceClickArea;
    private final TextView timeText;
    private final ImageView avatar;
    private final FaceTextView messageText;
    private final ImageView imageView;
    private final FrameLayout voiceContainer;
    private final TextView voiceBubble;
    private final GifImageView voiceGif;
    private final TextView voiceDuration;
    private final TextView applyText;
    private final LinearLayout locationLayout;
    private final TextView locationName;
    private final TextView locationAddress;
    private final ImageView locationImage;
    private final LinearLayout friendLayout;
    private final ImageView friendAvatar;
    private final TextView friendName;
    private final TextView friendInfo;
    private final RelativeLayout videoLayout;
    private final ImageView videoThumb;

    ReceivedMessageViewHolder(View itemView) {
      super(itemView);

      // The item view itself is the voice tap target, so a tap anywhere on the row counts.
      voiceClickArea = itemView;
      timeText = itemView.findViewById(ViewIds.timeText);
      avatar = itemView.findViewById(ViewIds.avatar);
      messageText = itemView.findViewById(ViewIds.messageText);
      imageView = itemView.findViewById(ViewIds.image);
      voiceContainer = itemView.findViewById(ViewIds.voiceContainer);
      voiceBubble = itemView.findViewById(ViewIds.voiceBubble);
      voiceGif = itemView.findViewById(ViewIds.voiceGif);
      voiceDuration = itemView.findViewById(ViewIds.voiceDuration);
      applyText = itemView.findViewById(ViewIds.applyText);
      locationLayout = itemView.findViewById(ViewIds.locationLayout);
      locationName = itemView.findViewById(ViewIds.locationName);
      locationAddress = itemView.findViewById(ViewIds.locationAddress);
      locationImage = itemView.findViewById(ViewIds.locationImage);
      friendLayout = itemView.findViewById(ViewIds.friendLayout);
      friendAvatar = itemView.findViewById(ViewIds.friendAvatar);
      friendName = itemView.findViewById(ViewIds.friendName);
      friendInfo = itemView.findViewById(ViewIds.friendInfo);
      videoLayout = itemView.findViewById(ViewIds.videoLayout);
      videoThumb = itemView.findViewById(ViewIds.videoThumb);
    }

    void hideAllContent() {
      messageText.setVisibility(View.GONE);
      imageView.setVisibility(View.GONE);
      voiceContainer.setVisibility(View.GONE);
      applyText.setVisibility(View.GONE);
      locationLayout.setVisibility(View.GONE);
      friendLayout.setVisibility(View.GONE);
      videoLayout.setVisibility(View.GONE);
      // Removing the row-wide listener keeps a recycled voice holder from playing voice when it
      // now shows another type; bindReceivedVoice sets it again.
      voiceClickArea.setOnClickListener(null);
    }

  }

  static class UnknownViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept only to hold the inflated views; the adapter never writes to it.
     */
    private final RecyclerItemChatUnknownBinding binding;

    public UnknownViewHolder(@NonNull RecyclerItemChatUnknownBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

  }

  /**
   * Holder for type-30 rows; it has no avatar or status views.
   */
  static class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    private final TextView timeText;
    private final TextView systemText;
    private final ImageView linkCover;
    private final TextView linkTitle;
    private final TextView linkDesc;
    private final LinearLayout linkCard;

    SystemMessageViewHolder(View itemView) {
      super(itemView);

      timeText = itemView.findViewById(ViewIds.timeText);
      systemText = itemView.findViewById(ViewIds.systemText);
      linkCover = itemView.findViewById(ViewIds.linkCover);
      linkTitle = itemView.findViewById(ViewIds.linkTitle);
      linkDesc = itemView.findViewById(ViewIds.linkDesc);
      linkCard = itemView.findViewById(ViewIds.linkCard);
    }

    /**
     * Both optional parts are hidden before each bind so a recycled link row does not also show
     * hint text, or the reverse.
     */
    void hideSystemExtras() {
      systemText.setVisibility(View.GONE);
      linkCard.setVisibility(View.GONE);
    }
  }
}
