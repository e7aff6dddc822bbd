package cn.calsaza.nativeui.common.event;

/*
未登录或者登录Token失效
 */
public class EventOnTokenExpired {
}
