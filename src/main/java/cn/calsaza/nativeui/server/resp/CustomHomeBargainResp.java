/*
 * Bargain module config that takes the raw data config from the base class's getDataConfigJE and
 * parses it into CustomHomeBargainDataConfigResp on each call. It returns null unless that config
 * is a JSON object.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 首页自定义砍价主模块配置响应数据
 */
public class CustomHomeBargainResp extends CustomHomeMarketingResp {


    public CustomHomeBargainDataConfigResp getDataConfig() {
        JsonElement dataConfigJE = getDataConfigJE();
        if (dataConfigJE == null || dataConfigJE.isJsonNull() || !dataConfigJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(dataConfigJE, CustomHomeBargainDataConfigResp.class);
    }
}
