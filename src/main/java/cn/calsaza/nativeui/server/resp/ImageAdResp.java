/*
 * Holds one image advert, filled either by Gson, whose alternate names accept turl or src and link
 * or href, or by copying a stored ImageAdv. Beyond plain accessors it decides whether an ad mark
 * is shown, from two string flags, and in which of four corner codes.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;

import app.realm.ImageAdv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageAdResp {

    //位置信息
    public static final int ADV_TOP_LEFT = 0x0;//左上角
    public static final int ADV_TOP_RIGHT = 0x1;//右上角
    public static final int ADV_BOTTOM_LEFT = 0x2;//左下角
    public static final int ADV_BOTTOM_RIGHT = 0x3;//右下角//默认

    /******************图片广告的标题****************************************
     */

    private String title;


    /******************资源链接****************************************
     */

    @SerializedName(value = "turl", alternate = "src")
    private String imgUrl;


    /******************链接地址****************************************
     */

    @SerializedName(value = "link", alternate = "href")
    private String link;


    /******************描述****************************************
     */

    private String desc;

    /******************广告标识状态****************************************
     */

    private String advMarkState;

    //markState为0且advMarkState为1时，显示广告标识

    private String markState;


    /******************图片标识的位置，0.左上角，1.右上角，2.左下角，3.右下角****************************************
     */

    private String advMarkPosition;

    /**
     * Declaring the ImageAdv constructor removes the implicit no-argument one, so it is written
     * out; Gson uses a no-argument constructor when one exists.
     */
    public ImageAdResp() {
    }

    public int getAdvMarkPosition() {
        // Only non-empty all-digit text is parsed, so "2" gives 2 but "-1" or "a" fall back to 3;
        // digit strings above 3 pass through unchanged, and one beyond int range throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(advMarkPosition)
                && TextUtils.isDigitsOnly(advMarkPosition))
            return Integer.parseInt(advMarkPosition);

        return ADV_BOTTOM_RIGHT; //默认情况下在右下角
    }

    public String getAdvMarkState() {
        return advMarkState;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getMarkState() {
        return markState;
    }

    public String getTitle() {
        return title;
    }

    //判断在指定的位置中是否展示标识
    public boolean isShowAdvTag() {
        // Both flags must be present, with advMarkState "1" and markState "0"; a null or any other
        // value hides the mark.
        return advMarkState != null && markState != null && advMarkState.equals("1") && markState.equals("0");
    }

    public void setAdvMarkPosition(String advMarkPosition) {
        this.advMarkPosition = advMarkPosition;
    }

    public void setAdvMarkState(String advMarkState) {
        this.advMarkState = advMarkState;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMarkState(String markState) {
        this.markState = markState;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageAdResp(ImageAdv imageAdv) {
        // A null source leaves every field null, so getAdvMarkPosition later returns
        // ADV_BOTTOM_RIGHT and isShowAdvTag returns false.
        imgUrl = imageAdv == null ? null : imageAdv.getImgUrl();
        link = imageAdv == null ? null : imageAdv.getLink();
        title = imageAdv == null ? null : imageAdv.getTitle();
        desc = imageAdv == null ? null : imageAdv.getDesc();
        advMarkState = imageAdv == null ? null : imageAdv.getAdvMarkState();
        markState = imageAdv == null ? null : imageAdv.getMarkState();
        // The position is turned back into text so it goes through the same parsing in
        // getAdvMarkPosition as server data.
        advMarkPosition = imageAdv == null ? null : String.valueOf(imageAdv.getAdvMarkPosition());
    }

    /**
     * Source-only marker annotation, dropped after compilation, whose use RestrictTo limits to the
     * same library group.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface AdvTagPosition {
    }
}
