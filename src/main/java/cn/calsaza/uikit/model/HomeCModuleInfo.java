/*
 * Pairs an int viewType with a FuncResp payload. Both are supplied together to the constructor and
 * can be replaced separately through setters.
 */
package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.FuncResp;

public class HomeCModuleInfo {

    private int viewType;
    /**
     * Holds the FuncResp reference as passed in, with no copy made, so changes made to that object
     * elsewhere show through getFuncResp.
     */
    private FuncResp funcResp;

    public HomeCModuleInfo(int viewType, FuncResp funcResp) {
        this.viewType = viewType;
        this.funcResp = funcResp;
    }

    public FuncResp getFuncResp() {
        return funcResp;
    }

    public int getViewType() {
        return viewType;
    }

    public void setFuncResp(FuncResp funcResp) {
        this.funcResp = funcResp;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
