/*
 * Carries one function or navigation entry that can be filled from JSON by Gson, built by hand
 * through the convenience constructors, copied from a NavFuncResp, or passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move thirteen fields in one
 * fixed sequence, so the two must always change together. The JSON flags state, showH5 and paotui
 * are kept raw and read back through isShowFunc, isShowH5 and isPaotui, each of which is true only
 * for the value 1 or "1".
 */
package cn.calsaza.nativeui.server.resp;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class FuncResp implements Parcelable {

    private String code;
    private String description;
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the requested length for the framework to fill.
     */
    public static final Creator<FuncResp> CREATOR = new Creator<FuncResp>() {
        @Override
        public FuncResp createFromParcel(Parcel in) {
            return new FuncResp(in);
        }

        @Override
        public FuncResp[] newArray(int size) {
            return new FuncResp[size];
        }
    };

    /**
     * Set only by the Drawable constructors and the setter, and not written to the parcel, so a
     * copy rebuilt from a Parcel always has this field null.
     */
    private Drawable iconDrawable;
    /**
     * Filled from the JSON key icon rather than a key matching the field name.
     */
    @SerializedName("icon")
    private String iconUrl;
    private String id;
    private String logo;

    private String name;
    private String searchUrl;

    /**
     * Kept as a string; isPaotui treats only the exact text "1" as true.
     */
    @SerializedName("paotui")
    private String paotui;
    private String redirectUrl;
    private int state;
    private String title;
    private String url;
    /**
     * Read from the JSON key disabled but exposed through isShowH5, which is true when the value
     * is 1; setShowH5 stores 1 or 0.
     */
    @SerializedName("disabled")
    private int showH5;

    /**
     * Gson can build instances through this no-argument constructor; every field starts at null or
     * 0, so isShowFunc and isShowH5 start out false.
     */
    public FuncResp() {
    }

    public FuncResp(String name, String iconUrl, String url) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public FuncResp(String id, String name, String iconUrl, String url) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public FuncResp(String name, Drawable iconDrawable, String url) {
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.url = url;
    }

    /**
     * Stores the flag through setShowH5, so true becomes 1 and false becomes 0.
     */
    public FuncResp(String name, Drawable iconDrawable, String url, boolean isShowH5) {
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.url = url;
        setShowH5(isShowH5);
    }

    public FuncResp(String name, String iconUrl, String url, boolean isShowH5) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
        setShowH5(isShowH5);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field. iconDrawable is not read here and stays null.
     */
    protected FuncResp(Parcel in) {
        id = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        url = in.readString();
        searchUrl = in.readString();
        code = in.readString();
        title = in.readString();
        description = in.readString();
        logo = in.readString();
        showH5 = in.readInt();
        state = in.readInt();
        redirectUrl = in.readString();
        paotui = in.readString();
    }

    /**
     * A null source returns early, leaving every field at its default. The source's link lands in
     * url and its redirect in redirectUrl. State is never copied, so the result reports isShowFunc
     * false until setState(1) is called.
     */
    public FuncResp(NavFuncResp resp) {
        if (resp == null) {
            return;
        }
        this.id = resp.getId();
        this.name = resp.getName();
        this.title = resp.getTitle();
        this.iconUrl = resp.getIconUrl();
        this.url = resp.getLink();
        this.redirectUrl = resp.getRedirect();
        this.paotui = resp.getPaotui();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same thirteen fields in the order the Parcel constructor reads them; any field
     * added here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(iconUrl);
        parcel.writeString(url);
        parcel.writeString(searchUrl);
        parcel.writeString(code);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(logo);
        parcel.writeInt(showH5);
        parcel.writeInt(state);
        parcel.writeString(redirectUrl);
        parcel.writeString(paotui);
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPaotui() {
        return paotui;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Example: paotui "1" gives true, while null, "" or "0" all give false.
     */
    public boolean isPaotui() {
        return !TextUtils.isEmpty(paotui) && "1".equals(paotui);
    }

    /**
     * Only a state of exactly 1 counts as shown; GroupPublishNavInfoResp.getNavList uses this to
     * drop entries from its list.
     */
    public boolean isShowFunc() {
        return state == 1;
    }

    public boolean isShowH5() {
        return showH5 == 1;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaotui(String paotui) {
        this.paotui = paotui;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    /**
     * Stores the boolean as 1 or 0, matching the integer form that the JSON key disabled delivers.
     */
    public void setShowH5(boolean showH5) {
        this.showH5 = (showH5 ? 1 : 0);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
