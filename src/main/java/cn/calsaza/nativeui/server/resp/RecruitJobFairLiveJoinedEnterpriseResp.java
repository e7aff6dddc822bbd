/*
 * Represents one company's booth entry at an on-site job fair: the company name, the seat name,
 * and the positions it recruits for. The "jobs" array stays as raw JSON until getJobList turns its
 * object entries into LiveJoinedPosition items.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

// 招聘会列表(线下参会招聘会)数据元素
public class RecruitJobFairLiveJoinedEnterpriseResp {

    // 企业名
    private String company;

    // 展位名
    @SerializedName("seat")
    private String seatName;

    // 招聘岗位
    @SerializedName("jobs")
    private JsonElement jobsElement;

    public String getCompany() {
        return company;
    }

    /**
     * Returns null when jobs is not an array or is empty. Non-object entries are skipped, so a
     * list can still come back empty. Each call builds new objects.
     */
    public List<LiveJoinedPosition> getJobList() {
        List<LiveJoinedPosition> jobList = null;
        if (jobsElement != null && !jobsElement.isJsonNull() && jobsElement.isJsonArray()) {
            JsonArray jobsArray = jobsElement.getAsJsonArray();
            if (jobsArray != null && !jobsArray.isEmpty()) {
                jobList = new ArrayList<>();
                for (JsonElement jobElement : jobsArray) {
                    if (jobElement == null || jobElement.isJsonNull() || !jobElement.isJsonObject()) {
                        continue;
                    }
                    LiveJoinedPosition job = new Gson().fromJson(jobElement, LiveJoinedPosition.class);
                    jobList.add(job);
                }
            }
        }

        return jobList;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Stores the element unchecked. getJobList decides whether it is a usable array.
     */
    public void setJobsElement(JsonElement jobsElement) {
        this.jobsElement = jobsElement;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    /**
     * One position at the booth, read by Gson from a "jobs" entry, with "number" mapped to count.
     */
    public class LiveJoinedPosition {

        // 数量
        @SerializedName("number")
        private String count;

        // 描述
        private String description;

        // 名称
        private String name;

        /**
         * Substitutes the string "0" for a null or empty number. Other values pass through as text
         * without being parsed.
         */
        public String getCount() {
            return TextUtils.isEmpty(count) ? "0" : count;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
