/*
 * Maps one job fair entry from a Gson-parsed response, keeping the nested fair object, organizer
 * list and picture list as raw JSON trees that the getters decode on demand. Date strings are read
 * as whole numbers and either passed with a timezone to DateFormatter or subtracted to form a
 * day/hour span label. getJobFair rebuilds a JobFair from the stored tree on every call, and
 * setJobFairElement writes one back into that same tree shape.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import cn.calsaza.function.util.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DateFormatter;

/*
* @Description: 招聘——招聘会
*/
public class RecruitJobFairResp {

    private String id; //招聘会ID
    @SerializedName("title")
    private String jobFairName; //招聘会标题
    /**
     * Kept as a JsonElement so a value that is not an object, such as null or an array, is
     * accepted here and getJobFair simply returns null for it.
     */
    @SerializedName("fairs")
    private JsonElement jobFairElement; //招聘会对象
    @SerializedName("enddate")
    private String endDate; //招聘会截止日期
    @SerializedName("startdate")
    private String startDate; //招聘会开始日期
    @SerializedName("organizer")
    private List<JsonElement> organizerElementList; //主办方列表
    @SerializedName("picture")
    private JsonElement picsElement; //招聘会封面图片列表
    @SerializedName("stating")
    private String status; //招聘会状态
    private String url;


    public String getEndDate() {
        return endDate;
    }

    /**
     * Null or empty gives 0; any other non-numeric text makes Long.parseLong throw
     * NumberFormatException.
     */
    public long getEndDateValue() {
        return TextUtils.isEmpty(endDate) ? 0 : Long.parseLong(endDate);
    }

    public String getFormatEndDate(String timezone) {
        return DateFormatter.formatTimestampWithZone(endDate, "yyyy/MM/dd", timezone);
    }

    /**
     * Measures the span from start date to end date, not from the current time, treating the
     * difference as seconds. Example: start 1000, end 91000 gives 90000, 90000 / 86400 = 1 day,
     * remainder 3600 / 3600 = 1 hour, so "1天1时"; a span under one hour, or an end before the
     * start, yields an empty string.
     */
    public String getFormatLeftTime() {
        if (getEndDateValue() < getStartDateValue()) {
            return "";
        }
        long leftTime = getEndDateValue() - getStartDateValue();  //秒值
        int leftDay = (int)(leftTime / 86400); //1天86400秒
        // leftDay * 24 * 60 * 60 is int arithmetic, which stays in range only up to about 24855
        // days.
        int leftHourCount = (int)((leftTime - (leftDay * 24 * 60 * 60)) / 3600); //1小时3600秒
        Logger.i("leftTime:" + leftTime + " leftDay:" + leftDay + " leftHourCount:" + leftHourCount);
        StringBuilder sb = new StringBuilder();
        // Zero parts are dropped, so an exact number of days prints only the day part, e.g. 172800
        // gives "2天".
        if (leftDay > 0) {
            sb.append(leftDay).append("天");
        }
        if (leftHourCount > 0) {
            sb.append(leftHourCount).append("时");
        }

        return sb.toString();
    }

    public String getFormatStartDate(String timezone) {
        return DateFormatter.formatTimestampWithZone(startDate, "MM/dd HH:mm", timezone);
    }

    public String getId() {
        return id;
    }

    /**
     * Decodes a fresh JobFair with a new Gson on each call, so getJobFairAddress and
     * getJobFairTitle, which call it twice, decode the tree twice.
     */
    public JobFair getJobFair() {
        if (jobFairElement != null
                && !jobFairElement.isJsonNull()
                && jobFairElement.isJsonObject()) {
            return new Gson().fromJson(jobFairElement, JobFair.class);
        }

        return null;
    }

    public String getJobFairAddress() {
        return getJobFair() == null ? null : getJobFair().getAddress();
    }

