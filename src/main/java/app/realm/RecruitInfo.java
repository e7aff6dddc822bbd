/*
 * Stores six strings copied from a RecruitInfoResp, one stored object per entry. type and
 * jobFairType are kept exactly as received, and nothing here checks which values they may take.
 */
package app.realm;

import cn.calsaza.nativeui.server.resp.RecruitInfoResp;

import io.realm.RealmObject;

/**
 * A cached recruit news or job fair entry.
 */
public class RecruitInfo extends RealmObject {

    private String id;
    private String type;
    private String jobFairType;
    private String title;
    private String pubdate;
    private String url;

    /**
     * Realm uses this constructor when it builds instances, and every field then starts null.
     */
    public RecruitInfo() {
    }

    public RecruitInfo(RecruitInfoResp resp) {
        this.id = resp.getId();
        this.type = resp.getType();
        this.jobFairType = resp.getJobFairType();
        this.title = resp.getTitle();
        this.pubdate = resp.getPubdate();
        this.url = resp.getUrl();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getJobFairType() {
        return jobFairType;
    }

    public String getTitle() {
        return title;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getUrl() {
        return url;
    }
}
