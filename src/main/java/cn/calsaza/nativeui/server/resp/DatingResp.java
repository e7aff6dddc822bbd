/*
 * Holds one dating entry mapped from JSON, where the url key fills link and the photo key fills
 * userAvatarUrl; getters and setters only read and assign those two fields.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class DatingResp {

    @SerializedName("url")
    private String link;
    @SerializedName("photo")
    private String userAvatarUrl;

    public String getLink(){
        return link;
    }

    public String getUserAvatarUrl(){
        return userAvatarUrl;
    }

    public void setLink(String link){
        this.link=link;
    }

    public void setUserAvatarUrl(String url){
        this.userAvatarUrl=url;
    }

}
