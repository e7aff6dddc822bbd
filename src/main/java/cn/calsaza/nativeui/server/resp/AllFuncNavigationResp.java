/*
 * Gson target for a response whose info array becomes a list of FuncResp entries next to an int
 * state, which stays 0 if its key is absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllFuncNavigationResp {

    @SerializedName("info")
    private List<FuncResp> funcRespList;

    private int state;

    public List<FuncResp> getFuncRespList() {
        return funcRespList;
    }

    public int getState() {
        return state;
    }

    public void setFuncRespList(List<FuncResp> funcRespList) {
        this.funcRespList = funcRespList;
    }

    public void setState(int state) {
        this.state = state;
    }
}
