/*
 * Builds a ChatMessage for the chat screen from a received private message, which arrives as a
 * type tag and a JSON string. parse picks the payload class from the tag, deserializes the payload
 * with fastjson, scales its time string by 1000 and passes it to the matching create method. Each
 * create method compares the payload's sender id with userId to choose the shown name and the
 * direction code. It then wraps the payload's inner content in a UI content object. Unknown tags
 * and payloads that parse to null yield null.
 */
package app.chat.message;

import android.text.TextUtils;

import cn.calsaza.nativeui.common.kumanIM.FileContent;
import cn.calsaza.nativeui.common.kumanIM.LinkContent;
import cn.calsaza.nativeui.common.kumanIM.LocationContent;
import cn.calsaza.nativeui.common.kumanIM.PrivateApplyMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateAudioMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateImageMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLinkMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLocationMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateRecFriendMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateTextMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateVideoMsg;
import cn.calsaza.nativeui.common.kumanIM.RecFriendContent;
import cn.calsaza.uikit.ui.chat.model.ApplyContent;
import cn.calsaza.uikit.ui.chat.model.ChatContent;
import cn.calsaza.uikit.ui.chat.model.ChatMessage;
import cn.calsaza.uikit.ui.chat.model.ImageContent;
import cn.calsaza.uikit.ui.chat.model.LinkContent2;
import cn.calsaza.uikit.ui.chat.model.LocationContent2;
import cn.calsaza.uikit.ui.chat.model.RecommendFriendContent;
import cn.calsaza.uikit.ui.chat.model.TextContent;
import cn.calsaza.uikit.ui.chat.model.VideoContent;
import cn.calsaza.uikit.ui.chat.model.VoiceContent;

import com.alibaba.fastjson.JSON;

/**
 * Holds no state, and every method is static.
 */
public class ChatMessageFactory {
    /**接收的消息参数类型
     * @param type 消息类型
     * @param content 序列化的消息json字符串
     * @param otherName 对方的名字
     * */
    public static ChatMessage parse(String type , String content , String userId , String userName , String otherName) {
        // Stays null unless type equals one of the eight tags below and the payload parses to a
        // non-null object. Tags are matched exactly and case-sensitively, so any other tag returns
        // null.
        ChatMessage chatMessage = null;
        if("text".equals(type)){
            PrivateTextMsg message = JSON.parseObject(content , PrivateTextMsg.class);
            if(message != null){
                // The time arrives as whole seconds in a string and is rewritten in place as
                // milliseconds, so "15" becomes "15000". An empty or null time becomes "". A time
                // that is not a plain integer makes Long.parseLong throw NumberFormatException out
                // of parse. Every branch below repeats this step.
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                // Must follow the time rewrite, because the create method reads the converted time
                // back from the message rather than taking it as a parameter.
                chatMessage = createTextMessage(message , userId , userName , otherName);
            }
        }else if("image".equals(type)){
            PrivateImageMsg message = JSON.parseObject(content , PrivateImageMsg.class);
            if(message != null) {
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                chatMessage = createImageMessage(message , userId , userName , otherName);
            }
        }else if("audio".equals(type)){
            PrivateAudioMsg message = JSON.parseObject(content , PrivateAudioMsg.class);
            if(message != null) {
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                chatMessage = createAudioMessage(message , userId , userName , otherName);
            }
        }else if("video".equals(type)){
            PrivateVideoMsg message = JSON.parseObject(content , PrivateVideoMsg.class);
            if(message != null) {
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                chatMessage = createVideoMessage(message , userId , userName , otherName);
            }
        }else if("apply".equals(type)){
            PrivateApplyMsg message = JSON.parseObject(content , PrivateApplyMsg.class);
            if(message != null) {
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                chatMessage = createApplyMessage(message , userId , userName , otherName);
            }
        }else if("mapshare".equals(type)){
            // The "mapshare" tag is the one whose payload holds a location.
            PrivateLocationMsg message = JSON.parseObject(content , PrivateLocationMsg.class);
            if(message != null) {
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                chatMessage = createLocationMessage(message , userId , userName , otherName);
            }
        }else if("recfriend".equals(type)){
            PrivateRecFriendMsg message = JSON.parseObject(content , PrivateRecFriendMsg.class);
            if(message != null) {
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                chatMessage = createRecFriendMessage(message , userId , userName , otherName);
            }
        }else if("link".equals(type)){
            PrivateLinkMsg message = JSON.parseObject(content , PrivateLinkMsg.class);
            if(message != null) {
                message.setTime(!TextUtils.isEmpty(message.getTime())?String.valueOf(Long.parseLong(message.getTime()) * 1000):"");
                chatMessage = createLinkMessage(message , userId , userName , otherName);
            }
        }
        return chatMessage;
    }

    /**
     * 创建申请添加好友消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     */
    private static ChatMessage createApplyMessage(PrivateApplyMsg message , String userId , String userName ,String otherName) {
        if(message == null) return null;

        String id = message.getSendId();
        // Parses the time string that parse already converted, so the value is in milliseconds.
        // The empty string left for a missing time becomes 0 here. The other create methods read
        // time the same way.
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        String applyMsg = message.getContent();
        // The shown name is otherName whenever the sender id differs from userId, and userName
        // otherwise. The direction code below uses the same comparison, so name and direction
        // agree.
        ApplyContent content = new ApplyContent(applyMsg , !id.equals(userId) ? otherName :userName);
        // 32: sent by this user, 31: received
        return new ChatMessage(id.equals(userId) ? 32 : 31 ,time, content);
    }

