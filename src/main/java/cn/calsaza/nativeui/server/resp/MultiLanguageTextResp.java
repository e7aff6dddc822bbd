package cn.calsaza.nativeui.server.resp;

/**
 * A language pack: the texts of the app under "siteConfig".
 */
public class MultiLanguageTextResp {

    private TextSiteConfigResp siteConfig;

    public TextSiteConfigResp getSiteConfig() {
        return siteConfig;
    }
}
