/*
 * Callback for a clicked link, receiving the link's info object and its link string.
 */
package app.menu;

import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;

public interface OnLinkClickListener {
    void onLinkClick(CustomHomeLinkInfoResp linkInfo, String link);

}
