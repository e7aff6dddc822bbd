package cn.calsaza.nativeui.server.resp;

/**
 * list circle 配置信息
 */
public class CustomHomeListCircleConfigResp {
}
