package cn.calsaza.nativeui.server.resp;

/*
* @Description: 线上招聘会详情
*/
public class RecruitOnlineJobFairDetailResp {
}
