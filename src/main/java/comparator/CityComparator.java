package comparator;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

import java.util.Comparator;

/**
 * Orders cities by their pinyin, so that cities of one initial letter stand together in the
 * alphabetical city list; a missing pinyin sorts first.
 */
public class CityComparator implements Comparator<SiteCityResp> {

    @Override
    public int compare(SiteCityResp o1, SiteCityResp o2) {
        return pinyin(o1).compareTo(pinyin(o2));
    }

    private static String pinyin(SiteCityResp city) {
        String pinyin = city == null ? null : city.getPinyin();
        return pinyin == null ? "" : pinyin;
    }
}
