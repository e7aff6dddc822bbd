package comparator;

import java.util.Comparator;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

/**
 * Orders site cities by their pinyin, so the city list and its letter index follow the alphabet.
 * A city without pinyin sorts first.
 */
public class CityComparator implements Comparator<SiteCityResp> {

    @Override
    public int compare(SiteCityResp o1, SiteCityResp o2) {
        String first = o1.getPinyin() == null ? "" : o1.getPinyin();
        String second = o2.getPinyin() == null ? "" : o2.getPinyin();
        return first.compareToIgnoreCase(second);
    }
}