    /**
     * Takes only the first picture; an empty array or a first element lacking "pic" gives null,
     * and a first element that is not a JSON object makes getAsJsonObject throw
     * IllegalStateException.
     */
    public String getJobFairCover() {
        if (picsElement != null && !picsElement.isJsonNull() && picsElement.isJsonArray()) {
            JsonArray picArray = picsElement.getAsJsonArray();
            if (picArray.isEmpty()) {
                return null;
            }

            JsonObject object = picArray.get(0).getAsJsonObject();
            if (object != null && !object.isJsonNull() && object.has("pic")) {
                return object.get("pic").getAsString();
            }
        }

        return null;
    }

    public String getJobFairName() {
        return jobFairName;
    }

    public String getJobFairTitle() {
        return getJobFair() == null ? null : getJobFair().getTitle();
    }

    public List<JsonElement> getOrganizerElementList() {
        return organizerElementList;
    }

    public String getOrganizerNames() {
        if (organizerElementList == null || organizerElementList.isEmpty()) {
            return null;
        }

        List<String> organizerList = new ArrayList<>();
        for (JsonElement organizerElement : organizerElementList) {
            if (organizerElement != null
                    && !organizerElement.isJsonNull()
                    && organizerElement.isJsonObject()) {
                Organizer organizer = new Gson().fromJson(organizerElement, Organizer.class);
                if (organizer != null && !TextUtils.isEmpty(organizer.getTitle())) {
                    organizerList.add(organizer.getTitle());
                }
            }
        }

        // deepToString renders "[A, B]" and stripping the brackets leaves "A, B"; if no organizer
        // had a title the result is "" rather than null, and brackets inside a title are removed
        // too.
        return Arrays.deepToString(organizerList.toArray()).replace("[", "").replace("]", "");
    }

    public JsonElement getPicsElement() {
        return picsElement;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getStartDateValue() {
        return TextUtils.isEmpty(startDate) ? 0 : Long.parseLong(startDate);
    }

    /**
     * Parses the "stating" string; empty gives 0, non-numeric text throws NumberFormatException.
     */
    public int getStatus() {
        return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
    }

    public String getUrl() {
        return url;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A null argument leaves the current tree untouched. Serializing then reparsing yields the
     * keys title, address and pics that getJobFair reads back.
     */
    public void setJobFairElement(JobFair jobFair) {
        if (jobFair == null) {
            return;
        }

        String json = new Gson().toJson(jobFair);
        jobFairElement = JsonParser.parseString(json);
    }

    public void setJobFairName(String jobFairName) {
        this.jobFairName = jobFairName;
    }

    public void setOrganizerElementList(List<JsonElement> organizerElementList) {
        this.organizerElementList = organizerElementList;
    }

    public void setPicsElement(JsonElement picsElement) {
        this.picsElement = picsElement;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    class JobFair {
        @SerializedName("title")
        private String title;
        @SerializedName("address")
        private String address;
        @SerializedName("pics")
        private JsonElement picsElement;

        public String getAddress() {
            return address;
        }

        /**
         * Same first-picture rule as getJobFairCover, but over this object's own "pics" array
         * instead of the outer "picture" field.
         */
        public String getCover() {
            if (picsElement != null && !picsElement.isJsonNull() && picsElement.isJsonArray()) {
                JsonArray picArray = picsElement.getAsJsonArray();
                if (picArray.isEmpty()) {
                    return null;
                }

                JsonObject object = picArray.get(0).getAsJsonObject();
                if (object != null && !object.isJsonNull() && object.has("pic")) {
                    return object.get("pic").getAsString();
                }
            }

            return null;
        }

        public JsonElement getPicsElement() {
            return picsElement;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPicsElement(JsonElement picsElement) {
            this.picsElement = picsElement;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * None of these fields are annotated, so Gson matches them to JSON keys of the same name; only
     * title is read by getOrganizerNames.
     */
    class Organizer {

        private String title;
        private String address;

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
