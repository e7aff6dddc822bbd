package cn.calsaza.nativeui.server.resp;

/**
 * 首页主菜单组件
 */
public class CustomHomeTopMenuResp {
}
