package cn.calsaza.uikit.common.event;

/**
 * 重新连接网络后
 */
public class EventOnRefreshAfterConnectNetwork {

}
