/*
 * Turns a flat list of site cities into the parts of a city picker: keyword matches, hot cities, a
 * sorted index of initial letters and groups of cities per initial. Initials are the first
 * character of each city's pinyin, deduplicated and sorted by getInitialLetters. Both
 * buildIndexLetters and groupCitiesByInitial use it, so the group order lines up with the letter
 * index after any hot label. Every method returns a new list, and only buildIndexLetters reorders
 * its input.
 */
package cn.calsaza.uikit.ui.city;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.model.AlphaCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import comparator.CityComparator;

class CityListUtil {
    static List<SiteCityResp> filterCities(List<SiteCityResp> cities, String keyword) {
        List<SiteCityResp> city = new ArrayList<>();
        for (SiteCityResp data : cities) {
            if (matchesKeyword(data, keyword)) {
                city.add(data);
            }
        }
        return city;
    }

    public static List<SiteCityResp> getHotCities(List<SiteCityResp> allCityArray) {
        List<SiteCityResp> hotCities = new ArrayList<>();
        for (SiteCityResp city : allCityArray) {
            if (city.getHot() == 1) {
                hotCities.add(city);
            }
        }
        return hotCities;
    }

    private static List<String> getInitialLetters(List<SiteCityResp> cities) {
        Set<String> cacheMap = new HashSet<>();
        for (SiteCityResp city : cities) {
            // Each pinyin must be non-empty or substring throws; the set drops repeated initials.
            cacheMap.add(city.getPinyin().substring(0, 1));
        }
        ArrayList<String> letters = new ArrayList<>(cacheMap);
        /**
         * 对字母 list 进行排序
         */
        Collections.sort(letters, new StringComparator());
        return letters;
    }

    static List<String> buildIndexLetters(List<SiteCityResp> cities, String hotPlaceLabel) {
        boolean hasHot = hasHotCity(cities);
        /**
         * 对城市 list 进行排序
         */
        Collections.sort(cities, new CityComparator());
        List<String> letters = getInitialLetters(cities);
        List<String> indexedLetters = new ArrayList<>();
        // The hot label is added first only when some city has hot equal to 1, so index entry 0 is
        // either the label or the first letter.
        if (hasHot) {
            indexedLetters.add(hotPlaceLabel);
        }
        for (String letter : letters) {
            indexedLetters.add(toUpperInitial(letter));
        }
        return indexedLetters;
    }

    static List<AlphaCity> groupCitiesByInitial(List<SiteCityResp> cities, String hotPlaceLabel) {
        List<AlphaCity> groupedCities = new ArrayList<>();

        List<String> letters = getInitialLetters(cities);

        for (String letter : letters) {
            AlphaCity currentAlphaCity = new AlphaCity();
            currentAlphaCity.setAlpha(toUpperInitial(letter));
            List<SiteCityResp> alphaCities = new ArrayList<>();
            for (SiteCityResp city : cities) {
                // Compares the raw initial before upper-casing, so a group holds exactly the
                // cities that produced that letter, in input order.
                if (letter.equals(city.getPinyin().substring(0, 1))) {

                    alphaCities.add(city);
                }
            }
            currentAlphaCity.setAlphaCityList(alphaCities);
            currentAlphaCity.setType(1);
            groupedCities.add(currentAlphaCity);
        }
        return groupedCities;
    }

    private static boolean matchesKeyword(SiteCityResp city, String query) {
        String pinyin = city.getPinyin();
        String name = city.getChineseName();
        // Both fields are tested against the lower-cased query and also matched whole ignoring
        // case; for example the query "BEI" matches the pinyin "beijing" through contains("bei").
        return pinyin.contains(query.toLowerCase()) || pinyin.equalsIgnoreCase(query) ||
                name.contains(query.toLowerCase()) || name.equalsIgnoreCase(query);
    }

    private static boolean hasHotCity(List<SiteCityResp> allCityArray) {
        for (SiteCityResp city : allCityArray) {
            if (city.getHot() == 1) {
                return true;
            }
        }
        return false;
    }

    private static String toUpperInitial(String letter) {
        char initial = letter.charAt(0);
        // Characters from '`' to 'z' are shifted down by 32, so 'b' (98) becomes 'B' (66);
        // anything else, such as a digit, is returned unchanged.
        if (initial <= 'z' && initial >= '`') {
            initial -= 32;
        }
        return String.valueOf(initial);
    }
}
