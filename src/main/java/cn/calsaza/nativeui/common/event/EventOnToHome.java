package cn.calsaza.nativeui.common.event;

//跳转首页
public class EventOnToHome {

}
