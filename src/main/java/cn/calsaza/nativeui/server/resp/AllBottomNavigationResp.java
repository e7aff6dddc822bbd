/*
 * Gson target for the bottom-navigation list response: the JSON array under info becomes a list of
 * BottomNavigationResp entries, and state is copied as an int.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllBottomNavigationResp {

    /**
     * Stays null when the response has no info key.
     */
    @SerializedName("info")
    private List<BottomNavigationResp> allBottomNavigationList;

    private int state;

    public List<BottomNavigationResp> getAllBottomNavigationList() {
        return allBottomNavigationList;
    }

    public int getState() {
        return state;
    }

    public void setAllBottomNavigationList(List<BottomNavigationResp> allBottomNavigationList) {
        this.allBottomNavigationList = allBottomNavigationList;
    }

    public void setState(int state) {
        this.state = state;
    }
}
