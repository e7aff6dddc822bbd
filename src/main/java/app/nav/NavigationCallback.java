package app.nav;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;

/**
 * 导航状态变化回调接口
 */
public interface NavigationCallback {
    /**
     * 导航配置更新
     * @param config 导航配置信息
     */
    void onNavigationUpdate(BottomNavigationResp config);

    /**
     * 导航项显示为未选中状态
     */
    void onDeselected();

    /**
     * 导航项显示为选中状态
     */
    void onSelected();
}
