package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A filter option of the recruit lists (salary, experience, education, welfare …): the value sent
 * to the server, its display name, and whether it is chosen.
 */
public class RecruitSelectionParamResp {

    private String id;
    @SerializedName("typename")
    private String name;
    private boolean selected;

    public RecruitSelectionParamResp(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
