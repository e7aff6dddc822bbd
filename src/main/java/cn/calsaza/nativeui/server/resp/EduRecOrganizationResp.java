/*
 * Holds one recommended organization entry mapped from JSON and derives display values from it: an
 * address built from a region array plus a street line, up to three tag labels, and two flags that
 * are true only for "1".
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EduRecOrganizationResp {

    /**
     * Null or empty cityAddress gives detailAddress alone, and a single entry is prefixed with no
     * space. Two or more entries skip the first and join the rest with spaces, e.g. ["P","C","D"]
     * and "12 Road" give "C D 12 Road".
     */
    public String getAddress(){
        if (cityAddress == null || cityAddress.length == 0) {
            return detailAddress;
        } else if (cityAddress.length == 1) {
            return cityAddress[0] + detailAddress;
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < cityAddress.length; i++) {
                builder.append(cityAddress[i]).append(" ");
            }
            return builder.append(detailAddress).toString();
        }
    }

    public String getCover() {
        return cover;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns null when there are no tags. Otherwise it collects the jc strings of at most the
     * first three tag objects, skipping empty ones, so the list can be empty or shorter than
     * three.
     */
    public List<String> getTags() {
        if (this.tags == null || tags.isEmpty()){
            return null;
        }
        int count=Math.min(tags.size(),3);
        // This local list shadows the field, which is why the loop reads this.tags; the size
        // checks above already ran against the field.
        List<String> tags=new ArrayList<>();
        for (int i=0;i<count;i++) {
            JsonObject t=this.tags.get(i);
            String jc=t.get("jc").getAsString();
            if (!TextUtils.isEmpty(jc)) {
                tags.add(jc);
            }
        }
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when the flag key holds exactly "1"; isRecommend applies the same rule to rec.
     */
    public boolean isCertificated() {
        return !TextUtils.isEmpty(isCertificated) && isCertificated.equals("1");
    }

    public boolean isRecommend() {
        return !TextUtils.isEmpty(isRecommend) && isRecommend.equals("1");
    }

    public void setCityAddress(String[] cityAddress) {
        this.cityAddress = cityAddress;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsCertificated(String isCertificated) {
        this.isCertificated = isCertificated;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(List<JsonObject> tags) {
        this.tags = tags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @SerializedName("litpic")
    private String cover;
    @SerializedName("rec")
    private String isRecommend;
    @SerializedName("flag")
    private String isCertificated;
    @SerializedName("address")
    private String detailAddress;
    private String distance;
    private String title;
    private String url;
    @SerializedName("addrname")
    private String[] cityAddress;
    @SerializedName("tagAll")
    private List<JsonObject> tags;
}