    /**
     * 创建声音消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     */
    private static ChatMessage createAudioMessage(PrivateAudioMsg message , String userId , String userName ,String otherName) {
        if(message == null) return null;

        String id = message.getSendId();
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        FileContent file = message.getContent();
        // A missing inner file is not an error. The voice content then gets an empty URL and a
        // duration of 0, while direction and name are still set.
        VoiceContent content = new VoiceContent(file == null?"":file.getAudioUrl() ,file == null?0:file.getAudioTime(),  !id.equals(userId) ? otherName :userName , false);
        return new ChatMessage(id.equals(userId) ? 32 : 31 ,time, content);
    }

    /**
     * 创建图片消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     */
    private static ChatMessage createImageMessage(PrivateImageMsg message , String userId , String userName ,String otherName) {
        if(message == null) return null;

        String id = message.getSendId();
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        FileContent file = message.getContent();
        // The image URL comes from getTurl on the inner file, or is empty when the payload has no
        // file.
        ImageContent content = new ImageContent(file == null?"":file.getTurl() ,  !id.equals(userId) ? otherName :userName);
        return new ChatMessage(id.equals(userId) ? 32 : 31 ,time, content);
    }

    /**
     * 创建分享链接消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     */
    private static ChatMessage createLinkMessage(PrivateLinkMsg message ,String userId , String userName ,String otherName) {
        // Unlike the other create methods, a link payload without inner content returns null. The
        // link image, title, price and URL are read straight from that content with no fallbacks.
        if(message == null || message.getContent() == null) return null;

        String id = message.getSendId();
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        LinkContent m = message.getContent();
        LinkContent2 link = new LinkContent2(m.getLinkImage() , m.getTitle() , m.getPrice() , m.getLink() , id.equals(userId) ? userName :otherName);
        // Link messages get direction code 30 whichever side sent them. Only the shown name
        // follows the sender comparison, choosing userName when the sender id equals userId.
        return new ChatMessage(30,time , link);
    }

    /**
     * 创建位置消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     */
    private static ChatMessage createLocationMessage(PrivateLocationMsg message , String userId , String userName ,String otherName) {
        if(message == null) return null;

        String id = message.getSendId();
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        LocationContent m = message.getContent();
        // Here the shown name is the first argument. Latitude, longitude, place name, address and
        // map image are passed as strings, and each falls back to empty when the payload has no
        // inner location.
        LocationContent2 lc = new LocationContent2(id.equals(userId) ? userName :otherName ,
                m == null ? "" :m.getLatitude() , m == null ? "" :m.getLongitude() ,
                m == null ?"":m.getLocationName() ,m == null ? "" :m.getLocationAddress() , m == null ? "" :m.getMapImage());
        return new ChatMessage(id.equals(userId) ? 32 : 31 ,time , lc);
    }

    /*创建好友名片消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     * */
    private static ChatMessage createRecFriendMessage(PrivateRecFriendMsg message , String userId , String userName ,String otherName) {
        if(message == null) return null;

        String id = message.getSendId();
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        RecFriendContent m = message.getContent();
        // The card's friend id, name and avatar each fall back to empty when the inner content is
        // missing. The shown name again comes first.
        RecommendFriendContent rc = new RecommendFriendContent(id.equals(userId) ? userName : otherName,
                m == null?"":m.getFriendId() ,m == null?"":m.getFriendName(),
                m == null?"":m.getFriendAvatar());
        return new ChatMessage(id.equals(userId) ? 32 : 31 ,time, rc);
    }

    /*
     * 创建文本消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     * */
    private static ChatMessage createTextMessage(PrivateTextMsg message , String userId , String userName ,String otherName) {
        if(message == null) return null;
        String id = message.getSendId();
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        // The text is passed through as stored in the payload, with no fallback, and is tagged
        // with ContentType.TEXT.
        TextContent tc = new TextContent(ChatContent.ContentType.TEXT , message.getContent() , !id.equals(userId) ? otherName :userName);
        return new ChatMessage(id.equals(userId) ? 32 : 31 ,time,tc);
    }

    /**
     * 创建视频消息
     * @param message
     * @param userId
     * @param userName
     * @param otherName
     * @return
     */
    private static ChatMessage createVideoMessage(PrivateVideoMsg message , String userId , String userName ,String otherName) {
        if(message == null) return null;

        String id = message.getSendId();
        long time = TextUtils.isEmpty(message.getTime())?0:Long.parseLong(message.getTime());
        FileContent file = message.getContent();
        // The video URL and duration come from the same getAudioUrl and getAudioTime getters the
        // voice message uses, and the poster comes from getPoster. A missing inner file gives
        // empty strings and a duration of 0.
        VideoContent content = new VideoContent(file == null?"":file.getAudioUrl() ,file == null?"":file.getPoster(),
                file == null?0:file.getAudioTime(),  id.equals(userId) ? userName :otherName , false);
        return new ChatMessage(id.equals(userId) ? 32 : 31 ,time, content);
    }

}
